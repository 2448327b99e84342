/*
 * App-wide helpers: tips, theme attributes, installed companion apps, and the edition predicates
 * (answered by GDApplication's edition switches).
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;

import app.account.LoginUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

import com.renvenix.x431pro.activity.MainActivity;
import com.vendor.app.module.account.bean.AccountBean;

import e.h.h.g.ToastUtils;
import lib.common.core.prefs.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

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
    // Companion apps (tools pages): installed and enabled state, one entry for every name asked.

    /** Whether the app of that package is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        return getApplicationInfo(context, packageName) != null;
    }

    static ApplicationInfo getApplicationInfo(Context context, String packageName) {
        if (packageName == null) {
            return null;
        }
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** package -> installed, for each name. */
    public static Map<String, Boolean> checkPackagesInstalled(Context context, String... packageNames) {
        Map<String, Boolean> installed = new LinkedHashMap<String, Boolean>();
        for (String packageName : packageNames) {
            installed.put(packageName, isAppInstalled(context, packageName));
        }
        return installed;
    }

    /** Same as checkPackagesInstalled. */
    public static Map<String, Boolean> checkAppsInstalled(Context context, String... packageNames) {
        return checkPackagesInstalled(context, packageNames);
    }

    /** package -> installed and not disabled on the device, for each name. */
    public static Map<String, Boolean> checkPackagesEnabled(Context context, String... packageNames) {
        Map<String, Boolean> enabled = new LinkedHashMap<String, Boolean>();
        for (String packageName : packageNames) {
            ApplicationInfo info = getApplicationInfo(context, packageName);
            enabled.put(packageName, info != null && info.enabled);
        }
        return enabled;
    }

    /** Immobilizer programming runs in the diagnosis host (the MainActivity group): ready only inside it. */
    public static boolean isImmoProgReady(MainActivity mainActivity) {
        return mainActivity != null && !mainActivity.isFinishing();
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** Theme attribute of the about entry's icon. */
    public static int getIconAttr(Context context) {
        return R.attr.selector_about;
    }

    /** The online version sells software and activation cards (orders, card status). */
    public static boolean isOnlineVersion(Context context) { return GDApplication.flag("isOnlineVersion"); }
    public static boolean isCardStatusSupported() { return GDApplication.flag("isCardStatusSupported"); }

    // Edition predicates of the tools pages.
    public static boolean isEuroBasicEdition(Context context) { return GDApplication.flag("isEuroBasicEdition"); }
    public static boolean isEuroTpmsEdition(Context context) { return GDApplication.flag("isEuroTpmsEdition"); }
    public static boolean isEuroPro5Edition(Context context) { return GDApplication.flag("isEuroPro5Edition"); }
    public static boolean isNoBatteryEdition(Context context) { return GDApplication.flag("isNoBatteryEdition"); }
    public static boolean isEurotab3(Context context) { return GDApplication.flag("isEurotab3"); }
    public static boolean isBrowserOnlyEdition(Context context) { return GDApplication.flag("isBrowserOnlyEdition"); }
    public static boolean showsDtcTool(Context context) { return GDApplication.flag("showsDtcTool"); }
    public static boolean isHomeToolsEdition(Context context) { return GDApplication.flag("isHomeToolsEdition"); }
    public static boolean isHomeToolsLiteEdition(Context context) { return GDApplication.flag("isHomeToolsLiteEdition"); }
    public static boolean isEuroIconEdition(Context context) { return GDApplication.flag("isEuroIconEdition"); }
    public static boolean usesBst360NewIcon(Context context) { return GDApplication.flag("usesBst360NewIcon"); }
    public static boolean isImmoDisabledEdition(Context context) { return GDApplication.flag("isImmoDisabledEdition"); }
    public static boolean isImmoHiddenEdition(Context context) { return GDApplication.flag("isImmoHiddenEdition"); }
    public static boolean isImmoExcludedEdition(Context context) { return GDApplication.flag("isImmoExcludedEdition"); }
    public static boolean isImmoRemovedEdition(Context context) { return GDApplication.flag("isImmoRemovedEdition"); }
    public static boolean isEuroImmoEdition(Context context) { return GDApplication.flag("isEuroImmoEdition"); }
    public static boolean isEuroToolboxEdition(Context context) { return GDApplication.flag("isEuroToolboxEdition"); }
    public static boolean isEuroRegionEdition(Context context) { return GDApplication.flag("isEuroRegionEdition"); }
    public static boolean isEuroDefaultEdition() { return GDApplication.flag("isEuroDefaultEdition"); }
    public static boolean showsCat601s(Context context) { return GDApplication.flag("showsCat601s"); }
    public static boolean supportsMultiWindowColumns(Context context) { return GDApplication.flag("supportsMultiWindowColumns"); }
    /** The colour a theme attribute points at (the attribute's colour resource, or its colour value). */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId, context.getTheme()) : value.data;
    }

    /** The drawable or other resource a theme attribute points at, 0 when the theme has none. */
    public static int getThemeResourceId(Context context, int attr) {
        return resolveAttrResId(context, attr);
    }

    /** 0 on a small screen (narrower than 600 dp), 1 on a tablet. */
    public static int getDeviceType(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600 ? 0 : 1;
    }

    public static void startActivity(Activity activity, Class<?> activityClass, Intent intent) {
        Intent start = intent == null ? new Intent() : intent;
        start.setClass(activity, activityClass);
        activity.startActivity(start);
    }

    /** An id of this installation for when the device has none: made once, then kept. */
    public static String getFallbackDeviceId(Context context) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        String id = prefs.getString("fallback_device_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.putString("fallback_device_id", id);
        }
        return id;
    }

    /** The app's version name. */
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The signed-in account (stored at sign-in), or an empty one when nobody signed in. */
    public static AccountBean getAccount() {
        AccountBean account = PreferenceHelper.getInstance(GDApplication.getAppContext()).getObject(AccountBean.class);
        return account == null ? new AccountBean() : account;
    }

    /** The account signed in with a phone number rather than an e-mail address. */
    public static boolean isPhoneAccount() {
        AccountBean account = getAccount();
        return !TextUtils.isEmpty(account.getTelephone()) && TextUtils.isEmpty(account.getEmail());
    }
}
