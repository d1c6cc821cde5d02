package quavilin;

/**
 * 
 * Interface for event handlers, implemented by the application
 *
 */
public interface EventHandlerInterface {
  /**
   * Invoked through RBA_API.InvokeEventHandler with the id of each pin pad message.
   */
  public void PinPadMessageCallBack(int MsgId);
}
