/*
 * Callback through which a provider hands a SessionMessage to an observer.
 */
package cmd.acmd_share;

public interface ISessionMessageObserver
{
    public abstract void SessionMessageReceived ( SessionMessage sessionMessage );
}
