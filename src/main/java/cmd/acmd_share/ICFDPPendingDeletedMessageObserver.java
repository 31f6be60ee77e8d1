/*
 * Callback that receives each CFDP pending-deleted message as it arrives.
 */
package cmd.acmd_share;

public interface ICFDPPendingDeletedMessageObserver
{
    public void CFDPPendingDeletedMessageReceived(CFDPPendingDeletedMessage cfdpPendingDeletedMessage);
}
