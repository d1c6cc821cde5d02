/*
 * Represents a point-of-sale login, either restored from shared preferences or built by validating
 * credentials against a SOAP service, and drives the shift open/close cycle. The Context-only
 * constructor rebuilds flags from stored Y/N strings and decides whether the stored login is still
 * inside its validation window. The login constructor calls ValidateLogin, fills fields from the
 * name/value reply and writes them back under the same preference keys. After that,
 * fetchShiftStatus records the server's shift state in shiftStatus, which openShift and closeShift
 * check before calling manageShift, and getShiftDetails fills the totals read by the shift
 * getters.
 */
package com.talrero.parafaithhlibrary.user;

import android.content.Context;
import android.util.Log;

import com.talrero.parafaithhlibrary.framework.PreferencesHandler;
import com.talrero.parafaithhlibrary.framework.Server;
import com.talrero.parafaithhlibrary.framework.ServerCallHandler;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.serialization.SoapObject;

public class User {
	/**
	 * Each SOAP action URI is passed together with its matching method name below to
	 * ServerCallHandler.performServerWSCall.
	 */
	static final private String WS_SOAP_ACTION_VALIDATE_LOGIN = "http://pos-vendor.example/ValidateLogin";
	static final private String WS_SOAP_ACTION_GET_SHIFT_STATUS = "http://pos-vendor.example/GetShiftStatus";
	static final private String WS_SOAP_ACTION_GET_SHIFT_DETAILS = "http://pos-vendor.example/GetShiftDetails"; 
	static final private String WS_SOAP_ACTION_HANDLE_OPEN_SHIFT = "http://pos-vendor.example/HandleOpenShift";
	static final private String WS_VALIDATE_LOGIN_MATHOD_NAME = "ValidateLogin";
	static final private String WS_GET_SHIFT_STATUS_MATHOD_NAME = "GetShiftStatus";
	static final private String WS_GET_SHIFT_DETAILS_MATHOD_NAME = "GetShiftDetails";
	static final private String WS_HANDLE_OPEN_SHIFT_MATHOD_NAME ="HandleOpenShift" ;
	
	/**
	 * Values of shiftStatus; both constructors start at SHIFT_UNKNOWN, and only fetchShiftStatus,
	 * openShift and closeShift change it.
	 */
	static public int SHIFT_UNKNOWN = -1;
	static public int SHIFT_OPEN = 0;
	static public int SHIFT_CLOSE = 1;
	
	/**
	 * Sent as loginId in every shift call, so it must be set by one of the constructors before any
	 * of them.
	 */
	private String userId;
	/**
	 * Text in dd/MMM/yyyy HH:mm form, parsed by the restoring constructor to find how old the
	 * login is.
	 */
	private String lastOperTime;
	private boolean shiftDetailsRequired;
	private boolean registerCustomerWithoutCardAllowed;
	private boolean isLoginRequiredForEachTrx;
	private int shiftStatus;
	private boolean isManager,isLoginValidFlag, refundAllowed, allowCashPayment;
	private String userName,POSName,dateFormat,dateTimeFormat,tabletId,elementAccountID,elementAccountToken,elementAcceptorID;
	private String elementApplicationID,elementTerminalID,elementExpressURL,siteName,siteAddress;
	private boolean isManagerApprovalRequired;
	private String autoPrintReceipt;
	
	/**
	 * Filled only by getShiftDetails, so null until it succeeds and "" when the server sent an
	 * empty element.
	 */
	private String shiftAmount;
	private String shiftCards;
	
	private String shiftGameCard;

	/**
	 * Net totals, filled the same way as the system totals above.
	 */
	private String netShiftAmount;
	private String netShiftCards;
	private String netShiftGameCard;
	
	
	
