/*
 * Blocking HTTP client of the service actions (BaseAction): GET with the parameters as query, POST
 * with them as a form. Answers the reply text, null when the server sends no content (HTTP 204);
 * a failed transport or a non-2xx status is a RequestException.
 */
package app.platform.common.net.http;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpClient {

    /**
     * One static client shared by every HttpClient instance, so all service actions reuse its
     * connection pool and the same limits: 15 seconds to connect and 30 seconds to read.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public String get(String url, RequestParams params) throws RequestException {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new RequestException(new IOException("bad url: " + url));
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        // RequestParams keeps insertion order, so the query lists parameters in the order they
        // were put; addQueryParameter percent-encodes each name and value.
        for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return execute(new Request.Builder().url(builder.build()).build());
    }

    public String post(String url, RequestParams params) throws RequestException {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.getParams().entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        // The url is not checked before this point; Request.Builder.url throws
        // IllegalArgumentException for a malformed one, and the catch wraps it so callers only
        // ever handle RequestException.
        try {
            return execute(new Request.Builder().url(url).post(form.build()).build());
        } catch (IllegalArgumentException e) {
            throw new RequestException(e);
        }
    }

    private String execute(Request request) throws RequestException {
        // Try-with-resources closes the response on every path, including the thrown status error,
        // which releases its connection back to the pool.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new RequestException(new IOException("HTTP " + response.code() + " from " + request.url()));
            }
            // A 204 or a missing body answers null, so callers must handle null as well as text;
            // the body is read once, as a string, only after this check.
            if (response.code() == 204 || response.body() == null) {
                return null;
            }
            return response.body().string();
        } catch (IOException e) {
            throw new RequestException(e);
        }
    }
}
