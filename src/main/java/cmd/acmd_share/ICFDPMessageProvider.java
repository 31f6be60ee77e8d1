/*
 * Lets generic CFDP message observers register, with a boolean result, and unregister.
 */
package cmd.acmd_share;

public interface ICFDPMessageProvider
{
    public boolean RegisterCFDPMessageObserver(ICFDPMessageObserver observer);
    
    public void UnregisterCFDPMessageObserver(ICFDPMessageObserver observer);
}
