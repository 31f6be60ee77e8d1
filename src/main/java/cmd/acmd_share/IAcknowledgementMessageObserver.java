/*
 * Callback for objects notified when an acknowledgement message arrives.
 */
package cmd.acmd_share;

public interface IAcknowledgementMessageObserver
{
    public void AcknowledgementMessageReceived(AckMessage ackMessage);
}
