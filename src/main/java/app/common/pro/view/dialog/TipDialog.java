/*
 * A tip dialog: title, message and, when asked for, a "do not show again" check box; the result
 * (1 confirmed, 0 cancelled) and the box state reach onDialogResult.
 */
package app.common.pro.view.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import core.base.diag.widget.dialog.BaseDialog;

public class TipDialog extends BaseDialog {

    public CheckBox notShowBox;

    public TipDialog(Context context, int titleRes, int messageRes, boolean withCancel, boolean cancelable, int checkBoxRes) {
        this(context, context.getString(titleRes), context.getString(messageRes), withCancel, cancelable);
        notShowBox = new CheckBox(context);
        notShowBox.setText(checkBoxRes);
        ViewGroup content = (ViewGroup) findViewById(com.renvenix.x431.diag.R.id.tv_dialog_message).getParent();
        content.addView(notShowBox, 2);
    }

    public TipDialog(Context context, String title, String message, boolean withCancel, boolean cancelable) {
        super(context);
        setTitle(title);
        setMessage(message);
        setCancelable(cancelable);
        if (withCancel) {
            setNegativeButton(android.R.string.cancel, true, null);
        }
    }

    /** The user answered: result 1 confirmed, 0 cancelled; notShow is the check box state. */
    public void onDialogResult(int result, boolean notShow) {
        onButtonClick(result, notShow);
    }

    /** The same answer, under the name the public-menu screen uses. */
    public void onButtonClick(int which, boolean isCheck) {
    }

    boolean notShow() {
        return notShowBox != null && notShowBox.isChecked();
    }

    @Override
    public void onPositiveClick(View view, int which) {
        onDialogResult(1, notShow());
    }

    @Override
    public void onNegativeClick(View view, int which) {
        onDialogResult(0, notShow());
    }
}
