package cmd.acmd_share;

/**
 *
 * <P>Title: IHeartbeatMessageObserver</P>
 *
 * <P>Description: Interface that must be implemented by the observers who
 * process the ACMD heartbeats. </P>
 *
 */
public interface IHeartbeatMessageObserver
{
	/**
	 * Called with each HeartbeatMessage that an IHeartbeatMessageProvider passes on.
	 */
	public void HeartbeatMessageReceived(HeartbeatMessage heartbeatMessage);
}
