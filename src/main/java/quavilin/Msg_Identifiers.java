/*
 * Defines the numeric vocabulary of a request and response message protocol as integer constants:
 * message identifiers, parameter identifiers, and the field widths tied to each parameter. Message
 * ids M00 to M99 hold the number written in their name, while the EMV steps of message 33 sit at
 * 100 plus their step number. Parameter ids, ending with RAW_PINPAD_RESPONSE_DATA, form one run
 * from 0 to 347 with each value used once. Most parameter ids are followed by a _SIZE constant for
 * a fixed width, or a _MIN_SIZE and _MAX_SIZE pair for a range. There is no state and no call
 * order; other code reads these values directly.
 */
package quavilin;

/**
 * Every field is a static final int set from a constant expression, so Java inlines the value into
 * any class that uses it at compile time. After changing a number here, recompile every class that
 * uses it, or that class keeps the old value. The class has no methods and no mutable state.
 */
public class Msg_Identifiers {
	  /**
	   * From here through M99 each message id equals the two digits in its name, for example
	   * M07_UNIT_DATA is 7 and M51_BEEP is 51, so the suffix alone gives the value. The _RESERVED
	   * entries hold numbers that no named message in this run uses.
	   */
	  public static final int  M00_OFFLINE = 0 ;
	  public static final int  M01_ONLINE = 1 ;
	  public static final int  M02_RESERVED = 2 ;
	  public static final int  M03_SET_SESSION_KEY = 3 ;
	  public static final int  M04_SET_PAYMENT_TYPE = 4 ;
	  public static final int  M05_RESERVED = 5 ;
	  public static final int  M06_RESERVED = 6 ;
	  public static final int  M07_UNIT_DATA = 7 ;
	  public static final int  M08_HEALTH_STAT = 8 ;
	  public static final int  M09_SET_ALLOWED_PAYMENT = 9 ;
	  public static final int  M10_HARD_RESET = 10 ;
	  public static final int  M11_STATUS = 11 ;
	  public static final int  M12_ACCOUNT = 12 ;
	  public static final int  M13_AMOUNT = 13 ;
	  public static final int  M14_SET_TXN_TYPE = 14 ;
	  public static final int  M15_SOFT_RESET = 15 ;
	  public static final int  M16_CONTACTLESS_MODE = 16 ;
	  public static final int  M17_MERCHANT_DATA_WRITE = 17 ;
	  public static final int  M18_INFO_CARD = 18 ;
	  public static final int  M19_BIN_LOOKUP = 19 ;
	  public static final int  M20_SIGNATURE = 20 ;
	  public static final int  M21_NUMERIC_INPUT = 21 ;
	  public static final int  M22_APPLICATION_ID = 22 ;
	  /**
	   * Shares its descriptive name with M41_CARD_READ, which is 41. The two are separate ids, so
	   * choose the constant by number and not by name.
	   */
	  public static final int  M23_CARD_READ = 23 ;
	  public static final int  M24_FORM_ENTRY = 24 ;
	  public static final int  M25_TERMS_AND_CONDITIONS = 25 ;
	  public static final int  M26_RUN_SCRIPT = 26 ;
	  public static final int  M27_ALPHA_INPUT = 27 ;
	  public static final int  M28_SET_VARIABLE = 28 ;
	  public static final int  M29_GET_VARIABLE = 29 ;
	  public static final int  M30_ADVERTISING = 30 ;
	  public static final int  M31_PIN_ENTRY = 31 ;
	  public static final int  M32_RESERVED = 32 ;

	  //EMV
	  public static final int  M33_00_EMV_TRANSACTION_INITIATION = 100;
	  /**
	   * The EMV steps of message 33 take 100 plus their two-digit step: 33_02 is 100 + 2 = 102,
	   * 33_06 is 106, and 33_00 sits at 100 just above. Because 100 to 106 lie past M99, none of
	   * them equals a plain message id.
	   */
	  public static final int  M33_02_EMV_TRANSACTION_PREPARATION_RESPONSE = 102;
	  public static final int  M33_03_EMV_AUTHORIZATION_REQUEST = 103;
	  public static final int  M33_04_EMV_AUTHORIZATION_RESPONSE = 104;
	  public static final int  M33_05_EMV_AUTHORIZATION_CONFIRMATION = 105;
	  public static final int  M33_06_EMV_TERMINATE = 106;
	  /**
	   * Declared after 33_06 but valued 101, it still follows the 100-plus-step rule. Declaration
	   * order carries no meaning for these values.
	   */
	  public static final int  M33_01_EMV_STATUS = 101;


	  /**
	   * The bare number 33 keeps its own name in the plain message run, while the EMV steps use
	   * the separate 100 to 106 block above.
	   */
	  public static final int  M33_EMV_NOT_IN_USE = 33 ;
	  public static final int  M34_STATE_SAVE_RESTORE = 34;
	  public static final int M35_RESERVED =  35 ;
	  /**
	   * Named for contactless notification. Its one parameter,
	   * P36_REQ_CLESS_CARD_CMD_ID_FOR_NOTIFY, has the same 2-wide width as the notify command id
	   * fields in the P17 group.
	   */
	  public static final int M36_CONTACTLESS_NOTIFY =  36 ;

	  public static final int  M37_RESERVED = 37 ;
	  public static final int  M38_RESERVED = 38 ;
	  public static final int  M39_RESERVED = 39 ;
	  public static final int  M40_SURVEY = 40 ;
	  public static final int  M41_CARD_READ = 41 ;
	  public static final int  M42_RESERVED = 42 ;
	  public static final int  M43_RESERVED = 43 ;
	  public static final int  M44_RESERVED = 44 ;
	  public static final int  M45_RESERVED = 45 ;
	  public static final int  M46_RESERVED = 46 ;
	  public static final int  M47_RESERVED = 47 ;
	  public static final int  M48_RESERVED = 48 ;
	  public static final int  M49_RESERVED = 49 ;
	  public static final int  M50_AUTHORIZATION = 50 ;
	  public static final int  M51_BEEP = 51 ;
	  public static final int  M52_PAYPAL_PREAUTHORIZE = 52 ;
	  public static final int  M53_RESERVED = 53 ;
	  public static final int  M54_RESERVED = 54 ;
	  public static final int  M55_RESERVED = 55 ;
	  public static final int  M56_RESERVED = 56 ;
	  public static final int  M57_RESERVED = 57 ;
	  public static final int  M58_RESERVED = 58 ;
	  public static final int  M59_RESERVED = 59 ;
	  public static final int  M60_CONFIGURATION_WRITE = 60 ;
	  public static final int  M61_CONFIGURATION_READ = 61 ;
	  public static final int  M62_FILE_WRITE = 62 ;
	  public static final int  M63_FIND_FILE = 63 ;
	  public static final int  M64_DELETE_FILE = 64 ;
	  public static final int  M65_RESERVED = 65 ;
	  public static final int  M66_RESERVED = 66 ;
	  public static final int  M67_RESERVED = 67 ;
	  public static final int  M68_RESERVED = 68 ;
	  public static final int  M69_RESERVED = 69 ;
	  public static final int  M70_UPDATE_FROM_ELEMENT = 70 ;
	  public static final int  M71_RESERVED = 71 ;
	  public static final int  M72_RESERVED = 72 ;
	  public static final int  M73_RESERVED = 73 ;
	  public static final int  M74_RESERVED = 74 ;
	  public static final int  M75_RESERVED = 75 ;
	  public static final int  M76_RESERVED = 76 ;
	  public static final int  M77_RESERVED = 77 ;
	  public static final int  M78_RESERVED = 78 ;
	  public static final int  M79_RESERVED = 79 ;
	  /**
	   * M80 and M81 form a pair, and their parameter groups P80 and P81 declare the same fields
	   * with the same widths.
	   */
	  public static final int  M80_MAC_CALCULATION = 80 ;
	  public static final int  M81_MAC_VERIFICATION = 81 ;
	  public static final int  M82_RESERVED = 82 ;
	  public static final int  M83_RESERVED = 83 ;
	  public static final int  M84_RESERVED = 84 ;
	  public static final int  M85_RESERVED = 85 ;
	  public static final int  M86_RESERVED = 86 ;
	  public static final int  M87_RESERVED = 87 ;
	  public static final int  M88_RESERVED = 88 ;
	  public static final int  M89_RESERVED = 89 ;
	  public static final int  M90_MSR_ENCRYPTION = 90 ;

	  public static final int  M91_PRINTER = 91 ;
	  public static final int  M92_RESERVED = 92 ;
	  public static final int  M93_CHALLENGE = 93 ;
	  /**
	   * Barcode set and get form a pair. P94 and P95 both use a 2-wide type code and a 1-wide
	   * status.
	   */
	  public static final int  M94_BARCODE_SET = 94 ;
	  public static final int  M95_BARCODE_GET = 95 ;
	  public static final int  M96_RESERVED = 96 ;
	  public static final int  M97_REBOOT = 97 ;
	  public static final int  M98_RESERVED = 98 ;
	  public static final int  M99_RESERVED = 99 ;

