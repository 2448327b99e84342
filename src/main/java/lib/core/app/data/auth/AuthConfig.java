/*
 * Whether the VDS (paid-mode) authentication of the software is on for this product.
 */
package lib.core.app.data.auth;

import android.content.Context;

import com.renvenix.x431pro.activity.GDApplication;

public class AuthConfig {

    public static boolean isEnabled(Context context) {
        return GDApplication.flag("vdsAuth");
    }
}
