/*
 * Keeps the latest value of 41 monitor items and calls the observers registered for an item each
 * time that item is set. Data comes in two ways. MonitorDataMessageReceived accepts a whole
 * message only if its timestamp is newer than the stored update time, then sends each field that
 * is not "na" through the matching setter. UpdateMonitorDataItem maps one "M-" id to one setter.
 * Every setter follows the same path: store a copy under syncObject_, release that lock, then call
 * the item's observers in registration order on the caller's thread. Reset sends "unavailable"
 * through every setter, so it also notifies every list.
 */
package cmd.acmd_share;

import java.util.Vector;

/**
 * Holds the latest value of each monitor item as a trimmed string, next to its own list of
 * observers. Values arrive either as whole MonitorDataMessage objects through
 * MonitorDataMessageReceived or one at a time through UpdateMonitorDataItem. Every value starts
 * as, and is reset to, "unavailable". Three kinds of lock are used: syncObject_ guards every stored
 * value, each observer Vector is locked on itself for registration and notification, and
 * messageSyncObject_ lets only one message be checked and applied at a time. No method holds
 * syncObject_ and an observer Vector at once.
 */
public class MonitorDataProviderMTSafe implements IMonitorDataProvider,
		IMonitorDataMessageObserver
{

	/**
	 * Timestamp of the last message accepted by MonitorDataMessageReceived, or "unavailable". It
	 * is the only item with no id in UpdateMonitorDataItem, and its value decides whether the next
	 * message is applied at all.
	 */
	private String           lastUpdateTime_;
	/**
	 * Each observer list is a raw Vector of IMonitorDataObserver, cast back when notifying, and
	 * each list is also its own lock. Registration never filters duplicates, so an observer added
	 * twice is called twice per change.
	 */
	private Vector           lastUpdateTimeObservers_;
	private String           transmittingAntennaId_;
	private Vector           transmittingAntennaIdObservers_;
	/**
	 * lowPowerTransmitterId_, lowPowerTransmitterBeam_ and lowPowerTransmitterPower_ are filled
	 * from a message only through lowPowerTXInUseChanged, which copies them from one of three
	 * transmitter slots.
	 */
	private String           lowPowerTransmitterId_;
	private Vector           lowPowerTransmitterIdObservers_;
	private String           lowPowerTransmitterBeam_;
	private Vector           lowPowerTransmitterBeamObservers_;
	private String           lowPowerTransmitterPower_;
	private Vector           lowPowerTransmitterPowerObservers_;
	/**
	 * Slot selector for the three fields above; on the message path only "1", "2" or "3" make
	 * those fields change.
	 */
	private String           lowPowerTransmitterInUse_;
	private Vector           lowPowerTransmitterInUseObservers_;
	/**
	 * abortSource_ and exciterCommandModulation_ are the two values whose setters store input
	 * without trimming it.
	 */
	private String           abortSource_;
	private Vector           abortSourceObservers_;
	private String           exciterCommandModulation_;
	private Vector           exciterCommandModulationObservers_;
	private String           frontEndMonitoringStatusCode_;
	private Vector           frontEndMonitoringStatusCodeObservers_;
	private String           frontEndMonitoringStatusQualifier_;
	private Vector           frontEndMonitoringStatusQualifierObservers_;
	private String           transmitterMonitoringStatusCode_;
	private Vector           transmitterMonitoringStatusCodeObservers_;
	private String           transmitterMonitoringStatusQualifier_;
	private Vector           transmitterMonitoringStatusQualifierObservers_;
	private String           transmitterOutputState_;
	private Vector           transmitterOutputStateObservers_;
	private String           cltusRadiated_;
	private Vector           cltusRadiatedObservers_;
	private String           calculatedCommandCarrierSuppression_;
	private Vector           calculatedCommandCarrierSuppressionObservers_;
	private String           radiationDataRate_;
	private Vector           radiationDataRateObservers_;
	private String           cltuLoadFailureReason_;
	private Vector           cltuLoadFailureReasonObservers_;
	private String           cmgCommandModulationMode_;
	private Vector           cmgCommandModulationModeObservers_;
	private String           referenceSignalLoss_;
	private Vector           referenceSignalLossObservers_;
	private String           tctErrorReason_;
	private Vector           tctErrorReasonObservers_;
	private String           cmgSignalVerificationFailureReason_;
	private Vector           cmgSignalVerificationFailureReasonObservers_;
	private String           cmgToCCCommunicationTimeoutReason_;
	private Vector           cmgToCCCommunicationTimeoutReasonObservers_;
	private String           modIndex_;
	private Vector           modIndexObservers_;
	private String           sleInitiatorId_;
	private Vector           sleInitiatorIdObservers_;
	private String           sleProviderId_;
	private Vector           sleProviderIdObservers_;
	private String           uplinkCarrierFrequency_;
	private Vector           uplinkCarrierFrequencyObservers_;
	private String           cltusAborted_;
	private Vector           cltusAbortedObservers_;
	private String           cltusAccepted_;
	private Vector           cltusAcceptedObservers_;
	private String           cltusExpired_;
	private Vector           cltusExpiredObservers_;
	private String           subsystemVersionId_;
	private Vector           subsystemVersionIdObservers_;
	private String           subsystemConfiguredSpacecraft_;
	private Vector           subsystemConfiguredSpacecraftObservers_;
	private String           cmgRadiationStatus_;
	private Vector           cmgRadiationStatusObservers_;
	private String           serviceTableFileName_;
	private Vector           serviceTableFileNameObservers_;
	private String           serviceInstanceId_;
	private Vector           serviceInstanceIdObservers_;
	private String           configurationSetName_;
	private Vector           configurationSetNameObservers_;
	private String           uplinkCarrierFrequencyD3_;
	private Vector           uplinkCarrierFrequencyD3Observers_;
	private String           transmitterNameD3_;
	private Vector           transmitterNameD3Observers_;
	private String           transmitterBeamSettingD3_;
	private Vector           transmitterBeamSettingD3Observers_;
	private String           transmitterPowerOutputD3_;
	private Vector           transmitterPowerOutputD3Observers_;
	private String           transmitterStateD3_;
	private Vector           transmitterStateD3Observers_;
	private String           bandDesignation_;
	private Vector           bandDesignationObservers_;

	/**
	 * Source of MonitorDataMessage callbacks, kept after SetMonitorDataMessageProvider subscribes
	 * this object to it.
	 */
	private IMonitorDataMessageProvider monitorDataMessageProvider_;
	/**
	 * Guards reads and writes of all 41 value fields. It is created in init, so every getter and
	 * setter depends on the constructor having run. No observer callback is made while it is held,
	 * which lets observers call getters freely.
	 */
	private Object                      syncObject_;
	/**
	 * Serializes MonitorDataMessageReceived so the timestamp check and the applied fields of one
	 * message are never interleaved with those of another.
	 */
	private final Object                messageSyncObject_ = new Object();


	//**********************************************************************
	//
	//		Constructor and Initialization Methods
	//
	//**********************************************************************
	//
	//
	//**********************************************************************

	public MonitorDataProviderMTSafe()
	{
		// init must run first: it creates syncObject_ and every observer Vector, and getters,
		// setters and register methods would throw NullPointerException without them.
		init();
	}

	/**
	 * Stores the provider and subscribes this object, after which the provider drives
	 * MonitorDataMessageReceived. A null provider is still stored, then the register call throws
	 * NullPointerException.
	 */
	public void SetMonitorDataMessageProvider(IMonitorDataMessageProvider monitorDataMessageProvider ) {
		monitorDataMessageProvider_ = monitorDataMessageProvider;
		monitorDataMessageProvider_.RegisterMonitorDataMessageObserver(this);
	}
	
	/**
	 * Runs on whatever thread the provider delivers on. Any field equal to "na", in any letter
	 * case, is skipped, so the value stored from an earlier message or from UpdateMonitorDataItem
	 * stays. Any other value, even an empty string, replaces it. Each message getter used here
	 * must return non-null, since equalsIgnoreCase is called on its result.
	 */
	public void MonitorDataMessageReceived(MonitorDataMessage message)
	{
		// this is just to prevent old messages from replacing
		// new data that was received out of order
		synchronized (messageSyncObject_) {
		// A stored time of "unavailable" (at start or after Reset) lets any message through.
		// Otherwise the message is applied only when TimeUtilityMethods reports its timestamp as
		// later than the stored one. Example: stored time T2 and a message stamped with an earlier
		// T1 means the whole message is dropped and none of its fields change. Reset and
		// UpdateMonitorDataItem do not take messageSyncObject_, so they can run between this check
		// and the setters below.
		if( GetLastMonitorDataUpdateTime().equalsIgnoreCase("unavailable") ||
		    TimeUtilityMethods.Time1LaterThanTime2(message.GetTimestamp(),GetLastMonitorDataUpdateTime()) )
		{
			// The time is stored first, so update-time observers hear of the message before any
			// field observer does, and the next message is compared against this timestamp. It is
			// stored even when every field in the message is "na".
			SetLastMonitorDataUpdateTime(message.GetTimestamp());
			
			// Fields are applied one at a time in this fixed order, each with its own
			// notification. An observer of an early field that reads a later field therefore still
			// sees the later field's previous value.
			if (!message.GetTransmittingAntennaID().equalsIgnoreCase("na")) 
				SetTransmittingAntennaId(message.GetTransmittingAntennaID());
			// The in-use value is stored and its observers notified before lowPowerTXInUseChanged
			// updates id, beam and power. An in-use observer that reads those three during its
			// callback still gets the previous values.
			if (!message.GetLowPowerTXInUse().equalsIgnoreCase("na")) {
				SetLowPowerTransmitterInUse(message.GetLowPowerTXInUse());
				lowPowerTXInUseChanged(message);
			}
			if (!message.GetAbortSource().equalsIgnoreCase("na")) 
				SetAbortSource(message.GetAbortSource());
			if (!message.GetExciterModulationMode().equalsIgnoreCase("na"))
				SetExciterCommandModulationState(message.GetExciterModulationMode());
			if (!message.GetFrontEndMonitoringStatusCode().equalsIgnoreCase("na"))
				SetFrontEndMonitoringStatusCode(message.GetFrontEndMonitoringStatusCode());
			if (!message.GetFrontEndMonitoringStatusQualifier().equalsIgnoreCase("na"))
				SetFrontEndMonitoringStatusQualifier(message.GetFrontEndMonitoringStatusQualifier());
			if (!message.GetTransmitterMonitoringStatusCode().equalsIgnoreCase("na"))
				SetTransmitterMonitoringStatusCode(message.GetTransmitterMonitoringStatusCode());
			if (!message.GetTransmitterMonitoringStatusQualifier().equalsIgnoreCase("na"))
				SetTransmitterMonitoringStatusQualifier(message.GetTransmitterMonitoringStatusQualifier());
			if (!message.GetTransmitterOutputState().equalsIgnoreCase("na"))
				SetTransmitterOutputState(message.GetTransmitterOutputState());
			// The total radiated CLTU count from the message lands in cltusRadiated_; the aborted,
			// accepted and expired counts further down go to their own items.
			if (!message.GetNumberOfTotalRadiatedCLTUs().equalsIgnoreCase("na"))
				SetCLTUsRadiated(message.GetNumberOfTotalRadiatedCLTUs());
			if (!message.GetCalculatedCommandCarrierSuppression().equalsIgnoreCase("na"))
				SetCalculatedCommandCarrierSuppression(message.GetCalculatedCommandCarrierSuppression());
			// The message's command bit rate is stored in radiationDataRate_ and reported through
			// RadiationDataRateChanged.
			if (!message.GetCommandBitRate().equalsIgnoreCase("na"))
				SetRadiationDataRate(message.GetCommandBitRate());
			if (!message.GetCLTULoadFailureReason().equalsIgnoreCase("na"))
				SetCLTULoadFailureReason(message.GetCLTULoadFailureReason());
			if (!message.GetCMGCommandModulation().equalsIgnoreCase("na"))
				SetCMGCommandModulationMode(message.GetCMGCommandModulation());
			// Stored in referenceSignalLoss_; observers receive
			// CMGLossOfReferenceSignalReasonChanged.
			if (!message.GetLossOfReferenceSignalNotification().equalsIgnoreCase("na"))
				SetLossOfReferenceSignal(message.GetLossOfReferenceSignalNotification());
			if (!message.GetTCTErrorReason().equalsIgnoreCase("na"))
				SetTCTErrorReason(message.GetTCTErrorReason());
			if (!message.GetCMGSignalVerificationFailureReason().equalsIgnoreCase("na"))
				SetCMGSignalVerificationFailureReason(message.GetCMGSignalVerificationFailureReason());
			if (!message.GetCMGToCCCommunicationTimeoutReason().equalsIgnoreCase("na"))
				SetCMGToCCCommunicationTimeoutReason(message.GetCMGToCCCommunicationTimeoutReason());
			if (!message.GetModIndex().equalsIgnoreCase("na"))
				SetModIndex(message.GetModIndex());
			// The message's initiator and responder ids become the SLE initiator id and SLE
			// provider id.
			if (!message.GetInitiatorID().equalsIgnoreCase("na"))
				SetSLEInitiatorId(message.GetInitiatorID());
			if (!message.GetResponderID().equalsIgnoreCase("na"))
				SetSLEProviderId(message.GetResponderID());
			// The exciter frequency becomes the uplink carrier frequency; the D3 exciter frequency
			// below goes to a separate item with its own observers.
			if (!message.GetExciterFrequency().equalsIgnoreCase("na"))
				SetUplinkCarrierFrequency(message.GetExciterFrequency());
			if (!message.GetNumberOfAbortedCLTUs().equalsIgnoreCase("na"))
				SetCLTUsAborted(message.GetNumberOfAbortedCLTUs());
			if (!message.GetNumberOfAcceptedCLTUs().equalsIgnoreCase("na"))
				SetCLTUsAccepted(message.GetNumberOfAcceptedCLTUs());
			if (!message.GetNumberOfExpiredCLTUs().equalsIgnoreCase("na"))
				SetCLTUsExpired(message.GetNumberOfExpiredCLTUs());
			if (!message.GetSubsystemVersionID().equalsIgnoreCase("na"))
				SetSubsystemVersionId(message.GetSubsystemVersionID());
			if (!message.GetSubsystemConfiguredSpacecraft().equalsIgnoreCase("na"))
				SetSubsystemConfiguredSpacecraft(message.GetSubsystemConfiguredSpacecraft());
			if (!message.GetCMGRadiationStatus().equalsIgnoreCase("na"))
				SetCMGRadiationStatus(message.GetCMGRadiationStatus());
			if (!message.GetServiceTableFileName().equalsIgnoreCase("na"))
				SetServiceTableFileName(message.GetServiceTableFileName());
			if (!message.GetServiceInstanceID().equalsIgnoreCase("na"))
				SetServiceInstanceId(message.GetServiceInstanceID());
			if (!message.GetConfigurationSetName().equalsIgnoreCase("na"))
				SetConfigurationSetName(message.GetConfigurationSetName());
			if (!message.GetExciterFrequencyD3().equalsIgnoreCase("na"))
				SetUplinkCarrierFrequencyD3(message.GetExciterFrequencyD3());
			if (!message.GetTransmitterNameD3().equalsIgnoreCase("na"))
				SetTransmitterNameD3(message.GetTransmitterNameD3());
			if (!message.GetTransmitterBeamSettingD3().equalsIgnoreCase("na"))
				SetTransmitterBeamSettingD3(message.GetTransmitterBeamSettingD3());
			if (!message.GetTransmitterPowerOutputD3().equalsIgnoreCase("na"))
				SetTransmitterPowerOutputD3(message.GetTransmitterPowerOutputD3());
			if (!message.GetTransmitterStateD3().equalsIgnoreCase("na"))
				SetTransmitterStateD3(message.GetTransmitterStateD3());
			if (!message.GetBandDesignation().equalsIgnoreCase("na"))
				SetBandDesignation(message.GetBandDesignation());
		}
		}
			
		return;
	}

	//**********************************************************************
	//
	//		IMonitorDataProvider Interface Methods
	//
	//**********************************************************************
	//
	//
	//**********************************************************************
	public boolean UpdateMonitorDataItem(String id, String value) {
		
		// Starts false, so an id that matches none of the 40 branches returns false and changes
		// nothing. Every setter returns true, so the result only tells whether the id was
		// recognised.
		boolean result = false;
		
		// Ids are compared ignoring case, so "m-0500" selects the same item as "M-0500". A null id
		// throws NullPointerException here. This path skips the timestamp check and
		// messageSyncObject_, so a value set here is replaced by the next accepted message that
		// carries a non-"na" value for the same item. M-0504, M-0505 and M-0509 set the three low
		// power transmitter fields directly, whatever the in-use value.
		if      (id.equalsIgnoreCase("M-0500"))
			result = SetTransmittingAntennaId(value);
		else if (id.equalsIgnoreCase("M-0504"))
			result = SetLowPowerTransmitterId(value);
		else if (id.equalsIgnoreCase("M-0505"))
			result = SetLowPowerTransmitterBeamState(value);
		else if (id.equalsIgnoreCase("M-0509"))
			result = SetLowPowerTransmitterPower(value);
		else if (id.equalsIgnoreCase("M-0543"))
			result = SetLowPowerTransmitterInUse(value);
		else if (id.equalsIgnoreCase("M-0850"))
			result = SetAbortSource(value);
		else if (id.equalsIgnoreCase("M-0851"))
			result = SetExciterCommandModulationState(value);
		else if (id.equalsIgnoreCase("M-0853"))
			result = SetFrontEndMonitoringStatusCode(value);
		else if (id.equalsIgnoreCase("M-0854"))
			result = SetFrontEndMonitoringStatusQualifier(value);
		else if (id.equalsIgnoreCase("M-0855"))
			result = SetTransmitterMonitoringStatusCode(value);
		else if (id.equalsIgnoreCase("M-0856"))
			result = SetTransmitterMonitoringStatusQualifier(value);
		else if (id.equalsIgnoreCase("M-0857"))
			result = SetTransmitterOutputState(value);
		else if (id.equalsIgnoreCase("M-0858"))
			result = SetCLTUsRadiated(value);
		else if (id.equalsIgnoreCase("M-0866"))
			result = SetCalculatedCommandCarrierSuppression(value);
		else if (id.equalsIgnoreCase("M-0867"))
			result = SetRadiationDataRate(value);
		else if (id.equalsIgnoreCase("M-0868"))
			result = SetCLTULoadFailureReason(value);
		else if (id.equalsIgnoreCase("M-0869"))
			result = SetCMGCommandModulationMode(value);
		else if (id.equalsIgnoreCase("M-0871"))
			result = SetLossOfReferenceSignal(value);
		else if (id.equalsIgnoreCase("M-0874"))
			result = SetTCTErrorReason(value);
		else if (id.equalsIgnoreCase("M-0875"))
			result = SetCMGSignalVerificationFailureReason(value);
		else if (id.equalsIgnoreCase("M-0876"))
			result = SetCMGToCCCommunicationTimeoutReason(value);
		else if (id.equalsIgnoreCase("M-0877"))
			result = SetModIndex(value);
		else if (id.equalsIgnoreCase("M-0882"))
			result = SetSLEInitiatorId(value);
		else if (id.equalsIgnoreCase("M-0883"))
			result = SetSLEProviderId(value);
		else if (id.equalsIgnoreCase("M-0885"))
			result = SetUplinkCarrierFrequency(value);
		else if (id.equalsIgnoreCase("M-0886"))
			result = SetCLTUsAborted(value);
		else if (id.equalsIgnoreCase("M-0887"))
			result = SetCLTUsAccepted(value);
		else if (id.equalsIgnoreCase("M-0888"))
			result = SetCLTUsExpired(value);
		else if (id.equalsIgnoreCase("M-0969"))
			result = SetSubsystemVersionId(value);
		else if (id.equalsIgnoreCase("M-0974"))
			result = SetSubsystemConfiguredSpacecraft(value);
		else if (id.equalsIgnoreCase("M-1017"))
			result = SetCMGRadiationStatus(value);
		else if (id.equalsIgnoreCase("M-1018"))
			result = SetServiceTableFileName(value);
		else if (id.equalsIgnoreCase("M-1019"))
			result = SetServiceInstanceId(value);
		else if (id.equalsIgnoreCase("M-1021"))
			result = SetConfigurationSetName(value);
		else if (id.equalsIgnoreCase("M-1049"))
			result = SetUplinkCarrierFrequencyD3(value);
		else if (id.equalsIgnoreCase("M-1065"))
			result = SetTransmitterNameD3(value);
		else if (id.equalsIgnoreCase("M-1066"))
			result = SetTransmitterBeamSettingD3(value);
		else if (id.equalsIgnoreCase("M-1067"))
			result = SetTransmitterPowerOutputD3(value);
		else if (id.equalsIgnoreCase("M-1068"))
			result = SetTransmitterStateD3(value);
		else if (id.equalsIgnoreCase("M-1076"))
			result = SetBandDesignation(value);
		
		return result;
	}


	/**************************************************************************
	 * Reset
	 *
	 *
	 *************************************************************************/
	public void Reset()
	{
		// Clearing the update time first reopens the check in MonitorDataMessageReceived, so the
		// next message is accepted whatever its timestamp. Each of the 41 setters notifies its own
		// list, so an observer gets one callback for each list it is on. Observer lists are left
		// as they are. A message applied on another thread during Reset can leave some items new
		// and others "unavailable", since each setter locks separately.
		SetLastMonitorDataUpdateTime("unavailable");		
		SetTransmittingAntennaId("unavailable");
		SetLowPowerTransmitterId("unavailable");
		SetLowPowerTransmitterBeamState("unavailable");
		SetLowPowerTransmitterPower("unavailable");
		SetLowPowerTransmitterInUse("unavailable");
		SetAbortSource("unavailable");
		SetExciterCommandModulationState("unavailable");
		SetFrontEndMonitoringStatusCode("unavailable");
		SetFrontEndMonitoringStatusQualifier("unavailable");
		SetTransmitterMonitoringStatusCode("unavailable");
		SetTransmitterMonitoringStatusQualifier("unavailable");
		SetTransmitterOutputState("unavailable");
		SetCLTUsRadiated("unavailable");
		SetCalculatedCommandCarrierSuppression("unavailable");
		SetRadiationDataRate("unavailable");
		SetCLTULoadFailureReason("unavailable");
		SetCMGCommandModulationMode("unavailable");
		SetLossOfReferenceSignal("unavailable");
		SetTCTErrorReason("unavailable");
		SetCMGSignalVerificationFailureReason("unavailable");
		SetCMGToCCCommunicationTimeoutReason("unavailable");
		SetModIndex("unavailable");
		SetSLEInitiatorId("unavailable");
		SetSLEProviderId("unavailable");
		SetUplinkCarrierFrequency("unavailable");
		SetCLTUsAborted("unavailable");
		SetCLTUsAccepted("unavailable");
		SetCLTUsExpired("unavailable");
		SetSubsystemVersionId("unavailable");
		SetSubsystemConfiguredSpacecraft("unavailable");
		SetCMGRadiationStatus("unavailable");
		SetServiceTableFileName("unavailable");
		SetServiceInstanceId("unavailable");
		SetConfigurationSetName("unavailable");
		SetUplinkCarrierFrequencyD3("unavailable");
		SetTransmitterNameD3("unavailable");
		SetTransmitterBeamSettingD3("unavailable");
		SetTransmitterPowerOutputD3("unavailable");
		SetTransmitterStateD3("unavailable");
		SetBandDesignation("unavailable");
		
		return;
	}

	
	//**********************************************************************
	//
	//		Data Update Time
	//
	//
	//**********************************************************************

	public boolean RegisterUpdateTimeObserver(IMonitorDataObserver observer)
	{
		// Locks only this list, so registration waits while a notification on the same list is in
		// progress.
		synchronized (lastUpdateTimeObservers_)
		{
			lastUpdateTimeObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Callbacks run on the thread that called the setter while this list's lock is held. A slow
	 * observer delays that caller and holds up registration on this list until it returns.
	 */
	public void NotifyObserversOfUpdateTimeStateChange()
	{
		synchronized (lastUpdateTimeObservers_)
		{
			// size() is read again on every pass. An observer that registers on this same list
			// from inside its callback, on the same thread, gets the reentrant lock at once and is
			// also called in this pass.
			for (int i = 0; i < lastUpdateTimeObservers_.size(); i++)
			{
				((IMonitorDataObserver) lastUpdateTimeObservers_.elementAt(i)).LastMonitorDataUpdateTimeChanged();
			}
		}

		return;
	}



	/**
	 * Returns a new copy made under syncObject_; MonitorDataMessageReceived reads it up to twice
	 * for its order check.
	 */
	public String GetLastMonitorDataUpdateTime()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(lastUpdateTime_);
		}

		return value;
	}


	/**
	 * trim() runs inside the lock, so a null value throws NullPointerException before the field
	 * changes, and no observer is called. Observers are notified after syncObject_ is released, so
	 * by the time one calls a getter another thread may already have stored a newer value.
	 */
	public boolean SetLastMonitorDataUpdateTime(String value)
	{
		synchronized (syncObject_)
		{
			lastUpdateTime_ = new String(value.trim());
		}

		NotifyObserversOfUpdateTimeStateChange();

		return true;
	}

	
	//**********************************************************************
	//
	//		Transmitting Antenna ID State
	//
	//
	//**********************************************************************

	public boolean RegisterTransmittingAntennaIdObserver(IMonitorDataObserver observer)
	{
		// Observers added here receive TransmittingAntennaIdChanged. The same observer object may
		// also be on other items' lists.
		synchronized (transmittingAntennaIdObservers_)
		{
			transmittingAntennaIdObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Observers are called in the order they registered. An exception thrown by one ends the loop,
	 * so later observers miss this change, and the exception reaches the setter's caller.
	 */
	public void NotifyObserversOfTransmittingAntennaIdStateChange()
	{
		synchronized (transmittingAntennaIdObservers_)
		{
			for (int i = 0; i < transmittingAntennaIdObservers_.size(); i++)
			{
				((IMonitorDataObserver) transmittingAntennaIdObservers_.elementAt(i)).TransmittingAntennaIdChanged();
			}
		}

		return;
	}


	/**
	 * Taking syncObject_ makes the value last stored by any thread visible to this reader.
	 */
	public String GetTransmittingAntennaId()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(transmittingAntennaId_);
		}

		return value;
	}


	/**
	 * Fed from GetTransmittingAntennaID of an accepted message or from id M-0500. Leading and
	 * trailing blanks are removed, so " 12 " is stored as "12".
	 */
	public boolean SetTransmittingAntennaId(String value)
	{
		synchronized (syncObject_)
		{
			transmittingAntennaId_ = new String(value.trim());
		}

		NotifyObserversOfTransmittingAntennaIdStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Low Power Transmitter Id State
	//
	//
	//**********************************************************************

	public boolean RegisterLowPowerTransmitterIdObserver(IMonitorDataObserver observer)
	{
		// Subscribes only to id changes; in-use, beam and power each keep their own list.
		synchronized (lowPowerTransmitterIdObservers_)
		{
			lowPowerTransmitterIdObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Runs once for every SetLowPowerTransmitterId call, even when the new value equals the old
	 * one, because no setter compares values.
	 */
	public void NotifyObserversOfLowPowerTransmitterIdStateChange()
	{
		synchronized (lowPowerTransmitterIdObservers_)
		{
			for (int i = 0; i < lowPowerTransmitterIdObservers_.size(); i++)
			{
				((IMonitorDataObserver) lowPowerTransmitterIdObservers_.elementAt(i)).LowPowerTransmitterIdChanged();
			}
		}

		return;
	}


	/**
	 * Holds the id from whichever slot lowPowerTXInUseChanged last chose, or the last value set
	 * through M-0504.
	 */
	public String GetLowPowerTransmitterId()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(lowPowerTransmitterId_);
		}

		return value;
	}


	/**
	 * Called by lowPowerTXInUseChanged with the slot 1, 2 or 3 id from a message, or by
	 * UpdateMonitorDataItem for M-0504.
	 */
	public boolean SetLowPowerTransmitterId(String value)
	{
		synchronized (syncObject_)
		{
			lowPowerTransmitterId_ = new String(value.trim());
		}

		NotifyObserversOfLowPowerTransmitterIdStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Low Power Transmitter Beam State
	//
	//
	//**********************************************************************

	public boolean RegisterLowPowerTransmitterBeamObserver(IMonitorDataObserver observer)
	{
		// Although the method name has no "State", this fills lowPowerTransmitterBeamObservers_,
		// whose callback is LowPowerTransmitterBeamStateChanged.
		synchronized (lowPowerTransmitterBeamObservers_)
		{
			lowPowerTransmitterBeamObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Notified after SetLowPowerTransmitterId's observers when a message selects a slot, since
	 * lowPowerTXInUseChanged sets id, then beam, then power.
	 */
	public void NotifyObserversOfLowPowerTransmitterBeamStateChange()
	{
		synchronized (lowPowerTransmitterBeamObservers_)
		{
			for (int i = 0; i < lowPowerTransmitterBeamObservers_.size(); i++)
			{
				((IMonitorDataObserver) lowPowerTransmitterBeamObservers_.elementAt(i)).LowPowerTransmitterBeamStateChanged();
			}
		}

		return;
	}


	/**
	 * Stays "unavailable" until a message with in-use 1, 2 or 3 or an M-0505 update arrives.
	 */
	public String GetLowPowerTransmitterBeamState()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(lowPowerTransmitterBeam_);
		}

		return value;
	}


	/**
	 * On the lowPowerTXInUseChanged path the message value comes in as delivered, so the "na"
	 * filter of MonitorDataMessageReceived does not protect it.
	 */
	public boolean SetLowPowerTransmitterBeamState(String value)
	{
		synchronized (syncObject_)
		{
			lowPowerTransmitterBeam_ = new String(value.trim());
		}

		NotifyObserversOfLowPowerTransmitterBeamStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Low Power Transmitter Power State
	//
	//
	//**********************************************************************

	public boolean RegisterLowPowerTransmitterPowerObserver(IMonitorDataObserver observer)
	{
		// Registration for power changes; these observers are the last of the three slot lists
		// notified when a message selects a slot.
		synchronized (lowPowerTransmitterPowerObservers_)
		{
			lowPowerTransmitterPowerObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Each call sends LowPowerTransmitterPowerChanged to every observer on this list, in list
	 * order.
	 */
	public void NotifyObserversOfLowPowerTransmitterPowerStateChange()
	{
		synchronized (lowPowerTransmitterPowerObservers_)
		{
			for (int i = 0; i < lowPowerTransmitterPowerObservers_.size(); i++)
			{
				((IMonitorDataObserver) lowPowerTransmitterPowerObservers_.elementAt(i)).LowPowerTransmitterPowerChanged();
			}
		}

		return;
	}


	/**
	 * Returns the stored text; no unit or number format is checked anywhere in this class.
	 */
	public String GetLowPowerTransmitterPower()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(lowPowerTransmitterPower_);
		}

		return value;
	}


	/**
	 * Reached from M-0509 or from the chosen slot's power getter in lowPowerTXInUseChanged;
	 * trimmed before storing.
	 */
	public boolean SetLowPowerTransmitterPower(String value)
	{
		synchronized (syncObject_)
		{
			lowPowerTransmitterPower_ = new String(value.trim());
		}

		NotifyObserversOfLowPowerTransmitterPowerStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Low Power Transmitter In Use State
	//
	//
	//**********************************************************************

	public boolean RegisterLowPowerTransmitterInUseObserver(IMonitorDataObserver observer)
	{
		// Observers here learn that the slot selection changed; they are notified before the
		// slot's id, beam and power are copied.
		synchronized (lowPowerTransmitterInUseObservers_)
		{
			lowPowerTransmitterInUseObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Runs under messageSyncObject_ when a message triggers it, so another message cannot start
	 * applying until these callbacks return.
	 */
	public void NotifyObserversOfLowPowerTransmitterInUseStateChange()
	{
		synchronized (lowPowerTransmitterInUseObservers_)
		{
			for (int i = 0; i < lowPowerTransmitterInUseObservers_.size(); i++)
			{
				((IMonitorDataObserver) lowPowerTransmitterInUseObservers_.elementAt(i)).LowPowerTransmitterInUseChanged();
			}
		}

		return;
	}


	/**
	 * Holds the trimmed in-use value; lowPowerTXInUseChanged reads the untrimmed value straight
	 * from the message.
	 */
	public String GetLowPowerTransmitterInUse()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(lowPowerTransmitterInUse_);
		}

		return value;
	}


	/**
	 * Fed from GetLowPowerTXInUse or from M-0543. Setting it through M-0543 leaves id, beam and
	 * power alone; only the message path calls lowPowerTXInUseChanged.
	 */
	public boolean SetLowPowerTransmitterInUse(String value)
	{
		synchronized (syncObject_)
		{
			lowPowerTransmitterInUse_ = new String(value.trim());
		}

		NotifyObserversOfLowPowerTransmitterInUseStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Abort Source State
	//
	//
	//**********************************************************************

	public boolean RegisterAbortSourceObserver(IMonitorDataObserver observer)
	{
		// Observers receive AbortSourceStateChanged.
		synchronized (abortSourceObservers_)
		{
			abortSourceObservers_.add(observer);
		}
		return true;
	}


	/**
	 * An exception in one callback stops the rest of this list from hearing about the change.
	 */
	public void NotifyObserversOfAbortSourceStateChange()
	{
		synchronized (abortSourceObservers_)
		{
			for (int i = 0; i < abortSourceObservers_.size(); i++)
			{
				((IMonitorDataObserver) abortSourceObservers_.elementAt(i)).AbortSourceStateChanged();
			}
		}

		return;
	}


	/**
	 * Returns the value exactly as it was given, blanks included, because this item's setter does
	 * not trim.
	 */
	public String GetAbortSource()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(abortSource_);
		}

		return value;
	}


	/**
	 * Unlike most setters here, the value is copied without trim(), so " x " stays " x ". A null
	 * value throws NullPointerException from the String constructor inside the lock, before
	 * anything changes or any observer is called.
	 */
	public boolean SetAbortSource(String value)
	{
		synchronized (syncObject_)
		{
			abortSource_ = new String(value);
		}

		NotifyObserversOfAbortSourceStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		ExciterCommandModulation State
	//
	//
	//**********************************************************************

	public boolean RegisterExciterCommandModulationObserver(IMonitorDataObserver observer)
	{
		// Observers receive ExciterCommandModulationStateChanged.
		synchronized (exciterCommandModulationObservers_)
		{
			exciterCommandModulationObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Notifications for this item come from messages (GetExciterModulationMode), from M-0851 and
	 * from Reset.
	 */
	public void NotifyObserversOfExciterCommandModulationStateChange()
	{
		synchronized (exciterCommandModulationObservers_)
		{
			for (int i = 0; i < exciterCommandModulationObservers_.size(); i++)
			{
				((IMonitorDataObserver) exciterCommandModulationObservers_.elementAt(i)).ExciterCommandModulationStateChanged();
			}
		}

		return;
	}


	/**
	 * May hold surrounding blanks, since its setter does not trim.
	 */
	public String GetExciterCommandModulationState()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(exciterCommandModulation_);
		}

		return value;
	}


	/**
	 * Also stored untrimmed; a null value throws NullPointerException in the String constructor
	 * and leaves the old value in place.
	 */
	public boolean SetExciterCommandModulationState(String value)
	{
		synchronized (syncObject_)
		{
			exciterCommandModulation_ = new String(value);
		}

		NotifyObserversOfExciterCommandModulationStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		FrontEndMonitoringStatusCode State
	//
	//
	//**********************************************************************

	public boolean RegisterFrontEndMonitoringStatusCodeObserver(IMonitorDataObserver observer)
	{
		// Observers receive FrontEndMonitoringStatusCodeChanged; the qualifier has a separate list
		// and is set just after the code when a message carries both.
		synchronized (frontEndMonitoringStatusCodeObservers_)
		{
			frontEndMonitoringStatusCodeObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Called once per set, so a message carrying both code and qualifier produces two separate
	 * rounds of callbacks.
	 */
	public void NotifyObserversOfFrontEndMonitoringStatusCodeStateChange()
	{
		synchronized (frontEndMonitoringStatusCodeObservers_)
		{
			for (int i = 0; i < frontEndMonitoringStatusCodeObservers_.size(); i++)
			{
				((IMonitorDataObserver) frontEndMonitoringStatusCodeObservers_.elementAt(i)).FrontEndMonitoringStatusCodeChanged();
			}
		}

		return;
	}


	/**
	 * Text copy of the code; no numeric parsing is done.
	 */
	public String GetFrontEndMonitoringStatusCode()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(frontEndMonitoringStatusCode_);
		}

		return value;
	}


	/**
	 * Fed from GetFrontEndMonitoringStatusCode or M-0853, trimmed before storing.
	 */
	public boolean SetFrontEndMonitoringStatusCode(String value)
	{
		synchronized (syncObject_)
		{
			frontEndMonitoringStatusCode_ = new String(value.trim());
		}

		NotifyObserversOfFrontEndMonitoringStatusCodeStateChange();

		return true;
	}
	
	//**********************************************************************
	//
	//		FrontEndMonitoringStatusQualifier State
	//
	//
	//**********************************************************************

	public boolean RegisterFrontEndMonitoringStatusQualifierObserver(IMonitorDataObserver observer)
	{
		// Observers receive FrontEndMonitoringStatusQualifierChanged.
		synchronized (frontEndMonitoringStatusQualifierObservers_)
		{
			frontEndMonitoringStatusQualifierObservers_.add(observer);
		}
		return true;
	}


	/**
	 * When both are in one message, this list is told after the code list, so these observers see
	 * the new code.
	 */
	public void NotifyObserversOfFrontEndMonitoringStatusQualifierStateChange()
	{
		synchronized (frontEndMonitoringStatusQualifierObservers_)
		{
			for (int i = 0; i < frontEndMonitoringStatusQualifierObservers_.size(); i++)
			{
				((IMonitorDataObserver) frontEndMonitoringStatusQualifierObservers_.elementAt(i)).FrontEndMonitoringStatusQualifierChanged();
			}
		}

		return;
	}


	/**
	 * Returns the trimmed qualifier copied under syncObject_.
	 */
	public String GetFrontEndMonitoringStatusQualifier()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(frontEndMonitoringStatusQualifier_);
		}

		return value;
	}


	/**
	 * Fed from GetFrontEndMonitoringStatusQualifier or M-0854.
	 */
	public boolean SetFrontEndMonitoringStatusQualifier(String value)
	{
		synchronized (syncObject_)
		{
			frontEndMonitoringStatusQualifier_ = new String(value.trim());
		}

		NotifyObserversOfFrontEndMonitoringStatusQualifierStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		TransmitterMonitoringStatusCode State
	//
	//
	//**********************************************************************

	public boolean RegisterTransmitterMonitoringStatusCodeObserver(IMonitorDataObserver observer)
	{
		// Observers receive TransmitterMonitoringStatusCodeChanged.
		synchronized (transmitterMonitoringStatusCodeObservers_)
		{
			transmitterMonitoringStatusCodeObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Runs on the caller's thread with this list locked, not syncObject_.
	 */
	public void NotifyObserversOfTransmitterMonitoringStatusCodeStateChange()
	{
		synchronized (transmitterMonitoringStatusCodeObservers_)
		{
			for (int i = 0; i < transmitterMonitoringStatusCodeObservers_.size(); i++)
			{
				((IMonitorDataObserver) transmitterMonitoringStatusCodeObservers_.elementAt(i)).TransmitterMonitoringStatusCodeChanged();
			}
		}

		return;
	}


	/**
	 * Returns the last code stored, or "unavailable" after construction or Reset.
	 */
	public String GetTransmitterMonitoringStatusCode()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(transmitterMonitoringStatusCode_);
		}

		return value;
	}


	/**
	 * Fed from GetTransmitterMonitoringStatusCode or M-0855.
	 */
	public boolean SetTransmitterMonitoringStatusCode(String value)
	{
		synchronized (syncObject_)
		{
			transmitterMonitoringStatusCode_ = new String(value.trim());
		}

		NotifyObserversOfTransmitterMonitoringStatusCodeStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		TransmitterMonitoringStatusQualifier State
	//
	//
	//**********************************************************************

	public boolean RegisterTransmitterMonitoringStatusQualifierObserver(IMonitorDataObserver observer)
	{
		// Observers receive TransmitterMonitoringStatusQualifierChanged.
		synchronized (transmitterMonitoringStatusQualifierObservers_)
		{
			transmitterMonitoringStatusQualifierObservers_.add(observer);
		}
		return true;
	}


	/**
	 * In a message this follows the transmitter code's notification, so these observers see the
	 * new code.
	 */
	public void NotifyObserversOfTransmitterMonitoringStatusQualifierStateChange()
	{
		synchronized (transmitterMonitoringStatusQualifierObservers_)
		{
			for (int i = 0; i < transmitterMonitoringStatusQualifierObservers_.size(); i++)
			{
				((IMonitorDataObserver) transmitterMonitoringStatusQualifierObservers_.elementAt(i)).TransmitterMonitoringStatusQualifierChanged();
			}
		}

		return;
	}


	/**
	 * Returns the trimmed qualifier.
	 */
	public String GetTransmitterMonitoringStatusQualifier()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(transmitterMonitoringStatusQualifier_);
		}

		return value;
	}


	/**
	 * Fed from GetTransmitterMonitoringStatusQualifier or M-0856.
	 */
	public boolean SetTransmitterMonitoringStatusQualifier(String value)
	{
		synchronized (syncObject_)
		{
			transmitterMonitoringStatusQualifier_ = new String(value.trim());
		}

		NotifyObserversOfTransmitterMonitoringStatusQualifierStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Transmitter Output State
	//
	//
	//**********************************************************************

	public boolean RegisterTransmitterOutputObserver(IMonitorDataObserver observer)
	{
		// The method name has no "State", but the list is transmitterOutputStateObservers_ and the
		// callback is TransmitterOutputStateChanged.
		synchronized (transmitterOutputStateObservers_)
		{
			transmitterOutputStateObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Callbacks go out in registration order while this list is locked.
	 */
	public void NotifyObserversOfTransmitterOutputStateChange()
	{
		synchronized (transmitterOutputStateObservers_)
		{
			for (int i = 0; i < transmitterOutputStateObservers_.size(); i++)
			{
				((IMonitorDataObserver) transmitterOutputStateObservers_.elementAt(i)).TransmitterOutputStateChanged();
			}
		}

		return;
	}


	/**
	 * Returns the trimmed output state copied under syncObject_.
	 */
	public String GetTransmitterOutputState()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(transmitterOutputState_);
		}

		return value;
	}


	/**
	 * Fed from GetTransmitterOutputState or M-0857.
	 */
	public boolean SetTransmitterOutputState(String value)
	{
		synchronized (syncObject_)
		{
			transmitterOutputState_ = new String(value.trim());
		}

		NotifyObserversOfTransmitterOutputStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Uplink Count of CLTUs Radiated State
	//
	//
	//**********************************************************************

	public boolean RegisterCLTUsRadiatedObserver(IMonitorDataObserver observer)
	{
		// Observers receive CLTUsRadiatedChanged.
		synchronized (cltusRadiatedObservers_)
		{
			cltusRadiatedObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Fires on every set, including when a message repeats the same count.
	 */
	public void NotifyObserversOfCLTUsRadiatedStateChange()
	{
		synchronized (cltusRadiatedObservers_)
		{
			for (int i = 0; i < cltusRadiatedObservers_.size(); i++)
			{
				((IMonitorDataObserver) cltusRadiatedObservers_.elementAt(i)).CLTUsRadiatedChanged();
			}
		}

		return;
	}


	/**
	 * The count is kept as text; callers needing a number must parse it and handle "unavailable".
	 */
	public String GetCLTUsRadiated()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(cltusRadiated_);
		}

		return value;
	}


	/**
	 * Fed from GetNumberOfTotalRadiatedCLTUs or M-0858. A non-numeric string is stored just the
	 * same, since nothing parses it here.
	 */
	public boolean SetCLTUsRadiated(String value)
	{
		synchronized (syncObject_)
		{
			cltusRadiated_ = new String(value.trim());
		}

		NotifyObserversOfCLTUsRadiatedStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Calculated Command Carrier Suppression State
	//
	//
	//**********************************************************************

	public boolean RegisterCalculatedCommandCarrierSuppressionObserver(IMonitorDataObserver observer)
	{
		// Observers receive CalculatedCommandCarrierSuppressionChanged.
		synchronized (calculatedCommandCarrierSuppressionObservers_)
		{
			calculatedCommandCarrierSuppressionObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Each observer on this list is called once per set, in list order.
	 */
	public void NotifyObserversOfCalculatedCommandCarrierSuppressionStateChange()
	{
		synchronized (calculatedCommandCarrierSuppressionObservers_)
		{
			for (int i = 0; i < calculatedCommandCarrierSuppressionObservers_.size(); i++)
			{
				((IMonitorDataObserver) calculatedCommandCarrierSuppressionObservers_.elementAt(i)).CalculatedCommandCarrierSuppressionChanged();
			}
		}

		return;
	}


	/**
	 * Returns the stored text as last set, trimmed.
	 */
	public String GetCalculatedCommandCarrierSuppression() 
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(calculatedCommandCarrierSuppression_);
		}

		return value;
	}


	/**
	 * Fed from GetCalculatedCommandCarrierSuppression or M-0866.
	 */
	public boolean SetCalculatedCommandCarrierSuppression(String value) 
	{
		synchronized (syncObject_)
		{
			calculatedCommandCarrierSuppression_ = new String(value.trim());
		}

		NotifyObserversOfCalculatedCommandCarrierSuppressionStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Radiation Data Rate State
	//
	//
	//**********************************************************************

	public boolean RegisterRadiationDataRateObserver(IMonitorDataObserver observer)
	{
		// Observers receive RadiationDataRateChanged.
		synchronized (radiationDataRateObservers_)
		{
			radiationDataRateObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Notified for M-0867 updates and for a message's command bit rate.
	 */
	public void NotifyObserversOfRadiationDataRateStateChange()
	{
		synchronized (radiationDataRateObservers_)
		{
			for (int i = 0; i < radiationDataRateObservers_.size(); i++)
			{
				((IMonitorDataObserver) radiationDataRateObservers_.elementAt(i)).RadiationDataRateChanged();
			}
		}

		return;
	}


	/**
	 * Returns the rate as stored text with no unit handling.
	 */
	public String GetRadiationDataRate()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(radiationDataRate_);
		}

		return value;
	}


	/**
	 * The trimmed value replaces the old one in full; there is no merging of partial values.
	 */
	public boolean SetRadiationDataRate(String value)
	{
		synchronized (syncObject_)
		{
			radiationDataRate_ = new String(value.trim());
		}

		NotifyObserversOfRadiationDataRateStateChange();

		return true;
	}
	

	//**********************************************************************
	//
	//		CLTU Load Failure Reason State
	//
	//
	//**********************************************************************

	public boolean RegisterCLTULoadFailureReasonObserver(IMonitorDataObserver observer)
	{
		// Observers receive CLTULoadFailureReasonChanged.
		synchronized (cltuLoadFailureReasonObservers_)
		{
			cltuLoadFailureReasonObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Runs after syncObject_ is released, so a callback may read any item without risk of deadlock
	 * on it.
	 */
	public void NotifyObserversOfCLTULoadFailureReasonStateChange()
	{
		synchronized (cltuLoadFailureReasonObservers_)
		{
			for (int i = 0; i < cltuLoadFailureReasonObservers_.size(); i++)
			{
				((IMonitorDataObserver) cltuLoadFailureReasonObservers_.elementAt(i)).CLTULoadFailureReasonChanged();
			}
		}

		return;
	}


	/**
	 * Returns the last reason stored; it stays until a newer non-"na" value, M-0868 or Reset
	 * replaces it.
	 */
	public String GetCLTULoadFailureReason()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(cltuLoadFailureReason_);
		}

		return value;
	}


	/**
	 * Fed from GetCLTULoadFailureReason or M-0868.
	 */
	public boolean SetCLTULoadFailureReason(String value)
	{
		synchronized (syncObject_)
		{
			cltuLoadFailureReason_ = new String(value.trim());
		}

		NotifyObserversOfCLTULoadFailureReasonStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		CMG Command Modulation Mode State
	//
	//
	//**********************************************************************

	public boolean RegisterCMGCommandModulationModeObserver(IMonitorDataObserver observer)
	{
		// Observers receive CMGCommandModulationModeChanged.
		synchronized (cmgCommandModulationModeObservers_)
		{
			cmgCommandModulationModeObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Called once per SetCMGCommandModulationMode call.
	 */
	public void NotifyObserversOfCMGCommandModulationModeStateChange()
	{
		synchronized (cmgCommandModulationModeObservers_)
		{
			for (int i = 0; i < cmgCommandModulationModeObservers_.size(); i++)
			{
				((IMonitorDataObserver) cmgCommandModulationModeObservers_.elementAt(i)).CMGCommandModulationModeChanged();
			}
		}

		return;
	}


	/**
	 * Returns the trimmed mode.
	 */
	public String GetCMGCommandModulationMode()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(cmgCommandModulationMode_);
		}

		return value;
	}


	/**
	 * Fed from GetCMGCommandModulation or M-0869.
	 */
	public boolean SetCMGCommandModulationMode(String value)
	{
		synchronized (syncObject_)
		{
			cmgCommandModulationMode_ = new String(value.trim());
		}

		NotifyObserversOfCMGCommandModulationModeStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		CMG Loss of Reference Signal Reason State
	//
	//
	//**********************************************************************

	public boolean RegisterCMGLossOfReferenceSignalReasonObserver(IMonitorDataObserver observer)
	{
		// The register name speaks of a reason, while the field is referenceSignalLossObservers_;
		// callers find it under this method name only.
		synchronized (referenceSignalLossObservers_)
		{
			referenceSignalLossObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Each observer receives CMGLossOfReferenceSignalReasonChanged.
	 */
	public void NotifyObserversOfCMGLossOfReferenceSignalReasonStateChange()
	{
		synchronized (referenceSignalLossObservers_)
		{
			for (int i = 0; i < referenceSignalLossObservers_.size(); i++)
			{
				((IMonitorDataObserver) referenceSignalLossObservers_.elementAt(i)).CMGLossOfReferenceSignalReasonChanged();
			}
		}

		return;
	}


	/**
	 * The getter and setter are named LossOfReferenceSignal, while the register and notify methods
	 * carry the CMG reason name; all four work on the same item.
	 */
	public String GetLossOfReferenceSignal()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(referenceSignalLoss_);
		}

		return value;
	}


	/**
	 * Fed from GetLossOfReferenceSignalNotification or M-0871.
	 */
	public boolean SetLossOfReferenceSignal(String value)
	{
		synchronized (syncObject_)
		{
			referenceSignalLoss_ = new String(value.trim());
		}

		NotifyObserversOfCMGLossOfReferenceSignalReasonStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		TCTErrorReason State
	//
	//
	//**********************************************************************

	public boolean RegisterTCTErrorReasonObserver(IMonitorDataObserver observer)
	{
		// Observers receive TCTErrorReasonChanged.
		synchronized (tctErrorReasonObservers_)
		{
			tctErrorReasonObservers_.add(observer);
		}
		return true;
	}


	/**
	 * A callback that throws stops the remaining observers on this list from hearing about this
	 * change.
	 */
	public void NotifyObserversOfTCTErrorReasonStateChange()
	{
		synchronized (tctErrorReasonObservers_)
		{
			for (int i = 0; i < tctErrorReasonObservers_.size(); i++)
			{
				((IMonitorDataObserver) tctErrorReasonObservers_.elementAt(i)).TCTErrorReasonChanged();
			}
		}

		return;
	}


	/**
	 * Returns the last stored reason, trimmed.
	 */
	public String GetTCTErrorReason()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(tctErrorReason_);
		}

		return value;
	}


	/**
	 * Fed from GetTCTErrorReason or M-0874.
	 */
	public boolean SetTCTErrorReason(String value)
	{
		synchronized (syncObject_)
		{
			tctErrorReason_ = new String(value.trim());
		}

		NotifyObserversOfTCTErrorReasonStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		CMG Signal Verification Failure Reason State
	//
	//
	//**********************************************************************

	public boolean RegisterCMGSignalVerificationFailureObserver(IMonitorDataObserver observer)
	{
		// Registration lands in cmgSignalVerificationFailureReasonObservers_; callbacks are
		// CMGSignalVerificationFailureReasonChanged.
		synchronized (cmgSignalVerificationFailureReasonObservers_)
		{
			cmgSignalVerificationFailureReasonObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Notified once per set, with no check that the value changed.
	 */
	public void NotifyObserversOfCMGSignalVerificationFailureStateChange()
	{
		synchronized (cmgSignalVerificationFailureReasonObservers_)
		{
			for (int i = 0; i < cmgSignalVerificationFailureReasonObservers_.size(); i++)
			{
				((IMonitorDataObserver) cmgSignalVerificationFailureReasonObservers_.elementAt(i)).CMGSignalVerificationFailureReasonChanged();
			}
		}

		return;
	}


	/**
	 * Returns the trimmed reason.
	 */
	public String GetCMGSignalVerificationFailureReason()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(cmgSignalVerificationFailureReason_);
		}

		return value;
	}


	/**
	 * Fed from GetCMGSignalVerificationFailureReason or M-0875.
	 */
	public boolean SetCMGSignalVerificationFailureReason(String value)
	{
		synchronized (syncObject_)
		{
			cmgSignalVerificationFailureReason_ = new String(value.trim());
		}

		NotifyObserversOfCMGSignalVerificationFailureStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		CMG to Command Controller Communication Timeout Reason
	//
	//
	//**********************************************************************

	public boolean RegisterCMGToCCCommunicationTimeoutObserver(IMonitorDataObserver observer)
	{
		// Registration lands in cmgToCCCommunicationTimeoutReasonObservers_.
		synchronized (cmgToCCCommunicationTimeoutReasonObservers_)
		{
			cmgToCCCommunicationTimeoutReasonObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Each observer receives CMGToCCCommunicationTimeoutReasonChanged.
	 */
	public void NotifyObserversOfCMGToCCCommunicationTimeoutStateChange()
	{
		synchronized (cmgToCCCommunicationTimeoutReasonObservers_)
		{
			for (int i = 0; i < cmgToCCCommunicationTimeoutReasonObservers_.size(); i++)
			{
				((IMonitorDataObserver) cmgToCCCommunicationTimeoutReasonObservers_.elementAt(i)).CMGToCCCommunicationTimeoutReasonChanged();
			}
		}

		return;
	}


	/**
	 * Returns the last stored reason, or "unavailable".
	 */
	public String GetCMGToCCCommunicationTimeoutReason()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(cmgToCCCommunicationTimeoutReason_);
		}

		return value;
	}


	/**
	 * Fed from GetCMGToCCCommunicationTimeoutReason or M-0876.
	 */
	public boolean SetCMGToCCCommunicationTimeoutReason(String value)
	{
		synchronized (syncObject_)
		{
			cmgToCCCommunicationTimeoutReason_ = new String(value.trim());
		}

		NotifyObserversOfCMGToCCCommunicationTimeoutStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		ModIndex State
	//
	//
	//**********************************************************************

	public boolean RegisterModIndexObserver(IMonitorDataObserver observer)
	{
		// Observers receive ModIndexChanged.
		synchronized (modIndexObservers_)
		{
			modIndexObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Runs on the setter's thread while this list is locked.
	 */
	public void NotifyObserversOfModIndexStateChange()
	{
		synchronized (modIndexObservers_)
		{
			for (int i = 0; i < modIndexObservers_.size(); i++)
			{
				((IMonitorDataObserver) modIndexObservers_.elementAt(i)).ModIndexChanged();
			}
		}

		return;
	}


	/**
	 * The index is returned as text; no numeric conversion takes place here.
	 */
	public String GetModIndex()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(modIndex_);
		}

		return value;
	}


	/**
	 * Fed from GetModIndex or M-0877.
	 */
	public boolean SetModIndex(String value)
	{
		synchronized (syncObject_)
		{
			modIndex_ = new String(value.trim());
		}

		NotifyObserversOfModIndexStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		SLE Initiator Id State
	//
	//
	//**********************************************************************

	public boolean RegisterSLEInitiatorIdObserver(IMonitorDataObserver observer)
	{
		// Observers receive SLEInitiatorIdChanged.
		synchronized (sleInitiatorIdObservers_)
		{
			sleInitiatorIdObservers_.add(observer);
		}
		return true;
	}


	/**
	 * In a message this fires just before the provider-id notification, so these observers still
	 * see the old provider id.
	 */
	public void NotifyObserversOfSLEInitiatorIdStateChange()
	{
		synchronized (sleInitiatorIdObservers_)
		{
			for (int i = 0; i < sleInitiatorIdObservers_.size(); i++)
			{
				((IMonitorDataObserver) sleInitiatorIdObservers_.elementAt(i)).SLEInitiatorIdChanged();
			}
		}

		return;
	}


	/**
	 * Returns the trimmed initiator id.
	 */
	public String GetSLEInitiatorId()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(sleInitiatorId_);
		}

		return value;
	}


	/**
	 * Fed from the message's GetInitiatorID or from M-0882.
	 */
	public boolean SetSLEInitiatorId(String value)
	{
		synchronized (syncObject_)
		{
			sleInitiatorId_ = new String(value.trim());
		}

		NotifyObserversOfSLEInitiatorIdStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		SLE Provider Id State
	//
	//
	//**********************************************************************

	public boolean RegisterSLEProviderIdObserver(IMonitorDataObserver observer)
	{
		// Observers receive SLEProviderIdChanged.
		synchronized (sleProviderIdObservers_)
		{
			sleProviderIdObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Called once per set, in registration order.
	 */
	public void NotifyObserversOfSLEProviderIdStateChange()
	{
		synchronized (sleProviderIdObservers_)
		{
			for (int i = 0; i < sleProviderIdObservers_.size(); i++)
			{
				((IMonitorDataObserver) sleProviderIdObservers_.elementAt(i)).SLEProviderIdChanged();
			}
		}

		return;
	}


	/**
	 * Returns the trimmed provider id.
	 */
	public String GetSLEProviderId()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(sleProviderId_);
		}

		return value;
	}


	/**
	 * Fed from the message's GetResponderID or from M-0883.
	 */
	public boolean SetSLEProviderId(String value)
	{
		synchronized (syncObject_)
		{
			sleProviderId_ = new String(value.trim());
		}

		NotifyObserversOfSLEProviderIdStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Uplink Carrier Frequency State
	//
	//
	//**********************************************************************

	public boolean RegisterUplinkCarrierFrequencyObserver(IMonitorDataObserver observer)
	{
		// Observers receive UplinkCarrierFrequencyChanged; the D3 frequency has its own separate
		// list.
		synchronized (uplinkCarrierFrequencyObservers_)
		{
			uplinkCarrierFrequencyObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Callbacks run with this list locked and syncObject_ free.
	 */
	public void NotifyObserversOfUplinkCarrierFrequencyStateChange()
	{
		synchronized (uplinkCarrierFrequencyObservers_)
		{
			for (int i = 0; i < uplinkCarrierFrequencyObservers_.size(); i++)
			{
				((IMonitorDataObserver) uplinkCarrierFrequencyObservers_.elementAt(i)).UplinkCarrierFrequencyChanged();
			}
		}

		return;
	}


	/**
	 * Returns the frequency as text, trimmed.
	 */
	public String GetUplinkCarrierFrequency()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(uplinkCarrierFrequency_);
		}

		return value;
	}


	/**
	 * Fed from the message's GetExciterFrequency or from M-0885.
	 */
	public boolean SetUplinkCarrierFrequency(String value)
	{
		synchronized (syncObject_)
		{
			uplinkCarrierFrequency_ = new String(value.trim());
		}

		NotifyObserversOfUplinkCarrierFrequencyStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Uplink Count of Aborted CLTUs State
	//
	//
	//**********************************************************************

	public boolean RegisterCLTUsAbortedObserver(IMonitorDataObserver observer)
	{
		// Observers receive CLTUsAbortedChanged.
		synchronized (cltusAbortedObservers_)
		{
			cltusAbortedObservers_.add(observer);
		}
		return true;
	}


	/**
	 * In a message the aborted, accepted and expired counts are set in that order, each with its
	 * own round of callbacks.
	 */
	public void NotifyObserversOfCLTUsAbortedStateChange()
	{
		synchronized (cltusAbortedObservers_)
		{
			for (int i = 0; i < cltusAbortedObservers_.size(); i++)
			{
				((IMonitorDataObserver) cltusAbortedObservers_.elementAt(i)).CLTUsAbortedChanged();
			}
		}

		return;
	}


	/**
	 * Count kept as text.
	 */
	public String GetCLTUsAborted()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(cltusAborted_);
		}

		return value;
	}


	/**
	 * Fed from GetNumberOfAbortedCLTUs or M-0886.
	 */
	public boolean SetCLTUsAborted(String value)
	{
		synchronized (syncObject_)
		{
			cltusAborted_ = new String(value.trim());
		}

		NotifyObserversOfCLTUsAbortedStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Uplink Count of Accepted CLTUs State
	//
	//
	//**********************************************************************

	public boolean RegisterCLTUsAcceptedObserver(IMonitorDataObserver observer)
	{
		// Observers receive CLTUsAcceptedChanged.
		synchronized (cltusAcceptedObservers_)
		{
			cltusAcceptedObservers_.add(observer);
		}
		return true;
	}


	/**
	 * These observers are told after the aborted count of the same message is stored, and before
	 * the expired count is.
	 */
	public void NotifyObserversOfCLTUsAcceptedStateChange()
	{
		synchronized (cltusAcceptedObservers_)
		{
			for (int i = 0; i < cltusAcceptedObservers_.size(); i++)
			{
				((IMonitorDataObserver) cltusAcceptedObservers_.elementAt(i)).CLTUsAcceptedChanged();
			}
		}

		return;
	}


	/**
	 * Count kept as text.
	 */
	public String GetCLTUsAccepted()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(cltusAccepted_);
		}

		return value;
	}


	/**
	 * Fed from GetNumberOfAcceptedCLTUs or M-0887.
	 */
	public boolean SetCLTUsAccepted(String value)
	{
		synchronized (syncObject_)
		{
			cltusAccepted_ = new String(value.trim());
		}

		NotifyObserversOfCLTUsAcceptedStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Uplink Count of Expired CLTUs State
	//
	//
	//**********************************************************************

	public boolean RegisterCLTUsExpiredObserver(IMonitorDataObserver observer)
	{
		// Observers receive CLTUsExpiredChanged.
		synchronized (cltusExpiredObservers_)
		{
			cltusExpiredObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Last of the three CLTU count notifications when a message carries all of them.
	 */
	public void NotifyObserversOfCLTUsExpiredStateChange()
	{
		synchronized (cltusExpiredObservers_)
		{
			for (int i = 0; i < cltusExpiredObservers_.size(); i++)
			{
				((IMonitorDataObserver) cltusExpiredObservers_.elementAt(i)).CLTUsExpiredChanged();
			}
		}

		return;
	}


	/**
	 * Count kept as text.
	 */
	public String GetCLTUsExpired()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(cltusExpired_);
		}

		return value;
	}


	/**
	 * Fed from GetNumberOfExpiredCLTUs or M-0888.
	 */
	public boolean SetCLTUsExpired(String value)
	{
		synchronized (syncObject_)
		{
			cltusExpired_ = new String(value.trim());
		}

		NotifyObserversOfCLTUsExpiredStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Subsystem Version Id State
	//
	//
	//**********************************************************************

	public boolean RegisterSubsystemVersionIdObserver(IMonitorDataObserver observer)
	{
		// Observers receive SubsystemVersionIdChanged.
		synchronized (subsystemVersionIdObservers_)
		{
			subsystemVersionIdObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Fires on every set, so a version repeated in each message notifies every time.
	 */
	public void NotifyObserversOfSubsystemVersionIdStateChange()
	{
		synchronized (subsystemVersionIdObservers_)
		{
			for (int i = 0; i < subsystemVersionIdObservers_.size(); i++)
			{
				((IMonitorDataObserver) subsystemVersionIdObservers_.elementAt(i)).SubsystemVersionIdChanged();
			}
		}

		return;
	}


	/**
	 * Returns the trimmed version id.
	 */
	public String GetSubsystemVersionId()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(subsystemVersionId_);
		}

		return value;
	}


	/**
	 * Fed from GetSubsystemVersionID or M-0969.
	 */
	public boolean SetSubsystemVersionId(String value)
	{
		synchronized (syncObject_)
		{
			subsystemVersionId_ = new String(value.trim());
		}

		NotifyObserversOfSubsystemVersionIdStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Subsystem Configured Spacecraft State
	//
	//
	//**********************************************************************

	public boolean RegisterSubsystemConfiguredSpacecraftObserver(IMonitorDataObserver observer)
	{
		// Observers receive SubsystemConfiguredSpacecraftChanged.
		synchronized (subsystemConfiguredSpacecraftObservers_)
		{
			subsystemConfiguredSpacecraftObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Callbacks run in registration order on the caller's thread.
	 */
	public void NotifyObserversOfSubsystemConfiguredSpacecraftStateChange()
	{
		synchronized (subsystemConfiguredSpacecraftObservers_)
		{
			for (int i = 0; i < subsystemConfiguredSpacecraftObservers_.size(); i++)
			{
				((IMonitorDataObserver) subsystemConfiguredSpacecraftObservers_.elementAt(i)).SubsystemConfiguredSpacecraftChanged();
			}
		}

		return;
	}


	/**
	 * Returns the stored text, or "unavailable".
	 */
	public String GetSubsystemConfiguredSpacecraft()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(subsystemConfiguredSpacecraft_);
		}

		return value;
	}


	/**
	 * Fed from GetSubsystemConfiguredSpacecraft or M-0974.
	 */
	public boolean SetSubsystemConfiguredSpacecraft(String value)
	{
		synchronized (syncObject_)
		{
			subsystemConfiguredSpacecraft_ = new String(value.trim());
		}

		NotifyObserversOfSubsystemConfiguredSpacecraftStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		CMG Radiation Status State
	//
	//
	//**********************************************************************

	public boolean RegisterCMGRadiationStatusObserver(IMonitorDataObserver observer)
	{
		// Observers receive CMGRadiationStatusChanged.
		synchronized (cmgRadiationStatusObservers_)
		{
			cmgRadiationStatusObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Called once per SetCMGRadiationStatus call.
	 */
	public void NotifyObserversOfCMGRadiationStatusStateChange()
	{
		synchronized (cmgRadiationStatusObservers_)
		{
			for (int i = 0; i < cmgRadiationStatusObservers_.size(); i++)
			{
				((IMonitorDataObserver) cmgRadiationStatusObservers_.elementAt(i)).CMGRadiationStatusChanged();
			}
		}

		return;
	}


	/**
	 * Returns the trimmed status.
	 */
	public String GetCMGRadiationStatus()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(cmgRadiationStatus_);
		}

		return value;
	}


	/**
	 * Fed from GetCMGRadiationStatus or M-1017.
	 */
	public boolean SetCMGRadiationStatus(String value)
	{
		synchronized (syncObject_)
		{
			cmgRadiationStatus_ = new String(value.trim());
		}

		NotifyObserversOfCMGRadiationStatusStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Service Table File Name State
	//
	//
	//**********************************************************************

	public boolean RegisterServiceTableFileNameObserver(IMonitorDataObserver observer)
	{
		// Observers receive ServiceTableFileNameChanged.
		synchronized (serviceTableFileNameObservers_)
		{
			serviceTableFileNameObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Runs with only this list locked.
	 */
	public void NotifyObserversOfServiceTableFileNameStateChange()
	{
		synchronized (serviceTableFileNameObservers_)
		{
			for (int i = 0; i < serviceTableFileNameObservers_.size(); i++)
			{
				((IMonitorDataObserver) serviceTableFileNameObservers_.elementAt(i)).ServiceTableFileNameChanged();
			}
		}

		return;
	}


	/**
	 * Returns the trimmed file name; nothing here checks that such a file exists.
	 */
	public String GetServiceTableFileName()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(serviceTableFileName_);
		}

		return value;
	}


	/**
	 * Fed from GetServiceTableFileName or M-1018.
	 */
	public boolean SetServiceTableFileName(String value)
	{
		synchronized (syncObject_)
		{
			serviceTableFileName_ = new String(value.trim());
		}

		NotifyObserversOfServiceTableFileNameStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Service Instance Id State
	//
	//
	//**********************************************************************

	public boolean RegisterServiceInstanceIdObserver(IMonitorDataObserver observer)
	{
		// Observers receive ServiceInstanceIdChanged.
		synchronized (serviceInstanceIdObservers_)
		{
			serviceInstanceIdObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Called once per set, with no comparison to the old value.
	 */
	public void NotifyObserversOfServiceInstanceIdStateChange()
	{
		synchronized (serviceInstanceIdObservers_)
		{
			for (int i = 0; i < serviceInstanceIdObservers_.size(); i++)
			{
				((IMonitorDataObserver) serviceInstanceIdObservers_.elementAt(i)).ServiceInstanceIdChanged();
			}
		}

		return;
	}


	/**
	 * Returns the trimmed service instance id.
	 */
	public String GetServiceInstanceId()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(serviceInstanceId_);
		}

		return value;
	}


	/**
	 * Fed from GetServiceInstanceID or M-1019.
	 */
	public boolean SetServiceInstanceId(String value)
	{
		synchronized (syncObject_)
		{
			serviceInstanceId_ = new String(value.trim());
		}

		NotifyObserversOfServiceInstanceIdStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Configuration Set Name State
	//
	//
	//**********************************************************************

	public boolean RegisterConfigurationSetNameObserver(IMonitorDataObserver observer)
	{
		// Observers receive ConfigurationSetNameChanged.
		synchronized (configurationSetNameObservers_)
		{
			configurationSetNameObservers_.add(observer);
		}
		return true;
	}


	/**
	 * Callbacks run after the new name is stored, so reading it from a callback returns that name
	 * or a newer one.
	 */
	public void NotifyObserversOfConfigurationSetNameStateChange()
	{
		synchronized (configurationSetNameObservers_)
		{
			for (int i = 0; i < configurationSetNameObservers_.size(); i++)
			{
				((IMonitorDataObserver) configurationSetNameObservers_.elementAt(i)).ConfigurationSetNameChanged();
			}
		}

		return;
	}


	/**
	 * Returns the trimmed configuration set name.
	 */
	public String GetConfigurationSetName()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(configurationSetName_);
		}

		return value;
	}


	/**
	 * Fed from GetConfigurationSetName or M-1021.
	 */
	public boolean SetConfigurationSetName(String value)
	{
		synchronized (syncObject_)
		{
			configurationSetName_ = new String(value.trim());
		}

		NotifyObserversOfConfigurationSetNameStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Uplink Carrier Frequency State D3
	//
	//
	//**********************************************************************

	public boolean RegisterUplinkCarrierFrequencyD3Observer(IMonitorDataObserver observer)
	{
		// Observers receive UplinkCarrierFrequencyD3Changed; this list is separate from the plain
		// uplink frequency list.
		synchronized (uplinkCarrierFrequencyD3Observers_)
		{
			uplinkCarrierFrequencyD3Observers_.add(observer);
		}
		return true;
	}


	/**
	 * Called once per SetUplinkCarrierFrequencyD3 call.
	 */
	public void NotifyObserversOfUplinkCarrierFrequencyD3StateChange()
	{
		synchronized (uplinkCarrierFrequencyD3Observers_)
		{
			for (int i = 0; i < uplinkCarrierFrequencyD3Observers_.size(); i++)
			{
				((IMonitorDataObserver) uplinkCarrierFrequencyD3Observers_.elementAt(i)).UplinkCarrierFrequencyD3Changed();
			}
		}

		return;
	}


	/**
	 * Returns the trimmed D3 frequency text.
	 */
	public String GetUplinkCarrierFrequencyD3()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(uplinkCarrierFrequencyD3_);
		}

		return value;
	}


	/**
	 * Fed from GetExciterFrequencyD3 or M-1049.
	 */
	public boolean SetUplinkCarrierFrequencyD3(String value)
	{
		synchronized (syncObject_)
		{
			uplinkCarrierFrequencyD3_ = new String(value.trim());
		}

		NotifyObserversOfUplinkCarrierFrequencyD3StateChange();

		return true;
	}
	
	//**********************************************************************
	//
	//		Transmitter Name State D3
	//
	//
	//**********************************************************************

	public boolean RegisterTransmitterNameD3Observer(IMonitorDataObserver observer)
	{
		// Observers receive TransmitterNameD3Changed.
		synchronized (transmitterNameD3Observers_)
		{
			transmitterNameD3Observers_.add(observer);
		}
		return true;
	}


	/**
	 * In a message the four D3 transmitter items are set as name, beam, power, then state, each
	 * with its own round of callbacks.
	 */
	public void NotifyObserversOfTransmitterNameD3StateChange()
	{
		synchronized (transmitterNameD3Observers_)
		{
			for (int i = 0; i < transmitterNameD3Observers_.size(); i++)
			{
				((IMonitorDataObserver) transmitterNameD3Observers_.elementAt(i)).TransmitterNameD3Changed();
			}
		}

		return;
	}


	/**
	 * Returns the trimmed name.
	 */
	public String GetTransmitterNameD3()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(transmitterNameD3_);
		}

		return value;
	}


	/**
	 * Fed from GetTransmitterNameD3 or M-1065.
	 */
	public boolean SetTransmitterNameD3(String value)
	{
		synchronized (syncObject_)
		{
			transmitterNameD3_ = new String(value.trim());
		}

		NotifyObserversOfTransmitterNameD3StateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Transmitter Beam Setting State D3
	//
	//
	//**********************************************************************

	public boolean RegisterTransmitterBeamSettingD3Observer(IMonitorDataObserver observer)
	{
		// Observers receive TransmitterBeamSettingD3Changed.
		synchronized (transmitterBeamSettingD3Observers_)
		{
			transmitterBeamSettingD3Observers_.add(observer);
		}
		return true;
	}


	/**
	 * Notified after the D3 name in a message, so these observers see the new name.
	 */
	public void NotifyObserversOfTransmitterBeamSettingD3StateChange()
	{
		synchronized (transmitterBeamSettingD3Observers_)
		{
			for (int i = 0; i < transmitterBeamSettingD3Observers_.size(); i++)
			{
				((IMonitorDataObserver) transmitterBeamSettingD3Observers_.elementAt(i)).TransmitterBeamSettingD3Changed();
			}
		}

		return;
	}


	/**
	 * Returns the trimmed beam setting.
	 */
	public String GetTransmitterBeamSettingD3()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(transmitterBeamSettingD3_);
		}

		return value;
	}


	/**
	 * Fed from GetTransmitterBeamSettingD3 or M-1066.
	 */
	public boolean SetTransmitterBeamSettingD3(String value)
	{
		synchronized (syncObject_)
		{
			transmitterBeamSettingD3_ = new String(value.trim());
		}

		NotifyObserversOfTransmitterBeamSettingD3StateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Transmitter Power Output State D3
	//
	//
	//**********************************************************************

	public boolean RegisterTransmitterPowerOutputD3Observer(IMonitorDataObserver observer)
	{
		// Observers receive TransmitterPowerOutputD3Changed.
		synchronized (transmitterPowerOutputD3Observers_)
		{
			transmitterPowerOutputD3Observers_.add(observer);
		}
		return true;
	}


	/**
	 * Runs on the setter's thread with this list locked.
	 */
	public void NotifyObserversOfTransmitterPowerOutputD3StateChange()
	{
		synchronized (transmitterPowerOutputD3Observers_)
		{
			for (int i = 0; i < transmitterPowerOutputD3Observers_.size(); i++)
			{
				((IMonitorDataObserver) transmitterPowerOutputD3Observers_.elementAt(i)).TransmitterPowerOutputD3Changed();
			}
		}

		return;
	}


	/**
	 * Returns the trimmed power output text.
	 */
	public String GetTransmitterPowerOutputD3()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(transmitterPowerOutputD3_);
		}

		return value;
	}


	/**
	 * Fed from GetTransmitterPowerOutputD3 or M-1067.
	 */
	public boolean SetTransmitterPowerOutputD3(String value)
	{
		synchronized (syncObject_)
		{
			transmitterPowerOutputD3_ = new String(value.trim());
		}

		NotifyObserversOfTransmitterPowerOutputD3StateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Transmitter State State D3
	//
	//
	//**********************************************************************

	public boolean RegisterTransmitterStateD3Observer(IMonitorDataObserver observer)
	{
		// Observers receive TransmitterStateD3Changed.
		synchronized (transmitterStateD3Observers_)
		{
			transmitterStateD3Observers_.add(observer);
		}
		return true;
	}


	/**
	 * Last of the D3 transmitter notifications in a message, so these observers see the new name,
	 * beam and power.
	 */
	public void NotifyObserversOfTransmitterStateD3StateChange()
	{
		synchronized (transmitterStateD3Observers_)
		{
			for (int i = 0; i < transmitterStateD3Observers_.size(); i++)
			{
				((IMonitorDataObserver) transmitterStateD3Observers_.elementAt(i)).TransmitterStateD3Changed();
			}
		}

		return;
	}


	/**
	 * Returns the trimmed state.
	 */
	public String GetTransmitterStateD3()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(transmitterStateD3_);
		}

		return value;
	}


	/**
	 * Fed from GetTransmitterStateD3 or M-1068.
	 */
	public boolean SetTransmitterStateD3(String value)
	{
		synchronized (syncObject_)
		{
			transmitterStateD3_ = new String(value.trim());
		}

		NotifyObserversOfTransmitterStateD3StateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		BandDesignation State
	//
	//
	//**********************************************************************

	public boolean RegisterBandDesignationObserver(IMonitorDataObserver observer)
	{
		// Observers receive BandDesignationChanged.
		synchronized (bandDesignationObservers_)
		{
			bandDesignationObservers_.add(observer);
		}
		return true;
	}


 	/**
 	 * Last list notified when a message is applied, since band designation is the final field
 	 * handled there.
 	 */
 	public void NotifyObserversOfBandDesignationStateChange()
	{
		synchronized (bandDesignationObservers_)
		{
			for (int i = 0; i < bandDesignationObservers_.size(); i++)
			{
				((IMonitorDataObserver) bandDesignationObservers_.elementAt(i)).BandDesignationChanged();
			}
		}

		return;
	}


	/**
	 * Returns the trimmed band designation.
	 */
	public String GetBandDesignation()
	{
		String value;

		synchronized (syncObject_)
		{
			value = new String(bandDesignation_);
		}

		return value;
	}


	/**
	 * Fed from GetBandDesignation or M-1076; it is also the final setter called by Reset.
	 */
	public boolean SetBandDesignation(String value)
	{
		synchronized (syncObject_)
		{
			bandDesignation_ = new String(value.trim());
		}

		NotifyObserversOfBandDesignationStateChange();

		return true;
	}
	
	
	//**********************************************************************
	//
	//		Private Methods
	//
	//
	//**********************************************************************


	private void init()
	{

		// Created before any value or list; every getter and setter locks on it.
		syncObject_ = new Object();
		
		// Every item starts as "unavailable". That is the string Reset writes and the one
		// MonitorDataMessageReceived tests to accept the first message.
		lastUpdateTime_ = new String("unavailable");
		// Each list starts empty and is created only here, never replaced. Locking on it therefore
		// always uses the same object, and observers survive Reset.
		lastUpdateTimeObservers_ = new Vector();
		
		transmittingAntennaId_ = new String("unavailable");
		transmittingAntennaIdObservers_ = new Vector();
		
		lowPowerTransmitterId_ = new String("unavailable");
		lowPowerTransmitterIdObservers_ = new Vector();
	
		lowPowerTransmitterBeam_ = new String("unavailable");
		lowPowerTransmitterBeamObservers_ = new Vector();
		
		lowPowerTransmitterPower_ = new String("unavailable");
		lowPowerTransmitterPowerObservers_ = new Vector();

		lowPowerTransmitterInUse_ = new String("unavailable");
		lowPowerTransmitterInUseObservers_ = new Vector();
		
		abortSource_ = new String("unavailable");
		abortSourceObservers_ = new Vector();
		
		exciterCommandModulation_ = new String("unavailable");
		exciterCommandModulationObservers_ = new Vector();
		
		frontEndMonitoringStatusCode_ = new String("unavailable");
	    frontEndMonitoringStatusCodeObservers_ = new Vector();
	    
	    frontEndMonitoringStatusQualifier_ = new String("unavailable");
	    frontEndMonitoringStatusQualifierObservers_ = new Vector();
	    
	    transmitterMonitoringStatusCode_ = new String("unavailable");
	    transmitterMonitoringStatusCodeObservers_ = new Vector();
	    
	    transmitterMonitoringStatusQualifier_ = new String("unavailable");
	    transmitterMonitoringStatusQualifierObservers_ = new Vector();
	    
	    transmitterOutputState_ = new String("unavailable");
	    transmitterOutputStateObservers_ = new Vector();
	    
	    cltusRadiated_ = new String("unavailable");
	    cltusRadiatedObservers_ = new Vector();
	    
	    calculatedCommandCarrierSuppression_ = new String("unavailable");
	    calculatedCommandCarrierSuppressionObservers_ = new Vector();
	    
	    radiationDataRate_ = new String("unavailable");
	    radiationDataRateObservers_ = new Vector();
	    
	    cltuLoadFailureReason_ = new String("unavailable");
	    cltuLoadFailureReasonObservers_ = new Vector();
	    
	    cmgCommandModulationMode_ = new String("unavailable");
	    cmgCommandModulationModeObservers_ = new Vector();
	    
	    referenceSignalLoss_ = new String("unavailable");
	    referenceSignalLossObservers_ = new Vector();
	    
	    tctErrorReason_ = new String("unavailable");
	    tctErrorReasonObservers_ = new Vector();
	    
	    cmgSignalVerificationFailureReason_ = new String("unavailable");
	    cmgSignalVerificationFailureReasonObservers_ = new Vector();
	    
	    cmgToCCCommunicationTimeoutReason_ = new String("unavailable");
	    cmgToCCCommunicationTimeoutReasonObservers_ = new Vector();
	    
		modIndex_ = new String("unavailable");
		modIndexObservers_ = new Vector();
		
		sleInitiatorId_ = new String("unavailable");
		sleInitiatorIdObservers_ = new Vector();
		
		sleProviderId_ = new String("unavailable");
		sleProviderIdObservers_ = new Vector();
		
		uplinkCarrierFrequency_ = new String("unavailable");
		uplinkCarrierFrequencyObservers_ = new Vector();
		
		cltusAborted_ = new String("unavailable");
		cltusAbortedObservers_ = new Vector();
		
		cltusAccepted_ = new String("unavailable");
		cltusAcceptedObservers_ = new Vector();
		
		cltusExpired_ = new String("unavailable");
		cltusExpiredObservers_ = new Vector();
		
		subsystemVersionId_ = new String("unavailable");
		subsystemVersionIdObservers_ = new Vector();
		
		subsystemConfiguredSpacecraft_ = new String("unavailable");
		subsystemConfiguredSpacecraftObservers_ = new Vector();
		
		cmgRadiationStatus_ = new String("unavailable");
		cmgRadiationStatusObservers_ = new Vector();
		
		serviceTableFileName_ = new String("unavailable");
		serviceTableFileNameObservers_ = new Vector();
		
		serviceInstanceId_ = new String("unavailable");
		serviceInstanceIdObservers_ = new Vector();
		
		configurationSetName_ = new String("unavailable");
		configurationSetNameObservers_ = new Vector();
		
		uplinkCarrierFrequencyD3_ = new String("unavailable");
		uplinkCarrierFrequencyD3Observers_ = new Vector();
		
		transmitterNameD3_ = new String("unavailable");
		transmitterNameD3Observers_ = new Vector();
		
		transmitterBeamSettingD3_ = new String("unavailable");
		transmitterBeamSettingD3Observers_ = new Vector();
		
		transmitterPowerOutputD3_ = new String("unavailable");
	    transmitterPowerOutputD3Observers_ = new Vector();
		
	    transmitterStateD3_ = new String("unavailable");
		transmitterStateD3Observers_ = new Vector();
		
		bandDesignation_ = new String("unavailable");
		bandDesignationObservers_ = new Vector();

	}
	


	/**
	 * Copies id, beam and power from the slot named by the in-use field: "1" uses the plain
	 * LowPowerTX getters, "2" the TX2 ones and "3" the TX3 ones. Example: in-use "2" with a TX2 id
	 * of " B " stores "B" as the id, then notifies the id, beam and power observers in that order.
	 * Any other in-use value, such as "0", leaves all three untouched. It runs under
	 * messageSyncObject_, because only MonitorDataMessageReceived calls it.
	 */
	private void lowPowerTXInUseChanged(MonitorDataMessage message) {
		String inUse = message.GetLowPowerTXInUse();
		// The raw message value is compared, not the trimmed one stored by
		// SetLowPowerTransmitterInUse. An in-use of " 1" with a blank therefore matches no branch.
		if (inUse.equalsIgnoreCase("1"))
		{
			// These values go to the setters as delivered, without the "na" check the caller
			// applies to other fields, so a slot field equal to "na" is stored.
			SetLowPowerTransmitterId(message.GetLowPowerTXID());
			SetLowPowerTransmitterBeamState(message.GetLowPowerTXBeam());
			SetLowPowerTransmitterPower(message.GetLowPowerTXPower());
		} else if (inUse.equalsIgnoreCase("2")) {
			// Slot 2 reads the TX2 getters; the order id, beam, power matches slot 1.
			SetLowPowerTransmitterId(message.GetLowPowerTX2ID());
			SetLowPowerTransmitterBeamState(message.GetLowPowerTX2Beam());
			SetLowPowerTransmitterPower(message.GetLowPowerTX2Power());
		} else if (inUse.equalsIgnoreCase("3")) {
			// Slot 3 reads the TX3 getters in the same order.
			SetLowPowerTransmitterId(message.GetLowPowerTX3ID());
			SetLowPowerTransmitterBeamState(message.GetLowPowerTX3Beam());
			SetLowPowerTransmitterPower(message.GetLowPowerTX3Power());
		}
	}
}
