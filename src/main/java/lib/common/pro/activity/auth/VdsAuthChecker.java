/*
 * Whether opening software needs the VDS authentication on this device (edition switch).
 */
package lib.common.pro.activity.auth;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

public class VdsAuthChecker {

    public static boolean isAuthRequired(Context context) {
        return GDApplication.flag("vdsAuthRequired");
    }
}
