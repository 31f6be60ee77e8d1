package cmd.acmd_share;

/**
 * Implemented by classes that process the ConnectionMessages passed to them.
 */
public interface IConnectionMessageObserver
{
	/**
	 * Processes a connection message.
	 *
	 * @param connectionMessage The ConnectionMessage to process.
	 */
	public void ConnectionMessageReceived(ConnectionMessage connectionMessage);
}
