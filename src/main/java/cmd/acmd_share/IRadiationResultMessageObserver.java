/*
 * Callback through which a provider hands a RadiationResultMessage to an observer.
 */
package cmd.acmd_share;

public interface IRadiationResultMessageObserver
{
    public abstract void RadiationResultMessageReceived ( RadiationResultMessage radiationResultMessage );
}
