/*
 * The "please wait" dialog of a screen (LoadingDialog), one per context: the presenters and screens
 * show it while a request or long work runs, with a message, and dismiss it when the answer came;
 * dismissing when none is shown does nothing. showLoading and showProgress are the same dialog under
 * the names their callers use.
 */
package com.vendor.app.ui.dialog;

import android.content.Context;

import com.renvenix.x431.diag.R;

import app.core.pro.widget.dialog.LoadingDialog;

import java.util.Map;
import java.util.WeakHashMap;

public class DialogUtil {

    static final Map<Context, LoadingDialog> loadings = new WeakHashMap<Context, LoadingDialog>();

    public static void showLoading(Context context) {
        showLoading(context, R.string.loading);
    }

    public static void showLoading(Context context, int messageRes) {
        showLoading(context, context.getString(messageRes));
    }

    public static synchronized void showLoading(Context context, String message) {
        LoadingDialog dialog = loadings.get(context);
        if (dialog == null) {
            dialog = new LoadingDialog(context);
            loadings.put(context, dialog);
        }
        dialog.setMessage(message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static synchronized void dismissLoading(Context context) {
        LoadingDialog dialog = loadings.remove(context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static void showProgress(Context context, String message) {
        showLoading(context, message);
    }

    public static void showProgress(Context context, int messageRes) {
        showLoading(context, messageRes);
    }

    public static void dismissProgress(Context context) {
        dismissLoading(context);
    }
}
