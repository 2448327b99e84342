/*
 * HTTP methods of the diagnostic-online requests.
 */
package app.base.http;

public enum HttpMethod {

    GET("GET"),
    POST("POST");

    private final String name;

    HttpMethod(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
