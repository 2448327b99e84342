/*
 * Stand-in for the vendor's business (subscription) service: it holds the subscriptions it is
 * given per product serial number and lists a product's subscriptions.
 *   GET /rest/business/queryBusinessList  serialNo -> {code:0, dbList:[{mainBusiness, subBusiness, expirationDate}]}
 */
package business;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import server.StandInServer;

public class BusinessStandIn {

    private final Map<String, List<JSONObject>> subscriptions = new ConcurrentHashMap<>();

    /** A subscription of the product with that serial number, expiring at that time (epoch ms). */
    public BusinessStandIn addSubscription(String serialNo, String mainBusiness, String subBusiness, long expirationDate) {
        try {
            subscriptions.computeIfAbsent(serialNo, key -> new CopyOnWriteArrayList<>()).add(new JSONObject()
                    .put("mainBusiness", mainBusiness).put("subBusiness", subBusiness).put("expirationDate", expirationDate));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public BusinessStandIn mount(StandInServer server) {
        server.handle("/rest/business/", this::handle);
        return this;
    }

    void handle(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().endsWith("/queryBusinessList")) {
            StandInServer.reply(exchange, 404, "text/plain", "no such call");
            return;
        }
        String serialNo = StandInServer.params(exchange).getOrDefault("serialNo", "");
        try {
            JSONObject reply = serialNo.isEmpty() ? new JSONObject().put("code", -1).put("message", "serialNo missing")
                    : new JSONObject().put("code", 0).put("dbList", new JSONArray(subscriptions.getOrDefault(serialNo, List.of())));
            StandInServer.json(exchange, reply.toString());
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }
}
