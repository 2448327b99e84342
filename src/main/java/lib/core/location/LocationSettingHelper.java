/*
 * Gets the device location: asks for the location service first when the options say so (a
 * prompt that opens the location settings), then hands the last known location to the callback,
 * or tells it that none is to be had.
 */
package lib.core.location;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import lib.core.location.model.LocationInfo;

public class LocationSettingHelper {

    public interface Callback {
        void onUnavailable();

        void onLocation(LocationInfo info);
    }

    /**
     * Holds no state, so one instance serves every screen.
     */
    static final LocationSettingHelper instance = new LocationSettingHelper();

    public static LocationSettingHelper getInstance() {
        return instance;
    }

    /**
     * With checkLocationService set, the dialog buttons decide the outcome; without it the
     * location goes out at once. options must not be null.
     */
    public void checkLocationSetting(final Activity activity, LocationSettingOptions options, final Callback callback) {
        if (options.checkLocationService) {
            new AlertDialog.Builder(activity)
                    .setTitle(options.title)
                    .setMessage(options.message)
                    .setCancelable(options.cancelable)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The location is delivered right after the settings screen is
                            // started, without waiting for the user to come back, so it reflects
                            // what was known before any change made there.
                            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            deliver(activity, callback);
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Declining the prompt is reported the same as having no location.
                            callback.onUnavailable();
                        }
                    })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Reached only when options.cancelable lets back or an outside touch
                            // close the dialog.
                            callback.onUnavailable();
                        }
                    })
                    .show();
            // Stops here so the location is not delivered before the user answers the prompt.
            return;
        }
        deliver(activity, callback);
    }

    /**
     * The lint check is silenced; a missing permission shows up instead as the SecurityException
     * caught below.
     */
    @SuppressLint("MissingPermission")
    void deliver(Activity activity, Callback callback) {
        // getSystemService may return null, which is checked next and ends as unavailable.
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        try {
            if (manager != null) {
                // GPS first, network as fallback; either returns null when it has no stored fix.
                last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if (last == null) {
                    last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
        } catch (SecurityException noPermission) {
            // No permission is treated like no known location.
            last = null;
        }
        if (last == null) {
            callback.onUnavailable();
        } else {
            // LocationInfo takes longitude first, then latitude.
            callback.onLocation(new LocationInfo(last.getLongitude(), last.getLatitude()));
        }
    }
}
