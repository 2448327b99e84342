/*
 * A waiting dialog: title, a spinner and a message while the app waits for the other side (the
 * remote-diagnosis screens).
 */
package app.core.diag.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import core.base.diag.widget.dialog.BaseDialog;

public class WaitingDialog extends BaseDialog {

    public WaitingDialog(Context context, boolean cancelable, int titleRes, int messageRes) {
        super(context);
        setCancelable(cancelable);
        setTitle(titleRes);
        setMessage(context.getString(messageRes));
    }

    @Override
    public View createContentView() {
        return new ProgressBar(context);
    }
}
