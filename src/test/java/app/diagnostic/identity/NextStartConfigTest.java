/*
 * Checks that a configuration body kept in the preferences from an earlier run is used when the
 * service cannot be reached. Instrumenting this package gives DiagnosticOnlineUtil fresh static
 * state in this sandbox, so nothing fetched or cached in other tests is present.
 */
package app.diagnostic.identity;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import lib.common.core.prefs.PreferenceHelper;
import server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Runs in a sandbox of its own, so DiagnosticOnlineUtil starts here as in a new process. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "app.diagnostic.identity")
public class NextStartConfigTest {

    @Test
    public void theKeptConfigurationSeedsTheNextStartWhenTheServiceIsDown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppContext.appContext = null;
        AppContext.init(app);
        // Starting and then stopping a server gives a base URL that nobody answers, so the reload
        // attempt fails.
        StandInServer down = new StandInServer();
        down.stop();
        PreferenceHelper.getInstance(app).putString("server_base_url", down.baseUrl());
        // The saved body stands for what an earlier run kept, and the lookup can only get 4321
        // from here.
        app.getSharedPreferences("DiagnosticOnline", Context.MODE_PRIVATE).edit()
                .putString("baseConfigJsonStr", "{\"code\":\"1000200\",\"httpReadTimeout\":\"4321\"}").commit();

        assertEquals(4321, DiagnosticOnlineUtil.getHttpReadTimeout());
    }
}
