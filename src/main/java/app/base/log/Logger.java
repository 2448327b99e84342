/*
 * Instance logger handed out by LoggerFactory, one per tag, writing to android.util.Log.
 * Used by the preference provider and the diagnostic-online identity classes.
 */
package app.base.log;

import android.util.Log;

public class Logger {

    private final String tag;

    Logger(String tag) {
        this.tag = tag == null ? "" : tag;
    }

    public boolean isDebugEnabled() {
        return Log.isLoggable(tag.isEmpty() ? "Logger" : tag, Log.DEBUG);
    }

    public void debug(String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void info(String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void info(String msg, Throwable error) {
        Log.i(tag, String.valueOf(msg), error);
    }

    public void warn(String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void warn(String msg, Throwable error) {
        Log.w(tag, String.valueOf(msg), error);
    }

    public void error(String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void error(String msg, Throwable error) {
        Log.e(tag, String.valueOf(msg), error);
    }
}
