/*
 * Adds and removes UtilityMessage observers. Registration reports a boolean outcome, while
 * unregistering returns nothing.
 */
package cmd.acmd_share;

public interface IUtilityMessageProvider
{
    public abstract boolean RegisterUtilityMessageObserver ( IUtilityMessageObserver iutilityMessageObserver );
    public abstract void UnregisterUtilityMessageObserver ( IUtilityMessageObserver iutilityMessageObserver );

}
