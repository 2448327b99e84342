/*
 * A failed server request (transport, status or parse error), carrying its cause.
 */
package app.platform.common.net.http;

public class RequestException extends Exception {

    public RequestException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
