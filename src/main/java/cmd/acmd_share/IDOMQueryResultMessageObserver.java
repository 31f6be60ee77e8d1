package cmd.acmd_share;

/**
 * Implemented by classes that handle each DOMQueryResultMessage passed to them.
 */
public interface IDOMQueryResultMessageObserver
{
	/**
	 * Handles a DOM Query Result Message.
	 *
	 * @param domQueryResultMessage The DOM Query Result Message to
	 * process.
	 */
	public void DOMQueryResultMessageReceived(DOMQueryResultMessage domQueryResultMessage);
}
