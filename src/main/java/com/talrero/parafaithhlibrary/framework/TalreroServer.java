/*
 * Holds the names, action URIs and endpoint file names for a set of SOAP web-service operations,
 * plus a lookup that tells which endpoint hosts each operation. The constants come in parallel
 * groups: an operation name such as GetCardDetails, a matching action string that repeats the name
 * after a namespace prefix, and a bare endpoint file name such as CardServices.asmx. A static map,
 * filled once when the class is initialised, joins operation names to endpoint file names. The two
 * instance methods only read that map, so every instance answers the same way and none keeps state
 * of its own.
 */
package com.talrero.parafaithhlibrary.framework;

import java.util.HashMap;

/**
 * Declares no instance fields, so the implicit no-argument constructor is enough to reach
 * containsSoapAddress and getSoapAddress, which both read the one static map shared by the whole
 * class.
 */
public class TalreroServer {

	// SOAP PROPERTIES MICROSFT WEB SEVICE SERVER
	// ---------------------------------------------------------------------------------
	public static final String SOAP_ADDRESS = "http://192.168.1.13/TalreroMicroPOSWebService/TalreroMicroPOSWS.asmx";
	/**
	 * Ends in the same service path as SOAP_ADDRESS but leaves out the scheme and host.
	 */
	public static final String SOAP_ADDRESS_SHORT = "TalreroMicroPOSWebService/TalreroMicroPOSWS.asmx";
	/**
	 * A second host-less path, kept apart from SOAP_ADDRESS_SHORT; no entry in the map below
	 * points to it.
	 */
	public static final String SOAP_ADDRESS_SHORT_FOR_GATEWAY = "Parafaitgateway/TalreroGateway.asmx";
	/**
	 * An https endpoint of its own, paired by name with WSDL_TARGET_NAMESPACE_MERCURY and
	 * SOAP_ACTION_WSCREDITTRANSACTION further down rather than with the vendor namespace.
	 */
	public static final String SOAP_ADDRESS_MERCURY = "https://w1.mercurydev.net/ws/ws.asmx";

	/**
	 * Two distinct int codes, 0 for an object-shaped response and 1 for a primitive one;
	 * comparisons should use these names, since the class gives the numbers no other meaning.
	 */
	public static final int SERVER_RESPONSE_SOAP_OBJECT = 0;
	/**
	 * Must stay different from SERVER_RESPONSE_SOAP_OBJECT, or the two response shapes could no
	 * longer be told apart by value.
	 */
	public static final int SERVER_RESPONSE_SOAP_PRIMITIVE = 1;

	/**
	 * A timeout of 10000; no unit is stated or applied anywhere in this class.
	 */
	public static final int TIMEOUT_DEFAULT = 10000;

	/**
	 * Every SOAP_ACTION constant that uses this prefix spells it out in full instead of being
	 * built from this field, so changing the namespace here leaves all of those action strings as
	 * they were.
	 */
	public static final String WSDL_TARGET_NAMESPACE_SEMNOX = "http://vendor.example/";

