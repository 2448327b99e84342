/*
 * The configuration updater of the lite and standalone builds (same requests, kept under their own entry).
 */
package core.app.pro.logic.update;

import android.content.Context;

import core.lib.app.ui.config.ConfigUpdater;

public class ProConfigUpdater extends ConfigUpdater {

    static ProConfigUpdater own;

    ProConfigUpdater(Context context) {
        super(context);
    }

    public static synchronized ProConfigUpdater getInstance(Context context) {
        if (own == null || own.appContext != context.getApplicationContext()) {
            own = new ProConfigUpdater(context);
        }
        return own;
    }

    @Override
    protected boolean request(String kind) {
        return super.request("ProConfigUpdater_" + kind);
    }
}
