/*
 * Named int values for filling the fields of the Comm_Settings object that RBA_API.Connect takes:
 * interface id, flow control, stop and data bits, parity, baud rate and auto-detect.
 */
package quavilin;

/**
 * COM settings
 */
public class Comm_Settings_Constants {

    /**
     * Interface ids for Comm_Settings.Interface_id; serial and USB CDC share the value 1, so the
     * value alone does not tell them apart.
     */
    public static final int TCPIP_INTERFACE      = 0;
    public static final int SERIAL_INTERFACE     = 1;
    public static final int USB_CDC_INTERFACE    = 1;
    public static final int USB_HID_INTERFACE    = 2;

    public static final int FlowCtrl_None = 0;
	public static final int FlowCtrl_Xon_Xoff = 1;
	public static final int FlowCtrl_HW =2;

	public static final int StopBits1 = 1;
	public static final int StopBits2 = 2;

	public static final int DataBits7 = 7;
	public static final int DataBits8 = 8;

	/**
	 * Parity codes run none 0, odd 1, even 2.
	 */
	public static final int ParityEven = 2;
	public static final int ParityOdd =1;
	public static final int ParityNone = 0;

	/**
	 * Each baud constant equals its bit rate, so BaudRate holds 115200 directly rather than an
	 * index.
	 */
	public static final int BaudRate_115200 = 115200;
	public static final int BaudRate_57600  = 57600;
	public static final int BaudRate_38400  = 38400;
	public static final int BaudRate_19200  = 19200;

	public static final int AutoDetect_ON = 1;
	public static final int AutoDetect_OFF  = 0;
/**
 * iOS specific constant
 */
	public static final int BLUETOOTH_INTERFACE    = 3;

}
