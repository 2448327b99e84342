/*
 * The configuration updater of the title-bar tab layout (same requests, kept under their own entry).
 */
package libs.shared.diag.ui.config;

import android.content.Context;

import core.lib.app.ui.config.ConfigUpdater;

public class TitleConfigUpdater extends ConfigUpdater {

    static TitleConfigUpdater own;

    TitleConfigUpdater(Context context) {
        super(context);
    }

    public static synchronized TitleConfigUpdater getInstance(Context context) {
        if (own == null || own.appContext != context.getApplicationContext()) {
            own = new TitleConfigUpdater(context);
        }
        return own;
    }

    @Override
    protected boolean request(String kind) {
        return super.request("TitleConfigUpdater_" + kind);
    }
}
