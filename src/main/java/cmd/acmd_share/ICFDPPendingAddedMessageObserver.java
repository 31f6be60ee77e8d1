/*
 * Callback that receives each CFDP pending-added message as it arrives.
 */
package cmd.acmd_share;

public interface ICFDPPendingAddedMessageObserver
{
    public void CFDPPendingAddedMessageReceived(CFDPPendingAddedMessage cfdpPendingAddedMessage);
}
