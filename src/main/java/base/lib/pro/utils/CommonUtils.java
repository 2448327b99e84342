/*
 * Common checks and starts of the car screen: whether a diagnose can start (a connector linked),
 * the app language, the exit tip, and the edition switches of its search and lists.
 */
package base.lib.pro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvenix.x431pro.activity.GDApplication;

import e.h.h.g.ToastUtils;
import e.h.h.g.j.LanguageUtils;
import lib.common.core.prefs.PreferenceHelper;

public class CommonUtils {

    /** A diagnose can start: a connector is linked. */
    public static boolean canStartDiagnose(Activity activity) {
        return PreferenceHelper.getInstance(activity).getBoolean("device_connected", false);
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
