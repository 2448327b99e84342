/*
 * Starts the immobilizer programming software: the diagnostic module launch (AppConfig) under the
 * name the tool-family page uses.
 */
package base.lib.pro.utils.immo;

import android.app.Activity;

import e.h.x.h.diagnose.AppConfig;

public class ImmoProgramLauncher {

    static ImmoProgramLauncher instance;

    public static synchronized ImmoProgramLauncher getInstance() {
        if (instance == null) {
            instance = new ImmoProgramLauncher();
        }
        return instance;
    }

    public void open(Activity activity, String module, int mode) {
        AppConfig.getInstance().launchModule(activity, module, mode);
    }
}
