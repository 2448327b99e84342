/*
 * Whether this device supports reading immobilizer codes (an edition switch).
 */
package base.lib.pro.utils;

import com.renvenix.x431pro.activity.GDApplication;

public class ImmoCodeUtil {

    public static boolean isSupported() { return GDApplication.flag("isImmoCodeSupported"); }
}
