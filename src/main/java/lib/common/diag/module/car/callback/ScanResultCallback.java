/* SKELETON */
package lib.common.diag.module.car.callback;

public interface ScanResultCallback {
}
