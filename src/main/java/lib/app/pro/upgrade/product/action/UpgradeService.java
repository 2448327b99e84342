/*
 * Client of the upgrade service's product information: a product's upgrade information (free
 * period) by its serial number, at GDApplication.getServerBaseUrl() +
 * /rest/product/queryProductUpgradeInfo. Blocking.
 */
package lib.app.pro.upgrade.product.action;

import android.content.Context;

import com.google.gson.Gson;
import com.renvenix.x431pro.activity.GDApplication;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import lib.app.pro.upgrade.product.model.UpgradeInfoResponse;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpgradeService {

    /**
     * One client shared by every instance: a connect that stalls past 10 seconds, or a read that
     * waits past 15, makes execute throw an IOException.
     */
    static final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    public final Context context;

    public UpgradeService(Context context) {
        this.context = context;
    }

    /**
     * Blocks the calling thread, so call it off the main thread. A non-2xx status throws
     * IOException. A 2xx body is parsed by Gson, and the caller still checks isSuccess, because
     * code stays -1 when the body lacks it.
     */
    public UpgradeInfoResponse queryProductUpgradeInfo(String serialNo) throws IOException {
        // addQueryParameter encodes the serial number. HttpUrl.get throws IllegalArgumentException
        // when base plus path is not a valid http(s) URL.
        HttpUrl url = HttpUrl.get(GDApplication.getServerBaseUrl() + "/rest/product/queryProductUpgradeInfo")
                .newBuilder().addQueryParameter("serialNo", serialNo).build();
        // try-with-resources closes the response, and so frees the connection, on both the error
        // path and the parse path.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("upgrade service: HTTP " + response.code());
            }
            return new Gson().fromJson(response.body().string(), UpgradeInfoResponse.class);
        }
    }
}
