/*
 * Callback an implementer receives for each delivered CFDP shutdown message.
 */
package cmd.acmd_share;

public interface ICFDPShutdownMessageObserver
{
	public void CFDPShutdownMessageReceived(CFDPShutdownMessage cfdpShutdownMessage);
}