	/**
	 * Restores a user from preferences without any server call, and never throws: every failure
	 * ends with isLoginValidFlag false.
	 */
	public User(Context cntxt) {
		PreferencesHandler prefHandler = new PreferencesHandler(cntxt);
	
		try {
			// stored login id and time of the last login
			userId = prefHandler.getSharedPreferenceValue(PreferencesHandler.LOGINID);
			lastOperTime = prefHandler.getSharedPreferenceValue(PreferencesHandler.LASTOPERATIONTIME);
			String managerFlag,shiftRequired, registerCustomerWithoutCard,loginRequiredForEachTrx;
	
			managerFlag = prefHandler.getSharedPreferenceValue(PreferencesHandler.ISMANAGER);
			shiftRequired = prefHandler.getSharedPreferenceValue(PreferencesHandler.SHIFTREQUIRED);
			
			registerCustomerWithoutCard = prefHandler.getSharedPreferenceValue(PreferencesHandler.REGISTERCUSTOMERWITHOUTCARD);
			loginRequiredForEachTrx = prefHandler.getSharedPreferenceValue(PreferencesHandler.LOGINREQUIREDFOREACHTRX);
		// Only the exact string Y gives true, and any other value, including "", gives false. A
		// null read here would throw and land in the outer catch, leaving the later flags at their
		// defaults.
		if (shiftRequired.compareTo("Y")==0) 
			shiftDetailsRequired = true;
		else
			shiftDetailsRequired = false;
		if (registerCustomerWithoutCard.compareTo("Y")==0)
			registerCustomerWithoutCardAllowed = true;
		else
			registerCustomerWithoutCardAllowed = false;
			
		isLoginRequiredForEachTrx=false;	
		if (loginRequiredForEachTrx.compareTo("Y")==0)
			isLoginRequiredForEachTrx=true;
				
		// The shift state is not stored, so a restored user must call fetchShiftStatus before
		// closeShift will accept it.
		shiftStatus = SHIFT_UNKNOWN;
		if (managerFlag.compareTo("Y")==0)
			isManager = true;
		else
			isManager = false;
			
		
		// Both the id and the timestamp must be non-empty, otherwise the login is treated as
		// expired.
		if (userId.compareTo("")!=0 && lastOperTime.compareTo("")!=0) {
			try { // check login still valid ?
					SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy HH:mm");
					Date convertedDate = sdf.parse(lastOperTime);
					Date currDate = new Date(System.currentTimeMillis());
					
					// The age is found in milliseconds, then cut to whole minutes by integer
					// division. For example, 1,830,000 ms becomes 1830 s and then 30 min, which is
					// invalid against a window of 20. It is still valid against a window of 30,
					// since the test is strictly greater.
					long diff = currDate.getTime() - convertedDate.getTime();
					long diffInLoginTime = (diff / 1000) / 60;
			        try {
			        	// the login validation window is the session timeout in minutes
			        	if ( diffInLoginTime > Integer.parseInt(prefHandler.getSharedPreferenceValue(PreferencesHandler.LOGINVALIDATIONWINDOW)))
			        		isLoginValidFlag = false;
					    else
						    isLoginValidFlag = true;
					}catch(Exception e)	 {
						// A missing or non-numeric validation window counts as an expired login.
						isLoginValidFlag = false;
					}
				}catch(ParseException  e) 
				{
					// A stored time that doesn't match dd/MMM/yyyy HH:mm also counts as expired.
					isLoginValidFlag = false;
				}
			
		} else 
				 isLoginValidFlag = false;
		}catch (java.lang.Exception ex) {
			// Catches failures from the preference reads and the Y/N comparisons above.
			isLoginValidFlag = false;
		}
		
	}
	/**
	 * Validates the login with the server, then persists the returned flags under the same
	 * preferences the other constructor reads. Any failure surfaces as
	 * UserValidationException, and nothing is saved when the reply holds an ERROR entry.
	 */
	public User(Context cntxt, String userId, String pwd,String cardNumber, Server ws, 
			boolean isGameMachine,String macAddress) throws UserValidationException {
		PreferencesHandler prefHandler = new PreferencesHandler(cntxt);
		try {
			// Arguments go out in this order, with the game-machine flag sent as the text true or
			// false. The list grows past its initial capacity as needed.
			ArrayList<NameValuePair> args = new ArrayList<NameValuePair>(3);
			args.add(new BasicNameValuePair("loginId", userId));
			args.add(new BasicNameValuePair("passwordPassed", pwd));
			args.add(new BasicNameValuePair("loginCardNumber",cardNumber));
			args.add(new BasicNameValuePair("macAddressPassed",macAddress));
			
			if(isGameMachine)
				args.add(new BasicNameValuePair("isGameMachine","true"));				
			else
				args.add(new BasicNameValuePair("isGameMachine","false"));
			
			
			// The reply is a list of SoapObjects, each holding a name at index 0 and a value at
			// index 1.
			SoapObject response = ServerCallHandler.performServerWSCall(ws, WS_VALIDATE_LOGIN_MATHOD_NAME, WS_SOAP_ACTION_VALIDATE_LOGIN, args);

			SoapObject loginDetails;
			int numberOfProp = response.getPropertyCount();
			
			for (int i=0; i < numberOfProp; i++) {
				
			    // An entry of any other shape throws here, and the catch at the end turns that
			    // into a UserValidationException.
			    loginDetails = (SoapObject)response.getProperty(i);
			    String name = loginDetails.getProperty(0).toString();
			    String value = loginDetails.getProperty(1).toString();
				
				// Each name is tested with its own if, so a name that appears twice leaves the
				// last value it carried.
				if (name.compareTo("SHIFT")==0) {	
					if (value.compareTo("Y")==0)
						shiftDetailsRequired = true;
					else
						shiftDetailsRequired = false;
				}
				
				if (name.compareTo("RefundAllowed")==0) {	
					if (value.compareTo("Y")==0)
						refundAllowed = true;
					else
						refundAllowed = false;
				}
				
				if (name.compareTo("IsManager")==0) {	
					if (value.compareTo("Y")==0)
						isManager = true;
					else
						isManager = false;
				}
				
				if (name.compareTo("AllowCustomerWithoutCard")==0) {	
					if ((value!=null) && (value.compareTo("Y")==0))
						registerCustomerWithoutCardAllowed = true;
					else
						registerCustomerWithoutCardAllowed = false;
				}
				
				if (name.compareTo("RequiresLoginForEachTrx")==0) {								
					if ((value!=null) && (value.compareTo("Y")==0))
						isLoginRequiredForEachTrx = true;
					else
						isLoginRequiredForEachTrx = false;
				}
				
				if (name.compareTo("AllowCashPayment")==0) {	
					if ((value!=null) && (value.compareTo("Y")==0))
						allowCashPayment = true;
					else
						allowCashPayment = false;
				}
				
				// Tests the parameter, not the field: the server's LoginID is adopted only when
				// the caller passed an empty id.
				if (userId.equals("") && name.compareTo("LoginID")==0) {
					this.userId = value; 
				}
				if (name.compareTo("UserName")==0) {
					this.userName = value; 
				}
				if (name.compareTo("POSMachine")==0) {
					this.POSName = value; 
				}
				if (name.compareTo("DateFormat")==0) {
					this.dateFormat = value; 
				}
				if (name.compareTo("DateTimeFormat")==0) {
					this.dateTimeFormat = value; 
				}
				
				if (name.compareTo("POSMachineID")==0) {
					this.tabletId = value; 
				}
				if (name.compareTo("ElementAccountID")==0) {
					this.elementAccountID = value; 
				}
				if (name.compareTo("ElementAccountToken")==0) {
					this.elementAccountToken = value; 
				}
				if (name.compareTo("ElementAcceptorID")==0) {
					this.elementAcceptorID = value; 
				}
				if (name.compareTo("ElementApplicationID")==0) {
					this.elementApplicationID = value; 
				}
				if (name.compareTo("ElementTerminalID")==0) {
					this.elementTerminalID = value; 
				}
				if (name.compareTo("ElementExpressURL")==0) {
					this.elementExpressURL = value; 
				}
				
				if (name.compareTo("SiteName")==0) {
					this.siteName = value; 
				}
				if (name.compareTo("SiteAddress")==0) {
					this.siteAddress = value; 
				}
				// LoadBonusMGRApprv is the reply name that sets isManagerApprovalRequired.
				if (name.compareTo("LoadBonusMGRApprv")==0) {
					if (value.compareTo("Y")==0)
						isManagerApprovalRequired = true;
					else
						isManagerApprovalRequired = false;
				}
				
				if (name.compareTo("AutoPrintAfterSave")==0) {
					autoPrintReceipt = value; 
				}
				
				// Entries after ERROR are never read, while fields set by earlier entries stay set
				// on this object.
				if (name.compareTo("ERROR")==0)
					throw new UserValidationException(name + ": " + value);
			}

			
			// save properties 
			if (userId.equals(""))	
				prefHandler.saveSharedPrefProperty(PreferencesHandler.LOGINID, this.userId);
			else {
				// A caller-supplied id takes precedence over any LoginID in the reply.
				prefHandler.saveSharedPrefProperty(PreferencesHandler.LOGINID, userId);
				this.userId = userId;
			}
			
			// This timestamp is what the restoring constructor later parses to decide whether the
			// login has expired.
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyyy HH:mm");
			prefHandler.saveSharedPrefProperty(PreferencesHandler.LASTOPERATIONTIME, sdf.format(new Date()));
		
			String temp;
			if (isManager)
				temp = "Y"; 
			else temp = "N";
			// Flags are stored as Y or N, the exact form the restoring constructor compares
			// against.
			prefHandler.saveSharedPrefProperty(PreferencesHandler.ISMANAGER, temp);
			
			if (isManagerApprovalRequired)
				temp = "Y"; 
			else temp = "N";
			prefHandler.saveSharedPrefProperty(PreferencesHandler.ISMANAGERAPPROVALREQUIRED, temp);
			
			
			if (shiftDetailsRequired)
				temp = "Y";
			else
				temp = "N";
			prefHandler.saveSharedPrefProperty(PreferencesHandler.SHIFTREQUIRED, temp);
		
			if (registerCustomerWithoutCardAllowed)
				temp = "Y";
			else
			temp = "N";
			prefHandler.saveSharedPrefProperty(PreferencesHandler.REGISTERCUSTOMERWITHOUTCARD, temp);
			
			if(isLoginRequiredForEachTrx)
				temp = "Y";
			else
			temp = "N";
			prefHandler.saveSharedPrefProperty(PreferencesHandler.LOGINREQUIREDFOREACHTRX, temp);
			
			// The login is marked valid only after every flag has been written.
			isLoginValidFlag = true;
			shiftStatus = SHIFT_UNKNOWN;
			
			if (refundAllowed)
				temp = "Y";
			else
				temp = "N";
			// Stored here, but the restoring constructor never reads it, so isRefundAllowed
			// returns false on a user rebuilt from preferences.
			prefHandler.saveSharedPrefProperty(PreferencesHandler.REFUNDALLOWED, temp);
			
			if (allowCashPayment)
				temp = "Y";
			else
				temp = "N";
			prefHandler.saveSharedPrefProperty(PreferencesHandler.ALLOWCASHPAYMENT, temp);
			
			// These five values are saved as received, so a key missing from the reply is saved as
			// null.
			prefHandler.saveSharedPrefProperty(PreferencesHandler.LOGGED_USER_NAME, userName);
			prefHandler.saveSharedPrefProperty(PreferencesHandler.POSNAME, POSName);
			prefHandler.saveSharedPrefProperty(PreferencesHandler.DATEFORMAT, dateFormat);
			prefHandler.saveSharedPrefProperty(PreferencesHandler.DATETIMEFORMAT, dateTimeFormat);
			prefHandler.saveSharedPrefProperty(PreferencesHandler.TABLETID, tabletId);
			// anyType{} is the text a ksoap2 SoapObject with no properties yields from toString,
			// so an empty element is stored as "".
			prefHandler.saveSharedPrefProperty(PreferencesHandler.ELEMENTACCOUNTID, elementAccountID==null || elementAccountID.equals("anyType{}") ? "" : elementAccountID); // handling for NULL string
			prefHandler.saveSharedPrefProperty(PreferencesHandler.ELEMENTACCOUNTTOKEN, elementAccountToken==null || elementAccountToken.equals("anyType{}") ? "" : elementAccountToken); // handling for NULL string
			prefHandler.saveSharedPrefProperty(PreferencesHandler.ELEMENTACCEPTORID, elementAcceptorID==null || elementAcceptorID.equals("anyType{}") ? "" : elementAcceptorID); // handling for NULL string
			prefHandler.saveSharedPrefProperty(PreferencesHandler.ELEMENTAPPLICATIONID, elementApplicationID==null || elementApplicationID.equals("anyType{}") ? "" : elementApplicationID); // handling for NULL string
			prefHandler.saveSharedPrefProperty(PreferencesHandler.ELEMENTTERMINALID, elementTerminalID==null || elementTerminalID.equals("anyType{}") ? "" : elementTerminalID); // handling for NULL string
			prefHandler.saveSharedPrefProperty(PreferencesHandler.ELEMENTEXPRESSURL, elementExpressURL==null || elementExpressURL.equals("anyType{}") ? "" : elementExpressURL); // handling for NULL string
			prefHandler.saveSharedPrefProperty(PreferencesHandler.SITENAME, siteName==null || siteName.equals("anyType{}") ? "" : siteName); // handling for NULL string
			prefHandler.saveSharedPrefProperty(PreferencesHandler.SITEADDRESS, siteAddress==null || siteAddress.equals("anyType{}") ? "" : siteAddress); // handling for NULL string
			// Only Y and A are kept; any other value, or no AutoPrintAfterSave entry at all, is
			// stored as N.
			temp = "N";
			if (autoPrintReceipt != null) {
				if (autoPrintReceipt.compareTo("Y")==0)
					temp = "Y";
				else if (autoPrintReceipt.compareTo("A")==0)					
					temp = "A";
				else
					temp = "N";
			}
			
			prefHandler.saveSharedPrefProperty(PreferencesHandler.AUTOPRINTRECEIPT, temp);
							
		}catch(Exception ex) {
			// The original message is kept, so an ERROR entry reaches the caller as "ERROR: "
			// followed by the server's text.
			isLoginValidFlag = false;
			throw new UserValidationException(ex.getMessage());
		}	
			
	}
	
