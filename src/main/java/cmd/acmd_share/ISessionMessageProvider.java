/*
 * Adds and removes SessionMessage observers. Registration reports a boolean outcome, while
 * unregistering returns nothing.
 */
package cmd.acmd_share;

public interface ISessionMessageProvider
{
    public abstract boolean RegisterSessionMessageObserver (ISessionMessageObserver sessionMessageObserver );
    public abstract void UnregisterSessionMessageObserver( ISessionMessageObserver sessionMessageObserver );

}
