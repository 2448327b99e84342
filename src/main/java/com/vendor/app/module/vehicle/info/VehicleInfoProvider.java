/*
 * The vehicle being diagnosed as the diagnose screens stored it: [0] its VIN, [1] the serial number
 * of the device (VCI) used for it, [2] the device's link type ("BD" for the Bluetooth dongle).
 * Entries not stored yet are empty.
 */
package com.vendor.app.module.vehicle.info;

import android.content.Context;

import lib.common.core.prefs.PreferenceHelper;

public class VehicleInfoProvider {

    final Context context;

    VehicleInfoProvider(Context context) {
        this.context = context.getApplicationContext();
    }

    public static VehicleInfoProvider getInstance(Context context) {
        return new VehicleInfoProvider(context);
    }

    public String[] getInfoArray() {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        return new String[]{prefs.getString("vehicle_vin", ""), prefs.getString("vehicle_serial_no", ""), prefs.getString("vehicle_link_type", "")};
    }
}
