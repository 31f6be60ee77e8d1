/*
 * Callback through which a provider hands an UpdateMessage to an observer.
 */
package cmd.acmd_share;

public interface IUpdateMessageObserver
{
    public abstract void UpdateMessageReceived ( UpdateMessage updateMessage );
}
