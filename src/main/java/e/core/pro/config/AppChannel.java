/*
 * Sales-channel configuration of this build, answered by GDApplication's edition switches.
 */
package e.core.pro.config;

import com.renvenix.x431pro.activity.GDApplication;

public class AppChannel {

    public static boolean isSpecialEdition() {
        return GDApplication.flag("isSpecialEdition");
    }
}