	  /**
	   * These three are process-message timeouts in seconds. The allowed span is 1 to 60, and the
	   * default of 10 lies inside it. The class only declares the numbers; checking a timeout
	   * against them is left to the code that reads them.
	   */
	  public static final int MIN_PROCESS_MESSAGE_TIMEOUT_SEC = 1;
	  public static final int DEF_PROCESS_MESSAGE_TIMEOUT_SEC = 10;
	  public static final int MAX_PROCESS_MESSAGE_TIMEOUT_SEC = 60;
	  /**
	   * Shared width of 30. P07_RES_UNIT_SERIAL_NUMBER_SIZE, P08_RES_DIGITIZER_VERSION_SIZE and
	   * P22_RES_APPLICATION_VERSION_SIZE refer to it by name, so changing it resizes all three.
	   * The many other 30s below are written as literals and do not follow it.
	   */
	  public static final int  VERSION_NUMBER_SIZE = 30 ;
	  /**
	   * P08_RES_SERIAL_NUMBER_SIZE repeats 30 as a literal instead of naming this constant, so
	   * changing one leaves the other as it is.
	   */
	  public static final int  SERIAL_NUMBER_SIZE = 30;
	  /**
	   * The P19 account number sizes repeat 20 as literals. The P12 account number bounds of 13 to
	   * 24 are set separately; 20 falls inside that range, but neither value is derived from the
	   * other.
	   */
	  public static final int  ACCOUNT_NUMBER_SIZE = 20 ;
	  /**
	   * The bounds 3 and 12 reappear as literals in the P04 and P13 amount sizes. Editing these
	   * two does not change those fields.
	   */
	  public static final int  MIN_AMOUNT_SIZE = 3 ;
	  public static final int  MAX_AMOUNT_SIZE = 12 ;
	  /**
	   * This one width is shared by all thirty status flags F1 to F30 of EMV step 33_01 through
	   * direct reference. Raising it widens every flag at once.
	   */
	  public static final int  EMV_33_01_FLAG_SIZE = 1 ;
	  /**
	   * The P26, P62, P63 and P64 file name sizes each repeat 30 as a literal. OS_FILE_NAME_SIZE,
	   * in contrast, is referenced by name from P62_REQ_OS_FILE_NAME_SIZE and
	   * P91_REQ_OS_FILE_NAME_SIZE.
	   */
	  public static final int  FILE_NAME_SIZE = 30 ;
	  public static final int  OS_FILE_NAME_SIZE = 500 ;

	  /**
	   * The value is negative, so it cannot equal any parameter id, since those run from 0 upward.
	   */
	  public static final int P_ALL_PARAMS = -1;

	  /**
	   * Each parameter id below is followed by its width, either a single _SIZE or a _MIN_SIZE and
	   * _MAX_SIZE pair. The number after P matches a message constant of the same number, for
	   * example P12 with M12_ACCOUNT. REQ and RES in the name separate request fields from
	   * response fields.
	   */
	  public static final int P00_REQ_REASON_CODE = 0;
	  public static final int P00_REQ_REASON_CODE_SIZE = 4;

	  public static final int P00_RES_REASON_CODE = 1;
	  public static final int P00_RES_REASON_CODE_SIZE = 4;

	  /**
	   * The P01 request and response carry the same two fields, app id and parameter id, each 4
	   * wide, under different ids (2 and 3 for the request, 4 and 5 for the response).
	   */
	  public static final int P01_REQ_APPID = 2;
	  public static final int P01_REQ_APPID_SIZE = 4;

	  public static final int P01_REQ_PARAMID = 3;
	  public static final int P01_REQ_PARAMID_SIZE = 4;

	  public static final int P01_RES_APPID = 4;
	  public static final int P01_RES_APPID_SIZE = 4;

	  public static final int P01_RES_PARAMID = 5;
	  public static final int P01_RES_PARAMID_SIZE = 4;

	  /**
	   * A session key length is bounded to 16 through 32. The encrypted MAC session key fields of
	   * P80 and P81 repeat the same bounds as literals.
	   */
	  public static final int P03_REQ_SESSION_KEY = 6;
	  public static final int P03_REQ_SESSION_KEY_MAX_SIZE = 32;
	  public static final int P03_REQ_SESSION_KEY_MIN_SIZE = 16;


	  public static final int P03_RES_SESSION_KEY_STATUS = 7;
	  public static final int P03_RES_SESSION_KEY_STATUS_SIZE = 1;

	  /**
	   * P04 request and response mirror each other: a forced payment type and a payment type, each
	   * 1 wide, then an amount of 3 to 12. The amount bounds equal MIN_AMOUNT_SIZE and
	   * MAX_AMOUNT_SIZE but are written as literals.
	   */
	  public static final int P04_REQ_FORCE_PAYMENT_TYPE = 8;
	  public static final int P04_REQ_FORCE_PAYMENT_TYPE_SIZE = 1;

	  public static final int P04_REQ_PAYMENT_TYPE = 9;
	  public static final int P04_REQ_PAYMENT_TYPE_SIZE = 1;

	  public static final int P04_REQ_AMOUNT = 10;
	  public static final int P04_REQ_AMOUNT_MAX_SIZE = 12;
	  public static final int P04_REQ_AMOUNT_MIN_SIZE = 3;

	  public static final int P04_RES_FORCE_PAYMENT_TYPE = 11;
	  public static final int P04_RES_FORCE_PAYMENT_TYPE_SIZE = 1;

	  public static final int P04_RES_PAYMENT_TYPE = 12;
	  public static final int P04_RES_PAYMENT_TYPE_SIZE = 1;

	  public static final int P04_RES_AMOUNT = 13;
	  public static final int P04_RES_AMOUNT_MAX_SIZE = 12;
	  public static final int P04_RES_AMOUNT_MIN_SIZE = 3;

	  /**
	   * Here declaration order and value part ways: DEVICE is 15 but is declared before
	   * MANUFACTURE at 14. Look up these ids by name, not by position.
	   */
	  public static final int P07_RES_DEVICE = 15;
	  public static final int P07_RES_DEVICE_SIZE = 6;
	  public static final int P07_RES_MANUFACTURE = 14;
	  public static final int P07_RES_MANUFACTURE_SIZE = 6;
	  public static final int P07_RES_UNIT_SERIAL_NUMBER = 16;
	  /**
	   * This takes its 30 from VERSION_NUMBER_SIZE rather than SERIAL_NUMBER_SIZE. Both are 30
	   * today, but only a change to VERSION_NUMBER_SIZE would move it.
	   */
	  public static final int P07_RES_UNIT_SERIAL_NUMBER_SIZE = VERSION_NUMBER_SIZE;
	  public static final int P07_RES_RAM_SIZE = 17;
	  public static final int P07_RES_RAM_SIZE_SIZE = 8;
	  public static final int P07_RES_FLASH_SIZE = 18;
	  public static final int P07_RES_FLASH_SIZE_SIZE = 8;
	  /**
	   * From the digitizer version to the battery charge status, ids 19 to 26 are declared with no
	   * paired width, so this class puts no bound on their length.
	   */
	  public static final int P07_RES_DIGITIZER_VERSION = 19;
	  public static final int P07_RES_SECURITY_MODULE_VERSION = 20;
	  public static final int P07_RES_OS_VERSION = 21;
	  public static final int P07_RES_APPLICATION_VERSION = 22;
	  public static final int P07_RES_EFTL_VERSION = 23;
	  public static final int P07_RES_EFTP_VERSION = 24;
	  public static final int P07_RES_MOB_DEV_BATTERY_LEVEL = 25;
	  public static final int P07_RES_MOB_DEV_BATTERY_CHRG_STAT = 26;

	  /**
	   * The P08 health request has one 1-wide field. Every other P08 constant, ids 28 to 49, is a
	   * response field.
	   */
	  public static final int P08_REQ_REQUEST_TYPE = 27;
	  public static final int P08_REQ_REQUEST_TYPE_SIZE = 1;

	  /**
	   * The counters use fixed widths: swipes, signatures and reboots are 4 wide, and the three
	   * bad-track counters are 2 wide each.
	   */
	  public static final int P08_RES_COUNT_MSR_SWIPES = 28;
	  public static final int P08_RES_COUNT_MSR_SWIPES_SIZE = 4;

	  public static final int P08_RES_COUNT_BAD_TRACK1_READS = 29;
	  public static final int P08_RES_COUNT_BAD_TRACK1_READS_SIZE = 2;

	  public static final int P08_RES_COUNT_BAD_TRACK2_READS = 30;
	  public static final int P08_RES_COUNT_BAD_TRACK2_READS_SIZE = 2;

	  public static final int P08_RES_COUNT_BAD_TRACK3_READS = 31;
	  public static final int P08_RES_COUNT_BAD_TRACK3_READS_SIZE = 2;

	  public static final int P08_RES_COUNT_SIGNATURES = 32;
	  public static final int P08_RES_COUNT_SIGNATURES_SIZE = 4;

	  public static final int P08_RES_COUNT_REBOOT = 33;
	  public static final int P08_RES_COUNT_REBOOT_SIZE = 4;

	  /**
	   * Name, serial and version strings in this group are each 30 wide, written as literals. Only
	   * the digitizer version further down refers to VERSION_NUMBER_SIZE.
	   */
	  public static final int P08_RES_DEVICE_NAME = 34;
	  public static final int P08_RES_DEVICE_NAME_SIZE = 30;

	  public static final int P08_RES_SERIAL_NUMBER = 35;
	  public static final int P08_RES_SERIAL_NUMBER_SIZE = 30;

	  public static final int P08_RES_OS_VERSION = 36;
	  public static final int P08_RES_OS_VERSION_SIZE = 30;

	  public static final int P08_RES_APP_VERSION = 37;
	  public static final int P08_RES_APP_VERSION_SIZE = 30;

	  public static final int P08_RES_SECURITY_LIB_VERSION = 38;
	  public static final int P08_RES_SECURITY_LIB_VERSION_SIZE = 30;

	  public static final int P08_RES_TDA_VERSION = 39;
	  public static final int P08_RES_TDA_VERSION_SIZE = 30;

	  public static final int P08_RES_EFTL_VERSION = 40;
	  public static final int P08_RES_EFTL_VERSION_SIZE = 30;

	  public static final int P08_RES_EFTP_VERSION = 41;
	  public static final int P08_RES_EFTP_VERSION_SIZE = 30;

	  /**
	   * RAM and flash sizes are 8 wide here, the same as the P07 RAM and flash fields, but each
	   * group declares its own literal.
	   */
	  public static final int P08_RES_RAM_SIZE = 42;
	  public static final int P08_RES_RAM_SIZE_SIZE = 8;

	  public static final int P08_RES_FLASH_SIZE = 43;
	  public static final int P08_RES_FLASH_SIZE_SIZE = 8;

