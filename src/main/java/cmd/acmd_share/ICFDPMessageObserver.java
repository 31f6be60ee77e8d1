/*
 * Generic callback that receives any message implementing the ICFDPMessage type.
 */
package cmd.acmd_share;

public interface ICFDPMessageObserver
{
    public void CFDPMessageReceived(ICFDPMessage cfdpMessage);
}
