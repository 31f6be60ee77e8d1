/*
 * Callback that receives each CFDP MIB result message as it arrives.
 */
package cmd.acmd_share;

public interface ICFDPMibResultMessageObserver
{
    public void CFDPMibResultMessageReceived(CFDPMibResultMessage cfdpMibResultMessage);
}