	/**
	 * Set by the restoring constructor from the login's age, and by the login constructor on
	 * success.
	 */
	public boolean isLoginValid() {
		return isLoginValidFlag;
	}
	
	public boolean isShiftRequired() {
		return shiftDetailsRequired;
	}
	
	/**
	 * True only when the login reply carried RefundAllowed=Y on this object.
	 */
	public boolean isRefundAllowed() {
		return refundAllowed;
	}
	
	/**
	 * Asks the server for this user's shift state on the given device and returns it after storing
	 * it in shiftStatus for openShift and closeShift.
	 */
	public int fetchShiftStatus(Server ws, String macId) throws UserValidationException {
		
		try {
			
			ArrayList<NameValuePair> args = new ArrayList<NameValuePair>(2);
			args.add(new BasicNameValuePair("loginId", userId));
			args.add(new BasicNameValuePair("macAddress", macId));
			
			SoapObject response = ServerCallHandler.performServerWSCall(ws,WS_GET_SHIFT_STATUS_MATHOD_NAME, WS_SOAP_ACTION_GET_SHIFT_STATUS, args);
			// This local variable hides the field of the same name, which is why the assignments
			// below use this.shiftStatus.
			SoapObject shiftStatus;
			int numberOfProp;
			String name,stValue="";
			
			if (response == null)
				throw new UserValidationException("Get shift status: Failure to fetch the shift status");
			
			numberOfProp = response.getPropertyCount();
			if (numberOfProp==0)
				throw new UserValidationException("Get shift status: Failure to fetch the shift status");
					
			// only the first property carries the status
			shiftStatus = (SoapObject)response.getProperty(0);
			// The entry holds its name at index 0 and its value at index 1, the same layout as the
			// login reply.
			name = shiftStatus.getProperty(0).toString();
			stValue = shiftStatus.getProperty(1).toString();
			
			if (name.compareTo("ERROR")==0)
				throw new UserValidationException(stValue);
			
			// Any value other than OPEN or CLOSE resets the stored state to SHIFT_UNKNOWN instead
			// of keeping the old one.
			if (stValue.compareTo("OPEN")==0)
				this.shiftStatus = SHIFT_OPEN;
			else if (stValue.compareTo("CLOSE")==0) 
				this.shiftStatus = SHIFT_CLOSE;
			else this.shiftStatus = SHIFT_UNKNOWN;
			
						
		}catch(Exception ex) {
			// Every exception, including the ones thrown above, is replaced by one whose message
			// is a stack trace. When ex has a cause with a cause of its own, the trace printed is
			// that inner cause; otherwise it is ex's own.
			Throwable cause = ex.getCause();
			throw new UserValidationException("Check Bad file" +Log.getStackTraceString(cause != null && cause.getCause() != null ? cause.getCause() : ex));
		}
		// The value is reached only when no exception was thrown, and it equals the field just
		// set.
		return this.shiftStatus;
	}
	
