/*
 * Lets the user pick which installed version of a software to start; the pick reaches the
 * SelectCallback (position and version name).
 */
package core.lib.pro.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

import core.lib.pro.activity.record.callback.SelectCallback;

public class VersionSelector {

    public final Context context;
    public SelectCallback callback;
    public AlertDialog dialog;
    public String serialNo;
    public String softPackageId;

    public VersionSelector(Context context) {
        this.context = context;
    }

    public void setCallback(SelectCallback callback) {
        this.callback = callback;
    }

    /** Shows the versions; with one version only and autoPick, it is picked at once. */
    public void show(boolean autoPick, final List<String> versions, String serialNo, String softPackageId) {
        this.serialNo = serialNo;
        this.softPackageId = softPackageId;
        if (autoPick && versions.size() == 1) {
            if (callback != null) {
                callback.onSelect(0, versions.get(0));
            }
            return;
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(softPackageId)
                .setItems(versions.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onSelect(which, versions.get(which));
                        }
                    }
                })
                .create();
        dialog.show();
    }
}
