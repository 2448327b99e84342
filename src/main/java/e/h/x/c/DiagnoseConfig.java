/*
 * Diagnose configuration: automatic search of the connected vehicle (edition switch).
 */
package e.h.x.c;

import android.content.Context;
import com.renvenix.x431pro.activity.GDApplication;

public class DiagnoseConfig {

    public static boolean isAutoSearchEnabled(Context context) {
        return GDApplication.flag("isAutoSearchEnabled");
    }
}
