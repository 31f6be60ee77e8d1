/*
 * Adds and removes RadiationTypeMessage observers. Registration reports a boolean outcome, and
 * unregistering returns nothing.
 */
package cmd.acmd_share;

public interface IRadiationTypeMessageProvider
{
    public abstract boolean RegisterRadiationTypeMessageObserver ( IRadiationTypeMessageObserver iradiationTypeMessageObserver );
    public abstract void UnregisterRadiationTypeMessageObserver( IRadiationTypeMessageObserver iradiationTypeMessageObserver );

}
