/*
 * Where the app keeps files on external storage.
 */
package app.util;

import app.diagnostic.identity.AppContext;

import java.io.File;

public class StorageUtils {

    /**
     * The folder in which the VCI/DPU reader keeps the hardware info it has read (DeviceIdentity's
     * DPU hardware id); "" without external storage.
     */
    public static String getHardwareInfoParam() {
        File dir = AppContext.getExternalFilesDir2("DPU");
        return dir == null ? "" : dir.getPath();
    }
}
