/*
 * Stand-in for the analytics SDK's page tracker: it keeps the page-end events the screens report
 * (screen, page name, time) in memory instead of sending them to an analytics service.
 */
package libs.shared.diag.utils.stats;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PageTracker {

    public static final List<String> pageEnds = new ArrayList<String>();

    public static synchronized void onPageEnd(Activity activity, String pageName) {
        pageEnds.add(activity.getClass().getSimpleName() + ":" + pageName + "@" + System.currentTimeMillis());
    }
}
