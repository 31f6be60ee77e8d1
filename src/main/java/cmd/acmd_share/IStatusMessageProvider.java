/*
 * Adds and removes StatusMessage observers. Registration reports a boolean outcome, while
 * unregistering returns nothing.
 */
package cmd.acmd_share;

public interface IStatusMessageProvider
{
    public abstract boolean RegisterStatusMessageObserver ( IStatusMessageObserver statusMessageObserver );
    public abstract void UnregisterStatusMessageObserver( IStatusMessageObserver statusMessageObserver );

}
