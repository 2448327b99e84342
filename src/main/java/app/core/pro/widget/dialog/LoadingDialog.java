/*
 * The loading (progress) dialog: a message with a spinner, shown while lists load, software is
 * deleted or a screen waits for an answer. DialogUtil keeps one per screen; besides, one shared
 * progress dialog is shown through the static show/showMessage/showProgress. close/dismissProgress/
 * dismiss(context) of a screen close every loading dialog showing on that screen.
 */
package app.core.pro.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vendor.app.ui.dialog.AlertDialogHelper;

public class LoadingDialog extends Dialog {

    static LoadingDialog shared;
    /** The progress dialogs on screen now. */
    static final java.util.List<LoadingDialog> showing = new java.util.ArrayList<LoadingDialog>();

    /** The screen the dialog shows on. */
    public final Context owner;

    public final TextView messageView;
    /** The dialog belongs to a remote/playback session (it is not cancelable by back). */
    public final boolean remote;

    public LoadingDialog(Context context) {
        this(context, false, "", false);
    }

    public LoadingDialog(Context context, boolean cancelable, String message, boolean remote) {
        super(context);
        this.owner = context;
        this.remote = remote;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(32, 32, 32, 32);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setText(message);
        messageView.setPadding(24, 0, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
        setCancelable(cancelable && !remote);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    @Override
    public void show() {
        super.show();
        if (!showing.contains(this)) {
            showing.add(this);
        }
    }

    @Override
    public void dismiss() {
        showing.remove(this);
        super.dismiss();
    }

    /** Shows the shared progress dialog of that screen with the message. */
    public static void showMessage(Context context, String message) {
        if (shared != null && shared.owner == context) {
            shared.setMessage(message);
        } else {
            close(context);
            shared = new LoadingDialog(context, false, message, false);
        }
        if (!shared.isShowing()) {
            shared.show();
        }
    }

    public static void show(Context context, int messageRes) {
        showMessage(context, context.getString(messageRes));
    }

    public static void showProgress(Context context, int messageRes) {
        show(context, messageRes);
    }

    /**
     * Closes every progress dialog showing on that screen, the shared one too when that screen
     * showed it.
     */
    public static void close(Context context) {
        for (LoadingDialog dialog : new java.util.ArrayList<LoadingDialog>(showing)) {
            if (dialog.owner == context) {
                dialog.dismiss();
            }
        }
        if (shared != null && shared.owner == context) {
            shared = null;
        }
    }

    public static void dismissProgress(Context context) {
        close(context);
    }

    public static void dismiss(Context context) {
        close(context);
    }

    /** Closes a dialog the screen showed itself. */
    public static void close(AlertDialogHelper dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
