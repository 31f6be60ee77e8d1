package cmd.acmd_share;

/**
 *
 * <P>Title: Interface IHeartbeatFailureNotifier </P>
 *
 * <P>Description: Interface that must be implemented by classes which will inform through
 * a listener that a hearbeat failure has occurred. </P>
 *
 */
public interface IHeartbeatFailureNotifier
{
	/**
	 * Registers the listener to be notified of heartbeat failures.
	 *
	 * @param listener The IHeartbeatFailureListener.
	 */
	public void RegisterHeartbeatFailureListener(IHeartbeatFailureListener listener);

	/**
	 * Unregisters a listener from being notified of heartbeat failures.
	 *
	 * @param listener The IHeartbeatFailureListener.
	 */
	public void  UnregisterHeartbeatFailureListener(IHeartbeatFailureListener listener);
}
