/*
 * The "please wait" (progress) dialog of a screen, one per context: the presenters and screens show
 * it while a request runs and dismiss it when the reply arrives; dismissing when none is shown does
 * nothing. showLoading and showProgress are the same dialog under the names their callers use.
 */
package com.vendor.app.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class DialogUtil {

    static final Map<Context, ProgressDialog> loadings = new WeakHashMap<Context, ProgressDialog>();

    public static synchronized void showLoading(Context context, String message) {
        ProgressDialog dialog = loadings.get(context);
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
            loadings.put(context, dialog);
        }
        dialog.setMessage(message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void showLoading(Context context, int message) {
        showLoading(context, context.getString(message));
    }

    public static synchronized void dismissLoading(Context context) {
        ProgressDialog dialog = loadings.remove(context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showProgress(Context context, String message) {
        showLoading(context, message);
    }

    public static void showProgress(Context context, int messageRes) {
        showLoading(context, context.getString(messageRes));
    }

    public static void dismissProgress(Context context) {
        dismissLoading(context);
    }
}
