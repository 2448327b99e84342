/*
 * Log of the VDS authentication steps (tag and message), written to the app log and kept in
 * memory for the feedback upload.
 */
package base.core.pro.module.vds;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import e.core.framework.log.Logger;

public class VdsLogger {

    static VdsLogger instance;

    public final List<String> lines = new ArrayList<String>();

    public static synchronized VdsLogger getInstance(Context context) {
        if (instance == null) {
            instance = new VdsLogger();
        }
        return instance;
    }

    public void log(String tag, String message) {
        lines.add(tag + message);
        Logger.debug(tag, message);
    }
}
