/*
 * Keeps the app's settings as strings in one private Android SharedPreferences file and addresses
 * each setting by an integer id instead of by its key. The int constants are positions in
 * preferencesList, which the no-argument constructor fills with the key strings in that same
 * order. The Context constructor opens the file, fills prefSettings and loads every key's stored
 * value into preferencesValues. The get, clear and save methods then turn an id into its key and
 * go straight to the file. Only the Context constructor sets prefSettings, so on an instance built
 * with the no-argument constructor those three methods throw SavePreferencesException.
 */
package com.talrero.parafaithhlibrary.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Map;

public class PreferencesHandler {
	/**
	 * Ids run from 0 to 117 with no gaps, and each one is an index into preferencesList. For
	 * example, CARDNUMBER = 5 selects the sixth key added in the constructor, "cardNumber". A new
	 * setting needs both a constant and an add call at the matching position, or every later id
	 * resolves to the wrong key.
	 */
	public static final int LOGINID = 0;
	public static final int LASTOPERATIONTIME = 1;
	public static final int IPADDRESS = 2;
	public static final int IPADDRESSMASK = 3;
	public static final int LOGINVALIDATIONWINDOW = 4;
	public static final int CARDNUMBER = 5;
	public static final int ISMANAGER = 6;
	public static final int REFUNDALLOWED = 7;
	public static final int SHIFTSTATUS = 8;
	public static final int USAGETYPE = 9;
	public static final int CARDREADERTYPE = 10;
	public static final int FUNCTIONALITYTYPE = 11;
	public static final int MACHINEID = 12;
	public static final int GAMEPRICENORMAL = 13;
	public static final int GAMEPRICEVIP = 14;
	public static final int CUSTOMERCODE = 15;
	public static final int GAMENAME = 16;
	public static final int CREDITBEFOREBONUS = 17;
	public static final int ISCREDITALLOWED = 18;
	public static final int ISBONUSALLOWED = 19;
	public static final int ISCOURTESYALLOWED = 20;
	public static final int ISCCPLUSALLOWED = 21;
	public static final int SHIFTREQUIRED = 22;
	public static final int MAXBONUS = 23;
	public static final int MAXTICKETS = 24;
	public static final int MAXLOYALTYPOINTS = 25;
	public static final int GAMEPROFILEID = 26;
	public static final int GAMEID = 27;
	public static final int GAMESALLOWED = 28;
	public static final int SYNCFREQUENCY = 29;
	public static final int SYNCNUMBER = 30;
	public static final int SYNCRECORDSLEFT = 31;
	public static final int SCREENTYPE = 32;
	public static final int PORTNUMBER = 33;
	public static final int LOADVALUESYNCCOUNT = 34;
	public static final int REGISTERCUSTOMERWITHOUTCARD = 35;
	public static final int PACKAGEIDSELECTED = 36;
	public static final int CHOOSEDATE = 37;
	public static final int STARTTIME = 38;
	public static final int ENDTIME = 39;
	public static final int GUESTCOUNT = 40;
	public static final int BOOKINGNAME = 41;
	public static final int CUSTOMERNAME = 42;
	public static final int CUSTOMEREMAILID = 43;
	public static final int CONTACTNUMBER = 44;
	public static final int ALTCONTACTNUMBER = 45;
	public static final int REMARKS = 46;
	public static final int SPINNERINDEXSELECTED = 47;
	public static final int PIDBEFOREBACKPRESS = 48;
	public static final int SELECTEDPACKAGENAME = 49;
	public static final int RESERVATIONCODE = 50;
	public static final int RESERVATIONBOOKINGID = 51;
	public static final int BOOKEDCUSTOMERID = 52;
	public static final int ISRESERVATIONFETCHED = 53;
	public static final int RESERVATIONINFOSTRING = 54;
	public static final int RESERVATIONADVANCEPAID = 55;
	public static final int RESERVATIONESTIMATEDAMOUNT = 56;
	public static final int RESERVATIONMINADVANCEAMT = 57;
	public static final int RESERVATIONSTATUS = 58;
	public static final int LOGINREQUIREDFOREACHTRX = 59;
	public static final int PRINTERMACADDRESS = 60;
	public static final int PRINTERPASSWORD = 61;
	public static final int ESTABLISHPRINTERCONNECTIONCOUNT = 62;
	public static final int RE_PAIRINGDONEFLAG = 63;
	public static final int DEVICEDETECTEDFLAG = 64;
	public static final int ISCEC = 65;
	public static final int ALLOWCASHPAYMENT = 66;
	public static final int LOGGED_USER_NAME = 67;
	public static final int POSNAME = 68;
	public static final int PRINTERNAME = 69;
	public static final int DATEFORMAT = 70;
	public static final int DATETIMEFORMAT = 71;
	public static final int TABLETID = 72;
	public static final int PAYMENTGATEWAYTYPE = 73;
	public static final int ELEMENTACCOUNTID = 74;
	public static final int ELEMENTACCOUNTTOKEN = 75;
	public static final int ELEMENTACCEPTORID = 76;
	public static final int ELEMENTAPPLICATIONID = 77;
	public static final int ELEMENTTERMINALID = 78;
	public static final int ELEMENTEXPRESSURL = 79;
	public static final int SITENAME = 80;
	public static final int SITEADDRESS = 81;
	public static final int ISMANAGERAPPROVALREQUIRED = 82;
	public static final int MERCURYSOAPADDRESS = 83;
	public static final int IMAGEDIRECTORYPATH = 84;
	public static final int AUTOPRINTRECEIPT = 85;
	public static final int PAYNEARCARDREADERMACADDRESS = 86;
	public static final int PAYNEARCARDREADERNAME = 87;
	public static final int ISAPKUPDATEAVAILABLE = 88;
	public static final int APKUPDATERELEASEDDATE = 89;
	public static final int APKVERSIONDURINGUPDATERELEASE = 90;
	public static final int SPLASHIMAGEFILENAME = 91;
	public static final int SPLASHIMAGEMODIFIEDDATE = 92;
	public static final int DOWNLOADSPLASHIMAGE = 93;
	public static final int FACILITYID = 94;
	public static final int FACILITYMAXROWS = 95;
	public static final int FACILITYMAXCOLUMS = 96;
	public static final int FACILITY_TABLEID = 97;
	public static final int FACILITY_TABLENAME = 98;
	public static final int FACILITY_WAITERNAME = 99;
	public static final int FACILITY_CUSTOMERNAME = 100;
	public static final int FACILITY_CUSTOMER_CARDNO = 101;
	public static final int FACILITY_REMARKS = 102;
	public static final int FACILITY_TABLE_ORDER_ID = 103;
	public static final int FACILITY_TABLE_TRXID = 104;
	public static final int FACILITY_TABLESTATUS = 105;
	public static final int FACILITY_CUSTOMER_CARDID = 106;
	public static final int FnB_PRODUCTS = 107;
	public static final int LASTSYNCTIME = 108;
	public static final int MAXITEMSINSINGLEWSCALL = 109;
	public static final int ISGAMECARDPAYMENTALLOWED = 110;
	public static final int APP_UUID = 111;
	public static final int CUSTOMER_VERIFICATION_CODE = 112;
	public static final int COMPANY_ID = 113;
	public static final int COMPANY_NAME = 114;
	public static final int COMPANY_GATEWAY_URL = 115;
	public static final int COMPANY_GUID = 116;
	public static final int ALLOW_TRX_REPRINT = 117;
	/**
	 * Name of the SharedPreferences file that the Context constructor opens in MODE_PRIVATE.
	 */
	public static final String PREFS_NAME = "TalreroHHAppPrefsFile";
	/**
	 * Stays null until the Context constructor runs. The get, clear and save methods check it
	 * before touching the file.
	 */
	SharedPreferences prefSettings = null;
	
