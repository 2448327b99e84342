/* SKELETON */
package lib.core.location;

public class LocationSettingHelper {
}
