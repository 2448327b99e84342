/*
 * One HTTP request as the feedback sender describes it: address, method, timeouts, headers and,
 * for a form post, the form fields. HostMatcher.send carries it out.
 */
package app.base.http;

import app.base.model.NameValuePair;

import java.util.List;
import java.util.Map;

/**
 * A mutable holder of request settings: each setter stores its value unchecked and the matching
 * getter returns it unchanged. Until set, the method is "GET", formPost is false, both timeouts
 * are 0, and the form list and headers are null.
 */
public class HttpRequest {

    private String url;
    /**
     * Kept as text; HttpMethod.getName gives the matching values "GET" and "POST".
     */
    private String method = "GET";
    private boolean formPost;
    private int connectTimeout;
    private int readTimeout;
    private List<NameValuePair> formDataList;
    private Map<String, String> headers;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public boolean isFormPost() {
        return formPost;
    }

    public void setFormPost(boolean formPost) {
        this.formPost = formPost;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public List<NameValuePair> getFormDataList() {
        return formDataList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getFormDataList.
     */
    public void setFormDataList(List<NameValuePair> formDataList) {
        this.formDataList = formDataList;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * The same holds for the map: no copy is made.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
