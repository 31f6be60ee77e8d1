/*
 * Callback that receives each browser get result message as it arrives.
 */
package cmd.acmd_share;

public interface IBrowserGetResultMessageObserver
{
    public void BrowserGetResultMessageReceived(BrowserGetResultMessage browserGetResultMessage);
}
