/*
 * The loading dialog of a screen: shown while a screen loads (e.g. the upgrade screen's software
 * list) and dismissed when it ends or fails, from any thread.
 */
package shared.core.pro.helper.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import java.util.WeakHashMap;

public class TabController {

    static final WeakHashMap<Activity, Dialog> dialogs = new WeakHashMap<Activity, Dialog>();

    /** Shows the activity's loading dialog with that message (main thread). */
    public static void showLoading(Activity activity, int messageRes) {
        dismissLoading(activity);
        Dialog dialog = new Dialog(activity);
        TextView message = new TextView(activity);
        message.setText(messageRes);
        message.setPadding(48, 48, 48, 48);
        dialog.setContentView(message);
        dialog.setCancelable(false);
        synchronized (dialogs) {
            dialogs.put(activity, dialog);
        }
        dialog.show();
    }

    /** Dismisses the activity's loading dialog, if one is shown. */
    public static void dismissLoading(final Activity activity) {
        final Dialog dialog;
        synchronized (dialogs) {
            dialog = dialogs.remove(activity);
        }
        if (dialog != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            });
        }
    }
}