	// Within the web services
	public static final String WS_VALIDATION_OPERATION_NAME = "ValidateWebService";
	/**
	 * These values are the exact keys of soapAddressMapper; HashMap lookups are case-sensitive, so
	 * a caller passing "validatelogin" instead of "ValidateLogin" gets null from getSoapAddress
	 * and false from containsSoapAddress.
	 */
	public static final String WS_LOGINCHECK_OPERATION_NAME = "ValidateLogin";
	public static final String WS_CARDDETAILS_OPERATION_NAME = "GetCardDetails";
	public static final String WS_GAMEDETAILS_OPERATION_NAME = "GetGameDetails";
	/**
	 * The value GetGamePlays is mapped to card services below, not to the game machine group where
	 * GetGameDetails and PlayGame sit.
	 */
	public static final String WS_GAMEPLAY_OPERATION_NAME = "GetGamePlays";
	public static final String WS_ITEMDETAILS_OPERATION_NAME = "GetItems";
	public static final String WS_LOCATIONDETAILS_OPERATION_NAME = "GetLocations";
	public static final String WS_PODETAILS_OPERATION_NAME = "GetPurchaseOrders";
	public static final String WS_GETSHIFTDETAILS_OPERATION_NAME = "GetShiftDetails";
	public static final String WS_GETREFUNDDETAILS_OPERATION_NAME = "GetRefundDetails";
	public static final String WS_GETSHIFTSTATUS_OPERATION_NAME = "GetShiftStatus";
	/**
	 * Keyed in the static block under game machine services, next to PlayGame.
	 */
	public static final String WS_SAVEMIFAREGAMEPLAY_OPERATION_NAME = "SaveMifareGameDetails";
	public static final String WS_PERFORMLOGOUT_OPERATION_NAME = "PerformLogout";
	public static final String WS_OPENSHIFT_OPERATION_NAME = "HandleOpenShift";
	/**
	 * SaveTransaction and the debit-payment variant on the next line are separate keys, and both
	 * resolve to TransactionServices.asmx.
	 */
	public static final String WS_TRANSACTIONSAVE_OPERATION_NAME = "SaveTransaction";
	public static final String WS_TRANSACTIONSAVEDEBITCARDPAYMENT_OPERATION_NAME = "SaveTransactionWithDebitPayment";
	public static final String WS_TRANSACTIONDETAILS_OPERATION_NAME = "GetTransactionDetails";
	public static final String WS_GETUSERS_OPERATION_NAME = "GetUsers";
	public static final String WS_REFUNDGAMEONCARD_OPERATION_NAME = "RefundGamesOnCard";
	public static final String WS_PURCHASES_OPERATION_NAME = "GetPurchases";
	public static final String WS_GETREFUNDGAMEDETAILS_OPERATION_NAME = "GetRefundGameDetails";
	public static final String WS_REFUNDCARD_OPERATION_NAME = "RefundCard";
	public static final String WS_TRANSFERBALANCETOCARD_OPERATION_NAME = "TransferBalanceToCard";
	public static final String WS_LOADVALUE_OPERATION_NAME = "LoadValueToCard";
	public static final String WS_PLAYGAME_OPERATION_NAME = "PlayGame";
	/**
	 * POSMessage has no entry in soapAddressMapper, so getSoapAddress returns null for it and
	 * containsSoapAddress returns false; its action string also uses a different namespace prefix
	 * from the other action constants.
	 */
	public static final String WS_POSMESSAGE_OPERATION_NAME = "POSMessage";
	public static final String WS_PRODUCTDETAILS_OPERATION_NAME = "GetProductDetails";
	public static final String WS_GETUPSELLPRODUCT_OPERATION_NAME = "GetUpSellProduct";
	public static final String WS_GETOUTOFSERVICEMACHINES_OPERATION_NAME = "GetOutofServiceMachines";
	public static final String WS_GETNOGAMEPLAYMARKEDOUTOFSERVICE_OPERATION_NAME = "GetNoGamePlayMarkedOutOfServiceMachines";
	public static final String WS_GETNOGAMEPLAYNOTMARKEDOUTOFSERVICE_OPERATION_NAME = "GetNoGamePlayNotMarkedOutOfServiceMachines";
	public static final String WS_GETMACHINESWITHNOCOINDROPS_OPERATION_NAME = "GetMachinesWithNoCoinDrops";
	/**
	 * The value ends in the singular "Drop" while the constant name is plural; the matching action
	 * string at the same position repeats the singular value, so the two stay consistent.
	 */
	public static final String WS_GETMACHINESWITHONECOINDROPS_OPERATION_NAME = "GetMachinesWithOneCoinDrop";
	public static final String WS_GETMACHINESWITHTWOCOINDROPS_OPERATION_NAME = "GetMachinesWithTwoCoinDrops";
	/**
	 * GetMachineList here and GetMachinesList on the next line differ by one letter, are two
	 * separate map keys, and both lead to GameMachineServices.asmx.
	 */
	public static final String WS_MACHINELIST_OPERATION_NAME = "GetMachineList";
	public static final String WS_GETMACHINESLIST_OPERATION_NAME = "GetMachinesList";
	public static final String WS_UPDATEMACHINESTATUS_OPERATION_NAME = "UpdateMachineStatus";
	public static final String WS_GETAPLIST_OPERATION_NAME = "GetAPList";
	public static final String WS_GETGAMESLIST_OPERATION_NAME = "GetGamesList";
	public static final String WS_UPDATEMACHINEDETAILS_OPERATION_NAME = "UpdateMachineDetails";
	public static final String WS_GETOOSREASONCODES_OPERATION_NAME = "GetOOSReasonCodes";
	public static final String WS_RESTARTAP_OPERATION_NAME = "RestartAP";
	public static final String WS_GETTECHREPORTS_OPERATION_NAME = "GetTechReports";
	public static final String WS_GETRESERVATIONDETAILS_OPERATION_NAME = "GetReservationDetails";
	public static final String WS_GETSTOCKCOUNTNAME_OPERATION_NAME = "GetStockCountName";
	public static final String WS_GETASSETS_OPERATION_NAME = "GetAssets";
	public static final String WS_GETJOBDETAILS_OPERATION_NAME = "GetJobDetails";
	public static final String WS_SAVEJOBDETAILS_OPERATION_NAME = "SaveJobDetails";
	public static final String WS_GETPRODUCTBARCODEITEMS_OPERATION_NAME = "GetProductBarCodeItems";
	public static final String WS_GETASSETTYPE_OPERATION_NAME = "GetAssetType";
	public static final String WS_UPDATERECEIPTS_OPERATION_NAME = "UpdateReceipts";
	public static final String WS_UPDATEMOVEORDER_OPERATION_NAME = "UpdateMoveOrders";
	public static final String WS_UPDATESTOCK_OPERATION_NAME = "UpdateStock";
	/**
	 * Unlike most names here, this constant has no _OPERATION_NAME suffix; in the map it points to
	 * an empty literal instead of one of the endpoint constants, and its action string uses the
	 * separate namespace declared near the end.
	 */
	public static final String WS_MERCURY_CREDITTRANSACTION = "CreditTransaction";
	public static final String WS_CREATEORDER_OPERATION_NAME = "CreateOrder";
	public static final String WS_GETLISTVALUES_OPERATION_NAME = "GetListValues";
	public static final String WS_GETAPKINFO_OPERATION_NAME = "GetApkInfo";
	public static final String WS_GETLOOKUPS_OPERATION_NAME = "GetLookUps";
	public static final String WS_GETFACILITIES_OPERATION_NAME = "GetFacilities";
	public static final String WS_GETTABLESTATUS_OPERATION_NAME = "GetTableStatus";
	public static final String WS_CHECKTABLEAVAILABILITY_OPERATION_NAME = "CheckTableAvailability";
	public static final String WS_ADDTOORDER_OPERATION_NAME = "AddToOrder";
	/**
	 * This value and the one on the next line begin with a lower-case letter, and neither is a key
	 * in soapAddressMapper, so looking either of them up gives null.
	 */
	public static final String WS_LINKPARENTTOCHILD_OPERATION_NAME = "linkParentToChild";
	public static final String WS_GETCHILDDETAILS_OPERATION_NAME = "getChildDetails";
	/**
	 * The only operation mapped to the .aspx upload endpoint; all the other mapped operations
	 * resolve to .asmx files, except the credit transaction, which maps to an empty literal.
	 */
	public static final String WS_IMAGEUPLOAD_OPERATION_NAME = "imageUpload";
	/**
	 * The constant name has a lower-case letter inside it, but the value is spelled like the
	 * others, and the map uses this exact constant as its key.
	 */
	public static final String WS_GETPACKAGElIST_OPERATION_NAME = "GetPackageList";
	public static final String WS_VALIDATEBOOKINGAVAILABILITY_OPERATION_NAME = "ValidateBookingAvailability";
	/**
	 * GetFnBProducts is not put into soapAddressMapper, so endpoint lookup returns null for it
	 * even though its action constant exists.
	 */
	public static final String WS_GETFNBPRODUCTS_OPERATION_NAME = "GetFnBProducts";
	public static final String WS_MAKERESERVATIONANDCONFIRMATION_OPERATION_NAME = "MakeBookingReservation";
	public static final String WS_GETADDITIONALBOOKINGPRODUCTS_OPERATION_NAME = "GetAdditionalBookingProducts";
	public static final String WS_GETPACKAGEDETAILS_OPERATION_NAME = "GetPackageDetails";
	public static final String WS_UPDATEBOOKINGATTENDEES_OPERATION_NAME = "UpdateBookingAttendees";
	public static final String WS_GETBOOKINGAVAILABILITY_OPERATION_NAME = "GetBookingAvailability";
	public static final String WS_SENDBOOKINGEMAIL_OPERATION_NAME = "SendBookingEmail";
	public static final String WS_GETBOOKINGPRODUCTS_OPERATION_NAME = "GetBookingProducts";
	public static final String WS_GETBOOKINGATTENDEES_OPERATION_NAME = "GetBookingAttendees";
	public static final String WS_GETRESERVATIONS_OPERATION_NAME = "GetReservations";
	public static final String WS_CANCELRESERVATION_OPERATION_NAME = "CancelReservation";
	public static final String WS_CONFIRMRESERVATIONBOOKINGWITHPAYMENT_OPERATION_NAME = "ConfirmBookingWithPayment";
	public static final String WS_SAVECUSTOMERDETAILS_OPERATION_NAME = "SaveCustomerDetails";
	public static final String WS_GETCUSTOMERDETAILS_OPERATION_NAME = "GetCustomerDetails";
	public static final String WS_GETRESERVATIONDEATILSCUSTOMEDATA_OPERATION_NAME = "GetReservationDetailsCustomData";
	public static final String WS_POS_VALIDATION_OPERATION_NAME = "ValidatePOS";
	public static final String WS_VALIDATEPHONE_OPERATION_NAME = "ValidatePhoneNumber";
	public static final String WS_VALIDATEEMAIL_OPERATION_NAME = "ValidateEmail";
 	public static final String WS_GETSPLASHSCREENDETAILS_OPERATION_NAME = "GetSplashScreenDetails";
	/**
	 * This constant and the next two lack the _OPERATION_NAME suffix, yet they are used as keys
	 * the same way and all three map to CustomerServices.asmx.
	 */
	public static final String WS_SENDVERIFICATIONCODE = "SendVerificationCode";
	public static final String WS_VERIFYCUSTOMERCODE = "VerifyCustomerCode";
	public static final String WS_UPDATEVERIFICATIONCODE = "UpdateVerificationCode";
	public static final String WS_VALIDATECOMPANYUSER_OPERATION_NAME = "ValidateCompanyUser";
	public static final String WS_REGISTERCOMPANYUSER_OPERATION_NAME = "RegisterCompanyUser";
	public static final String WS_VALIDATECOMPANY_OPERATION_NAME = "ValidateCompany";
	public static final String WS_GETWEEKLYCOLLECTION_OPERATION_NAME = "GetWeeklyCollection";
	public static final String WS_GETWEEKLYCOLLECTIONPOS_OPERATION_NAME = "GetWeeklyCollectionPOS";
	
	
	// ACTION NAMES
	// ---------------------------------------------------------------------------------