	/**
	 * Fetches the shift totals into the shift fields, which callers read through the getters
	 * afterwards.
	 */
	public void getShiftDetails(Server ws, String macId) throws UserValidationException {
		try {
			
			ArrayList<NameValuePair> args = new ArrayList<NameValuePair>(2);
			args.add(new BasicNameValuePair("loginId", userId));
			args.add(new BasicNameValuePair("macAddressPassed", macId));
			
			SoapObject response = ServerCallHandler.performServerWSCall(ws,WS_GET_SHIFT_DETAILS_MATHOD_NAME, WS_SOAP_ACTION_GET_SHIFT_DETAILS, args);
			
			
			if (response == null)
				throw new UserValidationException("Get shift status: Failure to fetch the shift status");
			
			int numberOfProp= response.getPropertyCount();
			// An empty reply is a failure, and a reply with exactly one entry is taken as an error
			// and rejected.
			if (numberOfProp==0)
				throw new UserValidationException("Get shift status: Failure to fetch the shift status");
			else if(numberOfProp==1){
				// a single property is an error reply
				SoapObject shiftDetails = (SoapObject)response.getProperty(0);
				// The value at index 1 of the lone entry becomes part of the exception message.
				String value = shiftDetails.getProperty(1).toString();
				throw new UserValidationException("Get shift failed " + value);
			}
					
			SoapObject shiftDetails;
			
			String name,stValue="";
			
			// Names not matched below are ignored, and totals missing from the reply keep the
			// values they had before.
			for (int i=0; i < numberOfProp; i++) {
				shiftDetails = (SoapObject)response.getProperty(i);
				name = shiftDetails.getProperty(0).toString();
				stValue = shiftDetails.getProperty(1).toString();
				// An empty element is stored as "" rather than as anyType{}.
				if (stValue.compareTo("anyType{}")==0)
					stValue = "";
				
				if (name.compareTo("systemCash")==0)
					shiftAmount = stValue;
				if (name.compareTo("systemCardCount")==0)
					shiftCards = stValue;
				if (name.compareTo("systemGameCard")==0)
					shiftGameCard = stValue;
				if (name.compareTo("netCash")==0)
					netShiftAmount = stValue;
				if (name.compareTo("netCardCount")==0)
					netShiftCards = stValue;
				if (name.compareTo("netGameCard")==0)
					netShiftGameCard = stValue;				
			}
			
						
		}catch(Exception ex) {
			
			throw new UserValidationException(ex.getMessage());
		}
		
	}
	
