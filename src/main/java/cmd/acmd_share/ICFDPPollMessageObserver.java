/*
 * Callback that receives each CFDP poll message as it arrives.
 */
package cmd.acmd_share;

public interface ICFDPPollMessageObserver
{
    public void CFDPPollMessageReceived(CFDPPollMessage cfdpPollMessage);
}
