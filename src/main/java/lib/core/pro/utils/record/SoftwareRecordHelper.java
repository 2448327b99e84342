/* SKELETON */
package lib.core.pro.utils.record;

public class SoftwareRecordHelper {
}
