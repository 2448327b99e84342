/*
 * Order-server reply with the UnionPay payment QR code data of an unpaid order.
 */
package app.client.main.module.cyorder.model;

public class UnionPayResponse {

    public CyResult cyResult;
    public String orderNo;
    public double totalAmount;
    public String qrCode;
}
