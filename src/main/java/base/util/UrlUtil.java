/*
 * URL parts for the online-configuration classes: protocol, host, path, and resolving a link
 * against the page it was found on.
 */
package base.util;

import java.net.URI;
import java.net.URL;

public class UrlUtil {

    public static String getProtocol(String url) {
        try {
            return new URL(url).getProtocol();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getHost(String url) {
        try {
            return new URL(url).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getPath(String url) {
        try {
            return new URL(url).getPath();
        } catch (Exception e) {
            return null;
        }
    }

    /** url resolved against referer (base, if given, is tried when referer is empty). */
    public static String resolveUrl(String base, String referer, String url) {
        String against = referer == null || referer.length() == 0 ? base : referer;
        try {
            if (against == null || against.length() == 0) {
                return new URI(url).toString();
            }
            return new URI(against).resolve(url).toString();
        } catch (Exception e) {
            return url;
        }
    }

    /** The port written in the URL, as text; "" when it names none. */
    public static String getPort(String url) {
        try {
            int port = new URL(url).getPort();
            return port < 0 ? "" : String.valueOf(port);
        } catch (Exception e) {
            return "";
        }
    }

    /** The query as written (still encoded); null when there is none. */
    public static String getQuery(String url) {
        try {
            return new URI(url).getRawQuery();
        } catch (Exception e) {
            return null;
        }
    }
}
