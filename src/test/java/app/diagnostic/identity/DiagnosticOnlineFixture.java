package app.diagnostic.identity;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.diagnostic.online.business.DiagnosticOnlineBusiness;
import com.renvenix.x431pro.activity.GDApplication;

import diagnosticonline.DiagnosticOnlineStandIn;
import lib.common.core.prefs.PreferenceHelper;
import server.StandInServer;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;

/** The started app pointed at the diagnostic-online stand-in, with the identity state of earlier tests dropped. */
public class DiagnosticOnlineFixture {

    public final Application app = RuntimeEnvironment.getApplication();
    public final StandInServer server;
    public final DiagnosticOnlineStandIn service;

    public DiagnosticOnlineFixture() throws Exception {
        AppContext.appContext = null;
        AppContext.init(app);
        DeviceIdentity.cachedDeviceId = null;
        DiagnosticOnlineUtil.baseConfigMap.clear();
        DiagnosticOnlineUtil.baseConfigLoaded = false;
        DiagnosticOnlineUtil.lastReloadBaseConfigTime = 0;
        DiagnosticOnlineUtil.baseConfigValidityMillis = 86400000L;
        GDApplication.servicesStarted = false;
        server = new StandInServer();
        service = new DiagnosticOnlineStandIn().mount(server);
        PreferenceHelper.getInstance(app).putString("server_base_url", server.baseUrl());
    }

    /** What a sign-in leaves in the app's preference file. */
    public void signIn(String userId, String token, String serialNo) {
        prefs(PreferenceHelper.FILE_NAME).edit().putString("user_id", userId).putString("token", token)
                .putString("serialNo", serialNo).commit();
    }

    public SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** Makes the next lookup's reload due, as when the configuration's term has run out. */
    public void expireConfig() {
        DiagnosticOnlineUtil.lastReloadBaseConfigTime -= DiagnosticOnlineUtil.baseConfigValidityMillis;
    }

    /** Waits until the diagnostic-online worker has run every task queued so far. */
    public static void drainWorker() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        DiagnosticOnlineBusiness.addTaskToExecutor(done::countDown);
        done.await(20, TimeUnit.SECONDS);
    }

    public void stop() {
        server.stop();
    }
}
