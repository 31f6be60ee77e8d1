/*
 * Lets CFDP poll observers register, with a boolean result, and unregister.
 */
package cmd.acmd_share;

public interface ICFDPPollMessageProvider
{
    public boolean RegisterCFDPPollMessageObserver(ICFDPPollMessageObserver observer);
    
    public void UnregisterCFDPPollMessageObserver(ICFDPPollMessageObserver observer);
}
