/*
 * The usage record kept in a software's folder ("record" file); removed with the software.
 */
package lib.core.pro.utils.record;

import java.io.File;

public class SoftwareRecordHelper {

    public static boolean deleteRecord(String vehiclePath) {
        if (vehiclePath == null) {
            return false;
        }
        File record = new File(vehiclePath, "record");
        return record.exists() && record.delete();
    }
}
