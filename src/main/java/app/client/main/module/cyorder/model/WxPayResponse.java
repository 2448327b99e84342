/*
 * Order-server reply with the WeChat Pay payment QR code data of an unpaid order.
 */
package app.client.main.module.cyorder.model;

public class WxPayResponse {

    public CyResult cyResult;
    public String orderNo;
    public double totalAmount;
    public String qrCode;
}
