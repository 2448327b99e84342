/*
 * Envelope of a server answer: a result code (0 = success) and a message for the user. The
 * answers of the update server and the other services extend it with their data.
 */
package app.platform.client.module.base;

public class BaseResponse {

    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
