/*
 * A message dialog: title, message and buttons. show(showContribute, title, message) shows a help
 * text with a close button and, when the caller offers it (showContribute), a translate button that
 * translates the text through the diagnose host's TranslateTask and shows the translation.
 */
package com.vendor.app.ui.dialog;

import android.content.Context;
import android.view.View;

import com.renvenix.x431.diag.R;

import app.core.pro.activity.diagnose.host.DiagnoseHost;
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
    }

    @Override
    public View createContentView() {
        return null;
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
}
