/*
 * Keeps the number plates read by the plate scanner with their photos (newest first).
 */
package lib.shared.pro.activity.plate;

import android.app.Activity;

import lib.common.core.prefs.PreferenceHelper;

public class PlateRecordSaver {

    public final Activity activity;

    public PlateRecordSaver(Activity activity) {
        this.activity = activity;
    }

    public void save(String photoPath, String plateNo) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
        String records = prefs.getString("plate_records", "");
        prefs.putString("plate_records", plateNo + "|" + photoPath + (records.isEmpty() ? "" : "\n" + records));
    }
}
