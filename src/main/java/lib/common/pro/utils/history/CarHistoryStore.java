/*
 * The diagnosis history kept per vehicle software folder (the "history" file in that folder);
 * removing a software removes its history.
 */
package lib.common.pro.utils.history;

import java.io.File;

public class CarHistoryStore {

    public static final String FILE_NAME = "history";

    public static boolean remove(String vehiclePath) {
        if (vehiclePath == null) {
            return false;
        }
        File history = new File(vehiclePath, FILE_NAME);
        return history.exists() && history.delete();
    }
}
