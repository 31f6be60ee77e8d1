/*
 * Callback that receives each CFDP end-of-data message as it arrives.
 */
package cmd.acmd_share;

public interface ICFDPEndOfDataMessageObserver
{
    public void CFDPEndOfDataMessageReceived(CFDPEndOfDataMessage cfdpEndOfDataMessage);
}
