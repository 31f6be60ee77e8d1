/*
 * Lets CFDP pending-added message observers register, with a boolean result, and unregister.
 */
package cmd.acmd_share;

public interface ICFDPPendingAddedMessageProvider
{
    public boolean RegisterCFDPPendingAddedMessageObserver(ICFDPPendingAddedMessageObserver observer);
    
    public void UnregisterCFDPPendingAddedMessageObserver(ICFDPPendingAddedMessageObserver observer);
}
