/*
 * Result of a chat server query (GroupQueryRequest), delivered on the main thread: status 0 when
 * the server accepted the request, 3 when it refused; code and message are the server's, data is
 * the answer (null on refusal).
 */
package core.base.messaging.callback;

public interface ResultCallback<T> {

    void onResult(int status, int code, int subCode, String message, T data);
}
