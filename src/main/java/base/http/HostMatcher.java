/*
 * Host lists and the HTTP sender of the diagnostic-online classes. matches tells whether a host is
 * in a comma list such as ",a.example,*.b.example," ("*." matches any subdomain). send carries out
 * an HttpRequest (GET, or POST of its form fields) with its headers and timeouts, and gives the
 * response body as text (the error body for an error status).
 */
package base.http;

import app.base.http.HttpRequest;
import app.base.model.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;

public class HostMatcher {

    /**
     * A null list or host gives false; both sides are trimmed and lower-cased with Locale.US, so "
     * A.Example " matches an entry "a.example", and empty entries from doubled or edge commas are
     * skipped.
     */
    public static boolean matches(String hostList, String host) {
        if (hostList == null || host == null) {
            return false;
        }
        String name = host.trim().toLowerCase(Locale.US);
        for (String entry : hostList.split(",")) {
            String pattern = entry.trim().toLowerCase(Locale.US);
            if (pattern.isEmpty()) {
                continue;
            }
            // For "*.b.example", substring(1) keeps ".b.example", so "x.b.example" matches but
            // "b.example" itself does not, since it lacks the leading dot; other entries need
            // exact equality.
            if (pattern.startsWith("*.") ? name.endsWith(pattern.substring(1)) : name.equals(pattern)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each call opens its own connection and the finally block disconnects it even when writing or
     * reading throws; the IOException reaches the caller.
     */
    public static String send(HttpRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        try {
            connection.setRequestMethod(request.getMethod());
            connection.setConnectTimeout(request.getConnectTimeout());
            connection.setReadTimeout(request.getReadTimeout());
            if (request.getHeaders() != null) {
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    // Headers whose value is null are not sent at all.
                    if (header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            // Fields are URL-encoded in UTF-8 and joined with '&', a null value sent as empty:
            // fields a=1 and b=null give "a=1&b=".
            if (request.isFormPost()) {
                StringBuilder form = new StringBuilder();
                if (request.getFormDataList() != null) {
                    for (NameValuePair field : request.getFormDataList()) {
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        form.append(URLEncoder.encode(field.getName(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(field.getValue() == null ? "" : field.getValue(), "UTF-8"));
                    }
                }
                byte[] body = form.toString().getBytes("UTF-8");
                connection.setDoOutput(true);
                // The exact byte length must be set before getOutputStream opens the stream, so
                // the body goes out with a fixed Content-Length.
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            // For a status of 400 or more the error stream is read instead; when it is null the
            // method returns "".
            InputStream in = connection.getResponseCode() >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int n;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((n = in.read(buffer)) > 0) {
                    text.write(buffer, 0, n);
                }
                in.close();
            }
            return text.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
