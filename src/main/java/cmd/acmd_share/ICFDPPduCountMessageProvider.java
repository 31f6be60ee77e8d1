/*
 * Lets CFDP PDU count observers register, with a boolean result, and unregister.
 */
package cmd.acmd_share;

public interface ICFDPPduCountMessageProvider
{
    public boolean RegisterCFDPPduCountMessageObserver(ICFDPPduCountMessageObserver observer);
    
    public void UnregisterCFDPPduCountMessageObserver(ICFDPPduCountMessageObserver observer);
}
