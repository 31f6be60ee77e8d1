/*
 * Lets CFDP MIB result observers register, with a boolean result, and unregister.
 */
package cmd.acmd_share;

public interface ICFDPMibResultMessageProvider
{
    public boolean RegisterCFDPMibResultMessageObserver(ICFDPMibResultMessageObserver observer);
    
    public void UnregisterCFDPMibResultMessageObserver(ICFDPMibResultMessageObserver observer);
}
