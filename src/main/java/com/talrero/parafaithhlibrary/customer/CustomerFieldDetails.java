/*
 * Lets ksoap2 serialize one customer field. Indices 0, 1 and 2 stand for the flag, the name and
 * the value in getProperty, setProperty and getPropertyInfo alike, and getPropertyCount bounds the
 * indices the serializer asks for.
 */
package com.talrero.parafaithhlibrary.customer;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * One customer field as sent to SaveCustomerDetails: its custom attribute flag, name and value,
 * under the element names GetCustomerDetails gives them.
 */
public class CustomerFieldDetails implements KvmSerializable {
	int fieldType;
	String fieldName, fieldValue;

	/**
	 * Leaves the name and value null and the flag 0 until setProperty fills them.
	 */
	public CustomerFieldDetails() {
	}

	public CustomerFieldDetails(int fieldType, String fieldName, String fieldValue) {
		this.fieldType = fieldType;
		this.fieldName = fieldName;
		this.fieldValue = fieldValue;
	}

	@Override
	public Object getProperty(int index) {
		switch (index) {
		case 0:
			return fieldType;
		case 1:
			return fieldName;
		case 2:
			return fieldValue;
		}
		// An index outside 0 to 2 gives null rather than an error.
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 3;
	}

	@Override
	public void setProperty(int index, Object value) {
		switch (index) {
		case 0:
			// Unboxing means a null value throws NullPointerException and a non-Integer value
			// throws ClassCastException.
			fieldType = (Integer) value;
			break;
		case 1:
			fieldName = (String) value;
			break;
		case 2:
			fieldValue = (String) value;
			break;
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "CustomAttributeFlag";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CustomerFieldName";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "CustomerFieldValue";
			break;
		}
	}
}
