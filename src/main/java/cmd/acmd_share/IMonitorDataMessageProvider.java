/*
 * Registers and unregisters monitor data message observers; registering returns a boolean,
 * unregistering returns nothing.
 */
package cmd.acmd_share;

/**
 *
 * <P>Title: IMonitorDataMessageProvider </P>
 *
 *
 */
public interface IMonitorDataMessageProvider
{
	public boolean RegisterMonitorDataMessageObserver(IMonitorDataMessageObserver monitorDataMessageObserver);
	public void UnregisterMonitorDataMessageObserver(IMonitorDataMessageObserver monitorDataMessageObserver);
}