	public static final String SOAP_ACTION_LOGINVALIDATION = "http://vendor.example/ValidateLogin";
	/**
	 * Each action here is WSDL_TARGET_NAMESPACE_SEMNOX written out, followed directly by the
	 * operation name, e.g. the namespace followed by GetCardDetails; renaming an operation means
	 * changing both its WS_ constant and its action string by hand.
	 */
	public static final String SOAP_ACTION_CARDDETAILS = "http://vendor.example/GetCardDetails";
	public static final String SOAP_ACTION_GAMEDETAILS = "http://vendor.example/GetGameDetails";
	public static final String SOAP_ACTION_GAMEPLAYDETAILS = "http://vendor.example/GetGamePlays";
	public static final String SOAP_ACTION_PLAYGAME = "http://vendor.example/PlayGame";
	public static final String SOAP_ACTION_ITEMDETAILS = "http://vendor.example/GetItems";
	public static final String SOAP_ACTION_LOCATIONDETAILS = "http://vendor.example/GetLocations";
	public static final String SOAP_ACTION_PODETAILS = "http://vendor.example/GetPurchaseOrders";
	public static final String SOAP_ACTION_GETSHIFTDETAILS = "http://vendor.example/GetShiftDetails";
	public static final String SOAP_ACTION_GETREFUNDDETAILS = "http://vendor.example/GetRefundDetails";
	public static final String SOAP_ACTION_GETSHIFTSTATUS = "http://vendor.example/GetShiftStatus";
	public static final String SOAP_ACTION_SAVECUSTOMERDETAILS = "http://vendor.example/SaveCustomerDetails";
	public static final String SOAP_ACTION_GETCUSTOMERDETAILS = "http://vendor.example/GetCustomerDetails";
	public static final String SOAP_ACTION_PERFORMLOGOUT = "http://vendor.example/PerformLogout";
	public static final String SOAP_ACTION_OPENSHIFT = "http://vendor.example/HandleOpenShift";
	public static final String SOAP_ACTION_TRANSACTIONSAVE = "http://vendor.example/SaveTransaction";
	public static final String SOAP_ACTION_TRANSACTIONSAVE_DEBITPAYMENT = "http://vendor.example/SaveTransactionWithDebitPayment";
	public static final String SOAP_ACTION_TRANSACTIONDETAILS = "http://vendor.example/GetTransactionDetails";
	public static final String SOAP_ACTION_GETUSERS = "http://vendor.example/GetUsers";
	public static final String SOAP_ACTION_REFUNDGAMESONCARD = "http://vendor.example/RefundGamesOnCard";
	public static final String SOAP_ACTION_PURCHASES = "http://vendor.example/GetPurchases";
	public static final String SOAP_ACTION_GETREFUNDGAMEDETAILS = "http://vendor.example/GetRefundGameDetails";
	public static final String SOAP_ACTION_REFUNDCARD = "http://vendor.example/RefundCard";
	public static final String SOAP_ACTION_WSTRANSFERBALANCETOCARD = "http://vendor.example/TransferBalanceToCard";
	public static final String SOAP_ACTION_LOADVALUE = "http://vendor.example/LoadValueToCard";
	public static final String SOAP_ACTION_PRODUCTDETAILS = "http://vendor.example/GetProductDetails";
	public static final String SOAP_ACTION_WSGETUPSELLPRODUCT = "http://vendor.example/GetUpSellProduct";
	/**
	 * The one action in this group whose prefix is not the vendor namespace; it pairs with the
	 * POSMessage operation, which has no endpoint entry in the map.
	 */
	public static final String SOAP_ACTION_POSMESSAGE = "http://pos-suite.example/webservices/POSMessage";
	public static final String SOAP_ACTION_GETOUTOFSERVICEMACHINES = "http://vendor.example/GetOutofServiceMachines";
	public static final String SOAP_ACTION_GETNOGAMEPLAYMARKEDOUTOFSERVICE = "http://vendor.example/GetNoGamePlayMarkedOutOfServiceMachines";
	public static final String SOAP_ACTION_GETNOGAMEPLAYNOTMARKEDOUTOFSERVICE = "http://vendor.example/GetNoGamePlayNotMarkedOutOfServiceMachines";
	public static final String SOAP_ACTION_GETMACHINESWITHNOCOINDROPS = "http://vendor.example/GetMachinesWithNoCoinDrops";
	public static final String SOAP_ACTION_GETMACHINESWITHONECOINDROPS = "http://vendor.example/GetMachinesWithOneCoinDrop";
	public static final String SOAP_ACTION_GETMACHINESWITHTWOCOINDROPS = "http://vendor.example/GetMachinesWithTwoCoinDrops";
	public static final String SOAP_ACTION_MACHINELIST = "http://vendor.example/GetMachineList";
	public static final String SOAP_ACTION_GETMACHINESLIST = "http://vendor.example/GetMachinesList";
	public static final String SOAP_ACTION_UPDATEMACHINESTATUS = "http://vendor.example/UpdateMachineStatus";
	public static final String SOAP_ACTION_GETAPLIST = "http://vendor.example/GetAPList";
	public static final String SOAP_ACTION_GETGAMESLIST = "http://vendor.example/GetGamesList";
	public static final String SOAP_ACTION_UPDATEMACHINEDETAILS = "http://vendor.example/UpdateMachineDetails";
	public static final String SOAP_ACTION_GETOOSREASONCODE = "http://vendor.example/GetOOSReasonCodes";
	public static final String SOAP_ACTION_RESTARTAP = "http://vendor.example/RestartAP";
	public static final String SOAP_ACTION_GETTECHREPORTS = "http://vendor.example/GetTechReports";
	public static final String SOAP_ACTION_WSGETRESERVATIONDETAILS = "http://vendor.example/GetReservationDetails";
	public static final String SOAP_ACTION_WSGETRESERVATIONDETAILSCUSTOMEDATA = "http://vendor.example/GetReservationDetailsCustomData";
	public static final String SOAP_ACTION_POSVALIDATION = "http://vendor.example/ValidatePOS";
	public static final String SOAP_ACTION_GETSTOCKCOUNTNAME = "http://vendor.example/GetStockCountName";
	public static final String SOAP_ACTION_GETPRODUCTBARCODEITEMS = "http://vendor.example/GetProductBarCodeItems";
	public static final String SOAP_ACTION_GETASSETTYPES = "http://vendor.example/GetAssetType";
	public static final String SOAP_ACTION_GETASSETS = "http://vendor.example/GetAssets";
	public static final String SOAP_ACTION_GETJOBDETAILS = "http://vendor.example/GetJobDetails";
	public static final String SOAP_ACTION_SAVEJOBDETAILS = "http://vendor.example/SaveJobDetails";
	/**
	 * Declared far from its operation-name constant, so the SOAP_ACTION list is not in the same
	 * order as the WS_ list; find pairs by the operation name at the end of the string, not by
	 * position.
	 */
	public static final String SOAP_ACTION_SAVEMIFAREGAMEPLAYDETAILS = "http://vendor.example/SaveMifareGameDetails";
	public static final String SOAP_ACTION_UPDATERECEIPTS = "http://vendor.example/UpdateReceipts";
	public static final String SOAP_ACTION_UPDATEMOVEORDER = "http://vendor.example/UpdateMoveOrders";
	public static final String SOAP_ACTION_UPDATESTOCK = "http://vendor.example/UpdateStock";
	public static final String SOAP_ACTION_VALIDATEPHONE = "http://vendor.example/ValidatePhoneNumber";
	public static final String SOAP_ACTION_VALIDATEEMAIL = "http://vendor.example/ValidateEmail";
	public static final String SOAP_ACTION_VALIDATECOMPANY = "http://vendor.example/ValidateCompany";
	public static final String SOAP_ACTION_VALIDATECOMPANYUSER = "http://vendor.example/ValidateCompanyUser";
	public static final String SOAP_ACTION_REGCOMPANYUSER = "http://vendor.example/RegisterCompanyUser";
	public static final String SOAP_ACTION_GETWEEKLYCOLLECTION = "http://vendor.example/GetWeeklyCollection";
	public static final String SOAP_ACTION_GETWEEKLYCOLLECTIONPOS = "http://vendor.example/GetWeeklyCollectionPOS";

