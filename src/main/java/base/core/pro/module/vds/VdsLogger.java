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

    /** Logs a step; kept lines go to the feedback upload. */
    public void log(String tag, String message, boolean keep) {
        if (keep) {
            lines.add(tag + message);
        }
        Logger.debug(tag, message);
    }
}
