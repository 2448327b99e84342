/*
 * Shows a recognised VIN for checking: the user may correct it and confirm (onConfirm) or cancel
 * (onCancel) with the text of the box.
 */
package lib.shared.pro.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import core.base.diag.widget.dialog.BaseDialog;

public abstract class VinInputDialog extends BaseDialog {

    public final EditText vinBox;

    public VinInputDialog(Context context, String title, String vin, int layoutRes) {
        super(context);
        setTitle(title);
        View content = LayoutInflater.from(context).inflate(layoutRes, null);
        vinBox = (EditText) content.findViewById(com.renvenix.x431.diag.R.id.edit_vin);
        vinBox.setText(vin);
        ViewGroup parent = (ViewGroup) findViewById(com.renvenix.x431.diag.R.id.tv_dialog_message).getParent();
        parent.addView(content, 2);
    }

    public abstract void onConfirm(String vin);

    public abstract void onCancel(String vin);

    /** Shows the dialog; withCancel adds the cancel button, cancelable allows back/outside taps. */
    public void showDialog(boolean withCancel, boolean cancelable) {
        setCancelable(cancelable);
        setConfirmButton(android.R.string.ok, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfirm(vinBox.getText().toString().trim());
            }
        });
        if (withCancel) {
            setNegativeButton(android.R.string.cancel, true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancel(vinBox.getText().toString().trim());
                }
            });
        }
        show();
    }
}
