/*
 * Starts the automatic software-update check once per app run: prepare() clears the previous
 * run's result, start() marks the check as requested (the upgrade screen picks it up).
 */
package app.core.pro.config;

import android.content.Context;

import lib.common.core.prefs.PreferenceHelper;

public class AppRuntime {

    public final Context context;
    public boolean started;

    public AppRuntime(Context context) {
        this.context = context;
    }

    public void prepare() {
        started = false;
        PreferenceHelper.getInstance(context).putBoolean("auto_update_requested", false);
    }

    public void start() {
        if (!started) {
            started = true;
            PreferenceHelper.getInstance(context).putBoolean("auto_update_requested", true);
        }
    }
}
