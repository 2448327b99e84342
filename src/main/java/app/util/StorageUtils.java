/*
 * Where the app keeps its files.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import com.renvenix.x431pro.activity.GDApplication;

import java.io.File;

public class StorageUtils {

    /** The folder of the app's own photos (screenshots, pictures taken in the app). */
    public static String getPhotoDir() {
        Context context = GDApplication.getAppContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        return dir.getPath();
    }
}
