/*
 * Remembers whether the home screen is in front (pref "home_visible"), for the parts that act
 * differently when the user is on the home screen.
 */
package lib.common.app.utils;

import android.content.Context;

import lib.common.core.prefs.PreferenceHelper;

public class ConnectionHelper {

    public static void setHomeVisible(Context context, boolean visible) {
        PreferenceHelper.getInstance(context).putBoolean("home_visible", visible);
    }

}
