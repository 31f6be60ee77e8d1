package cmd.acmd_share;

import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * The Monitor_Data Message is the standard CMD Data definition for ground
 * station equipment reported monitored data.  It is used to specify a subset
 * of monitored data that is forwarded to all of the ground station equipment
 * operations personnel.
 * <pre>
 * The following steps must be performed in order to create a message
 *     that can be sent.
 *
 *         1) Instantiate a MonitorDataMessage object using one of the available
 *            constructors.
 *         2) Set the mandatory parameters of the message using the set() methods.
 *         3) Set the optional parameters of the message using the set() methods.
 *         4) Use the GetMessageContent() method to retrieve the message content.
 *
 *     Note, that each of the set() methods (i.e.; SetTimestamp(),
 * SetTransmittingAntennaID(), etc.) will modify the internal data
 *     representation only.
 * </pre>
 * 
 */
public class MonitorDataMessage extends AMMOSInterprocessMessage
                                implements ICMDXMLMessage {
    /**
     * The stored form of a value that was set to CMD_MD_EMPTY_STR. It is distinct from "na", which
     * means the field was never set.
     */
    static final String MD_EMPTY_STRING = "";
    /**
     * The word written in place of an empty value in both the text and the XML form, so that an
     * empty value still occupies a word after DATA or inside VALUE. Every channel setter,
     * SetTimestamp and SetDSSNumber turn it back into the empty string.
     */
    static final String MONITOR_DATA_EMPTY_STRING_VALUE = "CMD_MD_EMPTY_STR";
    /**
     * The message type handed to the superclass in init.
     */
    static final String MONITOR_TOKEN  = "MONITOR";
    /**
     * The text form must begin with this keyword followed by the spacecraft number; otherwise
     * InternalParse reads nothing.
     */
    static final String BROADCAST_SPACECRAFT_NUMBER_TOKEN = "BCSCN";
    static final String TIMESTAMP_TOKEN = "TIMESTAMP";
    static final String DSS_TOKEN = "DSS";
    /**
     * InternalParse matches CHANNEL and DATA words without regard to case, but it cuts values out
     * by searching for this exact text. GetMessageContent writes both keywords in upper case as
     * defined here.
     */
    static final String CHANNEL_TOKEN = "CHANNEL";
    static final String DATA_TOKEN = "DATA";
    /**
     * Parse(CMDElement) reads the body only when it has exactly this name.
     */
    static final String MONITOR_DATA_ELEMENT_NAME = "MONITOR_DATA";
    public static final String DSS_ID_ELEMENT_NAME = "DSS_ID";
    public static final String TIMESTAMP_ELEMENT_NAME = "TIMESTAMP";
    /**
     * Each PARAM in this list holds TYPE and then VALUE, where TYPE is one of the channel numbers
     * below.
     */
    public static final String MONITOR_DATA_LIST_ELEMENT_NAME = "MON_DATA_LIST";
    public static final String PARAM_ELEMENT_NAME = "PARAM";
    public static final String TYPE_ELEMENT_NAME = "TYPE";
    public static final String VALUE_ELEMENT_NAME = "VALUE";
    // MonitorDataMessage Channel Numbers
    static final String TRANSMITTING_ANTENNA_ID_CHANNEL_NUMBER = "M-0500";
    /**
     * Each channel number names a field both as the word after CHANNEL in the text form and as the
     * TYPE text in XML. The numbers must all differ, since both parsers stop at the first matching
     * one.
     */
    static final String LOW_POWER_TXID_CHANNEL_NUMBER = "M-0504";
    static final String LOW_POWER_TXBEAM_CHANNEL_NUMBER = "M-0505";
    static final String LOW_POWER_TXPOWER_CHANNEL_NUMBER = "M-0509";
    static final String LOW_POWER_TX_IN_USE_CHANNEL_NUMBER = "M-0543";
    static final String LOW_POWER_TX2ID_CHANNEL_NUMBER = "M-0544";
    static final String LOW_POWER_TX2BEAM_CHANNEL_NUMBER = "M-0545";
    static final String LOW_POWER_TX2POWER_CHANNEL_NUMBER = "M-0546";
    static final String LOW_POWER_TX3ID_CHANNEL_NUMBER = "M-0547";
    static final String LOW_POWER_TX3BEAM_CHANNEL_NUMBER = "M-0548";
    static final String LOW_POWER_TX3POWER_CHANNEL_NUMBER = "M-0549";
    static final String ABORT_SOURCE_CHANNEL_NUMBER = "M-0850";
    static final String EXCITER_MODULATION_MODE_CHANNEL_NUMBER = "M-0851";
    static final String FRONT_END_MONITORING_STATUS_CODE_CHANNEL_NUMBER = "M-0853";
    static final String FRONT_END_MONITORING_STATUS_QUALIFIER_CHANNEL_NUMBER = "M-0854";
    static final String TRANSMITTER_MONITORING_STATUS_CODE_CHANNEL_NUMBER = "M-0855";
    static final String TRANSMITTER_MONITORING_STATUS_QUALIFIER_CHANNEL_NUMBER = "M-0856";
    static final String TRANSMITTER_OUTPUT_STATE_CHANNEL_NUMBER = "M-0857";
    static final String TOTAL_CLTUS_RADIATED_CHANNEL_NUMBER = "M-0858";
    static final String CALCULATED_COMMAND_CARRIER_SUPPRESSION_CHANNEL_NUMBER = "M-0866";
    static final String COMMAND_BIT_RATE_CHANNEL_NUMBER = "M-0867";
    static final String CLTU_LOAD_FAILURE_REASON_CHANNEL_NUMBER = "M-0868";
    static final String CMG_COMMAND_MODULATION_CHANNEL_NUMBER = "M-0869";
    static final String LOSS_OF_REFERENCE_SIGNAL_CHANNEL_NUMBER = "M-0871";
    static final String TCT_ERROR_REASON_CHANNEL_NUMBER = "M-0874";
    static final String CMG_SIGNAL_VERIFICATION_FAILURE_REASON_CHANNEL_NUMBER = "M-0875";
    static final String CMG_TO_CC_COMMUNICATION_TIMEOUT_REASON_CHANNEL_NUMBER = "M-0876";
    static final String MOD_INDEX_CHANNEL_NUMBER = "M-0877";
    static final String INITIATOR_ID_CHANNEL_NUMBER = "M-0882";
    static final String RESPONDER_ID_CHANNEL_NUMBER = "M-0883";
    static final String EXCITER_FREQUENCY_CHANNEL_NUMBER = "M-0885";
    static final String ABORTED_CLTUS_CHANNEL_NUMBER = "M-0886";
    static final String ACCEPTED_CLTUS_CHANNEL_NUMBER = "M-0887";
    static final String EXPIRED_CLTUS_CHANNEL_NUMBER = "M-0888";
    static final String SUBSYSTEM_VERSION_ID_CHANNEL_NUMBER = "M-0969";
    static final String SUBSYSTEM_CONFIGURED_SPACECRAFT_CHANNEL_NUMBER = "M-0974";
    static final String CMG_RADIATION_STATUS_CHANNEL_NUMBER = "M-1017";
    static final String SERVICE_TABLE_FILE_NAME_CHANNEL_NUMBER = "M-1018";
    static final String SERVICE_INSTANCE_ID_CHANNEL_NUMBER = "M-1019";
    static final String CONFIGURATION_SET_NAME_CHANNEL_NUMBER = "M-1021";
    static final String EXCITER_FREQUENCY_D3_CHANNEL_NUMBER = "M-1049";
    static final String RANGE_MODULATION_STATUS_CHANNEL_NUMBER = "M-1054";
    static final String TRANSMITTER_NAME_D3_CHANNEL_NUMBER = "M-1065";
    static final String TRANSMITTER_BEAM_SETTING_D3_CHANNEL_NUMBER = "M-1066";
    static final String TRANSMITTER_POWER_OUTPUT_D3_CHANNEL_NUMBER = "M-1067";
    static final String TRANSMITTER_STATE_D3_CHANNEL_NUMBER = "M-1068";
    static final String BAND_DESIGNATION_CHANNEL_NUMBER = "M-1076";
    /**
     * Time when the message was transmitted 
     */
    private String timestamp_;
    /**
     * Spacecraft assigned to the ground station
     */
    private String spacecraftNumber_;
    /**
     * Mission that the spacecraft is performing
     */
    private String missionNumber_;
    /**
     * Name of the ground station used to track the spacecraft
     */
    private String dssNumber_;
    /**
     * Antenna that is transmitting data to the spacecraft.
     */
    private String transmittingAntennaID_;
    /**
     * Low powered Transmitter ID
     */
    private String lowPowerTXID_;
    /**
     * Antenna beamwidth.
     */
    private String lowPowerTXBeam_;
    /**
     * Power produced by the transmitter.
     */
    private String lowPowerTXPower_;
    /**
     * Transmitter in Use.
     */
    private String lowPowerTXInUse_;
    /**
     * Low powered transmitter ID
     */
    private String lowPowerTX2ID_;
    /**
     * Antenna beamwidth.
     */
    private String lowPowerTX2Beam_;
    /**
     * Power produced by the transmitter.
     */
    private String lowPowerTX2Power_;
    /**
     * Low powered transmitter ID
     */
    private String lowPowerTX3ID_;
    /**
     * Antenna beamwidth.
     */
    private String lowPowerTX3Beam_;
    /**
     * Power produced by the transmitter.
     */
    private String lowPowerTX3Power_;
    /**
     * Front End Monitoring Status Code.
     */
    private String frontEndMonitoringStatusCode_;
    /**
     * Front End Monitoring Status Qualifier.
     */
    private String frontEndMonitoringStatusQualifier_;
    /**
     * Transmitter Monitoring Status Code.
     */
    private String transmitterMonitoringStatusCode_;
    /**
     * Transmitter Monitoring Status Qualifier.
     */
    private String transmitterMonitoringStatusQualifier_;
    /**
     * State of the transmitter (on/off).
     */
    private String transmitterOutputState_;
    /**
     * Number of bits per second in a command.
     */
    private String commandBitRate_;
    /**
     * CLTU Load Failure reason
     */
    private String cltuLoadFailureReason_;
    /**
     * Command Carrier Suppression calculated by the CMG.
     */
    private String calculatedCommandCarrierSuppression_;
    /**
     * Range modulation index.
     */
    private String modIndex_;
    /**
     * Exciter modulation mode for command modulation.
     */
    private String CMGCommandModulation_;
    /**
     * Value of channel M-0871; "na" until set.
     */
    private String lossOfReferenceSignal_;
    /**
     * Value of channel M-0874; "na" until set.
     */
    private String tctErrorReason_;
    /**
     * Value of channel M-0875; "na" until set.
     */
    private String cmgSignalVerificationFailureReason_;
    /**
     * Value of channel M-0876; "na" until set.
     */
    private String cmgToCCCommunicationTimeoutReason_;
    /**
     * Exciter modulation mode for command modulation.
     */
    private String exciterModulationMode_;
    /**
     * frequency of the exciter reference oscillator
     */
    private String exciterFrequency_;
    /**
     * The number of CLTUs accepted during the pass.
     */
    private String acceptedCLTUs_;
    /**
     * The number of CLTUs that were radiated during the pass.
     */
    private String totalCLTUsRadiated_;
    /**
     * The number of CLTUs that expired during the pass.
     */
    private String expiredCLTUs_;
    /**
     * The number of CLTUs that were aborted during the pass.
     */
    private String abortedCLTUs_;
    /**
     * The source that initiated the CLTU processing sequence.
     */
    private String initiatorID_;
    /**
     * Source used to respond to CLTU transfer operation.
     */
    private String responderID_;
    /**
     * Source that initiated the abort CLTU sequence.
     */
    private String abortSource_;
    /**
     * The subsystem version ID is the version number of the Command Monitor software.
     */
    private String subsystemVersionID_;
    /**
     * Spacecraft configured for this Command module.
     */
    private String subsystemConfiguredSpacecraft_;
    /**
     * CMG Radiation Status.
     */
    private String cmgRadiationStatus_;
    /**
     * Name of the CMG Service table currently loaded on that instance.
     */
    private String serviceTableFileName_;
    /**
     * Unique identifier for the SIS service inside the CMG.
     */
    private String serviceInstanceID_;
    /**
     * Name of the current configuration set.
     */
    private String configurationSetName_;
    /**
     * In Band:  The frequency of the exciter reference oscillator.
     */
    private String exciterFrequencyD3_;
    /**
     * Current status of Range Modulation.
     */
    private String rangeModulationStatus_;
    /**
     * Transmitter Name
     */
    private String transmitterNameD3_;
    /**
     * Transmitter Beam Setting.
     */
    private String transmitterBeamSettingD3_;
    /**
     * Transmitter Power Output.
     */
    private String transmitterPowerOutputD3_;
    /**
     * Transmitter State
     */
    private String transmitterStateD3_;
    /**
     * Band designation of the transmitted carrier.
     */
    private String bandDesignation_;

    /**
     * Default constructor for the MonitorDataMessage Object that sets
     * all of the defaults.
     */
    public MonitorDataMessage() {
        // init sets the message type and puts "na" in every field, so a new message writes no
        // channel groups.
        init();
    }

    /**
     * Constructor that takes a String and builds a Monitor Data Message
     * based on the :
     * @param  MessageString	Well formated String representation of the
     * 							Monitor_Data message.
     */
    public MonitorDataMessage(String MessageString) {
        // init comes first so that every field holds "na" before parsing. The output methods call
        // equals on each field, and fields the text does not reach keep "na".
        init();
        Parse(MessageString);
    }

    public MonitorDataMessage(CMDElement messageElem)
    throws IllegalArgumentException {
    	// There is no init call here, because Parse(CMDElement) calls it before reading anything.
    	Parse(messageElem);
    }
    /**
     * @return the contents of the message as a String.
     */
    public String GetMessageContent() {
		// Writes the text form that InternalParse reads: the inherited header, then "BCSCN n
		// TIMESTAMP t DSS d", then one "CHANNEL number DATA value" group per field that is not
		// "na". Example: spacecraft 42, timestamp T1, DSS "" and antenna ID "A 1", with nothing
		// else set, give the header plus " BCSCN 42 TIMESTAMP T1 DSS CMD_MD_EMPTY_STR CHANNEL
		// M-0500 DATA A 1". BCSCN and TIMESTAMP must stay the first two keywords, because
		// InternalParse stops reading when they are not.
		StringBuffer header = new StringBuffer(super.GetMessageContent());
        header.append(" ");
        // Append the SpacecraftId
        header.append( BROADCAST_SPACECRAFT_NUMBER_TOKEN );
        header.append(" ");
        // The spacecraft number is written as stored, with no empty-string token. It is "na" until
        // set, and neither SetSpacecraftNumber nor InternalParse can store an empty string.
        header.append(spacecraftNumber_);
        header.append(" ");
        // Append the Timestamp value
        header.append( TIMESTAMP_TOKEN );
        header.append(" ");
        // Timestamp and DSS are always written, even while "na", which then appears literally.
        // Only the empty string is replaced by the token, which SetTimestamp and SetDSSNumber map
        // back. equals is called on the field, so it must not be null here.
        if( timestamp_.equals("") ) {
            header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
        }
        else {
            header.append( this.timestamp_ );
        }
        header.append(" ");
        // Append the DSS value
        header.append( DSS_TOKEN );
        header.append(" ");
        if( this.dssNumber_.equals("")) {
            header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
        }
        else {
            header.append( this.dssNumber_ );
        }
        // A group is left out entirely while its field is "na", so calling a setter with "na"
        // removes that channel from the output. The separating space is written inside the group,
        // so skipped groups leave no extra spaces.
        if( ! this.transmittingAntennaID_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( TRANSMITTING_ANTENNA_ID_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.transmittingAntennaID_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                // A value is written as-is, spaces included. InternalParse takes everything up to
                // the next CHANNEL as the value.
                header.append( this.transmittingAntennaID_ );
            }
        }
        if( ! this.lowPowerTXID_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( LOW_POWER_TXID_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.lowPowerTXID_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.lowPowerTXID_ );
            }
        }
        if( ! this.lowPowerTXBeam_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( LOW_POWER_TXBEAM_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.lowPowerTXBeam_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.lowPowerTXBeam_ );
            }
        }
        if( ! this.lowPowerTXPower_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( LOW_POWER_TXPOWER_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.lowPowerTXPower_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.lowPowerTXPower_ );
            }
        }
        if( ! this.lowPowerTXInUse_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( LOW_POWER_TX_IN_USE_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.lowPowerTXInUse_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.lowPowerTXInUse_);
            }
        }
        if( ! this.lowPowerTX2ID_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( LOW_POWER_TX2ID_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.lowPowerTX2ID_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.lowPowerTX2ID_ );
            }
        }
        if( ! this.lowPowerTX2Beam_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( LOW_POWER_TX2BEAM_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.lowPowerTX2Beam_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.lowPowerTX2Beam_ );
            }
        }
        if( ! this.lowPowerTX2Power_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( LOW_POWER_TX2POWER_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.lowPowerTX2Power_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.lowPowerTX2Power_ );
            }
        }
        if( ! this.lowPowerTX3ID_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( LOW_POWER_TX3ID_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.lowPowerTX3ID_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.lowPowerTX3ID_ );
            }
        }
        if( ! this.lowPowerTX3Beam_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( LOW_POWER_TX3BEAM_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.lowPowerTX3Beam_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.lowPowerTX3Beam_ );
            }
        }
        if( ! this.lowPowerTX3Power_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( LOW_POWER_TX3POWER_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.lowPowerTX3Power_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.lowPowerTX3Power_ );
            }
        }
        // From here on, groups follow neither field order nor channel number order; ToXMLElement
        // uses the same order. Both parsers accept groups in any order.
        if( !this.commandBitRate_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( COMMAND_BIT_RATE_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.commandBitRate_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.commandBitRate_ );
            }
        }
        if( !this.frontEndMonitoringStatusCode_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( FRONT_END_MONITORING_STATUS_CODE_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.frontEndMonitoringStatusCode_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.frontEndMonitoringStatusCode_ );
            }
        }
        if( !this.frontEndMonitoringStatusQualifier_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( FRONT_END_MONITORING_STATUS_QUALIFIER_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.frontEndMonitoringStatusQualifier_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.frontEndMonitoringStatusQualifier_ );
            }
        }
        if( !this.transmitterMonitoringStatusCode_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( TRANSMITTER_MONITORING_STATUS_CODE_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.transmitterMonitoringStatusCode_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.transmitterMonitoringStatusCode_ );
            }
        }
        if( !this.transmitterMonitoringStatusQualifier_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( TRANSMITTER_MONITORING_STATUS_QUALIFIER_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.transmitterMonitoringStatusQualifier_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.transmitterMonitoringStatusQualifier_ );
            }
        }
        if( !this.transmitterOutputState_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( TRANSMITTER_OUTPUT_STATE_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.transmitterOutputState_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.transmitterOutputState_ );
            }
        }
        if( !this.cltuLoadFailureReason_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( CLTU_LOAD_FAILURE_REASON_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.cltuLoadFailureReason_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.cltuLoadFailureReason_ );
            }
        }
        if( !this.calculatedCommandCarrierSuppression_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( CALCULATED_COMMAND_CARRIER_SUPPRESSION_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.calculatedCommandCarrierSuppression_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.calculatedCommandCarrierSuppression_ );
            }
        }
        if( !this.modIndex_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( MOD_INDEX_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.modIndex_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.modIndex_ );
            }
        }
        if( !this.CMGCommandModulation_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( CMG_COMMAND_MODULATION_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.CMGCommandModulation_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.CMGCommandModulation_ );
            }
        }
        if( !this.lossOfReferenceSignal_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( LOSS_OF_REFERENCE_SIGNAL_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.lossOfReferenceSignal_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.lossOfReferenceSignal_ );
            }
        }
        if( !this.tctErrorReason_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( TCT_ERROR_REASON_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.tctErrorReason_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.tctErrorReason_ );
            }
        }
        if( !this.cmgSignalVerificationFailureReason_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( CMG_SIGNAL_VERIFICATION_FAILURE_REASON_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.cmgSignalVerificationFailureReason_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.cmgSignalVerificationFailureReason_ );
            }
        }
        if( !this.cmgToCCCommunicationTimeoutReason_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( CMG_TO_CC_COMMUNICATION_TIMEOUT_REASON_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.cmgToCCCommunicationTimeoutReason_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.cmgToCCCommunicationTimeoutReason_ );
            }
        }
        if( !this.exciterModulationMode_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( EXCITER_MODULATION_MODE_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.exciterModulationMode_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.exciterModulationMode_ );
            }
        }
        if( !this.exciterFrequency_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( EXCITER_FREQUENCY_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.exciterFrequency_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.exciterFrequency_ );
            }
        }
        if( !this.acceptedCLTUs_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( ACCEPTED_CLTUS_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.acceptedCLTUs_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.acceptedCLTUs_ );
            }
        }
        if( !this.totalCLTUsRadiated_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( TOTAL_CLTUS_RADIATED_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.totalCLTUsRadiated_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.totalCLTUsRadiated_ );
            }
        }
        if( !this.expiredCLTUs_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( EXPIRED_CLTUS_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.expiredCLTUs_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.expiredCLTUs_ );
            }
        }
        if( !this.abortedCLTUs_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( ABORTED_CLTUS_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.abortedCLTUs_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.abortedCLTUs_ );
            }
        }
        if( !this.initiatorID_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( INITIATOR_ID_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.initiatorID_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.initiatorID_ );
            }
        }
        if( !this.responderID_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( RESPONDER_ID_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.responderID_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.responderID_ );
            }
        }
        if( !this.abortSource_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( ABORT_SOURCE_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.abortSource_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.abortSource_ );
            }
        }
        if( !this.subsystemVersionID_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( SUBSYSTEM_VERSION_ID_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.subsystemVersionID_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.subsystemVersionID_ );
            }
        }
        if( !this.subsystemConfiguredSpacecraft_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( SUBSYSTEM_CONFIGURED_SPACECRAFT_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.subsystemConfiguredSpacecraft_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.subsystemConfiguredSpacecraft_ );
            }
        }
        if( !this.cmgRadiationStatus_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( CMG_RADIATION_STATUS_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.cmgRadiationStatus_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.cmgRadiationStatus_ );
            }
        }
        if( !this.serviceTableFileName_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( SERVICE_TABLE_FILE_NAME_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.serviceTableFileName_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.serviceTableFileName_ );
            }
        }
        if( !this.serviceInstanceID_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( SERVICE_INSTANCE_ID_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.serviceInstanceID_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.serviceInstanceID_ );
            }
        }
        if( !this.configurationSetName_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( CONFIGURATION_SET_NAME_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.configurationSetName_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.configurationSetName_ );
            }
        }
        if( !this.exciterFrequencyD3_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( EXCITER_FREQUENCY_D3_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.exciterFrequencyD3_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.exciterFrequencyD3_ );
            }
        }
        if( !this.rangeModulationStatus_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( RANGE_MODULATION_STATUS_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.rangeModulationStatus_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.rangeModulationStatus_ );
            }
        }
        if( !this.transmitterNameD3_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( TRANSMITTER_NAME_D3_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.transmitterNameD3_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.transmitterNameD3_ );
            }
        }
        if( !this.transmitterBeamSettingD3_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( TRANSMITTER_BEAM_SETTING_D3_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.transmitterBeamSettingD3_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.transmitterBeamSettingD3_ );
            }
        }
        if( !this.transmitterPowerOutputD3_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( TRANSMITTER_POWER_OUTPUT_D3_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.transmitterPowerOutputD3_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.transmitterPowerOutputD3_ );
            }
        }
        if( !this.transmitterStateD3_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( TRANSMITTER_STATE_D3_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.transmitterStateD3_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.transmitterStateD3_ );
            }
        }
        if( !this.bandDesignation_.equals("na"))  {
            header.append(" ");
            header.append( CHANNEL_TOKEN );
            header.append(" ");
            header.append( BAND_DESIGNATION_CHANNEL_NUMBER );
            header.append(" ");
            header.append( DATA_TOKEN );
            header.append(" ");
            if( this.bandDesignation_.equals("")) {
                header.append( MONITOR_DATA_EMPTY_STRING_VALUE );
            }
            else {
                header.append( this.bandDesignation_ );
            }
        }

        // No trailing space is added after the last group.
        return header.toString();
    }

    /**
     * Get the ID of the Spacecraft assigned to the ground station
     * @return the spacecraftNumber_ field of the Monitor_Data message
     */
    public String GetSpacecraftNumber() {
        // Like every getter here, this returns the stored text: "na" until set, or the empty
        // string when CMD_MD_EMPTY_STR was set. This one is never empty, since neither
        // SetSpacecraftNumber nor InternalParse stores an empty string, and Parse(CMDElement)
        // resets it to "na".
        return spacecraftNumber_;
    }

    /**
     * Get the Timestamp that the message was sent
     * @return the timestamp_ field of the Monitor_Data message
     */
    public String GetTimestamp() {
        // After Parse(CMDElement), this is the TIMESTAMP element text taken verbatim, not mapped
        // from CMD_MD_EMPTY_STR.
        return timestamp_;
    }

    /**
     * Get the ID of the Ground Station
     * @return the dssNumber_ field of the Monitor_Data message
     */
    public String GetDSSNumber() {
        // After Parse(CMDElement), this is the DSS_ID element text taken verbatim, not mapped from
        // CMD_MD_EMPTY_STR.
        return dssNumber_;
    }

    /**
     * Get the ID of the transmitting antenna
     * @return the transmittingAntennaID_ field of the Monitor_Data message
     */
    public String GetTransmittingAntennaID() {
        return transmittingAntennaID_;
    }

    /**
     * Get the ID of the Low Power Transmitter
     * @return the lowPowerTXID_ field of the Monitor_Data message
     */
    public String GetLowPowerTXID() {
        return lowPowerTXID_;
    }

    /**
     * Get the Beam Width of the transmitting antenna
     * @return the lowPowerTXBeam_ field of the Monitor_Data message
     */
    public String GetLowPowerTXBeam() {
        return lowPowerTXBeam_;
    }

    /**
     * Get the Power of the transmitter
     * @return the lowPowerTXPower_ field of the Monitor_Data message
     */
    public String GetLowPowerTXPower() {
        return lowPowerTXPower_;
    }

    /**
     * Get the indication of Low Power Transmitter in Use
     * @return the lowPowerTXInUse_ field of the Monitor_Data message
     */
    public String GetLowPowerTXInUse() {
        return lowPowerTXInUse_;
    }

    /**
     * Get the ID of the TX2 Low Power Transmitter
     * @return the lowPowerTX2ID_ field of the Monitor_Data message
     */
    public String GetLowPowerTX2ID() {
        return lowPowerTX2ID_;
    }

    /**
     * Get the Beam Width of the TX2 transmitting antenna
     * @return the lowPowerTX2Beam_ field of the Monitor_Data message
     */
    public String GetLowPowerTX2Beam() {
        return lowPowerTX2Beam_;
    }

    /**
     * Get the Power of the TX2 transmitter
     * @return the lowPowerTX2Power_ field of the Monitor_Data message
     */
    public String GetLowPowerTX2Power() {
        return lowPowerTX2Power_;
    }

    /**
     * Get the ID of the TX3 Low Power Transmitter
     * @return the lowPowerTX3ID_ field of the Monitor_Data message
     */
    public String GetLowPowerTX3ID() {
        return lowPowerTX3ID_;
    }

    /**
     * Get the Beam Width of the TX3 transmitting antenna
     * @return the lowPowerTX3Beam_ field of the Monitor_Data message
     */
    public String GetLowPowerTX3Beam() {
        return lowPowerTX3Beam_;
    }

    /**
     * Get the Power of the TX3 transmitter
     * @return the lowPowerTX3Power_ field of the Monitor_Data message
     */
    public String GetLowPowerTX3Power() {
        return lowPowerTX3Power_;
    }

    /**
     * Get the Front End Monitoring Status Code
     * @return the frontEndMonitoringStatusCode_ field of the Monitor_Data message
     */
    public String GetFrontEndMonitoringStatusCode() {
        return frontEndMonitoringStatusCode_;
    }

    /**
     * Get the Front End Monitoring Status Qualifier
     * @return the frontEndMonitoringStatusQualifier_ field of the
     * Monitor_Data message
     */
    public String GetFrontEndMonitoringStatusQualifier() {
        return frontEndMonitoringStatusQualifier_;
    }

    /**
     * Get the Transmiter Monitoring Status Code
     * @return the transmitterMonitoringStatusCode_ field of the Monitor_Data message
     */
    public String GetTransmitterMonitoringStatusCode() {
        return transmitterMonitoringStatusCode_;
    }

    /**
     * Get the Transmitter Monitoring Status
     *     Qualifier
     * @return the transmitterMonitoringStatusQualifier_ field of the
     * Monitor_Data message
     */
    public String GetTransmitterMonitoringStatusQualifier() {
        return transmitterMonitoringStatusQualifier_;
    }

    /**
     * Get the Transmitter Output State
     * @return the transmitterOutputState_ field of the Monitor_Data message
     */
    public String GetTransmitterOutputState() {
        return transmitterOutputState_;
    }

    /**
     * Get the CLTU Load Failure Reason
     * @return the cltuLoadFailureReason_ field of the Monitor_Data message
     */
    public String GetCLTULoadFailureReason() {
        return cltuLoadFailureReason_;
    }

    /**
     * Get the Number of bits per second in a command
     * @return the commandBitRate_ field of the Monitor_Data message
     */
    public String GetCommandBitRate() {
        return commandBitRate_;
    }

    /**
     * Get the command carrier suppression calculated
     *     by the CMG.
     * @return the calculatedCommandCarrierSuppression_ field of the
     * Monitor_Data message
     */
    public String GetCalculatedCommandCarrierSuppression() {
        return calculatedCommandCarrierSuppression_;
    }

    /**
     * Get the Exciter Modulation Mode for Command
     * Modulation
     * @return the CMGCommandModulation_ field of the Monitor_Data message
     */
    public String GetCMGCommandModulation() {
        return CMGCommandModulation_;
    }

    /**
     * Returns the value of channel M-0871: "na" until set, or empty when CMD_MD_EMPTY_STR was set.
     */
    public String GetLossOfReferenceSignalNotification() {
    	return lossOfReferenceSignal_;
    }

    /**
     * Returns the value of channel M-0874, with the same "na" and empty rules.
     */
    public String GetTCTErrorReason() {
    	return tctErrorReason_;
    }

    /**
     * Returns the value of channel M-0875, with the same "na" and empty rules.
     */
    public String GetCMGSignalVerificationFailureReason() {
    	return cmgSignalVerificationFailureReason_;
    }

    /**
     * Returns the value of channel M-0876, with the same "na" and empty rules.
     */
    public String GetCMGToCCCommunicationTimeoutReason() {
    	return cmgToCCCommunicationTimeoutReason_;
    }

    /**
     * Get the Range Modulation index
     * @return the modIndex_ field of the Monitor_Data message
     */
    public String GetModIndex() {
        return modIndex_;
    }

    /**
     * Get the Exciter Modulation Mode for Command
     * Modulation
     * @return the exciterModulationMode_ field of the Monitor_Data message
     */
    public String GetExciterModulationMode() {
        return exciterModulationMode_;
    }

    /**
     * Get the number of CLTUs accepted during the pass
     * @return the acceptedCLTUs_ field of the Monitor_Data message
     */
    public String GetNumberOfAcceptedCLTUs() {
        return acceptedCLTUs_;
    }

    /**
     * Get the number of CLTUs that were radiated during the pass
     * @return the totalCLTUsRadiated_ field of the Monitor_Data message
     */
    public String GetNumberOfTotalRadiatedCLTUs() {
        return totalCLTUsRadiated_;
    }

    /**
     * Get the number of CLTUs that expired during the pass
     * @return the expiredCLTUs_ field of the Monitor_Data message
     */
    public String GetNumberOfExpiredCLTUs() {
        return expiredCLTUs_;
    }

    /**
     * Get the number of CLTUs that were aborted during the pass
     * @return the abortedCLTUs_ field of the Monitor_Data message
     */
    public String GetNumberOfAbortedCLTUs() {
        return abortedCLTUs_;
    }

    /**
     * Get the source that initiated the CLTU processing sequence
     * @return the initiatorID_ field of the Monitor_Data message
     */
    public String GetInitiatorID() {
        return initiatorID_;
    }

    /**
     * Get the source used to respond to the CLTU transfer operation
     * @return the responderID_ field of the Monitor_Data message
     */
    public String GetResponderID() {
        return responderID_;
    }

    /**
     * Get the frequency of the exciter reference oscillator
     * @return the exciterFrequency_ field of the Monitor_Data message
     */
    public String GetExciterFrequency() {
        return exciterFrequency_;
    }

    /**
     * Get the Abort Source
     * @return the abortSource_ field of the Monitor_Data message
     */
    public String GetAbortSource() {
        return abortSource_;
    }

    /**
     * Returns the value of channel M-0969, with the same "na" and empty rules.
     */
    public String GetSubsystemVersionID() {
    	return subsystemVersionID_;
    }

    /**
     * Get the Subsystem Configured Spacecraft
     * @return the subsystemConfiguredSpacecraft_ field of the Monitor_Data message
     */
    public String GetSubsystemConfiguredSpacecraft() {
        return subsystemConfiguredSpacecraft_;
    }

    /**
     * Get the Command Modulator Element (CMG) Radiation Status
     * @return the cmgRadiationStatus_ field of the Monitor_Data message
     */
    public String GetCMGRadiationStatus() {
        return cmgRadiationStatus_;
    }

    /**
     * Get the name of the service table currently loaded on that instance
     * @return the serviceTableFileName_ field of the Monitor_Data message
     */
    public String GetServiceTableFileName() {
        return serviceTableFileName_;
    }

    /**
     * Get the unique identifier for the Service inside the Command
     * Modulator Element (CMG)
     * @return the serviceInstanceID_ field of the Monitor_Data message
     */
    public String GetServiceInstanceID() {
        return serviceInstanceID_;
    }

    /**
     * Get the name of the current configuration set
     * @return the configurationSetName_ field of the Monitor_Data message
     */
    public String GetConfigurationSetName() {
        return configurationSetName_;
    }

    /**
     * Get the in-band frequency of the exciter reference oscillator
     * @return the exciterFrequencyD3_ field of the Monitor_Data message
     */
    public String GetExciterFrequencyD3() {
        return exciterFrequencyD3_;
    }

    /**
     * Get the current status of Range Modulation
     * @return the rangeModulationStatus_ field of the Monitor_Data
     * message
     */
    public String GetRangeModulationStatus() {
        return rangeModulationStatus_;
    }

    /**
     * Get the in-band name of the transmitter
     * @return the transmitterNameD3_ field of the Monitor_Data message
     */
    public String GetTransmitterNameD3() {
        return transmitterNameD3_;
    }

    /**
     * Get the in-band Beam Setting of the transmitter
     * @return the transmitterBeamSettingD3_ field of the Monitor_Data
     * message
     */
    public String GetTransmitterBeamSettingD3() {
        return transmitterBeamSettingD3_;
    }

    /**
     * Get the in-band Power Output of the transmitter
     * @return the transmitterPowerOutputD3_ field of the Monitor_Data
     * message
     */
    public String GetTransmitterPowerOutputD3() {
        return transmitterPowerOutputD3_;
    }

    /**
     * Get the in-band State of the transmitter
     * @return the transmitterStateD3_ field of the Monitor_Data message
     */
    public String GetTransmitterStateD3() {
        return transmitterStateD3_;
    }

    /**
     * Get the Band Designation of the transmitted carrier
     * @return the bandDesignation_ field of the Monitor_Data message
     */
    public String GetBandDesignation() {
        return bandDesignation_;
    }

    //      The following methods specify all portions of the Monitor_Data Message
    //      user data format options.

    /**
     * Set the ID of the Spacecraft assigned to the ground station
     * @param	SpacecraftIdString	non-negative integer spacecraft number
     * @return	true if the value was accepted
     */
    public boolean SetSpacecraftNumber( String SpacecraftIdString ) {
        // Accepts only text that Integer.parseInt reads as a non-negative int, such as "42" or
        // "0". "-1", "4.2", "" and anything above 2147483647 return false. A null argument also
        // returns false, since parseInt throws NumberFormatException for it. On false, the
        // previous value is kept.
        boolean result = false;
        try {
            int i = Integer.parseInt(SpacecraftIdString);
            result = (i >= 0);
            if( result == true ) {
                // The original text is stored, not the parsed int, so "007" stays "007".
                this.spacecraftNumber_ = new String(SpacecraftIdString);
            }
        }
        catch (NumberFormatException nfe) {
            // Do Nothing, the result variable is already set to false.
        }
        return result;
    }

    /**
     * Set the Timestamp that the message was sent
     * @param	Timestamp	New timestamp value
     * @return	the status of the request to set the timestamp.
     */
    public boolean SetTimestamp( String Timestamp ) {
        // Always returns true. CMD_MD_EMPTY_STR becomes the empty string, which GetMessageContent
        // turns back into the token. Any other text, "na" included, is stored as given. A null
        // argument throws NullPointerException.
        boolean result = true;
        if( Timestamp.equals( MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.timestamp_ = MD_EMPTY_STRING;
        }
        else {
            this.timestamp_ = Timestamp;
        }
        return result;
    }

    /**
     * Set the ID of the Ground Station
     * @param	SS		the ID of the Ground Station
     * @return	boolean	status of when SS is set to the current dssNumber
     */
    public boolean SetDSSNumber( String SS ) {
        // Same mapping, return value and null rule as SetTimestamp.
        boolean result = true;
        if( SS.equals( MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.dssNumber_ = MD_EMPTY_STRING;
        }
        else {
            this.dssNumber_ = SS;
        }
        return result;
    }

    /**
     * Set the ID of the transmitting antenna
     * @param	transmittingAntennaID	new transmitting Antenna ID value
     * @return	the status of the request to set the transmitting Antenna ID
     */
    public boolean SetTransmittingAntennaID( String transmittingAntennaID ) {
        // Every channel setter from here on follows this pattern. CMD_MD_EMPTY_STR is stored as
        // the empty string, any other text is kept unchanged, and true is returned. Storing "na"
        // makes the channel drop out of both output forms. A null argument throws
        // NullPointerException, and the value's format is never checked.
        boolean result = false;
        if( transmittingAntennaID.equals( MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.transmittingAntennaID_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.transmittingAntennaID_ = transmittingAntennaID;
            result = true;
        }
        return result;
    }

    /**
     * Set the ID of the Low Power Transmitter
     * @param	lowPowerTXID	new TX ID value
     * @return	the status of the request to set the TX ID
     */
    public boolean SetLowPowerTXID( String lowPowerTXID ) {
        // Channel M-0504 in both forms; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( lowPowerTXID.equals( MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.lowPowerTXID_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.lowPowerTXID_ = lowPowerTXID;
            result = true;
        }
        return result;
    }

    /**
     * Set the Beam Width of the transmitting antenna
     * @param	lowPowerTXBeam	new beamwidth value
     * @return	the status of the request to set the beamwidth
     */
    public boolean SetLowPowerTXBeam( String lowPowerTXBeam ) {
        // Channel M-0505; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( lowPowerTXBeam.equals( MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.lowPowerTXBeam_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.lowPowerTXBeam_ = lowPowerTXBeam;
            result = true;
        }
        return result;
    }

    /**
     * Set the Power of the transmitter
     * @param	lowPowerTXPower	new power value
     * @return	the status of the request to set the Power
     */
    public boolean SetLowPowerTXPower( String lowPowerTXPower ) {
        // Channel M-0509; the power is kept as text and not checked to be a number.
        boolean result = false;
        if( lowPowerTXPower.equals( MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.lowPowerTXPower_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.lowPowerTXPower_ = lowPowerTXPower;
            result = true;
        }
        return result;
    }

    /**
     * Set the indication of Low Power Transmitter in Use
     * @param	lowPowerTXInUse new in-use indication
     * @return	the status of the request to set the in-use indication
     */
    public boolean SetLowPowerTXInUse( String lowPowerTXInUse ) {
        // Channel M-0543; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( lowPowerTXInUse.equals( MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.lowPowerTXInUse_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.lowPowerTXInUse_ = lowPowerTXInUse;
            result = true;
        }
        return result;
    }

    /**
     * Set the ID of the Low Power Transmitter
     * @param	lowPowerTX2ID	new TX ID value
     * @return	the status of the request to set the TX ID
     */
    public boolean SetLowPowerTX2ID( String lowPowerTX2ID ) {
        // Channel M-0544; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( lowPowerTX2ID.equals( MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.lowPowerTX2ID_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.lowPowerTX2ID_ = lowPowerTX2ID;
            result = true;
        }
        return result;
    }

    /**
     * Set the Beam Width of the transmitting antenna
     * @param	lowPowerTX2Beam	new beamwidth value
     * @return	the status of the request to set the beamwidth
     */
    public boolean SetLowPowerTX2Beam( String lowPowerTX2Beam ) {
        // Channel M-0545; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( lowPowerTX2Beam.equals( MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.lowPowerTX2Beam_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.lowPowerTX2Beam_ = lowPowerTX2Beam;
            result = true;
        }
        return result;
    }

    /**
     * Set the Power of the transmitter
     * @param	lowPowerTX2Power	new power value
     * @return	the status of the request to set the Power
     */
    public boolean SetLowPowerTX2Power( String lowPowerTX2Power ) {
        // Channel M-0546; the power is kept as text and not checked to be a number.
        boolean result = false;
        if( lowPowerTX2Power.equals( MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.lowPowerTX2Power_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.lowPowerTX2Power_ = lowPowerTX2Power;
            result = true;
        }
        return result;
    }

    /**
     * Set the ID of the Low Power Transmitter
     * @param	lowPowerTX3ID	new TX ID value
     * @return	the status of the request to set the TX ID
     */
    public boolean SetLowPowerTX3ID( String lowPowerTX3ID ) {
        // Channel M-0547; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( lowPowerTX3ID.equals( MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.lowPowerTX3ID_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.lowPowerTX3ID_ = lowPowerTX3ID;
            result = true;
        }
        return result;
    }

    /**
     * Set the Beam Width of the transmitting antenna
     * @param	lowPowerTX3Beam	new beamwidth value
     * @return	the status of the request to set the beamwidth
     */
    public boolean SetLowPowerTX3Beam( String lowPowerTX3Beam ) {
        // Channel M-0548; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( lowPowerTX3Beam.equals( MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.lowPowerTX3Beam_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.lowPowerTX3Beam_ = lowPowerTX3Beam;
            result = true;
        }
        return result;
    }

    /**
     * Set the Power of the transmitter
     * @param	lowPowerTX3Power	new power value
     * @return	the status of the request to set the Power
     */
    public boolean SetLowPowerTX3Power( String lowPowerTX3Power ) {
        // Channel M-0549; the power is kept as text and not checked to be a number.
        boolean result = false;
        if( lowPowerTX3Power.equals( MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.lowPowerTX3Power_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.lowPowerTX3Power_ = lowPowerTX3Power;
            result = true;
        }
        return result;
    }

    /**
     * Set the Front End Monitoring Status Code
     * @param	frontEndMonitoringStatusCode	new Front End Monitoring Status Code
     * @return	the status of the request to set the Front End Monitoring Status Code
     */
    public boolean SetFrontEndMonitoringStatusCode(
        String frontEndMonitoringStatusCode ) {
        // Channel M-0853; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( frontEndMonitoringStatusCode.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.frontEndMonitoringStatusCode_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.frontEndMonitoringStatusCode_ = frontEndMonitoringStatusCode;
            result = true;
        }
        return result;
    }

    /**
     * Set the Front End Monitoring Status Qualifier
     * @param	frontEndMonitoringStatusQualifier	new Front End Monitoring
     * 										Status Qualifier
     * @return	the status of the request to set the Front End Monitoring
     *     Status Qualifier
     */
    public boolean SetFrontEndMonitoringStatusQualifier(
        String frontEndMonitoringStatusQualifier ) {
        // Channel M-0854; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( frontEndMonitoringStatusQualifier.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.frontEndMonitoringStatusQualifier_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.frontEndMonitoringStatusQualifier_ =
                frontEndMonitoringStatusQualifier;
            result = true;
        }
        return result;
    }

    /**
     * Set the Transmitter Monitoring Status Code
     * @param	transmitterMonitoringStatusCode	new Transmitter
     * 												Monitoring Status Code
     * @return	the status of the request to set the Transmitter
     *     Monitoring Status Code
     */
    public boolean SetTransmitterMonitoringStatusCode(
        String transmitterMonitoringStatusCode ) {
        // Channel M-0855; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( transmitterMonitoringStatusCode.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.transmitterMonitoringStatusCode_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.transmitterMonitoringStatusCode_ = transmitterMonitoringStatusCode;
            result = true;
        }
        return result;
    }

    /**
     * Set the Transmitter Monitoring Status Qualifier
     * @param	transmitterMonitoringStatusQualifier	new Transmitter
     * 										Monitoring Status Qualifier
     * @return	the status of the request to set the Transmitter
     *     Monitoring Status Qualifier
     */
    public boolean SetTransmitterMonitoringStatusQualifier(
        String transmitterMonitoringStatusQualifier ) {
        // Channel M-0856; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( transmitterMonitoringStatusQualifier.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.transmitterMonitoringStatusQualifier_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.transmitterMonitoringStatusQualifier_ =
                transmitterMonitoringStatusQualifier;
            result = true;
        }
        return result;
    }

    /**
     * Set the Transmitter Output State
     * @param	transmitterOutputState	new Transmitter Output State
     * @return	the status of the request to set the Transmitter Output
     *     State: on/off
     */
    public boolean SetTransmitterOutputState(
        String transmitterOutputState ) {
        // Channel M-0857. Any text is accepted, not only on and off.
        boolean result = false;
        if( transmitterOutputState.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.transmitterOutputState_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.transmitterOutputState_ = transmitterOutputState;
            result = true;
        }
        return result;
    }

    /**
     * Set the CLTU Load Failure Reason
     * @param	cltuLoadFailureReason	new CLTU Load Failure Reason
     * @return	the status of the request to set the  CLTU Load Failure Reason
     */
    public boolean SetCLTULoadFailureReason(
        String cltuLoadFailureReason ) {
        // Channel M-0868; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( cltuLoadFailureReason.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.cltuLoadFailureReason_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.cltuLoadFailureReason_ = cltuLoadFailureReason;
            result = true;
        }
        return result;
    }

    /**
     * Set the Number of bits per second in a command
     * @param	commandBitRate	new Number of bits per second in a command
     * @return	the status of the request to set the number of bits per second
     *     in a command
     */
    public boolean SetCommandBitRate( String commandBitRate ) {
        // Channel M-0867. The rate is kept as text, unlike the spacecraft number, and is not
        // checked to be a number.
        boolean result = false;
        if( commandBitRate.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.commandBitRate_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.commandBitRate_ = commandBitRate;
            result = true;
        }
        return result;
    }

    
    /**
     * Set the command carrier suppression calculated
     * by the CMG.
     * @param calculatedCommandCarrierSuppression - The new value
     */
    public boolean SetCalculatedCommandCarrierSuppression(
            String calculatedCommandCarrierSuppression )
    {
        // Channel M-0866. The result starts as true here, where most setters start with false;
        // every branch ends with true either way.
        boolean result = true;
        
        if( calculatedCommandCarrierSuppression.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.calculatedCommandCarrierSuppression_ = MD_EMPTY_STRING;
        }
        else {
            this.calculatedCommandCarrierSuppression_ = 
                calculatedCommandCarrierSuppression;
        }

        return result;
    }

    /**
     * Set the Range Modulation Index
     * @param	modIndex - New Range Modulation index
     * @return	the status of the request to set the Range Modulation index
     */
    public boolean SetModIndex( String modIndex ) {
        // Channel M-0877; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( modIndex.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.modIndex_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.modIndex_ = modIndex;
            result = true;
        }
        return result;
    }

    /**
     * Set the Command Modulation of the CMG
     * @param	commandModulation - New Command Modulation for the CMG
     * @return	the status of the request to set the Command Modulation
     */
    public boolean SetCMGCommandModulation( String commandModulation ) {
        // Channel M-0869; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( commandModulation.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.CMGCommandModulation_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.CMGCommandModulation_ = commandModulation;
            result = true;
        }
        return result;
    }

    public boolean SetLossOfReferenceSignalNotification(
        		String lossOfReferenceSignal ) {
        // Channel M-0871; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( lossOfReferenceSignal.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.lossOfReferenceSignal_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.lossOfReferenceSignal_ = lossOfReferenceSignal;
            result = true;
        }
        return result;
    }
    
	public boolean SetTCTErrorReason(
			String tctErrorReason ) {
	    // Channel M-0874; same rules as SetTransmittingAntennaID.
	    boolean result = false;
	    if( tctErrorReason.equals(
	            MONITOR_DATA_EMPTY_STRING_VALUE )) {
	        this.tctErrorReason_ = MD_EMPTY_STRING;
	        result = true;
	    }
	    else {
	        this.tctErrorReason_ = tctErrorReason;
	        result = true;
	    }
	    return result;
	}
	
	public boolean SetCMGSignalVerificationFailureReason(
			String cmgSignalVerificationFailureReason ) {
	    // Channel M-0875; same rules as SetTransmittingAntennaID.
	    boolean result = false;
	    if( cmgSignalVerificationFailureReason.equals(
	            MONITOR_DATA_EMPTY_STRING_VALUE )) {
	        this.cmgSignalVerificationFailureReason_ = MD_EMPTY_STRING;
	        result = true;
	    }
	    else {
	        this.cmgSignalVerificationFailureReason_ = 
	        	cmgSignalVerificationFailureReason;
	        result = true;
	    }
	    return result;
	}

	public boolean SetCMGToCCCommunicationTimeoutReason(
			String cmgToCCCommunicationTimeoutReason ) {
	    // Channel M-0876; same rules as SetTransmittingAntennaID.
	    boolean result = false;
	    if( cmgToCCCommunicationTimeoutReason.equals(
	            MONITOR_DATA_EMPTY_STRING_VALUE )) {
	        this.cmgToCCCommunicationTimeoutReason_ = MD_EMPTY_STRING;
	        result = true;
	    }
	    else {
	        this.cmgToCCCommunicationTimeoutReason_ = 
	        	cmgToCCCommunicationTimeoutReason;
	        result = true;
	    }
	    return result;
	}
	
    /**
     * Set the Exciter Modulation Mode for Command
     * Modulation
     * @param	exciterModulationMode	new exciter modulation mode
     * @return	the status of the request to set the Command Modulation
     */
    public boolean SetExciterModulationMode( String exciterModulationMode ) {
        // Channel M-0851; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( exciterModulationMode.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.exciterModulationMode_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.exciterModulationMode_ = exciterModulationMode;
            result = true;
        }
        return result;
    }

    /**
     * Set the frequency of the exciter reference oscillator
     * @param	exciterFrequency - New frequency of the exciter
     * @return	the status of the request to set the frequency of the exciter
     */
    public boolean SetExciterFrequency( String exciterFrequency ) {
        // Channel M-0885; the frequency is kept as text and not checked to be a number.
        boolean result = false;
        if( exciterFrequency.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.exciterFrequency_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.exciterFrequency_ = exciterFrequency;
            result = true;
        }
        return result;
    }

    /**
     * Set the number of CLTUs accepted during the pass
     * @param	acceptedCLTUs - New number of CLTUs that were accepted during the pass
     * @return	the status of the request to set the number of CLTUs
     */
    public boolean SetNumberOfAcceptedCLTUs( String acceptedCLTUs ) {
        // Channel M-0887; the count is kept as text and not checked to be a number.
        boolean result = false;
        if( acceptedCLTUs.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.acceptedCLTUs_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.acceptedCLTUs_ = acceptedCLTUs;
            result = true;
        }
        return result;
    }

    /**
     * Set the number of CLTUs that were radiated
     * during the pass.
     * @param	totalCLTUsRadiated - New number of CLTUs radiated in pass
     * @return	the status of the request to set the total number of CLTUs radiated
     */
    public boolean SetNumberOfTotalRadiatedCLTUs( String totalCLTUsRadiated ) {
        // Channel M-0858; the count is kept as text and not checked to be a number.
        boolean result = false;
        if( totalCLTUsRadiated.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.totalCLTUsRadiated_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.totalCLTUsRadiated_ = totalCLTUsRadiated;
            result = true;
        }
        return result;
    }

    /**
     * Set the number of CLTUs that expired during the pass.
     * @param	expiredCLTUs The number of expired CLTUs
     * @return	the status of the request to set the number of CLTUs that expired
     */
    public boolean SetNumberOfExpiredCLTUs( String expiredCLTUs ) {
        // Channel M-0888; the count is kept as text and not checked to be a number.
        boolean result = false;
        if( expiredCLTUs.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.expiredCLTUs_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.expiredCLTUs_ = expiredCLTUs;
            result = true;
        }
        return result;
    }

    /**
     * Set the number of CLTUs that were aborted during the pass
     * @param	abortedCLTUs	The number of aborted CLTUs
     * @return	the status of the request to set the number of aborted CLTUs
     */
    public boolean SetNumberOfAbortedCLTUs( String abortedCLTUs ) {
        // Channel M-0886; the count is kept as text and not checked to be a number.
        boolean result = false;
        if( abortedCLTUs.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.abortedCLTUs_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.abortedCLTUs_ = abortedCLTUs;
            result = true;
        }
        return result;
    }

    /**
     * Set the source that initiated the CLTU processing
     * sequence
     * @param	initiatorID	the initiating source
     * @return	the status of the request to set the initiator
     */
    public boolean SetInitiatorID( String initiatorID ) {
        // Channel M-0882. The result starts as true, with the same outcome as the other setters.
        boolean result = true;
        if( initiatorID.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.initiatorID_ = MD_EMPTY_STRING;
        }
        else {
            this.initiatorID_ = initiatorID;
        }
        return result;
    }

    /**
     * Set the source used to respond to CLTU transfer
     * operation
     * @param	responderID	the responding source
     * @return	the status of the request to set the responder
     */
    public boolean SetResponderID( String responderID ) {
        // Channel M-0883. The result starts as true, with the same outcome as the other setters.
        boolean result = true;
        if( responderID.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.responderID_ = MD_EMPTY_STRING;
        }
        else {
            this.responderID_ = responderID;
        }
        return result;
    }
    
    /**
     * Set the source that initiated the abort CLTU
     * sequence
     * @param	abortSource	the abort source
     * @return	the status of the request to set the abort source.
     */
    public boolean SetAbortSource( String abortSource ) {
        // Channel M-0850; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( abortSource.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.abortSource_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.abortSource_ = abortSource;
            result = true;
        }
        return result;
    }

    /**
     * Set the Command Monitor Subsystem Version ID
     * to the new value.
     * @param subsystemVersionID the new version id
     * @return the status of the request
     */
    public boolean SetSubsystemVersionID( String subsystemVersionID ) {
        // Channel M-0969; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( subsystemVersionID.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.subsystemVersionID_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.subsystemVersionID_ = subsystemVersionID;
            result = true;
        }
        return result;
    }

    /**
     * Set the spacecraft that the Command Monitor 
     * is configured for.
     * @param subsystemConfiguredSpacecraft the configured spacecraft
     * @return the status of the method invocation.
     */
    public boolean SetSubsystemConfiguredSpacecraft(
            String subsystemConfiguredSpacecraft ) {
        // Channel M-0974; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( subsystemConfiguredSpacecraft.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.subsystemConfiguredSpacecraft_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.subsystemConfiguredSpacecraft_ = 
                new String(subsystemConfiguredSpacecraft);
            result = true;
        }
        return result;
    }

    /**
     * Set the CMG Radiation Status
     * @param cmgRadiationStatus the new radiation status
     * @return the status of the request
     */
    public boolean SetCMGRadiationStatus( String cmgRadiationStatus ) {
        // Channel M-1017; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( cmgRadiationStatus.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.cmgRadiationStatus_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.cmgRadiationStatus_ = cmgRadiationStatus;
            result = true;
        }
        return result;
    }

    /**
     * Set the name of the service table currently loaded on the instance
     * to the new value.
     * @param serviceTableFileName the new service table file name
     * @return the status of the request
     */
    public boolean SetServiceTableFileName( String serviceTableFileName ) {
        // Channel M-1018. The file name may hold spaces in the text form, but not the word
        // CHANNEL.
        boolean result = false;
        if( serviceTableFileName.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.serviceTableFileName_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.serviceTableFileName_ = serviceTableFileName;
            result = true;
        }
        return result;
    }

    /**
     * Set the unique identifier for the SIS service
     * to the new value.
     * @param serviceInstanceID the new service instance id
     * @return the status of the request
     */
    public boolean SetServiceInstanceID( String serviceInstanceID ) {
        // Channel M-1019; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( serviceInstanceID.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.serviceInstanceID_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.serviceInstanceID_ = serviceInstanceID;
            result = true;
        }
        return result;
    }

    /**
     * Set the name of the current configuration set
     * to the new value.
     * @param configurationSetName the new configuration set name
     * @return the status of the request
     */
    public boolean SetConfigurationSetName( String configurationSetName ) {
        // Channel M-1021; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( configurationSetName.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.configurationSetName_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.configurationSetName_ = configurationSetName;
            result = true;
        }
        return result;
    }

    /**
     * Set the in-band frequency of the oscillator
     * to the new value.
     * @param exciterFrequencyD3 the new frequency
     * @return the status of the request
     */
    public boolean SetExciterFrequencyD3( String exciterFrequencyD3 ) {
        // Channel M-1049; the frequency is kept as text and not checked to be a number.
        boolean result = false;
        if( exciterFrequencyD3.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.exciterFrequencyD3_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.exciterFrequencyD3_ = exciterFrequencyD3;
            result = true;
        }
        return result;
    }

    /**
     * Set the current status of Range Modulation
     * to the new value.
     * @param rangeModulationStatus the new range modulation status
     * @return the status of the request
     */
    public boolean SetRangeModulationStatus( String rangeModulationStatus ) {
        // Channel M-1054; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( rangeModulationStatus.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.rangeModulationStatus_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.rangeModulationStatus_ = rangeModulationStatus;
            result = true;
        }
        return result;
    }

    /**
     * Set the transmitter name
     * to the new value.
     * @param transmitterNameD3 the new transmitter name
     * @return the status of the request
     */
    public boolean SetTransmitterNameD3( String transmitterNameD3 ) {
        // Channel M-1065; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( transmitterNameD3.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.transmitterNameD3_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.transmitterNameD3_ = transmitterNameD3;
            result = true;
        }
        return result;
    }

    /**
     * Set the transmitter beam setting
     * to the new value.
     * @param transmitterBeamSettingD3 the new beam setting
     * @return the status of the request
     */
    public boolean SetTransmitterBeamSettingD3( String transmitterBeamSettingD3 ) {
        // Channel M-1066; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( transmitterBeamSettingD3.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.transmitterBeamSettingD3_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.transmitterBeamSettingD3_ = transmitterBeamSettingD3;
            result = true;
        }
        return result;
    }

    /**
     * Set the transmitter power output value
     * to the new value.
     * @param transmitterPowerOutputD3 the new power output
     * @return the status of the request
     */
    public boolean SetTransmitterPowerOutputD3( String transmitterPowerOutputD3 ) {
        // Channel M-1067; the power is kept as text and not checked to be a number.
        boolean result = false;
        if( transmitterPowerOutputD3.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.transmitterPowerOutputD3_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.transmitterPowerOutputD3_ = transmitterPowerOutputD3;
            result = true;
        }
        return result;
    }

    /**
     * Set the transmitter output state
     * to the new value.
     * @param transmitterStateD3  the new transmitter state
     * @return the status of the request
     */
    public boolean SetTransmitterStateD3( String transmitterStateD3 ) {
        // Channel M-1068; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( transmitterStateD3.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.transmitterStateD3_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.transmitterStateD3_ = transmitterStateD3;
            result = true;
        }
        return result;
    }

	/**
     * Set the Band Designation of the transmitted carrier
	 * @param bandDesignation   The new band designation
	 * @return the status of the request
	 */
	public boolean SetBandDesignation(String bandDesignation) {
        // Channel M-1076; same rules as SetTransmittingAntennaID.
        boolean result = false;
        if( bandDesignation.equals(
                MONITOR_DATA_EMPTY_STRING_VALUE )) {
            this.bandDesignation_ = MD_EMPTY_STRING;
            result = true;
        }
        else {
            this.bandDesignation_ = bandDesignation;
            result = true;
        }
        return result;
	}

    /**
     * Initialize class variables
     */
    private void init(){
        // The message type is set here, so every constructor passes through init; the XML
        // constructor does so by way of Parse(CMDElement).
        setMessageType( MONITOR_TOKEN );
        // "na" marks a field as never set. GetMessageContent and ToXMLElement drop channels
        // holding it, while timestamp and DSS are written with it literally.
        timestamp_ = "na";
        spacecraftNumber_ = "na";
        missionNumber_ = "na";
        dssNumber_ = "na";
        transmittingAntennaID_ = "na";
        lowPowerTXID_ = "na";
        lowPowerTXBeam_ = "na";
        lowPowerTXPower_ = "na";
        lowPowerTXInUse_ = "na";
        lowPowerTX2ID_ = "na";
        lowPowerTX2Beam_ = "na";
        lowPowerTX2Power_ = "na";
        lowPowerTX3ID_ = "na";
        lowPowerTX3Beam_ = "na";
        lowPowerTX3Power_ = "na";
        frontEndMonitoringStatusCode_ = "na";
        frontEndMonitoringStatusQualifier_  = "na";
        transmitterMonitoringStatusCode_  = "na";
        transmitterMonitoringStatusQualifier_  = "na";
        transmitterOutputState_  = "na";
        commandBitRate_  = "na";
        cltuLoadFailureReason_ = "na";
        calculatedCommandCarrierSuppression_ = "na";
        modIndex_ = "na";
        CMGCommandModulation_ = "na";
        lossOfReferenceSignal_ = "na";
        tctErrorReason_ = "na";
        cmgSignalVerificationFailureReason_ = "na";
        cmgToCCCommunicationTimeoutReason_ = "na";
        exciterModulationMode_ = "na";
        exciterFrequency_ = "na";
        acceptedCLTUs_ = "na";
        totalCLTUsRadiated_ = "na";
        expiredCLTUs_ = "na";
        abortedCLTUs_ = "na";
        initiatorID_ = "na";
        responderID_ = "na";
        abortSource_ = "na";
        subsystemVersionID_ = "na";
        subsystemConfiguredSpacecraft_ = "na";
        cmgRadiationStatus_ = "na";
        serviceTableFileName_ = "na";
        serviceInstanceID_ = "na";
        configurationSetName_ = "na";
        exciterFrequencyD3_ = "na";
        rangeModulationStatus_ = "na";
        transmitterNameD3_ = "na";
        transmitterBeamSettingD3_ = "na";
        transmitterPowerOutputD3_ = "na";
        transmitterStateD3_ = "na";
        bandDesignation_ = "na";
    }

    /** 
     * Unique parsing to this message type
     * @param MessageString   The message to parse
     */
    public void InternalParse(String MessageString) {
    	// Reads the body of a text message whose header has already been removed. The accepted
    	// layout is BCSCN and a spacecraft number, TIMESTAMP and a timestamp, then any mix of "DSS
    	// id" and "CHANNEL number DATA value" groups. Example: "BCSCN 42 TIMESTAMP T1 DSS 14
    	// CHANNEL M-0500 DATA A 1 CHANNEL M-0504 DATA x" sets spacecraft 42, timestamp T1, DSS 14,
    	// antenna ID "A 1" and low power TX ID "x". Fields the text does not mention keep whatever
    	// they held before the call.
    	StringTokenizer st = new StringTokenizer(MessageString, " ");
    	String currentToken;
    	try {
            currentToken = st.nextToken();  // The AMSG Header should already be stripped off.
            // Keywords are matched here without regard to case. If the first word is not BCSCN,
            // nothing at all is read and no exception is raised.
            if( currentToken.equalsIgnoreCase( BROADCAST_SPACECRAFT_NUMBER_TOKEN ) == true ) {
                // The value is stored directly, so the non-negative integer check in
                // SetSpacecraftNumber does not apply and any word is kept.
                spacecraftNumber_ = st.nextToken().trim();
                currentToken = st.nextToken();
                // TIMESTAMP has to be the second keyword. With any other word here, parsing ends
                // after the spacecraft number, and no DSS or channel later in the text is read.
                if( currentToken.equalsIgnoreCase( TIMESTAMP_TOKEN ) == true ) {
                    // This goes through the setter so that the CMD_MD_EMPTY_STR token becomes the
                    // empty string.
                    SetTimestamp( st.nextToken() );
                    // The tokenizer yields single words, but channel values may hold spaces, so
                    // values are cut from this copy of the full text instead. The copy is
                    // shortened after each value so that its next DATA search lines up with the
                    // channel the tokenizer is on.
                    String tmpStr = new String(MessageString);
                    int startIndex = 0;
                    int stopIndex = MessageString.length();
                    // Only CHANNEL and DSS start something. Every other word is passed over,
                    // including the remaining words of a value that holds spaces.
                    while( st.hasMoreElements() ) {
                        currentToken = st.nextToken().trim();
                        if( currentToken.equalsIgnoreCase( CHANNEL_TOKEN ) == true ) {
                            // Reading the channel number and the word after it throws
                            // NoSuchElementException on a truncated message. That ends the parse
                            // below, and the fields already applied are kept.
                            String channelNumber = st.nextToken();
                            currentToken = st.nextToken();
                            // A group is applied only if the word after the channel number is DATA
                            // and at least one more word follows. "CHANNEL M-0500 DATA" at the
                            // very end of the text is dropped.
                            if( currentToken.equalsIgnoreCase( DATA_TOKEN ) == true
                                    && st.hasMoreElements() == true ) {

                                // The value runs from after DATA up to the next CHANNEL
                                startIndex = tmpStr.indexOf(DATA_TOKEN) + DATA_TOKEN.length();
                                // The search starts after DATA, so the CHANNEL word of the current
                                // group, which comes before it, is not found again. Worked example
                                // with tmpStr "BCSCN 42 TIMESTAMP T1 DSS 14 CHANNEL M-0500 DATA A
                                // 1 CHANNEL M-0504 DATA x": DATA sits at index 44, so startIndex
                                // is 48. The next CHANNEL is at 53, and the text " A 1 " trimmed
                                // gives the value "A 1".
                                stopIndex = tmpStr.indexOf(CHANNEL_TOKEN, startIndex);
                                // The last group has no CHANNEL after it, so its value runs to the
                                // end of the text. In the example, tmpStr is "CHANNEL M-0504 DATA
                                // x" by then, startIndex is 19, stopIndex is 21 and the value is
                                // "x".
                                if( stopIndex < 0 ) {
                                    stopIndex = tmpStr.length();
                                }
                                // Everything up to the next occurrence of the exact text CHANNEL
                                // belongs to this value, so a value must not contain that text.
                                // DATA and CHANNEL are found here as exact upper-case text.
                                currentToken = tmpStr.substring(startIndex, stopIndex).trim();
                                // Dropping everything before the next CHANNEL makes the next
                                // indexOf(DATA_TOKEN) find that channel's DATA. Without this step
                                // every value would be cut from the first DATA in the message.
                                tmpStr = tmpStr.substring(stopIndex);

                                // Channel numbers are compared exactly. An unknown number is
                                // ignored, and a channel given twice ends up with the last value
                                // read.
                                if( channelNumber.equals( TRANSMITTING_ANTENNA_ID_CHANNEL_NUMBER ) == true ) {
                                    SetTransmittingAntennaID(currentToken);
                                }
                                else if( channelNumber.equals( LOW_POWER_TXID_CHANNEL_NUMBER ) == true ) {
                                    SetLowPowerTXID(currentToken);
                                }
                                else if( channelNumber.equals( LOW_POWER_TXBEAM_CHANNEL_NUMBER ) == true ) {
                                    SetLowPowerTXBeam(currentToken);
                                }
                                else if( channelNumber.equals( LOW_POWER_TXPOWER_CHANNEL_NUMBER ) == true ) {
                                    SetLowPowerTXPower(currentToken);
                                }
                                else if( channelNumber.equals( LOW_POWER_TX_IN_USE_CHANNEL_NUMBER ) == true ) {
                                    SetLowPowerTXInUse(currentToken);
                                }
                                else if( channelNumber.equals( LOW_POWER_TX2ID_CHANNEL_NUMBER ) == true ) {
                                    SetLowPowerTX2ID(currentToken);
                                }
                                else if( channelNumber.equals( LOW_POWER_TX2BEAM_CHANNEL_NUMBER ) == true ) {
                                    SetLowPowerTX2Beam(currentToken);
                                }
                                else if( channelNumber.equals( LOW_POWER_TX2POWER_CHANNEL_NUMBER ) == true ) {
                                    SetLowPowerTX2Power(currentToken);
                                }
                                else if( channelNumber.equals( LOW_POWER_TX3ID_CHANNEL_NUMBER ) == true ) {
                                    SetLowPowerTX3ID(currentToken);
                                }
                                else if( channelNumber.equals( LOW_POWER_TX3BEAM_CHANNEL_NUMBER ) == true ) {
                                    SetLowPowerTX3Beam(currentToken);
                                }
                                else if( channelNumber.equals( LOW_POWER_TX3POWER_CHANNEL_NUMBER ) == true ) {
                                    SetLowPowerTX3Power(currentToken);
                                }
                                else if( channelNumber.equals( ABORT_SOURCE_CHANNEL_NUMBER ) == true ) {
                                	SetAbortSource(currentToken);
                                }
                                else if( channelNumber.equals( EXCITER_MODULATION_MODE_CHANNEL_NUMBER ) == true ) {
                                    SetExciterModulationMode(currentToken);
                                }
                                else if( channelNumber.equals( FRONT_END_MONITORING_STATUS_CODE_CHANNEL_NUMBER ) == true ) {
                                    SetFrontEndMonitoringStatusCode(currentToken);
                                }
                                else if( channelNumber.equals( FRONT_END_MONITORING_STATUS_QUALIFIER_CHANNEL_NUMBER ) == true ) {
                                    SetFrontEndMonitoringStatusQualifier(currentToken);
                                }
                                else if( channelNumber.equals( TRANSMITTER_MONITORING_STATUS_CODE_CHANNEL_NUMBER ) == true ) {
                                    SetTransmitterMonitoringStatusCode(currentToken);
                                }
                                else if( channelNumber.equals( TRANSMITTER_MONITORING_STATUS_QUALIFIER_CHANNEL_NUMBER ) == true ) {
                                    SetTransmitterMonitoringStatusQualifier(currentToken);
                                }
                                else if( channelNumber.equals( TRANSMITTER_OUTPUT_STATE_CHANNEL_NUMBER ) == true ) {
                                    SetTransmitterOutputState(currentToken);
                                }
                                //M-0858
                                else if( channelNumber.equals( TOTAL_CLTUS_RADIATED_CHANNEL_NUMBER ) == true ) {
                                	SetNumberOfTotalRadiatedCLTUs(currentToken);
                                }
                                //M-0866
                                else if( channelNumber.equals( CALCULATED_COMMAND_CARRIER_SUPPRESSION_CHANNEL_NUMBER ) == true ) {
                                    SetCalculatedCommandCarrierSuppression(currentToken);
                                }
                                //M-0867
                                else if( channelNumber.equals( COMMAND_BIT_RATE_CHANNEL_NUMBER ) == true ) {
                                    SetCommandBitRate(currentToken);
                                }
                                //M-0868
                                else if( channelNumber.equals( CLTU_LOAD_FAILURE_REASON_CHANNEL_NUMBER ) == true ) {
                                	SetCLTULoadFailureReason(currentToken);
                                }
                                //M-0869
                                else if( channelNumber.equals( CMG_COMMAND_MODULATION_CHANNEL_NUMBER ) == true ) {
                                    SetCMGCommandModulation(currentToken);
                                }
                                //M-0871
                                else if( channelNumber.equals( LOSS_OF_REFERENCE_SIGNAL_CHANNEL_NUMBER ) == true ) {
                                    SetLossOfReferenceSignalNotification(currentToken);
                                }
                                //M-0874
                                else if( channelNumber.equals( TCT_ERROR_REASON_CHANNEL_NUMBER ) == true ) {
                                    SetTCTErrorReason(currentToken);
                                }
                                //M-0875
                                else if( channelNumber.equals( CMG_SIGNAL_VERIFICATION_FAILURE_REASON_CHANNEL_NUMBER ) == true ) {
                                    SetCMGSignalVerificationFailureReason(currentToken);
                                }
                                //M-0876
                                else if( channelNumber.equals( CMG_TO_CC_COMMUNICATION_TIMEOUT_REASON_CHANNEL_NUMBER ) == true ) {
                                    SetCMGToCCCommunicationTimeoutReason(currentToken);
                                }
                                //M-0877
                                else if( channelNumber.equals( MOD_INDEX_CHANNEL_NUMBER ) == true ) {
                                    SetModIndex(currentToken);
                                }
                                //M-0882
                                else if( channelNumber.equals( INITIATOR_ID_CHANNEL_NUMBER ) == true ) {
                                	SetInitiatorID(currentToken);
                                }
                                //M-0883
                                else if( channelNumber.equals( RESPONDER_ID_CHANNEL_NUMBER ) == true ) {
                                	SetResponderID(currentToken);
                                }
                                //M-0885
                                else if( channelNumber.equals( EXCITER_FREQUENCY_CHANNEL_NUMBER ) == true ) {
                                    SetExciterFrequency(currentToken);
                                }
                                //M-0886
                                else if( channelNumber.equals( ABORTED_CLTUS_CHANNEL_NUMBER ) == true ) {
                                    SetNumberOfAbortedCLTUs(currentToken);
                                }
                                //M-0887
                                else if( channelNumber.equals( ACCEPTED_CLTUS_CHANNEL_NUMBER ) == true ) {
                                    SetNumberOfAcceptedCLTUs(currentToken);
                                }
                                //M-0888
                                else if( channelNumber.equals( EXPIRED_CLTUS_CHANNEL_NUMBER ) == true ) {
                                    SetNumberOfExpiredCLTUs(currentToken);
                                }
                                //M-0969
                                else if( channelNumber.equals( SUBSYSTEM_VERSION_ID_CHANNEL_NUMBER ) == true ) {
                                	SetSubsystemVersionID(currentToken);
                                }
                                //M-0974
                                else if( channelNumber.equals( SUBSYSTEM_CONFIGURED_SPACECRAFT_CHANNEL_NUMBER ) == true ) {
                                    SetSubsystemConfiguredSpacecraft(currentToken);
                                }
                                //M-1017
                                else if( channelNumber.equals( CMG_RADIATION_STATUS_CHANNEL_NUMBER ) == true ) {
                                    SetCMGRadiationStatus(currentToken);
                                }
                                //M-1018
                                else if( channelNumber.equals( SERVICE_TABLE_FILE_NAME_CHANNEL_NUMBER ) == true ) {
                                    SetServiceTableFileName(currentToken);
                                }
                                //M-1019
                                else if( channelNumber.equals( SERVICE_INSTANCE_ID_CHANNEL_NUMBER ) == true ) {
                                    SetServiceInstanceID(currentToken);
                                }
                                //M-1021
                                else if( channelNumber.equals( CONFIGURATION_SET_NAME_CHANNEL_NUMBER ) == true ) {
                                    SetConfigurationSetName(currentToken);
                                }
                                //M-1049
                                else if( channelNumber.equals( EXCITER_FREQUENCY_D3_CHANNEL_NUMBER ) == true ) {
                                    SetExciterFrequencyD3(currentToken);
                                }
                                //M-1054
                                else if( channelNumber.equals( RANGE_MODULATION_STATUS_CHANNEL_NUMBER ) == true ) {
                                    SetRangeModulationStatus(currentToken);
                                }
                                //M-1065
                                else if( channelNumber.equals( TRANSMITTER_NAME_D3_CHANNEL_NUMBER ) == true ) {
                                    SetTransmitterNameD3(currentToken);
                                }
                                //M-1066
                                else if( channelNumber.equals( TRANSMITTER_BEAM_SETTING_D3_CHANNEL_NUMBER ) == true ) {
                                    SetTransmitterBeamSettingD3(currentToken);
                                }
                                //M-1067
                                else if( channelNumber.equals( TRANSMITTER_POWER_OUTPUT_D3_CHANNEL_NUMBER ) == true ) {
                                    SetTransmitterPowerOutputD3(currentToken);
                                }
                                //M-1068
                                else if( channelNumber.equals( TRANSMITTER_STATE_D3_CHANNEL_NUMBER ) == true ) {
                                    SetTransmitterStateD3(currentToken);
                                }
                                //M-1076
                                else if( channelNumber.equals( BAND_DESIGNATION_CHANNEL_NUMBER ) == true ) {
                                    SetBandDesignation(currentToken);
                                }
                            }
                        }
                        else if( currentToken.equalsIgnoreCase( DSS_TOKEN ) == true ) {
                            // A trailing DSS with no word after it is ignored.
                            if( st.hasMoreElements() == true ) {
                                // The setter turns CMD_MD_EMPTY_STR into the empty string.
                                this.SetDSSNumber( st.nextToken());
                            }
                        }
                    }
                }
            }
    	}
    	// A truncated message simply stops the parsing
    	catch(NoSuchElementException nsee) {
    	}
    }

    /**
     * Fills this message from the XML layout that ToXMLElement writes. The spacecraft number is
     * not part of that layout, so after this call it is "na".
     */
    public void Parse(CMDElement messageElem)
    throws IllegalArgumentException {
    	CMDElement cmdElem;
    	// Every field is reset to "na" first, so a reused instance keeps nothing from a previous
    	// message. This is also why the XML constructor needs no separate init call.
    	init();
    	StringBuffer messageId = new StringBuffer();
    	StringBuffer bcDssId = new StringBuffer();
    	// messageId and bcDssId are handed in as output buffers along with the element. The
    	// returned element is the body whose children are read below.
    	CMDElement monitorDataCMDElement =
    		CMDXMLParsingUtilities.ParseCommonMessageElements(
    				messageElem, messageId, bcDssId, null);
    	// An empty buffer leaves the inherited message ID unchanged; the same holds for the BC DSS
    	// ID below.
    	if (messageId.length() > 0) {
    		this.setMessageId(messageId.toString());
    	}
    	if (bcDssId.length() > 0) {
    		this.SetBcDssId(bcDssId.toString());
    	}
    	// A body with any other name leaves every field at "na", although the message ID and BC
    	// DSS ID above may already have been set.
    	if (monitorDataCMDElement.getName().equals(MONITOR_DATA_ELEMENT_NAME)) {
        	// iterate over each of the MONITOR_DATA child elements
        	for (Iterator monitorDataIter = monitorDataCMDElement.getChildren().iterator();
        	monitorDataIter.hasNext();) {
        		Object child = monitorDataIter.next();
        		// Non-element children, such as text, are skipped.
        		if (child instanceof CMDElement) {
        			cmdElem = (CMDElement)child;
        			String elemName = cmdElem.getName();
        			if (elemName.equals(TIMESTAMP_ELEMENT_NAME)) {
        				// Timestamp and DSS ID are taken verbatim rather than through their
        				// setters. This matches ToXMLElement, which also writes them without the
        				// CMD_MD_EMPTY_STR token.
        				this.timestamp_ = cmdElem.getText();
        			} else if (elemName.equals(DSS_ID_ELEMENT_NAME)) {
        				this.dssNumber_ = cmdElem.getText();
        			} else if (elemName.equals(MONITOR_DATA_LIST_ELEMENT_NAME)) {
        				// More than one list is allowed. Each is read in turn, and later entries
        				// overwrite earlier ones.
        				parseMonitor(cmdElem.getChildren());
        			}
        		}
        	}
    	}
    }

    /**
     * Parse the PARAM elements in the Monitor Data List.
     * @param children the PARAM elements of the list
     */
    private void parseMonitor(List children) {
    	// Reads PARAM entries, each expected to hold a TYPE element followed by a VALUE element.
    	// For example, PARAM with TYPE M-0500 and VALUE "A 1" sets the transmitting antenna ID to
    	// "A 1". The name of the PARAM element itself is not checked. Entries are applied in list
    	// order, so a TYPE given twice keeps the later value.
    	String type;
    	for (Iterator iter = children.iterator(); iter.hasNext();) {
    		CMDElement currentChild, typeElem, valueElem;
    		Object child = iter.next();
    		// Text and other non-element children are skipped, and the next entry is still read.
    		if (!(child instanceof CMDElement)) {
    			// Skip anything that is not an element
    			continue;
    		}
    		currentChild = (CMDElement)child;
    		Iterator iter2 = currentChild.getChildren().iterator();
    		// An entry with no children ends the whole loop, so no entry after it is read.
    		if (!iter2.hasNext()) break;
    		Object typeObj = iter2.next();
    		// Stop at the first PARAM that does not start with a TYPE element
    		if (!(typeObj instanceof CMDElement)) return;
    		typeElem = (CMDElement)typeObj;
    		if (!typeElem.getName().equals(TYPE_ELEMENT_NAME)) return;
    		// The TYPE text is compared to the channel numbers with equals, so a number in another
    		// case matches nothing.
    		type = typeElem.getText();
    		// A TYPE with nothing after it also ends the whole loop.
    		if (!iter2.hasNext()) break;
    		Object valueObj = iter2.next();

    		// A second child that is not a VALUE element skips only this entry. Any children after
    		// VALUE are ignored.
    		if (valueObj instanceof CMDElement) {
    			valueElem = (CMDElement)valueObj;
    			if (valueElem.getName().equals(VALUE_ELEMENT_NAME)) {
    					// Values go through the setters, so CMD_MD_EMPTY_STR comes back as the
    					// empty string. An unknown TYPE is ignored.
    					if (type.equals(TRANSMITTING_ANTENNA_ID_CHANNEL_NUMBER))
    						SetTransmittingAntennaID(valueElem.getText());
    					else if (type.equals(LOW_POWER_TXID_CHANNEL_NUMBER)) 
                        	SetLowPowerTXID(valueElem.getText());
                        else if (type.equals(LOW_POWER_TXBEAM_CHANNEL_NUMBER)) 
                        	SetLowPowerTXBeam(valueElem.getText());
                        else if (type.equals(LOW_POWER_TXPOWER_CHANNEL_NUMBER)) 
                        	SetLowPowerTXPower(valueElem.getText());
                        else if (type.equals(LOW_POWER_TX_IN_USE_CHANNEL_NUMBER))
                        	SetLowPowerTXInUse(valueElem.getText());
                        else if (type.equals(LOW_POWER_TX2ID_CHANNEL_NUMBER))
                        	SetLowPowerTX2ID(valueElem.getText());
                        else if (type.equals(LOW_POWER_TX2BEAM_CHANNEL_NUMBER)) 
                        	SetLowPowerTX2Beam(valueElem.getText());
                        else if (type.equals(LOW_POWER_TX2POWER_CHANNEL_NUMBER))              
                        	SetLowPowerTX2Power(valueElem.getText());
                        else if (type.equals(LOW_POWER_TX3ID_CHANNEL_NUMBER)) 
                        	SetLowPowerTX3ID(valueElem.getText());
                        else if (type.equals(LOW_POWER_TX3BEAM_CHANNEL_NUMBER))               
                        	SetLowPowerTX3Beam(valueElem.getText());                    
                        else if (type.equals(LOW_POWER_TX3POWER_CHANNEL_NUMBER))              
                        	SetLowPowerTX3Power(valueElem.getText());                    
                        // COMMAND_BIT_RATE
                        else if (type.equals( COMMAND_BIT_RATE_CHANNEL_NUMBER )) 
                            SetCommandBitRate(valueElem.getText());
                        else if (type.equals( FRONT_END_MONITORING_STATUS_CODE_CHANNEL_NUMBER)) {
                        	SetFrontEndMonitoringStatusCode( valueElem.getText() );
                        } else if (type.equals( FRONT_END_MONITORING_STATUS_QUALIFIER_CHANNEL_NUMBER)) {
                        	SetFrontEndMonitoringStatusQualifier( valueElem.getText() );
                        } else if (type.equals( TRANSMITTER_MONITORING_STATUS_CODE_CHANNEL_NUMBER)) {
                        	SetTransmitterMonitoringStatusCode( valueElem.getText() );
                        } else if (type.equals( TRANSMITTER_MONITORING_STATUS_QUALIFIER_CHANNEL_NUMBER)) {
                        	SetTransmitterMonitoringStatusQualifier( valueElem.getText() );
                        } else if (type.equals( TRANSMITTER_OUTPUT_STATE_CHANNEL_NUMBER )) {
                        	SetTransmitterOutputState( valueElem.getText() );
                        }
                        // CLTU_LOAD_FAILURE_REASON
                        else if (type.equals( CLTU_LOAD_FAILURE_REASON_CHANNEL_NUMBER )) 
                            SetCLTULoadFailureReason( valueElem.getText() );
                        //CALCULATED_COMMAND_CARRIER_SUPPRESSION
                        else if (type.equals( CALCULATED_COMMAND_CARRIER_SUPPRESSION_CHANNEL_NUMBER )) 
                            SetCalculatedCommandCarrierSuppression( valueElem.getText() );
                        // MOD_INDEX_FROM_CMG
                        else if (type.equals( MOD_INDEX_CHANNEL_NUMBER )) 
                            SetModIndex( valueElem.getText() );
                        // CMG_COMMAND_MODULATION
                        else if (type.equals( CMG_COMMAND_MODULATION_CHANNEL_NUMBER )) 
                            SetCMGCommandModulation( valueElem.getText() );
                        // Loss of Reference Signal
                        else if (type.equals( LOSS_OF_REFERENCE_SIGNAL_CHANNEL_NUMBER )) 
                        	SetLossOfReferenceSignalNotification( valueElem.getText() );
                        // TCT_ERROR_REASON
                        else if (type.equals( TCT_ERROR_REASON_CHANNEL_NUMBER )) 
                            SetTCTErrorReason( valueElem.getText() );
                        // CMG Signal Verification Failure
                        else if (type.equals( CMG_SIGNAL_VERIFICATION_FAILURE_REASON_CHANNEL_NUMBER )) 
                        	SetCMGSignalVerificationFailureReason( valueElem.getText() );
                        // CMG to CC Communication Timeout
                        else if (type.equals( CMG_TO_CC_COMMUNICATION_TIMEOUT_REASON_CHANNEL_NUMBER )) 
                        	SetCMGToCCCommunicationTimeoutReason( valueElem.getText() );
                        // EXCITER_MODULATION_MODE
                        else if (type.equals( EXCITER_MODULATION_MODE_CHANNEL_NUMBER )) 
                            SetExciterModulationMode( valueElem.getText() );
                        // EXCITER_FREQUENCY
                        else if (type.equals( EXCITER_FREQUENCY_CHANNEL_NUMBER )) 
                            SetExciterFrequency( valueElem.getText() );
                        // Accepted CLTUs 
                        else if (type.equals( ACCEPTED_CLTUS_CHANNEL_NUMBER )) 
                            SetNumberOfAcceptedCLTUs( valueElem.getText() );
                        // Total Radiated CLTUs
                        else if (type.equals( TOTAL_CLTUS_RADIATED_CHANNEL_NUMBER )) 
                        	SetNumberOfTotalRadiatedCLTUs( valueElem.getText() );
                        // Expired CLTUs
                        else if (type.equals( EXPIRED_CLTUS_CHANNEL_NUMBER )) 
                            SetNumberOfExpiredCLTUs( valueElem.getText() );
                        // Aborted CLTUs
                        else if (type.equals( ABORTED_CLTUS_CHANNEL_NUMBER )) 
                            SetNumberOfAbortedCLTUs( valueElem.getText() );
                        // Initiator ID
                        else if (type.equals( INITIATOR_ID_CHANNEL_NUMBER )) 
                        	SetInitiatorID( valueElem.getText() );
                        // Responder ID
                        else if (type.equals( RESPONDER_ID_CHANNEL_NUMBER )) 
                        	SetResponderID( valueElem.getText() );
                        // Abort Source
                        else if (type.equals( ABORT_SOURCE_CHANNEL_NUMBER )) 
                        	SetAbortSource( valueElem.getText() );
                        // Subsystem Version ID
                        else if (type.equals( SUBSYSTEM_VERSION_ID_CHANNEL_NUMBER )) 
                        	SetSubsystemVersionID( valueElem.getText() );
                        // Subsystem Configured Spacecraft
                        else if (type.equals( SUBSYSTEM_CONFIGURED_SPACECRAFT_CHANNEL_NUMBER )) 
                        	SetSubsystemConfiguredSpacecraft( valueElem.getText() );
                        // CMG Radiation Status
                        else if (type.equals( CMG_RADIATION_STATUS_CHANNEL_NUMBER )) 
                        	SetCMGRadiationStatus( valueElem.getText() );
                        else if (type.equals( SERVICE_TABLE_FILE_NAME_CHANNEL_NUMBER )) 
                        	SetServiceTableFileName( valueElem.getText() );
                        // Service ID
                        else if (type.equals( SERVICE_INSTANCE_ID_CHANNEL_NUMBER )) 
                        	SetServiceInstanceID( valueElem.getText() );
                        // Configuration Set Name
                        else if (type.equals( CONFIGURATION_SET_NAME_CHANNEL_NUMBER )) 
                        	SetConfigurationSetName( valueElem.getText() );
                        //EXCITER_FREQUENCY_D3
                        else if (type.equals( EXCITER_FREQUENCY_D3_CHANNEL_NUMBER )) 
                        	SetExciterFrequencyD3( valueElem.getText() );
                        //RANGE_MODULATION_STATUS
                        else if (type.equals( RANGE_MODULATION_STATUS_CHANNEL_NUMBER )) 
                        	SetRangeModulationStatus( valueElem.getText() );
                        //TRANSMITTER_NAME_D3
                        else if (type.equals( TRANSMITTER_NAME_D3_CHANNEL_NUMBER )) 
                        	SetTransmitterNameD3( valueElem.getText() );
                        //TRANSMITTER_BEAM_SETTING_D3
                        else if (type.equals( TRANSMITTER_BEAM_SETTING_D3_CHANNEL_NUMBER )) 
                        	SetTransmitterBeamSettingD3( valueElem.getText() );
                        //TRANSMITTER_POWER_OUTPUT_D3
                        else if (type.equals( TRANSMITTER_POWER_OUTPUT_D3_CHANNEL_NUMBER)) 
                        	SetTransmitterPowerOutputD3( valueElem.getText() );
                        //TRANSMITTER_STATE_D3
                        else if (type.equals( TRANSMITTER_STATE_D3_CHANNEL_NUMBER)) 
                        	SetTransmitterStateD3( valueElem.getText() );
                        //BAND_DESIGNATION
                        else if (type.equals( BAND_DESIGNATION_CHANNEL_NUMBER)) 
                        	SetBandDesignation( valueElem.getText() );
    			}
    		}
    	}
    }

	@Override
	public CMDElement ToXMLElement() {
		    // Builds the XML form that Parse(CMDElement) reads. A MONITOR_DATA body is appended to
		    // the element the superclass builds for CMD_MESSAGE. The body holds MESSAGE_ID and
		    // BC_DSS_ID when they are set, then TIMESTAMP, DSS_ID and MON_DATA_LIST. For example,
		    // antenna ID "A 1" becomes a PARAM with TYPE M-0500 and VALUE "A 1". The spacecraft
		    // number is not part of this form.
		    CMDElement messageCMDElement =
	        super.ToXMLElement("CMD_MESSAGE");
	    CMDElement cmdElem;
	    
	    CMDElement monitorDataCMDElement =
	        new CMDElement(MONITOR_DATA_ELEMENT_NAME);
	    // The ID is left out when it is empty or "na". On reading, a missing ID leaves the
	    // inherited value unchanged.
	    String messageId = super.GetMessageId().toString();
	    if (messageId != null &&
	        messageId.length() > 0 &&
	        !messageId.equalsIgnoreCase("na")) {
	        cmdElem = new CMDElement(
	            "MESSAGE_ID");
	        cmdElem.setText(messageId);
	        monitorDataCMDElement.addContent(cmdElem);
	    }
	    String bcDssId = super.GetBcDssId().toString();
	    if (bcDssId != null &&
	    	bcDssId.length() > 0 &&
	    	!bcDssId.equalsIgnoreCase("na")) {
	    	cmdElem = new CMDElement(
	    			"BC_DSS_ID");
			cmdElem.setText(bcDssId);
	        monitorDataCMDElement.addContent(cmdElem);
	    }
	    // TIMESTAMP and DSS_ID are always written and carry the fields verbatim, including "na"
	    // and the empty string, without the CMD_MD_EMPTY_STR token used for channels.
	    cmdElem = new CMDElement(TIMESTAMP_ELEMENT_NAME);
	    cmdElem.setText(this.timestamp_);
	    monitorDataCMDElement.addContent(cmdElem);

	    cmdElem = new CMDElement(DSS_ID_ELEMENT_NAME);
	    cmdElem.setText(this.dssNumber_);
	    monitorDataCMDElement.addContent(cmdElem);
	    
	    CMDElement paramCMDElement;
	    CMDElement typeCMDElem;
	    CMDElement valueCMDElem;
	    
	    // The list is added even when no channel is set, and an empty list reads back as no
	    // channels.
	    CMDElement monitorDataListCMDElement = new CMDElement(
	        MONITOR_DATA_LIST_ELEMENT_NAME);
	    
	    // Transmitting Antenna ID
        if( ! this.transmittingAntennaID_.equals("na")  )  {
        	// As in the text form, a field that is still "na" produces no PARAM.
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	// TYPE must come before VALUE in every PARAM, because parseMonitor reads the first
        	// child as TYPE and the second as VALUE.
        	typeCMDElem.setText(TRANSMITTING_ANTENNA_ID_CHANNEL_NUMBER);

        	// An empty field is written as CMD_MD_EMPTY_STR, which the setters called by
        	// parseMonitor turn back into the empty string.
        	if( this.transmittingAntennaID_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.transmittingAntennaID_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        
        // Low Power TX ID
        if( ! this.lowPowerTXID_.equals("na")  )  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(LOW_POWER_TXID_CHANNEL_NUMBER);

        	if( this.lowPowerTXID_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.lowPowerTXID_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }

        // Low Power TX Beam Width
        if( ! this.lowPowerTXBeam_.equals("na")  )  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(LOW_POWER_TXBEAM_CHANNEL_NUMBER);

        	if( this.lowPowerTXBeam_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.lowPowerTXBeam_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }

        // Low Power TX Power
        if( ! this.lowPowerTXPower_.equals("na")  )  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(LOW_POWER_TXPOWER_CHANNEL_NUMBER);

        	if( this.lowPowerTXPower_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.lowPowerTXPower_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        
        // Low Power TX In Use
        if( ! this.lowPowerTXInUse_.equals("na")  )  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(LOW_POWER_TX_IN_USE_CHANNEL_NUMBER);

        	if( this.lowPowerTXInUse_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.lowPowerTXInUse_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        
        // Low Power TX2 ID
        if( ! this.lowPowerTX2ID_.equals("na")  )  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(LOW_POWER_TX2ID_CHANNEL_NUMBER);

        	if( this.lowPowerTX2ID_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.lowPowerTX2ID_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        
        // Low Power TX2 Beam Width
        if( ! this.lowPowerTX2Beam_.equals("na")  )  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(LOW_POWER_TX2BEAM_CHANNEL_NUMBER);

        	if( this.lowPowerTX2Beam_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.lowPowerTX2Beam_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        
        // Low Power TX2 Power
        if( ! this.lowPowerTX2Power_.equals("na")  )  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(LOW_POWER_TX2POWER_CHANNEL_NUMBER);

        	if( this.lowPowerTX2Power_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.lowPowerTX2Power_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        
        // Low Power TX3 ID
        if( ! this.lowPowerTX3ID_.equals("na")  )  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(LOW_POWER_TX3ID_CHANNEL_NUMBER);

        	if( this.lowPowerTX3ID_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.lowPowerTX3ID_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        
        // Low Power TX3 Beam Width
        if( ! this.lowPowerTX3Beam_.equals("na")  )  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(LOW_POWER_TX3BEAM_CHANNEL_NUMBER);

        	if( this.lowPowerTX3Beam_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.lowPowerTX3Beam_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        
        // Low Power TX3 Power
        if( ! this.lowPowerTX3Power_.equals("na")  )  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(LOW_POWER_TX3POWER_CHANNEL_NUMBER);

        	if( this.lowPowerTX3Power_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.lowPowerTX3Power_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        
        // COMMAND_BIT_RATE
        if( !this.commandBitRate_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(COMMAND_BIT_RATE_CHANNEL_NUMBER);

        	if( this.commandBitRate_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.commandBitRate_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // FRONT_END_MONITORING_STATUS_CODE
        if( !this.frontEndMonitoringStatusCode_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(FRONT_END_MONITORING_STATUS_CODE_CHANNEL_NUMBER);

        	if( this.frontEndMonitoringStatusCode_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.frontEndMonitoringStatusCode_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // FRONT_END_MONITORING_STATUS_QUALIFIER
        if( !this.frontEndMonitoringStatusQualifier_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(FRONT_END_MONITORING_STATUS_QUALIFIER_CHANNEL_NUMBER);

        	if( this.frontEndMonitoringStatusQualifier_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.frontEndMonitoringStatusQualifier_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // TRANSMITTER_MONITORING_STATUS_CODE
        if( !this.transmitterMonitoringStatusCode_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(TRANSMITTER_MONITORING_STATUS_CODE_CHANNEL_NUMBER);

        	if( this.transmitterMonitoringStatusCode_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.transmitterMonitoringStatusCode_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // TRANSMITTER_MONITORING_STATUS_QUALIFIER
        if( !this.transmitterMonitoringStatusQualifier_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(TRANSMITTER_MONITORING_STATUS_QUALIFIER_CHANNEL_NUMBER);

        	if( this.transmitterMonitoringStatusQualifier_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.transmitterMonitoringStatusQualifier_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // TRANSMITTER_OUTPUT_STATE
        if( !this.transmitterOutputState_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(TRANSMITTER_OUTPUT_STATE_CHANNEL_NUMBER);

        	if( this.transmitterOutputState_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.transmitterOutputState_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // CLTU_LOAD_FAILURE_REASON
        if( !this.cltuLoadFailureReason_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(CLTU_LOAD_FAILURE_REASON_CHANNEL_NUMBER);

        	if( this.cltuLoadFailureReason_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.cltuLoadFailureReason_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        //CALCULATED_COMMAND_CARRIER_SUPPRESSION
        if( !this.calculatedCommandCarrierSuppression_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(CALCULATED_COMMAND_CARRIER_SUPPRESSION_CHANNEL_NUMBER);

        	if( this.calculatedCommandCarrierSuppression_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.calculatedCommandCarrierSuppression_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // MOD_INDEX 
        if( !this.modIndex_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(MOD_INDEX_CHANNEL_NUMBER);

        	if( this.modIndex_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.modIndex_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // CMG_COMMAND_MODULATION
        if( !this.CMGCommandModulation_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(CMG_COMMAND_MODULATION_CHANNEL_NUMBER);

        	if( this.CMGCommandModulation_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.CMGCommandModulation_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // LOSS_OF_REFERENCE_SIGNAL
        if( !this.lossOfReferenceSignal_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(LOSS_OF_REFERENCE_SIGNAL_CHANNEL_NUMBER);

        	if( this.lossOfReferenceSignal_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.lossOfReferenceSignal_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // TCT_ERROR_REASON
        if( !this.tctErrorReason_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(TCT_ERROR_REASON_CHANNEL_NUMBER);

        	if( this.tctErrorReason_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.tctErrorReason_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // CMG_SIGNAL_VERIFICATION_FAILURE_REASON
        if( !this.cmgSignalVerificationFailureReason_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(CMG_SIGNAL_VERIFICATION_FAILURE_REASON_CHANNEL_NUMBER);

        	if( this.cmgSignalVerificationFailureReason_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.cmgSignalVerificationFailureReason_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // CMG_TO_CC_COMMUNICATION_TIMEOUT_REASON
        if( !this.cmgToCCCommunicationTimeoutReason_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(CMG_TO_CC_COMMUNICATION_TIMEOUT_REASON_CHANNEL_NUMBER);

        	if( this.cmgToCCCommunicationTimeoutReason_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.cmgToCCCommunicationTimeoutReason_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // EXCITER_MODULATION_MODE 
        if( !this.exciterModulationMode_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(EXCITER_MODULATION_MODE_CHANNEL_NUMBER);

        	if( this.exciterModulationMode_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.exciterModulationMode_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // EXCITER_FREQUENCY
        if( !this.exciterFrequency_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(EXCITER_FREQUENCY_CHANNEL_NUMBER);

        	if( this.exciterFrequency_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.exciterFrequency_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // Accepted CLTUs
        if( !this.acceptedCLTUs_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(ACCEPTED_CLTUS_CHANNEL_NUMBER);

        	if( this.acceptedCLTUs_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.acceptedCLTUs_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // Total Radiated CLTUs
        if( !this.totalCLTUsRadiated_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(TOTAL_CLTUS_RADIATED_CHANNEL_NUMBER);

        	if( this.totalCLTUsRadiated_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.totalCLTUsRadiated_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // Expired CLTUs
        if( !this.expiredCLTUs_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(EXPIRED_CLTUS_CHANNEL_NUMBER);

        	if( this.expiredCLTUs_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.expiredCLTUs_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // Aborted CLTUs
        if( !this.abortedCLTUs_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(ABORTED_CLTUS_CHANNEL_NUMBER);

        	if( this.abortedCLTUs_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.abortedCLTUs_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // Initiator ID
        if( !this.initiatorID_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(INITIATOR_ID_CHANNEL_NUMBER);

        	if( this.initiatorID_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.initiatorID_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // Responder ID
        if( !this.responderID_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(RESPONDER_ID_CHANNEL_NUMBER);

        	if( this.responderID_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.responderID_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // Abort Source
        if( !this.abortSource_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(ABORT_SOURCE_CHANNEL_NUMBER);

        	if( this.abortSource_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.abortSource_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // Subsystem Version ID
        if( !this.subsystemVersionID_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(SUBSYSTEM_VERSION_ID_CHANNEL_NUMBER);

        	if( this.subsystemVersionID_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.subsystemVersionID_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // Subsystem Configured Spacecraft
        if( !this.subsystemConfiguredSpacecraft_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(SUBSYSTEM_CONFIGURED_SPACECRAFT_CHANNEL_NUMBER);

        	if( this.subsystemConfiguredSpacecraft_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.subsystemConfiguredSpacecraft_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        //CMG Radiation Status
        if( !this.cmgRadiationStatus_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(CMG_RADIATION_STATUS_CHANNEL_NUMBER);

        	if( this.cmgRadiationStatus_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.cmgRadiationStatus_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        //Service Table File Name
        if( !this.serviceTableFileName_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(SERVICE_TABLE_FILE_NAME_CHANNEL_NUMBER);

        	if( this.serviceTableFileName_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.serviceTableFileName_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // Service ID
        if( !this.serviceInstanceID_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(SERVICE_INSTANCE_ID_CHANNEL_NUMBER);

        	if( this.serviceInstanceID_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.serviceInstanceID_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // Configuration Set Name
        if( !this.configurationSetName_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(CONFIGURATION_SET_NAME_CHANNEL_NUMBER);

        	if( this.configurationSetName_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.configurationSetName_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // EXCITER_FREQUENCY_D3
        if( !this.exciterFrequencyD3_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(EXCITER_FREQUENCY_D3_CHANNEL_NUMBER);

        	if( this.exciterFrequencyD3_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.exciterFrequencyD3_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // RANGE_MODULATION_STATUS
        if( !this.rangeModulationStatus_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(RANGE_MODULATION_STATUS_CHANNEL_NUMBER);

        	if( this.rangeModulationStatus_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.rangeModulationStatus_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // TRANSMITTER_NAME_D3
        if( !this.transmitterNameD3_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(TRANSMITTER_NAME_D3_CHANNEL_NUMBER);

        	if( this.transmitterNameD3_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.transmitterNameD3_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // TRANSMITTER_BEAM_SETTING_D3
        if( !this.transmitterBeamSettingD3_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(TRANSMITTER_BEAM_SETTING_D3_CHANNEL_NUMBER);

        	if( this.transmitterBeamSettingD3_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.transmitterBeamSettingD3_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // TRANSMITTER_POWER_OUTPUT_D3
        if( !this.transmitterPowerOutputD3_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(TRANSMITTER_POWER_OUTPUT_D3_CHANNEL_NUMBER);

        	if( this.transmitterPowerOutputD3_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.transmitterPowerOutputD3_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // TRANSMITTER_STATE_D3
        if( !this.transmitterStateD3_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(TRANSMITTER_STATE_D3_CHANNEL_NUMBER);

        	if( this.transmitterStateD3_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.transmitterStateD3_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // BAND_DESIGNATION
        if( !this.bandDesignation_.equals("na"))  {
        	paramCMDElement = new CMDElement(PARAM_ELEMENT_NAME);
        	
        	typeCMDElem = new CMDElement(TYPE_ELEMENT_NAME);
        	valueCMDElem = new CMDElement(VALUE_ELEMENT_NAME);
        	typeCMDElem.setText(BAND_DESIGNATION_CHANNEL_NUMBER);

        	if( this.bandDesignation_.equals("")) 
        		valueCMDElem.setText(MONITOR_DATA_EMPTY_STRING_VALUE);
        	else valueCMDElem.setText(this.bandDesignation_);
        	
        	paramCMDElement.addContent(typeCMDElem);
        	paramCMDElement.addContent(valueCMDElem);
        	monitorDataListCMDElement.addContent(paramCMDElement);
        }
        // The list is added after TIMESTAMP and DSS_ID. Parse(CMDElement) picks these children by
        // name, so the order does not matter for reading.
        monitorDataCMDElement.addContent(monitorDataListCMDElement);
        
        messageCMDElement.addContent(monitorDataCMDElement);
        return messageCMDElement;
	}
}
