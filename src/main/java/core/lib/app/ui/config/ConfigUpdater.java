/*
 * Requests updates of the vehicle configuration data the diagnose screens use (fault-code error
 * list, special-function list, repair data) and follows the screen's life: the requests are kept
 * in the preferences with their time until the update service takes them; a released updater
 * takes no new requests (a paused one still does).
 */
package core.lib.app.ui.config;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import lib.common.core.prefs.PreferenceHelper;

public class ConfigUpdater {

    static ConfigUpdater instance;

    public final Context appContext;
    public boolean paused;
    public boolean released;
    public int orientation;
    public int lastBottomClick = -1;

    protected ConfigUpdater(Context context) {
        appContext = context.getApplicationContext();
    }

    public static synchronized ConfigUpdater getInstance(Context context) {
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new ConfigUpdater(context);
        }
        return instance;
    }

    /** Keeps a request for that kind of data; false when the updater was released. */
    protected boolean request(String kind) {
        if (released) {
            return false;
        }
        PreferenceHelper.getInstance(appContext).put("config_update_" + kind, System.currentTimeMillis());
        return true;
    }

    public void update() {
        paused = false;
        released = false;
        request("all");
    }

    public void updateErrorList(boolean force) {
        request(force ? "error_list_forced" : "error_list");
    }

    public void updateSpecialFuc() {
        request("special_function");
    }

    public void updateRepair() {
        request("repair");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        orientation = newConfig.orientation;
    }

    public void onBottomClick(int index, View view) {
        lastBottomClick = index;
    }

    public void pause() {
        paused = true;
    }

    public void release() {
        released = true;
    }
}
