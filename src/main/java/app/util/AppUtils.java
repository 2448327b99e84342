/*
 * App-wide helpers: tips, theme attributes, installed companion apps, the device's serial number
 * and network, merged vehicle software (a parent package whose folder lists its child packages in
 * merge.ini; a child's folder names its parent in parent.ini), and the edition predicates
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

/**
 * The class holds only static members; the one-line predicates pass GDApplication.flag a key
 * spelled like their own name and ignore their Context or Activity argument.
 */
public class AppUtils {

    /** Tells the user that the named function is not available in this app. */
    public static void showUnavailableTip(Activity activity, String function) {
        // The function name fills the placeholder of the string resource function_unavailable_tip,
        // so the string must keep exactly one format argument.
        ToastUtils.show(activity, activity.getString(R.string.function_unavailable_tip, function));
    }

    /** The resource id a theme attribute points at, 0 when the theme does not define it. */
    public static int resolveAttrResId(Context context, int attr) {
        TypedValue value = new TypedValue();
        // resolveAttribute follows references (the true argument); resourceId stays 0 when the
        // attribute holds a literal value such as an inline colour, so that case also answers 0.
        return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }

    /** Online customer support is offered when the server enabled it for this device. */
    public static boolean hasOnlineSupport(Context context) {
        // A preference that was never written reads as false, so online support stays hidden until
        // the server's setting is stored.
        return PreferenceHelper.getInstance(context).getBoolean("enable_online_service", false);
    }

    /** The home screen runs its resume check for a signed-in user. */
    public static boolean shouldCheckOnResume(Context context) {
        // The login state is stored as text: only "1" counts as signed in, and a missing value
        // falls back to "0".
        return "1".equals(PreferenceHelper.getInstance(context).getString("login_state", "0"));
    }

    /**
     * Shared across the process and set only by initOnlineProgramming; nothing in this class
     * resets it to false.
     */
    public static boolean onlineProgrammingReady;

    /** Prepares online programming (enabled by the stored flag). */
    public static void initOnlineProgramming() {
        // Sets the flag unconditionally; calling it again has no further effect.
        onlineProgrammingReady = true;
    }

    /** Signed in (LoginUtils). */
    public static boolean isLoggedIn(Context context) {
        return LoginUtils.isLoggedIn(context);
    }

    /** Serial number of the active device (preference "serialNo"). */
    public static String getSerialNo(Context context) {
        // BaseAction.appendCommonParams sends this value as "serialNo" on every service request.
        return PreferenceHelper.getInstance(context).getString("serialNo");
    }

    /** Key that signs the user's service requests: the signed-in user's token. */
    public static String getSignKey(Context context) {
        // BaseAction.buildSignedUrl appends a key like this one to the sorted parameter text
        // before taking the MD5 digest.
        return PreferenceHelper.getInstance(context).getString("token");
    }

    // Edition and device predicates of the upgrade loader (SoftUpgradeLoader).
    public static boolean isSoftNameTranslated(Context context) { return GDApplication.flag("isSoftNameTranslated"); }
    public static boolean isCountrySwitchEdition(Context context) { return GDApplication.flag("isCountrySwitchEdition"); }
    /**
     * Like the predicates around it, this answer depends only on the build's edition switch, not
     * on the context passed in.
     */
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
    /**
     * Takes no context, so it can be called where none is at hand; the flag lookup is the same as
     * in the other predicates.
     */
    public static boolean isPad2Series() { return GDApplication.flag("isPad2Series"); }

    /**
     * The software name in the app's language: the string resource "soft_name_" + the name (letters
     * and digits, lower case, others as "_"), or the name itself when there is none.
     */
    public static String translateSoftName(Context context, String softName) {
        // A null name passes through as null rather than failing in toLowerCase.
        if (softName == null) {
            return null;
        }
        // Every character outside a to z and 0 to 9 becomes an underscore: "Land Rover-2" gives
        // "land rover-2" in lower case and then the key "soft_name_land_rover_2".
        String key = "soft_name_" + softName.toLowerCase().replaceAll("[^a-z0-9]", "_");
        // getIdentifier looks the string up by name in this package and returns 0 when no resource
        // has that name.
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        // Without a translation the original name is shown unchanged, so adding a string resource
        // with the key is enough to translate a name.
        return id == 0 ? softName : context.getString(id);
    }
    // Companion apps (tools pages): installed and enabled state, one entry for every name asked.

