/* SKELETON */
package launch.base.diag.utils;

public class SerialUtils {
}
