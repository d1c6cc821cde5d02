package com.talrero.parafaithhlibrary.framework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.Formatter;

import com.talrero.parafaithhlibrary.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

// The DeviceEnvironment class manages the complete state, environment
// of the TALRERO-HH application's current runtime
public class DeviceEnvironment {
	/*The usageType can hold one of the following messages 
	 * 1. "Point of sale"
	 * 2. "Game Machine"
	 * 3. "Reservation"
	 * The cardReaderType can hold one of the following values
	 * 1. "LF TAB - API",
	 * 2. "LF OUTDOOR - Wedge",
	 * 3. "HF TAB - NFC",
	 * 4. "HF TAB - Wedge",
	 * 5. "HF PDA - I2C",
	 * 6. "LF TAB - ESW",
	 * 7. "LF TAB - NFC AudioJack"
	 * The screenTypes can hold the following values - Message to Appear in PosHH screen
	 * 1. "Black Screen - White text"
	 * 2. "White Screen - Black text"
	 * 3. "Bright White Screen - Black text"
	 */

	public class DeviceEnvironmentException extends Exception {			// Custom Exception handler
		private static final long serialVersionUID = 1L;
		public DeviceEnvironmentException() {}
		public DeviceEnvironmentException(String excepMessage) {super(excepMessage);}
	}

	/**
	 * The values are positions in screenTypes and are also the switch cases in setTheme.
	 */
	public static final int BLACK_SCREEN = 0,WHITE_SCREEN=1,BRIGHT_WHITE_SCREEN=2;
	
	private PreferencesHandler prefHandler;
	private String usageType;					// holds the current usage type from preferences 
	private String cardReaderType;				// holds the current card reader type from preferences
	private String functionalityType;			// holds the card reader functionality from preferences
	private String paymentGatewayType;			// holds the payment gateway type from preferences
	private String screenType="";				// holds the screenType from preferences
	private String facility="";				    // holds the facility number from preferences


	/* SSID = Service Set IDentifier a function now defined by IEEE 802.11 
	 * as a core part of the wireless LAN service,
	 * holds the valid SSID string
	 */
	private String ssidOfNetwork;

	/* wifiState holds the current WiFi network state,
	 *  Valid if SSID is valid and
	 *  Current WiFi activity is one of the following
	 *   DISCONNECTED, PROCESSING , CONNECTED
	 * The UI helps the user identity the state of the network     
	 */
	private int wifiState;

	/* ipAddress is a valid IP address,
	 * held as a integer for machine use
	 */ 
	private int ipAddress;

	// holds the generated unique app id, used as the device mac id
	private String macId;

	public static final String PRINT_STATUS_AUTO_PRINT = "Y",PRINT_STATUS_DISABLED = "N";

	/**
	 * These int codes are not final, so reassigning one changes every comparison and list lookup
	 * that uses it.
	 */
	public static int NO_SSID = -1, WIFI_DISCONNECTED = -2, WIFI_PROCESSING = -3,  WIFI_CONNECTED = 1;

	public static int POINT_OF_SALE_USAGE = 0, GAME_MACHINE_USAGE = 1, RESERVATION_USAGE = 2;
	public static ArrayList<String> usageTypes = 
			new ArrayList<String>(Arrays.asList(
					"Point of sale", "Game Machine", "Reservation"));

	/**
	 * Each constant is an index into cardReaderTypes and must match its position. That is why ESW
	 * is 5 and AudioJack is 6 although they are declared after the others.
	 */
	public static int LF_TAB_API_BASED = 0, LF_OUTDOOR_WEDGE = 1, HF_TAB_NFC_BASED = 2,LF_TAB_ESW_BASED = 5,LF_TAB_NFC_AUDIOJACK_BASED = 6,
			HF_TAB_WEDGE = 3, HF_PDA_I2C_BASED = 4;
	public static ArrayList<String> cardReaderTypes =  
			new ArrayList<String>(Arrays.asList(
					"LF TAB - API", "LF OUTDOOR - Wedge","HF TAB - NFC", "HF TAB - Wedge", "HF PDA - I2C","LF TAB - ESW","LF TAB - NFC AudioJack"));

	public static int READ_ONLY = 0, READ_WRITE = 1;
	public static ArrayList<String> functionTypes =  
			new ArrayList<String>(Arrays.asList(
					"Read Only", "Read Write"));

