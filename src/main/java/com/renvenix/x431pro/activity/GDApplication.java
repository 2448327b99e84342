/*
 * The Application: sets up the app-wide context at start and holds the app's static state and
 * edition switches. Edition switches are named in the string-array resource edition_flags; a build
 * for another product edition lists its switches there.
 */
package com.renvenix.x431pro.activity;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.account.LoginUtils;
import app.diagnostic.identity.AppContext;
import app.diagnostic.identity.DeviceIdentity;
import app.diagnostic.identity.DiagnosticOnlineUtil;
import lib.common.core.prefs.PreferenceHelper;

import com.renvenix.diagnostic.online.business.DiagnosticOnlineBusiness;
import com.renvenix.x431pro.activity.mine.work.BusinessTimeWork;

import com.renvenix.x431.diag.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import android.graphics.Typeface;

/**
 * Implementing Configuration.Provider lets WorkManager.getInstance(appContext) initialize on first
 * use from getWorkManagerConfiguration. All the state below is static, so it lives for one process
 * and is rebuilt in onCreate each time a new process starts.
 */
public class GDApplication extends Application implements Configuration.Provider {

    /**
     * Null until onCreate runs. getServerBaseUrl, initServices and enqueueExpiryReminder all
     * dereference it, so calling them before Application.onCreate throws a NullPointerException.
     */
    public static Context appContext;
    /** The edition switches that are on (from R.array.edition_flags). */
    public static final Set<String> editionFlags = new HashSet<String>();
    /**
     * Guard for initServices. It is false for each new process and set to true on the first call,
     * so later calls in the same process return at once.
     */
    public static boolean servicesStarted;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so holding it in a static field
        // keeps no activity or view alive.
        appContext = getApplicationContext();
        // The identity library gets the same context here, before initServices can reach its
        // DeviceIdentity and DiagnosticOnlineUtil calls.
        AppContext.init(appContext);
        // The set is final but its contents change: clearing before addAll makes it hold exactly
        // the resource's entries. Being a HashSet, it collapses duplicates, so an array of
        // {"isProEdition", "isProEdition", "isEuroV3"} yields a set of two names.
        editionFlags.clear();
        editionFlags.addAll(Arrays.asList(getResources().getStringArray(R.array.edition_flags)));
        // a new process: its services are not started yet
        servicesStarted = false;
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Base address of the vendor's servers ("scheme://host:port"), the one setting that every
     * server URL of the app derives from: the preference "server_base_url" when set, else
     * R.string.server_base_url.
     */
    public static String getServerBaseUrl() {
        // Empty text is the default, so an unset preference and one stored as "" both fall back to
        // the resource string. Any other stored text is returned unchanged, whatever its shape.
        String url = PreferenceHelper.getInstance(appContext).getString("server_base_url", "");
        return url.isEmpty() ? appContext.getString(R.string.server_base_url) : url;
    }

    /** Whether the edition switch of that name is on. */
    public static boolean flag(String name) {
        // Exact, case-sensitive lookup against the resource entries. An unknown or misspelled name
        // returns false, and before onCreate fills the set every switch reads as off.
        return editionFlags.contains(name);
    }

    /** Starts the app-wide services once, when the home screen first comes up. */
    public static void initServices() {
        // A repeat call from the home screen returns here, so neither the config reload nor the
        // reminder is queued twice in one process.
        if (servicesStarted) {
            return;
        }
        // Set before the work is queued, not when it finishes, so the guard holds even while the
        // reload is still pending on the worker.
        servicesStarted = true;
        // The online configuration's first lookup fetches it on the caller's thread; while online it
        // is fetched here instead, on the diagnostic-online worker, so screens find it loaded.
        DiagnosticOnlineBusiness.addTaskToExecutor(new Runnable() {
            @Override
            public void run() {
                // Both conditions are checked when the worker runs, not when the task is queued.
                // If the device is offline, or the reload is not yet due, the task does nothing.
                if (DeviceIdentity.isNetworkConnected() && DiagnosticOnlineUtil.isBaseConfigReloadDue()) {
                    DiagnosticOnlineUtil.reloadBaseConfig2();
                }
            }
        });
        // Only a user already signed in when services start gets the reminder from this call.
        // enqueueExpiryReminder is public, so it can also be enqueued on its own.
        if (LoginUtils.isLoggedIn(appContext)) {
            enqueueExpiryReminder();
        }
    }

