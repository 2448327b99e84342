/*
 * Window settings every screen of the diagnostic tablet gets before it is created: the screen
 * stays on while a screen of the app is in front (a test drive or a long read must not be cut by
 * the screen going to sleep).
 */
package e.core.pro.config;

import android.app.Activity;
import android.view.WindowManager;

public class DeviceModelHelper {

    public static void applySettings(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /** The device model number (15: the white-text heavy-duty tablet), kept at activation. */
    public static int getDeviceType(android.content.Context context) {
        return lib.common.core.prefs.PreferenceHelper.getInstance(context).getInt("device_type", 0);
    }
}
