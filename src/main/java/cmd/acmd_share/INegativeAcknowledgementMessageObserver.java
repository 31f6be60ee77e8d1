/*
 * Callback through which a provider hands a NackMessage to an observer.
 */
package cmd.acmd_share;

public interface INegativeAcknowledgementMessageObserver
{
    public abstract void NegativeAcknowledgementMessageReceived ( NackMessage negativeAcknowledgementMessage );
}
