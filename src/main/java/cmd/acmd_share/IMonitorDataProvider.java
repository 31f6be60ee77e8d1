/*
 * Declares the contract for a holder of named monitor values, each kept and exchanged as a String.
 * For every value the interface repeats one four-method pattern: register an IMonitorDataObserver,
 * notify the registered observers, read the current value and write a new one. Alongside the
 * per-value groups, UpdateMonitorDataItem takes an item name and a value as plain strings, and
 * Reset takes no arguments. The M_ constants and UNAVAILABLE_DATA are shared string constants that
 * callers and implementers can read without holding an instance.
 */
package cmd.acmd_share;

/**
 * Implementers must supply every declared method, so adding a value group here means adding four
 * methods to each implementing class. The interface declares 41 such groups, from the update time
 * down to the band designation, plus UpdateMonitorDataItem and Reset.
 */
public interface IMonitorDataProvider {
    /**
     * Like every field in an interface this is implicitly public, static and final, and because a
     * string literal initialises it, it is a compile-time constant. The compiler copies the text
     * into each class that uses it, so changing the value means recompiling those classes, not
     * only this interface.
     */
    public static final String UNAVAILABLE_DATA             = "unavailable";

	/**
	 * Each M_ constant holds its own name with the underscore replaced by a hyphen, for example
	 * M_0500 holds "M-0500"; keep that pattern when adding one. These are compile-time constants
	 * too, so the same recompilation rule applies. There are 40 of them against 41 value groups
	 * below, so the interface itself does not pair each constant with a group.
	 */
	public static final String M_0500 = "M-0500";
	public static final String M_0504 = "M-0504";
	public static final String M_0505 = "M-0505";
	public static final String M_0509 = "M-0509";
	public static final String M_0543 = "M-0543";
	public static final String M_0850 = "M-0850";
	public static final String M_0851 = "M-0851";
	public static final String M_0853 = "M-0853";
	public static final String M_0854 = "M-0854";
	public static final String M_0855 = "M-0855";
	public static final String M_0856 = "M-0856";
	public static final String M_0857 = "M-0857";
	public static final String M_0858 = "M-0858";
	public static final String M_0866 = "M-0866";
	public static final String M_0867 = "M-0867";
	public static final String M_0868 = "M-0868";
	public static final String M_0869 = "M-0869";
	public static final String M_0871 = "M-0871";
	public static final String M_0874 = "M-0874";
	public static final String M_0875 = "M-0875";
	public static final String M_0876 = "M-0876";
	public static final String M_0877 = "M-0877";
	public static final String M_0882 = "M-0882";
	public static final String M_0883 = "M-0883";
	public static final String M_0885 = "M-0885";
	public static final String M_0886 = "M-0886";
	public static final String M_0887 = "M-0887";
	public static final String M_0888 = "M-0888";
	public static final String M_0969 = "M-0969";
	public static final String M_0974 = "M-0974";
	public static final String M_1017 = "M-1017";
	public static final String M_1018 = "M-1018";
	public static final String M_1019 = "M-1019";
	public static final String M_1021 = "M-1021";
	/**
	 * Declared before M_1049, so the list is not in numeric order; look a constant up by its name
	 * rather than by its position.
	 */
	public static final String M_1065 = "M-1065";
	public static final String M_1049 = "M-1049";
	public static final String M_1066 = "M-1066";
	public static final String M_1067 = "M-1067";
	public static final String M_1068 = "M-1068";
	public static final String M_1076 = "M-1076";

    /**
     * Takes the item name and the new value as two separate strings and reports the outcome as a
     * boolean. The name is an arbitrary String, so nothing at compile time limits it to the M_
     * constants above, and each implementation decides what an unknown name or a null yields.
     */
    public abstract boolean UpdateMonitorDataItem ( String monitorDataItemName,
                                                    String monitorDataItemNewValue );

    /**
     * Takes no arguments and returns nothing, so the call itself tells the caller nothing about
     * what changed; any effect shows up only through the other methods.
     */
    public abstract void Reset ( );
    
    /**
     * First group of the repeated pattern. RegisterXObserver returns a boolean outcome,
     * NotifyObserversOfX takes no arguments, GetX returns the value as a String, and SetX takes
     * the new value as a String and returns a boolean. The notify method has no parameter, so a
     * caller cannot pass the changed value through it.
     */
    public abstract boolean RegisterUpdateTimeObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfUpdateTimeStateChange();
    public abstract String GetLastMonitorDataUpdateTime();
    /**
     * The timestamp arrives as a String, so the interface imposes no date or time format; any
     * format rule lives in the implementations and their callers.
     */
    public abstract boolean SetLastMonitorDataUpdateTime(String lastMonitorDataTimestamp);
    