    /** Whether the app of that package is installed. */
    public static boolean isAppInstalled(Context context, String packageName) {
        return getApplicationInfo(context, packageName) != null;
    }

    static ApplicationInfo getApplicationInfo(Context context, String packageName) {
        // A null package name counts as not installed instead of reaching the package manager.
        if (packageName == null) {
            return null;
        }
        try {
            // Flags 0 ask for no extra metadata; NameNotFoundException means the package is not on
            // the device, which the catch turns into null.
            return context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** package -> installed, for each name. */
    public static Map<String, Boolean> checkPackagesInstalled(Context context, String... packageNames) {
        // LinkedHashMap keeps the order the names were asked in; a name asked twice keeps a single
        // entry, since both lookups give the same answer.
        Map<String, Boolean> installed = new LinkedHashMap<String, Boolean>();
        for (String packageName : packageNames) {
            installed.put(packageName, isAppInstalled(context, packageName));
        }
        return installed;
    }

    /** Same as checkPackagesInstalled. */
    public static Map<String, Boolean> checkAppsInstalled(Context context, String... packageNames) {
        // Kept as a second name for the same check; it returns exactly what checkPackagesInstalled
        // returns.
        return checkPackagesInstalled(context, packageNames);
    }

    /** package -> installed and not disabled on the device, for each name. */
    public static Map<String, Boolean> checkPackagesEnabled(Context context, String... packageNames) {
        Map<String, Boolean> enabled = new LinkedHashMap<String, Boolean>();
        for (String packageName : packageNames) {
            ApplicationInfo info = getApplicationInfo(context, packageName);
            // An app that is missing and an app the user disabled both answer false, so callers
            // cannot tell the two cases apart from this map.
            enabled.put(packageName, info != null && info.enabled);
        }
        return enabled;
    }

    /**
     * Immobilizer programming runs in the diagnosis host, which its launch starts from any screen:
     * ready unless the MainActivity group the page runs in is closing.
     */
    public static boolean isImmoProgReady(MainActivity mainActivity) {
        // A null activity counts as ready; only an activity that is finishing blocks the launch.
        return mainActivity == null || !mainActivity.isFinishing();
    }

    public static String formatDate(long time, String pattern) {
        // Makes a new formatter on each call, in the device's default locale; time is in epoch
        // milliseconds, and an invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** Theme attribute of the about entry's icon. */
    public static int getIconAttr(Context context) {
        // Always the same attribute, whatever the context; the theme decides which drawable it
        // resolves to.
        return R.attr.selector_about;
    }

    /** The online version sells software and activation cards (orders, card status). */
    public static boolean isOnlineVersion(Context context) { return GDApplication.flag("isOnlineVersion"); }
    /**
     * Takes no context, unlike isOnlineVersion above; both read only the edition switch.
     */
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
    /**
     * Takes no context; the answer is fixed by the build's switch.
     */
    public static boolean isEuroDefaultEdition() { return GDApplication.flag("isEuroDefaultEdition"); }
    public static boolean showsCat601s(Context context) { return GDApplication.flag("showsCat601s"); }
    public static boolean supportsMultiWindowColumns(Context context) { return GDApplication.flag("supportsMultiWindowColumns"); }
    /** The colour a theme attribute points at (the attribute's colour resource, or its colour value). */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        // An attribute the theme lacks answers 0, which as a colour int is fully transparent.
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        // A nonzero resourceId means the attribute points at a colour resource, read here with the
        // theme applied; otherwise data holds the literal colour. An attribute pointing at a
        // resource that is not a colour makes getColor throw Resources.NotFoundException.
        return value.resourceId != 0 ? context.getResources().getColor(value.resourceId, context.getTheme()) : value.data;
    }

    /** The drawable or other resource a theme attribute points at, 0 when the theme has none. */
    public static int getThemeResourceId(Context context, int attr) {
        // Same result as resolveAttrResId; kept under this name for its callers.
        return resolveAttrResId(context, attr);
    }

    /** 0 on a small screen (narrower than 600 dp), 1 on a tablet. */
    public static int getDeviceType(Context context) {
        // smallestScreenWidthDp is the smaller screen side, so rotating the device does not change
        // the answer: a 411 dp phone gives 0, an 800 dp tablet gives 1, and exactly 600 dp counts
        // as a tablet.
        return context.getResources().getConfiguration().smallestScreenWidthDp < 600 ? 0 : 1;
    }

    public static void startActivity(Activity activity, Class<?> activityClass, Intent intent) {
        // A caller's intent is reused and changed in place: setClass replaces any component it
        // already named, while its extras and flags are kept.
        Intent start = intent == null ? new Intent() : intent;
        start.setClass(activity, activityClass);
        activity.startActivity(start);
    }

    /** An id of this installation for when the device has none: made once, then kept. */
    public static String getFallbackDeviceId(Context context) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        // The empty default marks an id that was never stored; once generated, the UUID is
        // persisted and returned on every later call.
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
            // versionName comes from the manifest; the NameNotFoundException path answers an empty
            // string rather than null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The signed-in account (stored at sign-in), or an empty one when nobody signed in. */
    public static AccountBean getAccount() {
        // Reads the account object stored under its class; when nothing is stored, a fresh empty
        // AccountBean is returned, so callers never see null.
        AccountBean account = PreferenceHelper.getInstance(GDApplication.getAppContext()).getObject(AccountBean.class);
        return account == null ? new AccountBean() : account;
    }

    /** The account signed in with a phone number rather than an e-mail address. */
    public static boolean isPhoneAccount() {
        AccountBean account = getAccount();
        // An account with both a phone number and an e-mail address answers false, and so does one
        // with neither.
        return !TextUtils.isEmpty(account.getTelephone()) && TextUtils.isEmpty(account.getEmail());
    }

    public static String getSerialNo(Activity activity) {
        // The cast selects the Context overload; without it this method would call itself.
        return getSerialNo((Context) activity);
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        android.net.ConnectivityManager manager = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both read as offline.
        android.net.NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isBlank(String text) {
        // Text made only of whitespace counts as blank, since trim removes it first.
        return text == null || text.trim().isEmpty();
    }

    /** Empty, or the text "null" a server sends for a missing value. */
    public static boolean isNullText(String text) {
        // isBlank runs first, so text is non-null before trim; " NULL " counts as null text
        // because the comparison ignores case and surrounding spaces.
        return isBlank(text) || "null".equalsIgnoreCase(text.trim());
    }

    /**
     * One timestamp shared by every caller across the process, so a fast click on one screen also
     * counts against the next click anywhere else.
     */
    static long lastFastClick;

    /** True for a click within interval ms of the previous accepted one. */
    public static synchronized boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        // With interval 500 and the last accepted click at 1000 ms, a click at 1300 is fast (300 <
        // 500) and leaves the stamp at 1000; a click at 1600 is accepted and moves the stamp to
        // 1600. Rejected clicks never extend the window.
        if (now - lastFastClick < interval) {
            return true;
        }
        lastFastClick = now;
        return false;
    }

    public static String formatTime(long time, String pattern) {
        // Same as formatDate; kept under this name for its callers.
        return formatDate(time, pattern);
    }

    /** The screen can refresh its lists in place (it is still shown). */
    public static boolean canRefreshInPlace(Activity activity) {
        // A null activity and one that is finishing both answer false.
        return activity != null && !activity.isFinishing();
    }

    /**
     * A diagnostic connector is linked: the VCI of the device's serial number answers the
     * connector reader now (no hardware-info folder, so a copy read before does not count).
     */
    public static boolean isDeviceReady(Activity activity) {
        try {
            // Asks the reader for the serial number stored under "serialNo" (empty when none is
            // stored); any exception it throws counts as no device, so this check never fails the
            // caller.
            return com.mopub.common.util.DeviceUtils.getInstance().getDPUHardwareInfo(PreferenceHelper.getInstance(activity).getString("serialNo", ""), "") != null;
        } catch (Exception e) {
            return false;
        }
    }

    /** Whether the app holds the permission of that request (0: camera); if not, asks the user for it under that request code. */
    public static boolean checkPermission(Activity activity, int request) {
        // Request code 0 asks for the camera; any other code asks for fine location.
        String permission = request == 0 ? android.Manifest.permission.CAMERA : android.Manifest.permission.ACCESS_FINE_LOCATION;
        // checkSelfPermission and requestPermissions are instance methods available from API 23
        // on.
        if (activity.checkSelfPermission(permission) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request is asynchronous: the answer arrives in the activity's
        // onRequestPermissionsResult under the same request code, so false here means the caller
        // must wait for that callback.
        activity.requestPermissions(new String[]{permission}, request);
        return false;
    }

    public static void launchActivity(Activity activity, Class<?> activityClass, android.os.Bundle extras) {
        android.content.Intent intent = new android.content.Intent(activity, activityClass);
        // Null extras start the activity with a bare intent; otherwise the bundle's entries are
        // copied into the intent.
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }

    public static void showMessage(Activity activity, String message) {
        ToastUtils.show(activity, message);
    }

    /** The grid position the heavy-duty reset page highlights (-1: none). */
    public static int selectedPosition = -1;

    public static boolean isSelectedPosition(int position) {
        // With the default -1, no non-negative grid position matches, so nothing is highlighted.
        return position == selectedPosition;
    }

    /**
     * Reads a small text file of the vehicle folder one entry per line, trimmed, with blank lines
     * dropped.
     */
    static java.util.List<String> readLines(String folder, String file) {
        java.util.List<String> lines = new java.util.ArrayList<String>();
        // A missing folder or a path that is not a regular file gives an empty list rather than an
        // error, so callers only need to test for emptiness.
        if (folder == null) {
            return lines;
        }
        java.io.File f = new java.io.File(folder, file);
        if (!f.isFile()) {
            return lines;
        }
        // FileReader decodes with the platform's default charset.
        try (java.io.BufferedReader reader = new java.io.BufferedReader(new java.io.FileReader(f))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        } catch (java.io.IOException e) {
            // A read error keeps whatever lines were collected before it, so a partly read file
            // yields a partial list.
            return lines;
        }
        return lines;
    }

    /** Whether the package in that folder is a child of a merged package. */
    public static boolean isMergedChild(String code, String vehiclePath) {
        // Any non-blank line in parent.ini marks the folder's package as a merged child; an empty
        // or missing file means it is not one.
        return !readLines(vehiclePath, "parent.ini").isEmpty();
    }

    /** The code of the merged package the child in that folder belongs to ("" if none). */
    public static String getMergedParentCode(String serialNo, String vehiclePath, String area) {
        java.util.List<String> lines = readLines(vehiclePath, "parent.ini");
        // The first non-blank line of parent.ini is taken as the parent's code; any later lines
        // are not read into the result.
        return lines.isEmpty() ? "" : lines.get(0);
    }

    public static String getMergeParentId(String serialNo, String vehiclePath, String areaId) {
        // Same as getMergedParentCode; kept under this name for its callers.
        return getMergedParentCode(serialNo, vehiclePath, areaId);
    }

    /** The child packages of the merged package in that folder. */
    public static java.util.List<String> getMergedChildCodes(String vehiclePath, String code) {
        // Each non-blank line of merge.ini is one child package code, in file order; a folder
        // without the file has no children.
        return readLines(vehiclePath, "merge.ini");
    }

    public static java.util.List<String> getMergedChildIds(String vehiclePath, String softPackageId) {
        // Same as getMergedChildCodes; kept under this name for its callers.
        return getMergedChildCodes(vehiclePath, softPackageId);
    }

    public static boolean canRefreshList(Context context) {
        return GDApplication.flag("canRefreshList");
    }

    public static boolean forcesCarIconTabs(Context context) {
        return GDApplication.flag("forcesCarIconTabs");
    }

    public static boolean hasCarSearch(Context context) {
        return GDApplication.flag("hasCarSearch");
    }

    public static boolean hasQrScanner(Context context) {
        return GDApplication.flag("hasQrScanner");
    }

    public static boolean hasSerialCheck(Context context) {
        return GDApplication.flag("hasSerialCheck");
    }

    /** A device serial number is registered (preference "serialNo"). */
    public static boolean hasSerialNo(Context context) {
        // A missing preference reads as empty, which counts as no serial number.
        return !PreferenceHelper.getInstance(context).getString("serialNo", "").isEmpty();
    }

    public static boolean hasSerialPrefixCheck(Context context) {
        return GDApplication.flag("hasSerialPrefixCheck");
    }

    public static boolean hidesCarIconTabs(Context context) {
        return GDApplication.flag("hidesCarIconTabs");
    }

    public static boolean isActionBlocked(Context context) {
        return GDApplication.flag("isActionBlocked");
    }

    public static boolean isArtiMini(Context context) {
        return GDApplication.flag("isArtiMini");
    }

    public static boolean isArtiMiniStyle(Context context) {
        return GDApplication.flag("isArtiMiniStyle");
    }

    public static boolean isAutoUpdateEnabled(Context context) {
        return GDApplication.flag("isAutoUpdateEnabled");
    }

    public static boolean isBlocked(Context context) {
        return GDApplication.flag("isBlocked");
    }

    public static boolean isCanAnalyzerSupported(Context context) {
        return GDApplication.flag("isCanAnalyzerSupported");
    }

    public static boolean isChinaDevice(Context context) {
        return GDApplication.flag("isChinaDevice");
    }

    /**
     * Takes no context; only the build's switch decides.
     */
    public static boolean isCnRemoteVersion() {
        return GDApplication.flag("isCnRemoteVersion");
    }

    public static boolean isCollapsibleSearch(Context context) {
        return GDApplication.flag("isCollapsibleSearch");
    }

    public static boolean isCompactEdition(Context context) {
        return GDApplication.flag("isCompactEdition");
    }

    public static boolean isCompactLayout(Context context) {
        return GDApplication.flag("isCompactLayout");
    }

    public static boolean isConfigUpdateBlocked() {
        return GDApplication.flag("isConfigUpdateBlocked");
    }

    public static boolean isCustomCarNameMode(Context context) {
        return GDApplication.flag("isCustomCarNameMode");
    }

    public static boolean isDealerEdition(Context context) {
        return GDApplication.flag("isDealerEdition");
    }

    public static boolean isDemoDevice(Context context) {
        return GDApplication.flag("isDemoDevice");
    }

    public static boolean isErpDevice(Context context) {
        return GDApplication.flag("isErpDevice");
    }

    public static boolean isErpResetMode(Context context) {
        return GDApplication.flag("isErpResetMode");
    }

    public static boolean isEuroProStyle(Context context) {
        return GDApplication.flag("isEuroProStyle");
    }

    public static boolean isEuroResetStyle(Context context) {
        return GDApplication.flag("isEuroResetStyle");
    }

    public static boolean isEventEnabled(Context context) {
        return GDApplication.flag("isEventEnabled");
    }

    public static boolean isFleetEdition(Context context) {
        return GDApplication.flag("isFleetEdition");
    }

    public static boolean isGridPageStyle(Context context) {
        return GDApplication.flag("isGridPageStyle");
    }

    public static boolean isHeavyDutyMode(Context context) {
        return GDApplication.flag("isHeavyDutyMode");
    }

    public static boolean isHelperMode() {
        return GDApplication.flag("isHelperMode");
    }

    public static boolean isIconGridMode(Context context) {
        return GDApplication.flag("isIconGridMode");
    }

    public static boolean isIconHeightReduced() {
        return GDApplication.flag("isIconHeightReduced");
    }

    public static boolean isLargeScreen(Context context) {
        return GDApplication.flag("isLargeScreen");
    }

    public static boolean isLiteVersion() {
        return GDApplication.flag("isLiteVersion");
    }

    public static boolean isLocalMode() {
        return GDApplication.flag("isLocalMode");
    }

    public static boolean isLogoBackground(Context context) {
        return GDApplication.flag("isLogoBackground");
    }

    public static boolean isLongClickDisabled(Context context) {
        return GDApplication.flag("isLongClickDisabled");
    }

    /**
     * Both overloads read the same flag; the compile-time type of the argument picks which one is
     * called.
     */
    public static boolean isMatcoTheme(Activity activity) {
        return GDApplication.flag("isMatcoTheme");
    }

    public static boolean isMatcoTheme(Context context) {
        return GDApplication.flag("isMatcoTheme");
    }

    public static boolean isMultiWindowLayout(Context context) {
        return GDApplication.flag("isMultiWindowLayout");
    }

    public static boolean isMultiWindowSupported(Context context) {
        return GDApplication.flag("isMultiWindowSupported");
    }

    public static boolean isOemEdition(Context context) {
        return GDApplication.flag("isOemEdition");
    }

    public static boolean isOfflineMode(Context context) {
        return GDApplication.flag("isOfflineMode");
    }

    public static boolean isPadLayout(Context context) {
        return GDApplication.flag("isPadLayout");
    }

    /**
     * Same flag as the Context overload below, so the two always agree.
     */
    public static boolean isPadStyle(Activity activity) {
        return GDApplication.flag("isPadStyle");
    }

    public static boolean isPadStyle(Context context) {
        return GDApplication.flag("isPadStyle");
    }

    public static boolean isPlateCheckEnabled(Context context) {
        return GDApplication.flag("isPlateCheckEnabled");
    }

    public static boolean isPreDiagCheckEnabled(Context context) {
        return GDApplication.flag("isPreDiagCheckEnabled");
    }

    public static boolean isPreDiagCheckReady(Context context) {
        return GDApplication.flag("isPreDiagCheckReady");
    }

    public static boolean isQrCodeAllowed(Context context) {
        return GDApplication.flag("isQrCodeAllowed");
    }

    public static boolean isQrScanEnabled(Context context) {
        return GDApplication.flag("isQrScanEnabled");
    }

    public static boolean isRecyclerLayout(Context context) {
        return GDApplication.flag("isRecyclerLayout");
    }

    public static boolean isRedTheme(Context context) {
        return GDApplication.flag("isRedTheme");
    }

    public static boolean isRedirectEnabled(Context context) {
        return GDApplication.flag("isRedirectEnabled");
    }

    public static boolean isResetGroupDevice(Context context) {
        return GDApplication.flag("isResetGroupDevice");
    }

    public static boolean isResetTabEnabled(Context context) {
        return GDApplication.flag("isResetTabEnabled");
    }

    /**
     * Same flag as the Context overload below, so the two always agree.
     */
    public static boolean isRestricted(Activity activity) {
        return GDApplication.flag("isRestricted");
    }

    public static boolean isRestricted(Context context) {
        return GDApplication.flag("isRestricted");
    }

    public static boolean isSearchDisabled(Context context) {
        return GDApplication.flag("isSearchDisabled");
    }

    public static boolean isSearchHiddenForTab(Context context) {
        return GDApplication.flag("isSearchHiddenForTab");
    }

    public static boolean isSerialMonitorEnabled(Context context) {
        return GDApplication.flag("isSerialMonitorEnabled");
    }

    public static boolean isSeriesTabEnabled(Context context) {
        return GDApplication.flag("isSeriesTabEnabled");
    }

    public static boolean isSimpleMode(Activity activity) {
        return GDApplication.flag("isSimpleMode");
    }

    public static boolean isSmallScreen(Context context) {
        return GDApplication.flag("isSmallScreen");
    }

    public static boolean isStandalone() {
        return GDApplication.flag("isStandalone");
    }

    public static boolean isThemedHome(Context context) {
        return GDApplication.flag("isThemedHome");
    }

    public static boolean isTitleMenuEnabled(Context context) {
        return GDApplication.flag("isTitleMenuEnabled");
    }

    /** The car screen's search bar sits in the title, unless the edition has its box above the tabs (hasCarSearch). */
    public static boolean isTitleSearchEnabled(Context context) {
        // Both conditions must hold: the edition switch on and no separate search box
        // (hasCarSearch); turning hasCarSearch on therefore turns this off too.
        return GDApplication.flag("isTitleSearchEnabled") && !hasCarSearch(context);
    }

    public static boolean isWideHeader(Context context) {
        return GDApplication.flag("isWideHeader");
    }

    public static boolean isWorkshopEdition(Context context) {
        return GDApplication.flag("isWorkshopEdition");
    }

    public static boolean needsCarListFilter(Context context) {
        return GDApplication.flag("needsCarListFilter");
    }

    public static boolean needsCarListMap(Context context) {
        return GDApplication.flag("needsCarListMap");
    }

    public static boolean needsNetwork(Context context) {
        return GDApplication.flag("needsNetwork");
    }

    public static boolean needsVersionSelect(Context context) {
        return GDApplication.flag("needsVersionSelect");
    }

    public static boolean useAltItemLayout(Context context) {
        return GDApplication.flag("useAltItemLayout");
    }

    public static boolean useAlternateCarName(Context context) {
        return GDApplication.flag("useAlternateCarName");
    }

    public static boolean useAlternateConfig() {
        return GDApplication.flag("useAlternateConfig");
    }

    public static boolean useAlternateIconLayout(Context context) {
        return GDApplication.flag("useAlternateIconLayout");
    }

    public static boolean useCustomDiagTitle(Context context) {
        return GDApplication.flag("useCustomDiagTitle");
    }

    public static boolean useGrayTabBackground(Activity activity) {
        return GDApplication.flag("useGrayTabBackground");
    }

    public static boolean useGroupTitle(Context context) {
        return GDApplication.flag("useGroupTitle");
    }

    public static boolean useRecyclerCarPage(Context context) {
        return GDApplication.flag("useRecyclerCarPage");
    }

    public static boolean useThemeBackground(Activity activity) {
        return GDApplication.flag("useThemeBackground");
    }

    public static boolean usesCarIconManager(Context context) {
        return GDApplication.flag("usesCarIconManager");
    }

    public static boolean usesCustomItemLayout(Context context) {
        return GDApplication.flag("usesCustomItemLayout");
    }

    public static boolean usesDiagTabsTitle(Context context) {
        return GDApplication.flag("usesDiagTabsTitle");
    }

    public static boolean usesPageAdapter(Context context) {
        return GDApplication.flag("usesPageAdapter");
    }

    public static boolean watchesMultiWindow(Context context) {
        return GDApplication.flag("watchesMultiWindow");
    }

    /** The resource a theme attribute points at (0 when the theme has none). */
    public static int getAttrResId(Context context, int attr) {
        // This method and the three below all return resolveAttrResId's answer; they differ only
        // in name.
        return resolveAttrResId(context, attr);
    }

    public static int getAttrResource(Context context, int attr) {
        return resolveAttrResId(context, attr);
    }

    public static int getAttrResourceId(Context context, int attr) {
        return resolveAttrResId(context, attr);
    }

    public static int getThemeResId(Context context, int attr) {
        return resolveAttrResId(context, attr);
    }

    /** A text size dimension in scaled pixels. */
    public static int getTextSize(Activity activity, int dimenRes) {
        // getDimension gives pixels, and dividing by scaledDensity gives scaled pixels: 24 px at a
        // scaled density of 1.5 gives 16. The result is rounded to the nearest whole number.
        return Math.round(activity.getResources().getDimension(dimenRes) / activity.getResources().getDisplayMetrics().scaledDensity);
    }

    /** Whether the serial number is the heavy-duty device's one. */
    public static boolean isHeavydutySerial(String serialNo, Context context) {
        // A null serial number never matches; otherwise it must equal the stored heavy-duty serial
        // number exactly.
        return serialNo != null && serialNo.equals(PreferenceHelper.getInstance(context).getString("heavydutySerialNo"));
    }

    /** Puts the value first in the comma-separated list kept under that key (no repeats, 20 at most). */
    public static void appendToList(Context context, String value, String key) {
        java.util.List<String> values = new java.util.ArrayList<String>();
        values.add(value);
        // Splitting an empty stored value gives a single empty string, which the isEmpty test
        // below skips.
        for (String old : PreferenceHelper.getInstance(context).getString(key, "").split(",")) {
            // Storing "a" into "b,a,c" gives "a,b,c": the older copy of the value is dropped, and
            // older entries stop being added once the list holds 20 items, the new value included.
            if (!old.isEmpty() && !old.equals(value) && values.size() < 20) {
                values.add(old);
            }
        }
        PreferenceHelper.getInstance(context).putString(key, android.text.TextUtils.join(",", values));
    }

    /** Starts the activity with the intent's extras. */
    /** Opens the diagnose host on the software of that package. */
    public static void startDiagnose(Activity activity, String softPackageId) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("softpackageid", softPackageId);
        bundle.putString("serialNum", PreferenceHelper.getInstance(activity).getString("serialNo"));
        // The diagnose host receives the bundle under the extra "select_version", holding the
        // package id and the serial number stored under "serialNo".
        activity.startActivity(new android.content.Intent(activity, com.renvenix.x431pro.activity.diagnose.DiagnoseActivity.class)
                .putExtra("select_version", bundle));
    }

    /** Opens the user's information (the personal centre of the home presenter). */
    public static void openUserInfo(Activity activity) {
        // Only a BaseActivity can host the dialog helper; for any other activity nothing happens.
        if (activity instanceof com.renvenix.x431pro.activity.BaseActivity) {
            new core.app.pro.logic.DialogHelper((com.renvenix.x431pro.activity.BaseActivity) activity).openPersonalCenter();
        }
    }
}
