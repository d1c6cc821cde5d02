/*
 * Stand-in for the ksoap2 client (no registry serves it): a SOAP element with named properties,
 * used both for requests and for parsed replies. A reply element with no content is a SoapObject
 * named "anyType" with no properties, so it reads back as "anyType{}".
 */
package org.ksoap2.serialization;

import java.util.ArrayList;

public class SoapObject {
    private final String namespace;
    private final String name;
    private final ArrayList<String> propertyNames = new ArrayList<>();
    private final ArrayList<Object> propertyValues = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public SoapObject addProperty(String propertyName, Object value) {
        propertyNames.add(propertyName);
        propertyValues.add(value);
        return this;
    }

    public int getPropertyCount() {
        return propertyValues.size();
    }

    public Object getProperty(int index) {
        return propertyValues.get(index);
    }

    public String getPropertyName(int index) {
        return propertyNames.get(index);
    }

    public boolean hasProperty(String propertyName) {
        return propertyNames.contains(propertyName);
    }

    public Object getProperty(String propertyName) {
        int index = propertyNames.indexOf(propertyName);
        if (index < 0) {
            throw new RuntimeException("illegal property: " + propertyName);
        }
        return propertyValues.get(index);
    }

    public String getPropertyAsString(String propertyName) {
        return getProperty(propertyName).toString();
    }

    /** The text of a primitive property; "" when the property is an element. */
    public String getPrimitivePropertyAsString(String propertyName) {
        Object value = getProperty(propertyName);
        return value instanceof SoapObject ? "" : String.valueOf(value);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        for (int i = 0; i < propertyValues.size(); i++) {
            text.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
        }
        return text.append('}').toString();
    }
}
