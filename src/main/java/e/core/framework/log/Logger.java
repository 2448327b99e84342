/*
 * Static tag logger used by the screens, adapters and service calls: each call names its tag and
 * passes the message parts, which are joined into one line of android.util.Log.
 * (A separate class from app.base.log.Logger, whose instance methods error(String, Throwable) etc.
 * would clash with these static ones.)
 */
package e.core.framework.log;

import android.util.Log;

public class Logger {

    public static final String DEFAULT_TAG = "diag";

    static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                if (part instanceof Throwable) {
                    sb.append(Log.getStackTraceString((Throwable) part));
                } else {
                    sb.append(part);
                }
            }
        }
        return sb.toString();
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void debug(Object... parts) {
        Log.d(DEFAULT_TAG, join(parts));
    }

    public static void info(String tag, Object... parts) {
        Log.i(tag, join(parts));
    }

    public static void error(String tag, Object... parts) {
        Log.e(tag, join(parts));
    }

    public static void log(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void print(Object... parts) {
        Log.d(DEFAULT_TAG, join(parts));
    }

    public static void printStackTrace(Throwable error) {
        Log.e(DEFAULT_TAG, Log.getStackTraceString(error));
    }
}
