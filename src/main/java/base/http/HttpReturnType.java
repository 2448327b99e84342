/*
 * How a response or a form part is to be read; the diagnostic-online calls use text only.
 */
package base.http;

public enum HttpReturnType {

    TEXT("text");

    private final String httpReturnType;

    HttpReturnType(String httpReturnType) {
        this.httpReturnType = httpReturnType;
    }

    public String getHttpReturnType() {
        return httpReturnType;
    }
}
