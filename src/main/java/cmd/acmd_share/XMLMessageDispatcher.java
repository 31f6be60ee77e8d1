package cmd.acmd_share;

import cmd.acmd_msp.DSMSMessageReader;
import cmd.acmd_msp.DSMSMessageWriter;
import cmd.acmd_util.CuLogfile;
import cmd.acmd_util.ProcessCommunicationFacilityInterface;
import cmd.acmd_util.StringUtilities;
import cmd.acmd_xml.CMDDocument;
import cmd.acmd_xml.ICMDXMLMessage;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 *
 *
 * <pre>
 * Class XMLMessageDispatcher "is a" FineGrainedMissionDataMessageDispatcher
 *
 * This class is responsible for dispatching (sending or receiving), XML formatted
 * data as required by DSMS.
 *
 *
 * </pre>
 */
public class XMLMessageDispatcher extends FineGrainedMissionDataMessageDispatcher {
    /**
     * Perform schema validation on outgoing and incoming messages
     */
    private boolean validate_;

    /**
     * Path written both into the DSMS envelope and into the schemaLocation value of command
     * messages.
     */
    private String cmdSchemaName_;

    private String cmdSchemaVersion_;

    private String simcmdSchemaName_;

    private String simcmdSchemaVersion_;

    /**
     * Default namespace of every outgoing envelope, and the first half of each schemaLocation
     * value.
     */
    private String defaultNamespace_;

    /**
     * Root element name shared by command and simulation messages.
     */
    private QName cmdQname_;

    private String cfdpSchemaName_;

    private String cfdpSchemaVersion_;

    /**
     * Root element name used only for CFDP messages.
     */
    private QName cfdpQname_;

    /**
     * Names the xsi:schemaLocation attribute added to every outgoing envelope.
     */
    private QName csiQname_;

    /**
     * Parser for XML
     */
    private XMLReader parser_;

    /**
     * Error handler for SAX Parser
     */
    private SAXValidator handler_;

    /**
     * cmd message's bcDssId
     */
    private String dssId_;

    /**
     * cmd message's transmitBcDssId
     */
    private String transmitDssId_;

    /**
     * DataSet Identifier for CFDP Server
     */
    private String cfdpServerId_;

    /**
     * Flag indicating that the message length needs to be added to outgoing messages
     */
    private boolean addMessageLength_;

    /**
     * Received text buffered until a whole length-prefixed message has arrived.
     */
    private final StringBuilder lengthPrefixedData_ = new StringBuilder();

    /**
     * Passed to the DSMS message writer on every send.
     */
    private boolean mspBackwardCompatible_;

    // Construction
    // ------------

    /**
     * <pre>
     * Constructs a XMLMessageDispatcher object using the default schemas.
     *
     * </pre>
     *
     * @param spacecraftId
     *            - INPUT - SC of interest
     * @param projectRec
     *            - INPUT - SC of interest
     * @param validate
     *            - INPUT - perform schema validation
     */
    public XMLMessageDispatcher(int spacecraftId, ProjectRec projectRec, boolean validate) {
        // These constructors always use a command message factory and pass no logfile or
        // communications interface to the base class.
        super(new XMLCommandMessageFactory(false));
        // Default command and CFDP schemas at version "1.0", no DSS or CFDP server id, and no
        // length preamble on messages.
        init(spacecraftId, projectRec, validate, "/local/cmd/acmd/tables/schema/cmd/CMDMessage.xsd", "1.0",
                "/local/cmd/acmd/tables/schema/sim/CMDSIMMessage.xsd", "1.0",
                ICMDXMLMessage.DEFAULT_NAMESPACE_URI, "/local/cmd/acmd/tables/schema/cmd/CFDPMessage.xsd",
                "1.0", null, null, false);
    }

    /**
     * <pre>
     * Constructs a XMLMessageDispatcher object with the given command and CFDP schemas.
     *
     * @param cmdSchemaName - pathname of xsd schema file
     * </pre>
     *
     * @param spacecraftId
     *            - INPUT - SC of interest
     * @param projectRec
     *            - INPUT - SC of interest
     * @param validate
     *            - INPUT - perform schema validation
     * @param cmdSchemaName
     *            - INPUT - Schema Path
     * @param cmdSchemaVersion
     *            - INPUT - Schema Version
     * @param defaultNamespace
     *            - INPUT - Default Name Space for schema
     * @param cfdpSchemaName
     *            - INPUT - Schema Path
     * @param cfdpSchemaVersion
     *            - INPUT - Schema Version
     */
    public XMLMessageDispatcher(int spacecraftId, ProjectRec projectRec, boolean validate, String cmdSchemaName,
            String cmdSchemaVersion, String defaultNamespace, String cfdpSchemaName, String cfdpSchemaVersion) {
        super(new XMLCommandMessageFactory(false));
        // The simulation schema path and version are always the defaults here, whatever command
        // schema is given.
        init(spacecraftId, projectRec, validate, cmdSchemaName, cmdSchemaVersion,
                "/local/cmd/acmd/tables/schema/sim/CMDSIMMessage.xsd", "1.0", defaultNamespace, cfdpSchemaName,
                cfdpSchemaVersion, null, null, false);
    }

