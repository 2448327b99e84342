/*
 * Asks the vendor's store server which store (workshop) this device belongs to
 * (GET <server>/store/info?serialNo=...) and answers a QueryCallback: the store's fields added to
 * the extras given, or error 1 (network) or 2 (no store bound to the device).
 */
package com.vendor.app.module.base;

import android.content.Context;
import android.os.Bundle;

import com.renvenix.x431pro.activity.GDApplication;

import org.json.JSONObject;

import app.platform.common.net.http.RequestException;
import lib.common.core.prefs.PreferenceHelper;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

public class StoreQueryTask extends BaseRequestTask {

    /**
     * Passed to request; this task's callbacks do not read it.
     */
    public static final int REQUEST_STORE = 100130;

    public Bundle extras;
    public QueryCallback callback;

    public StoreQueryTask(Context context) {
        super(context);
    }

    /**
     * request checks the network first, so with no connection the callback gets onQueryFailed(1)
     * at once on the calling thread.
     */
    public void query(Bundle extras, QueryCallback callback) {
        this.extras = extras;
        this.callback = callback;
        request(REQUEST_STORE, true);
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
        JSONObject answer = getJson(GDApplication.getServerBaseUrl() + "/store/info?serialNo=" + URLEncoder.encode(serialNo, StandardCharsets.UTF_8));
        JSONObject store = answer.optJSONObject("data");
        // A missing code reads as -1. {"code":0,"data":{...}} succeeds; any other code, or no data
        // object, becomes a RequestException whose cause is not an IOException, so error 2.
        if (answer.optInt("code", -1) != 0 || store == null) {
            throw new RequestException(new IllegalStateException(answer.optString("msg", "no store")));
        }
        // A copy of the given extras, so the caller's bundle is not changed.
        Bundle data = new Bundle(extras);
        Iterator<String> keys = store.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Every value is stored as a string: {"id":7,"name":"A"} gives id "7" and name "A".
            data.putString(key, store.optString(key));
        }
        return data;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // doInBackground returns a Bundle on success, so the cast holds.
        callback.onQuerySucceeded((Bundle) result);
    }

    @Override
    public void onFailure(int requestCode, int error, Object message) {
        // Only the error code reaches the callback; the server's message is dropped.
        callback.onQueryFailed(error);
    }
}
