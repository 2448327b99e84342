/*
 * Diagnostic software modules (e.g. "IMMO_PROG", immobilizer programming) and the features of this
 * build around them. launchModule starts a module in the diagnosis host; until that host is part of
 * the app, it says the module is not available.
 */
package e.h.x.h.diagnose;

import android.app.Activity;

import app.util.AppUtils;

import com.renvenix.x431pro.activity.GDApplication;

public class AppConfig {

    static AppConfig instance;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public void launchModule(Activity activity, String module, int mode) {
        AppUtils.showUnavailableTip(activity, module);
    }

    /** The tool pages offer the tools' product manuals. */
    public static boolean isProductManualSupported() { return GDApplication.flag("isProductManualSupported"); }
}
