/*
 * Upgrade information of a product: when its free software period ends (text, e.g. "2027-01-31").
 */
package lib.app.pro.upgrade.product.model;

public class ProductUpgradeInfo {

    public String freeEndTime;

    public String getFreeEndTime() {
        return freeEndTime;
    }
}