    /**
     * <pre>
     * Constructs a XMLMessageDispatcher object. This is the constructor to be used by DSMSCommander Processes, use this
     * method if this dispatcher is supposed to dispatch contact report messages.
     *
     * </pre>
     *
     * @param spacecraftId
     *            - INPUT - SC of interest
     * @param projectRec
     *            - INPUT - SC of interest
     * @param validate
     *            - INPUT - perform schema validation
     * @param logfile
     *            - INPUT - current writing file
     * @param pcfi
     *            - INPUT - ammos communications interface
     * @param factory
     *            - INPUT - the CommandMessageFactory or DataMessageFactory
     */
    public XMLMessageDispatcher(int spacecraftId, ProjectRec projectRec, boolean validate, CuLogfile logfile,
            ProcessCommunicationFacilityInterface pcfi, IMessageFactory factory) {
        // Caller-supplied factory with the default schemas and no length preamble.
        super(logfile, pcfi, factory);
        init(spacecraftId, projectRec, validate, "/local/cmd/acmd/tables/schema/cmd/CMDMessage.xsd", "1.0",
                "/local/cmd/acmd/tables/schema/sim/CMDSIMMessage.xsd", "1.0",
                ICMDXMLMessage.DEFAULT_NAMESPACE_URI, "/local/cmd/acmd/tables/schema/cmd/CFDPMessage.xsd",
                "1.0", null, null, false);
    }

    /**
     * <pre>
     * Constructs a XMLMessageDispatcher object. This is the constructor to be used by DSMSCommander Processes, use this
     * method if this dispatcher is supposed to dispatch contact report messages.
     *
     * </pre>
     *
     * @param spacecraftId
     *            - INPUT - SC of interest
     * @param projectRec
     *            - INPUT - SC of interest
     * @param validate
     *            - INPUT - perform schema validation
     * @param logfile
     *            - INPUT - current writing file
     * @param pcfi
     *            - INPUT - ammos communications interface
     * @param factory
     *            - INPUT - the CommandMessageFactory or DataMessageFactory
     * @param addMessageLength
     *            - INPUT - adds message header that specifies message length
     */
    public XMLMessageDispatcher(int spacecraftId, ProjectRec projectRec, boolean validate, CuLogfile logfile,
            ProcessCommunicationFacilityInterface pcfi, IMessageFactory factory, boolean addMessageLength) {
        // Same as the constructor above, except the caller chooses whether outgoing messages carry
        // the length preamble.
        super(logfile, pcfi, factory);
        init(spacecraftId, projectRec, validate, "/local/cmd/acmd/tables/schema/cmd/CMDMessage.xsd", "1.0",
                "/local/cmd/acmd/tables/schema/sim/CMDSIMMessage.xsd", "1.0",
                ICMDXMLMessage.DEFAULT_NAMESPACE_URI, "/local/cmd/acmd/tables/schema/cmd/CFDPMessage.xsd",
                "1.0", null, null, addMessageLength);
    }

    /**
     * <pre>
     * Constructs a XMLMessageDispatcher object using the default schemas, with the given DSS Id and CFDP server Id.
     *
     * </pre>
     *
     * @param spacecraftId
     *            - INPUT - SC of interest
     * @param projectRec
     *            - INPUT - SC of interest
     * @param validate
     *            - INPUT - perform schema validation
     * @param dssId
     *            - INPUT - dssId of CMD list
     * @param cfdpServerId
     *            - INPUT - dataset identifier of CFDP Server
     */
    public XMLMessageDispatcher(int spacecraftId, ProjectRec projectRec, boolean validate, String dssId,
            String cfdpServerId) {
        super(new XMLCommandMessageFactory(false));
        init(spacecraftId, projectRec, validate, "/local/cmd/acmd/tables/schema/cmd/CMDMessage.xsd", "1.0",
                "/local/cmd/acmd/tables/schema/sim/CMDSIMMessage.xsd", "1.0",
                ICMDXMLMessage.DEFAULT_NAMESPACE_URI, "/local/cmd/acmd/tables/schema/cmd/CFDPMessage.xsd",
                "1.0", dssId, cfdpServerId, false);
    }

