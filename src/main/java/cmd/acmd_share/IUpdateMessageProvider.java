/*
 * Adds and removes UpdateMessage observers. Registration reports a boolean outcome, while
 * unregistering returns nothing.
 */
package cmd.acmd_share;

public interface IUpdateMessageProvider
{
    public abstract boolean RegisterUpdateMessageObserver(IUpdateMessageObserver updateMessageObserver );
    public abstract void UnregisterUpdateMessageObserver( IUpdateMessageObserver updateMessageObserver );

}
