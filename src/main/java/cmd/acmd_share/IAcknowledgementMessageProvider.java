/*
 * Lets acknowledgement observers subscribe and unsubscribe; registration reports its outcome as a
 * boolean.
 */
package cmd.acmd_share;

public interface IAcknowledgementMessageProvider
{
    public boolean RegisterAcknowledgementMessageObserver(IAcknowledgementMessageObserver observer);
    
    public void UnregisterAcknowledgementMessageObserver(IAcknowledgementMessageObserver observer);
}
