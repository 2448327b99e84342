/*
 * Stand-in for the SOAP library's request/response object (ksoap2-style SoapObject, a library that
 * is not served): an operation name in a namespace with named properties in order. BaseAction
 * writes a call from it; l.d.e.k_2 reads a reply element into one.
 */
package app.platform.client.module.base;

import java.util.ArrayList;
import java.util.List;

public class SoapRequest {

    private final String namespace;
    private final String name;
    private final List<String> names = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();

    public SoapRequest(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapRequest addProperty(String propertyName, Object value) {
        names.add(propertyName);
        values.add(value);
        return this;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public int getPropertyCount() {
        return names.size();
    }

    public String getPropertyName(int index) {
        return names.get(index);
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    /** The value of the first property of that name, or null. */
    public Object getProperty(String propertyName) {
        int index = names.indexOf(propertyName);
        return index < 0 ? null : values.get(index);
    }
}
