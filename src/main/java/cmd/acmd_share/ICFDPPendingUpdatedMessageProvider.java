/*
 * Lets CFDP pending-updated message observers register, with a boolean result, and unregister
 * them.
 */
package cmd.acmd_share;

public interface ICFDPPendingUpdatedMessageProvider
{
    public boolean RegisterCFDPPendingUpdatedMessageObserver(ICFDPPendingUpdatedMessageObserver observer);
    
    public void UnregisterCFDPPendingUpdatedMessageObserver(ICFDPPendingUpdatedMessageObserver observer);
}
