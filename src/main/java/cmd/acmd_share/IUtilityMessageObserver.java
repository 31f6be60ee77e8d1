/*
 * Callback through which a provider hands a UtilityMessage to an observer.
 */
package cmd.acmd_share;

public interface IUtilityMessageObserver
{
    public abstract void UtilityMessageReceived ( UtilityMessage utilityMessage );
}
