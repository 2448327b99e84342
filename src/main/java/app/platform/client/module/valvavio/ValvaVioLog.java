/*
 * Log of the rental and after-sales requests (tag "ValvaVio").
 */
package app.platform.client.module.valvavio;

import android.util.Log;

public class ValvaVioLog {

    public static void log(String message) {
        Log.d("ValvaVio", String.valueOf(message));
    }
}
