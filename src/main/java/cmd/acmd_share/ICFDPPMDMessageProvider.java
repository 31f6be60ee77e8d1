/*
 * Lets CFDP PMD observers register, with a boolean result, and unregister.
 */
package cmd.acmd_share;

public interface ICFDPPMDMessageProvider
{
    public boolean RegisterCFDPPMDMessageObserver(ICFDPPMDMessageObserver observer);
    
    public void UnregisterCFDPPMDMessageObserver(ICFDPPMDMessageObserver observer);
}
