/*
 * Diagnose-side logging shortcut used by the CAN analyzer commands; hands each line to the
 * static tag logger.
 */
package app.diagnose.util;

import e.core.framework.log.Logger;

public class LogUtil {

    public static void log(String tag, String msg) {
        Logger.log(tag, msg);
    }
}
