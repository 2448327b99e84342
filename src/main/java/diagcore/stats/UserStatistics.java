/*
 * User statistics of the car screen (declared by it; events go through StatsTracker).
 */
package diagcore.stats;

public class UserStatistics {
}
