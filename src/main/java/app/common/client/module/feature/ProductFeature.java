/*
 * Product features of this build, answered by GDApplication's edition switches of the same name.
 */
package app.common.client.module.feature;

import com.renvenix.x431pro.activity.GDApplication;

public class ProductFeature {

    /** The newer server interface, which lists more universal tools (upgrade loader). */
    public static boolean isNewInterface() { return GDApplication.flag("isNewInterface"); }
}
