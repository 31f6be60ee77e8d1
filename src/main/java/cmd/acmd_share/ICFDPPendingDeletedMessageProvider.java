/*
 * Lets CFDP pending-deleted message observers register, with a boolean result, and unregister
 * them.
 */
package cmd.acmd_share;

public interface ICFDPPendingDeletedMessageProvider
{
    public boolean RegisterCFDPPendingDeletedMessageObserver(ICFDPPendingDeletedMessageObserver observer);
    
    public void UnregisterCFDPPendingDeletedMessageObserver(ICFDPPendingDeletedMessageObserver observer);
}
