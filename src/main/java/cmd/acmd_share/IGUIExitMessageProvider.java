/*
 * Registers, with a boolean result, and unregisters observers of GUI exit messages.
 */
package cmd.acmd_share;

public interface IGUIExitMessageProvider
{
	public boolean RegisterGUIExitMessageObserver(IGUIExitMessageObserver messageObserver);
	public void UnregisterGUIExitMessageObserver(IGUIExitMessageObserver messageObserver);
}
