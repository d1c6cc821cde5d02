package platform_adapter;

/**
 * Return codes shared by the adapters. Zero is success and every error is negative, so a positive
 * result from Send or Receive is a byte count. The ranges group causes: -2 to -104 communication,
 * the -150s protocol, the -200s resources, -250 JVM.
 */
public class ErrorCodes
{
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_ERROR = -1;

    //communication related errors
    public static final int RESULT_ERROR_NOT_AVAILABLE = -2;         // the requested communication method is not supported on this platform
    public static final int RESULT_ERROR_UNSUPPORTED = -3;            // the function is not supported on this platform
    public static final int RESULT_ERROR_NOT_INITIALIZED = -50;       // the provided controller handle has not been initialized
    public static final int RESULT_ERROR_IO_COMMUNICATION = -100;     // generic communication error
    public static final int RESULT_ERROR_TIMEOUT = -101;              // timeout = awaiting server response timeout
    public static final int RESULT_ERROR_NOT_PAIRED = -102;           // Bluetooth only, attempting to connect to an unpaired controller
    public static final int RESULT_ERROR_NOT_CONNECTED = -103;        // cannot execute the function, not connected
    public static final int RESULT_ERROR_ALREADY_CONNECTED = -104;    // cannot execute the function, connection is already in place

    //protocol related errors
    public static final int RESULT_ERROR_INVALID_RESPONSE = -150;     // Frame do not have valid responses (expected, unexpected responses)
    public static final int RESULT_ERROR_BUFFER_SIZE = -151;          // Frame size received from controller is larger than the client's receive buffer
    public static final int RESULT_ERROR_PARAMETER = -152;            // The text part of the protocol contained a parse error (expecting new file, online error, general parse error)
    public static final int RESULT_ERROR_TERMINAL_LOCKED = -153;      // The terminal is locked, and cannot access the functionality of the RBA
    public static final int RESULT_ERROR_PARAMETER_LEN = -154;

    public static final int RESULT_ERROR_MEMORY = -200;               // operation cannot be done due to memory allocation issues
    public static final int RESULT_ERROR_FILE_OPERATION = -201;       // an error occurred when attempting to open or read from a file

    public static final int RESULT_ERROR_JVM = -250;                  // cannot access the provided JVM instance

    public static final int RESULT_FORSE_UNSOLICITED_MSG = -1000;     // take no action on this, instead receive the next sent message
}
