/*
 * Diagnose helpers: the device serial number, and the Matco edition switch.
 */
package core.common.app.util;

import android.app.Activity;
import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

import lib.common.core.prefs.PreferenceHelper;

public class DiagUtils {

    public static String getSerialNo(Activity activity) {
        return PreferenceHelper.getInstance(activity).getString("serialNo");
    }

    public static boolean isMatco(Context context) {
        return GDApplication.flag("isMatco");
    }
}
