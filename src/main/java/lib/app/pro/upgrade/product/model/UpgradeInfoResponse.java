/*
 * The upgrade service's answer for a product: code 0 with its upgrade information (none when the
 * product has no free period), or an error.
 */
package lib.app.pro.upgrade.product.model;

public class UpgradeInfoResponse {

    public int code = -1;
    public String message;
    public ProductUpgradeInfo productUpgradeInfo;

    public boolean isSuccess() {
        return code == 0;
    }

    public ProductUpgradeInfo getProductUpgradeInfo() {
        return productUpgradeInfo;
    }
}
