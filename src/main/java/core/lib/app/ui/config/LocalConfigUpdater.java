/*
 * The configuration updater of the local configuration (no server) (same requests, kept under their own entry).
 */
package core.lib.app.ui.config;

import android.content.Context;

import core.lib.app.ui.config.ConfigUpdater;

public class LocalConfigUpdater extends ConfigUpdater {

    static LocalConfigUpdater own;

    LocalConfigUpdater(Context context) {
        super(context);
    }

    public static synchronized LocalConfigUpdater getInstance(Context context) {
        if (own == null || own.appContext != context.getApplicationContext()) {
            own = new LocalConfigUpdater(context);
        }
        return own;
    }

    @Override
    protected boolean request(String kind) {
        return super.request("LocalConfigUpdater_" + kind);
    }
}
