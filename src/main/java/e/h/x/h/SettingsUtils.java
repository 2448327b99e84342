/*
 * Settings of the car screen: automatic vehicle selection, hidden title menu (edition switches).
 */
package e.h.x.h;

import android.content.Context;
import com.renvenix.x431pro.activity.GDApplication;

public class SettingsUtils {

    public static boolean isAutoVehicleSelect(Context context) {
        return GDApplication.flag("isAutoVehicleSelect");
    }

    public static boolean isTitleMenuHidden(Context context) {
        return GDApplication.flag("isTitleMenuHidden");
    }
}
