/* SKELETON */
package base.core.pro.module.history;

public class VehicleDataResult {
}
