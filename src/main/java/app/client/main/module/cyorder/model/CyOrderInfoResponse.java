/*
 * Order-server reply with one order's detail; Order is also the order of the create and list
 * replies. Orders are never paid through this app's stand-in (status 0 unpaid, 2 cancelled).
 */
package app.client.main.module.cyorder.model;

public class CyOrderInfoResponse {

    public CyResult cyResult;
    public Order daldeLioInfoResult;

    public Order getDaldeLioInfoResult() {
        return daldeLioInfoResult;
    }

    public static class Order {
        public String launchOrderNo;
        public String serialNo;
        public int orderTypeId;
        public String orderTypeName;
        public double price;
        /** 0 unpaid, 1 paid, 2 cancelled. */
        public int status;
        public long createTime;
    }
}
