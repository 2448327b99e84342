/*
 * One subscription (business) of a product: its main and sub business names and when it expires
 * (epoch milliseconds).
 */
package lib.app.pro.account.business.model;

public class BusinessItem {

    public String mainBusiness;
    public String subBusiness;
    public long expirationDate;

    public String getMainBusiness() {
        return mainBusiness;
    }

    public String getSubBusiness() {
        return subBusiness;
    }

    public long getExpirationDate() {
        return expirationDate;
    }
}
