/*
 * Adds and removes QueryMessage observers; only registration reports a boolean outcome.
 */
package cmd.acmd_share;

public interface IQueryMessageProvider
{
    public abstract boolean RegisterQueryMessageObserver (IQueryMessageObserver queryMessageObserver );
    public abstract void UnregisterQueryMessageObserver( IQueryMessageObserver queryMessageObserver );

}
