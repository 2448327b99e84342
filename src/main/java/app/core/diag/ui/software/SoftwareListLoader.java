/*
 * On a device that is not activated, the software list cannot be downloaded: load() makes the
 * dialog that says so and offers the upgrade centre.
 */
package app.core.diag.ui.software;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.vendor.app.ui.dialog.AlertDialogHelper;

public class SoftwareListLoader {

    public final Context context;

    public SoftwareListLoader(Context context) {
        this.context = context;
    }

    public AlertDialogHelper load() {
        AlertDialogHelper dialog = new AlertDialogHelper(context);
        dialog.setTitle(R.string.common_title_tips);
        dialog.setMessage(context.getString(R.string.factory_restrict));
        dialog.setConfirmButton(R.string.button_ok, true, null);
        return dialog;
    }
}
