/*
 * Callback through which a provider hands a PollMessage to an observer.
 */
package cmd.acmd_share;

public interface IPollMessageObserver
{
    public abstract void PollMessageReceived ( PollMessage pollMessage );
}
