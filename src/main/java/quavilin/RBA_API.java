package quavilin;

/**
 * This class is a static class providing access to 
 * internal SDK functions using established secure session 
 * with RBA.
 */
public class RBA_API
{
	/**
	 * Static, so one handler serves the whole process and each SetMessageCallBack call replaces
	 * the last. It is null until the first call.
	 */
	private static EventHandlerInterface eventHandler;
    /**
     * A null handle makes LogOutCallBack drop log lines silently.
     */
    private static LogTraceInterface lt_handle = null;

	public enum connection_status
	{
		DISCONNECTED,
		CONNECTED
	}

	public enum LOG_LEVEL
	{
		LTL_NONE,
		LTL_ERROR,
		LTL_WARNING,
		LTL_INFO,
		LTL_TRACE,
		LTL_DEBUG
	}

    /**
     * Produced only by ErrorMapping. no_bytes_available has no integer case there, so it is never
     * returned.
     */
    public enum error_code
    {
        no_error  		     ,
        error         		 ,
        not_available  		 ,
        unsupported          ,
        not_initialized      ,
        io_communication     ,
        timeout              ,
        no_paired            ,
        not_connected        ,
        already_connected    ,
        no_bytes_available   ,
        invalide_response    ,
        buffer_size          ,
        parameter            ,
        terminal_locked      ,
        memmory              ,
        file_operation       ,
        jvm                  ,
        unmapped_error
    }

    /**
     * The integer codes live in the two AttributeMapping methods, not in the ordinals. Keep those
     * methods in step when adding a constant.
     */
    public enum attribute_code
    {
        SSL_ROOT_CERTIFICATE_FILE,
        SSL_CERTIFICATE_FILE_1   ,
        SSL_CERTIFICATE_FILE_2   ,
        SSL_CERTIFICATE_FILE_3   ,
        SSL_CERTIFICATE_FILE_4   ,
        SSL_LOCAL_CERTIFICATE_FILE,
        SSL_PRIVATE_KEY_FILE,
        UNMAPPED_ATTRIBUTE

    }
	
	/**
	 * Must run before any native call. loadLibrary throws UnsatisfiedLinkError when a library is
	 * missing.
	 */
	public static int QUAVILIN_Initialize(boolean mobility) throws UnsatisfiedLinkError
	{
		if (mobility)
		{
			// Loaded before QUAVILIN so it is already present when QUAVILIN loads. Keep this order.
			System.loadLibrary("gnustl_shared");
			System.loadLibrary("QUAVILIN");
		}
		else
		{
			System.loadLibrary("QUAVILIN");
		}
	    return QUAVILIN_Initialize();
	}

	private static native int QUAVILIN_Initialize() throws UnsatisfiedLinkError ;
	public static native int QUAVILIN_Shutdown() throws UnsatisfiedLinkError;

	/**
	 * function to retrieve any SDK variables
	 * @param id: variable id
	 * @see Particular variable IDs from ParamConstantsList.class
	 * @return Full param string
	 * @throws UnsatisfiedLinkError
	 * @see RBA_API#GetParam
	 */
	public static StringBuilder GetMutableParam(int id) throws UnsatisfiedLinkError
	{
		// Starts empty, so a failed Get_Param returns an empty builder rather than null.
		StringBuilder out_data = new StringBuilder();
	    // The status call must come first: Get_Param_String is read only after Get_Param reports
	    // success.
	    int retValue = Get_Param(id);
		if (retValue >= ErrorCodes.RESULT_SUCCESS)
		{
			out_data = out_data.append(Get_Param_String());
		}
		return out_data;
	}
    /**
     * function to retrieve any SDK variables
     * @param id: variable id
     * @see Particular variable IDs from ParamConstantsList.class
     * @return Full param string
     * @throws UnsatisfiedLinkError
     */
	public static String GetParam(int id) throws UnsatisfiedLinkError
	{
		// An error and an empty value both give "", so callers needing the code must call
		// Get_Param through other means or check elsewhere.
		return GetMutableParam(id).toString();
	}

	private static native int Get_Param(int id) throws UnsatisfiedLinkError;
	private static native String Get_Param_String() throws UnsatisfiedLinkError;

	/**
	 * function to modify any SDK variables
	 * @param id: variable id
	 * @param value: variable new value
	 * @see Particular variable IDs from ParamConstantsList.class
	 * @return value 0 if work properly, error code otherwise 
	 * @throws UnsatisfiedLinkError
	 */
	public static native int SetParam(int id, String value) throws UnsatisfiedLinkError;

