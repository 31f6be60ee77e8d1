/*
 * Callback that receives each CFDP PMD message as it arrives.
 */
package cmd.acmd_share;

public interface ICFDPPMDMessageObserver
{
    public void CFDPPMDMessageReceived(CFDPPMDMessage cfdpPmdMessage);
}
