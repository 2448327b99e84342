/* SKELETON */
package e.core.common.util;

public class DisplayUtils {
}
