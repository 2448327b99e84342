/* SKELETON */
package app.common.pro.utils.statistics;

public class StatisticsUtils {
}