	  public static final int P08_RES_MANUFACTURE_DATE = 44;
	  public static final int P08_RES_MANUFACTURE_DATE_SIZE = 10;

	  public static final int P08_RES_CPEM_TYPE = 45;
	  public static final int P08_RES_CPEM_TYPE_SIZE = 1;

	  public static final int P08_RES_PEN_STATUS = 46;
	  public static final int P08_RES_PEN_STATUS_SIZE = 8;

	  public static final int P08_RES_APP_NAME = 47;
	  public static final int P08_RES_APP_NAME_SIZE = 30;

	  /**
	   * Width 6, the same as the device and manufacture widths in the P07 group.
	   */
	  public  static final int P08_RES_MANUFACTURE_ID = 48;
	  public static final int P08_RES_MANUFACTURE_ID_SIZE = 6;

	  /**
	   * Here, unlike the literal 30s above it in this group, the width comes from
	   * VERSION_NUMBER_SIZE.
	   */
	  public static final int P08_RES_DIGITIZER_VERSION = 49;
	  public static final int P08_RES_DIGITIZER_VERSION_SIZE = VERSION_NUMBER_SIZE;


	  /**
	   * The single P09 request field has a fixed width of 16.
	   */
	  public static final int P09_REQ_ENABLE_PAYMENT_ARRAY = 50;
	  public static final int P09_REQ_ENABLE_PAYMENT_ARRAY_SIZE = 16;

	  public static final int P10_REQ_CLEAR_LINE_DISPLAY = 51;
	  public static final int P10_REQ_CLEAR_LINE_DISPLAY_SIZE = 1;

	  public static final int P10_RES_DESTINATION = 52;
	  public static final int P10_RES_DESTINATION_SIZE = 1;

	  /**
	   * P11 carries a 2-wide form-name request and a 2-wide status indicator. The display text and
	   * form name in the response, ids 55 and 56, have no paired width.
	   */
	  public static final int P11_REQ_GET_FORM_NAME = 53;
	  public static final int P11_REQ_GET_FORM_NAME_SIZE = 2;

	  public static final int P11_RES_STATUS_INDICATOR = 54;
	  public static final int P11_RES_STATUS_INDICATOR_SIZE = 2;

	  public static final int P11_RES_CURRENT_DISPLAY_TEXT = 55;
	  public static final int P11_RES_FORM_NAME = 56;

	  /**
	   * The account number may be 13 to 24 wide. This range is independent of ACCOUNT_NUMBER_SIZE.
	   */
	  public static final int P12_REQ_ACCOUNT_NUMBER = 57;
	  public static final int P12_REQ_ACCOUNT_NUMBER_MIN_SIZE = 13;
	  public static final int P12_REQ_ACCOUNT_NUMBER_MAX_SIZE = 24;

	  /**
	   * The P12 request continues with a fixed 4-wide expiry, discretionary data of 1 to 100 and a
	   * CVV of 1 to 8.
	   */
	  public static final int P12_REQ_EXPDATE = 58;
	  public static final int P12_REQ_EXPDATE_SIZE = 4;

	  public static final int P12_REQ_DISCRETIONARY_DATA = 59;
	  public static final int P12_REQ_DISCRETIONARY_DATA_MIN_SIZE = 1;
	  public static final int P12_REQ_DISCRETIONARY_DATA_MAX_SIZE = 100;

	  public static final int P12_REQ_CVV_NUMBER = 60;
	  public static final int P12_REQ_CVV_NUMBER_MIN_SIZE = 1;
	  public static final int P12_REQ_CVV_NUMBER_MAX_SIZE = 8;

	  /**
	   * The same 3 to 12 amount bounds as P04, again written as literals.
	   */
	  public static final int P13_REQ_AMOUNT = 61;
	  public static final int P13_REQ_AMOUNT_MAX_SIZE = 12;
	  public static final int P13_REQ_AMOUNT_MIN_SIZE = 3;

	  /**
	   * The transaction type is 2 wide, and the reset type that follows is 1 wide.
	   */
	  public static final int P14_REQ_TXN_TYPE = 62;
	  public static final int P14_REQ_TXN_TYPE_SIZE = 2;

	  public static final int P15_REQ_RESET_TYPE = 63;
	  public static final int P15_REQ_RESET_TYPE_SIZE = 1;

	  /**
	   * P16 response fields begin with type, status and an additional-data flag, each 1 wide. The
	   * data field at 67 that follows has no paired width.
	   */
	  public static final int P16_RES_TYPE = 64;
	  public static final int P16_RES_TYPE_SIZE = 1;

	  public static final int P16_RES_STATUS = 65;
	  public static final int P16_RES_STATUS_SIZE = 1;

	  public static final int P16_RES_IS_ADDITIONAL_DATA = 66;
	  public static final int P16_RES_IS_ADDITIONAL_DATA_SIZE = 1;

	  public static final int P16_RES_DATA = 67;

	  /**
	   * The contactless card index and card type are 1 wide each. The card UID at 70 has no paired
	   * width.
	   */
	  public static final int P16_RES_CLESS_CARD_IDX = 68;
	  public static final int P16_RES_CLESS_CARD_IDX_SIZE = 1;

	  public static final int P16_RES_CLESS_CARD_TYPE = 69;
	  public static final int P16_RES_CLESS_CARD_TYPE_SIZE = 1;

	  public static final int P16_RES_CLESS_CARD_UID = 70;

	  /**
	   * P17 request and response share the same field list, except that the response also has a
	   * status and an additional-data flag. In both, data runs 1 to 1024, the notify command id is
	   * 2 wide, and the other small fields are 1 wide.
	   */
	  public static final int P17_REQ_TYPE = 71;
	  public static final int P17_REQ_TYPE_SIZE = 1;

	  public static final int P17_REQ_DATA = 72;
	  public static final int P17_REQ_DATA_MIN_SIZE = 1;
	  public static final int P17_REQ_DATA_MAX_SIZE = 1024;

	  public static final int P17_REQ_CLESS_CARD_CMD_TYPE = 73;
	  public static final int P17_REQ_CLESS_CARD_CMD_TYPE_SIZE = 1;

	  public static final int P17_REQ_CLESS_CARD_NEED_NOTIFY = 74;
	  public static final int P17_REQ_CLESS_CARD_NEED_NOTIFY_SIZE = 1;

	  public static final int P17_REQ_CLESS_CARD_IDX = 75;
	  public static final int P17_REQ_CLESS_CARD_IDX_SIZE = 1;

	  /**
	   * This 2-wide width matches P17_RES_CLESS_CARD_CMD_ID_FOR_NOTIFY_SIZE and
	   * P36_REQ_CLESS_CARD_CMD_ID_FOR_NOTIFY_SIZE, all written as separate literals.
	   */
	  public static final int P17_REQ_CLESS_CARD_CMD_ID_FOR_NOTIFY = 76;
	  public static final int P17_REQ_CLESS_CARD_CMD_ID_FOR_NOTIFY_SIZE = 2;

	  /**
	   * The contactless card data payload is declared with no paired width, both here and for the
	   * response at 86.
	   */
	  public static final int P17_REQ_CLESS_CARD_DATA = 77;

	  public static final int P17_RES_TYPE = 78;
	  public static final int P17_RES_TYPE_SIZE = 1;

	  public static final int P17_RES_STATUS = 79;
	  public static final int P17_RES_STATUS_SIZE = 1;

	  public static final int P17_RES_IS_ADDITIONAL_DATA = 80;
	  public static final int P17_RES_IS_ADDITIONAL_DATA_SIZE = 1;

	  public static final int P17_RES_DATA = 81;
	  public static final int P17_RES_DATA_MIN_SIZE = 1;
	  public static final int P17_RES_DATA_MAX_SIZE = 1024;

	  public static final int P17_RES_CLESS_CARD_CMD_TYPE = 82;
	  public static final int P17_RES_CLESS_CARD_CMD_TYPE_SIZE = 1;

	  public static final int P17_RES_CLESS_CARD_NEED_NOTIFY = 83;
	  public static final int P17_RES_CLESS_CARD_NEED_NOTIFY_SIZE = 1;

	  public static final int P17_RES_CLESS_CARD_IDX = 84;
	  public static final int P17_RES_CLESS_CARD_IDX_SIZE = 1;

	  public static final int P17_RES_CLESS_CARD_CMD_ID_FOR_NOTIFY = 85;
	  public static final int P17_RES_CLESS_CARD_CMD_ID_FOR_NOTIFY_SIZE = 2;

	  public static final int P17_RES_CLESS_CARD_DATA = 86;

	  /**
	   * The two track fields of P18 are declared with no paired width.
	   */
	  public static final int P18_RES_TRACK1 = 87;
	  public static final int P18_RES_TRACK2 = 88;


	  /**
	   * The P19 request widths are all fixed. Origin 1, the two track statuses 1 each, reserved 1,
	   * counter 4, account number 20 and the two tracks 100 each give 1+1+1+1+4+20+100+100 = 228
	   * in total.
	   */
	  public static final int P19_REQ_ACCOUNT_DATA_ORIGIN = 89;
	  public static final int P19_REQ_ACCOUNT_DATA_ORIGIN_SIZE = 1;

	  public static final int P19_REQ_TRACK1_DATA_STATUS = 90;
	  public static final int P19_REQ_TRACK1_DATA_STATUS_SIZE = 1;

	  public static final int P19_REQ_TRACK2_DATA_STATUS = 91;
	  public static final int P19_REQ_TRACK2_DATA_STATUS_SIZE = 1;

	  /**
	   * This reserved field still occupies a width of 1 in the request layout, so it counts toward
	   * the 228 total.
	   */
	  public static final int P19_REQ_RESERVED = 92;
	  public static final int P19_REQ_RESERVED_SIZE = 1;

	  public static final int P19_REQ_COUNTER = 93;
	  public static final int P19_REQ_COUNTER_SIZE = 4;

