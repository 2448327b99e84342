/*
 * The progress dialog of a screen (one per context) that the presenters show while a request runs
 * and dismiss when its reply arrives; dismissing when none is shown does nothing.
 */
package com.vendor.app.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class DialogUtil {

    private static final Map<Context, ProgressDialog> progressDialogs = new WeakHashMap<Context, ProgressDialog>();

    public static void showProgress(Context context, String message) {
        ProgressDialog dialog = progressDialogs.get(context);
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
            progressDialogs.put(context, dialog);
        }
        dialog.setMessage(message);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismissProgress(Context context) {
        ProgressDialog dialog = progressDialogs.remove(context);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
