package cmd.acmd_share;

/**
 * Implemented by classes that handle each DOMResultMessage passed to them.
 */
public interface IDOMResultMessageObserver
{
	/**
	 * Handles a DOM Result Message.
	 *
	 * @param domResultMessage The DOM Result Message to
	 * process.
	 */
	public void DOMResultMessageReceived(DOMResultMessage domResultMessage);
}
