/*
 * Callback announcing a pending method change, passing the current method as a String.
 */
package cmd.acmd_share;

public interface ITransmissionMethodObserver
{
    public abstract void TransmissionMethodChangePending (String currentTransmissionMethod );
}
