/*
 * Stand-in for the vendor's upgrade service's product information: it knows the products it is
 * given (serial number, and the end of the free software period if the product has one) and
 * answers a product's upgrade information.
 *   GET /rest/product/queryProductUpgradeInfo  serialNo -> {code:0, productUpgradeInfo:{freeEndTime}}
 *       | {code:0} (no free period) | {code:-1, message} (unknown product)
 */
package productinfo;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import server.StandInServer;

public class ProductInfoStandIn {

    /** serial -> free end time ("" for a product without a free period) */
    private final Map<String, String> products = new ConcurrentHashMap<>();

    /** A product; freeEndTime like "2027-01-31", or null when it has no free period. */
    public ProductInfoStandIn addProduct(String serialNo, String freeEndTime) {
        products.put(serialNo, freeEndTime == null ? "" : freeEndTime);
        return this;
    }

    public ProductInfoStandIn mount(StandInServer server) {
        server.handle("/rest/product/", this::handle);
        return this;
    }

    void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().endsWith("/queryProductUpgradeInfo")) {
            StandInServer.reply(exchange, 404, "text/plain", "no such call");
            return;
        }
        String freeEndTime = products.get(StandInServer.params(exchange).getOrDefault("serialNo", ""));
        try {
            JSONObject reply = new JSONObject();
            if (freeEndTime == null) {
                reply.put("code", -1).put("message", "unknown product");
            } else {
                reply.put("code", 0);
                if (!freeEndTime.isEmpty()) {
                    reply.put("productUpgradeInfo", new JSONObject().put("freeEndTime", freeEndTime));
                }
            }
            StandInServer.json(exchange, reply.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
