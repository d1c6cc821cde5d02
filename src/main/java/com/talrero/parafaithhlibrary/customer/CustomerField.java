package com.talrero.parafaithhlibrary.customer;

/**
 * Holds one server-described field. Customer fills it, and fieldValue and validationType are ""
 * for empty elements.
 */
public class CustomerField {
	//Numeric values to determine the validation type of a field
	public static final int FIELD_VALIDATION_MANDATORY = 0, FIELD_VALIDATION_OPTIONAL = 1, FIELD_VALIDATION_NOTREQUIRED = 2,FIELD_NOT_VISIBLE=3;
	String fieldName, fieldValue, validationType;
	int fieldType;
	int fieldValidationType;
	int fieldLength;
}
