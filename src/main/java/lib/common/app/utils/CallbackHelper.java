/*
 * One callback slot per app, holding the callback the home screen installs.
 */
package lib.common.app.utils;

import android.content.Context;

public class CallbackHelper {

    /** Marker for the home screen's callback. */
    public interface Callback {
    }

    private static CallbackHelper instance;
    private Callback callback;

    public static synchronized CallbackHelper getInstance(Context context) {
        if (instance == null) {
            instance = new CallbackHelper();
        }
        return instance;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
