/*
 * The progress dialog of a screen (one per context) that a page shows while long work runs and
 * dismisses when it is done; dismissing when none is shown does nothing.
 */
package com.vendor.app.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class DialogUtil {

    private static final Map<Context, ProgressDialog> progressDialogs = new WeakHashMap<Context, ProgressDialog>();

    public static void showProgress(Context context, int messageRes) {
        ProgressDialog dialog = progressDialogs.get(context);
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setCancelable(false);
            progressDialogs.put(context, dialog);
        }
        dialog.setMessage(context.getString(messageRes));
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