    /** Enqueues the expiry reminder of the signed-in user's products (BusinessTimeWork). */
    public static void enqueueExpiryReminder() {
        // The unique name combined with REPLACE cancels any pending reminder of that name and
        // queues the new one. Repeated calls therefore leave at most one reminder queued.
        WorkManager.getInstance(appContext).enqueueUniqueWork("BusinessTimeWork", ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.from(BusinessTimeWork.class));
    }

    // Edition switches of the upgrade loader (SoftUpgradeLoader).
    public static boolean isTokenLogin() { return flag("isTokenLogin"); }
    /**
     * Each accessor looks up its own name in editionFlags. Turning a switch on therefore takes
     * only adding that exact name to edition_flags; no code changes.
     */
    public static boolean isTokenSerialLogin() { return flag("isTokenSerialLogin"); }
    public static boolean isSoftSortEnabled() { return flag("isSoftSortEnabled"); }
    /**
     * Reads "isPadVSeries", a different switch from "isPadV" read by isPadV. An edition may list
     * either one alone.
     */
    public static boolean isPadVSeries() { return flag("isPadVSeries"); }
    public static boolean isOtaExcludedSeries() { return flag("isOtaExcludedSeries"); }
    public static boolean isBrandedToolSeries() { return flag("isBrandedToolSeries"); }
    /**
     * Reads "isLiteSeries", separate from "isLiteEdition" behind isLiteEdition and isLiteVersion.
     */
    public static boolean isLiteSeries() { return flag("isLiteSeries"); }
    public static boolean isConnectAppSeries() { return flag("isConnectAppSeries"); }
    public static boolean isStationSeries() { return flag("isStationSeries"); }
    public static boolean isInsulationSeries() { return flag("isInsulationSeries"); }
    public static boolean isFullScopeSeries() { return flag("isFullScopeSeries"); }
    public static boolean isSensorScopeSeries() { return flag("isSensorScopeSeries"); }
    public static boolean isMultimeterSeries() { return flag("isMultimeterSeries"); }
    public static boolean isNoScopeSeries() { return flag("isNoScopeSeries"); }
    public static boolean isNoSensorSeries() { return flag("isNoSensorSeries"); }
    public static boolean isNoClampSeries() { return flag("isNoClampSeries"); }
    public static boolean isClampExcludedSeries() { return flag("isClampExcludedSeries"); }
    public static boolean isClampDisabledSeries() { return flag("isClampDisabledSeries"); }
    public static boolean isOscilloscopeSeries() { return flag("isOscilloscopeSeries"); }
    public static boolean isStandardEdition() { return flag("isStandardEdition"); }
    public static boolean isUpdateCheckDisabled() { return flag("isUpdateCheckDisabled"); }

    /** WorkManager starts on first use with this configuration (the app has no startup provider). */
    @Override
    public Configuration getWorkManagerConfiguration() {
        // A default builder, so WorkManager runs with its default executor and logging settings.
        return new Configuration.Builder().build();
    }

