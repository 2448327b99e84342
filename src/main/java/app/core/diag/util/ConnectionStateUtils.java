/*
 * Remembers whether the remote-diagnosis connection is up (pref "remote_connection_state").
 */
package app.core.diag.util;

import android.content.Context;

import lib.common.core.prefs.PreferenceHelper;

public class ConnectionStateUtils {

    public static void setConnectionState(Context context, boolean connected) {
        PreferenceHelper.getInstance(context).putBoolean("remote_connection_state", connected);
    }
}
