/*
 * Diagnose-side logging shortcut used by the CAN analyzer commands and the car brand screen;
 * hands each line to the static tag logger.
 */
package app.diagnose.util;

import e.core.framework.log.Logger;

public class LogUtil {

    public static void log(String tag, String msg) {
        Logger.log(tag, msg);
    }

    public static void debug(Object... parts) {
        Logger.debug(parts);
    }

    public static void debug(String tag, Object... parts) {
        Logger.debug(tag, parts);
    }

    public static void error(String tag, Object... parts) {
        Logger.error(tag, parts);
    }
}
