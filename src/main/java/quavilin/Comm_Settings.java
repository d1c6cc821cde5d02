package quavilin;

/**
 * This class is used in 'Connect' function to provide selected comm parameters.
 * @see RBA_API#Connect
 */
public class Comm_Settings {
	/**
	 * Takes an interface constant from Comm_Settings_Constants. Port_Num is a String, not an int.
	 */
	public int    Interface_id;
	public String Com_Port;
	public int    BaudRate;
	public int    DataBits;
	public int    StopBits;
	public int    Parity;
	public int    FlowControl;
	public String IP_Address;
	public String Port_Num;
/**
 * USB Vendor id retunded by JVM "get Vendor ID"
 */
	public int	  USBVendorID;
/**
 * USB Device id retunded by JVM "get Device ID"
 */
	public int	  USBDeviceID;
	/**
	 * Expects AutoDetect_ON (1) or AutoDetect_OFF (0).
	 */
	public int    AutoDetect;
}
