/*
 * Checks that the static AppContext accessors, once Robolectric has started the app, report the
 * application id, version name and code, process name and log directory from the package the test
 * runs under.
 */
package app.diagnostic.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

    @Test
    public void theStartedAppAnswersItsFactsFromThePackageInfo() {
        assertNotNull(AppContext.getContext());
        assertEquals("com.renvenix.x431.diag", AppContext.getApplicationId());
        assertEquals("1.00.000", AppContext.getApplicationVersionName());
        assertEquals(1, AppContext.getApplicationVersionCode());
        assertEquals("com.renvenix.x431.diag", AppContext.getCurrentProcessName());
        // The log directory is expected to be the app-specific external files directory named
        // "Logs", so both sides resolve through the same Context.
        assertEquals(AppContext.getContext().getExternalFilesDir("Logs"), AppContext.getLogDir());
    }
}
