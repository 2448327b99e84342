/*
 * The configuration updater of the helper editions (same requests, kept under their own entry).
 */
package app.core.diag.ui.config;

import android.content.Context;

import core.lib.app.ui.config.ConfigUpdater;

public class ConfigUpdaterHelper extends ConfigUpdater {

    static ConfigUpdaterHelper helper;

    ConfigUpdaterHelper(Context context) {
        super(context);
    }

    public static synchronized ConfigUpdaterHelper getInstance(Context context) {
        if (helper == null || helper.appContext != context.getApplicationContext()) {
            helper = new ConfigUpdaterHelper(context);
        }
        return helper;
    }

    @Override
    protected boolean request(String kind) {
        return super.request("helper_" + kind);
    }
}
