/*
 * Message dialog: a title, a message and up to two buttons in the common dialog frame.
 */
package com.vendor.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import core.base.diag.widget.dialog.BaseDialog;

public class AlertDialogHelper extends BaseDialog {

    public CharSequence message;

    public AlertDialogHelper(Context context) {
        super(context);
    }

    public AlertDialogHelper(Activity activity, String message) {
        super(activity);
        this.message = message;
    }

    public AlertDialogHelper(Activity activity, int title, int message) {
        super(activity);
        setTitle(title);
        this.message = activity.getString(message);
    }

    @Override
    public View createContentView() {
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(32, 24, 32, 24);
        return text;
    }

    /** Shows title and message with one button. */
    public void showWithButton(String title, String message, String button, View.OnClickListener listener) {
        setTitle(title);
        this.message = message;
        positiveText = button;
        positiveListener = listener;
        positiveDismiss = true;
        setButtonMode(0);
        show();
    }
}
