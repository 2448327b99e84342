/* SKELETON */
package lib.core.location.util;

public class LocationUtils {
}
