/*
 * The loading dialog: a spinner with a message that the user cannot close. DialogUtil keeps the one
 * that is shown; dismiss(context) closes it.
 */
package app.core.pro.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.vendor.app.ui.dialog.DialogUtil;

import core.base.diag.widget.dialog.BaseDialog;

public class LoadingDialog extends BaseDialog {

    public final Context owner;

    public LoadingDialog(Context context) {
        super(context);
        this.owner = context;
        setCancelable(false);
    }

    @Override
    public View createContentView() {
        return new ProgressBar(context);
    }

    /** Closes the shown loading dialog. */
    public static void dismiss(Context context) {
        DialogUtil.dismissLoading(context);
    }
}
