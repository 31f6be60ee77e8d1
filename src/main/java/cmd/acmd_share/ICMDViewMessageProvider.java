/*
 * Registers, with a boolean result, and unregisters observers that receive CMD view messages.
 */
package cmd.acmd_share;

public interface ICMDViewMessageProvider
{
	public boolean RegisterCMDViewMessageObserver(ICMDViewMessageObserver cmdViewMessageObserver);
	public void UnregisterCMDViewMessageObserver(ICMDViewMessageObserver cmdViewMessageObserver);
}
