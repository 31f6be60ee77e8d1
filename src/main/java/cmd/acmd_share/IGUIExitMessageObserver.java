/*
 * Callback receiving each GUI exit message sent to this observer.
 */
package cmd.acmd_share;

public interface IGUIExitMessageObserver
{
	public void GUIExitMessageReceived(GUIExitMessage guiExitMessage);
}
