/*
 * Runs a request off the main thread: request(code, checkNetwork) calls doInBackground(code) on a
 * worker and then onSuccess(code, result) on the main thread, or onFailure(code, error, message)
 * when it threw (error 1 = network: no connection, or an I/O failure; 2 = any other failure).
 */
package com.vendor.app.module.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import app.platform.common.net.http.RequestException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Subclasses override doInBackground, onSuccess and onFailure; the request code passed to request
 * comes back to each of them, so one task can serve several requests.
 */
public class BaseRequestTask {

    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_FAILED = 2;

    /**
     * One cached pool is shared by all tasks and creates threads as they are needed.
     */
    static final ExecutorService executor = Executors.newCachedThreadPool();

    public Context context;
    /**
     * Results are posted to the main looper, so the callbacks may update views.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BaseRequestTask(Context context) {
        this.context = context;
    }

    public void request(final int requestCode, boolean checkNetwork) {
        // With the check on and no connection, onFailure runs at once on the calling thread with a
        // null message, and doInBackground never runs.
        if (checkNetwork && !isNetworkAvailable()) {
            onFailure(requestCode, ERROR_NETWORK, null);
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // May be null, which is what the default doInBackground returns.
                    final Object result = doInBackground(requestCode);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onSuccess(requestCode, result);
                        }
                    });
                } catch (final RequestException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A RequestException caused by an IOException, such as a getJson
                            // timeout, is reported as 1; any other cause, such as bad JSON, is
                            // reported as 2.
                            onFailure(requestCode, e.getCause() instanceof IOException ? ERROR_NETWORK : ERROR_FAILED, e.getMessage());
                        }
                    });
                } catch (final RuntimeException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onFailure(requestCode, ERROR_FAILED, e.getMessage());
                        }
                    });
                }
            }
        });
    }

    boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network counts as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The work of request(code), off the main thread; nothing to return by default. */
    public Object doInBackground(int requestCode) throws RequestException {
        return null;
    }

    public void onSuccess(int requestCode, Object result) {
    }

    public void onFailure(int requestCode, int error, Object message) {
    }

    /** GETs a URL of the vendor's server and reads its JSON answer. */
    public static JSONObject getJson(String url) throws RequestException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each time out after 5 seconds, which raises an IOException
            // and so error 1.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // read returns -1 at the end of the stream, which stops the loop.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 and must be a JSON object, or a JSONException
                // follows.
                return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } finally {
                // Runs after try-with-resources has already closed the stream.
                connection.disconnect();
            }
        } catch (IOException e) {
            // Both failures are wrapped, and the cause is kept so request can tell a network
            // failure from a parse failure.
            throw new RequestException(e);
        } catch (JSONException e) {
            throw new RequestException(e);
        }
    }
}
