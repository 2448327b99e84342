/*
 * The screen configuration the car list pages are laid out for: orientation, and the multi-window
 * state with its window share.
 */
package core.base.diag.ui.carlist;

import android.content.res.Configuration;

public class ConfigManager {

    static final ConfigManager instance = new ConfigManager();

    public int orientation = Configuration.ORIENTATION_UNDEFINED;
    public boolean multiWindow;
    public int windowPercent = 100;

    public static ConfigManager getInstance() {
        return instance;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        orientation = newConfig.orientation;
    }

    public void onMultiWindowChange(boolean multiWindow, int windowPercent) {
        this.multiWindow = multiWindow;
        this.windowPercent = windowPercent;
    }
}
