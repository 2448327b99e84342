/*
 * Arguments for opening another screen from the current one (BaseActivity.navigate): the screen it
 * was opened from, so the new screen can tell where it came from.
 */
package app.core.pro.activity;

import android.app.Activity;
import android.os.Bundle;

public class ActivityNavigator {

    public static final String FROM_ACTIVITY = "from_activity";

    public static Bundle buildArgs(Activity activity) {
        Bundle args = new Bundle();
        args.putString(FROM_ACTIVITY, activity.getClass().getName());
        return args;
    }
}
