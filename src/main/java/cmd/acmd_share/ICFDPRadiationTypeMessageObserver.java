/*
 * Callback that receives each CFDP radiation type message as it arrives.
 */
package cmd.acmd_share;

public interface ICFDPRadiationTypeMessageObserver
{
    public void CFDPRadiationTypeMessageReceived(CFDPRadiationTypeMessage cfdpRadiationTypeMessage);
}
