/*
 * Stand-in for the ksoap2 client (no registry serves it): the name and type a KvmSerializable
 * gives one of its fields.
 */
package org.ksoap2.serialization;

public class PropertyInfo {
    public static final Class<?> STRING_CLASS = String.class;
    public static final Class<?> INTEGER_CLASS = Integer.class;
    public static final Class<?> BOOLEAN_CLASS = Boolean.class;

    public String name;
    public Object type;
}
