/*
 * Serial numbers of special (demo/test) devices: those starting with 9999.
 */
package base.core.pro.utils;

public class SerialNoUtils {

    public static boolean isSpecialSerialNo(String serialNo) {
        return serialNo == null || serialNo.startsWith("9999");
    }
}
