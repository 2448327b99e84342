/*
 * The Application: sets up the app-wide context at start and holds the app's static state and
 * edition switches. Edition switches are named in the string-array resource edition_flags; a build
 * for another product edition lists its switches there.
 */
package com.renvenix.x431pro.activity;

import android.app.Application;
import android.content.Context;

import app.diagnostic.identity.AppContext;
import app.diagnostic.identity.DeviceIdentity;
import app.diagnostic.identity.DiagnosticOnlineUtil;
import lib.common.core.prefs.PreferenceHelper;

import com.renvenix.diagnostic.online.business.DiagnosticOnlineBusiness;
import com.renvenix.x431.diag.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class GDApplication extends Application {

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
    }
}
