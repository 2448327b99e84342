/*
 * The soonest expiry of each product (free software period or subscription), saved for the
 * expiration reminder that the "show_expiration_dialog" broadcast brings up: its time and what
 * expires, under the product's serial number, and which product was saved last (the one the
 * broadcast that follows the save is about).
 */
package lib.app.pro.util;

import com.renvenix.x431pro.activity.GDApplication;

import lib.common.core.prefs.PreferenceHelper;

public class ExpirationNotifier {

    public static void saveExpiration(String serialNo, long time, String label) {
        PreferenceHelper preferences = PreferenceHelper.getInstance(GDApplication.getAppContext());
        preferences.put("expiration_time_" + serialNo, time);
        preferences.putString("expiration_label_" + serialNo, label);
        preferences.putString("expiration_serial", serialNo);
    }
}