	  public static final int P19_REQ_ACCOUNT_NUMBER = 94;
	  public static final int P19_REQ_ACCOUNT_NUMBER_SIZE = 20;


	  /**
	   * Tracks here have a fixed 100, whereas the P23 tracks allow any width from 1 to 100.
	   */
	  public static final int P19_REQ_TRACK1_DATA = 95;
	  public static final int P19_REQ_TRACK1_DATA_SIZE = 100;

	  public static final int P19_REQ_TRACK2_DATA = 96;
	  public static final int P19_REQ_TRACK2_DATA_SIZE = 100;

	  /**
	   * The P19 response has a 1-wide payment type, a 4-wide counter and a 20-wide account number.
	   * The counter and account widths match those in the request.
	   */
	  public static final int P19_RES_PAYMENT_TYPE_SELECTED = 97;
	  public static final int P19_RES_PAYMENT_TYPE_SELECTED_SIZE = 1;

	  public static final int P19_RES_COUNTER = 98;
	  public static final int P19_RES_COUNTER_SIZE = 4;

	  public static final int P19_RES_ACCOUNT_NUMBER = 99;
	  public static final int P19_RES_ACCOUNT_NUMBER_SIZE = 20;

	  /**
	   * The prompt index may be 1 to 230 wide. The response has a 1-wide status and a 1-wide key.
	   */
	  public static final int P20_REQ_PROMPT_INDEX = 100;
	  public static final int P20_REQ_PROMPT_INDEX_MIN_SIZE = 1;
	  public static final int P20_REQ_PROMPT_INDEX_MAX_SIZE = 230;

	  public static final int P20_RES_STATUS = 101;
	  public static final int P20_RES_STATUS_SIZE = 1;

	  public static final int P20_RES_KEY = 102;
	  public static final int P20_RES_KEY_SIZE = 1;


	  /**
	   * P21 numeric input request: a 1-wide display character, 2-wide minimum and maximum input
	   * lengths, and three 8-wide index and format fields.
	   */
	  public static final int P21_REQ_DISPLAY_CHARACTER = 103;
	  public static final int P21_REQ_DISPLAY_CHARACTER_SIZE = 1;

	  public static final int P21_REQ_MIN_INPUT_LENGTH = 104;
	  public static final int P21_REQ_MIN_INPUT_LENGTH_SIZE = 2;

	  public static final int P21_REQ_MAX_INPUT_LENGTH = 105;
	  public static final int P21_REQ_MAX_INPUT_LENGTH_SIZE = 2;

	  public static final int P21_REQ_PROMPT_INDEX_NUMBER = 106;
	  public static final int P21_REQ_PROMPT_INDEX_NUMBER_SIZE = 8;

	  public static final int P21_REQ_FORMAT_SPECIFIER = 107;
	  public static final int P21_REQ_FORMAT_SPECIFIER_SIZE = 8;

	  public static final int P21_REQ_FORM_SPECIFIC_INDEX_NUMBER = 108;
	  public static final int P21_REQ_FORM_SPECIFIC_INDEX_NUMBER_SIZE = 8;

	  public static final int P21_RES_EXIT_TYPE = 109;
	  public static final int P21_RES_EXIT_TYPE_SIZE = 1;

	  /**
	   * A minimum of 0 admits empty input, and the maximum is 50. The exit type before it is 1
	   * wide.
	   */
	  public static final int P21_RES_INPUT_DATA = 110;
	  public static final int P21_RES_INPUT_DATA_MIN_SIZE = 0;
	  public static final int P21_RES_INPUT_DATA_MAX_SIZE = 50;

	  /**
	   * The application name is a literal 20, while the version width comes from
	   * VERSION_NUMBER_SIZE.
	   */
	  public static final int P22_RES_APPLICATION_NAME = 111;
	  public static final int P22_RES_APPLICATION_NAME_SIZE = 20;

	  public static final int P22_RES_APPLICATION_VERSION = 112;
	  public static final int P22_RES_APPLICATION_VERSION_SIZE = VERSION_NUMBER_SIZE;


	  /**
	   * The prompt index and form name each have a minimum of 0, so either may be empty, and a
	   * maximum of 40.
	   */
	  public static final int P23_REQ_PROMPT_INDEX = 113;
	  public static final int P23_REQ_PROMPT_INDEX_MIN_SIZE = 0;
	  public static final int P23_REQ_PROMPT_INDEX_MAX_SIZE = 40;

	  public static final int P23_REQ_FORM_NAME = 114;
	  public static final int P23_REQ_FORM_NAME_MIN_SIZE = 0;
	  public static final int P23_REQ_FORM_NAME_MAX_SIZE = 40;

	  public static final int P23_REQ_OPTIONS = 115;
	  public static final int P23_REQ_OPTIONS_SIZE = 1;

	  /**
	   * Enabled devices may be 1 to 40 wide, and the options field before it is 1 wide.
	   */
	  public static final int P23_REQ_ENABLE_DEVICES = 116;
	  public static final int P23_REQ_ENABLE_DEVICES_MIN_SIZE = 1;
	  public static final int P23_REQ_ENABLE_DEVICES_MAX_SIZE = 40;

	  public static final int P23_RES_EXIT_TYPE = 117;
	  public static final int P23_RES_EXIT_TYPE_SIZE = 1;

	  public static final int P23_RES_CARD_SOURCE = 118;
	  public static final int P23_RES_CARD_SOURCE_SIZE = 1;

	  /**
	   * Each of the three response tracks allows 1 to 100. The exit type and card source before
	   * them are 1 wide each.
	   */
	  public static final int P23_RES_TRACK1 = 119;
	  public static final int P23_RES_TRACK1_MIN_SIZE = 1;
	  public static final int P23_RES_TRACK1_MAX_SIZE = 100;

	  public static final int P23_RES_TRACK2 = 120;
	  public static final int P23_RES_TRACK2_MIN_SIZE = 1;
	  public static final int P23_RES_TRACK2_MAX_SIZE = 100;

	  public static final int P23_RES_TRACK3 = 121;
	  public static final int P23_RES_TRACK3_MIN_SIZE = 1;
	  public static final int P23_RES_TRACK3_MAX_SIZE = 100;

	  /**
	   * The form number, text element id and prompt index each range from 1 to 100.
	   */
	  public static final int P24_REQ_FORM_NUMBER = 122;
	  public static final int P24_REQ_FORM_NUMBER_MIN_SIZE = 1;
	  public static final int P24_REQ_FORM_NUMBER_MAX_SIZE = 100;

	  public static final int P24_REQ_TEXT_ELEMENTID = 123;
	  public static final int P24_REQ_TEXT_ELEMENTID_MIN_SIZE = 1;
	  public static final int P24_REQ_TEXT_ELEMENTID_MAX_SIZE = 100;

	  public static final int P24_REQ_PROMPT_IDX = 124;
	  public static final int P24_REQ_PROMPT_IDX_MIN_SIZE = 1;
	  public static final int P24_REQ_PROMPT_IDX_MAX_SIZE = 100;

	  /**
	   * Button id and button state are 1 wide in both the P24 request and the P24 response.
	   */
	  public static final int P24_REQ_BUTTONID = 125;
	  public static final int P24_REQ_BUTTONID_SIZE = 1;

	  public static final int P24_REQ_BUTTON_STATE = 126;
	  public static final int P24_REQ_BUTTON_STATE_SIZE = 1;

	  public static final int P24_RES_EXIT_TYPE = 127;
	  public static final int P24_RES_EXIT_TYPE_SIZE = 1;

	  public static final int P24_RES_KEYID = 128;
	  public static final int P24_RES_KEYID_SIZE = 1;

	  public static final int P24_RES_BUTTONID = 129;
	  public static final int P24_RES_BUTTONID_SIZE = 1;

	  public static final int P24_RES_BUTTON_STATE = 130;
	  public static final int P24_RES_BUTTON_STATE_SIZE = 1;

	  /**
	   * P25 request: 1-wide signature-on-accept, 8-wide text number, 50-wide form info. The
	   * response carries a 1-wide signature-on-accept and a 2-wide key pressed.
	   */
	  public static final int P25_REQ_SIGNATURE_ON_ACCEPT = 131;
	  public static final int P25_REQ_SIGNATURE_ON_ACCEPT_SIZE = 1;

	  public static final int P25_REQ_TEXT_NUMBER = 132;
	  public static final int P25_REQ_TEXT_NUMBER_SIZE = 8;

	  public static final int P25_REQ_FORM_INFO = 133;
	  public static final int P25_REQ_FORM_INFO_SIZE = 50;

	  public static final int P25_RES_SIGNATURE_ON_ACCEPT = 134;
	  public static final int P25_RES_SIGNATURE_ON_ACCEPT_SIZE = 1;

	  public static final int P25_RES_KEY_PRESSED = 135;
	  public static final int P25_RES_KEY_PRESSED_SIZE = 2;

	  /**
	   * The script file name width equals FILE_NAME_SIZE but is written as a literal. The script
	   * result and quit key are 1 wide each.
	   */
	  public static final int P26_REQ_FILE_NAME = 136;
	  public static final int P26_REQ_FILE_NAME_SIZE = 30;

	  public static final int P26_RES_SCRIPT_RESULT = 137;
	  public static final int P26_RES_SCRIPT_RESULT_SIZE = 1;

	  public static final int P26_RES_KEY_PRESSED_TO_QUIT = 138;
	  public static final int P26_RES_KEY_PRESSED_TO_QUIT_SIZE = 1;

	  /**
	   * P27 follows P21's pattern, with a 1-wide display character and 2-wide minimum and maximum
	   * lengths. Its prompt, format and form ids are ranged 1 to 20 instead of fixed at 8.
	   */
	  public static final int P27_REQ_DISPLAY_CHAR = 139;
	  public static final int P27_REQ_DISPLAY_CHAR_SIZE = 1;

