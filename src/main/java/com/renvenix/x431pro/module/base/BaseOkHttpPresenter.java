/*
 * Base of the presenters that call the vendor's servers asynchronously (the order presenter):
 * doGet/doPost send the request on OkHttp's threads and hand the reply to onResponse on the main
 * thread, with the request code they were given. A reply with a 2xx status is a success with its
 * body text; any other status is a failure with the body text, and a failed transport is a failure
 * with the error's text.
 */
package com.renvenix.x431pro.module.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseOkHttpPresenter {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    protected Context context;
    /** Address of the request being built. */
    protected String url;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseOkHttpPresenter(Context context) {
        this.context = context;
    }

    public void doGet(String url, int requestCode) {
        try {
            send(new Request.Builder().url(url).build(), requestCode);
        } catch (IllegalArgumentException e) {
            deliver(false, e.toString(), requestCode);
        }
    }

    public void doPost(String url, FormBody body, int requestCode) {
        try {
            send(new Request.Builder().url(url).post(body).build(), requestCode);
        } catch (IllegalArgumentException e) {
            deliver(false, e.toString(), requestCode);
        }
    }

    /** The reply of the request sent with requestCode, on the main thread. */
    public abstract void onResponse(boolean success, String body, int requestCode);

    private void send(Request request, final int requestCode) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(false, e.toString(), requestCode);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String text = response.body() == null ? "" : response.body().string();
                    deliver(response.isSuccessful(), text, requestCode);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final boolean success, final String body, final int requestCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onResponse(success, body, requestCode);
            }
        });
    }
}
