package cmd.acmd_share;

/**
 * Implemented by classes that handle each DOMQueryRequestMessage passed to them.
 */
public interface IDOMQueryRequestMessageObserver
{
	/**
	 * Handles a DOM Query Request message.
	 *
	 * @param domQueryRequestMessage The DOM Query Request message to
	 * process.
	 */
	public void DOMQueryRequestMessageReceived(DOMQueryRequestMessage domQueryRequestMessage);
}
