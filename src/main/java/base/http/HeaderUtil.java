/*
 * Turns a header map into the header list that DiagnosticOnlineBusiness.sendRequest takes.
 */
package base.http;

import base.lang.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HeaderUtil {

    /**
     * Copies each entry into a Pair in the map's own iteration order; a null map gives an empty
     * list rather than null, so callers can loop over the result without a check.
     */
    public static List<Pair<String, String>> toHeaders(Map<String, String> headerMap) {
        List<Pair<String, String>> headers = new ArrayList<Pair<String, String>>();
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                headers.add(new Pair<String, String>(entry.getKey(), entry.getValue()));
            }
        }
        return headers;
    }
}