	  public static final int P27_REQ_MIN_INPUT_LENGTH = 140;
	  public static final int P27_REQ_MIN_INPUT_LENGTH_SIZE = 2;

	  public static final int P27_REQ_MAX_INPUT_LENGTH = 141;
	  public static final int P27_REQ_MAX_INPUT_LENGTH_SIZE = 2;

	  public static final int P27_REQ_PROMPT_INDEX = 142;
	  public static final int P27_REQ_PROMPT_INDEX_MIN_SIZE = 1;
	  public static final int P27_REQ_PROMPT_INDEX_MAX_SIZE = 20;

	  public static final int P27_REQ_FORMAT_SPECIFIER = 143;
	  public static final int P27_REQ_FORMAT_SPECIFIER_MIN_SIZE = 1;
	  public static final int P27_REQ_FORMAT_SPECIFIER_MAX_SIZE = 20;

	  public static final int P27_REQ_FORM_SPECIFICID = 144;
	  public static final int P27_REQ_FORM_SPECIFICID_MIN_SIZE =  1;
	  public static final int P27_REQ_FORM_SPECIFICID_MAX_SIZE = 20;

	  public static final int P27_RES_EXIT_TYPE = 145;
	  public static final int P27_RES_EXIT_TYPE_SIZE = 1;

	  public static final int P27_RES_DATA_INPUT = 146;
	  public static final int P27_RES_DATA_INPUT_SIZE = 1;

	  /**
	   * The variable id is 6 wide here, in the P28 response, and in both P29 fields, all written
	   * as separate literals.
	   */
	  public static final int P28_REQ_RESPONSE_TYPE = 147;
	  public static final int P28_REQ_RESPONSE_TYPE_SIZE = 1;

	  public static final int P28_REQ_VARIABLE_ID = 148;
	  public static final int P28_REQ_VARIABLE_ID_SIZE =  6;

	  /**
	   * Variable data of 0 to 500 is accepted on set, so empty data is within bounds.
	   */
	  public static final int P28_REQ_VARIABLE_DATA = 149;
	  public static final int P28_REQ_VARIABLE_DATA_MIN_SIZE =	0;
	  public static final int P28_REQ_VARIABLE_DATA_MAX_SIZE = 500;

	  public static final int P28_RES_STATUS = 150;
	  public static final int P28_RES_STATUS_SIZE = 1;

	  public static final int P28_RES_VARIABLE_ID = 151;
	  public static final int P28_RES_VARIABLE_ID_SIZE =  6;


	  public static final int P29_REQ_VARIABLE_ID = 152;
	  public static final int P29_REQ_VARIABLE_ID_SIZE =  6;

	  public static final int P29_RES_STATUS = 153;
	  public static final int P29_RES_STATUS_SIZE = 1;

	  public static final int P29_RES_VARIABLE_ID = 154;
	  public static final int P29_RES_VARIABLE_ID_SIZE =  6;

	  /**
	   * The variable data read back under P29 is bounded 1 to 247. These bounds are not derived
	   * from the P28 set bounds.
	   */
	  public static final int P29_RES_VARIABLE_DATA = 155;
	  public static final int P29_RES_VARIABLE_DATA_MIN_SIZE = 1;
	  public static final int P29_RES_VARIABLE_DATA_MAX_SIZE = 247;

	  /**
	   * P30 has a single field, the number of adds, ranged 1 to 20.
	   */
	  public static final int P30_REQ_NUMBER_OF_ADDS = 156;
	  public static final int P30_REQ_NUMBER_OF_ADDS_MIN_SIZE = 1;
	  public static final int P30_REQ_NUMBER_OF_ADDS_MAX_SIZE = 20;

	  /**
	   * P31 request: key type and encryption configuration are 1 wide each, followed by ranged
	   * prompt index, account number and form name fields.
	   */
	  public static final int P31_REQ_SET_KEY_TYPE = 157;
	  public static final int P31_REQ_SET_KEY_TYPE_SIZE = 1;

	  public static final int P31_REQ_SET_ENCRYPTION_CONFIGURATION = 158;
	  public static final int P31_REQ_SET_ENCRYPTION_CONFIGURATION_SIZE = 1;

	  public static final int P31_REQ_PROMPT_INDEX_NUMBER = 159;
	  public static final int P31_REQ_PROMPT_INDEX_NUMBER_MIN_SIZE = 1;
	  public static final int P31_REQ_PROMPT_INDEX_NUMBER_MAX_SIZE = 20;

	  /**
	   * The customer account number here may be 10 to 30 wide, a range separate from the P12 and
	   * P19 account widths.
	   */
	  public static final int P31_REQ_CUSTOMER_ACC_NUM = 160;
	  public static final int P31_REQ_CUSTOMER_ACC_NUM_MIN_SIZE = 10;
	  public static final int P31_REQ_CUSTOMER_ACC_NUM_MAX_SIZE = 30;

	  /**
	   * The form name needs at least 5 and at most 100.
	   */
	  public static final int P31_REQ_FORM_NAME = 161;
	  public static final int P31_REQ_FORM_NAME_MIN_SIZE = 5;
	  public static final int P31_REQ_FORM_NAME_MAX_SIZE = 100;

	  public static final int P31_RES_STATUS = 162;
	  public static final int P31_RES_STATUS_SIZE = 1;

	  /**
	   * The PIN data in the response has no paired width. The status before it is 1 wide.
	   */
	  public static final int P31_RES_PIN_DATA = 163;


	  /**
	   * P34 has a 1-wide action in the request and a 1-wide result in the response.
	   */
	  public static final int P34_REQ_ACTION = 164;
	  public static final int P34_REQ_ACTION_SIZE = 1;

	  public static final int P34_RES_RESULT = 165;
	  public static final int P34_RES_RESULT_SIZE = 1;

	  public static final int P36_REQ_CLESS_CARD_CMD_ID_FOR_NOTIFY = 166;
	  public static final int P36_REQ_CLESS_CARD_CMD_ID_FOR_NOTIFY_SIZE = 2;

	  /**
	   * P40 request: type and language are 1 wide each, a question of 1 to 150, and three button
	   * labels of 1 to 20 each.
	   */
	  public static final int P40_REQ_TYPE = 167;
	  public static final int P40_REQ_TYPE_SIZE = 1;

	  public static final int P40_REQ_LANGUAGE = 168;
	  public static final int P40_REQ_LANGUAGE_SIZE = 1;

	  public static final int P40_REQ_QUESTION = 169;
	  public static final int P40_REQ_QUESTION_MIN_SIZE = 1;
	  public static final int P40_REQ_QUESTION_MAX_SIZE = 150;

	  public static final int P40_REQ_BUTTON1 = 170;
	  public static final int P40_REQ_BUTTON1_MIN_SIZE = 1;
	  public static final int P40_REQ_BUTTON1_MAX_SIZE = 20;

	  public static final int P40_REQ_BUTTON2 = 171;
	  public static final int P40_REQ_BUTTON2_MIN_SIZE = 1;
	  public static final int P40_REQ_BUTTON2_MAX_SIZE = 20;

	  public static final int P40_REQ_BUTTON3 = 172;
	  public static final int P40_REQ_BUTTON3_MIN_SIZE = 1;
	  public static final int P40_REQ_BUTTON3_MAX_SIZE = 20;

	  /**
	   * The P40 response has a 1-wide language and a 1-wide status.
	   */
	  public static final int P40_RES_LANGUAGE = 173;
	  public static final int P40_RES_LANGUAGE_SIZE = 1;

	  public static final int P40_RES_STATUS = 174;
	  public static final int P40_RES_STATUS_SIZE = 1;

	  /**
	   * Four 1-wide request flags follow: parse, MSR, contactless and SMC.
	   */
	  public static final int P41_REQ_PARSE_FLAG = 175;
	  public static final int P41_REQ_PARSE_FLAG_SIZE = 1;

	  public static final int P41_REQ_MSR_FLAG = 176;
	  public static final int P41_REQ_MSR_FLAG_SIZE = 1;

	  public static final int P41_REQ_CONTACTLESS_FLAG = 177;
	  public static final int P41_REQ_CONTACTLESS_FLAG_SIZE = 1;

	  public static final int P41_REQ_SMC_FLAG = 178;
	  public static final int P41_REQ_SMC_FLAG_SIZE = 1;

	  /**
	   * The response source is 1 wide, encryption is 2 wide, and each track status is 1 wide.
	   */
	  public static final int P41_RES_SOURCE = 179;
	  public static final int P41_RES_SOURCE_SIZE = 1;

	  public static final int P41_RES_ENCRYPTION = 180;
	  public static final int P41_RES_ENCRYPTION_SIZE = 2;

	  public static final int P41_RES_TRACK_1_STATUS = 181;
	  public static final int P41_RES_TRACK_1_STATUS_SIZE = 1;

	  public static final int P41_RES_TRACK_2_STATUS = 182;
	  public static final int P41_RES_TRACK_2_STATUS_SIZE = 1;

	  public static final int P41_RES_TRACK_3_STATUS = 183;
	  public static final int P41_RES_TRACK_3_STATUS_SIZE = 1;

	  /**
	   * Ids 184 to 190, covering tracks, PAN, masked PAN, expiry and account name, have no paired
	   * width.
	   */
	  public static final int P41_RES_TRACK_1 = 184;
	  public static final int P41_RES_TRACK_2 = 185;
	  public static final int P41_RES_TRACK_3 = 186;
	  public static final int P41_RES_PAN = 187;
	  public static final int P41_RES_MASKED_PAN = 188;
	  public static final int P41_RES_EXPIRATION_DATE = 189;
	  public static final int P41_RES_ACCOUNT_NAME = 190;

	  /**
	   * Every P50 request field here has a fixed width except the transaction amount at 209. The
	   * fixed widths sum to 140.
	   */
	  public static final int P50_REQ_ACQUIRING_BANK = 191;
	  public static final int P50_REQ_ACQUIRING_BANK_SIZE = 6;

