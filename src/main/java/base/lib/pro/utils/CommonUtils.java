/*
 * The app-wide helpers (AppUtils) under the names the tool-family page and the car brand screen
 * use, with their checks: window mode, brand and item style of the build, a double-tap guard,
 * whether a diagnose can start (a connector linked), the app language and the exit tip.
 */
package base.lib.pro.utils;

import android.app.Activity;
import android.content.Context;

import app.util.AppUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

import e.h.x.h.diagnose.AppConfig;

import java.util.Map;
import android.content.Intent;
import android.os.Bundle;
import e.h.h.g.ToastUtils;
import e.h.h.g.j.LanguageUtils;
import lib.common.core.prefs.PreferenceHelper;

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

    /** A diagnose can start: a connector is linked. */
    public static boolean canStartDiagnose(Activity activity) {
        return AppUtils.isDeviceReady(activity);
    }

    /** Checks the connector link; tells the user when there is none. */
    public static boolean checkConnectState(Activity activity, int mode) {
        boolean linked = canStartDiagnose(activity);
        if (!linked) {
            ToastUtils.show(activity, com.renvenix.x431.diag.R.string.connect_service_failed);
        }
        return linked;
    }

    public static String getLanguage(Context context) {
        return LanguageUtils.getLanguage();
    }

    /** The id under which this device's statistics are counted (its serial number). */
    public static String getStatsId(Context context) {
        return PreferenceHelper.getInstance(context).getString("serialNo");
    }

    public static boolean isExitTipShown(Context context) {
        return PreferenceHelper.getInstance(context).getBoolean("exit_tip_shown", false);
    }

    public static void openActivity(Activity activity, Class<?> activityClass, Bundle extras) {
        activity.startActivity(new Intent(activity, activityClass).putExtras(extras));
    }

    public static void launchActivity(Activity activity, Class<?> activityClass, Bundle extras) {
        openActivity(activity, activityClass, extras);
    }

    public static boolean hasExitTip(Context context) {
        return GDApplication.flag("hasExitTip");
    }

    public static boolean isArtiMini(Context context) {
        return GDApplication.flag("isArtiMini");
    }

    public static boolean isArtiMiniPro(Context context) {
        return GDApplication.flag("isArtiMiniPro");
    }

    public static boolean isSearchDisabled(Context context) {
        return GDApplication.flag("isSearchDisabled");
    }

    public static boolean isShowAllCars(Context context) {
        return GDApplication.flag("isShowAllCars");
    }
}
