/*
 * Navigation bookkeeping of the screens: the arguments for opening another screen from the current
 * one (BaseActivity.navigate: the screen it was opened from), and a page that is left is reported to
 * the page tracker.
 */
package app.core.pro.activity;

import android.app.Activity;
import android.os.Bundle;

import libs.shared.diag.utils.stats.PageTracker;

public class ActivityNavigator {

    public static final String FROM_ACTIVITY = "from_activity";

    public static Bundle buildArgs(Activity activity) {
        Bundle args = new Bundle();
        args.putString(FROM_ACTIVITY, activity.getClass().getName());
        return args;
    }

    public static void leaveFragment(Activity activity, String fragmentName) {
        PageTracker.onPageEnd(activity, fragmentName);
    }
}
