/*
 * Address and client name of the diagnostic-online service. The address is the app's one server
 * setting (GDApplication.getServerBaseUrl); the base configuration and the feedback form are always
 * sent there, other services may be moved by the configuration (DiagnosticOnlineUtil).
 */
package app.diagnostic.identity;

import com.renvenix.x431pro.activity.GDApplication;

public class DiagnosticConfig {

    /** First part of the User-Agent of the diagnostic-online requests. */
    public static String agentVersion = "DiagnosticOnlineAgent1.0";

    /** "scheme://host:port" of the service, without a trailing slash. */
    public static String getProtocolDomainPort() {
        String url = GDApplication.getServerBaseUrl();
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }
}