    public static int MERCURY = 0, ELEMENT = 1;
	public static ArrayList<String> paymentGatewayTypes =
			new ArrayList<String>(Arrays.asList(
					"Mercury", "Element"));

	public static final String PRINT_STATUS_ASK = "A";
	//appId Default size for serial no
	public static final int APP_ID_DEFAULT_SIZE = 13;

	public static ArrayList<String> screenTypes =
			new ArrayList<String>(Arrays.asList(
					"Black Screen - White text", "White Screen - Black text","Bright White Screen - Black text"));

	//gets the screen type id from Preferences - screentype
	public int getScreenType(){
		// An unknown or empty screen type gives 0. A null one throws inside the try and also gives
		// 0. The explicit check keeps indexOf from returning -1.
		int location=0;
		try {
			if ((screenType.compareTo("Black Screen - White text") == 0) || (screenType.compareTo("White Screen - Black text") == 0) || (screenType.compareTo("Bright White Screen - Black text") == 0)) {
				location = screenTypes.indexOf(screenType);
			}
		}catch(Exception ex){}
		return location;
	}


	//Sets the screen type preferences with the index passed.( black/white etc)
	public void setScreenType(String screenType) throws DeviceEnvironmentException, PreferencesHandler.SavePreferencesException {
		this.screenType = screenType;
		// The field is updated before the save. If the save throws, the in-memory and stored
		// values differ.
		if (prefHandler != null)
			prefHandler.saveSharedPrefProperty(PreferencesHandler.SCREENTYPE, screenType);	// screen type preference
	}

