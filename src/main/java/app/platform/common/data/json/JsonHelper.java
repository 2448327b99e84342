/*
 * Shared Gson for the service replies; text that is not the expected JSON gives null.
 */
package app.platform.common.data.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonHelper {

    private static final JsonHelper instance = new JsonHelper();
    private final Gson gson = new Gson();

    public static JsonHelper getInstance() {
        return instance;
    }

    public <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
