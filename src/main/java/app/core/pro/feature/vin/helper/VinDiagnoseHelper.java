/*
 * Starts a diagnose by VIN: the VIN is kept in the VIN history and the diagnose host opens with
 * it (it finds the vehicle's software from the VIN).
 */
package app.core.pro.feature.vin.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.util.AppUtils;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

public class VinDiagnoseHelper {

    public void startDiagnose(Activity activity, String vin, boolean fromObd) {
        AppUtils.appendToList(activity, vin, "vin_list");
        Bundle bundle = new Bundle();
        bundle.putString("vin", vin);
        bundle.putBoolean("from_obd", fromObd);
        AppUtils.startActivity(activity, DiagnoseActivity.class, new Intent().putExtra("write_vin", bundle));
    }
}
