/*
 * The arguments of the upgrade centre when the car screen opens it (which serial numbers).
 */
package lib.core.app.ui;

import android.app.Activity;
import android.os.Bundle;

import lib.common.core.prefs.PreferenceHelper;

public class UpgradeBundles {

    public static Bundle create(Activity activity) {
        Bundle bundle = new Bundle();
        PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
        bundle.putString("serialNo", prefs.getString("serialNo"));
        bundle.putString("carSerialNo", prefs.getString("carSerialNo"));
        bundle.putString("heavydutySerialNo", prefs.getString("heavydutySerialNo"));
        return bundle;
    }
}
