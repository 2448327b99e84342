/*
 * One form field of a post: its part type (HttpReturnType text, the only kind sent), name and value.
 */
package app.base.model;

public class NameValuePair {

    private final String type;
    private final String name;
    private final String value;

    public NameValuePair(String type, String name, String value) {
        this.type = type;
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
