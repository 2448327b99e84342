/*
 * Navigation bookkeeping of the screens: a page that is left is reported to the page tracker.
 */
package app.core.pro.activity;

import android.app.Activity;

import libs.shared.diag.utils.stats.PageTracker;

public class ActivityNavigator {

    public static void leaveFragment(Activity activity, String fragmentName) {
        PageTracker.onPageEnd(activity, fragmentName);
    }
}
