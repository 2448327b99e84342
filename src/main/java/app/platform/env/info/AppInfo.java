/*
 * Facts about the installed app that the service requests carry.
 */
package app.platform.env.info;

import android.content.Context;

public class AppInfo {

    /** The app's label as the launcher shows it. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
