/*
 * Order-server reply to creating an order: the new order.
 */
package app.client.main.module.cyorder.model;

public class CyOrderResponse {

    public CyResult cyResult;
    public CyOrderInfoResponse.Order daldeLioResult;

    public CyOrderInfoResponse.Order getDaldeLioResult() {
        return daldeLioResult;
    }
}
