/*
 * Registers, with a boolean result, and unregisters observers of FDM event messages.
 */
package cmd.acmd_share;

public interface IFDMEventMessageProvider
{
	public boolean RegisterFDMEventMessageObserver(IFDMEventMessageObserver fdmEventMessageObserver);
	public void UnregisterFDMEventMessageObserver(IFDMEventMessageObserver fdmEventMessageObserver);
}
