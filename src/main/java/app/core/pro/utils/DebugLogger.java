/*
 * Debug log lines of the CAN analyzer screen (info and warning levels of android.util.Log).
 */
package app.core.pro.utils;

import android.util.Log;

public class DebugLogger {

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