    public abstract boolean RegisterTransmittingAntennaIdObserver(IMonitorDataObserver ob); 
    public abstract void NotifyObserversOfTransmittingAntennaIdStateChange();    
    public abstract String GetTransmittingAntennaId();
    public abstract boolean SetTransmittingAntennaId(String transmittingAntennaIdStateString);
    
    public abstract boolean RegisterLowPowerTransmitterIdObserver(IMonitorDataObserver ob);        
    public abstract void NotifyObserversOfLowPowerTransmitterIdStateChange();
    public abstract String GetLowPowerTransmitterId();
    public abstract boolean SetLowPowerTransmitterId(String lowPowerTransmitterIdStateString);

    /**
     * Register and notify name this group LowPowerTransmitterBeam, while the getter and setter add
     * State. Search for both spellings when tracing it.
     */
    public abstract boolean RegisterLowPowerTransmitterBeamObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfLowPowerTransmitterBeamStateChange();
    public abstract String GetLowPowerTransmitterBeamState();
    public abstract boolean SetLowPowerTransmitterBeamState(String lowPowerTransmitterBeamStateString);
    
    public abstract boolean RegisterLowPowerTransmitterPowerObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfLowPowerTransmitterPowerStateChange();
    public abstract String GetLowPowerTransmitterPower();
    public abstract boolean SetLowPowerTransmitterPower(String lowPowerTransmitterPowerStateString);
    
    public abstract boolean RegisterLowPowerTransmitterInUseObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfLowPowerTransmitterInUseStateChange();
    public abstract String GetLowPowerTransmitterInUse();
    public abstract boolean SetLowPowerTransmitterInUse(String lowPowerTransmitterInUseStateString);

    public abstract boolean RegisterAbortSourceObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfAbortSourceStateChange();
    public abstract String GetAbortSource();
    public abstract boolean SetAbortSource(String abortSourceStateString);

    /**
     * As with the beam group, the getter and setter add State to a name that register and notify
     * leave without it.
     */
    public abstract boolean RegisterExciterCommandModulationObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfExciterCommandModulationStateChange();
    public abstract String GetExciterCommandModulationState();
    public abstract boolean SetExciterCommandModulationState(String exciterCommandModulationStateString);

    public abstract boolean RegisterFrontEndMonitoringStatusCodeObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfFrontEndMonitoringStatusCodeStateChange();
    public abstract String GetFrontEndMonitoringStatusCode();
    public abstract boolean SetFrontEndMonitoringStatusCode(String frontEndMonitoringStatusCodeStateString);

    public abstract boolean RegisterFrontEndMonitoringStatusQualifierObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfFrontEndMonitoringStatusQualifierStateChange();
    public abstract String GetFrontEndMonitoringStatusQualifier();
    public abstract boolean SetFrontEndMonitoringStatusQualifier(String frontEndMonitoringStatusQualifierStateString);

    public abstract boolean RegisterTransmitterMonitoringStatusCodeObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfTransmitterMonitoringStatusCodeStateChange();
    public abstract String GetTransmitterMonitoringStatusCode();
    public abstract boolean SetTransmitterMonitoringStatusCode(String transmitterMonitoringStatusCodeStateString);

    public abstract boolean RegisterTransmitterMonitoringStatusQualifierObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfTransmitterMonitoringStatusQualifierStateChange();
    public abstract String GetTransmitterMonitoringStatusQualifier();
    public abstract boolean SetTransmitterMonitoringStatusQualifier(String transmitterMonitoringStatusQualifierStateString);

    /**
     * Register and notify say TransmitterOutput, while the getter and setter say
     * TransmitterOutputState.
     */
    public abstract boolean RegisterTransmitterOutputObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfTransmitterOutputStateChange();
    public abstract String GetTransmitterOutputState();
    public abstract boolean SetTransmitterOutputState(String transmitterOutputStateString);

    /**
     * Counts such as CLTUs radiated are exchanged as strings, so any arithmetic on them needs
     * parsing first. The interface also sets no numeric range.
     */
    public abstract boolean RegisterCLTUsRadiatedObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfCLTUsRadiatedStateChange();
    public abstract String GetCLTUsRadiated();
    public abstract boolean SetCLTUsRadiated(String cltusRadiatedStateString);

