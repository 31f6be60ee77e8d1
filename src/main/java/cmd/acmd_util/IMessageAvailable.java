package cmd.acmd_util;

/**
 * An interface which nodes which would like to be informed when messages are available should implement. 
 */
public interface IMessageAvailable {
	/**
	 * This method is invoked when a message is received.
	 * @param message The message which is available.
	 */
	public void MessageAvailable(String message);
}
