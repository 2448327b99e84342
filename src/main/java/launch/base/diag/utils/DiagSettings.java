/*
 * Diagnose settings of the car screen: VIN input and scanning permissions, the heavy-duty device,
 * and the look switches of the tab strip.
 */
package launch.base.diag.utils;

import android.app.Activity;
import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

import app.util.AppUtils;
import e.h.h.g.ToastUtils;

public class DiagSettings {

    /** Whether the VIN functions are allowed (the camera permission for scanning). */
    public static boolean checkVinPermission(Activity activity, int request) {
        return AppUtils.checkPermission(activity, request);
    }

    /** A VIN scanner is at hand: the scanner app is installed. */
    public static boolean isVinScanAvailable(Activity activity) {
        return activity.getPackageManager().getLaunchIntentForPackage(launch.base.device.launcher.AppLauncher.VIN_SCANNER_PACKAGE) != null;
    }

    public static void showMessage(Activity activity, String message) {
        ToastUtils.show(activity, message);
    }

    /** The device is a heavy-duty one (a heavy-duty serial number is saved). */
    public static boolean isHeavyDuty(Context context) {
        return !lib.common.core.prefs.PreferenceHelper.getInstance(context).getString("heavydutySerialNo", "").isEmpty()
                && GDApplication.flag("isHeavyDutyDevice");
    }

    public static boolean isClassicTheme(Context context) {
        return GDApplication.flag("isClassicTheme");
    }

    public static boolean isHomeStyle(Context context) {
        return GDApplication.flag("isHomeStyle");
    }

    public static boolean isLargeScreen(Context context) {
        return GDApplication.flag("isLargeScreen");
    }

    public static boolean isTabGroupingDisabled(Context context) {
        return GDApplication.flag("isTabGroupingDisabled");
    }

    public static boolean isVinInputDisabled(Context context) {
        return GDApplication.flag("isVinInputDisabled");
    }
}
