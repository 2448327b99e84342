/*
 * Ends a diagnose session that runs in a diagnose screen: the screen closes, or, asked for a
 * restart, opens again with the intent it was started with.
 */
package app.core.pro.feature.vin.helper;

import android.app.Activity;

public class VinDiagnoseHelper {

    public static void finishDiagnose(Activity activity, boolean restart) {
        activity.finish();
        if (restart) {
            activity.startActivity(activity.getIntent());
        }
    }
}
