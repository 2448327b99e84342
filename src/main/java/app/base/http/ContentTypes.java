/*
 * Content types of the diagnostic-online requests: APPLICATION is the form encoding of the feedback
 * post.
 */
package app.base.http;

public enum ContentTypes {

    APPLICATION("application/x-www-form-urlencoded");

    private final String mime;

    ContentTypes(String mime) {
        this.mime = mime;
    }

    public String getMime() {
        return mime;
    }
}
