/*
 * Adds and removes observers of transmission method changes. Registration reports a boolean
 * outcome, and unregistering returns nothing.
 */
package cmd.acmd_share;

public interface ITransmissionMethodProvider
{
    public abstract boolean RegisterTransmissionMethodObserver ( ITransmissionMethodObserver transmissionMethodObserver);
    public abstract void UnregisterTransmissionMethodObserver ( ITransmissionMethodObserver transmissionMethodObserver );
}
