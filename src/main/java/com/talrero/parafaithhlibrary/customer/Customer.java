/*
 * Builds an ordered list of customer fields from a SOAP web service response, lets callers read
 * and edit the fields by position, and sends the visible fields back in a save call. The loading
 * constructor fills customerDetails. The getters, setValue, getConvertedSoapObject and save all
 * index that same list, so a position is the CustomerFieldOrder the server gave. Any failure
 * during load or save is rethrown as CustomerException, which carries only the message.
 */
package com.talrero.parafaithhlibrary.customer;

import com.talrero.parafaithhlibrary.framework.Server;
import com.talrero.parafaithhlibrary.framework.ServerCallHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;

// Customer class handles the entire customer list
// required to be captured from the user
public class Customer {
	/**
	 * One entry per field, where the list index is the field's position; only the loading
	 * constructor adds entries.
	 */
	ArrayList<CustomerField> customerDetails;
	public class CustomerException extends Exception {
		private static final long serialVersionUID = 1L;
		public CustomerException() {}
		public CustomerException(String excepMessage) {super(excepMessage);}
	}

	/**
	 * Starts with an empty list, so a Customer built this way reports zero fields and converts to
	 * a SoapObject with no properties.
	 */
	public Customer() {
		customerDetails = new ArrayList<CustomerField>();
	}

	// Retrieve the customer details by making the WS call
	public Customer(final Server server, String cardNumber, String loginID,String MacID) throws CustomerException {
		// Must run first so that customerDetails exists before the loop adds to it.
		this();
		try {
			// set WS parameters and fetch response
			ArrayList<NameValuePair> custmerDetailsFetchParams = new ArrayList<NameValuePair>();
			custmerDetailsFetchParams.add(new BasicNameValuePair("cardNumber", cardNumber));
			custmerDetailsFetchParams.add(new BasicNameValuePair("loginId",	loginID));
			custmerDetailsFetchParams.add(new BasicNameValuePair("macAddress", MacID));
			// The response is either null or a SoapObject whose properties are each one field
			// record.
			SoapObject responseFromWS = ServerCallHandler.performServerWSCall(server, "GetCustomerDetails",
							"http://semnox.com/GetCustomerDetails",	custmerDetailsFetchParams);
			// Process the response from the webservice method called.
			if (responseFromWS == null) {
				throw new CustomerException("Customer details list empty, please check setups..");
			} else {
				int numberOfProp = responseFromWS.getPropertyCount();
				// A response with exactly one property is read as an error record: its name and
				// value are joined, so name X and value Y give the message "X: Y".
				if (numberOfProp == 1) {
					throw new CustomerException(((SoapObject) responseFromWS.getProperty(0)).getProperty("CustomerFieldName").toString()+ ": "+ ((SoapObject) responseFromWS.getProperty(0)).getProperty("CustomerFieldValue").toString());
				}

				SoapObject custDetailsResponse;
				for (int i = 0; i < numberOfProp; i++) {
					custDetailsResponse = (SoapObject) responseFromWS.getProperty(i);
					try {
						CustomerField customerField = new CustomerField();
						customerField.fieldName = custDetailsResponse.getProperty("CustomerFieldName").toString();
						// ksoap2 renders an empty element as the text "anyType{}", which is stored
						// here as "".
						customerField.fieldValue = (custDetailsResponse.getProperty("CustomerFieldValue").toString().compareTo("anyType{}") == 0) ? "" : custDetailsResponse.getProperty("CustomerFieldValue").toString();
						customerField.validationType = (custDetailsResponse.getProperty("CustomerFieldType").toString().compareTo("anyType{}") == 0) ? "" : custDetailsResponse.getProperty("CustomerFieldType").toString();
						int customAttribType = 0;
						try {
							// A missing or non-numeric flag leaves fieldType at 0.
							customAttribType = Integer.parseInt(custDetailsResponse.getProperty("CustomAttributeFlag").toString());
						} catch (Exception ex) {}
						customerField.fieldType = customAttribType;
						String validationType = (custDetailsResponse.getProperty("ValidationType").toString().compareTo("anyType{}") == 0) ? "" : custDetailsResponse.getProperty("ValidationType").toString();
						// Maps the codes M, O and H; any other code, including an empty one,
						// becomes not-required.
						if (validationType.compareTo("M") == 0) {
							customerField.fieldValidationType = CustomerField.FIELD_VALIDATION_MANDATORY;
						} else if (validationType.compareTo("O") == 0) {
							customerField.fieldValidationType = CustomerField.FIELD_VALIDATION_OPTIONAL;
						} else if (validationType.compareTo("H") == 0) {
							customerField.fieldValidationType = CustomerField.FIELD_NOT_VISIBLE;
						} else
						{
							customerField.fieldValidationType = CustomerField.FIELD_VALIDATION_NOTREQUIRED;
						}
						try {
							customerField.fieldLength = Integer.parseInt(
									custDetailsResponse.getProperty("FieldLength").toString());
						}catch(Exception excep){
							// A missing or unparsable length falls back to 999.
							customerField.fieldLength = 999;
						}
						// Inserts at the server's order index, shifting any later entries.
						// ArrayList.add throws when the index exceeds the current size, so the
						// orders must arrive in a sequence where each one fits. For example,
						// orders 0 then 2 fail on the second add, because the size is 1 at that
						// point, and the whole load aborts.
						customerDetails.add(Integer.parseInt(custDetailsResponse.getProperty("CustomerFieldOrder").toString()), customerField);
					} catch (Exception Ex) {
						// Any bad record aborts the whole load rather than skipping that field;
						// the outer catch then wraps the message again.
						throw new CustomerException(Ex.getMessage());
					}
				}
			}

		} catch (Exception Ex) {
			throw new CustomerException(Ex.getMessage());
		}
	}

