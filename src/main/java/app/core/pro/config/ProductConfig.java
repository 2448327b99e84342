/*
 * Product configuration: a passenger-car-only product (edition switch).
 */
package app.core.pro.config;

import android.content.Context;
import com.renvenix.x431pro.activity.GDApplication;

public class ProductConfig {

    public static boolean isPassengerCarMode(Context context) {
        return GDApplication.flag("isPassengerCarMode");
    }
}
