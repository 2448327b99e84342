/*
 * Store settings: binds this device to a store (workshop) on the vendor's store server
 * (GET <server>/store/bind?serialNo=&storeId=), so that the store query finds it.
 */
package com.renvenix.x431pro.activity.ecology.workOrder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.vendor.app.module.base.BaseRequestTask;

import org.json.JSONObject;

import app.platform.common.net.http.RequestException;
import e.h.h.g.ToastUtils;
import lib.common.core.prefs.PreferenceHelper;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Sends a bind request with the device serial number and the typed store ID. On success it closes,
 * on failure it shows a tip.
 */
public class StoreSettingActivity extends BaseActivity {

    public EditText storeCode;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, StoreSettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentWithTitle(getString(R.string.store_setting), 0, R.layout.activity_store_setting, null);
        storeCode = (EditText) findViewById(R.id.et_store_code);
        findViewById(R.id.btn_store_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Surrounding spaces are trimmed. An empty field is still sent, as an empty
                // storeId.
                save(storeCode.getText().toString().trim());
            }
        });
    }

    void save(final String storeId) {
        // Both values are URL-encoded as UTF-8, so characters such as "&" or spaces in the store
        // ID cannot break the query string.
        final String url = GDApplication.getServerBaseUrl() + "/store/bind?serialNo="
                + URLEncoder.encode(PreferenceHelper.getInstance(this).getString("serialNo"), StandardCharsets.UTF_8)
                + "&storeId=" + URLEncoder.encode(storeId, StandardCharsets.UTF_8);
        new BaseRequestTask(this) {
            @Override
            public Object doInBackground(int requestCode) throws RequestException {
                // Runs off the main thread inside the request task, as its doInBackground step.
                JSONObject answer = getJson(url);
                // A missing code counts as -1, so any answer without code 0 goes through the
                // failure path. The server message travels inside the exception.
                if (answer.optInt("code", -1) != 0) {
                    throw new RequestException(new IllegalArgumentException(answer.optString("msg")));
                }
                return answer;
            }

            @Override
            public void onSuccess(int requestCode, Object result) {
                ToastUtils.show(StoreSettingActivity.this, R.string.store_saved);
                // Closes the screen only after a successful bind.
                finish();
            }

            @Override
            public void onFailure(int requestCode, int error, Object message) {
                // A network error gets its own tip. Any other failure, including a refused bind,
                // shows the general store tip, and the server message is not shown.
                ToastUtils.show(StoreSettingActivity.this, error == ERROR_NETWORK ? R.string.network : R.string.store_unknown);
            }
        }.request(1, true);
    }
}