	  public static final int P50_REQ_MERCHANT_ID = 192;
	  public static final int P50_REQ_MERCHANT_ID_SIZE = 12;

	  public static final int P50_REQ_STORE_ID = 193;
	  public static final int P50_REQ_STORE_ID_SIZE = 4;

	  public static final int P50_REQ_PIN_PAD_ID = 194;
	  public static final int P50_REQ_PIN_PAD_ID_SIZE = 4;

	  public static final int P50_REQ_STANDARD_INDUSTRY_CLASSIFICATION = 195;
	  public static final int P50_REQ_STANDARD_INDUSTRY_CLASSIFICATION_SIZE = 4;

	  public static final int P50_REQ_COUNTRY_OR_CURRENCY_TYPE = 196;
	  public static final int P50_REQ_COUNTRY_OR_CURRENCY_TYPE_SIZE = 3;

	  public static final int P50_REQ_ZIP_CODE = 197;
	  public static final int P50_REQ_ZIP_CODE_SIZE = 5;

	  public static final int P50_REQ_TIME_ZONE_DIFF_FROM_GMT = 198;
	  public static final int P50_REQ_TIME_ZONE_DIFF_FROM_GMT_SIZE = 3;

	  public static final int P50_REQ_TRANSACTION_CODE = 199;
	  public static final int P50_REQ_TRANSACTION_CODE_SIZE = 2;

	  public static final int P50_REQ_PIN_PAD_SERIAL_NUM = 200;
	  public static final int P50_REQ_PIN_PAD_SERIAL_NUM_SIZE = 8;

	  public static final int P50_REQ_POS_TRANSACTION_NUM = 201;
	  public static final int P50_REQ_POS_TRANSACTION_NUM_SIZE = 4;

	  public static final int P50_REQ_ACC_DATA_SOURCE = 202;
	  public static final int P50_REQ_ACC_DATA_SOURCE_SIZE = 1;

	  /**
	   * The magnetic stripe info is fixed at 50 wide, the largest width in the P50 request.
	   */
	  public static final int P50_REQ_MAG_STRIPE_INFO = 203;
	  public static final int P50_REQ_MAG_STRIPE_INFO_SIZE = 50;

	  public static final int P50_REQ_PIN_LENGTH = 204;
	  public static final int P50_REQ_PIN_LENGTH_SIZE = 2;

	  /**
	   * The encrypted PIN block is fixed at 16 wide. The key set id is 6 wide, and the device id
	   * and counter are 5 wide each.
	   */
	  public static final int P50_REQ_PIN_ENCRYPTED_BLOCK = 205;
	  public static final int P50_REQ_PIN_ENCRYPTED_BLOCK_SIZE = 16;

	  public static final int P50_REQ_PIN_KEY_SET_IDENTIFIER = 206;
	  public static final int P50_REQ_PIN_KEY_SET_IDENTIFIER_SIZE = 6;

	  public static final int P50_REQ_PIN_DEVICE_ID = 207;
	  public static final int P50_REQ_PIN_DEVICE_ID_SIZE = 5;

	  public static final int P50_REQ_PIN_ENCRYPTION_COUNTER = 208;
	  public static final int P50_REQ_PIN_ENCRYPTION_COUNTER_SIZE = 5;

	  /**
	   * The transaction amount has no paired width and does not refer to MIN_AMOUNT_SIZE or
	   * MAX_AMOUNT_SIZE.
	   */
	  public static final int P50_REQ_TRANSACTION_AMOUNT= 209;

	  /**
	   * The response serial and POS transaction number widths, 8 and 4, repeat those of the
	   * request fields at 200 and 201.
	   */
	  public static final int P50_RES_PIN_PAD_SERIAL_NUM = 210;
	  public static final int P50_RES_PIN_PAD_SERIAL_NUM_SIZE = 8;

	  public static final int P50_RES_POS_TXN_NUM = 211;
	  public static final int P50_RES_POS_TXN_NUM_SIZE = 4;

	  public static final int P50_RES_RESPONSE_CODE = 212;
	  public static final int P50_RES_RESPONSE_CODE_SIZE = 2;

	  public static final int P50_RES_APPROVAL_CODE = 213;
	  public static final int P50_RES_APPROVAL_CODE_SIZE = 6;

	  /**
	   * A YYMMDD value is three two-digit parts, so 2 + 2 + 2 = 6 wide.
	   */
	  public static final int P50_RES_TODAYS_DATE_YYMMDD = 214;
	  public static final int P50_RES_TODAYS_DATE_YYMMDD_SIZE = 6;

	  /**
	   * The prompt index in the response ranges from 1 to 32.
	   */
	  public static final int P50_RES_PROMPT_INDEX_NUM = 215;
	  public static final int P50_RES_PROMPT_INDEX_NUM_MIN_SIZE = 1;
	  public static final int P50_RES_PROMPT_INDEX_NUM_MAX_SIZE = 32;


	  /**
	   * Tone and time are 1 wide each in the request, and the response is a 1-wide status.
	   */
	  public static final int P51_REQ_TONE = 216;
	  public static final int P51_REQ_TONE_SIZE = 1;

	  public static final int P51_REQ_TIME = 217;
	  public static final int P51_REQ_TIME_SIZE = 1;

	  public static final int P51_RES_STATUS = 218;
	  public static final int P51_RES_STATUS_SIZE = 1;


	  /**
	   * The account data flag is 1 wide. The two stripes and the PIN block that follow have no
	   * paired width.
	   */
	  public static final int P52_RES_ACCOUNT_DATA = 219;
	  public static final int P52_RES_ACCOUNT_DATA_SIZE = 1;

	  public static final int P52_RES_MAGNETIC_STRIPE_1 = 220;
	  public static final int P52_RES_MAGNETIC_STRIPE_2 = 221;
	  public static final int P52_RES_PAYPAL_PIN_BLOCK = 222;

	  /**
	   * The P60 group and index numbers are bounded 1 to 4, while the P61 group and index numbers
	   * use 1 to 100. Each group declares its own constants, so editing one leaves the other.
	   */
	  public static final int P60_REQ_GROUP_NUM  = 223 ;
	  public static final int P60_REQ_GROUP_NUM_MIN_SIZE = 1;
	  public static final int P60_REQ_GROUP_NUM_MAX_SIZE=  4;

	  public static final int P60_REQ_INDEX_NUM = 224;
	  public static final int P60_REQ_INDEX_NUM_MIN_SIZE = 1;
	  public static final int P60_REQ_INDEX_NUM_MAX_SIZE = 4;

	  /**
	   * The configuration parameter data may be 1 to 200 wide. The status after it is 1 wide.
	   */
	  public static final int P60_REQ_DATA_CONFIG_PARAM = 225;
	  public static final int P60_REQ_DATA_CONFIG_PARAM_MIN_SIZE = 1;
	  public static final int P60_REQ_DATA_CONFIG_PARAM_MAX_SIZE = 200;

	  public static final int P60_RES_STATUS = 226;
	  public static final int P60_RES_STATUS_SIZE = 1;

	  /**
	   * P61 bounds group and index to 1 to 100 in both request and response.
	   */
	  public static final int P61_REQ_GROUP_NUM = 227;
	  public static final int P61_REQ_GROUP_NUM_MIN_SIZE = 1;
	  public static final int P61_REQ_GROUP_NUM_MAX_SIZE = 100;

	  public static final int P61_REQ_INDEX_NUM = 228;
	  public static final int P61_REQ_INDEX_NUM_MIN_SIZE = 1;
	  public static final int P61_REQ_INDEX_NUM_MAX_SIZE = 100;

	  public static final int P61_RES_STATUS = 229;
	  public static final int P61_RES_STATUS_SIZE = 1;

	  public static final int P61_RES_GROUP_NUM = 230;
	  public static final int P61_RES_GROUP_NUM_MIN_SIZE = 1;
	  public static final int P61_RES_GROUP_NUM_MAX_SIZE = 100;

	  public static final int P61_RES_INDEX_NUM = 231;
	  public static final int P61_RES_INDEX_NUM_MIN_SIZE = 1;
	  public static final int P61_RES_INDEX_NUM_MAX_SIZE = 100;

	  /**
	   * The configuration parameter returned by P61 has no paired width.
	   */
	  public static final int P61_RES_DATA_CONFIG_PARAMETER = 232;

	  /**
	   * The P62 request header widths are fixed: record type 1, encoding 1, reserved 6, unpack 1,
	   * fast download 1 and file name 30, so 1+1+6+1+1+30 = 40 before the file data.
	   */
	  public static final int P62_REQ_RECORD_TYPE = 233;
	  public static final int P62_REQ_RECORD_TYPE_SIZE = 1;

	  public static final int P62_REQ_ENCODING_FORMAT = 234;
	  public static final int P62_REQ_ENCODING_FORMAT_SIZE = 1;

	  public static final int P62_REQ_RESERVED = 235;
	  public static final int P62_REQ_RESERVED_SIZE = 6;

	  public static final int P62_REQ_UNPACK_FLAG = 236;
	  public static final int P62_REQ_UNPACK_FLAG_SIZE = 1;

	  public static final int P62_REQ_FAST_DOWNLOAD = 237;
	  public static final int P62_REQ_FAST_DOWNLOAD_SIZE = 1;

	  public static final int P62_REQ_FILE_NAME = 238;
	  public static final int P62_REQ_FILE_NAME_SIZE = 30;

	  /**
	   * Each file data chunk may be 1 to 4064 wide.
	   */
	  public static final int P62_REQ_FILE_DATA = 239;
	  public static final int P62_REQ_FILE_DATA_MIN_SIZE = 1;
	  public static final int P62_REQ_FILE_DATA_MAX_SIZE = 4064;

	  public static final int P62_RES_STATUS = 240;
	  public static final int P62_RES_STATUS_SIZE = 1;

	  /**
	   * The file length is 8 wide here and in the P63 response.
	   */
	  public static final int P62_RES_FILE_LENGTH = 241;
	  public static final int P62_RES_FILE_LENGTH_SIZE = 8;

