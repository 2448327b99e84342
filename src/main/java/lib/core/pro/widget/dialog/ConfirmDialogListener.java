/*
 * A confirm/cancel question shown as a dialog: show() builds it with a title and a message (the
 * caller may pass the view the question is about, e.g. a grid cell, which stays where it is); the
 * confirm button calls onConfirm, the cancel button onCancel. The style (0 plain, 1 warning) sets
 * how far the screen behind the dialog dims.
 */
package lib.core.pro.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.renvenix.x431.diag.R;

public abstract class ConfirmDialogListener {

    public Context context;
    public AlertDialog dialog;
    public int style;

    public ConfirmDialogListener() {
    }

    public ConfirmDialogListener(Context context) {
        this.context = context;
    }

    public abstract void onConfirm();

    public void onCancel() {
    }

    public void show(Context context, String title, String message, boolean cancelable) {
        show(context, null, title, message, cancelable);
    }

    public void show(Context context, View content, String title, String message, boolean cancelable) {
        this.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onConfirm();
                    }
                })
                .setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        onCancel();
                    }
                });
        dialog = builder.create();
        setStyle(style);
        dialog.show();
    }

    public void setStyle(int style) {
        this.style = style;
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setDimAmount(style == 0 ? 0.5f : 0.8f);
        }
    }

    public void setDialogStyle(int style) {
        setStyle(style);
    }
}
