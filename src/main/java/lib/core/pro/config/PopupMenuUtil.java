/*
 * A small popup menu of string items; the chosen item's index reaches the listener.
 */
package lib.core.pro.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class PopupMenuUtil {

    /**
     * Receives the zero-based position of the tapped item, which is also its index in the items
     * array.
     */
    public interface OnMenuSelectListener {
        void onMenuSelected(int index);
    }

    public static AlertDialog showMenu(Activity activity, int[] items, final OnMenuSelectListener listener) {
        // Each string resource id is resolved up front, so labels keeps the order of items. An
        // empty array gives a menu with no rows.
        String[] labels = new String[items.length];
        for (int i = 0; i < items.length; i++) {
            labels[i] = activity.getString(items[i]);
        }
        AlertDialog menu = new AlertDialog.Builder(activity)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null listener is allowed; the tap then only closes the menu.
                        if (listener != null) {
                            listener.onMenuSelected(which);
                        }
                    }
                })
                .create();
        // The menu is shown before it is returned, so the caller gets a visible dialog it can
        // dismiss.
        menu.show();
        return menu;
    }
}
