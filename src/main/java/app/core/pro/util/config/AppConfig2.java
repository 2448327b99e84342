/*
 * Feature switches of the product configuration (e.g. VIN scanning turned off), answered by the
 * edition switches of GDApplication.
 */
package app.core.pro.util.config;

import com.renvenix.x431pro.activity.GDApplication;

public class AppConfig2 {

    public static final String VIN_SCAN_DISABLED = "vinScanDisabled";

    static final AppConfig2 instance = new AppConfig2();

    public static AppConfig2 getInstance() {
        return instance;
    }

    public boolean isEnabled(String feature) {
        return GDApplication.flag(feature);
    }
}
