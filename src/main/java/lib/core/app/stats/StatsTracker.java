/* SKELETON */
package lib.core.app.stats;

public class StatsTracker {
}
