/*
 * Change notifications for monitor data, one no-argument method per field, covering transmitter,
 * exciter, CLTU counts, SLE identifiers, carrier frequency and more. Because no value is passed,
 * an observer learns only which field changed and reads the current value elsewhere. An
 * implementer must define all forty-one methods, even for fields it ignores.
 */
package cmd.acmd_share;

public interface IMonitorDataObserver
{
	public void LastMonitorDataUpdateTimeChanged();
	public void TransmittingAntennaIdChanged();
	public void LowPowerTransmitterIdChanged();
	public void LowPowerTransmitterBeamStateChanged();
	public void LowPowerTransmitterPowerChanged();
	public void LowPowerTransmitterInUseChanged();
	public void AbortSourceStateChanged();
	public void ExciterCommandModulationStateChanged();
	public void FrontEndMonitoringStatusCodeChanged();
	public void FrontEndMonitoringStatusQualifierChanged();
	public void TransmitterMonitoringStatusCodeChanged();
	public void TransmitterMonitoringStatusQualifierChanged();
	public void TransmitterOutputStateChanged();
	/**
	 * CLTUsRadiatedChanged is distinct from the aborted, accepted and expired CLTU count callbacks
	 * further down.
	 */
	public void CLTUsRadiatedChanged();
	public void CalculatedCommandCarrierSuppressionChanged();
	public void RadiationDataRateChanged();
	public void CLTULoadFailureReasonChanged();
	public void CMGCommandModulationModeChanged();
	public void CMGLossOfReferenceSignalReasonChanged();
	public void TCTErrorReasonChanged();
	public void CMGSignalVerificationFailureReasonChanged();
	public void CMGToCCCommunicationTimeoutReasonChanged();
	public void ModIndexChanged();
	public void SLEInitiatorIdChanged();
	public void SLEProviderIdChanged();
	public void UplinkCarrierFrequencyChanged();
	public void CLTUsAbortedChanged();
	public void CLTUsAcceptedChanged();
	public void CLTUsExpiredChanged();
	public void SubsystemVersionIdChanged();
	public void SubsystemConfiguredSpacecraftChanged();
	public void CMGRadiationStatusChanged();
	public void ServiceTableFileNameChanged();
	public void ServiceInstanceIdChanged();
	public void ConfigurationSetNameChanged();
	/**
	 * The D3 callbacks are separate methods from the like-named ones above, so
	 * UplinkCarrierFrequencyChanged and UplinkCarrierFrequencyD3Changed each need their own
	 * handling.
	 */
	public void UplinkCarrierFrequencyD3Changed();
	public void TransmitterNameD3Changed();
	public void TransmitterBeamSettingD3Changed();
	public void TransmitterPowerOutputD3Changed(); 
	public void TransmitterStateD3Changed(); 
	public void BandDesignationChanged(); 
}
