/*
 * New-energy configuration: whether the EV tab is hidden (edition switch).
 */
package base.core.pro.utils;


import com.renvenix.x431pro.activity.GDApplication;

public class EvConfig {

    public static boolean isEvTabHidden() {
        return GDApplication.flag("isEvTabHidden");
    }
}
