/*
 * Callback that receives each CFDP pending list message as it arrives.
 */
package cmd.acmd_share;

public interface ICFDPPendingListMessageObserver
{
    public void CFDPPendingListMessageReceived(CFDPPendingListMessage cfdpPendingListMessage);
}
