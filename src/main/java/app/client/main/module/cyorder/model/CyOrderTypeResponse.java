/*
 * Order-server reply with the packages that can be ordered.
 */
package app.client.main.module.cyorder.model;

import java.util.List;

public class CyOrderTypeResponse {

    public CyResult cyResult;
    public List<OrderType> daldeLioTypeResult;

    public List<OrderType> getDaldeLioTypeResult() {
        return daldeLioTypeResult;
    }

    public static class OrderType {
        public int orderTypeId;
        public String orderTypeName;
        public double price;
    }
}
