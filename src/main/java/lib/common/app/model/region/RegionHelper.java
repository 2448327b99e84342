/*
 * Region variant of this build (picks e.g. the parts-search tile's icon and label).
 */
package lib.common.app.model.region;

import com.renvenix.x431pro.activity.GDApplication;

public class RegionHelper {

    public static boolean isAlternateRegion() {
        return GDApplication.flag("isAlternateRegion");
    }
}