	// Sets the activity theme according to the configured screen type.
	public void setTheme(Context activityContext) {
		// Because getScreenType maps unrecognised values to 0, they get the black theme.
		switch (getScreenType()) {
			case BLACK_SCREEN:
				// Holo themes need Honeycomb or later, so older releases get the classic
				// equivalents.
				if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
					activityContext.setTheme(android.R.style.Theme);
				else {
					activityContext.setTheme(android.R.style.Theme_Holo);	
				}
				break;
			case WHITE_SCREEN:
				if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					activityContext.setTheme(android.R.style.Theme_Light);
				} else {
					activityContext.setTheme(android.R.style.Theme_Holo_Light);
				}
				break;
			case BRIGHT_WHITE_SCREEN:
				if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
					activityContext.setTheme(android.R.style.Theme_Light);
				}else {
					activityContext.setTheme(R.style.AppWhiteTheme);
				}
				break;
			default:
				break;
		}
	}

	// Initialize the DeviceEnvironment, reading the Preference
	// properties and initializing the environment variables
	public DeviceEnvironment(Context context) throws DeviceEnvironmentException {
		// Initialize Wifi connectivity status on the device.
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		prefHandler = new PreferencesHandler(context);
		// set the application mac address/ID (the APP_UUID preference holds the app unique id)
		try {
			// The id is generated only when that preference is empty. Later runs reuse the stored
			// value, so it stays stable. prefHandler must be created before this point.
			if(prefHandler.getSharedPreferenceValue(PreferencesHandler.APP_UUID).compareTo("")==0)
				setAppId(false);
			else
				macId = prefHandler.getSharedPreferenceValue(PreferencesHandler.APP_UUID);
		} catch (Exception excep) {throw new DeviceEnvironmentException("" + excep.getMessage());}

		ssidOfNetwork = wifiInfo.getSSID();
		// With a null or empty SSID, ipAddress is -1 and the state is NO_SSID. The state is
		// captured once here and never refreshed.
		if (ssidOfNetwork == null || ssidOfNetwork.compareTo("") == 0) {
			ipAddress = -1;
			wifiState = NO_SSID;
		} else {
			ConnectivityManager connec =  
					(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() 
					== NetworkInfo.State.CONNECTED) {
				wifiState = WIFI_CONNECTED;
				// The IP is recorded only when connected. Otherwise it keeps its default of 0.
				ipAddress = wifiInfo.getIpAddress();
			} else if (connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() 
					== NetworkInfo.State.DISCONNECTED) {
				wifiState = WIFI_DISCONNECTED;
			} else {
				wifiState = WIFI_PROCESSING;
			}
		}
		// Any failure reading these preferences aborts construction.
		try {
			// Read the preferences: usage type, card reader type, card reader function,
			// payment gateway type, screen type and facility
			usageType = prefHandler.getSharedPreferenceValue(PreferencesHandler.USAGETYPE);
			cardReaderType = prefHandler.getSharedPreferenceValue(PreferencesHandler.CARDREADERTYPE);
			functionalityType = prefHandler.getSharedPreferenceValue(PreferencesHandler.FUNCTIONALITYTYPE);
			paymentGatewayType = prefHandler.getSharedPreferenceValue(PreferencesHandler.PAYMENTGATEWAYTYPE);
			screenType = prefHandler.getSharedPreferenceValue(PreferencesHandler.SCREENTYPE);
			facility = prefHandler.getSharedPreferenceValue(PreferencesHandler.FACILITYID);
		}catch(Exception ex)
		{
			throw new DeviceEnvironmentException(ex.getMessage());
		}

	}
	// Sets the macId/AppId of the current device, can be used
	// as a unique identifier
	public void setAppId(boolean fullIdInUse) throws DeviceEnvironmentException {
		try {
			// A random UUID string is 36 characters. The short form keeps 13, for example
			// "123e4567-e89b-..." becomes "123e4567-e89b".
			String appId = (UUID.randomUUID()).toString(); 
			// set the application mac address/ID
			if (!fullIdInUse)
				appId = appId.substring(0, APP_ID_DEFAULT_SIZE);
			prefHandler.saveSharedPrefProperty(PreferencesHandler.APP_UUID, appId);
			// The value is read back after saving so macId matches what is stored.
			macId = prefHandler.getSharedPreferenceValue(PreferencesHandler.APP_UUID);
		} catch (Exception ex) {
			throw new DeviceEnvironmentException("Generation of App Unique Id failed. " + ex.getMessage());
		}
	}
	// Checks if the "Point Of Sale" usage type is used on the device
	public boolean isPOSMachine() {
		// This throws if usageType is null, so call isUsageTypeValid first. The same holds for the
		// other type checks.
		return (usageType.compareTo(usageTypes.get(POINT_OF_SALE_USAGE)) == 0);
	}

	// Checks if the "Reservation" usage type is used on the device
	public boolean isReservation() {
		return (usageType.compareTo(usageTypes.get(RESERVATION_USAGE)) == 0);
	}

	// Checks if the "Game Machine" usage type is used on the device
	public boolean isGameMachine() {
		return (usageType.compareTo(usageTypes.get(GAME_MACHINE_USAGE)) == 0);
	}

	// Checks and returns the current state of the Wifi interface
	public String networkUserReadableStatus() {
		return wifiState == NO_SSID ? "No valid SSID" : 
			(wifiState == WIFI_DISCONNECTED ? "Disconnected" : 
				(wifiState == WIFI_PROCESSING ? "Processing.." : "Connected"));
	}

	// Returns the SSID
	public String getSSID() {
		return ssidOfNetwork;
	}

	// Checks if the Wifi Connection is live. Returns a boolean result
	public boolean isConnectedToWifi() {
		return wifiState == WIFI_CONNECTED;
	}

	// Gets the MAC ID for this (TALRERO-HH) device
	public String getMacId() {
		return macId;
	}

	// If the Wifi is currently connected on the device, 
	// it return the IP address it has, as a formatted string
	public String getIpAddress() {
		// This is null unless connected when the object was built.
		return (wifiState == WIFI_CONNECTED) ? 
				Formatter.formatIpAddress(ipAddress) : null;
	}

	// Checks if the usage type is a valid type (set using preferences)
	public boolean isUsageTypeValid() {
		return 	(usageType != null && usageTypes.contains(usageType)) ? true : false;
	}

	// Checks if the Card reader type is a valid type (set using preferences)
	public boolean isCardReaderTypeValid() {
		return 	(cardReaderType != null && cardReaderTypes.contains(cardReaderType)) ? true : false;
	}

	// Checks whether the "LF TAB - API" card reader type is used
	public boolean isCardReaderLFWedge(){
		// This matches "LF TAB - API" (index 0), not "LF OUTDOOR - Wedge".
		return cardReaderType.compareTo(cardReaderTypes.get(LF_TAB_API_BASED)) == 0;
	}

	// Checks whether the LF esw card reader is connected
	public boolean isCardReaderLFESW() {
		return cardReaderType.compareTo(cardReaderTypes.get(LF_TAB_ESW_BASED)) == 0;
	}

	// Checks whether the LF NFC AudioJack card reader is used
	public boolean isCardReaderLFA125() {
		return cardReaderType.compareTo(cardReaderTypes.get(LF_TAB_NFC_AUDIOJACK_BASED)) == 0;
	}

	// Checks and returns if the HF reader is using the NFC reader (API based) 
	// to function on the PARFAIT-HH device
	public boolean isCardReaderHFNFC(){
		return cardReaderType.compareTo(cardReaderTypes.get(HF_TAB_NFC_BASED)) == 0;	
	}

	// Checks and returns if the HF reader is using the I2C based PDA reader
	// to function on the PARFAIT-HH device
	public boolean isCardReaderHFI2C(){
		return cardReaderType.compareTo(cardReaderTypes.get(HF_PDA_I2C_BASED)) == 0;	
	}


	// Returns the usage type
	public String getUsageType() {
		return usageType;
	}

	// Returns the card reader type
	public String getCardReaderType() {
		return cardReaderType;
	}

	// Returns the function type
	public String getFunctionType() {
		return functionalityType;
	}

	// Checks and see if the current LF Card reader is 
	// read only or read/write
	public boolean isWriteEnabled() {
		// This is true only for "Read Write". isCardReaderWriteCapable is true for any value other
		// than "Read Only", including an empty or unknown one.
		return (functionalityType.compareTo(functionTypes.get(READ_WRITE)) == 0);
	}

	// Returns the payment Gateway Type
	public String getPaymentGatewayType() {
		return paymentGatewayType;
	}

	// Checks if the payment gateway type is a valid type (set using preferences)
	public boolean isPaymentGatewayTypeValid() {
		return 	(paymentGatewayType != null && paymentGatewayTypes.contains(paymentGatewayType)) ? true : false;
	}

	// Checks whether the payment gateway type is mercury or not
	public boolean isPGatewayTypeMercury(){
		return   paymentGatewayType.compareTo(paymentGatewayTypes.get(MERCURY)) == 0;
	}

	// Checks whether the payment gateway type is Element or not
	public boolean isPGatewayTypeElement(){
		return   paymentGatewayType.compareTo(paymentGatewayTypes.get(ELEMENT)) == 0;
	}

	// Sets the usage type
	public void setUsageType(String usageType) throws DeviceEnvironmentException, PreferencesHandler.SavePreferencesException {
		this.usageType = usageType;
		if (prefHandler != null)
			prefHandler.saveSharedPrefProperty(PreferencesHandler.USAGETYPE, usageType);	// usage type preference
	}

	// Sets the card reader type
	public void setCardReaderType(String cardReaderType) throws DeviceEnvironmentException, PreferencesHandler.SavePreferencesException{
		this.cardReaderType = cardReaderType;
		if (prefHandler != null)
			prefHandler.saveSharedPrefProperty(PreferencesHandler.CARDREADERTYPE, cardReaderType);	// card reader type preference
	}

	// Sets the card reader function type
	public void setFunctionType(String functionType) throws DeviceEnvironmentException, PreferencesHandler.SavePreferencesException{
		this.functionalityType = functionType;
		if (prefHandler != null)
			prefHandler.saveSharedPrefProperty(PreferencesHandler.FUNCTIONALITYTYPE, functionType);	// card reader function preference
	}

	// Sets the payment Gateway type
	public void setPaymentGatewayType(String paymentGatewayType) throws DeviceEnvironmentException, PreferencesHandler.SavePreferencesException{
		this.paymentGatewayType = paymentGatewayType;
		if (prefHandler != null)
			prefHandler.saveSharedPrefProperty(PreferencesHandler.PAYMENTGATEWAYTYPE, paymentGatewayType);	// payment gateway type preference
	}

	// Checks and returns the read-write state of the card reader
	public boolean isCardReaderWriteCapable() {
		return (functionalityType.compareTo(functionTypes.get(READ_ONLY)) != 0);
	}

	// checks and returns if a facility is configured
	public boolean isFacilityConfigured(){
		// An empty facility preference means not configured. A null one would throw here.
		return (facility.compareTo("") != 0);
	}
}
