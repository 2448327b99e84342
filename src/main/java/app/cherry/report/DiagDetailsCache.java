/*
 * The diagnose details of the software last picked (load() makes them current): its details file
 * lies in the app's files folder under the software code.
 */
package app.cherry.report;

import android.content.Context;

import java.io.File;

public class DiagDetailsCache {

    public static DiagDetails current;

    public static void load(Context context, String code) {
        current = new DiagDetails(code, new File(new File(context.getFilesDir(), "diag_details"), code + ".json").getPath());
    }
}
