/*
 * Reads request parameters from a map whose values are either strings or lists, and classifies
 * URLs by path prefix. getServiceCode, getBizCode and getServiceVersion all go through
 * getStringValue and then getValue, so a null or empty map simply yields null.
 */
package app.diagnostic.identity;

import app.base.util.StringUtil;
import base.util.UrlUtil;

import java.util.List;
import java.util.Map;

public class RequestMapUtil {
    /**
     * A List value yields its first element, so [V1000, V2000] gives V1000. An empty list or any
     * other type gives null, and a non-String first element throws ClassCastException.
     */
    public static String getStringValue(Map<String, Object> map, String name) {
        Object value = getValue(map, name);

        if (value instanceof String) {
            return (String) value;
        }

        if (value instanceof List<?>) {
            List<?> list = (List<?>) value;

            if (!list.isEmpty()) {
                return (String) list.get(0);
            }
        }

        return null;
    }

    public static boolean isZipResponseUrl(String url) {

        String path = UrlUtil.getPath(url);

        return StringUtil.normalizePath(path).startsWith("/online/kiswb/zipResponse/");
    }

    public static Object getValue(Map<String, Object> map, String name) {

        return map == null || map.isEmpty() ? null : map.get(name);
    }

    public static String getServiceCode(Map<String, Object> map) {

        return getStringValue(map, "serviceCode");
    }

    public static boolean isXmlRequestUrl(String url) {

        String path = UrlUtil.getPath(url);

        return StringUtil.normalizePath(path).startsWith("/online/kiswb/xmlRequest/");
    }

    public static String getServiceVersion(Map<String, Object> map) {

        return getStringValue(map, "serviceVersion");
    }

    public static String getBizCode(Map<String, Object> map) {

        return getStringValue(map, "bizCode");
    }
}