    // Edition switches of the tools pages and the menus.
    public static boolean hasAdasExtension() { return flag("hasAdasExtension"); }
    /**
     * This group follows the same rule: the string literal in each accessor must match the
     * resource entry character for character.
     */
    public static boolean isBst360NewIconEdition() { return flag("isBst360NewIconEdition"); }
    public static boolean isElectricVehicleEdition() { return flag("isElectricVehicleEdition"); }
    public static boolean isEuroEdition() { return flag("isEuroEdition"); }
    public static boolean isEuroV3() { return flag("isEuroV3"); }
    public static boolean isImmoBst360Edition() { return flag("isImmoBst360Edition"); }
    public static boolean isImmoBst360LiteEdition() { return flag("isImmoBst360LiteEdition"); }
    public static boolean isImmoEdition() { return flag("isImmoEdition"); }
    public static boolean isKeyProgramDisabled() { return flag("isKeyProgramDisabled"); }
    public static boolean isNoImmoBst360Edition() { return flag("isNoImmoBst360Edition"); }
    public static boolean isNoImmoEdition() { return flag("isNoImmoEdition"); }
    public static boolean isNoImmoToolboxEdition() { return flag("isNoImmoToolboxEdition"); }
    public static boolean isProEdition() { return flag("isProEdition"); }
    public static boolean isProEuroEdition() { return flag("isProEuroEdition"); }
    public static boolean isProLiteEdition() { return flag("isProLiteEdition"); }
    public static boolean isSimplifiedEdition() { return flag("isSimplifiedEdition"); }
    /** Tool-family pages open as their own screen (ToolsSecondActivity) instead of in the tools page. */
    public static boolean isToolsActivityMode() { return flag("isToolsActivityMode"); }
    public static boolean isCompactHomePage() { return flag("isCompactHomePage"); }
    public static boolean isThemedHomePage() { return flag("isThemedHomePage"); }
    public static boolean isCompactScreen() { return flag("isCompactScreen"); }
    public static boolean isNoMarginLayout() { return flag("isNoMarginLayout"); }
    public static boolean isThemedUi() { return flag("isThemedUi"); }
    public static boolean isLoginDisabled() { return flag("isLoginDisabled"); }
    public static boolean isMotorSupported() { return flag("isMotorSupported"); }
    public static boolean isScreenShotEnabled() { return flag("isScreenShotEnabled"); }

    public static boolean dismissesSoftTreeOnPause() {
        return flag("dismissesSoftTreeOnPause");
    }

    public static boolean hasHttSearch() {
        return flag("hasHttSearch");
    }

    public static boolean hasHttSearchLite() {
        return flag("hasHttSearchLite");
    }

    public static boolean isAreaPackageMode() {
        return flag("isAreaPackageMode");
    }

    public static boolean isArtiMiniStyle() {
        return flag("isArtiMiniStyle");
    }

    public static boolean isAustriaObdEnabled() {
        return flag("isAustriaObdEnabled");
    }

    public static boolean isChineseEdition() {
        return flag("isChineseEdition");
    }

    public static boolean isCommonlyUsedEnabled() {
        return flag("isCommonlyUsedEnabled");
    }

    public static boolean isCompactTabStyle() {
        return flag("isCompactTabStyle");
    }

    public static boolean isCustomStyle() {
        return flag("isCustomStyle");
    }

    public static boolean isCustomizedEdition() {
        return flag("isCustomizedEdition");
    }

    public static boolean isEobd2Device() {
        return flag("isEobd2Device");
    }

    public static boolean isEobdDevice() {
        return flag("isEobdDevice");
    }

    public static boolean isEobdInputMode() {
        return flag("isEobdInputMode");
    }

    /**
     * "isEvEdition", "isElectricVehicleEdition" and "isNewEnergyVersion" are three separate
     * switches. Setting one does not turn on the others.
     */
    public static boolean isEvEdition() {
        return flag("isEvEdition");
    }

    public static boolean isExitOnHomeKey() {
        return flag("isExitOnHomeKey");
    }

    public static boolean isFfEnabled() {
        return flag("isFfEnabled");
    }

    public static boolean isFiveColumnReset() {
        return flag("isFiveColumnReset");
    }

    public static boolean isFixedTabStyle() {
        return flag("isFixedTabStyle");
    }

    public static boolean isFixedTabText() {
        return flag("isFixedTabText");
    }

    public static boolean isFixedVinLayout() {
        return flag("isFixedVinLayout");
    }

    public static boolean isHeavyDutyOnly() {
        return flag("isHeavyDutyOnly");
    }

