package cmd.acmd_share;

/**
 * Implemented by classes that process the EventMessages passed to them.
 */
public interface IEventMessageObserver
{
	/**
	 * Processes an event message.
	 *
	 * @param eventMessage The EventMessage to process.
	 */
	public void EventMessageReceived(EventMessage eventMessage);
}
