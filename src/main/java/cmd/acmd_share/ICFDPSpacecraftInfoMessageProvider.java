/*
 * Provider side of spacecraft info delivery: observers register, getting a boolean back, and later
 * unregister.
 */
package cmd.acmd_share;

public interface ICFDPSpacecraftInfoMessageProvider
{
	public boolean RegisterCFDPSpacecraftInfoMessageObserver(ICFDPSpacecraftInfoMessageObserver cfdpSpacecraftInfoMessageObserver);
	public void UnregisterCFDPSpacecraftInfoMessageObserver(ICFDPSpacecraftInfoMessageObserver cfdpSpacecraftInfoMessageObserver);
}
