/*
 * Client of the business (subscription) service: the subscriptions of a product by its serial
 * number, at GDApplication.getServerBaseUrl() + /rest/business/queryBusinessList. Blocking.
 */
package lib.app.pro.account.business.action;

import android.content.Context;

import com.google.gson.Gson;
import com.renvenix.x431pro.activity.GDApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import lib.app.pro.account.business.response.BusinessQueryResult;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a product's subscriptions by serial number with one GET, parsing the JSON body into
 * BusinessQueryResult via Gson; a non-2xx status throws IOException, and since the call waits on
 * the network it belongs off the main thread.
 */
public class BusinessService {

    /**
     * One client for every instance; connecting over 10 s or a read stalling over 15 s throws
     * IOException.
     */
    static final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    public final Context context;

    public BusinessService(Context context) {
        this.context = context;
    }

    public BusinessQueryResult queryBusinessList(String serialNo) throws IOException {
        // addQueryParameter percent-encodes the serial, so "A B" is sent as serialNo=A%20B.
        HttpUrl url = HttpUrl.get(GDApplication.getServerBaseUrl() + "/rest/business/queryBusinessList")
                .newBuilder().addQueryParameter("serialNo", serialNo).build();
        // try-with-resources closes the response, freeing its connection, whether it returns or
        // throws.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("business service: HTTP " + response.code());
            }
            return new Gson().fromJson(response.body().string(), BusinessQueryResult.class);
        }
    }
}
