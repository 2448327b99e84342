/*
 * Drops repeated taps: a tap within 500 ms of the previous accepted one is a fast click.
 */
package lib.common.diag.util;

public class ClickUtils {

    static long lastClickTime;

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < 500) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