	/**
	 * Key strings in id order. The position of each key is its id, so entries must not be
	 * reordered or removed.
	 */
	private ArrayList<String> preferencesList = new ArrayList<String>();
	/**
	 * One value per key, in id order. It is created only by the Context constructor and written by
	 * saveSharedPrefProperty. getSharedPreferenceValue reads from the file, not from this list.
	 */
	private ArrayList<String> preferencesValues;
	
	/**
	 * Fills only the key list. It opens no file and leaves prefSettings and preferencesValues
	 * null.
	 */
	public PreferencesHandler ()
	{
		// The order of these calls is the id mapping: the first add is id 0 (LOGINID) and each
		// later add is one higher.
		preferencesList.add("loginId");
		preferencesList.add("lastOperTime");
		preferencesList.add("ipAddress");
		preferencesList.add("ipAddressMask");
		preferencesList.add("loginValidationTime");
		preferencesList.add("cardNumber");
		preferencesList.add("isManager");
		preferencesList.add("isRefundAllowed");
		preferencesList.add("shiftStatus");
		preferencesList.add("usageType");
		preferencesList.add("cardReaderType");
		preferencesList.add("functionalityType");
		preferencesList.add("machineId");
		preferencesList.add("gamePriceNormal");
		preferencesList.add("gamePriceVIP");
		preferencesList.add("customerCode");
		preferencesList.add("gameNameStored");
		preferencesList.add("creditBeforeBonus");
		preferencesList.add("isCreditAllowed");
		preferencesList.add("isBonusAllowed");
		preferencesList.add("isCourtesyAllowed");
		preferencesList.add("isCCPlusAllowed");
		preferencesList.add("isShiftRequired");
		preferencesList.add("maxBonus");
		preferencesList.add("maxTickets");
		preferencesList.add("maxLoyaltyPoints");
		preferencesList.add("gameProfileId");
		preferencesList.add("gameId");
		preferencesList.add("isGameAllowed");
		preferencesList.add("syncFrequency");
		preferencesList.add("syncNumber");
		preferencesList.add("gamesLeftToSync");
		preferencesList.add("screenType");
		preferencesList.add("portNumber");
		preferencesList.add("loadValueSyncCount");
		preferencesList.add("registerCustomerWithoutCard");
		preferencesList.add("packageIdSelected");
		preferencesList.add("chooseDate");
		preferencesList.add("startTime");
		preferencesList.add("endTime");
		preferencesList.add("guestCount");
		preferencesList.add("bookingName");
		preferencesList.add("customerName");
		preferencesList.add("customerEmailId");
		preferencesList.add("contactNumber");
		preferencesList.add("altContactNumber");
		preferencesList.add("bookingRemarks");
		preferencesList.add("spinnerIndexSelected");
		preferencesList.add("packageIdBeforeBackPressInAddonScreen");
		preferencesList.add("selectedPackageName");
		preferencesList.add("reservationCode");
		preferencesList.add("reservationBookingId");
		preferencesList.add("bookedCustomerId");
		preferencesList.add("isReservationFetched");
		preferencesList.add("reservationInfoString");
		preferencesList.add("reservationAdvancePaid");
		preferencesList.add("reservationEstimatedAmount");
		preferencesList.add("reservationMinAdnaceAmount");
		preferencesList.add("reservationStatus");
		preferencesList.add("loginRequiredForEachTrx");
		preferencesList.add("printerMacAddress"); 
		preferencesList.add("printerPassword");
		preferencesList.add("establishPrinterConnectionCount");
		preferencesList.add("rePairingDoneFlag");
		preferencesList.add("deviceDetectedFlag");
		preferencesList.add("isCec");
		preferencesList.add("allowCashPayment");
		preferencesList.add("loggedUserName");
		preferencesList.add("posName");
		preferencesList.add("printerName");
		preferencesList.add("dateFormat");
		preferencesList.add("dateTimeFormat");
		preferencesList.add("tabletId");
		preferencesList.add("paymentGatewayType");
		preferencesList.add("elementAccountId");
		preferencesList.add("elementAccountToken");
		preferencesList.add("elementAcceptorId");
		preferencesList.add("elementApplicationId");
		preferencesList.add("elementTerminalId");
		preferencesList.add("elementExpressUrl");
		preferencesList.add("siteName");
		preferencesList.add("siteAddress");
		preferencesList.add("isManagerApprovalRequired");
		preferencesList.add("mercurySoapAddress");
		preferencesList.add("imageDirPath");
		preferencesList.add("autoPrintReceipt");
		preferencesList.add("paynearCreditCardReaderMacAddress");
		preferencesList.add("paynearCreditCardReaderName");
		preferencesList.add("isApkUpdateAvailable");
		preferencesList.add("apkUpdateAvailableDate");
		preferencesList.add("apkVersionDuringUpdateRelease");
		preferencesList.add("splashImageFileName");
		preferencesList.add("splashImageModifierDate");
		preferencesList.add("downloadSplashImage");
		preferencesList.add("facilityId");
		preferencesList.add("facilityMaxRows");
		preferencesList.add("facilityMaxColums");
		preferencesList.add("fTableId");
		preferencesList.add("fTableName");
		preferencesList.add("fWaiterName");
		preferencesList.add("fCustomerName");
		preferencesList.add("fCustomerCardNo");
		preferencesList.add("fRemarks");
		preferencesList.add("facilityTableOrderId");
		preferencesList.add("facilityTableTrxId");
		preferencesList.add("facilityTableStatus");
		preferencesList.add("fCustomerCardId");
		preferencesList.add("fnbProductsList");
		preferencesList.add("lastSyncTime");
		preferencesList.add("maxItemsInSingleCall");
		preferencesList.add("isGameCardPaymentAllowed");
		preferencesList.add("appUUID");
		preferencesList.add("customerVerificationCode");
		preferencesList.add("companyId");
		preferencesList.add("companyName");
		preferencesList.add("companyGatewayUrl");
		preferencesList.add("companyGuid");
		// Last key, index 117, which matches ALLOW_TRX_REPRINT. That gives 118 keys in total.
		preferencesList.add("allowTrxReprint");
	}
	
