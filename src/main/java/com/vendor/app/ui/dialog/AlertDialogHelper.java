/*
 * A question or notice dialog: a title and a message, and, when withCancel is true, a cancel button
 * that closes it beside the confirm button the caller sets.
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
}
