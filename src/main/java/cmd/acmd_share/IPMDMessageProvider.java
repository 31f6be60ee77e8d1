/*
 * Adds and removes PMDMessage observers; only registration reports a boolean outcome.
 */
package cmd.acmd_share;

public interface IPMDMessageProvider
{
    public abstract boolean RegisterPMDMessageObserver ( IPMDMessageObserver pmdMessageObserver );
    public abstract void UnregisterPMDMessageObserver( IPMDMessageObserver pmdMessageObserver );

}
