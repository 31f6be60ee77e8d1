/*
 * Adds and removes PollMessage observers; only registration reports a boolean outcome.
 */
package cmd.acmd_share;

public interface IPollMessageProvider
{
    public abstract boolean RegisterPollMessageObserver ( IPollMessageObserver pollMessageObserver );
    public abstract void UnregisterPollMessageObserver( IPollMessageObserver pollMessageObserver );

}
