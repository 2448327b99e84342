/*
 * The sign-in dialog the car screen shows when a function needs an account; the sign-in
 * broadcasts close it.
 */
package lib.core.app.view.dialog;

import android.content.Context;

import core.base.diag.widget.dialog.BaseDialog;

public class LoginDialog extends BaseDialog {

    public LoginDialog(Context context) {
        super(context);
        setTitle(com.renvenix.x431.diag.R.string.common_title_tips);
    }
}