    public abstract boolean RegisterCalculatedCommandCarrierSuppressionObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfCalculatedCommandCarrierSuppressionStateChange();
    public abstract String GetCalculatedCommandCarrierSuppression();
    public abstract boolean SetCalculatedCommandCarrierSuppression(String calculatedCommandCarrierSuppressionStateString);

    /**
     * The rate is a String rather than a number, so this interface enforces no unit or range.
     */
    public abstract boolean RegisterRadiationDataRateObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfRadiationDataRateStateChange();
    public abstract String GetRadiationDataRate();
    public abstract boolean SetRadiationDataRate(String radiationDataRateStateString);

    public abstract boolean RegisterCLTULoadFailureReasonObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfCLTULoadFailureReasonStateChange();
    public abstract String GetCLTULoadFailureReason();
    public abstract boolean SetCLTULoadFailureReason(String cltuLoadFailureReasonStateString);

    public abstract boolean RegisterCMGCommandModulationModeObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfCMGCommandModulationModeStateChange();
    public abstract String GetCMGCommandModulationMode();
    public abstract boolean SetCMGCommandModulationMode(String cmgCommandModulationModeStateString);

    /**
     * Register and notify use CMGLossOfReferenceSignalReason, but the getter and setter are
     * GetLossOfReferenceSignal and SetLossOfReferenceSignal, without the CMG prefix or the Reason
     * suffix. When renaming, change all four together so the group stays recognisable.
     */
    public abstract boolean RegisterCMGLossOfReferenceSignalReasonObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfCMGLossOfReferenceSignalReasonStateChange();
    public abstract String GetLossOfReferenceSignal();
    public abstract boolean SetLossOfReferenceSignal(String lossOfReferenceSignalStateString);

    public abstract boolean RegisterTCTErrorReasonObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfTCTErrorReasonStateChange();
    public abstract String GetTCTErrorReason();
    public abstract boolean SetTCTErrorReason(String tctErrorReasonStateString);

    /**
     * Register and notify leave out Reason, which the getter and setter add.
     */
    public abstract boolean RegisterCMGSignalVerificationFailureObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfCMGSignalVerificationFailureStateChange();
    public abstract String GetCMGSignalVerificationFailureReason();
    public abstract boolean SetCMGSignalVerificationFailureReason(String cmgSignalVerificationFailureReasonStateString);

    /**
     * Register and notify leave out Reason here as well, unlike the getter and setter.
     */
    public abstract boolean RegisterCMGToCCCommunicationTimeoutObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfCMGToCCCommunicationTimeoutStateChange();
    public abstract String GetCMGToCCCommunicationTimeoutReason();
    public abstract boolean SetCMGToCCCommunicationTimeoutReason(String cmgToCCCommunicationTimeoutReasonStateString);

    /**
     * The modulation index passes as a String like every other value, so parsing and range checks
     * fall to whoever reads or writes it.
     */
    public abstract boolean RegisterModIndexObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfModIndexStateChange();
    public abstract String GetModIndex();
    public abstract boolean SetModIndex(String modIndexStateString);

    public abstract boolean RegisterSLEInitiatorIdObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfSLEInitiatorIdStateChange();
    public abstract String GetSLEInitiatorId();
    public abstract boolean SetSLEInitiatorId(String sleInitiatorIdStateString);

    public abstract boolean RegisterSLEProviderIdObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfSLEProviderIdStateChange();
    public abstract String GetSLEProviderId();
    public abstract boolean SetSLEProviderId(String sleProviderIdStateString);

    /**
     * Separate from the UplinkCarrierFrequencyD3 group further down. The two groups declare
     * distinct methods, so as far as this interface goes, setting one does not touch the other.
     */
    public abstract boolean RegisterUplinkCarrierFrequencyObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfUplinkCarrierFrequencyStateChange();
    public abstract String GetUplinkCarrierFrequency();
    public abstract boolean SetUplinkCarrierFrequency(String uplinkCarrierFrequencyStateString);

    /**
     * The aborted, accepted and expired counts each have their own group, so observers registered
     * on one are not, by this interface, attached to the others.
     */
    public abstract boolean RegisterCLTUsAbortedObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfCLTUsAbortedStateChange();
    public abstract String GetCLTUsAborted();
    public abstract boolean SetCLTUsAborted(String cltusAbortedStateString);

    public abstract boolean RegisterCLTUsAcceptedObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfCLTUsAcceptedStateChange();
    public abstract String GetCLTUsAccepted();
    public abstract boolean SetCLTUsAccepted(String cltusAcceptedStateString);