	/**
	 * function to modify any SDK variables / Private Use Only
	 * @param id: variable id
	 * @param value: concatenates value passed to current SDK variable
	 * @see Particular variable IDs from ParamConstantsList.class
	 * @return value 0 if work properly, error code otherwise 
	 * @throws UnsatisfiedLinkError
	 */
	public static native int AddParam(int id, String value) throws UnsatisfiedLinkError;

	/**
	 * function to resetting any SDK variables
	 * @param id: variable id
	 * @see Particular variable IDs from ParamConstantsList.class
	 * @return value 0 if work properly, error code otherwise 
	 * @throws UnsatisfiedLinkError
	 */
	public static native int ResetParam(int id) throws UnsatisfiedLinkError;

	/**
	 * function to get connection status
	 * @return connection_status value CONNECTED if connected, DISCONNECTED otherwise
	 * @throws UnsatisfiedLinkError
	 */
	public static connection_status GetConnectionStatus() throws UnsatisfiedLinkError
	{
	    connection_status result = connection_status.DISCONNECTED;
	    int status = Get_Connection_Status();
	    // Only 0 counts as disconnected. Any other value, including a negative error code, reports
	    // CONNECTED.
	    if (status == 0)
	    {
	    	result =  connection_status.DISCONNECTED;
	    }
	    else
	    {
	    	result =  connection_status.CONNECTED;
	    }
	    return result;
	}
    private static native int Get_Connection_Status() throws UnsatisfiedLinkError;

    /**
     * function to get values for SDK attributes
     * @param id: attribute id
     * @see Particular attribute IDs from AttributeCodes.class
     * @param out_data: output parameter to get string with attribute current value
     * @return error code
     * @throws UnsatisfiedLinkError
     */
    public static int GetAttribute(int id, StringBuilder out_data) throws UnsatisfiedLinkError {
	    // Cleared first, so text from an earlier call never survives a failed one. A null out_data
	    // throws NullPointerException here.
	    out_data.delete(0, out_data.length());
	    int retValue = Get_Attribute(id);
	    if (retValue >= ErrorCodes.RESULT_SUCCESS)
	    {
	    	out_data.append(Get_Attribute_String());
	    }
	    // The native status is returned unchanged, including positive values.
	    return retValue;
	}
	private static native int Get_Attribute(int id) throws UnsatisfiedLinkError;
	private static native String Get_Attribute_String() throws UnsatisfiedLinkError;

	/**
	 * function to set values for SDK attributes
	 * @param id: attribute id
	 * @see Particular attribute IDs from AttributeCodes.class
	 * @param value: attribute new value
	 * @return error code
	 * @throws UnsatisfiedLinkError
	 */
	public static native int SetAttribute(int id, String value) throws UnsatisfiedLinkError;

	/**
	 * function to open connection to RBA (using communication parameters passed to SDK using SetParam() function) 
	 * @param com_settings - structure holding communication settings
	 * @return error code
	 * @throws UnsatisfiedLinkError
	 */
	public static native int Connect(Comm_Settings com_settings) throws UnsatisfiedLinkError;

	/**
	 * function to close connection to RBA
	 * @return error code
	 * @throws UnsatisfiedLinkError
	 */

	public static native int Disconnect() throws UnsatisfiedLinkError;

	/**
	 * function to set communication timeouts for established connection
	 * @param comm_timeout - structure holding communication timeouts
	 * @return error code
	 * @throws UnsatisfiedLinkError
	 */
	public static native int SetCommTimeouts(Comm_Timeout comm_timeout) throws UnsatisfiedLinkError;

	/**
	 * function to get SDK version / release info
	 * @return Release version
	 * @throws UnsatisfiedLinkError
	 */
	public static native String GetVersion() throws UnsatisfiedLinkError;

	/**
	 * This call queries the pin pad to determine if there are messages waiting to be read.
	 * @param timeoutSecs - How long the the API blocks before returning to the calling application.
	 * @return -
	 * RESULT_SUCCESS:                   Message is received and read properly. MsgId and MsgText - proper values;
	 * RESULT_ERROR_NOT_CONNECTED:       SDK is not connected to the RBA;
	 * RESULT_ERROR_TIMEOUT:             Message is not received from RBA or it is corrupted at all;
	 * RESULT_ERROR_IO_COMMUNICATION:    IO error - reinitialize connection;
	 * RESULT_FORSE_UNSOLICITED_MSG:     Reserved, ignore it.
	 * @throws UnsatisfiedLinkError
	 */
	public static native int ProcessMessage(int timeoutSecs) throws UnsatisfiedLinkError;