    public static boolean isHeavyDutyTheme() {
        return flag("isHeavyDutyTheme");
    }

    public static boolean isHelperEdition() {
        return flag("isHelperEdition");
    }

    public static boolean isKeywordSearchOff() {
        return flag("isKeywordSearchOff");
    }

    public static boolean isLargeTextMode() {
        return flag("isLargeTextMode");
    }

    public static boolean isLearnVersion() {
        return flag("isLearnVersion");
    }

    public static boolean isLegacyEdition() {
        return flag("isLegacyEdition");
    }

    /**
     * isLiteVersion delegates here, so both names answer from the single "isLiteEdition" entry.
     */
    public static boolean isLiteEdition() {
        return flag("isLiteEdition");
    }

    public static boolean isLiteVersion() {
        // Alias with no switch of its own. Adding "isLiteVersion" to edition_flags has no effect;
        // "isLiteEdition" controls it.
        return isLiteEdition();
    }

    public static boolean isMStation() {
        return flag("isMStation");
    }

    public static boolean isMStationEnabled() {
        // Alias of isMStation. Only the "isMStation" entry controls it, and "isMStationEnabled" in
        // the resource is ignored.
        return isMStation();
    }

    public static boolean isMaintenanceEnabled() {
        return flag("isMaintenanceEnabled");
    }

    public static boolean isMatcoEdition() {
        return flag("isMatcoEdition");
    }

    public static boolean isMiniEdition() {
        return flag("isMiniEdition");
    }

    public static boolean isMotorOnly() {
        return flag("isMotorOnly");
    }

    public static boolean isMulodoHidden() {
        return flag("isMulodoHidden");
    }

    public static boolean isMultiWindowStyle() {
        return flag("isMultiWindowStyle");
    }

    public static boolean isNarrowEdition() {
        return flag("isNarrowEdition");
    }

    public static boolean isNarrowTitleMode() {
        return flag("isNarrowTitleMode");
    }

    public static boolean isNewEnergyVersion() {
        return flag("isNewEnergyVersion");
    }

    public static boolean isNoExitTip() {
        return flag("isNoExitTip");
    }

    /**
     * "isNoSearchEdition", "isNoSearchVariant", "isSearchHidden" and "isSearchUnsupported" are
     * four independent switches, each read only by its own accessor.
     */
    public static boolean isNoSearchEdition() {
        return flag("isNoSearchEdition");
    }

    public static boolean isNoSearchVariant() {
        return flag("isNoSearchVariant");
    }

    public static boolean isObfcmEnabled() {
        return flag("isObfcmEnabled");
    }

    public static boolean isOfflineVersion() {
        return flag("isOfflineVersion");
    }

    public static boolean isOtherTabHidden() {
        return flag("isOtherTabHidden");
    }

    public static boolean isPackageAreaMode() {
        // Alias of isAreaPackageMode. The resource entry that counts is "isAreaPackageMode", not
        // "isPackageAreaMode".
        return isAreaPackageMode();
    }

    public static boolean isPadMode() {
        return flag("isPadMode");
    }

    /**
     * Reads "isPadV", independent of "isPadVSeries", "isPadX23" and "isPadXUpgrade".
     */
    public static boolean isPadV() {
        return flag("isPadV");
    }

    public static boolean isPadX23() {
        return flag("isPadX23");
    }

    public static boolean isPadXUpgrade() {
        return flag("isPadXUpgrade");
    }

    public static boolean isPurchaseSupported() {
        return flag("isPurchaseSupported");
    }

    public static boolean isResetLimited() {
        return flag("isResetLimited");
    }

    public static boolean isSameWidthTabs() {
        return flag("isSameWidthTabs");
    }

    public static boolean isSearchHidden() {
        return flag("isSearchHidden");
    }

    public static boolean isSearchUnsupported() {
        return flag("isSearchUnsupported");
    }

    public static boolean isSimpleMode() {
        return flag("isSimpleMode");
    }

    public static boolean isSimpleTitleMode() {
        return flag("isSimpleTitleMode");
    }