	/**
	 * The actions from here to the end of the group follow the same pattern; some carry a WS
	 * prefix in the constant name, but their values are built the same way.
	 */
	public static final String SOAP_ACTION_GETLISTVALUES = "http://vendor.example/GetListValues";
	public static final String SOAP_ACTION_GETLOOKUPS = "http://vendor.example/GetLookUps";
	/**
	 * Pairs with WS_VALIDATION_OPERATION_NAME, which is the first key placed into the map.
	 */
	public static final String SOAP_ACTION_WSVALIDATION = "http://vendor.example/ValidateWebService";
	public static final String SOAP_ACTION_WSGETSPLASHSCREENDETAILS = "http://vendor.example/GetSplashScreenDetails";
	public static final String SOAP_ACTION_WSGETPACKAGELIST = "http://vendor.example/GetPackageList";
	public static final String SOAP_ACTION_WSGETPACKAGEDETAILS = "http://vendor.example/GetPackageDetails";
	public static final String SOAP_ACTION_WSGETFACILITIES = "http://vendor.example/GetFacilities";
	public static final String SOAP_ACTION_WSGETTABLESTATUS = "http://vendor.example/GetTableStatus";
	public static final String SOAP_ACTION_WSCHECKTABLEAVAILABILITY = "http://vendor.example/CheckTableAvailability";
	public static final String SOAP_ACTION_WSCREATEORDER = "http://vendor.example/CreateOrder";
	public static final String SOAP_ACTION_WSADDTOORDER = "http://vendor.example/AddToOrder";
	/**
	 * This action and the next keep the lower-case operation names exactly as written, matching
	 * their WS_ constants, which have no map entry.
	 */
	public static final String SOAP_ACTION_WSLINKPARENTTOCHILD = "http://vendor.example/linkParentToChild";
	public static final String SOAP_ACTION_WSGETCHILDDETAILS = "http://vendor.example/getChildDetails";
	public static final String SOAP_ACTION_WSGETBOOKINGAVAILABILITY = "http://vendor.example/GetBookingAvailability";
	public static final String SOAP_ACTION_WS_VALIDATEBOOKINGAVAILABILITY = "http://vendor.example/ValidateBookingAvailability";
	public static final String SOAP_ACTION_WSGETFNBPRODUCTS = "http://vendor.example/GetFnBProducts";
	public static final String SOAP_ACTION_WSMAKERESERVATIONANDCONFIRMATION = "http://vendor.example/MakeBookingReservation";
	public static final String SOAP_ACTION_WSGETADDITIONALBOOKINGPRODUCTS = "http://vendor.example/GetAdditionalBookingProducts";
	public static final String SOAP_ACTION_WSUPDATEBOOKINGATTENDEES = "http://vendor.example/UpdateBookingAttendees";
	public static final String SOAP_ACTION_WSSENDBOOKINGEMAIL = "http://vendor.example/SendBookingEmail";
	public static final String SOAP_ACTION_WSGETBOOKINGPRODUCTS = "http://vendor.example/GetBookingProducts";
	public static final String SOAP_ACTION_WSGETBOOKINGATTENDEES = "http://vendor.example/GetBookingAttendees";
	public static final String SOAP_ACTION_WSGETRESERVATIONS = "http://vendor.example/GetReservations";
	public static final String SOAP_ACTION_WSCANCELRESERVATION = "http://vendor.example/CancelReservation";
	public static final String SOAP_ACTION_WSCONFIRMRESERVATIONBOOKINGWITHPAYMENT = "http://vendor.example/ConfirmBookingWithPayment";
	public static final String SOAP_ACTION_WSSENDVERIFICATIONCODE = "http://vendor.example/SendVerificationCode";
	public static final String SOAP_ACTION_WSVERIFYCUSTOMERCODE = "http://vendor.example/VerifyCustomerCode";
	public static final String SOAP_ACTION_WSUPDATEVERIFICATIONCODE = "http://vendor.example/UpdateVerificationCode";
	public static final String SOAP_ACTION_WSGETAPKINFO = "http://vendor.example/GetApkInfo";