    /**
     * <pre>
     * Constructs a XMLMessageDispatcher object, This constructor gives the user a chance to set the
     * schema repository and version.
     *
     * </pre>
     *
     * @param spacecraftId
     *            - INPUT - SC of interest
     * @param projectRec
     *            - INPUT - SC of interest
     * @param validate
     *            - INPUT - perform schema validation
     * @param cmdSchemaName
     *            - INPUT - Schema Path
     * @param cmdSchemaVersion
     *            - INPUT - Schema Version
     * @param defaultNamespace
     *            - INPUT - Default Name Space for schema
     * @param cfdpSchemaName
     *            - INPUT - Schema Path
     * @param cfdpSchemaVersion
     *            - INPUT - Schema Version
     * @param dssId
     *            - INPUT - dssId of CMD list
     * @param cfdpServerId
     *            - INPUT - dataset identifier of CFDP Server
     */
    public XMLMessageDispatcher(int spacecraftId, ProjectRec projectRec, boolean validate, String cmdSchemaName,
            String cmdSchemaVersion, String defaultNamespace, String cfdpSchemaName, String cfdpSchemaVersion,
            String dssId, String cfdpServerId) {
        super(new XMLCommandMessageFactory(false));
        init(spacecraftId, projectRec, validate, cmdSchemaName, cmdSchemaVersion,
                "/local/cmd/acmd/tables/schema/sim/CMDSIMMessage.xsd", "1.0", defaultNamespace,
                cfdpSchemaName, cfdpSchemaVersion, dssId, cfdpServerId, false);
    }

    /**
     * <pre>
     * Constructs a XMLMessageDispatcher object. This is the constructor to be used by DSMSCommander Processes, use this
     * method if this dispatcher is supposed to dispatch contact report messages. The default schemas are used, with
     * the given DSS Id and CFDP server Id.
     *
     * </pre>
     *
     * @param spacecraftId
     *            - INPUT - SC of interest
     * @param projectRec
     *            - INPUT - SC of interest
     * @param validate
     *            - INPUT - perform schema validation
     * @param logfile
     *            - INPUT - current writing file
     * @param pcfi
     *            - INPUT - ammos communications interface
     * @param dssId
     *            - INPUT - dssId of CMD list
     * @param cfdpServerId
     *            - INPUT - dataset identifier of CFDP Server
     */
    public XMLMessageDispatcher(int spacecraftId, ProjectRec projectRec, boolean validate, CuLogfile logfile,
            ProcessCommunicationFacilityInterface pcfi, String dssId, String cfdpServerId) {
        // Always a command message factory here, with the default schemas and no length preamble.
        super(logfile, pcfi, new XMLCommandMessageFactory(false));
        init(spacecraftId, projectRec, validate, "/local/cmd/acmd/tables/schema/cmd/CMDMessage.xsd", "1.0",
                "/local/cmd/acmd/tables/schema/sim/CMDSIMMessage.xsd", "1.0",
                ICMDXMLMessage.DEFAULT_NAMESPACE_URI, "/local/cmd/acmd/tables/schema/cmd/CFDPMessage.xsd",
                "1.0", dssId, cfdpServerId, false);
    }

    /**
     * <pre>
     * Constructs a XMLMessageDispatcher object. This is the constructor to be used by CFDP Commander Processes, use this
     * method if this dispatcher is supposed to dispatch CFDP messages.
     *
     * </pre>
     *
     * @param spacecraftId
     *            - INPUT - SC of interest
     * @param projectRec
     *            - INPUT - SC of interest
     * @param validate
     *            - INPUT - perform schema validation
     * @param cmdSchemaName
     *            - INPUT - Schema name and full path, local or URL
     * @param cmdSchemaVersion
     *            - INPUT - Schema version and full path, local or URL
     * @param defaultNamespace
     *            - INPUT - the default schema name space
     * @param cfdpSchemaName
     *            - INPUT - Schema name and full path, local or URL
     * @param cfdpSchemaVersion
     *            - INPUT - Schema version and full path, local or URL
     * @param logfile
     *            - INPUT - current writing file
     * @param pcfi
     *            - INPUT - ammos communications interface
     * @param dssId
     *            - INPUT - dssId of CMD list
     * @param cfdpServerId
     *            - INPUT - dataset identifier of CFDP Server
     * @param factory
     *            - INPUT - the CommandMessageFactory or DataMessageFactory
     */
    public XMLMessageDispatcher(int spacecraftId, ProjectRec projectRec, boolean validate, String cmdSchemaName,
            String cmdSchemaVersion, String defaultNamespace, String cfdpSchemaName, String cfdpSchemaVersion,
            CuLogfile logfile, ProcessCommunicationFacilityInterface pcfi, String dssId, String cfdpServerId,
            IMessageFactory factory) {
        super(logfile, pcfi, factory);
        // The simulation schema stays at its default even when the other schemas are supplied.
        init(spacecraftId, projectRec, validate, cmdSchemaName, cmdSchemaVersion,
                "/local/cmd/acmd/tables/schema/sim/CMDSIMMessage.xsd", "1.0", defaultNamespace, cfdpSchemaName,
                cfdpSchemaVersion, dssId, cfdpServerId, false);
    }

