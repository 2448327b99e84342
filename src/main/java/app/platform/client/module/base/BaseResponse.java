/*
 * Common head of the service servers' JSON replies: code (0 = success) and message.
 */
package app.platform.client.module.base;

public class BaseResponse {

    public int code = -1;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
