/*
 * Lets NackMessage observers register and unregister. Only registration reports its outcome, as a
 * boolean; unregistering returns nothing.
 */
package cmd.acmd_share;

public interface INegativeAcknowledgementMessageProvider
{
    public abstract boolean RegisterNegativeAcknowledgementMessageObserver ( INegativeAcknowledgementMessageObserver negativeAcknowledgementMessageObserver );
    public abstract void UnregisterNegativeAcknowledgementMessageObserver( INegativeAcknowledgementMessageObserver negativeAcknowledgementMessageObserver );

}
