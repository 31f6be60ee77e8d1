/*
 * Callback that receives each CFDP PDU count message as it arrives.
 */
package cmd.acmd_share;

public interface ICFDPPduCountMessageObserver
{
    public void CFDPPduCountMessageReceived(CFDPPduCountMessage cfdpPduCountMessage);
}