    /**
     * <pre>
     * Constructs a XMLMessageDispatcher object. This is the constructor to be used by CFDP Commander Processes, use this
     * method if this dispatcher is supposed to dispatch CFDP messages.
     *
     * </pre>
     *
     * @param spacecraftId
     *            - INPUT - SC of interest
     * @param projectRec
     *            - INPUT - SC of interest
     * @param validate
     *            - INPUT - perform schema validation
     * @param cmdSchemaName
     *            - INPUT - Schema name and full path, local or URL
     * @param cmdSchemaVersion
     *            - INPUT - Schema version and full path, local or URL
     * @param defaultNamespace
     *            - INPUT - the default schema name space
     * @param cfdpSchemaName
     *            - INPUT - Schema name and full path, local or URL
     * @param cfdpSchemaVersion
     *            - INPUT - Schema version and full path, local or URL
     * @param logfile
     *            - INPUT - current writing file
     * @param pcfi
     *            - INPUT - ammos communications interface
     * @param dssId
     *            - INPUT - dssId of CMD list
     * @param cfdpServerId
     *            - INPUT - dataset identifier of CFDP Server
     * @param factory
     *            - INPUT - the CommandMessageFactory or DataMessageFactory
     * @param addMessageLength
     *            - INPUT - adds message header that specifies message length
     */
    public XMLMessageDispatcher(int spacecraftId, ProjectRec projectRec, boolean validate, String cmdSchemaName,
            String cmdSchemaVersion, String defaultNamespace, String cfdpSchemaName, String cfdpSchemaVersion,
            CuLogfile logfile, ProcessCommunicationFacilityInterface pcfi, String dssId, String cfdpServerId,
            IMessageFactory factory, boolean addMessageLength) {
        super(logfile, pcfi, factory);
        // Only this constructor and the one taking logfile, pcfi, factory and addMessageLength let
        // the caller enable the length preamble.
        init(spacecraftId, projectRec, validate, cmdSchemaName, cmdSchemaVersion,
                "/local/cmd/acmd/tables/schema/sim/CMDSIMMessage.xsd", "1.0", defaultNamespace, cfdpSchemaName,
                cfdpSchemaVersion, dssId, cfdpServerId, addMessageLength);
    }

    // Methods
    // ---------

    /**
     * <pre>
     * Accesses the cmd message's bcDssId.
     *
     * </pre>
     *
     * @param dssId
     *            DSS Id, may be null or empty to disable
     */
    public void SetDssId(String dssId) {
        // An empty id is stored as null, so Send leaves bcDssId alone instead of setting it to "".
        dssId_ = dssId;

        if (dssId != null) {
            if (dssId.length() <= 0) {
                dssId_ = null;
            }
        }
    }

    /**
     * <pre>
     * Accesses the cmd message's bcDssId.
     *
     * </pre>
     *
     * @return the DSS Id, may be null
     */
    public String GetDssId() {
        return dssId_;
    }

    /**
     * <pre>
     * Accesses the transmit command DSS Id.
     *
     * </pre>
     *
     * @param transmitDssId
     *            transmit command DSS Id, may be null
     */
    public void SetTransmitDssId(String transmitDssId) {
        // Empty strings become null, as with the DSS id. Send falls back to this value only when
        // no DSS id is set.
        transmitDssId_ = transmitDssId;

        if (transmitDssId != null) {
            if (transmitDssId_.length() <= 0) {
                transmitDssId_ = null;
            }
        }
    }

    /**
     * <pre>
     * Accesses the transmit command DSS Id.
     *
     * </pre>
     *
     * @return the transmit command DSS Id, may be null
     */
    public String GetTransmitDssId() {
        return transmitDssId_;
    }

    /**
     * <pre>
     * Accesses the backward compatibility flag passed to the DSMS message writer.
     *
     * </pre>
     *
     * @param mspBackwardCompatible
     *            true to write backward compatible DSMS messages
     */
    public void SetMspBackwardCompatible(boolean mspBackwardCompatible) {
        mspBackwardCompatible_ = mspBackwardCompatible;
    }

    /**
     * <pre>
     * Accesses the CFDP server's Data Set Identifier
     *
     * </pre>
     *
     * @param cfdpServerId
     *            cfdp server's Data Set Identifier, may be null to disable
     */
    public void SetCfdpServerId(String cfdpServerId) {
        // An empty id is stored as null, so Send skips setting the CFDP server id.
        cfdpServerId_ = cfdpServerId;

        if (cfdpServerId != null) {
            if (cfdpServerId.length() <= 0) {
                cfdpServerId_ = null;
            }
        }
    }

    /**
     * <pre>
     * Accesses the CFDP server's Data Set Identifier
     *
     * </pre>
     *
     * @return the cfdp server's Data Set Identifier, may be null
     */
    public String GetCfdpServerId() {
        return cfdpServerId_;
    }

