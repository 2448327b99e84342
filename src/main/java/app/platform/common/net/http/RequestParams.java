/*
 * Named text parameters of a service request (wallet, rental), in the order they were put; the
 * HttpClient sends them as the query of a GET or the form of a POST.
 */
package app.platform.common.net.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    private final Map<String, String> params = new LinkedHashMap<String, String>();

    /** A null value is sent as an empty one. */
    public void put(String key, String value) {
        params.put(key, value == null ? "" : value);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
