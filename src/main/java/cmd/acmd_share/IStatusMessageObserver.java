/*
 * Callback through which a provider hands a StatusMessage to an observer.
 */
package cmd.acmd_share;

public interface IStatusMessageObserver
{
    public abstract void StatusMessageReceived ( StatusMessage statusMessage );
}
