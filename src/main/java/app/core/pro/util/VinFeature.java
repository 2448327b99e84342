/*
 * Whether this product reads VINs (edition switch).
 */
package app.core.pro.util;


import com.renvenix.x431pro.activity.GDApplication;

public class VinFeature {

    public static boolean isSupported() {
        return GDApplication.flag("isSupported");
    }
}
