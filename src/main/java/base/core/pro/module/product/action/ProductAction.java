/*
 * Asks the car-data service which product category a serial number belongs to (it decides
 * whether the car screen shows the store).
 */
package base.core.pro.module.product.action;

import android.content.Context;

import com.google.gson.Gson;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.concurrent.Callable;

import base.core.pro.module.product.model.ProductCategoryResult;
import io.reactivex.Observable;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds a lazy Observable that, on subscription, sends a GET to the server's product category
 * endpoint and parses the JSON reply into a ProductCategoryResult; the request runs on the
 * subscribing thread.
 */
public class ProductAction {

    /**
     * One client is shared by every instance so its connection pool is reused.
     */
    static final OkHttpClient client = new OkHttpClient();

    public final Context context;

    public ProductAction(Context context) {
        this.context = context;
    }

    public Observable<ProductCategoryResult> queryProductCategory(final String serialNo, final String userId) {
        return Observable.fromCallable(new Callable<ProductCategoryResult>() {
            @Override
            public ProductCategoryResult call() throws Exception {
                // addQueryParameter percent-encodes the serial number and user id.
                HttpUrl url = HttpUrl.parse(GDApplication.getServerBaseUrl() + "/rest/cardata/productCategory").newBuilder()
                        .addQueryParameter("serialNo", serialNo).addQueryParameter("userId", userId).build();
                // try-with-resources closes the response even if parsing throws; any exception
                // reaches the subscriber as onError.
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    return new Gson().fromJson(response.body().string(), ProductCategoryResult.class);
                }
            }
        });
    }
}
