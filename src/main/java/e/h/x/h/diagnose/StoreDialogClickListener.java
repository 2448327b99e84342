/*
 * Positive-button handler for the no-store dialog. It opens store settings from the activity held
 * by the given StoreQueryCallback, then dismisses the dialog.
 */
package e.h.x.h.diagnose;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.ecology.workOrder.StoreSettingActivity;

import com.vendor.app.ui.dialog.AlertDialogHelper;

public class StoreDialogClickListener implements View.OnClickListener {
	public final StoreQueryCallback storeQueryCallback;
	public final AlertDialogHelper dialog;

	public StoreDialogClickListener(StoreQueryCallback storeQueryCallback, AlertDialogHelper dialog) {
		this.storeQueryCallback = storeQueryCallback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		StoreSettingActivity.start((Activity) storeQueryCallback.activity);
		dialog.dismiss();
	}
}
