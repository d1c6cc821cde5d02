package quavilin;

/**
 * Return codes list of the most functions
 */
public class ErrorCodes {

    /**
     * Success
     */ 
    public static final int RESULT_SUCCESS = 0;
    /**
     * General error
     */
	public static final int	RESULT_ERROR									= (-1);
    /**
     * Function not available
     */
	public static final int RESULT_ERROR_NOT_AVAILABLE						= (-2);
    /**
     * Function not supported.
     */
	public static final int RESULT_ERROR_UNSUPPORTED						= (-3);
	/**
	 * Codes are 0 for success and negative for failure. GetMutableParam and GetAttribute treat any
	 * value of 0 or more as success.
	 */
	public static final int RESULT_ERROR_NOT_INITIALIZED					= (-50);
    /**
     * Problem for getting  return data.
     */
	public static final int RESULT_ERROR_IO_COMMUNICATION					= (-100);
	public static final int RESULT_ERROR_TIMEOUT							= (-101);
	public static final int RESULT_ERROR_NOT_PAIRED							= (-102);
    /**
     * API is not connected
     */
	public static final int	RESULT_ERROR_NOT_CONNECTED						= (-103);
	public static final int RESULT_ERROR_ALREADY_CONNECTED					= (-104);
	public static final int	RESULT_ERROR_INVALID_RESPONSE					= (-150);
	public static final int RESULT_ERROR_BUFFER_SIZE						= (-151);
    /**
     * Invalid input argument
     */
	public static final int	RESULT_ERROR_PARAMETER							= (-152);
    /**
    * Terminal was locked due to numerous tampering attempts.
    * Return value when TID does not match registered TID
    */
	public static final int	RESULT_ERROR_TERMINAL_LOCKED					= (-153);
	/**
	 * Has no case in RBA_API.ErrorMapping, so it maps to unmapped_error.
	 */
	public static final int RESULT_ERROR_PARAMETER_LEN						= (-154);
	public static final int	RESULT_ERROR_MEMORY								= (-200);
	public static final int	RESULT_ERROR_FILE_OPERATION						= (-201);
	public static final int RESULT_ERROR_JVM                                = (-250);
	/**
	 * Reserved by ProcessMessage. It also has no ErrorMapping case and maps to unmapped_error.
	 */
	public static final int	RESULT_FORSE_UNSOLICITED_MSG					= (-1000);

}
