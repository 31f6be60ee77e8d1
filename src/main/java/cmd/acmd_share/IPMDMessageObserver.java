/*
 * Callback through which a provider hands a PMDMessage to an observer.
 */
package cmd.acmd_share;

public interface IPMDMessageObserver
{
    public abstract void PMDMessageReceived ( PMDMessage pmdMessage );
}