	// MERCURY PAYMENT SERVICE
	// ---------------------------------------------------------------------------------
	public static final String WSDL_TARGET_NAMESPACE_MERCURY = "http://www.mercurypay.com";
	/**
	 * Built as WSDL_TARGET_NAMESPACE_MERCURY, then a slash, then the operation name, because that
	 * namespace has no trailing slash, unlike the vendor namespace, which already ends in one.
	 */
	public static final String SOAP_ACTION_WSCREDITTRANSACTION = "http://www.mercurypay.com/CreditTransaction";

	// SERVICE ENDPOINTS
	// ---------------------------------------------------------------------------------

	public static final String SOAP_ADDRESS_USER_SERVICES = "UserServices.asmx";
	/**
	 * Each endpoint value is a bare file name with no host or directory, and these are the only
	 * values the map holds apart from the single empty literal, so getSoapAddress never returns a
	 * full URL.
	 */
	public static final String SOAP_ADDRESS_CARD_SERVICES = "CardServices.asmx";
	public static final String SOAP_ADDRESS_CUSTOMER_SERVICES = "CustomerServices.asmx";
	public static final String SOAP_ADDRESS_PRODUCT_SERVICES = "ProductServices.asmx";
	public static final String SOAP_ADDRESS_GAME_MACHINE_SERVICES = "GameMachineServices.asmx";
	public static final String SOAP_ADDRESS_POS_SERVICES = "POSService.asmx";
	public static final String SOAP_ADDRESS_TRANSACTION_SERVICES = "TransactionServices.asmx";
	public static final String SOAP_ADDRESS_RESERVATION_SERVICES = "ReservationServices.asmx";
	public static final String SOAP_ADDRESS_GENERIC_UTILITIES = "GenericUtilities.asmx";
	public static final String SOAP_ADDRESS_TABLEMANAGEMENT_SERVICES = "TableManagementServices.asmx";
	/**
	 * The one endpoint with an .aspx extension; in the map only WS_IMAGEUPLOAD_OPERATION_NAME
	 * points to it.
	 */
	public static final String SOAP_ADDRESS_FILEUPLOAD_SERVICES = "FileUpload.aspx";
	public static final String SOAP_ADDRESS_DASHBOARD_SERVICES = "DashBoardReportServices.asmx";
	/**
	 * ClientServices.asmx and DashBoardReportServices.asmx are the last two endpoint targets in
	 * the map, used by the company and weekly-collection groups at its end.
	 */
	public static final String SOAP_ADDRESS_CLIENT_SERVICES = "ClientServices.asmx";

