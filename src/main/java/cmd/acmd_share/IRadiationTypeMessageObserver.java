/*
 * Callback through which a provider hands a RadiationTypeMessage to an observer.
 */
package cmd.acmd_share;

public interface IRadiationTypeMessageObserver
{
    public abstract void RadiationTypeMessageReceived ( RadiationTypeMessage radiationTypeMessage );
}
