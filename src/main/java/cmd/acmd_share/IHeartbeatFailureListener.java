package cmd.acmd_share;

/**
 * The failed monitor is passed as a plain Object, so listeners must cast it.
 */
public interface IHeartbeatFailureListener
{
	/**
	 * Notifies the listener that a heartbeat failure has occurred.
	 *
	 * @param monitor The monitor which failed.
	 */
	public void HeartbeatFailureEncountered(Object monitor);
}
