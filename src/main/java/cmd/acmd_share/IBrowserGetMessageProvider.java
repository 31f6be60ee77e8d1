/*
 * Lets browser get message observers register, with a boolean result, and unregister.
 */
package cmd.acmd_share;

public interface IBrowserGetMessageProvider
{
    public boolean RegisterBrowserGetMessageObserver(IBrowserGetMessageObserver observer);
    
    public void UnregisterBrowserGetMessageObserver(IBrowserGetMessageObserver observer);
}
