/*
 * The serial number read from the connector.
 */
package lib.common.diag.module.car.callback;

public interface ScanResultCallback {
    void onResult(String serialNo);
}
