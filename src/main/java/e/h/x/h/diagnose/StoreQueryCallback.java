/*
 * Handles the result of a store information query. On success it forwards the returned data to the
 * pick-up or work-order screen, and on failure it tells the user why. Both paths first dismiss the
 * loading dialog shown while the query ran.
 */
package e.h.x.h.diagnose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.ecology.pickup.PickUpActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;

import com.vendor.app.module.base.QueryCallback;
import com.vendor.app.ui.dialog.AlertDialogHelper;
import com.vendor.app.ui.dialog.DialogUtil;
import app.util.AppUtils;
import e.core.framework.log.Logger;
import e.h.h.g.ToastUtils;

/**
 * 查询门店信息回调
 * 
 */
public class StoreQueryCallback implements QueryCallback {

	public final Activity activity;
	public final String type;

	public StoreQueryCallback(AppConfig appConfig, Activity activity, String type) {
		this.activity = activity;
		this.type = type;
	}

	@Override
	public void onQuerySucceeded(Bundle data) {
		DialogUtil.dismissLoading(activity);
		Intent intent = new Intent();
		intent.putExtras(data);
		// Only the type string "1" leads to PickUpActivity. Any other value, including null, opens
		// WorkOrderActivity.
		if ("1".equals(type)) {
			AppUtils.startActivity(activity, PickUpActivity.class, intent);
		} else {
			AppUtils.startActivity(activity, WorkOrderActivity.class, intent);
		}
	}

	@Override
	public void onQueryFailed(int error) {
		DialogUtil.dismissLoading(activity);
		// Error 1 gets a network toast. Any other error shows a dialog whose positive button opens
		// store settings through StoreDialogClickListener.
		if (error == 1) {
			ToastUtils.show(activity, activity.getString(R.string.network));
		} else {
			Logger.d("jdoe", "门店查询信息失败");
			final AlertDialogHelper dialog = new AlertDialogHelper(activity,
					R.string.dialog_title_default, R.string.ecology_no_store_tip, true);
			dialog.setPositiveButton(R.string.ecology_goto_set, false, new StoreDialogClickListener(this, dialog));
			dialog.setNegativeButton(R.string.cancel, false, new View.OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
			});
			dialog.show();
		}
	}
}