	//returns the customer details complex soap object to be sent to the server for save
	public SoapObject getConvertedSoapObject(Server serverDetails){
		SoapObject soapCustomerDetailsFields = new SoapObject(serverDetails.getWsdlTargetNamespace(),"customerDetailsParams");
		for(int i=0;i<getNumberOfCustomerFields();i++){
			// Fields the server marked H are left out of the save payload.
			if(getFieldValidationType(i) != CustomerField.FIELD_NOT_VISIBLE) {
				soapCustomerDetailsFields.addProperty(
						"CustomerFieldDetails",
						new CustomerFieldDetails(getFieldType(i), getField(i), getValue(i)));
			}
		}
		return soapCustomerDetailsFields;
	}
	
	// saves the customer with given/changed details for the Customer loaded with 
	// Card Number and Login Id passed as parameters.
	public String save(final Server server, String cardNumber, String loginId) throws CustomerException {
		try {
			LinkedHashMap<String, Object> saveCustomerDetailParams = new LinkedHashMap<String, Object>();
			saveCustomerDetailParams.put("cardNumber", cardNumber);
			saveCustomerDetailParams.put("loginId", loginId);
			// The visible field list is nested under this key, next to the card and login
			// parameters.
			saveCustomerDetailParams.put("customerDetailsParams", getConvertedSoapObject(server));

			LinkedHashMap<String,Object> mapping = new LinkedHashMap<String,Object>(); 
			// Passes a sample CustomerFieldDetails instance, keyed by its element name, along with
			// the parameters to the call.
			mapping.put("CustomerFieldDetails", new CustomerFieldDetails()); 

			SoapObject resultObj = ServerCallHandler.performGenericComplexParamsWSCall(server,
					"SaveCustomerDetails",
					"http://semnox.com/SaveCustomerDetails", 
					saveCustomerDetailParams,mapping);
			// If resultObj is null, the NullPointerException is caught below and rethrown as a
			// CustomerException.
			return resultObj.getPrimitivePropertyAsString("SaveCustomerDetailsResult");
		}catch(Exception ex){
			throw new CustomerException(ex.getMessage());
		}
	}

	// Returns the number of customer details fields
	public int getNumberOfCustomerFields(){
		// Both constructors set the list, so this returns its size; the null check only guards
		// against a later null assignment.
		return customerDetails != null ? customerDetails.size() : 0;
	}

	// Returns the customer Field
	public String getField(int fieldPosition){
		// Like the other positional getters, this throws IndexOutOfBoundsException for a position
		// outside 0 to size minus 1.
		return (customerDetails != null) ? customerDetails.get(fieldPosition).fieldName : "";
	}
	
	// Returns the value for the indexed field
	public String getValue(int fieldPosition){
		return (customerDetails != null) ? customerDetails.get(fieldPosition).fieldValue : "";
	}
	
	// Sets the value for the indexed field
	public void setValue(int fieldPosition,String fieldValue){
		// Changes only the local copy, with no null guard; the server sees the new value only when
		// save is called.
		CustomerField customerField = customerDetails.get(fieldPosition);
		customerField.fieldValue = fieldValue;
	}
	
	// returns the validation type for the given customer field
	public String getValidationType(int fieldPosition){
		return (customerDetails != null) ? customerDetails.get(fieldPosition).validationType : "";
	}
	
	// returns the field type for the given customer field
	public int getFieldType(int fieldPosition){
		return (customerDetails != null) ? customerDetails.get(fieldPosition).fieldType : -1;
	}
	
	//returns the validation type
	public int getFieldValidationType(int fieldPosition){
		return (customerDetails != null) ? customerDetails.get(fieldPosition).fieldValidationType : -1;
	}
	
	// returns the field length
	public int getFieldLength(int fieldPosition){
		return (customerDetails != null) ? customerDetails.get(fieldPosition).fieldLength : -1;
	}


	/**
	 * Returns the value of the first field named PhotoFileName, null if no field has that name, or
	 * "" if the server sent an empty value.
	 */
	public String getCustomerBase64Image(){
		String customerBase64Image =null;
		for(int ci=0;ci<this.customerDetails.size();ci++){
			if(this.customerDetails.get(ci).fieldName.equals("PhotoFileName")){
				customerBase64Image =this.customerDetails.get(ci).fieldValue;
				break;
			}
		}
		return  customerBase64Image;
	}

}
