/*
 * Callback invoked with each delivered CFDP spacecraft info message.
 */
package cmd.acmd_share;

public interface ICFDPSpacecraftInfoMessageObserver
{
	public void CFDPSpacecraftInfoMessageReceived(CFDPSpacecraftInfoMessage cfdpSpacecraftInfoMessage);
}