	// MAPPING EACH OPERATION NAME TO THE SERVICE ENDPOINT THAT HOSTS IT
	private static HashMap<String, String> soapAddressMapper = new HashMap<String, String>();

	static {
		// Static initialisers run in textual order, so the HashMap field above is created before
		// this block fills it; the JVM runs the block once, on first use of the class. A later put
		// with a key already present replaces the earlier value, so if an operation were added to
		// two groups, the last line for it would decide its endpoint.
		soapAddressMapper.put(WS_VALIDATION_OPERATION_NAME, SOAP_ADDRESS_GENERIC_UTILITIES);
		soapAddressMapper.put(WS_GETLISTVALUES_OPERATION_NAME, SOAP_ADDRESS_GENERIC_UTILITIES);
		soapAddressMapper.put(WS_GETSPLASHSCREENDETAILS_OPERATION_NAME, SOAP_ADDRESS_GENERIC_UTILITIES);
		soapAddressMapper.put(WS_GETAPKINFO_OPERATION_NAME, SOAP_ADDRESS_GENERIC_UTILITIES);
		soapAddressMapper.put(WS_GETLOOKUPS_OPERATION_NAME, SOAP_ADDRESS_GENERIC_UTILITIES);

		// ValidatePOS is the only operation mapped to POSService.asmx.
		soapAddressMapper.put(WS_POS_VALIDATION_OPERATION_NAME, SOAP_ADDRESS_POS_SERVICES);

		// Login, logout, shift and user-list operations all resolve to UserServices.asmx; e.g.
		// getSoapAddress("HandleOpenShift") returns "UserServices.asmx".
		soapAddressMapper.put(WS_LOGINCHECK_OPERATION_NAME, SOAP_ADDRESS_USER_SERVICES);
		soapAddressMapper.put(WS_GETSHIFTSTATUS_OPERATION_NAME, SOAP_ADDRESS_USER_SERVICES);
		soapAddressMapper.put(WS_GETSHIFTDETAILS_OPERATION_NAME, SOAP_ADDRESS_USER_SERVICES);
		soapAddressMapper.put(WS_PERFORMLOGOUT_OPERATION_NAME, SOAP_ADDRESS_USER_SERVICES);
		soapAddressMapper.put(WS_OPENSHIFT_OPERATION_NAME, SOAP_ADDRESS_USER_SERVICES);
		soapAddressMapper.put(WS_GETUSERS_OPERATION_NAME, SOAP_ADDRESS_USER_SERVICES);

		// Card lookups, refunds, purchases, balance transfers, value loads and game plays resolve
		// to CardServices.asmx.
		soapAddressMapper.put(WS_CARDDETAILS_OPERATION_NAME, SOAP_ADDRESS_CARD_SERVICES);
		soapAddressMapper.put(WS_GETREFUNDDETAILS_OPERATION_NAME, SOAP_ADDRESS_CARD_SERVICES);
		soapAddressMapper.put(WS_GETREFUNDGAMEDETAILS_OPERATION_NAME, SOAP_ADDRESS_CARD_SERVICES);
		soapAddressMapper.put(WS_REFUNDGAMEONCARD_OPERATION_NAME, SOAP_ADDRESS_CARD_SERVICES);
		soapAddressMapper.put(WS_REFUNDCARD_OPERATION_NAME, SOAP_ADDRESS_CARD_SERVICES);
		soapAddressMapper.put(WS_PURCHASES_OPERATION_NAME, SOAP_ADDRESS_CARD_SERVICES);
		soapAddressMapper.put(WS_GAMEPLAY_OPERATION_NAME, SOAP_ADDRESS_CARD_SERVICES);
		soapAddressMapper.put(WS_TRANSFERBALANCETOCARD_OPERATION_NAME, SOAP_ADDRESS_CARD_SERVICES);
		soapAddressMapper.put(WS_LOADVALUE_OPERATION_NAME, SOAP_ADDRESS_CARD_SERVICES);

		// Product, item, location, purchase-order, stock, asset and job operations all share
		// ProductServices.asmx, the largest single-endpoint group after game machines and
		// reservations.
		soapAddressMapper.put(WS_PRODUCTDETAILS_OPERATION_NAME, SOAP_ADDRESS_PRODUCT_SERVICES);
		soapAddressMapper.put(WS_GETUPSELLPRODUCT_OPERATION_NAME, SOAP_ADDRESS_PRODUCT_SERVICES);
		soapAddressMapper.put(WS_ITEMDETAILS_OPERATION_NAME, SOAP_ADDRESS_PRODUCT_SERVICES);
		soapAddressMapper.put(WS_LOCATIONDETAILS_OPERATION_NAME, SOAP_ADDRESS_PRODUCT_SERVICES);
		soapAddressMapper.put(WS_PODETAILS_OPERATION_NAME, SOAP_ADDRESS_PRODUCT_SERVICES);
		soapAddressMapper.put(WS_GETPRODUCTBARCODEITEMS_OPERATION_NAME, SOAP_ADDRESS_PRODUCT_SERVICES);
		soapAddressMapper.put(WS_UPDATERECEIPTS_OPERATION_NAME, SOAP_ADDRESS_PRODUCT_SERVICES);
		soapAddressMapper.put(WS_UPDATEMOVEORDER_OPERATION_NAME, SOAP_ADDRESS_PRODUCT_SERVICES);
		soapAddressMapper.put(WS_UPDATESTOCK_OPERATION_NAME, SOAP_ADDRESS_PRODUCT_SERVICES);
		soapAddressMapper.put(WS_GETSTOCKCOUNTNAME_OPERATION_NAME, SOAP_ADDRESS_PRODUCT_SERVICES);
		soapAddressMapper.put(WS_GETASSETTYPE_OPERATION_NAME, SOAP_ADDRESS_PRODUCT_SERVICES);
		soapAddressMapper.put(WS_GETASSETS_OPERATION_NAME, SOAP_ADDRESS_PRODUCT_SERVICES);
		soapAddressMapper.put(WS_GETJOBDETAILS_OPERATION_NAME, SOAP_ADDRESS_PRODUCT_SERVICES);
		soapAddressMapper.put(WS_SAVEJOBDETAILS_OPERATION_NAME, SOAP_ADDRESS_PRODUCT_SERVICES);

		// Three transaction operations, covering both save variants, resolve to
		// TransactionServices.asmx.
		soapAddressMapper.put(WS_TRANSACTIONDETAILS_OPERATION_NAME, SOAP_ADDRESS_TRANSACTION_SERVICES);
		soapAddressMapper.put(WS_TRANSACTIONSAVE_OPERATION_NAME, SOAP_ADDRESS_TRANSACTION_SERVICES);
		soapAddressMapper.put(WS_TRANSACTIONSAVEDEBITCARDPAYMENT_OPERATION_NAME, SOAP_ADDRESS_TRANSACTION_SERVICES);

		// Customer details, phone and email checks, and the three verification-code operations
		// resolve to CustomerServices.asmx.
		soapAddressMapper.put(WS_GETCUSTOMERDETAILS_OPERATION_NAME, SOAP_ADDRESS_CUSTOMER_SERVICES);
		soapAddressMapper.put(WS_SAVECUSTOMERDETAILS_OPERATION_NAME, SOAP_ADDRESS_CUSTOMER_SERVICES);
		soapAddressMapper.put(WS_VALIDATEPHONE_OPERATION_NAME, SOAP_ADDRESS_CUSTOMER_SERVICES);
		soapAddressMapper.put(WS_VALIDATEEMAIL_OPERATION_NAME, SOAP_ADDRESS_CUSTOMER_SERVICES);
		soapAddressMapper.put(WS_SENDVERIFICATIONCODE, SOAP_ADDRESS_CUSTOMER_SERVICES);
		soapAddressMapper.put(WS_VERIFYCUSTOMERCODE, SOAP_ADDRESS_CUSTOMER_SERVICES);
		soapAddressMapper.put(WS_UPDATEVERIFICATIONCODE, SOAP_ADDRESS_CUSTOMER_SERVICES);

		// Machine lists, out-of-service queries, coin-drop queries, AP lists and restarts, and
		// tech reports all go to GameMachineServices.asmx, together with GetGameDetails, PlayGame
		// and SaveMifareGameDetails.
		soapAddressMapper.put(WS_MACHINELIST_OPERATION_NAME, SOAP_ADDRESS_GAME_MACHINE_SERVICES);
		soapAddressMapper.put(WS_GAMEDETAILS_OPERATION_NAME, SOAP_ADDRESS_GAME_MACHINE_SERVICES);
		soapAddressMapper.put(WS_SAVEMIFAREGAMEPLAY_OPERATION_NAME, SOAP_ADDRESS_GAME_MACHINE_SERVICES);
		soapAddressMapper.put(WS_PLAYGAME_OPERATION_NAME, SOAP_ADDRESS_GAME_MACHINE_SERVICES);
		soapAddressMapper.put(WS_GETOUTOFSERVICEMACHINES_OPERATION_NAME, SOAP_ADDRESS_GAME_MACHINE_SERVICES);
		soapAddressMapper.put(WS_GETNOGAMEPLAYMARKEDOUTOFSERVICE_OPERATION_NAME, SOAP_ADDRESS_GAME_MACHINE_SERVICES);
		soapAddressMapper.put(WS_GETNOGAMEPLAYNOTMARKEDOUTOFSERVICE_OPERATION_NAME, SOAP_ADDRESS_GAME_MACHINE_SERVICES);
		soapAddressMapper.put(WS_GETMACHINESWITHNOCOINDROPS_OPERATION_NAME, SOAP_ADDRESS_GAME_MACHINE_SERVICES);
		soapAddressMapper.put(WS_GETMACHINESWITHONECOINDROPS_OPERATION_NAME, SOAP_ADDRESS_GAME_MACHINE_SERVICES);
		soapAddressMapper.put(WS_GETMACHINESWITHTWOCOINDROPS_OPERATION_NAME, SOAP_ADDRESS_GAME_MACHINE_SERVICES);
		soapAddressMapper.put(WS_GETAPLIST_OPERATION_NAME, SOAP_ADDRESS_GAME_MACHINE_SERVICES);
		soapAddressMapper.put(WS_GETMACHINESLIST_OPERATION_NAME, SOAP_ADDRESS_GAME_MACHINE_SERVICES);
		soapAddressMapper.put(WS_UPDATEMACHINESTATUS_OPERATION_NAME, SOAP_ADDRESS_GAME_MACHINE_SERVICES);
		soapAddressMapper.put(WS_RESTARTAP_OPERATION_NAME, SOAP_ADDRESS_GAME_MACHINE_SERVICES);
		soapAddressMapper.put(WS_GETOOSREASONCODES_OPERATION_NAME, SOAP_ADDRESS_GAME_MACHINE_SERVICES);
		soapAddressMapper.put(WS_GETGAMESLIST_OPERATION_NAME, SOAP_ADDRESS_GAME_MACHINE_SERVICES);
		soapAddressMapper.put(WS_UPDATEMACHINEDETAILS_OPERATION_NAME, SOAP_ADDRESS_GAME_MACHINE_SERVICES);
		soapAddressMapper.put(WS_GETTECHREPORTS_OPERATION_NAME, SOAP_ADDRESS_GAME_MACHINE_SERVICES);

		// Package, booking, attendee and reservation operations, including the custom-data
		// variant, resolve to ReservationServices.asmx.
		soapAddressMapper.put(WS_GETPACKAGElIST_OPERATION_NAME, SOAP_ADDRESS_RESERVATION_SERVICES);
		soapAddressMapper.put(WS_GETADDITIONALBOOKINGPRODUCTS_OPERATION_NAME, SOAP_ADDRESS_RESERVATION_SERVICES);
		soapAddressMapper.put(WS_VALIDATEBOOKINGAVAILABILITY_OPERATION_NAME, SOAP_ADDRESS_RESERVATION_SERVICES);
		soapAddressMapper.put(WS_MAKERESERVATIONANDCONFIRMATION_OPERATION_NAME, SOAP_ADDRESS_RESERVATION_SERVICES);
		soapAddressMapper.put(WS_UPDATEBOOKINGATTENDEES_OPERATION_NAME, SOAP_ADDRESS_RESERVATION_SERVICES);
		soapAddressMapper.put(WS_CANCELRESERVATION_OPERATION_NAME, SOAP_ADDRESS_RESERVATION_SERVICES);
		soapAddressMapper.put(WS_CONFIRMRESERVATIONBOOKINGWITHPAYMENT_OPERATION_NAME, SOAP_ADDRESS_RESERVATION_SERVICES);
		soapAddressMapper.put(WS_SENDBOOKINGEMAIL_OPERATION_NAME, SOAP_ADDRESS_RESERVATION_SERVICES);
		soapAddressMapper.put(WS_GETBOOKINGPRODUCTS_OPERATION_NAME, SOAP_ADDRESS_RESERVATION_SERVICES);
		soapAddressMapper.put(WS_GETBOOKINGATTENDEES_OPERATION_NAME, SOAP_ADDRESS_RESERVATION_SERVICES);
		soapAddressMapper.put(WS_GETRESERVATIONS_OPERATION_NAME, SOAP_ADDRESS_RESERVATION_SERVICES);
		soapAddressMapper.put(WS_GETPACKAGEDETAILS_OPERATION_NAME, SOAP_ADDRESS_RESERVATION_SERVICES);
		soapAddressMapper.put(WS_GETBOOKINGAVAILABILITY_OPERATION_NAME, SOAP_ADDRESS_RESERVATION_SERVICES);
		soapAddressMapper.put(WS_GETRESERVATIONDETAILS_OPERATION_NAME, SOAP_ADDRESS_RESERVATION_SERVICES);
		soapAddressMapper.put(WS_GETRESERVATIONDEATILSCUSTOMEDATA_OPERATION_NAME, SOAP_ADDRESS_RESERVATION_SERVICES);

		// Mapped to an empty literal rather than left out, so containsSoapAddress reports true for
		// CreditTransaction while getSoapAddress returns a value that is not null and names no
		// endpoint file.
		soapAddressMapper.put(WS_MERCURY_CREDITTRANSACTION, "");
		// Facility, table-status, availability and order operations resolve to
		// TableManagementServices.asmx.
		soapAddressMapper.put(WS_GETFACILITIES_OPERATION_NAME, SOAP_ADDRESS_TABLEMANAGEMENT_SERVICES);
		soapAddressMapper.put(WS_GETTABLESTATUS_OPERATION_NAME, SOAP_ADDRESS_TABLEMANAGEMENT_SERVICES);
		soapAddressMapper.put(WS_CHECKTABLEAVAILABILITY_OPERATION_NAME, SOAP_ADDRESS_TABLEMANAGEMENT_SERVICES);
		soapAddressMapper.put(WS_CREATEORDER_OPERATION_NAME, SOAP_ADDRESS_TABLEMANAGEMENT_SERVICES);
		soapAddressMapper.put(WS_ADDTOORDER_OPERATION_NAME, SOAP_ADDRESS_TABLEMANAGEMENT_SERVICES);
		// The only entry whose value is the .aspx upload endpoint.
		soapAddressMapper.put(WS_IMAGEUPLOAD_OPERATION_NAME, SOAP_ADDRESS_FILEUPLOAD_SERVICES);

		// Company validation and company-user registration and validation resolve to
		// ClientServices.asmx.
		soapAddressMapper.put(WS_VALIDATECOMPANY_OPERATION_NAME, SOAP_ADDRESS_CLIENT_SERVICES);
		soapAddressMapper.put(WS_REGISTERCOMPANYUSER_OPERATION_NAME, SOAP_ADDRESS_CLIENT_SERVICES);
		soapAddressMapper.put(WS_VALIDATECOMPANYUSER_OPERATION_NAME, SOAP_ADDRESS_CLIENT_SERVICES);

		// Both weekly-collection operations, the general one and the POS one, resolve to
		// DashBoardReportServices.asmx.
		soapAddressMapper.put(WS_GETWEEKLYCOLLECTION_OPERATION_NAME, SOAP_ADDRESS_DASHBOARD_SERVICES);
		soapAddressMapper.put(WS_GETWEEKLYCOLLECTIONPOS_OPERATION_NAME, SOAP_ADDRESS_DASHBOARD_SERVICES);
		

	}

	/**
	 * Reports whether an operation name is a key in the shared map; e.g. "GetAssets" gives true,
	 * while "POSMessage" and "GetFnBProducts" give false. A null argument gives false, because
	 * HashMap allows a null key but none is ever put.
	 */
	public boolean containsSoapAddress(String operation_name) {
		return soapAddressMapper.containsKey(operation_name);
	}

	/**
	 * Returns the endpoint file name for an exact, case-sensitive operation name, e.g.
	 * "RefundCard" gives "CardServices.asmx". It returns null for any name that was never put,
	 * such as "getChildDetails" or a misspelled name, so callers that need to tell a missing entry
	 * from a present one should check containsSoapAddress or test for null.
	 */
	public String getSoapAddress(String operation_name) {
		return soapAddressMapper.get(operation_name);
	}

}
