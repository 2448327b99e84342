/*
 * Stand-in for the vendor's car-data service (mounted on server/StandInServer under /rest/cardata/):
 * it keeps, per serial number, the heavy-duty menu (CarMenuContainer JSON), the special-function list
 * (hot pictures) and the product category it is given, answers them, and records the software taps
 * reported to it.
 *   GET softList, publicMenu  serialNo ...        -> {code:0, serialNo, commerCarMenus:[...]} | {code:405}
 *   GET serialInfo            serialNo ...        -> {code:0, hotPictures:[...]} | {code:405, hotPictures:[]}
 *   GET productCategory       serialNo, userId    -> {code:0, pdt_category} | {code:404, message}
 *   GET click                 serialNo, softPackageId, time -> {code:0}
 */
package cardata;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import server.StandInServer;

public class CarDataStandIn {

    /** serial number -> JSON array of the top-level heavy-duty menus */
    public final Map<String, JSONArray> menus = new ConcurrentHashMap<>();
    /** serial number -> JSON array of hot pictures (special functions) */
    public final Map<String, JSONArray> hotPictures = new ConcurrentHashMap<>();
    public final Map<String, Integer> categories = new ConcurrentHashMap<>();
    /** "serial/package" of each reported tap, in order */
    public final List<String> clicks = new CopyOnWriteArrayList<>();

    public CarDataStandIn mount(StandInServer server) {
        server.handle("/rest/cardata/", this::handle);
        return this;
    }

    void handle(HttpExchange exchange) throws IOException {
        try {
            answer(exchange);
        } catch (org.json.JSONException e) {
            StandInServer.reply(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    void answer(HttpExchange exchange) throws IOException, org.json.JSONException {
        String service = exchange.getRequestURI().getPath().substring("/rest/cardata/".length());
        Map<String, String> params = StandInServer.params(exchange);
        String serialNo = params.getOrDefault("serialNo", "");
        JSONObject reply = new JSONObject();
        switch (service) {
            case "softList":
            case "publicMenu":
                if (menus.containsKey(serialNo)) {
                    reply.put("code", 0).put("serialNo", serialNo).put("commerCarMenus", menus.get(serialNo));
                } else {
                    reply.put("code", 405);
                }
                break;
            case "serialInfo":
                reply.put("code", hotPictures.containsKey(serialNo) ? 0 : 405)
                        .put("hotPictures", hotPictures.getOrDefault(serialNo, new JSONArray()));
                break;
            case "productCategory":
                if (categories.containsKey(serialNo)) {
                    reply.put("code", 0).put("pdt_category", categories.get(serialNo));
                } else {
                    reply.put("code", 404).put("message", "unknown serial number");
                }
                break;
            case "click":
                clicks.add(serialNo + "/" + params.getOrDefault("softPackageId", ""));
                reply.put("code", 0);
                break;
            default:
                StandInServer.reply(exchange, 404, "text/plain", "no service " + service);
                return;
        }
        StandInServer.json(exchange, reply.toString());
    }
}
