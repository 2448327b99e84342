/*
 * Text helpers shared by the preference client, the online-configuration classes and the screens.
 */
package app.base.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    /** Blank, or the text "null" that a missing JSON value turns into. */
    public static boolean isBlankOrNullStr(String text) {
        return isBlank(text) || "null".equalsIgnoreCase(text.trim());
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /** "true"/"false" in any case; anything else gives the default. */
    public static boolean toBoolean(String text, boolean defaultVal) {
        if (text == null) {
            return defaultVal;
        }
        String value = text.trim();
        if ("true".equalsIgnoreCase(value)) {
            return true;
        }
        if ("false".equalsIgnoreCase(value)) {
            return false;
        }
        return defaultVal;
    }

    /** Like toBoolean, and also takes "1"/"0" as the configuration sends them. */
    public static boolean parseBoolean(String text, boolean defaultVal) {
        if (text != null && "1".equals(text.trim())) {
            return true;
        }
        if (text != null && "0".equals(text.trim())) {
            return false;
        }
        return toBoolean(text, defaultVal);
    }

    /**
     * A flat JSON object as a map of texts; numbers keep their literal text ("1000200").
     * Null for text that is not a JSON object.
     */
    public static Map<String, String> parseMap(String json) {
        if (isBlank(json)) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<String, String>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.opt(key);
                if (value != null && value != JSONObject.NULL) {
                    map.put(key, String.valueOf(value));
                }
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    /** The system locale as a language tag, e.g. "zh-CN". */
    public static String getSystemLocale() {
        return Locale.getDefault().toLanguageTag();
    }

    /** A URL path with backslashes turned into slashes, repeated slashes folded and a leading slash. */
    public static String normalizePath(String path) {
        String result = nullToEmpty(path).replace('\\', '/');
        while (result.contains("//")) {
            result = result.replace("//", "/");
        }
        return result.startsWith("/") ? result : "/" + result;
    }

    /** The text cut to max characters, the suffix included, when it is longer. */
    public static String truncate(int max, String suffix, String text) {
        if (text == null || text.length() <= max) {
            return text;
        }
        String end = nullToEmpty(suffix);
        if (max <= end.length()) {
            return text.substring(0, Math.max(max, 0));
        }
        return text.substring(0, max - end.length()) + end;
    }

    /**
     * Whether the server version is newer than the local one. Versions are compared number by
     * number ("V12.34" and "12.34" are the same); an empty local version means nothing is
     * installed, so any server version is newer.
     */
    public static boolean isLatestVersion(String serverVersion, String localVersion) {
        if (isBlank(localVersion)) {
            return !isBlank(serverVersion);
        }
        if (isBlank(serverVersion)) {
            return false;
        }
        String[] server = serverVersion.replaceAll("[^0-9.]", "").split("\\.");
        String[] local = localVersion.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(server.length, local.length); i++) {
            long s = i < server.length && !server[i].isEmpty() ? Long.parseLong(server[i]) : 0;
            long l = i < local.length && !local[i].isEmpty() ? Long.parseLong(local[i]) : 0;
            if (s != l) {
                return s > l;
            }
        }
        return false;
    }

    /** Whether a list is null or empty (the car screen checks server lists with it). */
    public static boolean isEmpty(java.util.Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