    /**
     * <pre>
     * Sends an AMMOS inter-process message. If validation is requested the wrapped DSMS message is run through the
     * validating parser and only sent if it is valid.
     *
     * </pre>
     *
     * @return this routine should return TRUE if successful, else FALSE
     * @param imi
     *            - INPUT - the message to be sent
     */
    @Override
    public boolean Send(InterprocessMessageInterface imi) {
        boolean sent = false;

        // Without an open channel nothing is sent and false is returned.
        if (communications_ != null && communications_.IsOpen()) {
            if (imi instanceof ICMDXMLMessage) {
                try {
                    // Assumes every ICMDXMLMessage is also an AMMOSInterprocessMessage. A
                    // ClassCastException lands in the catch below, which logs it and returns
                    // false.
                    AMMOSInterprocessMessage message = (AMMOSInterprocessMessage) imi;

                    // CFDP messages get the server id and never a DSS id. Other messages use
                    // dssId_ first, then transmitDssId_. If both are null, the message keeps
                    // whatever bcDssId it already had.
                    if (imi instanceof ICFDPMessage) {
                        if (GetCfdpServerId() != null) {
                            message.SetCfdpServerId(cfdpServerId_);
                        }
                    } else {
                        if (GetDssId() != null) {
                            message.SetBcDssId(dssId_);
                        } else {
                            if (transmitDssId_ != null) {
                                message.SetBcDssId(transmitDssId_);
                            }
                        }
                    }

                    CMDDocument cmdDocument = new CMDDocument(((ICMDXMLMessage) message).ToXMLElement());

                    StringWriter xmlWriter = new StringWriter();
                    cmdDocument.toWriter(0, xmlWriter);

                    String creationTime = TimeUtilityMethods.DateToString(message.GetCreationTime());
                    DSMSMessageWriter dsmsWriter = null;

                    // CFDP is tested before simulation. A message that implements both interfaces
                    // is written as CFDP.
                    if (imi instanceof ICFDPMessage) {
                        dsmsWriter = new DSMSMessageWriter(creationTime, "CFDP_MESSAGE", cfdpSchemaName_,
                                cfdpSchemaVersion_, "TTC_CFDP", validate_, cfdpQname_, xmlWriter.toString());
                        // The schemaLocation value is the namespace, one space, then the schema
                        // path, e.g. "<namespace>
                        // /local/cmd/acmd/tables/schema/cmd/CFDPMessage.xsd".
                        dsmsWriter.addRootElementAttribute(csiQname_, defaultNamespace_ + " " + cfdpSchemaName_);
                    } else if (imi instanceof ISimCltuMessage) {
                        // Simulation messages get their own schema and message type but share the
                        // command root element name.
                        dsmsWriter = new DSMSMessageWriter(creationTime, "CMD_SIM_MESSAGE", simcmdSchemaName_,
                                simcmdSchemaVersion_, "TTC_CMD_SIM", validate_, cmdQname_, xmlWriter.toString());
                        dsmsWriter.addRootElementAttribute(csiQname_, defaultNamespace_ + " " + simcmdSchemaName_);
                    } else {
                        dsmsWriter = new DSMSMessageWriter(creationTime, "CMD_MESSAGE", cmdSchemaName_,
                                cmdSchemaVersion_, "TTC_CMD", validate_, cmdQname_, xmlWriter.toString());
                        dsmsWriter.addRootElementAttribute(csiQname_, defaultNamespace_ + " " + cmdSchemaName_);
                    }

                    dsmsWriter.setBackwardCompatible(mspBackwardCompatible_);
                    dsmsWriter.setDefaultNamespaceURI(defaultNamespace_);
                    // Binds the "xsi" prefix that csiQname_ uses for the schemaLocation attribute.
                    dsmsWriter.addNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");

                    dsmsWriter.addMissionId(missionId_);
                    dsmsWriter.addSpacecraftNumber(spacecraftId_);
                    dsmsWriter.addSpacecraftName(spacecraftName_);

                    String dsmsMessageXML = dsmsWriter.getDSMSMessageXML();

                    // Starts true so that sending proceeds when validation is off.
                    boolean validated = true;

                    if (validate_) {
                        validated = validateMessage(dsmsMessageXML);
                    }

                    // A message that fails validation is not sent, and Send returns false.
                    if (validated) {
                        if (addMessageLength_) {
                            // The prefix is built from String.length(), a count of UTF-16 chars,
                            // not encoded bytes. The wire form is the zero-padded length, one
                            // space, then the DSMS XML.
                            sent = communications_.Send(StringUtilities.CombineStrings(
                                    AMMOSInterprocessMessage.ZeroPaddedLengthString(dsmsMessageXML.length()), " ",
                                    dsmsMessageXML));
                        } else {
                            sent = communications_.Send(dsmsMessageXML);
                        }
                    }
                } catch (Exception e) {
                    // Any failure while building, validating or sending is logged here and makes
                    // Send return false.
                    writeToLog(3, "XMLMessageDispatcher.Send() unable to send jms message "
                            + "exception encountered: ");
                    writeToLog(3, e);
                }
            } else {
                // Messages that are not ICMDXMLMessage go out as their ToString() text, with no
                // DSMS wrapper and no validation.
                sent = communications_.Send(imi.ToString());
            }
        }

        return sent;
    }