	public static int SetMessageCallBack(EventHandlerInterface MsgCallBackHandler) throws UnsatisfiedLinkError
	{
		int result = ErrorCodes.RESULT_FORSE_UNSOLICITED_MSG;
        // Stored before the native registration so the handler is in place before any message can
        // be delivered.
        eventHandler = MsgCallBackHandler;
		result = SetMessageCallBack();
		return result;
	}
	/**
	 * Not called from Java in this class. Renaming it or changing its signature would break any
	 * native code that looks it up by name.
	 */
	private static void InvokeEventHandler(int MsgId)
	{
		// Throws NullPointerException if a message arrives before SetMessageCallBack has stored a
		// handler.
		eventHandler.PinPadMessageCallBack(MsgId);
	}
	private static native int SetMessageCallBack() ;

    /**
     * Converts an ErrorCodes value to error_code. Codes without a case, such as -154, -1000 or any
     * positive number, give unmapped_error.
     */
    public static error_code ErrorMapping(int error)
    {
        error_code result = error_code.no_error;
        switch (error)
        {
            case ErrorCodes.RESULT_SUCCESS:
            {
                result = error_code.no_error;
                break;
            }
            case ErrorCodes.RESULT_ERROR:
            {
                result = error_code.error;
                break;
            }
            case ErrorCodes.RESULT_ERROR_NOT_AVAILABLE:
            {
                result = error_code.not_available;
                break;
            }
            case ErrorCodes.RESULT_ERROR_UNSUPPORTED:
            {
                result = error_code.unsupported;
                break;
            }
            case ErrorCodes.RESULT_ERROR_NOT_INITIALIZED:
            {
                result = error_code.not_initialized;
                break;
            }
            case ErrorCodes.RESULT_ERROR_IO_COMMUNICATION:
            {
                result = error_code.io_communication;
                break;
            }
            case ErrorCodes.RESULT_ERROR_TIMEOUT:
            {
                result = error_code.timeout;
                break;
            }
            case ErrorCodes.RESULT_ERROR_NOT_PAIRED:
            {
                result = error_code.no_paired;
                break;
            }
            case  ErrorCodes.RESULT_ERROR_NOT_CONNECTED:
            {
                result = error_code.not_connected;
                break;
            }
            case ErrorCodes.RESULT_ERROR_ALREADY_CONNECTED:
            {
                result = error_code.already_connected;
                break;
            }
            case ErrorCodes.RESULT_ERROR_INVALID_RESPONSE:
            {
                result = error_code.invalide_response;
                break;
            }
            case ErrorCodes.RESULT_ERROR_BUFFER_SIZE:
            {
                result = error_code.buffer_size;
                break;
            }
            case  ErrorCodes.RESULT_ERROR_PARAMETER:
            {
                result = error_code.parameter;
                break;
            }
            case ErrorCodes.RESULT_ERROR_TERMINAL_LOCKED:
            {
                result = error_code.terminal_locked;
                break;
            }
            case ErrorCodes.RESULT_ERROR_MEMORY:
            {
                result = error_code.memmory;
                break;
            }
            case ErrorCodes.RESULT_ERROR_FILE_OPERATION:
            {
                result = error_code.file_operation;
                break;
            }
            case ErrorCodes.RESULT_ERROR_JVM:
            {
                result = error_code.jvm;
                break;
            }
            default:
            {
                result = error_code.unmapped_error;
                break;
            }
        }
        return result;
    }