	/**
	 * Sends one open or close request for this user's shift with the given totals; the caller
	 * updates shiftStatus only if this returns normally.
	 */
	private void manageShift(Server ws, String macId, String shiftAmount, String shiftCardCount, String shiftGameCard) throws UserValidationException {
		try {
			
			ArrayList<NameValuePair> args = new ArrayList<NameValuePair>(5);
			args.add(new BasicNameValuePair("loginId", userId));
			args.add(new BasicNameValuePair("macAddressPassed", macId));
			// The action is the opposite of the current state, so SHIFT_UNKNOWN and SHIFT_CLOSE
			// both send OPEN.
			if (shiftStatus == SHIFT_OPEN)
				args.add(new BasicNameValuePair("actionPassed","CLOSE"));
			else
				args.add(new BasicNameValuePair("actionPassed", "OPEN"));
			args.add(new BasicNameValuePair("shiftAmount",shiftAmount));
			args.add(new BasicNameValuePair("shiftCardCount", shiftCardCount));
			args.add(new BasicNameValuePair("shiftGameCard", shiftGameCard));
			
			SoapObject response = ServerCallHandler.performServerWSCall(ws, WS_HANDLE_OPEN_SHIFT_MATHOD_NAME, WS_SOAP_ACTION_HANDLE_OPEN_SHIFT, args);
			SoapObject shiftDetails;
			int numberOfProp;
			String name,stValue="";
			
			if (response==null) 
				throw new UserValidationException("Save shift status: Failure to save the shift");
				
			numberOfProp = response.getPropertyCount();
			if (numberOfProp==0)
				throw new UserValidationException("Save shift status: Failure to save the shift");
					
			// only the first property is checked for an error
			shiftDetails = (SoapObject)response.getProperty(0);
			name = shiftDetails.getProperty(0).toString();
			stValue = shiftDetails.getProperty(1).toString();
			
			// Only the first entry is checked; a reply whose first entry is not ERROR counts as
			// success.
			if (name.compareTo("ERROR")==0)
				throw new UserValidationException("Save shift status: Failure to fetch the shift status. " + stValue);
			
			
		}catch(Exception ex) {
			
			// Both the exceptions thrown above and transport errors reach the caller with only
			// their message kept.
			throw new UserValidationException(ex.getMessage());
		}
	}
	
