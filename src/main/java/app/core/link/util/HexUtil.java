/*
 * Hex text of a device frame to its bytes (the CAN analyzer screen's jump-reply check).
 */
package app.core.link.util;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

public class HexUtil {

    public static byte[] hexToBytes(String hex) {
        return ByteHexHelper.hexStringToBytes(hex);
    }
}
