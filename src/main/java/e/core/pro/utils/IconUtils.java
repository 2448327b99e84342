/*
 * Icon and tool-variant helpers (edition switches).
 */
package e.core.pro.utils;

import com.renvenix.x431pro.activity.GDApplication;

public class IconUtils {

    /** The battery tester is the V2 model. */
    public static boolean isMaxBatteryV2() { return GDApplication.flag("isMaxBatteryV2"); }
}