	/**
	 * Calls this() first so that preferencesList is populated before the loop below reads its size
	 * and keys.
	 */
	public PreferencesHandler (Context context)
	{
		this();
		preferencesValues = new ArrayList<String>();
		// With MODE_PRIVATE, the file is readable only by this app.
		prefSettings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		// Walks every key in id order, so preferencesValues ends up the same length as
		// preferencesList. Because of that, set(propertyIdx, ...) in saveSharedPrefProperty does
		// not go past the end of the list for any valid id.
		for (int i=0; i < this.preferencesList.size(); i++)
		{
			// A key that has never been saved loads as an empty string, so each position holds a
			// value even on a fresh install.
			preferencesValues.add(prefSettings.getString(this.preferencesList.get(i), ""));
		}
	}
	
	/**
	 * Reads the current value from the file on every call, so it reflects saves from any instance
	 * that uses the same file. A key that is missing or was cleared returns an empty string. An id
	 * outside 0 to 117 makes preferencesList.get throw IndexOutOfBoundsException before the file
	 * is read.
	 */
	public String getSharedPreferenceValue(int prefernceId) throws SavePreferencesException
	{
		if (prefSettings != null)
			return prefSettings.getString(this.preferencesList.get(prefernceId), "");
		else
			throw new SavePreferencesException("Preferences is not set");
	}

