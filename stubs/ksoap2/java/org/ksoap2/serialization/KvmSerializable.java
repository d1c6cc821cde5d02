/*
 * Stand-in for the ksoap2 client (no registry serves it): an object that is written to a SOAP
 * request field by field, each index giving its value and, through PropertyInfo, its name.
 */
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {
    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    @SuppressWarnings("rawtypes")
    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
