/*
 * Callback that receives each CFDP pending-updated message as it arrives.
 */
package cmd.acmd_share;

public interface ICFDPPendingUpdatedMessageObserver
{
    public void CFDPPendingUpdatedMessageReceived(CFDPPendingUpdatedMessage cfdpPendingUpdatedMessage);
}
