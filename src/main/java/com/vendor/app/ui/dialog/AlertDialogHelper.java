/*
 * A question, notice or help dialog: a title and a message with the buttons the caller sets. The
 * (context, title, message, cancelable) form may also be closed by back and, when cancelable, gets
 * a cancel button that closes it. Also built empty and filled by show/showMessage/showTips, or from
 * a title and a content text. show(showContribute, title, message) shows a help text with a close
 * button and, when the caller offers it (showContribute), a translate button that translates the
 * text through the diagnose host's TranslateTask and shows the translation.
 */
package com.vendor.app.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.renvenix.x431.diag.R;

import lib.core.app.ui.host.callback.DiagnoseHost;
import core.base.diag.widget.dialog.BaseDialog;
import e.h.x.h.diagnose.TranslateCallback;

import java.util.Collections;
import java.util.Map;

public class AlertDialogHelper extends BaseDialog {

    public AlertDialogHelper(Context context) {
        super(context);
    }

    public AlertDialogHelper(Context context, String message) {
        super(context);
        setMessage(message);
    }

    public AlertDialogHelper(Context context, int titleRes, int messageRes, boolean cancelable) {
        super(context);
        setTitle(titleRes);
        setMessage(context.getString(messageRes));
        setCancelable(cancelable);
        if (cancelable) {
            setNegativeButton(R.string.btn_canlce, true, null);
        }
    }

    public AlertDialogHelper(Activity activity, int titleRes, int messageRes) {
        this(activity, titleRes, messageRes, false);
    }

    /** Shows title and message with one button. */
    public void showWithButton(String title, String message, String button, View.OnClickListener listener) {
        setTitle(title);
        setMessage(message);
        setButton(positiveButton, button, true, listener);
        show();
    }

    public void show(boolean showContribute, String title, final String message) {
        setTitle(title);
        setMessage(message);
        setPositiveButton(R.string.common_confirm, true, null);
        if (showContribute && context instanceof DiagnoseHost) {
            setNegativeButton(R.string.translate, false, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DiagnoseHost) context).getTranslateTask().translate(Collections.singletonList(message), new TranslateCallback() {
                        @Override
                        public void onTranslated(Map<String, String> translations) {
                            if (translations.containsKey(message)) {
                                setMessage(translations.get(message));
                            }
                        }

                        @Override
                        public void onTranslateFailed() {
                        }
                    });
                }
            });
        }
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
