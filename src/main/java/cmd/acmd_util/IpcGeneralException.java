package cmd.acmd_util;

/**
 * IPC client exception.
 */
public class IpcGeneralException extends java.lang.Exception {
	/**
     * Creates a new exception with a detailed message.
     *
     * @param detailedMsg	a detailed errror message.
     */
	public IpcGeneralException(String detailedMsg) {
		// Only the message is kept; connectToServer wraps failures by message alone.
		super(detailedMsg);
	}
}