	/**
	 * Returns every entry in the file keyed by its key string, not by its integer id. A caller
	 * therefore has to match on names like "cardNumber" rather than on the constants.
	 */
	public Map<String,?> getAllSavedPreferences()
	{
		return prefSettings.getAll();
	}
	
	/**
	 * Deletes the key for the given id from the file, so later reads of that id return an empty
	 * string. The copy in preferencesValues keeps whatever it held before.
	 */
	public void clearSharedPreferenceValue(int prefernceId) throws SavePreferencesException
	{
		if (prefSettings != null)
		{
			SharedPreferences.Editor prefSettingEditor = prefSettings.edit();
			prefSettingEditor.remove(this.preferencesList.get(prefernceId));
			// commit writes the change synchronously, so it has landed before the method returns.
			prefSettingEditor.commit();
		}
		else
			throw new SavePreferencesException("Preferences is not set");
	}
	
	/**
	 * Stores a value under an id's key. For example, saveSharedPrefProperty(CARDNUMBER, "1234")
	 * sets index 5 of preferencesValues to "1234" and then writes "1234" under the key
	 * "cardNumber". The null check comes first, so on an instance without a Context the method
	 * throws before it touches preferencesValues, which would also be null there.
	 */
	public void saveSharedPrefProperty(int propertyIdx, String propertyValue) throws SavePreferencesException
	{
		if (prefSettings == null)
			throw new SavePreferencesException("Preferences is not set");
		
		// Updates the in-memory list before the editor is built. The putString below reads the
		// value back from this list, so the file and the list receive the same value.
		this.preferencesValues.set(propertyIdx, propertyValue);
		
		SharedPreferences.Editor prefSettingEditor = prefSettings.edit();
		// The key comes from preferencesList and the value from preferencesValues at the same
		// index, which keeps each value paired with its id's key.
		prefSettingEditor.putString(this.preferencesList.get(propertyIdx), this.preferencesValues.get(propertyIdx));
		prefSettingEditor.commit();
	}


	/**
	 * Thrown by the get, clear and save methods when prefSettings was never set. It is an inner
	 * class, not a static one, so creating it needs an enclosing PreferencesHandler instance.
	 */
	public class SavePreferencesException extends Exception
	{
		private static final long serialVersionUID = 1L;
		
		public SavePreferencesException ()
		{
			super();
		}

		/**
		 * The handler's methods use this constructor with the message "Preferences is not set".
		 */
		public SavePreferencesException (String excepMessage)
		{
			super(excepMessage);
		}
	}
}
