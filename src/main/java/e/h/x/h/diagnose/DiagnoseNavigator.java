/*
 * Routes diagnose screens inside the host MainActivity according to an animation type code.
 * getInstance hands out one lazily created shared instance. setMainActivity must be called before
 * navigate, because every branch works through that stored activity.
 */
package e.h.x.h.diagnose;

import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.BackgroundDiagActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;

public class DiagnoseNavigator {

	public MainActivity mainActivity;
	public static DiagnoseNavigator instance;

	public static DiagnoseNavigator getInstance() {
		if (instance == null) {
			instance = new DiagnoseNavigator();
		}
		return instance;
	}

	/**
	 * Types 1, 2 and 3 destroy any existing DiagnoseActivity first, so it starts again with the
	 * new intent. Type 0 only shows it, type 5 handles BackgroundDiagActivity, and any other code
	 * does nothing.
	 */
	public void navigate(Intent intent, int animationType) {
		switch (animationType) {
		case 1:
			mainActivity.getLocalActivityManager().destroyActivity(DiagnoseActivity.class.getSimpleName(), true);
			mainActivity.launchActivity(DiagnoseActivity.class, intent);
			mainActivity.switchToActivity(WorkOrderActivity.class, null);
			break;

		case 2:
			mainActivity.getLocalActivityManager().destroyActivity(DiagnoseActivity.class.getSimpleName(), true);
			mainActivity.launchActivity(DiagnoseActivity.class, intent);
			break;

		case 3:
			// Type 3 needs extras. A null intent, or one without extras, is ignored before
			// anything is destroyed.
			if (intent == null || intent.getExtras() == null) {
				return;
			}
			mainActivity.getLocalActivityManager().destroyActivity(DiagnoseActivity.class.getSimpleName(), true);
			// Intent.getExtras returns a copy, so the background flag is written back with
			// putExtras before launching.
			Bundle bundle = intent.getExtras();
			if ("1".equalsIgnoreCase(intent.getExtras().getString("DiagnosticType"))) {
				bundle.putBoolean("is_normal_background_diagnose", true);
				intent.putExtras(bundle);
				mainActivity.launchActivity(DiagnoseActivity.class, intent);
			} else {
				mainActivity.showActivity(DiagnoseActivity.class, intent);
			}
			break;

		case 5:
			// Any existing BackgroundDiagActivity is removed before switching to it with the new
			// intent.
			if (mainActivity.getLocalActivityManager().getActivity(BackgroundDiagActivity.class.getSimpleName()) != null) {
				mainActivity.removeActivity(BackgroundDiagActivity.class);
			}
			mainActivity.switchToActivity(BackgroundDiagActivity.class, intent);
			break;

		case 0:
			mainActivity.showActivity(DiagnoseActivity.class, intent);
			break;

		default:
			break;
		}

	}

	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
}
