/*
 * Folder layout of the vehicle software on this device: <files>/<serial>/VEHICLES/ holds one
 * folder per package, and each package folder one folder per installed version (e.g. V10.20).
 */
package app.util;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    public Context context;

    public StorageUtils(Context context) {
        this.context = context;
    }

    /** The vehicles folder of a serial number, ending with a separator. */
    public static String getVehiclesPath(Context context, String serialNo) {
        return new File(new File(context.getFilesDir(), serialNo), "VEHICLES").getPath() + File.separator;
    }

    /** parent and child joined with exactly one separator. */
    public static String joinPath(String parent, String child) {
        return parent.endsWith(File.separator) ? parent + child : parent + File.separator + child;
    }

    /** The folder of one installed version of a package. */
    public String getSoftVersionPath(Context context, String serialNo, String softPackageId, String version) {
        return joinPath(joinPath(getVehiclesPath(context, serialNo), softPackageId), version);
    }
}
