/*
 * Classifies serial numbers and this device for the upgrade loader. A serial belongs to a product
 * family when it starts with one of the family's prefixes (string arrays smartbox_serial_prefixes,
 * smartlink_c_serial_prefixes, special_serial_prefixes); the device kinds are edition switches.
 */
package app.common.device.product;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.GDApplication;

public class ProductTypeUtils {

    static boolean hasPrefix(Context context, int prefixesRes, String serialNo) {
        if (serialNo == null) {
            return false;
        }
        for (String prefix : context.getResources().getStringArray(prefixesRes)) {
            if (serialNo.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    /** A Smartbox connector serial (its system and software files are tools of their own). */
    public static boolean isSmartboxSerial(Context context, String serialNo) {
        return hasPrefix(context, R.array.smartbox_serial_prefixes, serialNo);
    }

    /** A SmartLink C connector serial. */
    public static boolean isSmartLinkC(Context context, String serialNo) {
        return hasPrefix(context, R.array.smartlink_c_serial_prefixes, serialNo);
    }

    /** A serial whose public software comes from the plain (not resumable) download address. */
    public static boolean needsSpecialHandling(Context context, String serialNo) {
        return hasPrefix(context, R.array.special_serial_prefixes, serialNo);
    }

    public static boolean isKeyAutoDevice(Context context) { return GDApplication.flag("isKeyAutoDevice"); }
    public static boolean isSmartP2Device(Context context) { return GDApplication.flag("isSmartP2Device"); }
}
