/*
 * Screen checks for the pages that lay out their tiles by orientation; dropping repeated taps (a tap
 * on the same key, a number naming the control, closer than the given time to the one before is a
 * fast click); and checks of scanned input: a number plate has 5 to 10 letters or digits (Chinese
 * province characters, hyphens and spaces allowed between).
 */
package e.h.e.b;

import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.util.SparseArray;

public class ClickGuard {

    public static final SparseArray<Long> lastClicks = new SparseArray<>();

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static synchronized boolean isFastClick(long intervalMs, int key) {
        long now = SystemClock.uptimeMillis();
        Long last = lastClicks.get(key);
        lastClicks.put(key, now);
        return last != null && now - last < intervalMs;
    }

    public static boolean isValidPlate(String plate) {
        if (plate == null) {
            return false;
        }
        String compact = plate.replaceAll("[\\s-]", "");
        return compact.matches("[\\p{L}\\p{N}]{5,10}");
    }
}
