/*
 * Adds and removes RadiationResultMessage observers. Registration reports a boolean outcome, while
 * unregistering returns nothing.
 */
package cmd.acmd_share;

public interface IRadiationResultMessageProvider
{
    public abstract boolean RegisterRadiationResultMessageObserver ( IRadiationResultMessageObserver IradiationResultMessageObserver );
    public abstract void UnregisterRadiationResultMessageObserver( IRadiationResultMessageObserver IradiationResultMessageObserver );

}
