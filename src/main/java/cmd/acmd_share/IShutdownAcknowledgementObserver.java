/*
 * Callback signalling that a shutdown acknowledgement arrived; it carries no data.
 */
package cmd.acmd_share;

public interface IShutdownAcknowledgementObserver
{
    public abstract void ShutdownAcknowledgementReceived ();
}
