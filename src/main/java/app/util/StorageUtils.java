/*
 * Where the app keeps files: the vehicle software folders (<files>/<serial>/VEHICLES/ holds one
 * folder per package, each package folder one folder per installed version, e.g. V10.20) and, on
 * external storage, the DPU hardware info and the app's own photos; relative software paths are
 * resolved under the files folder.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import app.diagnostic.identity.AppContext;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;

public class StorageUtils {

    public Context context;

    public StorageUtils(Context context) {
        this.context = context;
    }

    /**
     * The folder in which the VCI/DPU reader keeps the hardware info it has read (DeviceIdentity's
     * DPU hardware id); "" without external storage.
     */
    public static String getHardwareInfoParam() {
        File dir = AppContext.getExternalFilesDir2("DPU");
        return dir == null ? "" : dir.getPath();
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

    /** The folder of the app's own photos (screenshots, pictures taken in the app). */
    public static String getPhotoDir() {
        Context context = GDApplication.getAppContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return dir.getPath();
    }

    /** A software path made absolute: relative paths lie under the app's files folder. */
    public static String resolvePath(String path) {
        if (path == null || path.startsWith(File.separator)) {
            return path;
        }
        android.content.Context context = com.renvenix.x431pro.activity.GDApplication.getAppContext();
        return context == null ? path : new File(context.getFilesDir(), path).getPath();
    }
}
