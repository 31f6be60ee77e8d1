/*
 * Lets CFDP debug level message observers register, with a boolean result, and unregister.
 */
package cmd.acmd_share;

public interface ICFDPDebugLevelMessageProvider
{
    public boolean RegisterCFDPDebugLevelMessageObserver(ICFDPDebugLevelMessageObserver observer);
    
    public void UnregisterCFDPDebugLevelMessageObserver(ICFDPDebugLevelMessageObserver observer);
}
