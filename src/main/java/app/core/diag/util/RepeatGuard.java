/*
 * Drops a repeated event: true when the last one came less than the given time ago (the remote
 * diagnosis shows a lost connection once, not for every failed poll).
 */
package app.core.diag.util;

import android.os.SystemClock;

public class RepeatGuard {

    public static long last = -1;

    public static synchronized boolean isRepeated(long intervalMs) {
        long now = SystemClock.uptimeMillis();
        boolean repeated = last >= 0 && now - last < intervalMs;
        last = now;
        return repeated;
    }
}