	  /**
	   * P63 takes a 30-wide file name and answers with a 1-wide result and an 8-wide file length.
	   */
	  public static final int P63_REQ_FILE_NAME = 242;
	  public static final int P63_REQ_FILE_NAME_SIZE = 30;

	  public static final int P63_RES_RESULT = 243;
	  public static final int P63_RES_RESULT_SIZE = 1;

	  public static final int P63_RES_FILE_LENGTH = 244;
	  public static final int P63_RES_FILE_LENGTH_SIZE = 8;

	  /**
	   * P64 takes a 30-wide file name and answers with a 1-wide result.
	   */
	  public static final int P64_REQ_FILE_NAME = 245;
	  public static final int P64_REQ_FILE_NAME_SIZE = 30;

	  public static final int P64_RES_RESULT = 246;
	  public static final int P64_RES_RESULT_SIZE = 1;

	  /**
	   * The element type is 1 wide. The field id and new data each range from 1 to 100.
	   */
	  public static final int P70_REQ_ELEMENT_TYPE_TO_CHANGE = 247;
	  public static final int P70_REQ_ELEMENT_TYPE_TO_CHANGE_SIZE = 1;

	  public static final int P70_REQ_ID_OF_FIELD_TO_CHANGE = 248;
	  public static final int P70_REQ_ID_OF_FIELD_TO_CHANGE_MIN_SIZE = 1;
	  public static final int P70_REQ_ID_OF_FIELD_TO_CHANGE_MAX_SIZE = 100;

	  public static final int P70_REQ_NEW_FIELD_DATA = 249;
	  public static final int P70_REQ_NEW_FIELD_DATA_MIN_SIZE = 1;
	  public static final int P70_REQ_NEW_FIELD_DATA_MAX_SIZE = 100;

	  /**
	   * P80 request: master key 1, session key length 1, encrypted session key 16 to 32, KCV 8,
	   * MAC data 1 to 200. P81 repeats every width.
	   */
	  public static final int P80_REQ_MASTER_KEY = 250;
	  public static final int P80_REQ_MASTER_KEY_SIZE = 1;

	  public static final int P80_REQ_SESSION_KEY_LENGTH = 251;
	  public static final int P80_REQ_SESSION_KEY_LENGTH_SIZE = 1;

	  public static final int P80_REQ_ENCR_MAC_SESSION_KEY = 252;
	  public static final int P80_REQ_ENCR_MAC_SESSION_KEY_MIN_SIZE = 16;
	  public static final int P80_REQ_ENCR_MAC_SESSION_KEY_MAX_SIZE = 32;

	  public static final int P80_REQ_KCV = 253;
	  public static final int P80_REQ_KCV_SIZE = 8;

	  public static final int P80_REQ_MAC_DATA = 254;
	  public static final int P80_REQ_MAC_DATA_MIN_SIZE = 1;
	  public static final int P80_REQ_MAC_DATA_MAX_SIZE = 200;

	  public static final int P80_RES_STATUS = 255;
	  public static final int P80_RES_STATUS_SIZE = 1;

	  /**
	   * The MAC value is 8 wide in both the P80 and the P81 response.
	   */
	  public static final int P80_RES_MAC_VALUE = 256;
	  public static final int P80_RES_MAC_VALUE_SIZE = 8;

	  /**
	   * The P81 ids 257 to 263 follow the same field order and widths as the P80 ids 250 to 256,
	   * offset by 7.
	   */
	  public static final int P81_REQ_MASTER_KEY = 257;
	  public static final int P81_REQ_MASTER_KEY_SIZE = 1;

	  public static final int P81_REQ_SESSION_KEY_LENGTH = 258;
	  public static final int P81_REQ_SESSION_KEY_LENGTH_SIZE = 1;

	  public static final int P81_REQ_ENCR_MAC_SESSION_KEY = 259;
	  public static final int P81_REQ_ENCR_MAC_SESSION_KEY_MIN_SIZE = 16;
	  public static final int P81_REQ_ENCR_MAC_SESSION_KEY_MAX_SIZE = 32;

	  public static final int P81_REQ_KCV = 260;
	  public static final int P81_REQ_KCV_SIZE = 8;

	  public static final int P81_REQ_MAC_DATA = 261;
	  public static final int P81_REQ_MAC_DATA_MIN_SIZE = 1;
	  public static final int P81_REQ_MAC_DATA_MAX_SIZE = 200;

	  public static final int P81_RES_STATUS = 262;
	  public static final int P81_RES_STATUS_SIZE = 1;

	  public static final int P81_RES_MAC_VALUE = 263;
	  public static final int P81_RES_MAC_VALUE_SIZE = 8;

	  /**
	   * The function field is 1 wide in both request and response.
	   */
	  public static final int P90_REQ_FUNCTION = 264;
	  public static final int P90_REQ_FUNCTION_SIZE = 1;

	  /**
	   * The key, and the response field at 268 further down, have no paired width.
	   */
	  public static final int P90_REQ_KEY = 265;

	  public static final int P90_RES_FUNCTION = 266;
	  public static final int P90_RES_FUNCTION_SIZE = 1;

	  public static final int P90_RES_STATUS = 267;
	  public static final int P90_RES_STATUS_SIZE = 1;

	  public static final int P90_RES_ETB = 268;


	  /**
	   * P91 has a 1-wide message type and data of 0 to 1015, so empty data is within bounds.
	   */
	  public static final int P91_REQ_MSG_TYPE = 269;
	  public static final int P91_REQ_MSG_TYPE_SIZE = 1;

	  public static final int P91_REQ_DATA = 270;
	  public static final int P91_REQ_DATA_MIN_SIZE = 0;
	  public static final int P91_REQ_DATA_MAX_SIZE = 1015;

	  public static final int P91_RES_RESULT = 271;
	  public static final int P91_RES_RESULT_SIZE = 1;



	  /**
	   * Options are 3 wide in both request and response, and data in both directions ranges from 1
	   * to 100.
	   */
	  public static final int P93_REQ_TYPE = 272;
	  public static final int P93_REQ_TYPE_SIZE = 1;

	  public static final int P93_REQ_OPTIONS = 273;
	  public static final int P93_REQ_OPTIONS_SIZE = 3;

	  public static final int P93_REQ_DATA = 274;
	  public static final int P93_REQ_DATA_MIN_SIZE = 1;
	  public static final int P93_REQ_DATA_MAX_SIZE = 100;

	  public static final int P93_RES_OPTIONS = 275;
	  public static final int P93_RES_OPTIONS_SIZE = 3;

	  public static final int P93_RES_DATA = 276;
	  public static final int P93_RES_DATA_MIN_SIZE = 1;
	  public static final int P93_RES_DATA_MAX_SIZE = 100;

	  /**
	   * Type code and action code are 2 wide.
	   */
	  public static final int P94_REQ_TYPE_CODE = 277;
	  public static final int P94_REQ_TYPE_CODE_SIZE = 2;

	  public static final int P94_REQ_ACTION_CODE = 278;
	  public static final int P94_REQ_ACTION_CODE_SIZE = 2;

	  /**
	   * The symbology list in the P94 request has no paired width, whereas the P95 response list
	   * is bounded 2 to 1000.
	   */
	  public static final int P94_REQ_SYMBOLOGY_LIST = 279;

	  public static final int P94_RES_TYPE_CODE = 280;
	  public static final int P94_RES_TYPE_CODE_SIZE = 2;

	  public static final int P94_RES_STATUS = 281;
	  public static final int P94_RES_STATUS_SIZE = 1;

	  /**
	   * P95 response: type code 2, status 1, action code 2, then the symbology list.
	   */
	  public static final int P95_REQ_TYPE_CODE = 282;
	  public static final int P95_REQ_TYPE_CODE_SIZE = 2;

	  public static final int P95_RES_TYPE_CODE = 283;
	  public static final int P95_RES_TYPE_CODE_SIZE = 2;

	  public static final int P95_RES_STATUS = 284;
	  public static final int P95_RES_STATUS_SIZE = 1;

	  public static final int P95_RES_ACTION_CODE = 285;
	  public static final int P95_RES_ACTION_CODE_SIZE = 2;

	  public static final int P95_RES_SYMBOLOGY_LIST = 286;
	  public static final int P95_RES_SYMBOLOGY_LIST_MIN_SIZE = 2;
	  public static final int P95_RES_SYMBOLOGY_LIST_MAX_SIZE = 1000;


	  /**
	   * The barcode data has no paired width.
	   */
	  public static final int P95_RES_BARCODE_DATA = 287;

	  /**
	   * The parameters of message 33 start at 288, after every other group. Parameter ids follow
	   * declaration order, not message number.
	   */
	  public static final int P33_00_REQ_TRANSACTION_TYPE = 288;
	  public static final int P33_00_REQ_TRANSACTION_TYPE_SIZE = 2;

	  /**
	   * The 33_01 request has a 1-wide command type and a 30-wide flag mask.
	   */
	  public static final int P33_01_REQ_COMMAND_TYPE = 289;
	  public static final int P33_01_REQ_COMMAND_TYPE_SIZE = 1;

	  /**
	   * The thirty flag fields F1 to F30, at EMV_33_01_FLAG_SIZE of 1 each, total 30 × 1 = 30, the
	   * same as this mask width. Raising the flag size would break that match.
	   */
	  public static final int P33_01_REQ_MASK_FOR_FLAGS = 290;
	  public static final int P33_01_REQ_MASK_FOR_FLAGS_SIZE = 30;

	  /**
	   * The 33_01 response begins with a 2-wide status and a 2-wide transaction code, ahead of the
	   * flags.
	   */
	  public static final int P33_01_RES_STATUS = 291;
	  public static final int P33_01_RES_STATUS_SIZE = 2;

	  public static final int P33_01_RES_TRANSACTION_CODE = 292;
	  public static final int P33_01_RES_TRANSACTION_CODE_SIZE = 2;

