/*
 * The app-wide helpers (AppUtils) under the names the tool-family page uses, with the checks of
 * that page: window mode, brand and item style of the build, and a double-tap guard.
 */
package base.lib.pro.utils;

import android.app.Activity;
import android.content.Context;

import app.util.AppUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

import e.h.x.h.diagnose.AppConfig;

import java.util.Map;

public class CommonUtils extends AppUtils {

    public static long lastClickTime;

    public static Map<String, Boolean> getInstallStates(Context context, String... packageNames) {
        return checkPackagesInstalled(context, packageNames);
    }

    public static Map<String, Boolean> getInstallMap(Context context, String... packageNames) {
        return checkPackagesInstalled(context, packageNames);
    }

    public static int getAttrResId(Context context, int attr) {
        return resolveAttrResId(context, attr);
    }

    public static boolean isImmoProgAvailable(MainActivity mainActivity) {
        return isImmoProgReady(mainActivity);
    }

    /** Starts a function of the diagnostic software (e.g. "RESETPROG"). */
    public static void startFunction(Activity activity, String function) {
        AppConfig.getInstance().launchModule(activity, function, 0);
    }

    /** The screen shares the display with another app. */
    public static boolean isWindowMode(Context context) {
        return context instanceof Activity && ((Activity) context).isInMultiWindowMode();
    }

    /** True for a tap within 500 ms of the one before. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }

    public static boolean isEuroVersion(Context context) { return GDApplication.flag("isEuroVersion"); }
    public static boolean isAlternateBrand(Context context) { return GDApplication.flag("isAlternateBrand"); }
    public static boolean isAlternateItemStyle(Context context) { return GDApplication.flag("isAlternateItemStyle"); }
}
