/*
 * Which software versions this device has already downloaded (table download_record of the
 * car-icon database): the upgrade loader does not offer them again.
 */
package upgrade.diag;

import android.content.Context;
import android.database.Cursor;

import lib.app.pro.util.db.manager.CarIconRepository;

public class DownloadRecordStore {

    public final CarIconRepository repository;

    /**
     * Package-private; callers go through getInstance.
     */
    DownloadRecordStore(CarIconRepository repository) {
        this.repository = repository;
    }

    /**
     * Builds a new store on every call around the repository that CarIconRepository.getInstance
     * returns.
     */
    public static DownloadRecordStore getInstance(Context context) {
        return new DownloadRecordStore(CarIconRepository.getInstance(context));
    }

    public boolean hasVersionDetailRecord(String versionDetailId) {
        return has("version_detail_id", versionDetailId);
    }

    public boolean hasVersionRecord(String versionNo) {
        return has("version_no", versionNo);
    }

    /**
     * A null value returns false without a query. Otherwise the matching rows are counted with
     * value bound as a parameter. column is joined into the SQL text, so it must stay one of the
     * two fixed names passed above.
     */
    boolean has(String column, String value) {
        if (value == null) {
            return false;
        }
        Cursor cursor = repository.getReadableDatabase().rawQuery(
                "SELECT COUNT(*) FROM download_record WHERE " + column + " = ?", new String[]{value});
        try {
            // An empty cursor counts as no record. The finally block closes the cursor even when
            // reading it throws.
            return cursor.moveToFirst() && cursor.getLong(0) > 0;
        } finally {
            cursor.close();
        }
    }
}