    /**
     * Only 0 to 6 map to an attribute. The mobility and SDK codes 7 to 9, and ATTRIBUTE_LAST (10),
     * give UNMAPPED_ATTRIBUTE.
     */
    public static attribute_code AttributeMappingInt2Attr(int id)
    {
        attribute_code result = attribute_code.UNMAPPED_ATTRIBUTE;
        switch (id)
        {
            case 0:
            {
                result = attribute_code.SSL_ROOT_CERTIFICATE_FILE;
                break;
            }
            case 1:
            {
                result = attribute_code.SSL_CERTIFICATE_FILE_1;
                break;
            }
            case 2:
            {
                result = attribute_code.SSL_CERTIFICATE_FILE_2;
                break;
            }
            case 3:
            {
                result = attribute_code.SSL_CERTIFICATE_FILE_3;
                break;
            }
            case 4:
            {
                result = attribute_code.SSL_CERTIFICATE_FILE_4;
                break;
            }
            case 5:
            {
                result = attribute_code.SSL_LOCAL_CERTIFICATE_FILE;
                break;
            }
            case 6:
            {
                result = attribute_code.SSL_PRIVATE_KEY_FILE;
                break;
            }

            default:
            {
                result = attribute_code.UNMAPPED_ATTRIBUTE;
                break;
            }
        }
        return result;
    }
    /**
     * Inverse of AttributeMappingInt2Attr. A null attrId throws NullPointerException at the
     * switch.
     */
    public static int AttributeMappingAttr2Int(attribute_code attrId)
    {
        int result = -1;
        switch (attrId)
        {
            case SSL_ROOT_CERTIFICATE_FILE:
            {
                result = 0;
                break;
            }
            case SSL_CERTIFICATE_FILE_1:
            {
                result = 1;
                break;
            }
            case SSL_CERTIFICATE_FILE_2:
            {
                result = 2;
                break;
            }
            case SSL_CERTIFICATE_FILE_3:
            {
                result = 3;
                break;
            }
            case SSL_CERTIFICATE_FILE_4:
            {
                result = 4;
                break;
            }
            case SSL_LOCAL_CERTIFICATE_FILE:
            {
                result = 5;
                break;
            }
            case SSL_PRIVATE_KEY_FILE:
            {
                result = 6;
                break;
            }

            // Reached only by UNMAPPED_ATTRIBUTE. -1 is not an attribute code and equals
            // ErrorCodes.RESULT_ERROR.
            default:
            {
                result = -1;
                break;
            }
        }
        return result;
    }
	public static void SetLogCallBack(LogTraceInterface log_handle) throws UnsatisfiedLinkError
	{
	    // Stored before native registration so log lines sent during or after it reach the new
	    // handle. Passing null turns logging output off.
	    lt_handle = log_handle;
		SetLogCallBack();
	}

	private static native void  SetLogCallBack() throws UnsatisfiedLinkError;

	/**
	 * Not called from Java in this class. Its name and String parameter must stay as they are for
	 * any native caller.
	 */
	private static void LogOutCallBack(String LOut)
	{
		if (lt_handle != null)
		{
			lt_handle.Log(LOut);
		}
	}

	public static void SetDefaultLogLevel(LOG_LEVEL level) throws UnsatisfiedLinkError
	{
		SetDefaultLogLevel(MapLogValue(level));
	}
	private static native void  SetDefaultLogLevel(int LLevel) throws UnsatisfiedLinkError;
    
	public static int SetModuleLogLevel(String moduleN, LOG_LEVEL level) throws UnsatisfiedLinkError
	{
		return SetModuleLogLevel(moduleN, MapLogValue(level));
	}
	private static native int   SetModuleLogLevel(String moduleN, int intLLevel) throws UnsatisfiedLinkError;
    
	public static int LogOut(String modName,LOG_LEVEL Level, String lData) throws UnsatisfiedLinkError
	{
		return LogOut(modName, MapLogValue(Level), lData);
	}
    private static native int LogOut(String modName,int intLLevel, String lData) throws UnsatisfiedLinkError;

    /**
     * Each level maps to its ordinal minus one, for example LTL_INFO (ordinal 3) gives 2. LTL_NONE
     * gives -1. A null level throws NullPointerException.
     */
    private static int MapLogValue(LOG_LEVEL level)
    {
    	int logValue = ErrorCodes.RESULT_ERROR;
    	switch(level)
    	{
    	case LTL_NONE:
    		logValue = ErrorCodes.RESULT_ERROR;
    		break;
    	case LTL_ERROR:
    		logValue = 0;
    		break;
    	case LTL_WARNING:
    		logValue = 1;
    		break;
    	case LTL_INFO:
    		logValue = 2;
    		break;
    	case LTL_TRACE:
    		logValue = 3;
    		break;
    	case LTL_DEBUG:
    		logValue = 4;
    		break;
    	}

    	return logValue;
    }
}
