package cmd.acmd_util;

/** IIpcDataWrapper defines a set of methods for
 * wrapping data for IPC communications.
 */

public interface IIpcDataWrapper {

	/** return the prefix to be sent before the outgoing-data,
	 * this can be null if no message is to be sent.
	 */
	public String getWrapperPrefix(String outgoingData);

	/** return the suffix to be sent after the outgoing-data,
	 * this can be null if no message is to be sent.
	 */
	public String getWrapperSuffix(String outgoingData);

}
