/*
 * Assigns consecutive integer codes from 0 to 9 to platform attributes, with ATTRIBUTE_LAST one
 * past the highest code, so it equals their count.
 */
package platform_adapter;

public class AttributeCodes
{
    public static final int SSL_ROOT_CERTIFICATE_FILE = 0;
    public static final int SSL_CERTIFICATE_FILE_1 = 1;
    public static final int SSL_CERTIFICATE_FILE_2 = 2;
    public static final int SSL_CERTIFICATE_FILE_3 = 3;
    public static final int SSL_CERTIFICATE_FILE_4 = 4;
    public static final int SSL_LOCAL_CERTIFICATE_FILE = 5;
    public static final int SSL_PRIVATE_KEY_FILE = 6;
    public static final int BATTERY_TIMER_INTERVAL_MINUTES = 7;
    public static final int IOS_SEND_NOTIFY_RBA_REPLIES = 8;
    public static final int PROCESS_MESSAGE_TIMEOUT_SEC = 9;

    /**
     * Worked out as 9 + 1 = 10, so a new last code must be put into this expression to keep it one
     * past the end.
     */
    public static final int ATTRIBUTE_LAST = PROCESS_MESSAGE_TIMEOUT_SEC + 1;
}
