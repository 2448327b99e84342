/*
 * Values handed from the car screen to the diagnose screen it opens (e.g. the serial number a
 * version was chosen for), kept for the app run.
 */
package core.lib.pro.utils;

import java.util.HashMap;
import java.util.Map;

public class ChainStore {

    static final ChainStore instance = new ChainStore();

    public final Map<String, Object> values = new HashMap<String, Object>();

    public static ChainStore getInstance() {
        return instance;
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public Object get(String key) {
        return values.get(key);
    }
}
