/*
 * A question or notice dialog: a title and a message, and, when withCancel is true, a cancel button
 * that closes it beside the confirm button the caller sets. Also built empty and filled by
 * show/showMessage/showTips, or from a title and a content text.
 */
package com.vendor.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renvenix.x431.diag.R;

import core.base.diag.widget.dialog.BaseDialog;

public class AlertDialogHelper extends BaseDialog {

    public AlertDialogHelper(Context context, int titleRes, int messageRes, boolean withCancel) {
        super(context);
        ((TextView) findViewById(R.id.dialog_title)).setText(titleRes);
        ((TextView) findViewById(R.id.dialog_message)).setText(messageRes);
        Button cancel = (Button) findViewById(R.id.dialog_cancel);
        cancel.setVisibility(withCancel ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public AlertDialogHelper(Context context) {
        super(context);
    }

    public AlertDialogHelper(Activity activity, String message) {
        super(activity);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
    }

    public AlertDialogHelper(Activity activity, int titleRes, int messageRes) {
        this(activity, titleRes, messageRes, false);
    }

    /** Shows title and message with one button. */
    public void showWithButton(String title, String message, String button, View.OnClickListener listener) {
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_message)).setText(message);
        setButton(R.id.dialog_confirm, button, true, listener);
        show();
    }

    public AlertDialogHelper(Context context, String title, String content, boolean withCancel, boolean cancelable) {
        super(context);
        setTitle(title);
        setMessage(content);
        setCancelable(cancelable);
        if (withCancel) {
            setNegativeButton(android.R.string.cancel, true, null);
        }
    }

    /** Shows a notice with a title and a message and an OK button. */
    public void show(String title, String message) {
        setTitle(title);
        setMessage(message);
        setConfirmButton(android.R.string.ok, true, null);
        show();
    }

    public void showMessage(String title, String message) {
        show(title, message);
    }

    public void showTips(int titleRes, int messageRes) {
        show(context.getString(titleRes), context.getString(messageRes));
    }
}
