/*
 * Subscribe and unsubscribe point for bit-rate table change observers; registration returns a
 * boolean.
 */
package cmd.acmd_share;

public interface IBitRateTableChangedProvider 
{
    public boolean RegisterBitRateTableChangedObserver(IBitRateTableChangedObserver observer);
    
    public void UnregisterBitRateTableChangedObserver(IBitRateTableChangedObserver observer);
}
