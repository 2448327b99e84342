/*
 * Tells whether a numbered feature task of this build is active (edition switch "task" + id +
 * "Active"); the upgrade loader does not load while task 10000 or 600017 is.
 */
package core.lib.pro.config;

import com.renvenix.x431pro.activity.GDApplication;

public class FeatureChecker {

    public static boolean isTaskActive(int taskId) {
        return GDApplication.flag("task" + taskId + "Active");
    }

    /** Whether numbered feature of this build is allowed (edition switch "feature" + id). */
    public static boolean isAllowed(android.content.Context context, int featureId) {
        return GDApplication.flag("feature" + featureId);
    }
}
