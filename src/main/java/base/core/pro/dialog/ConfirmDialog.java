/*
 * Two-button message dialog for the screens and presenters: the owner says what confirming does
 * (onConfirm) and may hear cancelling (onCancel) and every closing (onDismissed).
 */
package base.core.pro.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public abstract class ConfirmDialog extends AlertDialog {

    public ConfirmDialog(Context context, String title) {
        super(context);
        setTitle(title);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onConfirm();
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onCancel();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismissed();
            }
        });
    }

    /** Shows the dialog with that message. */
    public void showMessage(String message) {
        setMessage(message);
        show();
    }

    public abstract void onConfirm();

    /** Called when the user cancels; nothing by default. */
    public void onCancel() {
    }

    /** Called whenever the dialog closes; nothing by default. */
    public void onDismissed() {
    }
}
