/*
 * Unread message count of the signed-in user: kept locally (pref "unread_message_count") and
 * refreshed from the account service.
 */
package lib.common.shop;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

import java.util.concurrent.TimeUnit;

import lib.common.core.prefs.PreferenceHelper;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ShopStatsHelper {

    /**
     * Shared by every caller until a call passes a different application context, which replaces
     * it.
     */
    private static ShopStatsHelper instance;
    private final Context context;
    /**
     * Each helper has its own client with a 10-second connect timeout.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build();

    ShopStatsHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ShopStatsHelper getInstance(Context context) {
        // The contexts are compared by identity, so passing any context of the same application
        // reuses the instance.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new ShopStatsHelper(context);
        }
        return instance;
    }

    /**
     * Reads 0 until a refresh has stored a count.
     */
    public int getMessageCount() {
        return PreferenceHelper.getInstance(context).getInt("unread_message_count", 0);
    }

    /** Asks the account service for the count (blocking) and keeps it; the kept count on failure. */
    public int refreshMessageCount() {
        PreferenceHelper preferences = PreferenceHelper.getInstance(context);
        try {
            // A missing user_id or token is sent as an empty value; a base URL that cannot be
            // parsed makes this line throw, which ends in the kept count.
            HttpUrl url = HttpUrl.parse(GDApplication.getServerBaseUrl() + "/userAccount/messageCount").newBuilder()
                    .addQueryParameter("user_id", preferences.getString("user_id", ""))
                    .addQueryParameter("token", preferences.getString("token", "")).build();
            // execute() blocks the calling thread until the reply arrives; the try-with-resources
            // closes the response and its body.
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                JSONObject reply = new JSONObject(response.body().string());
                // A reply without "code" reads as -1 and stores nothing; a code-0 reply without an
                // integer "count" throws and is caught, so the old value stays.
                if (reply.optInt("code", -1) == 0) {
                    preferences.put("unread_message_count", reply.getInt("count"));
                }
            }
        } catch (Exception e) {
            // keep the count we have
        }
        // Read back from preferences, so the result is the new count after success and the
        // previous one after any failure.
        return getMessageCount();
    }
}
