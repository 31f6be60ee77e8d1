package cmd.acmd_share;

/**
 *
 * <P>Title: IHeartbeatMessageProvider</P>
 *
 * <P>Description: Interface that must be implemented by classes capable of
 * generating heartbeat messages. </P>
 *
 */
public interface IHeartbeatMessageProvider
{
	/**
	 * Registers the observer to be notified when a message container
	 * with contained heartbeat messages is received.
	 *
	 * @param heartbeatMessageObserver The observer to
	 * register.
	 * @return		boolean
	 */
	public boolean RegisterHeartbeatMessageObserver(IHeartbeatMessageObserver heartbeatMessageObserver);

	/**
	 * Unregisters a ACMD heartbeat message observer.
	 *
	 * @param heartbeatMessageObserver The heartbeat message observer to
	 * unregister.
	 */
	public void UnregisterHeartbeatMessageObserver(IHeartbeatMessageObserver heartbeatMessageObserver);
}
