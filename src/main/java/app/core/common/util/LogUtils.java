/*
 * Debug log lines of the remote-diagnosis code, written through the app's tag logger.
 */
package app.core.common.util;

import e.core.framework.log.Logger;

public class LogUtils {

    public static void debug(String tag, String msg) {
        Logger.debug(tag, msg);
    }
}
