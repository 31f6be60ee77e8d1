/*
 * Lets CFDP end-of-data observers register, with a boolean result, and unregister.
 */
package cmd.acmd_share;

public interface ICFDPEndOfDataMessageProvider
{
    public boolean RegisterCFDPEndOfDataMessageObserver(ICFDPEndOfDataMessageObserver observer);
    
    public void UnregisterCFDPEndOfDataMessageObserver(ICFDPEndOfDataMessageObserver observer);
}
