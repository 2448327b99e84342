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

public class GDApplication extends Application implements Configuration.Provider {

    public static Context appContext;
    /** The edition switches that are on (from R.array.edition_flags). */
    public static final Set<String> editionFlags = new HashSet<String>();
    public static boolean servicesStarted;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        AppContext.init(appContext);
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
        String url = PreferenceHelper.getInstance(appContext).getString("server_base_url", "");
        return url.isEmpty() ? appContext.getString(R.string.server_base_url) : url;
    }

    /** Whether the edition switch of that name is on. */
    public static boolean flag(String name) {
        return editionFlags.contains(name);
    }

    /** Starts the app-wide services once, when the home screen first comes up. */
    public static void initServices() {
        if (servicesStarted) {
            return;
        }
        servicesStarted = true;
        // The online configuration's first lookup fetches it on the caller's thread; while online it
        // is fetched here instead, on the diagnostic-online worker, so screens find it loaded.
        DiagnosticOnlineBusiness.addTaskToExecutor(new Runnable() {
            @Override
            public void run() {
                if (DeviceIdentity.isNetworkConnected() && DiagnosticOnlineUtil.isBaseConfigReloadDue()) {
                    DiagnosticOnlineUtil.reloadBaseConfig2();
                }
            }
        });
        // expiry reminder of the signed-in user's products (BusinessTimeWork)
        if (LoginUtils.isLoggedIn(appContext)) {
            WorkManager.getInstance(appContext).enqueueUniqueWork("BusinessTimeWork", ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.from(BusinessTimeWork.class));
        }
    }

    // Edition switches of the upgrade loader (SoftUpgradeLoader).
    public static boolean isTokenLogin() { return flag("isTokenLogin"); }
    public static boolean isTokenSerialLogin() { return flag("isTokenSerialLogin"); }
    public static boolean isSoftSortEnabled() { return flag("isSoftSortEnabled"); }
    public static boolean isPadVSeries() { return flag("isPadVSeries"); }
    public static boolean isOtaExcludedSeries() { return flag("isOtaExcludedSeries"); }
    public static boolean isBrandedToolSeries() { return flag("isBrandedToolSeries"); }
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
        return new Configuration.Builder().build();
    }

    // Edition switches of the tools pages and the menus.
    public static boolean hasAdasExtension() { return flag("hasAdasExtension"); }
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
}
