/*
 * Tells whether the device serial number changed since the last time it was checked.
 */
package launch.base.diag.utils;

public class SerialUtils {

    static String lastSerialNo;

    public static synchronized boolean isChanged(String serialNo) {
        boolean changed = lastSerialNo != null && !lastSerialNo.equals(serialNo);
        lastSerialNo = serialNo;
        return changed;
    }
}
