package quavilin;

/**
 *This class is used in SetCommTimeouts() function to provide timeout values for entire session.
 * @see RBA_API#SetCommTimeouts
 */
public class Comm_Timeout {
	/**
	 * All three values are read together by SetCommTimeouts and apply to the whole session.
	 */
	public int connectTimeOut;
	public int sendTimeOut;
	public int receiveTimeOut;
}
