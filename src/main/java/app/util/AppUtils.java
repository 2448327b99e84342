/*
 * App-wide helpers: tips, theme attributes, installed companion apps, and the edition predicates
 * (answered by GDApplication's edition switches).
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;

import app.account.LoginUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import e.h.h.g.ToastUtils;
import lib.common.core.prefs.PreferenceHelper;

public class AppUtils {

    /** Tells the user that the named function is not available in this app. */
    public static void showUnavailableTip(Activity activity, String function) {
        ToastUtils.show(activity, activity.getString(R.string.function_unavailable_tip, function));
    }

    /** The resource id a theme attribute points at, 0 when the theme does not define it. */
    public static int resolveAttrResId(Context context, int attr) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }

    /** Online customer support is offered when the server enabled it for this device. */
    public static boolean hasOnlineSupport(Context context) {
        return PreferenceHelper.getInstance(context).getBoolean("enable_online_service", false);
    }

    /** The home screen runs its resume check for a signed-in user. */
    public static boolean shouldCheckOnResume(Context context) {
        return "1".equals(PreferenceHelper.getInstance(context).getString("login_state", "0"));
    }

    public static boolean onlineProgrammingReady;

    /** Prepares online programming (enabled by the stored flag). */
    public static void initOnlineProgramming() {
        onlineProgrammingReady = true;
    }

    /** Signed in (LoginUtils). */
    public static boolean isLoggedIn(Context context) {
        return LoginUtils.isLoggedIn(context);
    }

    /** Serial number of the active device (preference "serialNo"). */
    public static String getSerialNo(Context context) {
        return PreferenceHelper.getInstance(context).getString("serialNo");
    }

    /** Key that signs the user's service requests: the signed-in user's token. */
    public static String getSignKey(Context context) {
        return PreferenceHelper.getInstance(context).getString("token");
    }

    // Edition and device predicates of the upgrade loader (SoftUpgradeLoader).
    public static boolean isSoftNameTranslated(Context context) { return GDApplication.flag("isSoftNameTranslated"); }
    public static boolean isCountrySwitchEdition(Context context) { return GDApplication.flag("isCountrySwitchEdition"); }
    public static boolean isDomesticEdition(Context context) { return GDApplication.flag("isDomesticEdition"); }
    public static boolean isSingleBrandEdition(Context context) { return GDApplication.flag("isSingleBrandEdition"); }
    public static boolean isBrandGroupEdition(Context context) { return GDApplication.flag("isBrandGroupEdition"); }
    public static boolean isNoEndoscopeDevice(Context context) { return GDApplication.flag("isNoEndoscopeDevice"); }
    public static boolean isConnectAppDevice(Context context) { return GDApplication.flag("isConnectAppDevice"); }
    public static boolean isPad2ToolsDevice(Context context) { return GDApplication.flag("isPad2ToolsDevice"); }
    public static boolean isLiteToolsDevice(Context context) { return GDApplication.flag("isLiteToolsDevice"); }
    public static boolean isStatusCheckDevice(Context context) { return GDApplication.flag("isStatusCheckDevice"); }
    public static boolean isBatteryToolDevice(Context context) { return GDApplication.flag("isBatteryToolDevice"); }
    public static boolean isBatteryProbeDevice(Context context) { return GDApplication.flag("isBatteryProbeDevice"); }
    public static boolean isInsulationTesterDevice(Context context) { return GDApplication.flag("isInsulationTesterDevice"); }
    public static boolean isBstDevice(Context context) { return GDApplication.flag("isBstDevice"); }
    public static boolean isBstProDevice(Context context) { return GDApplication.flag("isBstProDevice"); }
    public static boolean isBstLiteDevice(Context context) { return GDApplication.flag("isBstLiteDevice"); }
    public static boolean isBstPlusDevice(Context context) { return GDApplication.flag("isBstPlusDevice"); }
    public static boolean isBstBundleDevice(Context context) { return GDApplication.flag("isBstBundleDevice"); }
    public static boolean isNoSensorboxDevice(Context context) { return GDApplication.flag("isNoSensorboxDevice"); }
    public static boolean isClampOnlyDevice(Context context) { return GDApplication.flag("isClampOnlyDevice"); }
    public static boolean isSensorScopeDevice(Context context) { return GDApplication.flag("isSensorScopeDevice"); }
    public static boolean isCatTesterDevice(Context context) { return GDApplication.flag("isCatTesterDevice"); }
    public static boolean isScope2Device(Context context) { return GDApplication.flag("isScope2Device"); }
    public static boolean isPad2ScopeDevice(Context context) { return GDApplication.flag("isPad2ScopeDevice"); }
    public static boolean isScopeCatDevice(Context context) { return GDApplication.flag("isScopeCatDevice"); }
    public static boolean isNoMultimeterDevice(Context context) { return GDApplication.flag("isNoMultimeterDevice"); }
    public static boolean isNoClampDevice(Context context) { return GDApplication.flag("isNoClampDevice"); }
    public static boolean isMultimeterClampDevice(Context context) { return GDApplication.flag("isMultimeterClampDevice"); }
    public static boolean isRedToolsDevice(Context context) { return GDApplication.flag("isRedToolsDevice"); }
    public static boolean isUpdateInfoDisabled(Context context) { return GDApplication.flag("isUpdateInfoDisabled"); }
    public static boolean isOfflineDevice(Context context) { return GDApplication.flag("isOfflineDevice"); }
    public static boolean isPad2Series() { return GDApplication.flag("isPad2Series"); }

    /**
     * The software name in the app's language: the string resource "soft_name_" + the name (letters
     * and digits, lower case, others as "_"), or the name itself when there is none.
     */
    public static String translateSoftName(Context context, String softName) {
        if (softName == null) {
            return null;
        }
        String key = "soft_name_" + softName.toLowerCase().replaceAll("[^a-z0-9]", "_");
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? softName : context.getString(id);
    }
}
