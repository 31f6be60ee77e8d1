/*
 * Lets observers of CFDP radiation type messages register, with a boolean result, and unregister.
 */
package cmd.acmd_share;

public interface ICFDPRadiationTypeMessageProvider
{
	public boolean RegisterCFDPRadiationTypeMessageObserver(ICFDPRadiationTypeMessageObserver cfdpRadiationTypeMessageObserver);
	public void UnregisterCFDPRadiationTypeMessageObserver(ICFDPRadiationTypeMessageObserver cfdpRadiationTypeMessageObserver);
}
