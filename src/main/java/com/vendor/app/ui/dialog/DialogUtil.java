/*
 * The app's one loading dialog: a progress message that the screen shows while it waits and
 * dismisses when the answer comes.
 */
package com.vendor.app.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtil {

    public static ProgressDialog loading;

    public static void showLoading(Context context, int message) {
        dismissLoading(context);
        loading = new ProgressDialog(context);
        loading.setMessage(context.getString(message));
        loading.setCancelable(false);
        loading.show();
    }

    /** Closes the loading dialog (there is one at a time; the screen passes its own context). */
    public static void dismissLoading(Context context) {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
    }
}