    /**
     * Without the length preamble each call holds one DSMS message. With it, the data is the
     * zero-padded length, one space, then the DSMS XML, as Send writes it; a message may arrive
     * in parts or several in one call. This method returns true on every path.
     *
     * @param dsmsMessage
     *            - INPUT
     */
    @Override
    public boolean Receive(String dsmsMessage) {
        if (addMessageLength_) {
            synchronized (lengthPrefixedData_) {
                lengthPrefixedData_.append(dsmsMessage);
                try {
                    int header = AMMOSInterprocessMessage.NUMBER_OF_LENGTH_FIELD_DIGITS;
                    while (lengthPrefixedData_.length() >= header) {
                        int end = header + Integer.parseInt(lengthPrefixedData_.substring(0, header).trim());
                        if (lengthPrefixedData_.length() < end) {
                            break;
                        }
                        String xml = lengthPrefixedData_.substring(header, end);
                        lengthPrefixedData_.delete(0, end);
                        routeDSMSMessage(xml);
                    }
                } catch (NumberFormatException e) {
                    writeToLog(3, "XMLMessageDispatcher.Receive() : bad length preamble, discarding received data.");
                    lengthPrefixedData_.setLength(0);
                }
            }
        } else {
            routeDSMSMessage(dsmsMessage);
        }

        return true;
    }

    private void routeDSMSMessage(String dsmsMessage) {
        InterprocessMessageInterface imi = formMessage(dsmsMessage);

        // Null results and messages that are not AMMOSInterprocessMessage are dropped without
        // routing.
        if (imi != null && imi instanceof AMMOSInterprocessMessage) {
            AMMOSInterprocessMessage message = (AMMOSInterprocessMessage) imi;

            writeToLog(4, "XMLMessageDispatcher.onMessage(): ammosMsg.GetBcDssId(): "
                    + message.GetBcDssId());

            RouteMessage(imi);
        }
    }

    /**
     * @return an inter-process message from the validated XML
     */
    private InterprocessMessageInterface formMessage(String dsmsMessage) {
        InterprocessMessageInterface imi = null;

        writeToLog(5, "InterprocessMessageInterface.formMessages()");

        try {
            DSMSMessageReader reader = null;
            String messageBodyContents;

            try {
                // The reader gets the validate flag, and when it is set the reader's XML is
                // checked again with the schema-validating parser below.
                reader = new DSMSMessageReader(dsmsMessage, validate_);
                if (validate_) {
                    if (!validateMessage(reader.getDSMSMessageXML())) {
                        writeToLog(5,
                                "InterprocessMessageInterface.formMessages():" + "fails to validate ignore message");
                        // An invalid message yields null, so the caller drops it.
                        return null;
                    }
                }
                messageBodyContents = reader.getMessageBodyContents(true);
                writeToLog(5, "InterprocessMessageInterface.formMessages():" + messageBodyContents);
            } catch (XMLStreamException e) {
                writeToLog(5, "Receive bad XML message " + e.getMessage());
                return null;
            } catch (ParseException e) {
                writeToLog(5, "Receive bad XML message " + e.getMessage());
                return null;
            }

            imi = msgFactory_.FormMessage(messageBodyContents);

            if (imi != null) {
                try {
                    // Only the first spacecraft number is compared. A message with no spacecraft
                    // numbers is accepted whatever spacecraftId_ is.
                    Vector spacecraftNumbers = reader.getSpacecraftNumbers();

                    if (spacecraftNumbers != null && spacecraftNumbers.size() > 0) {
                        Integer id = (Integer) spacecraftNumbers.elementAt(0);

                        // A message for a different spacecraft is dropped by returning null.
                        if (spacecraftId_.intValue() != id.intValue()) {
                            writeToLog(5, "Message is not for subcribed spacecraft...spacecraftId_=["
                                    + spacecraftId_ + "] id=[" + id + "]");
                            return null;
                        }
                        if (imi instanceof AMMOSInterprocessMessage) {
                            AMMOSInterprocessMessage message = (AMMOSInterprocessMessage) imi;
                            message.SetRoutingSpacecraftNumber(id.intValue());
                        }
                    }

                    if (imi instanceof AMMOSInterprocessMessage) {
                        AMMOSInterprocessMessage message = (AMMOSInterprocessMessage) imi;
                        // The creation time is replaced only when the envelope's time string
                        // parses. Otherwise the message keeps its own value.
                        Date creationTime = TimeUtilityMethods.StringToDate(reader.getCreationTime());
                        if (creationTime != null) {
                            message.SetCreationTime(creationTime);
                        }

                        // Save to facilitate retransmission
                        //
                        message.SetOriginalMessageString(dsmsMessage);
                    }
                } catch (Exception e) {
                }

                // The formed message's ToString() is built only at log mode 6 or above, although
                // it is written at level 5.
                if (getCuLogfile() != null) {
                    if (getCuLogfile().cuLogGetMode() >= 6) {
                        // Debug using an enhanced 'toString' method.
                        //
                        writeToLog(5, "XMLDataMessageDispatcher.formMessage(), formed message: "
                                + imi.ToString());
                    }
                }
            } else if ((msgFactory_.GetUnableToFormValidMessage())) {
                writeToLog(4, "XMLMessageDispatcher.formMessage() : unable to create message from data, "
                        + "discarding current receive buffer " + "contents.");
            } else if ((msgFactory_.GetEnoughData() == false)) {
                writeToLog(4, "XMLMessageDispatcher.formMessage() : data shortfall, incomplete message "
                        + messageBodyContents);
            } else {
                writeToLog(3, "XMLMessageDispatcher.formMessage() : "
                        + "unknown message creation failure.");
            }
        } catch (Exception e) {
            writeToLog(3, "XMLMessageDispatcher.formMessage() : "
                    + "message creation failure, exception encountered:");
            writeToLog(3, e);
        }

        return imi;
    }

