/* SKELETON */
package diagcore.stats;

public class UserStatistics {
}
