/*
 * Page statistics: counts the visits of each page (kept for the statistics upload).
 */
package app.common.pro.utils.statistics;

import android.app.Activity;

import lib.core.app.stats.StatsTracker;

public class StatisticsUtils {

    public static void recordPage(Activity activity, String page) {
        StatsTracker.getInstance().onEvent("page", page);
    }
}
