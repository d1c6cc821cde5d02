package quavilin;

/**
 * Values 0 to 6 must match the numbers hard-coded in RBA_API.AttributeMappingInt2Attr and
 * AttributeMappingAttr2Int. Codes 7 to 9 have no attribute_code, and ATTRIBUTE_LAST (10) is above
 * every code declared here.
 */
public class AttributeCodes {

    /** SSL root certificate file*/
    public static final int SSL_ROOT_CERTIFICATE_FILE     =   0;
    /** SSL certificate #1 file*/
    public static final int SSL_CERTIFICATE_FILE_1        =   1;
    /** SSL certificate #2 file*/
    public static final int SSL_CERTIFICATE_FILE_2        =   2;
    /** SSL certificate #3 file*/
    public static final int SSL_CERTIFICATE_FILE_3        =   3;
    /** SSL certificate #4 file*/
    public static final int SSL_CERTIFICATE_FILE_4        =   4;
    /** SSL local certificate file*/
    public static final int SSL_LOCAL_CERTIFICATE_FILE    =   5;
    /** SSL private key file*/
    public static final int SSL_PRIVATE_KEY_FILE          =   6;
    /** container for last attribute ID*/
    public static final int ATTRIBUTE_LAST                =   10;

    // Mobility Attributes
    /** Battery status timer interval*/
    public static final int BATTERY_TIMER_INTERVAL_MINUTES =                  7;
    /** allow EMV to send notifications to the iOS device */
    public static final int IOS_SEND_NOTIFY_RBA_REPLIES    =                  8;


    // SDK attributes

    /** TIMEOUT VALUE TO PROCESS MESSAGE */
    public static final int PROCESS_MESSAGE_TIMEOUT_SEC    =                  9;


}