    /**
     * <pre>
     * Accesses the schema validation boolean.
     *
     * </pre>
     *
     * @param validate
     *            INPUT - flag indicating whether the dispatcher should validate it's messages
     */
    public void SetSchemaValidation(boolean validate) {
        // Can be switched at run time. Turning it on has no effect if the parser could not be
        // created.
        validate_ = validate;
    }

    /**
     * <pre>
     * Accesses the schema repository name.
     *
     * </pre>
     *
     * @param cmdSchemaName
     *            schema repository path and name, may be local or url to schema
     */
    public void SetSchemaTablePath(String cmdSchemaName) {
        // Changes only the command schema used by later sends. The simulation and CFDP schemas are
        // untouched.
        cmdSchemaName_ = cmdSchemaName;
    }

    /**
     * <pre>
     * Accesses the schema version.
     *
     * </pre>
     *
     * @param cmdSchemaVersion
     *            schema version
     */
    public void SetSchemaVersion(String cmdSchemaVersion) {
        // Changes only the command schema version on later sends.
        cmdSchemaVersion_ = cmdSchemaVersion;
    }

    /**
     * <pre>
     * Accesses the default schema name space.
     *
     * </pre>
     *
     * @param defaultNamespace
     *            the default schema name space
     */
    public void SetSchemaNamespace(String defaultNamespace) {
        // Used by later sends both as the default namespace and as the first half of every
        // schemaLocation value.
        defaultNamespace_ = defaultNamespace;
    }

