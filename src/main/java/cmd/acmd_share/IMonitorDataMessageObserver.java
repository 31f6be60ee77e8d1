/*
 * Callback receiving each monitor data message delivered to this observer.
 */
package cmd.acmd_share;

/**
 *
 * <P>Title: IMonitorDataMessageObserver </P>
 *
 */
public interface IMonitorDataMessageObserver
{
	public void MonitorDataMessageReceived(MonitorDataMessage monitorDataMessage);
}
