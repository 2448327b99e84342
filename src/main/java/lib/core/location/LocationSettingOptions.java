/* SKELETON */
package lib.core.location;

public class LocationSettingOptions {
}
