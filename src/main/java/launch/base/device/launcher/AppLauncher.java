/*
 * Starts a companion app for a result: request 18 is the VIN scanner app. Answers false when the
 * app is not installed.
 */
package launch.base.device.launcher;

import android.app.Activity;
import android.content.Intent;

public class AppLauncher {

    public static final String VIN_SCANNER_PACKAGE = "com.renvenix.vinscan";

    public static boolean launch(Activity activity, int requestCode, int mode) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(VIN_SCANNER_PACKAGE);
        if (intent == null) {
            return false;
        }
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, requestCode);
        return true;
    }
}
