/*
 * Lets browser get result message observers register, with a boolean result, and unregister.
 */
package cmd.acmd_share;

public interface IBrowserGetResultMessageProvider
{
    public boolean RegisterBrowserGetResultMessageObserver(IBrowserGetResultMessageObserver observer);
    
    public void UnregisterBrowserGetResultMessageObserver(IBrowserGetResultMessageObserver observer);
}
