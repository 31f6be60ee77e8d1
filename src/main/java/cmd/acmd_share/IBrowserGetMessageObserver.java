/*
 * Callback that receives each browser get message as it arrives.
 */
package cmd.acmd_share;

public interface IBrowserGetMessageObserver
{
    public void BrowserGetMessageReceived(BrowserGetMessage browserGetMessage);
}