    public abstract boolean RegisterCLTUsExpiredObserver(IMonitorDataObserver ob);
    public abstract void NotifyObserversOfCLTUsExpiredStateChange();
    public abstract String GetCLTUsExpired();
    public abstract boolean SetCLTUsExpired(String cltusExpiredStateString);

    public abstract boolean RegisterSubsystemVersionIdObserver(IMonitorDataObserver ob); 
    public abstract void NotifyObserversOfSubsystemVersionIdStateChange();    
    public abstract String GetSubsystemVersionId();
    public abstract boolean SetSubsystemVersionId(String subsystemVersionIdStateString);

    public abstract boolean RegisterSubsystemConfiguredSpacecraftObserver(IMonitorDataObserver ob);        
    public abstract void NotifyObserversOfSubsystemConfiguredSpacecraftStateChange();
    public abstract String GetSubsystemConfiguredSpacecraft();
    public abstract boolean SetSubsystemConfiguredSpacecraft(String subsystemConfiguredSpacecraftStateString);

    public abstract boolean RegisterCMGRadiationStatusObserver(IMonitorDataObserver ob);        
    public abstract void NotifyObserversOfCMGRadiationStatusStateChange();
    public abstract String GetCMGRadiationStatus();
    public abstract boolean SetCMGRadiationStatus(String cmgRadiationStatusStateString);

    /**
     * A file name travels as an ordinary String; the interface does not check that a path or file
     * exists.
     */
    public abstract boolean RegisterServiceTableFileNameObserver(IMonitorDataObserver ob);        
    public abstract void NotifyObserversOfServiceTableFileNameStateChange();
    public abstract String GetServiceTableFileName();
    public abstract boolean SetServiceTableFileName(String serviceTableFileNameStateString);

    public abstract boolean RegisterServiceInstanceIdObserver(IMonitorDataObserver ob);        
    public abstract void NotifyObserversOfServiceInstanceIdStateChange();
    public abstract String GetServiceInstanceId();
    public abstract boolean SetServiceInstanceId(String serviceInstanceIdStateString);

    public abstract boolean RegisterConfigurationSetNameObserver(IMonitorDataObserver ob);        
    public abstract void NotifyObserversOfConfigurationSetNameStateChange();
    public abstract String GetConfigurationSetName();
    public abstract boolean SetConfigurationSetName(String configurationSetNameStateString);

    /**
     * The D3 groups that follow echo earlier names such as UplinkCarrierFrequency and
     * TransmitterOutputState, but they declare their own methods. Implementations must supply them
     * independently of the unsuffixed groups.
     */
    public abstract boolean RegisterUplinkCarrierFrequencyD3Observer(IMonitorDataObserver ob); 
    public abstract void NotifyObserversOfUplinkCarrierFrequencyD3StateChange();
    public abstract String GetUplinkCarrierFrequencyD3();
    public abstract boolean SetUplinkCarrierFrequencyD3(String uplinkCarrierFrequencyD3StateString);

    public abstract boolean RegisterTransmitterNameD3Observer(IMonitorDataObserver ob); 
    public abstract void NotifyObserversOfTransmitterNameD3StateChange();
    public abstract String GetTransmitterNameD3();
    public abstract boolean SetTransmitterNameD3(String transmitterNameD3StateString);

    public abstract boolean RegisterTransmitterBeamSettingD3Observer(IMonitorDataObserver ob); 
    public abstract void NotifyObserversOfTransmitterBeamSettingD3StateChange();
    public abstract String GetTransmitterBeamSettingD3();
    public abstract boolean SetTransmitterBeamSettingD3(String transmitterBeamSettingD3StateString);

    public abstract boolean RegisterTransmitterPowerOutputD3Observer(IMonitorDataObserver ob); 
    public abstract void NotifyObserversOfTransmitterPowerOutputD3StateChange();
    public abstract String GetTransmitterPowerOutputD3();
    public abstract boolean SetTransmitterPowerOutputD3(String transmitterPowerOutputD3StateString);

    public abstract boolean RegisterTransmitterStateD3Observer(IMonitorDataObserver ob); 
    public abstract void NotifyObserversOfTransmitterStateD3StateChange();
    public abstract String GetTransmitterStateD3();
    public abstract boolean SetTransmitterStateD3(String transmitterStateD3StateString);

    /**
     * The band designation is also a plain String, so this interface does not restrict it to a
     * fixed set of values.
     */
    public abstract boolean RegisterBandDesignationObserver(IMonitorDataObserver ob); 
    public abstract void NotifyObserversOfBandDesignationStateChange();
    public abstract String GetBandDesignation();
    public abstract boolean SetBandDesignation(String bandDesignationStateString);
}