    public static boolean isSimplifiedMode() {
        // Alias of isSimpleMode, which reads "isSimpleMode". This is not the same switch as
        // isSimplifiedEdition, which reads "isSimplifiedEdition".
        return isSimpleMode();
    }

    public static boolean isSmallHeightOffset() {
        return flag("isSmallHeightOffset");
    }

    public static boolean isSmallPadEdition() {
        return flag("isSmallPadEdition");
    }

    public static boolean isTabStripAutoHide() {
        return flag("isTabStripAutoHide");
    }

    public static boolean isTheme2023() {
        return flag("isTheme2023");
    }

    public static boolean isThrottleEdition() {
        return flag("isThrottleEdition");
    }

    public static boolean isWhiteStyle() {
        return flag("isWhiteStyle");
    }

    public static boolean keepsDefaultTabTextSize() {
        return flag("keepsDefaultTabTextSize");
    }

    public static boolean keepsDiagSession() {
        return flag("keepsDiagSession");
    }

    public static boolean resetsImmoOnExit() {
        return flag("resetsImmoOnExit");
    }

    public static boolean shouldSkipConfigChange() {
        return flag("shouldSkipConfigChange");
    }

    public static boolean showsAppNameTitle() {
        return flag("showsAppNameTitle");
    }

    public static boolean showsPlainTitle() {
        return flag("showsPlainTitle");
    }

    public static boolean skipConfigUpdate() {
        return flag("skipConfigUpdate");
    }

    public static boolean useFixedIconSpacing() {
        return flag("useFixedIconSpacing");
    }

    public static boolean useLocalConfig() {
        return flag("useLocalConfig");
    }

    public static boolean usePadXLayout() {
        return flag("usePadXLayout");
    }

    public static boolean useSpanColumns() {
        return flag("useSpanColumns");
    }

    public static boolean useTabTitleBackground() {
        return flag("useTabTitleBackground");
    }

    public static boolean useTitleBarTabs() {
        return flag("useTitleBarTabs");
    }

    /**
     * The search keyword the car screen's pages are filled with when the search box is empty: the
     * empty keyword (every car). The car screen's parts read it under these names.
     */
    public static final String DEFAULT_KEYWORD = "";

    /**
     * Each of these names is a compile-time constant equal to DEFAULT_KEYWORD, so its value is
     * inlined into the classes that read it. A change here reaches them only when they are
     * recompiled.
     */
    public static final String defaultSearchKey = DEFAULT_KEYWORD;

    public static final String searchText = DEFAULT_KEYWORD;

    public static final String searchKeyword = DEFAULT_KEYWORD;

    public static final String lastSearchKey = DEFAULT_KEYWORD;

    /**
     * The icon display names share the same empty value, so each reads as "" rather than naming a
     * mode.
     */
    public static final String iconListMode = DEFAULT_KEYWORD;

    public static final String gridIconMode = DEFAULT_KEYWORD;

    public static final String iconDisplayMode = DEFAULT_KEYWORD;

    public static final String carIconDisplayOption = DEFAULT_KEYWORD;

    public static final String iconFilter = DEFAULT_KEYWORD;

    /** Whether an open_store argument jumps to the store page ("true"/"false"), under its three names. */
    public static String openStoreFlag = "false";

    /**
     * Copied from openStoreFlag once, when the class initializes. Assigning openStoreFlag later
     * leaves storeEnabledFlag and vehicleStoreFlag unchanged, so all three must be set separately
     * to stay in step.
     */
    public static String storeEnabledFlag = openStoreFlag;

    /**
     * Like storeEnabledFlag, this holds the value openStoreFlag had at class initialization,
     * "false", until it is assigned directly.
     */
    public static String vehicleStoreFlag = openStoreFlag;

    /** Typeface of the car lists (the serif font when the car screen loads it). */
    public static Typeface serifTypeface;

    /**
     * Static reference fields start as null, so readers get null until some code assigns a
     * typeface here.
     */
    public static Typeface appTypeface;
}
