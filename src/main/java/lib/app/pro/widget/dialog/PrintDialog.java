/*
 * Shown when a print finds no printer although one was set up: asks the user to switch the printer
 * on and check its connection, then print again.
 */
package lib.app.pro.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.renvenix.x431.diag.R;

public class PrintDialog extends AlertDialog {

    public PrintDialog(Context context) {
        super(context);
        setTitle(R.string.print_launch_set);
        setMessage(context.getString(R.string.print_check_printer));
        setButton(BUTTON_POSITIVE, context.getString(R.string.btn_confirm), (OnClickListener) null);
    }
}