	/**
	 * Rejected only when the state is already SHIFT_OPEN, so an unknown state is allowed to try
	 * opening.
	 */
	public void openShift(Server ws, String macId, String shiftAmount, String shiftCardCount, String shiftGameCard) throws UserValidationException {
		if (shiftStatus == SHIFT_OPEN)
		{
			throw new UserValidationException("Shift is already open, please close first");
		}
		else {
				manageShift(ws,macId,shiftAmount,shiftCardCount,shiftGameCard);
				// The state changes only after manageShift has succeeded, so a failed request
				// leaves it unchanged.
				shiftStatus = SHIFT_OPEN;
		}
	}
	
	/**
	 * Requires SHIFT_OPEN, which fetchShiftStatus or a successful openShift must have set earlier.
	 */
	public void closeShift(Server ws, String macId, String shiftAmount, String shiftCardCount, String shiftGameCard) throws UserValidationException {
		if (shiftStatus != SHIFT_OPEN)
		{
			throw new UserValidationException("Shift is not open, please open the shift first");
		}
		else {
				manageShift(ws,macId,shiftAmount,shiftCardCount,shiftGameCard);
				shiftStatus = SHIFT_CLOSE;
		}
	}
	
	public int getShiftStatus() {
		return shiftStatus;
	}
	
	public String getShiftAmount() {
		return this.shiftAmount;
	}
	
	public String getShiftCards() {
		return this.shiftCards;
	}
	
	public String getShiftGameCard() {
		return this.shiftGameCard;
	}
	public String getNetShiftAmount() {
		return this.netShiftAmount;
	}
	
	public String getNetShiftCards() {
		return this.netShiftCards;
	}
	
	public String getNetShiftGameCard() {
		return this.netShiftGameCard;
	}
	
	// return true if login is required on starting each transaction
	public boolean loginRequiredForEachTrx(){
		return isLoginRequiredForEachTrx;
	}
	
	/**
	 * Either the stored id, the caller's id, or, for an empty caller id, the LoginID from the
	 * reply.
	 */
	public String getUserId() {
		return userId;
		
	}
	
	/**
	 * An inner, non-static class, so each instance is bound to a User; the methods here create it
	 * with the current User.
	 */
	public class UserValidationException extends java.lang.Exception {
		private static final long serialVersionUID = 1L;
		
		public UserValidationException() {
			super();
		}
		
		public UserValidationException(String excepMessage) {
			super(excepMessage);
		}
	}
}
