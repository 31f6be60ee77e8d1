/*
 * Registers, with a boolean result, and unregisters observers of FDM view messages.
 */
package cmd.acmd_share;

public interface IFDMViewMessageProvider
{
	public boolean RegisterFDMViewMessageObserver(IFDMViewMessageObserver fdmViewMessageObserver);

	public void UnregisterFDMViewMessageObserver(IFDMViewMessageObserver fdmViewMessageObserver);
}
