/*
 * Base of the app's dialogs: a title, a message and a button bar (layout dialog_base). The
 * confirm button shows once setConfirmButton gives it a text and an action.
 */
package core.base.diag.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.renvenix.x431.diag.R;

public class BaseDialog extends Dialog {

    public Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_base);
    }

    /** Shows the confirm button; a click closes the dialog first when dismiss is true, then runs the listener. */
    public void setConfirmButton(int textRes, final boolean dismiss, final View.OnClickListener listener) {
        Button button = (Button) findViewById(R.id.dialog_confirm);
        button.setText(textRes);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismiss) {
                    dismiss();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
