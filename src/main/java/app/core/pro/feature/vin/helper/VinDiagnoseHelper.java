/*
 * Diagnose sessions by VIN: ending a session that runs in a diagnose screen (the screen closes, or,
 * asked for a restart, opens again with its intent), and starting one from a VIN (kept in the VIN
 * history; the diagnose host finds the vehicle's software from it) or from the VIN the vehicle
 * answers over OBD (fromObd).
 */
package app.core.pro.feature.vin.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import app.util.AppUtils;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

public class VinDiagnoseHelper {

    public static void finishDiagnose(Activity activity, boolean restart) {
        activity.finish();
        if (restart) {
            activity.startActivity(activity.getIntent());
        }
    }

    public void startDiagnose(Activity activity, String vin, boolean fromObd) {
        if (!fromObd) {
            AppUtils.appendToList(activity, vin, "vin_list");
        }
        Bundle bundle = new Bundle();
        bundle.putString("vin", vin);
        bundle.putBoolean("from_obd", fromObd);
        AppUtils.startActivity(activity, DiagnoseActivity.class, new Intent().putExtra("write_vin", bundle));
    }
}
