/*
 * Request texts of the order presenter: the GET address with its parameters as query, and the
 * plain "k=v&..." text that the signed POSTs sign.
 */
package app.client.main.module.cyorder.util;

import java.io.IOException;
import java.util.List;

import app.platform.common.net.http.RequestException;
import okhttp3.HttpUrl;
import org.apache.http.NameValuePair;

public class RequestUrlBuilder {

    /** The base address with the parameters (none when null) added as URL-encoded query. */
    public static String buildUrl(String base, List<NameValuePair> params) throws RequestException {
        HttpUrl url = base == null ? null : HttpUrl.parse(base);
        if (url == null) {
            throw new RequestException(new IOException("bad url: " + base));
        }
        HttpUrl.Builder builder = url.newBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                builder.addQueryParameter(pair.getName(), pair.getValue());
            }
        }
        return builder.build().toString();
    }

    /** The parameters as "k=v" joined by "&", in their order and unencoded. */
    public static String buildQuery(List<NameValuePair> params) {
        StringBuilder query = new StringBuilder();
        for (NameValuePair pair : params) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(pair.getName()).append('=').append(pair.getValue());
        }
        return query.toString();
    }
}
