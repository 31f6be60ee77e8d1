/*
 * Callback fired when the bit-rate table has changed, carrying no details.
 */
package cmd.acmd_share;

public interface IBitRateTableChangedObserver {

    public void BitRateTableChanged();
}
