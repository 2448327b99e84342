/*
 * Outcome part of an order-server reply: code (0 = done, -1 = refused) and message.
 */
package app.client.main.module.cyorder.model;

public class CyResult {

    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
