/*
 * Order-server reply with the Alipay payment QR code data of an unpaid order.
 */
package app.client.main.module.cyorder.model;

public class AlipayQrResponse {

    public CyResult cyResult;
    public String orderNo;
    public double totalAmount;
    public String qrCode;
}
