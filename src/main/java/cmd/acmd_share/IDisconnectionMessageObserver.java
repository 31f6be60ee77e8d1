package cmd.acmd_share;

/**
 * Implemented by classes that process the DisconnectionMessages passed to them.
 */
public interface IDisconnectionMessageObserver
{
	/**
	 * Processes a disconnection message.
	 *
	 * @param disconnectionMessage The DisconnectionMessage to process.
	 */
	public void DisconnectionMessageReceived(DisconnectionMessage
		disconnectionMessage);
}
