/*
 * Declares only registration of shutdown acknowledgement observers, with a boolean outcome.
 */
package cmd.acmd_share;

public interface IShutdownAcknowledgementProvider
{
    public abstract boolean RegisterShutdownAcknowledgementObserver ( IShutdownAcknowledgementObserver shutdownAcknowledgementObserver );
   
}
