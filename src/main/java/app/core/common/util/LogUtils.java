/*
 * Short-form logging calls of the car brand screen (LogUtils.d(tag, parts...)); hands each line
 * to the static tag logger.
 */
package app.core.common.util;

import e.core.framework.log.Logger;

public class LogUtils {

    public static void d(String tag, Object... parts) {
        Logger.debug(tag, parts);
    }
}
