/*
 * Registers a device user with a company and validates the company and the device against a SOAP
 * web service, keeping what the server returns in this object's fields. registerUser stores the
 * company GUID that validateCompany later sends, so registration has to succeed first for that
 * call to carry a GUID. validateCompany copies the company id, name and gateway URL from the reply
 * through parseConfigParams, while validateCompanyUser refreshes only the gateway URL. Every call
 * goes to the same fixed server, and every failure, including a reply keyed ERROR, reaches the
 * caller as ValidateCompanyException.
 */
package com.talrero.register;

import com.talrero.parafaithhlibrary.framework.Server;
import com.talrero.parafaithhlibrary.framework.ServerCallHandler;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;

public class  UserRegistration
{
    public static final String KEY_ERROR = "ERROR";
    public static final String PUBLIC_SERVER_IP = "203.0.113.10:449";
    /**
     * These are set by the four-argument constructor or by the validation calls, and stay null
     * until one of them does.
     */
    String companyId,companyName,companyGatewayURL;
    String verificationCode;
    /**
     * Set only by a successful registerUser; both constructors leave it null.
     */
    String companyGUID;
    /**
     * It has package access, so only code in this package can name it.
     */
    class ValidateCompanyException extends Exception{
        private static final long serialVersionUID = 1L;
        public ValidateCompanyException(){};
        public ValidateCompanyException(String detailMessage)
        {
            super(detailMessage);
        }
    }
    public UserRegistration() {
    }

    public UserRegistration(String _companyId, String _companyName, String _companyGatewayURL, String verificationCode) {
        this.companyId = _companyId;
        this.companyName = _companyName;
        this.companyGatewayURL = _companyGatewayURL;
        this.verificationCode = verificationCode;
    }

    public void registerUser(String firstName, String lastName, String deviceId, String email , String verificationCode) throws ValidateCompanyException
    {

        try
        {
            ArrayList<NameValuePair> regCompanyUserParams = new ArrayList<NameValuePair>();
            regCompanyUserParams.add(new BasicNameValuePair("firstName", firstName));
            regCompanyUserParams.add(new BasicNameValuePair("lastName", lastName));
            regCompanyUserParams.add(new BasicNameValuePair("deviceId", deviceId));
            regCompanyUserParams.add(new BasicNameValuePair("email", email));
            regCompanyUserParams.add(new BasicNameValuePair("token", verificationCode));
            SoapObject res = ServerCallHandler.performGenericWSCall(new Server(PUBLIC_SERVER_IP),
                    "RegisterCompanyUser", "http://vendor.example/RegisterCompanyUser",
                    regCompanyUserParams);
            // Only the first child of the reply is read: its Key decides success, and its Value
            // holds either the error text or the company GUID.
            SoapObject element = (SoapObject) res.getProperty(0);
            String key = element.getPropertyAsString("Key");
            if (key.compareTo(KEY_ERROR)== 0) {
                // Throwing inside the try sends the server's text through the catch below, so a
                // Value of "Bad token" ends up as "Registration Failed. Bad token".
                throw new Exception(element.getPropertyAsString("Value"));
            }
            // The field changes only after the server has accepted the code; the parameter shadows
            // the field, hence the explicit this.
            this.verificationCode=verificationCode;
            this.companyGUID =  element.getPropertyAsString("Value");
        }
        catch(Exception e)
        {
            throw new ValidateCompanyException("Registration Failed. " + e.getMessage());
        }
    }

    private void parseConfigParams(SoapObject res) throws ValidateCompanyException
    {

            try {
                int count = res.getPropertyCount();
                // Keys are matched exactly and case-sensitively; unknown keys are skipped, and a
                // repeated key overwrites the earlier value.
                for (int i = 0; i < count; i++) {
                    SoapObject element = (SoapObject) res.getProperty(i);
                    String key = element.getPropertyAsString("Key");
                    String value = element.getPropertyAsString("Value");
                    // An ERROR entry stops the loop wherever it appears, but fields already copied
                    // from earlier entries stay changed.
                    if (key.compareTo(KEY_ERROR) == 0) {
                        throw new ValidateCompanyException(value);
                    }
                    if (key.compareTo("CompanyId") == 0) {
                        companyId = value;
                    }
                    if (key.compareTo("CompanyName") == 0) {
                        companyName = value;
                    }
                    if (key.compareTo("GatewayUrl") == 0) {
                        companyGatewayURL = value;
                    }
                }
            } catch (Exception e) {
                // This also rewraps the ValidateCompanyException thrown above, keeping just its
                // message; a null message becomes the text "null".
                throw new ValidateCompanyException("" + e.getMessage());
            }

    }
    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanyGatewayURL() {
        return companyGatewayURL;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public String getCompanyGUID() { return companyGUID;}

    public  void validateCompany() throws ValidateCompanyException
    {

        try
        {
            ArrayList<NameValuePair> validateCompanyParams = new ArrayList<NameValuePair>();
            // Sends the GUID stored by registerUser; without an earlier successful registration
            // this value is null.
            validateCompanyParams.add(new BasicNameValuePair("companyGuid", companyGUID));
            SoapObject res = ServerCallHandler.performGenericWSCall(new Server(PUBLIC_SERVER_IP),
                    "ValidateCompany", "http://vendor.example/ValidateCompany",
                    validateCompanyParams);
            // An ERROR reply therefore reaches the caller as "Validation Failed. " followed by the
            // server's text.
            parseConfigParams(res);
        }
        catch(Exception e)
        {
            throw new ValidateCompanyException("Validation Failed. " + e.getMessage());
        }
    }


    public  void validateCompanyUser(String mac) throws ValidateCompanyException
    {
        try
        {
            ArrayList<NameValuePair> validateCompanyUserParams = new ArrayList<NameValuePair>();
            validateCompanyUserParams.add(new BasicNameValuePair("DeviceId",mac));
            validateCompanyUserParams.add(new BasicNameValuePair("IsUpdateLog","true"));
            SoapObject res = ServerCallHandler.performGenericWSCall(new Server(PUBLIC_SERVER_IP),
                    "ValidateCompanyUser", "http://vendor.example/ValidateCompanyUser",
                    validateCompanyUserParams);
            SoapObject element = (SoapObject)res.getProperty(0);
            String key = element.getPropertyAsString("Key");
            if(key.compareTo(KEY_ERROR)==0)
            {
                throw new Exception(element.getPropertyAsString("Value"));
            }
            // The second child is expected to carry the gateway URL in its Value, and that URL is
            // the only field this call changes.
            element = (SoapObject)res.getProperty(1);
            companyGatewayURL = element.getPropertyAsString("Value");
        }
        catch(Exception e)
        {
            throw new ValidateCompanyException(""+e.getMessage());
        }
    }



}
