package quavilin;

/**
 * Log handle, implemented by the application and given to RBA_API.SetLogCallBack; each log line
 * the SDK writes reaches it through Log.
 */
public interface LogTraceInterface {
  public void Log(String logLine);
}
