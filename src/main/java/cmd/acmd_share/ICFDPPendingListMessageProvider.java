/*
 * Lets CFDP pending list message observers register, with a boolean result, and unregister.
 */
package cmd.acmd_share;

public interface ICFDPPendingListMessageProvider
{
    public boolean RegisterCFDPPendingListMessageObserver(ICFDPPendingListMessageObserver observer);
    
    public void UnregisterCFDPPendingListMessageObserver(ICFDPPendingListMessageObserver observer);
}
