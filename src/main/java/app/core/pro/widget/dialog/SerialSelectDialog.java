/*
 * Asks which serial number (the car one or the heavy-duty one) a function is to run with; the
 * choice reaches onSerialSelected.
 */
package app.core.pro.widget.dialog;

import android.content.Context;
import android.view.View;

import core.base.diag.widget.dialog.BaseDialog;

public abstract class SerialSelectDialog extends BaseDialog {

    public final Context dialogContext;
    public final String carSerialNo;
    public final String heavydutySerialNo;

    public SerialSelectDialog(Context context, final String carSerialNo, final String heavydutySerialNo, boolean cancelable) {
        super(context);
        this.dialogContext = context;
        this.carSerialNo = carSerialNo;
        this.heavydutySerialNo = heavydutySerialNo;
        setCancelable(cancelable);
        setTitle(com.renvenix.x431.diag.R.string.common_title_tips);
        setMessage(carSerialNo + " / " + heavydutySerialNo);
        setNegativeButton(carSerialNo, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSerialSelected(carSerialNo);
            }
        });
        setConfirmButton(com.renvenix.x431.diag.R.string.car_tab_heavyduty, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSerialSelected(heavydutySerialNo);
            }
        });
    }

    public abstract void onSerialSelected(String selected);

    /** Shows the choice (when asked, only if the two serial numbers differ). */
    public void showDialog(boolean onlyWhenDifferent) {
        if (onlyWhenDifferent && carSerialNo != null && carSerialNo.equals(heavydutySerialNo)) {
            onSerialSelected(carSerialNo);
            return;
        }
        show();
    }
}
