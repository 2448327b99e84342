/*
 * The TLS host-name verifier and socket factory the app's HTTP clients use (the platform defaults).
 */
package core.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class SslUtil {

    public static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    public static SSLSocketFactory getSslSocketFactory() {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }
}
