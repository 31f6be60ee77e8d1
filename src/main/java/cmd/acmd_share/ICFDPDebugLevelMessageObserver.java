/*
 * Callback that receives each CFDP debug level message as it arrives.
 */
package cmd.acmd_share;

public interface ICFDPDebugLevelMessageObserver
{
    public void CFDPDebugLevelMessageReceived(CFDPDebugLevelMessage cfdpDebugLevelMessage);
}