    /**
     * <pre>
     * Initializes the class instance.
     *
     * </pre>
     *
     * @param spacecraftId
     *            - INPUT - SC of interest
     * @param projectRec
     *            - INPUT - SC of interest
     * @param validate
     *            - INPUT - perform schema validation
     * @param cmdSchemaName
     *            - INPUT - Schema name and full path, local or URL
     * @param cmdSchemaVersion
     *            - INPUT - Schema version and full path, local or URL
     * @param simcmdSchemaName
     *            - INPUT - Simulation schema name and full path, local or URL
     * @param simcmdSchemaVersion
     *            - INPUT - Simulation schema version
     * @param defaultNamespace
     *            - INPUT - the default schema name space
     * @param cfdpSchemaName
     *            - INPUT - Schema name and full path, local or URL
     * @param cfdpSchemaVersion
     *            - INPUT - Schema version and full path, local or URL
     * @param dssId
     *            - INPUT - dssId of CMD list
     * @param cfdpServerId
     *            - INPUT - dataset identifier of CFDP Server
     * @param addMessageLength
     *            - INPUT - add the message header that provides the length of the message
     */
    private void init(int spacecraftId, ProjectRec projectRec, boolean validate, String cmdSchemaName,
            String cmdSchemaVersion, String simcmdSchemaName, String simcmdSchemaVersion, String defaultNamespace,
            String cfdpSchemaName, String cfdpSchemaVersion, String dssId, String cfdpServerId,
            boolean addMessageLength) {
        updateSpacecraftInfo(spacecraftId, projectRec);
        validate_ = validate;
        writeToLog(5, "XMLMessageDispatcher.init() : validate = " + validate_);

        // new String(...) throws NullPointerException on null, so every constructor must supply
        // non-null schema names, versions and namespace.
        cmdSchemaName_ = new String(cmdSchemaName);
        cmdSchemaVersion_ = new String(cmdSchemaVersion);
        defaultNamespace_ = new String(defaultNamespace);
        // Root element name with no namespace and no prefix. It is used for both command and
        // simulation messages.
        cmdQname_ = new QName("", "CMDMessage", "");

        simcmdSchemaName_ = new String(simcmdSchemaName);
        simcmdSchemaVersion_ = new String(simcmdSchemaVersion);

        cfdpSchemaName_ = new String(cfdpSchemaName);
        cfdpSchemaVersion_ = new String(cfdpSchemaVersion);
        cfdpQname_ = new QName("", "CFDPMessage", "");

        // Names the xsi:schemaLocation attribute. Send declares the matching "xsi" prefix on the
        // writer.
        csiQname_ = new QName("http://www.w3.org/2001/XMLSchema-instance", "schemaLocation", "xsi");

        try {
            // Xerces is requested by class name first. If it cannot be loaded, the platform
            // default reader is used. If both fail, parser_ stays null and validation is skipped.
            parser_ = XMLReaderFactory.createXMLReader("org.apache.xerces.parsers.SAXParser");
        } catch (SAXException e1) {
            try {
                writeToLog(4, "Failed to create xerces XML parser because " + e1.getMessage()
                        + " try default");
                parser_ = XMLReaderFactory.createXMLReader();
            } catch (SAXException e2) {
                writeToLog(4, "Failed to create default XML parser because " + e2.getMessage()
                        + " will not validate");
            }
        }

        // If the parser refuses either validation feature, parser_ is set back to null, which
        // turns validation off.
        if (parser_ != null) {
            try {
                handler_ = new SAXValidator();
                parser_.setFeature("http://xml.org/sax/features/validation", true);
                parser_.setFeature("http://apache.org/xml/features/validation/schema", true);
                parser_.setErrorHandler(handler_);
            } catch (SAXException e) {
                parser_ = null;
            }
        }

        // Failing to set these two features leaves parser_ in place, so validation still runs with
        // the parser's own entity handling.
        if (parser_ != null) {
            // Do not resolve external entities in validated messages
            try {
                parser_.setFeature("http://xml.org/sax/features/external-general-entities", false);
                parser_.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                // parser does not support these features; validation still proceeds
            }
        }

        // These setters turn an empty string into null, so Send sees "no id" rather than an empty
        // one.
        SetDssId(dssId);
        SetCfdpServerId(cfdpServerId);

        addMessageLength_ = addMessageLength;

        // init always clears this flag. Only SetMspBackwardCompatible turns it on.
        mspBackwardCompatible_ = false;
    }

    /**
     * Returns true when validation is off or no parser exists. Otherwise the result reflects both
     * parse exceptions and handler callbacks.
     */
    private boolean validateMessage(String xml) {
        boolean valid = true;

        // With validation off, or with no usable parser, every message counts as valid and is sent
        // or accepted without a schema check.
        if (validate_ && parser_ != null) {
            // One parser and one error handler serve every caller, and the handler's flag is per
            // instance, so parsing, reading the result and resetting must happen under one lock or
            // concurrent messages would mix their outcomes.
            synchronized (parser_) {

                writeToLog(5, "validateMessage : " + xml);

                try {
                    InputSource source = new InputSource(new StringReader(xml));
                    parser_.parse(source);
                    valid = handler_.isValid();
                } catch (SAXException e) {
                    writeToLog(5, "validateMessage : failed " + e.getMessage());
                    valid = false;
                } catch (IOException e) {
                    writeToLog(5, "validateMessage : failed " + e.getMessage());
                    valid = false;
                }

                // This reset must follow the isValid() read, and it runs after both success and a
                // caught exception. Without it, one bad message would leave every later message
                // marked invalid.
                handler_.reset();
            }
        }

        return valid;
    }

    /**
     * Error handler that clears one flag on any warning, error or fatal error. The flag starts
     * true and stays false until reset() is called.
     */
    protected class SAXValidator implements ErrorHandler {
        private boolean valid_ = true;

        public boolean isValid() {
            return valid_;
        }

        public void reset() {
            valid_ = true;
        }

        /**
         * Warnings count as failures, so a message that raises only a warning is still rejected.
         */
        @Override
        public void warning(SAXParseException e) {
            writeToLog(5, "SAXValidator : failed " + e.getMessage());
            valid_ = false;
        }

        @Override
        public void error(SAXParseException e) {
            writeToLog(5, "SAXValidator : failed " + e.getMessage());
            valid_ = false;
        }

        @Override
        public void fatalError(SAXParseException e) {
            writeToLog(5, "SAXValidator : failed " + e.getMessage());
            valid_ = false;
        }
    }
}