	  /**
	   * The flag ids rise by one from here, so flag n has id 292 + n: F1 is 293 and F30 is 292 +
	   * 30 = 322.
	   */
	  public static final int P33_01_RES_F1_CHIP_CARD = 293;
	  public static final int P33_01_RES_F1_CHIP_CARD_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F2_EMV_STARTED = 294;
	  public static final int P33_01_RES_F2_EMV_STARTED_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F3_EMV_COMPLETED = 295;
	  public static final int P33_01_RES_F3_EMV_COMPLETED_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F4_LANGUAGE_SELECTED = 296;
	  public static final int P33_01_RES_F4_LANGUAGE_SELECTED_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F5_APP_SELECTED = 297;
	  public static final int P33_01_RES_F5_APP_SELECTED_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F6_APP_CONFIRMED = 298;
	  public static final int P33_01_RES_F6_APP_CONFIRMED_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F7_REWARD_REQ_RECEIVED = 299;
	  public static final int P33_01_RES_F7_REWARD_REQ_RECEIVED_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F8_PAYMENT_TYPE_RECEIVED = 300;
	  public static final int P33_01_RES_F8_PAYMENT_TYPE_RECEIVED_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F9_AMOUNT_CONFIRMED = 301;
	  public static final int P33_01_RES_F9_AMOUNT_CONFIRMED_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F10_LAST_PIN_TRY = 302;
	  public static final int P33_01_RES_F10_LAST_PIN_TRY_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F11_OFFLINE_PIN_ENTERED = 303;
	  public static final int P33_01_RES_F11_OFFLINE_PIN_ENTERED_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F12_ACCOUNT_TYPE_SELECTED = 304;
	  public static final int P33_01_RES_F12_ACCOUNT_TYPE_SELECTED_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F13_AUTH_REQ_SENT = 305;
	  public static final int P33_01_RES_F13_AUTH_REQ_SENT_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F14_AUTH_RES_RECEIVED = 306;
	  public static final int P33_01_RES_F14_AUTH_RES_RECEIVED_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F15_CONFIRMATION_RES_SENT = 307;
	  public static final int P33_01_RES_F15_CONFIRMATION_RES_SENT_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F16_TRANSACTION_CANCELLED = 308;
	  public static final int P33_01_RES_F16_TRANSACTION_CANCELLED_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F17_CARD_CANNOT_READ = 309;
	  public static final int P33_01_RES_F17_CARD_CANNOT_READ_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F18_CARD_OR_APP_BLOCKED = 310;
	  public static final int P33_01_RES_F18_CARD_OR_APP_BLOCKED_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F19_ERROR_DETECTED = 311;
	  public static final int P33_01_RES_F19_ERROR_DETECTED_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F20_PREMATURE_CARD_REMOVAL = 312;
	  public static final int P33_01_RES_F20_PREMATURE_CARD_REMOVAL_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F21_CARD_NOT_SUPPORTED = 313;
	  public static final int P33_01_RES_F21_CARD_NOT_SUPPORTED_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F22_MAC_VERIFICATION = 314;
	  public static final int P33_01_RES_F22_MAC_VERIFICATION_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F23_POST_CONFIRM_START_TO_WAIT = 315;
	  public static final int P33_01_RES_F23_POST_CONFIRM_START_TO_WAIT_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F24_SIGNATURE_REQUEST = 316;
	  public static final int P33_01_RES_F24_SIGNATURE_REQUEST_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F25_TRANSACTION_PREPARATION_SENT = 317;
	  public static final int P33_01_RES_F25_TRANSACTION_PREPARATION_SENT_SIZE = EMV_33_01_FLAG_SIZE;

	  /**
	   * F26 to F30 are reserved, but each still has an id and a width, so the 30-flag count
	   * includes them.
	   */
	  public static final int P33_01_RES_F26_RESERVED = 318;
	  public static final int P33_01_RES_F26_RESERVED_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F27_RESERVED = 319;
	  public static final int P33_01_RES_F27_RESERVED_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F28_RESERVED = 320;
	  public static final int P33_01_RES_F28_RESERVED_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F29_RESERVED = 321;
	  public static final int P33_01_RES_F29_RESERVED_SIZE = EMV_33_01_FLAG_SIZE;

	  public static final int P33_01_RES_F30_RESERVED = 322;
	  public static final int P33_01_RES_F30_RESERVED_SIZE = EMV_33_01_FLAG_SIZE;

	  /**
	   * Steps 33_02, 33_03, 33_04 and 33_05 share one layout: a 2-wide status, a 1-wide packet
	   * number, a 1-wide packet type, then an EMV tag with no paired width. Their first ids step
	   * by 4: 323, 327, 331, 335.
	   */
	  public static final int P33_02_RES_STATUS = 323;
	  public static final int P33_02_RES_STATUS_SIZE = 2;

	  public static final int P33_02_RES_EMVH_CURRENT_PACKET_NBR = 324;
	  public static final int P33_02_RES_EMVH_CURRENT_PACKET_NBR_SIZE = 1;

	  public static final int P33_02_RES_EMVH_PACKET_TYPE = 325;
	  public static final int P33_02_RES_EMVH_PACKET_TYPE_SIZE = 1;

	  public static final int P33_02_RES_EMV_TAG = 326;

	  /**
	   * This step uses REQ names while 33_02, 33_04 and 33_05 use RES names. The widths are the
	   * same either way.
	   */
	  public static final int P33_03_REQ_STATUS = 327;
	  public static final int P33_03_REQ_STATUS_SIZE = 2;

	  public static final int P33_03_REQ_EMVH_CURRENT_PACKET_NBR = 328;
	  public static final int P33_03_REQ_EMVH_CURRENT_PACKET_NBR_SIZE = 1;

	  public static final int P33_03_REQ_EMVH_PACKET_TYPE = 329;
	  public static final int P33_03_REQ_EMVH_PACKET_TYPE_SIZE = 1;

	  public static final int P33_03_REQ_EMV_TAG = 330;

	  /**
	   * Same layout as 33_02, starting at 331.
	   */
	  public static final int P33_04_RES_STATUS = 331;
	  public static final int P33_04_RES_STATUS_SIZE = 2;

	  public static final int P33_04_RES_EMVH_CURRENT_PACKET_NBR = 332;
	  public static final int P33_04_RES_EMVH_CURRENT_PACKET_NBR_SIZE = 1;

	  public static final int P33_04_RES_EMVH_PACKET_TYPE = 333;
	  public static final int P33_04_RES_EMVH_PACKET_TYPE_SIZE = 1;

	  public static final int P33_04_RES_EMV_TAG = 334;

	  /**
	   * Same layout again, starting at 335.
	   */
	  public static final int P33_05_RES_STATUS = 335;
	  public static final int P33_05_RES_STATUS_SIZE = 2;

	  public static final int P33_05_RES_EMVH_CURRENT_PACKET_NBR = 336;
	  public static final int P33_05_RES_EMVH_CURRENT_PACKET_NBR_SIZE = 1;

	  public static final int P33_05_RES_EMVH_PACKET_TYPE = 337;
	  public static final int P33_05_RES_EMVH_PACKET_TYPE_SIZE = 1;

	  public static final int P33_05_RES_EMV_TAG = 338;

	  /**
	   * The 33_06 request has a 1-wide display method, 2-wide primary and secondary messages, and
	   * a label of 1 to 20.
	   */
	  public static final int P33_06_REQ_DISPLAY_METHOD = 339;
	  public static final int P33_06_REQ_DISPLAY_METHOD_SIZE = 1;

	  public static final int P33_06_REQ_PRIMARY_MESSAGE= 340;
	  public static final int P33_06_REQ_PRIMARY_MESSAGE_SIZE = 2;

	  public static final int P33_06_REQ_SECONDARY_MESSAGE = 341;
	  public static final int P33_06_REQ_SECONDARY_MESSAGE_SIZE = 2;

	  public static final int P33_06_REQ_LABEL_NAME = 342;
	  public static final int P33_06_REQ_LABEL_NAME_MIN_SIZE = 1;
	  public static final int P33_06_REQ_LABEL_NAME_MAX_SIZE = 20;


	  /**
	   * This status is 1 wide, whereas the 33_01 to 33_05 status fields are 2 wide, so the two
	   * cannot share a size constant.
	   */
	  public static final int P33_06_RES_STATUS = 343;
	  public static final int P33_06_RES_STATUS_SIZE = 1;

	  /**
	   * The error number has no paired width.
	   */
	  public static final int P33_06_RES_ERROR_NBR = 344;


	  /**
	   * These two ids, 345 and 346, sit at the end of the run rather than beside their P62 and P91
	   * groups. Both take their 500 width from OS_FILE_NAME_SIZE, far wider than the 30 of
	   * P62_REQ_FILE_NAME.
	   */
	  public static final int P62_REQ_OS_FILE_NAME = 345;
	  public static final int P62_REQ_OS_FILE_NAME_SIZE = OS_FILE_NAME_SIZE;
	  public static final int P91_REQ_OS_FILE_NAME = 346;
	  public static final int P91_REQ_OS_FILE_NAME_SIZE = OS_FILE_NAME_SIZE;

	  /**
	   * At 347 this is the highest parameter id, so the next new parameter would take 348 to keep
	   * the run unbroken.
	   */
	  public static final int RAW_PINPAD_RESPONSE_DATA = 347;


	  /**
	   * Values 107 to 109 follow directly after the EMV message block at 100 to 106, so they equal
	   * no M or M33 id. They do equal the P21 parameter ids 107 to 109, so the number alone does
	   * not tell which kind of id is meant.
	   */
	  public  static  final int PRINT_FILE = 108;

	  /**
	   * 107, one past the last EMV step at 106.
	   */
	  public static final int FILE_WRITE = 107;

	  /**
	   * 109, just after PRINT_FILE at 108.
	   */
	  public static final int RAW_PINPAD_RESPONSE=109;
}
