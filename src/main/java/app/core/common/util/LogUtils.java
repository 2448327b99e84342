/*
 * Short-form logging calls of the remote-diagnosis code and the car brand screen, written through the
 * app's static tag logger.
 */
package app.core.common.util;

import e.core.framework.log.Logger;

public class LogUtils {

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }

    public static void d(String tag, Object... parts) {
        Logger.debug(tag, parts);
    }
}
