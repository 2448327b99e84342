/*
 * Keeps the device's last reported location (longitude, latitude) for the services that ask for
 * it.
 */
package lib.core.app.ui.locate.report;

import android.app.Activity;

import lib.common.core.prefs.PreferenceHelper;
import lib.core.location.model.LocationInfo;

public class LocationReporter {

    public final Activity activity;

    LocationReporter(Activity activity) {
        this.activity = activity;
    }

    public static LocationReporter getInstance(Activity activity) {
        return new LocationReporter(activity);
    }

    public void report(LocationInfo info) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
        prefs.putString("last_location", info.getLon() + "," + info.getLat());
    }
}
