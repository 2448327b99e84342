/* SKELETON */
package launch.base.support.tools;

public class StringChecks {
}
