/*
 * Whether the device's location service is on.
 */
package lib.core.location.util;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

public class LocationUtils {

    /**
     * True when either the GPS or the network provider is enabled. A null LocationManager counts
     * as off.
     */
    public static boolean isLocationEnabled(Activity activity) {
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }
}
