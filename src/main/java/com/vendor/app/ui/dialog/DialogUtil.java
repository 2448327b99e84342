/*
 * The "please wait" dialog of a screen: showLoading shows one per context (a second call replaces
 * it), dismissLoading closes it, from any thread.
 */
package com.vendor.app.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class DialogUtil {

    static final Map<Context, ProgressDialog> loadings = new WeakHashMap<Context, ProgressDialog>();

    public static synchronized void showLoading(Context context, String message) {
        dismissLoading(context);
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        loadings.put(context, dialog);
    }

    public static synchronized void dismissLoading(Context context) {
        ProgressDialog dialog = loadings.remove(context);
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
