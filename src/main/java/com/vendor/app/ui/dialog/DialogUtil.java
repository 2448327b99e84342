/*
 * The app's one loading dialog (LoadingDialog): shown over a screen while it waits for an answer,
 * with an optional message, and closed when the answer came.
 */
package com.vendor.app.ui.dialog;

import android.content.Context;

import com.renvenix.x431.diag.R;

import app.core.pro.widget.dialog.LoadingDialog;

public class DialogUtil {

    public static LoadingDialog loadingDialog;

    public static void showLoading(Context context) {
        showLoading(context, R.string.loading);
    }

    public static void showLoading(Context context, int messageRes) {
        if (loadingDialog == null || loadingDialog.owner != context) {
            dismissLoading(context);
            loadingDialog = new LoadingDialog(context);
        }
        loadingDialog.setMessage(context.getString(messageRes));
        loadingDialog.show();
    }

    public static void dismissLoading(Context context) {
        if (loadingDialog != null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }
}
