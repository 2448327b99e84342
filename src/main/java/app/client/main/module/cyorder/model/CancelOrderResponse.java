/*
 * Order-server reply to cancelling an order.
 */
package app.client.main.module.cyorder.model;

public class CancelOrderResponse {

    public CyResult cyResult;
    public String launchOrderNo;
    public int status;
}
