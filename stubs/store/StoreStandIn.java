/*
 * Stand-in for the vendor's store (workshop) server: which store a device (serial number) is bound
 * to. GET /store/info?serialNo= answers the bound store's data (code 0) or code 1 when none;
 * GET /store/bind?serialNo=&storeId= binds the device to a known store (code 2 for an unknown one).
 */
package store;

import org.json.JSONException;
import org.json.JSONObject;

import server.StandInServer;

import java.util.LinkedHashMap;
import java.util.Map;

public class StoreStandIn {

    /** Known stores by id: name and address. */
    public final Map<String, String[]> stores = new LinkedHashMap<>();
    /** Store id by device serial number. */
    public final Map<String, String> bindings = new LinkedHashMap<>();

    public StoreStandIn addStore(String id, String name, String address) {
        stores.put(id, new String[]{name, address});
        return this;
    }

    public StoreStandIn mount(StandInServer server) {
        server.handle("/store/info", exchange -> {
            String storeId = bindings.get(StandInServer.params(exchange).get("serialNo"));
            JSONObject answer = new JSONObject();
            if (storeId == null) {
                put(answer, "code", 1);
                put(answer, "msg", "no store bound to this device");
            } else {
                JSONObject data = new JSONObject();
                put(data, "storeId", storeId);
                put(data, "storeName", stores.get(storeId)[0]);
                put(data, "storeAddress", stores.get(storeId)[1]);
                put(answer, "code", 0);
                put(answer, "data", data);
            }
            StandInServer.json(exchange, answer.toString());
        });
        server.handle("/store/bind", exchange -> {
            Map<String, String> params = StandInServer.params(exchange);
            JSONObject answer = new JSONObject();
            if (stores.containsKey(params.get("storeId"))) {
                bindings.put(params.get("serialNo"), params.get("storeId"));
                put(answer, "code", 0);
            } else {
                put(answer, "code", 2);
                put(answer, "msg", "unknown store");
            }
            StandInServer.json(exchange, answer.toString());
        });
        return this;
    }

    static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
