/*
 * A question or notice dialog: title and message from string resources, and, when withCancel is
 * true, a cancel button that closes it beside the confirm button the caller sets.
 */
package com.vendor.app.ui.dialog;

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
}
