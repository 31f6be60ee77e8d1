package cmd.acmd_share;

import cmd.acmd_msp.DSMSMessageReader;
import cmd.acmd_msp.DSMSMessageWriter;
import cmd.acmd_util.CuLogfile;
import cmd.acmd_util.JMSProcessCommunicationFacility;
import cmd.acmd_util.ProcessCommunicationFacilityInterface;
import cmd.acmd_xml.CMDDocument;
import cmd.acmd_xml.ICMDXMLMessage;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.ParseException;
import java.util.Date;
import java.util.Vector;

import javax.jms.DeliveryMode;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Queue;
import javax.jms.TemporaryQueue;
import javax.jms.TextMessage;
import javax.xml.namespace.QName;
import javax.xml.stream.XMLStreamException;

import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * DSMS message handler for outgoing and incoming DSMS messages.
 */
public class DSMSMessageDispatcher
    extends FineGrainedMissionDataMessageDispatcher
    implements MessageListener
{

  public static final int DEFAULT_JMS_DELIVERY_MODE = javax.jms.DeliveryMode.PERSISTENT;
  public static final int DEFAULT_JMS_PRIORITY = javax.jms.Message.DEFAULT_PRIORITY;
  /**
   * Milliseconds, so this default is 5 minutes.
   */
  public static final int DEFAULT_JMS_TIME_TO_LIVE = 300000;
  /**
   * Milliseconds, so this maximum is 24 hours. Larger values given to init fall back to the
   * default.
   */
  public static final int MAX_JMS_TIME_TO_LIVE = 86400000;

  private int jmsDeliveryMode_;
  private int jmsPriority_;
  private int jmsTimeToLive_;
  private boolean validate_;
  private boolean checkDispatcherScIdWithScIdInMsg_;

  private String cmdSchemaName_;
  private String cmdSchemaVersion_;
  private String simcmdSchemaName_;
  private String simcmdSchemaVersion_;
  private String defaultNamespace_;
  private QName cmdQname_;
  private String cfdpSchemaName_;
  private String cfdpSchemaVersion_;
  private QName cfdpQname_;

  private QName csiQname_;
  private XMLReader parser_;
  private SAXValidator handler_;

  private String dssId_;
  private String transmitDssId_;
  private String cfdpServerId_;
  private boolean mspBackwardCompatible_;

  /**
   * Constructor for DSMS JMS message format for commands to a DSMS Station, using the
   * default JMS settings, schemas and namespace.
   * @param scId id of spacecraft to which this dispatcher corresponds
   * @param validate_ check message schema validation or not
   */
  public DSMSMessageDispatcher(int scId
                               , ProjectRec rec
                               , boolean validate_
                               )
  {
    super(new XMLCommandMessageFactory(false));
    adjustReceiptMechanism();
    // Most constructors pass the fixed CSI sim schema path. Only the full constructor lets the sim
    // schema be chosen.
    init(scId, rec, validate_,
         DEFAULT_JMS_DELIVERY_MODE,
         DEFAULT_JMS_PRIORITY,
         DEFAULT_JMS_TIME_TO_LIVE,
         "/local/cmd/acmd/tables/schema/cmd/CMDMessage.xsd", "1.0",
         "/local/cmd/acmd/tables/schema/sim/CMDSIMMessage.xsd", "1.0",
         "http://schemas.example/cmd/schema",
         "/local/cmd/acmd/tables/schema/cmd/CFDPMessage.xsd", "1.0",
         null, null);
  }

  /**
   * Constructor for DSMS JMS message format for commands and CFDP messages.
   * @param scId id of spacecraft to which this dispatcher corresponds
   * @param validate_ whether to validate message against schema
   * @param deliveryMode JMS delivery mode to use
   * @param priority deliverable data priority information
   * @param timeToLive JMS time to live to use
   * @param schemaName name of schema to validate against
   * @param version version of schema to use
   * @param defaultNS default XML namespace to use for JMS message content
   * @param cfdpSchemaName name of CFDP schema to validate against
   * @param cfdpVersion version of CFDP schema to use
   */
  public DSMSMessageDispatcher(int scId
                               , ProjectRec rec
                               , boolean validate_
                               , int deliveryMode
                               , int priority
                               , int timeToLive
                               , String  schemaName
                               , String  version
                               , String  defaultNS
                               , String  cfdpSchemaName
                               , String  cfdpVersion
                               )
  {
    super(new XMLCommandMessageFactory(false));
    adjustReceiptMechanism();
    // The sim schema cannot be chosen here, so the fixed default path is always used.
    init(scId, rec, validate_,
         deliveryMode, priority, timeToLive,
         schemaName, version,
         "/local/cmd/acmd/tables/schema/sim/CMDSIMMessage.xsd", "1.0",
         defaultNS,
         cfdpSchemaName, cfdpVersion,
         null, null);
  }

  /**
   * Constructor for DSMS JMS message format for commands and CSI sim messages.
   * @param scId id of spacecraft to which this dispatcher corresponds
   * @param validate_ check message schema validation
   * @param deliveryMode JMS delivery mode to use
   * @param priority deliverable data priority information
   * @param timeToLive JMS time to live to use
   * @param simSchemaName name of CSI sim schema to validate against
   * @param simVersion version of CSI sim schema to use
   * @param defaultNS default XML namespace to use for JMS message content
   */
  public DSMSMessageDispatcher(int scId
                               , ProjectRec rec
                               , boolean validate_,
                               int deliveryMode,
			       int priority,
                               int timeToLive,
			       String simSchemaName,
			       String simVersion,
			       String defaultNS)
  {
    super(new XMLCommandMessageFactory(false));
    adjustReceiptMechanism();
    // The CMD and CFDP schemas cannot be chosen here, so the fixed default paths are always used.
    init(scId, rec, validate_,
         deliveryMode, priority, timeToLive,
         "/local/cmd/acmd/tables/schema/cmd/CMDMessage.xsd", "1.0",
         simSchemaName, simVersion,
         defaultNS,
         "/local/cmd/acmd/tables/schema/cmd/CFDPMessage.xsd", "1.0",
         null, null);
  }

  /**
   * This constructor allows a user defined MessageFactory to be associated with this dispatcher.
   * @param scId id of spacecraft to which this dispatcher corresponds
   * @param validate_ validate message against schema
   * @param logfile message logging facility
   * @param facility JMS communication facility
   * @param factory user derived MessageFactory to use
   */
  public DSMSMessageDispatcher(int scId
                               , ProjectRec rec
                               , boolean validate_
                               , CuLogfile logfile
                               , JMSProcessCommunicationFacility facility
                               , IMessageFactory factory
                               )
 {
    super(logfile, facility, factory);
    adjustReceiptMechanism();
    init(scId, rec, validate_,
         DEFAULT_JMS_DELIVERY_MODE,
         DEFAULT_JMS_PRIORITY,
         DEFAULT_JMS_TIME_TO_LIVE,
         "/local/cmd/acmd/tables/schema/cmd/CMDMessage.xsd", "1.0",
         "/local/cmd/acmd/tables/schema/sim/CMDSIMMessage.xsd", "1.0",
         "http://schemas.example/cmd/schema",
         "/local/cmd/acmd/tables/schema/cmd/CFDPMessage.xsd", "1.0",
         null, null);
  }

  /**
   * Constructor for DSMS JMS message format for commands to a DSMS Station that is using the
   * default MessageFactory (XMLCommandMessageFactory).
   * @param scId id of spacecraft to which this dispatcher corresponds
   * @param validate_ validate message against schema?
   * @param logfile message logging facility
   * @param facility JMS communication facility
   */
  public DSMSMessageDispatcher(int scId
                              , ProjectRec rec
                              , boolean validate_
                              ,CuLogfile logfile
                              ,JMSProcessCommunicationFacility facility
                              )
 {
    super(logfile, facility, new XMLCommandMessageFactory(false));
    adjustReceiptMechanism();
    init(scId, rec, validate_,
         DEFAULT_JMS_DELIVERY_MODE,
         DEFAULT_JMS_PRIORITY,
         DEFAULT_JMS_TIME_TO_LIVE,
         "/local/cmd/acmd/tables/schema/cmd/CMDMessage.xsd", "1.0",
         "/local/cmd/acmd/tables/schema/sim/CMDSIMMessage.xsd", "1.0",
         "http://schemas.example/cmd/schema",
         "/local/cmd/acmd/tables/schema/cmd/CFDPMessage.xsd", "1.0",
         null, null);
  }

  /**
   * Create a client of the DSMS JMS interface.
   * @param scId id of spacecraft to which this dispatcher corresponds
   * @param validate_ whether to validate messages against schema
   * @param deliveryMode JMS delivery mode to use
   * @param priority deliverable data priority information
   * @param timeToLive JMS time to live to use
   * @param schemaName name of schema to validate against
   * @param version version of schema to use
   * @param defaultNS default XML namespace to use for JMS message content
   * @param cfdpSchemaName name of CFDP schema to validate against
   * @param cfdpVersion version of CFDP schema to use
   * @param logfile message logging facility
   * @param facility JMS communication facility
   */
  public DSMSMessageDispatcher(int scId
                              , ProjectRec rec
                              , boolean validate_
                              , int deliveryMode
                              , int priority
                              , int timeToLive
                              , java.lang.String  schemaName
                              , java.lang.String  version
                              , java.lang.String  defaultNS
                              , java.lang.String  cfdpSchemaName
                              , java.lang.String  cfdpVersion
                              , CuLogfile logfile
                              , JMSProcessCommunicationFacility facility
                              )
 {
    super(logfile, facility, new XMLCommandMessageFactory(false));
    adjustReceiptMechanism();
    init(scId, rec, validate_,
         deliveryMode
         , priority, timeToLive
         , schemaName, version
         , "/local/cmd/acmd/tables/schema/sim/CMDSIMMessage.xsd", "1.0"
         , defaultNS
         , cfdpSchemaName, cfdpVersion
         , null, null);
  }

  /**
   * Constructor for DSMS JMS message format for commands to a DSMS Station.  This constructor
   * version allows for forming a message selector using one or both of the BC_DSS id and CFDP
   * server id.
   * @param scId id of spacecraft to which this dispatcher corresponds
   * @param validate_ validate message against schema
   * @param dssId optional BC DSS id
   * @param cfdpServerId optional CFDP server id
   */
  public DSMSMessageDispatcher(int scId
                               , ProjectRec rec
                               , boolean validate_
                               , java.lang.String  dssId
                               , java.lang.String  cfdpServerId)
  {
    super(new XMLCommandMessageFactory(false));
    adjustReceiptMechanism();
    init(scId, rec, validate_,
	 DEFAULT_JMS_DELIVERY_MODE,
	 DEFAULT_JMS_PRIORITY,
         DEFAULT_JMS_TIME_TO_LIVE,
         "/local/cmd/acmd/tables/schema/cmd/CMDMessage.xsd", "1.0",
         "/local/cmd/acmd/tables/schema/sim/CMDSIMMessage.xsd", "1.0",
         "http://schemas.example/cmd/schema",
         "/local/cmd/acmd/tables/schema/cmd/CFDPMessage.xsd", "1.0",
         dssId, cfdpServerId);
  }

  /**
   * Constructor for DSMS JMS message format for commands and optionally forming a JMS message
   * selector based on either or both the BC DSS id and CFDP server id.
   * @param scId id of spacecraft to which this dispatcher corresponds
   * @param validate_ validate message against schema
   * @param deliveryMode JMS delivery mode to use
   * @param priority deliverable data priority information
   * @param timeToLive JMS time to live to use
   * @param schemaName name of schema to validate against
   * @param version version of schema to use
   * @param defaultNS XML default namespace for JMS message content
   * @param cfdpSchemaName name of CFDP schema to validate against
   * @param cfdpVersion version of CFDP schema to use
   * @param dssId optional BC DSS id
   * @param cfdpServerId optional CFDP server id
   */
  public DSMSMessageDispatcher(int scId
                               , ProjectRec rec
                               , boolean validate_
                               , int deliveryMode
                               , int priority
                               , int timeToLive
                               , java.lang.String  schemaName
                               , java.lang.String  version
                               , java.lang.String  defaultNS
                               , java.lang.String  cfdpSchemaName
                               , java.lang.String  cfdpVersion
                               , java.lang.String  dssId
                               , java.lang.String  cfdpServerId)
  {
    super(new XMLCommandMessageFactory(false));
    adjustReceiptMechanism();
    init(scId, rec, validate_,
         deliveryMode
         , priority, timeToLive
         , schemaName, version
         , "/local/cmd/acmd/tables/schema/sim/CMDSIMMessage.xsd", "1.0"
         , defaultNS
         , cfdpSchemaName, cfdpVersion
         , dssId, cfdpServerId);
  }

  /**
   * Constructor for DSMS JMS message format for commands to a DSMS Station that is using the
   * default MessageFactory (XMLCommandMessageFactory).
   * @param scId id of spacecraft to which this dispatcher corresponds
   * @param validate_ validate message against schema
   * @param logfile message logging facility
   * @param facility JMS communication facility
   * @param dssId BC DSS id filter
   * @param cfdpServerId CFDP server id for JMS message property input selector
   */
  public DSMSMessageDispatcher(int scId
                               , ProjectRec rec
                               , boolean validate_
                               , CuLogfile logfile
                               , JMSProcessCommunicationFacility facility
                               , java.lang.String  dssId
                               , java.lang.String  cfdpServerId)
  {
    super(logfile, facility, new XMLCommandMessageFactory(false));
    adjustReceiptMechanism();
    init(scId, rec, validate_,
         DEFAULT_JMS_DELIVERY_MODE,
         DEFAULT_JMS_PRIORITY,
         DEFAULT_JMS_TIME_TO_LIVE,
         "/local/cmd/acmd/tables/schema/cmd/CMDMessage.xsd", "1.0",
         "/local/cmd/acmd/tables/schema/sim/CMDSIMMessage.xsd", "1.0",
         "http://schemas.example/cmd/schema",
         "/local/cmd/acmd/tables/schema/cmd/CFDPMessage.xsd", "1.0",
         dssId, cfdpServerId);
  }

  /**
   * Constructor for DSMS JMS message format for commands to a DSMS Station that is using the
   * default MessageFactory (XMLCommandMessageFactory).
   * @param scId id of spacecraft to which this dispatcher corresponds
   * @param validate_ validate message against schema
   * @param deliveryMode JMS delivery mode to use
   * @param priority deliverable data priority information
   * @param timeToLive JMS time to live to use
   * @param schemaName name of schema to validate against
   * @param version version of schema to use
   * @param defaultNS default XML namespace to use for JMS message content
   * @param cfdpSchemaName name of CFDP schema to validate against
   * @param cfdpVersion version of CFDP schema to use
   * @param logfile message logging facility
   * @param facility JMS communication facility
   * @param dssId BC DSS id filter
   * @param cfdpServerId CFDP server id for JMS message property input selector
   */
  public DSMSMessageDispatcher(int scId
                               , ProjectRec rec
                               , boolean validate_
                               , int deliveryMode
                               , int priority
                               , int timeToLive
                               , java.lang.String  schemaName
                               , java.lang.String  version
                               , java.lang.String  defaultNS
                               , java.lang.String  cfdpSchemaName
                               , java.lang.String  cfdpVersion
                               , CuLogfile logfile
                               , JMSProcessCommunicationFacility facility
                               , java.lang.String  dssId
                               , java.lang.String  cfdpServerId)
  {
    super(logfile, facility, new XMLCommandMessageFactory(false));
    adjustReceiptMechanism();
    init(scId, rec, validate_,
         deliveryMode
         , priority, timeToLive
         , schemaName, version
         , "/local/cmd/acmd/tables/schema/sim/CMDSIMMessage.xsd", "1.0"
         , defaultNS
         , cfdpSchemaName, cfdpVersion
         , dssId, cfdpServerId);
  }

  /**
   * This constructor allows a user defined MessageFactory to be associated with this dispatcher.
   * @param scId id of spacecraft to which this dispatcher corresponds
   * @param validate_ validate message against schema
   * @param deliveryMode JMS delivery mode to use
   * @param priority deliverable data priority information
   * @param timeToLive JMS time to live to use
   * @param schemaName name of schema to validate against
   * @param version version of schema to use
   * @param defaultNS default XML namespace to use for JMS message content
   * @param simSchemaName name of CSI sim schema to validate against
   * @param simVersion version of CSI sim schema to use
   * @param cfdpSchemaName name of CFDP schema to validate against
   * @param cfdpVersion version of CFDP schema we are using
   * @param logfile optional message logging facility
   * @param facility JMS communication facility for this dispatcher.
   * @param FormFactory user derived MessageFactory to use
   * @param dssId BC DSS id
   * @param cfdpServerId CFDP Server id
   */
  public DSMSMessageDispatcher(int scId
                               , ProjectRec rec
                               , boolean validate_
                               , int deliveryMode
                               , int priority
                               , int timeToLive
                               , java.lang.String  schemaName
                               , java.lang.String  version
                               , java.lang.String  defaultNS
                               , java.lang.String  simSchemaName
                               , java.lang.String  simVersion
                               , java.lang.String  cfdpSchemaName
                               , java.lang.String  cfdpVersion
                               , CuLogfile logfile
                               , JMSProcessCommunicationFacility facility
                               , IMessageFactory FormFactory
                               , java.lang.String  dssId
                               , java.lang.String  cfdpServerId)
  {
    super(logfile, facility, FormFactory);
    adjustReceiptMechanism();
    init(scId, rec, validate_,
         deliveryMode,
         priority,
         timeToLive,
         schemaName, version,
         simSchemaName, simVersion,
         defaultNS,
         cfdpSchemaName, cfdpVersion,
         dssId, cfdpServerId);
  }

  /**
   * When set, received messages whose first spacecraft number differs from this dispatcher's are
   * dropped in formMessage.
   */
  public void SetCheckDispatcherScIdWithScIdInMsg(boolean checkDispatcherScIdWithScIdInMsg_)
  {
   this.checkDispatcherScIdWithScIdInMsg_ = checkDispatcherScIdWithScIdInMsg_;
   writeToLog(5, "DSMSMessageDispatcher:SetCheckDispatcherScIdWithScIdInMsg():: "+
              "checkDispatcherScIdWithScIdInMsg_=[" + this.checkDispatcherScIdWithScIdInMsg_ + "]");
  }

  public boolean GetCheckDispatcherScIdWithScIdInMsg()
  {
    return checkDispatcherScIdWithScIdInMsg_;
  }

  /**
   * An empty id is stored as null. When set, the id filters received messages on BC_DSS_ID and
   * takes precedence over the transmit id on sent messages.
   */
  public void SetDssId(String dssId_)
  {
    this.dssId_ = dssId_;
    if ( (dssId_ != null) && (dssId_.length() <=0)) this.dssId_ = null;
  }

  public String GetDssId() {
    return dssId_;
  }

  /**
   * An empty id is stored as null. The transmit id is used on sent messages only when no DSS id is
   * set, and it never filters received messages.
   */
  public void SetTransmitDssId(String transmitDssId_)
  {
    this.transmitDssId_ = transmitDssId_;
    if ( (this.transmitDssId_ != null) && (this.transmitDssId_.length() <=0)) this.transmitDssId_ = null;
  }

  /**
   * Passed to every DSMSMessageWriter in Send. init resets it to false.
   */
  public void SetMspBackwardCompatible(boolean mspBackwardCompatible_)
  {
    this.mspBackwardCompatible_=mspBackwardCompatible_;
  }

  public String GetTransmitDssId() {return transmitDssId_;}

  /**
   * An empty id is stored as null. When set, the id is attached to sent messages and filters
   * received messages on CFDP_SERVER_ID.
   */
  public void SetCfdpServerId(String cfdpServerId_)
  {
    this.cfdpServerId_ = cfdpServerId_;
    if ( (cfdpServerId_ != null) && (cfdpServerId_.length() <=0)) this.cfdpServerId_ = null;
  }
  public String GetCfdpServerId() {
    return cfdpServerId_;
  }

  /**
   * Send a message to the communication facility.
   * @param imi message to send
   * @return true if sent, false if not
   */
  @Override
  public boolean Send(InterprocessMessageInterface imi)
  {
    // Use the dispatcher's configured delivery mode, priority and time to live.
    return Send(imi, jmsDeliveryMode_, jmsPriority_, jmsTimeToLive_);

  }

  /**
   * Send a JMS message to the communication facility.  Specify JMS delivery mode,
   * priority and time to live to be used.
   * @param imi message to send
   * @param deliveryMode JMS delivery mode to use
   * @param priority JMS priority to use
   * @param timeToLive JMS time to live to use
   * @return true if message sent false if not sent
   */
  public boolean Send(InterprocessMessageInterface imi,
                      int deliveryMode, int priority,
                      int timeToLive)
  {
    boolean sent = false;

    // Nothing is sent through a missing or closed facility, and Send returns false.
    if ((communications_ != null) && (communications_.IsOpen()))
    {
      if (communications_ instanceof JMSProcessCommunicationFacility) {

        if (imi instanceof ICMDXMLMessage) {
          try {

            // Any ICMDXMLMessage that is not an AMMOSInterprocessMessage fails this cast. The
            // exception is logged below, and Send returns false.
            AMMOSInterprocessMessage ammosMsg = (AMMOSInterprocessMessage)imi;
            // CFDP messages carry the CFDP server id. All other messages carry a BC DSS id, where
            // the receive filter dssId_ takes precedence over transmitDssId_.
            if (imi instanceof ICFDPMessage) {
              if (GetCfdpServerId() != null) {
                ammosMsg.SetCfdpServerId(cfdpServerId_);
              }
            }
            else {
              if (GetDssId() != null) {
                ammosMsg.SetBcDssId(dssId_);
              }
              else if (transmitDssId_ != null) {
                ammosMsg.SetBcDssId(transmitDssId_);
              }
            }


            JMSProcessCommunicationFacility jms = (JMSProcessCommunicationFacility) communications_;
            ICMDXMLMessage xmlElementMsgIf = (ICMDXMLMessage)imi;

            TextMessage jmsMsg = jms.CreateJMSTextMessage();
            TemporaryQueue tempQueue = jms.GetJMSTempQueue();

            // The reply-to is set only when the facility has a temporary queue, so replies come
            // back to this process.
            if (tempQueue != null) {

              jmsMsg.setJMSReplyTo(tempQueue);
              writeToLog(5,"DSMSMessageDispatcher.Send() jmsMsg.setJMSReplyTo(): " + tempQueue);

            }

            // Translate XMLElement message to output text.
            CMDDocument cmdDoc = new CMDDocument(xmlElementMsgIf.ToXMLElement());

            // Create output
            StringWriter sWriter = new StringWriter();


            cmdDoc.toWriter(0, sWriter);

            String creation_timestamp = TimeUtilityMethods.DateToString(ammosMsg.GetCreationTime());
            String payloadType = null;
	    DSMSMessageWriter mw;
            // The CFDP check comes before the sim check, so a message implementing both interfaces
            // is sent as CFDP.
            if (imi instanceof ICFDPMessage) {
              payloadType = "CFDP_MESSAGE";
              mw = new DSMSMessageWriter(creation_timestamp, payloadType
                                         , cfdpSchemaName_
                                         , cfdpSchemaVersion_
                                         , "TTC_CFDP"
                                         , validate_
                                         , cfdpQname_, sWriter.toString());
              mw.addRootElementAttribute(csiQname_, defaultNamespace_ + " " + cfdpSchemaName_);
            }
            else if (imi instanceof ISimCltuMessage) {
              payloadType = "CMD_SIM_MESSAGE";
              mw = new DSMSMessageWriter(creation_timestamp, payloadType
                                         , simcmdSchemaName_
                                         , simcmdSchemaVersion_
                                         , "TTC_CMD_SIM"
                                         , validate_
                                         , cmdQname_, sWriter.toString());
              mw.addRootElementAttribute(csiQname_, defaultNamespace_ + " " + simcmdSchemaName_);
            }
            else {
              payloadType = "CMD_MESSAGE";
              mw = new DSMSMessageWriter(creation_timestamp, payloadType
                                         , cmdSchemaName_
                                         , cmdSchemaVersion_
                                         , "TTC_CMD"
                                         , validate_
                                         , cmdQname_, sWriter.toString());
              mw.addRootElementAttribute(csiQname_, defaultNamespace_ + " " + cmdSchemaName_);
            }
            mw.setBackwardCompatible(mspBackwardCompatible_);
            mw.setDefaultNamespaceURI(defaultNamespace_);
            mw.addNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
            mw.addMissionId(missionId_);
            mw.addSpacecraftNumber(spacecraftId_);
            mw.addSpacecraftName(spacecraftName_);

            // The whole DSMS message is validated before it is written into the JMS message. When
            // validation fails, nothing is sent, and Send returns false.
            if (validateMessage(mw.getDSMSMessageXML())) {
              mw.populateTextMessage(jmsMsg);

              // The BC_DSS_ID and CFDP_SERVER_ID properties are set for every message type, not
              // only the type whose id was set on the message object above.
              if (dssId_!= null) {
                jmsMsg.setStringProperty("BC_DSS_ID", dssId_);
              }
              else if (transmitDssId_ != null) {
                jmsMsg.setStringProperty("BC_DSS_ID", transmitDssId_);
              }

              if (cfdpServerId_ != null) {
                jmsMsg.setStringProperty("CFDP_SERVER_ID", cfdpServerId_);
              }


              // A message formed from a received request carries that request's reply-to
              // destination, so the answer goes back there. Otherwise the facility's own
              // destination is used.
              Queue destination = (Queue)ammosMsg.GetReplyToCommInterface();

              if (destination == null) {
                sent = jms.Send(jmsMsg, deliveryMode, priority, timeToLive);
              }
              else {
                sent = jms.Send(destination, jmsMsg, deliveryMode, priority, timeToLive);
              }

            }
          }
          catch (Exception ex) {
            writeToLog(3,"DSMSMessageDispatcher.Send() unable to send jms message exception encountered: ");
            writeToLog(3,ex);
          }

        }
        else {
          // Messages that are not XML, or any message on a non-JMS facility, are sent as plain
          // ToString text without the DSMS envelope or JMS properties.
          sent = communications_.Send(imi.ToString());
        }
      }
      else {
        sent = communications_.Send(imi.ToString());
      }
    }

    return sent;
  }


  /**
   * Switch the communication facility associated with this dispatcher instance.
   * @param facility facility to associate with this dispatcher
   * @return true if successful false if not
   */
  @Override
  public boolean SwitchCommunicationFacility(ProcessCommunicationFacilityInterface facility)
  {
    boolean switched = false;
    // Only JMS facilities are accepted. Any other facility returns false without switching, which
    // also keeps the cast in adjustReceiptMechanism from failing.
    if (facility instanceof JMSProcessCommunicationFacility) {
      switched = super.SwitchCommunicationFacility(facility);
      if (switched) {
        // The listener must be moved to the new facility, or received messages would stop reaching
        // onMessage.
        adjustReceiptMechanism();
      }
    }
    return switched;
    }


  /**
   * Called from every constructor before init, so the JMS listener is registered before the
   * schemas, filters and parser are set. The cast needs a JMS facility; any other facility type
   * throws ClassCastException here.
   */
  private void adjustReceiptMechanism() {

    // Constructors without a facility leave this to SwitchCommunicationFacility.
    if (this.communications_ == null) {
      return;
    }
    writeToLog("DSMSMessageDispatcher.adjustReceiptMechanism() unregistered as communication listener, registered as jms message listener.");
    // Unregisters from the generic listener path first, so each incoming message reaches this
    // class once, through onMessage.
    this.communications_.UnregisterCommunicationListener(this);
    ((JMSProcessCommunicationFacility) this.communications_).RegisterJMSMessageListener(this);
    writeToLog("DSMSMessageDispatcher.adjustReceiptMechanism() unregistered as communication listener, registered as jms message listener.");

  }

  /**
   * Also unregisters as the facility's JMS message listener.
   */
  @Override
  public void Close() {
    if (this.communications_ != null) {
      ((JMSProcessCommunicationFacility) this.communications_).UnregisterJMSMessageListener(this);
    }
    super.Close();
  }


  /**
   * This method provides the functionality of <code>onMessage</code> for
   * <code>MessageListener</code>.
   * @param msg received JMS message
   */
   @Override
   public void onMessage(Message msg)
   {
     // Messages that are not TextMessage are ignored without any log entry.
     if (msg instanceof TextMessage) {

       // Despite its name, this flag means "accept the message". Both the DSS filter and the CFDP
       // server filter must pass. When a filter is set, a message without that property, or whose
       // property cannot be read, is dropped.
       boolean applyFilter = true;

       if (dssId_ != null) {
         try {
           String messageDssId = msg.getStringProperty("BC_DSS_ID");

           if (messageDssId==null) {
             applyFilter = false;
             writeToLog(5, "MissionDataMessageDispatcher.onMessage()"
                                  + " : filtered message, dss id filter is " + dssId_
                                  + ", message's dss id is null." );
           }
           else if (!dssId_.equals(messageDssId)) {
             applyFilter = false;
             writeToLog(5, "MissionDataMessageDispatcher.onMessage()"
                                  + " : filtered message, dss id filter is " + dssId_
                                  + ", message's dss id is " + messageDssId );
           }
         }
         catch (Exception ex) {
           applyFilter = false;
           writeToLog(3, "MissionDataMessageDispatcher.onMessage()"
                                  + " : message creation failure, could not apply dss id filter for " + dssId_
                                  + ",exception encountered:" );
           writeToLog(3, ex);
         }

       }

       if (cfdpServerId_ != null) {
         try {
           String messageCfdpServerId = msg.getStringProperty("CFDP_SERVER_ID");

           if (messageCfdpServerId==null) {
             applyFilter = false;
             writeToLog(5, "MissionDataMessageDispatcher.onMessage()"
                                  + " : filtered message, CFDP server id filter is " + cfdpServerId_
                                  + ", message's CFDP Server id is null." );
           }
           else if (!cfdpServerId_.equals(messageCfdpServerId)) {
             applyFilter = false;
             writeToLog(5, "MissionDataMessageDispatcher.onMessage()"
                                  + " : filtered message, CFDP server id filter is " + cfdpServerId_
                                  + ", message's CFDP Server id is " + messageCfdpServerId );
           }
         }
         catch (Exception ex) {
           applyFilter = false;
           writeToLog(3, "MissionDataMessageDispatcher.onMessage()"
                                  + " : message creation failure, could not apply CFDP Server id filter for " + cfdpServerId_
                                  + ",exception encountered:" );
           writeToLog(3, ex);
         }
       }

       if (applyFilter) {

         InterprocessMessageInterface imi = this.formMessage((TextMessage)msg);

         if (imi != null) {

           if(imi instanceof AMMOSInterprocessMessage) {

             AMMOSInterprocessMessage ammosMsg = (AMMOSInterprocessMessage)imi;

             writeToLog(4, "DSMSMessageDispatcher.onMessage(): ammosMsg.GetBcDssId(): " + ammosMsg.GetBcDssId());

             // set reply to interface.
             try {
               Destination replyTo = msg.getJMSReplyTo();
               if ((replyTo != null) && (!replyTo.equals(""))) {
                 ammosMsg.SetReplyToCommInterface(replyTo);
               }
             } catch (JMSException jmex) {
               writeToLog(5,"DSMSMessageDispatcher onMessage() jmsMessage.getJMSReplyTo() error: " + jmex);
             }

             // When the payload carries "na" as its DSS id, the id is taken from the BC_DSS_ID JMS
             // property instead. That property is null when the message does not carry it.
             if (ammosMsg.GetBcDssId().equals("na")) {
               try {
                 writeToLog(6,"Setting BC_DSS from JMS Property.  DSS from property is " + msg.getStringProperty("BC_DSS_ID"));
                 ((AMMOSInterprocessMessage)imi).SetBcDssId(msg.getStringProperty("BC_DSS_ID"));
               } catch (JMSException ex) {
                 writeToLog(5,ex);
               }
             }
           }

           // Routing happens for any formed message, including ones that are not
           // AMMOSInterprocessMessage and so get no reply-to or DSS handling.
           RouteMessage(imi);
         }
       }
     }
   }




  /**
   * Returns null for invalid, unparseable or wrong-spacecraft messages, and a null result is never
   * routed.
   */
  private InterprocessMessageInterface formMessage(TextMessage msg)
  {
    InterprocessMessageInterface imi = null;
    writeToLog(5, "InterprocessMessageInterface.formMessages()");

    try {

      String message = msg.getText();

      String messageContents = null;
      DSMSMessageReader mr = null;

      try {
        mr = new DSMSMessageReader(msg, validate_);

        // Validation runs on the full received text, envelope included, not just the body the
        // factory parses.
        if (validate_ && (!validateMessage(message))) {
          writeToLog(5, "InterprocessMessageInterface.formMessages():" + "fails to validate ignore message");
          return null;
        }


        // Only the body inside the DSMS envelope is passed to the message factory.
        messageContents = mr.getMessageBodyContents(true);
        writeToLog(5, "InterprocessMessageInterface.formMessages():" + messageContents);

      } catch (JMSException ex) {
        writeToLog(5, "Receive bad JMS message " + ex.getMessage()) ;
        return null;
      } catch (XMLStreamException ex) {
        writeToLog(5, "Receive bad JMS message " + ex.getMessage()) ;
        return null;
      } catch (ParseException ex) {
        writeToLog(5, "Receive bad JMS message " + ex.getMessage()) ;
        return null;
      }

      // skip the JMS header information.
      imi = msgFactory_.FormMessage(messageContents);

      if (imi != null) {

        // The first spacecraft number in the message identifies
        // the spacecraft to which to route the message.

        try {
          Vector scNumbers = mr.getSpacecraftNumbers();
          if ((scNumbers != null) && (scNumbers.size()>0)) {
            // Only the first spacecraft number is used for routing. When the list is empty, the
            // message is still returned, but with no routing number, creation time or original
            // string set.
            Integer scid = (Integer)scNumbers.elementAt(0);

            // check if the sc id returned matches the SCId of this dispatcher (checkDispatcherScIdWithScIdInMsg_=true)
            writeToLog(5, "DSMSMessageDispatcher:formMessage():: "+
                                     "checkDispatcherScIdWithScIdInMsg_=[" + checkDispatcherScIdWithScIdInMsg_ + "]");

            // When the check is on, a message for another spacecraft is dropped here, and
            // formMessage returns null so onMessage does not route it.
            if(checkDispatcherScIdWithScIdInMsg_&&
               (spacecraftId_.intValue() != scid.intValue())){
              writeToLog(5,
                         "DSMSMessageDispatcher:formMessage():: " +
                         "Message is not for subscribed sc: " +
                         "spacecraftId_=[" + spacecraftId_ + "] " +
                         "id from msg=[" + scid + "] ");
              return null;
            }

            if (imi instanceof AMMOSInterprocessMessage) {
              AMMOSInterprocessMessage  ammosMsg =
                      (AMMOSInterprocessMessage) imi;

              ammosMsg.SetRoutingSpacecraftNumber(scid.intValue());

              Date createTime = TimeUtilityMethods.StringToDate(mr.getCreationTime());
              if (createTime != null) {
                ammosMsg.SetCreationTime(createTime);
              }

              // The raw envelope text is kept with the message as it was received.
              ammosMsg.SetOriginalMessageString(message);
            }

          }
        }
        catch (Exception ex) {
          writeToLog(3, "DSMSMessageDispatcher.formMessage()"
                                 + " : unable to read spacecraft number or creation time, ignore message:" );
          writeToLog(3, ex);
          return null;
        }

        // The formed message is converted to text only when the log mode is 6, so the cost of
        // ToString is skipped otherwise.
        if ((getCuLogfile() != null) && (getCuLogfile().cuLogGetMode() == 6)) {
          writeToLog(6, "DSMSDataMessageDispatcher.formMessage(), formed message: " + imi.ToString());
        }
      }
      else {
        // Failures are classified in this order: unparseable data, then too little data, then
        // unknown. A factory that reports both conditions is logged as unparseable.
        if (msgFactory_.GetUnableToFormValidMessage()) {
          writeToLog(4, "MissionDataMessageDispatcher.formMessage()"
                                 + " : unable to create message from data, discarding current receive buffer contents." );
        }
        else if (!msgFactory_.GetEnoughData()) {
          writeToLog(4, "MissionDataMessageDispatcher.formMessage()"
                                 + " : data shortfall, incomplete message " + messageContents );
        }
        else {
          writeToLog(3, "MissionDataMessageDispatcher.formMessage()"
                                 + " : unknown message creation failure." );
        }
      }
    }
    catch (Exception ex) {
      // Any other exception is logged here, and the method returns whatever imi holds, which is
      // null if the failure came before the factory call.
      writeToLog(3, "MissionDataMessageDispatcher.formMessage()"
                             + " : message creation failure, exception encountered:" );
      writeToLog(3, ex);
    }

    return imi;
  }

  private void init(int scId
                    , ProjectRec rec
                    , boolean validate_
                    , int deliveryMode
                    , int priority, int timeToLive
                    , java.lang.String  schemaName
                    , java.lang.String  version
                    , java.lang.String  simSchemaName
                    , java.lang.String  simVersion
                    , java.lang.String  defaultNS
                    , java.lang.String  cfdpSchemaName
                    , java.lang.String  cfdpVersion
                    , java.lang.String  dssId
                    , java.lang.String  cfdpServerId)
  {
    updateSpacecraftInfo(scId, rec);
    this.validate_ = validate_;
    writeToLog(2, "DSMSMessageDispatcher.init() : validate = "  + this.validate_);

    // Any delivery mode other than PERSISTENT or NON_PERSISTENT falls back to PERSISTENT.
    if ((deliveryMode == DeliveryMode.PERSISTENT) ||
        (deliveryMode == DeliveryMode.NON_PERSISTENT)) {
      this.jmsDeliveryMode_ = deliveryMode;
    }
    else {
      jmsDeliveryMode_ = DEFAULT_JMS_DELIVERY_MODE;
    }

    // JMS priorities run from 0 to 9. A value outside that range falls back to the JMS default of
    // 4.
    if ((priority < 0) || (priority > 9)) {
      jmsPriority_ = DEFAULT_JMS_PRIORITY;
    }
    else {
      jmsPriority_ = priority;
    }

    // The time to live is in milliseconds. Values from 0 to 86400000 (24 hours) are kept, and 0
    // means no expiry under JMS. A negative or larger value falls back to 300000 (5 minutes).
    if ((timeToLive < 0) || (timeToLive > MAX_JMS_TIME_TO_LIVE)) {
      jmsTimeToLive_ = DEFAULT_JMS_TIME_TO_LIVE;
    }
    else {
      jmsTimeToLive_ = timeToLive;
    }

    // Copying with new String throws NullPointerException on null, so every schema name, version
    // and default namespace passed to a constructor must be non-null. The DSS id and CFDP server
    // id may be null.
    cmdSchemaName_ = new String(schemaName);
    cmdSchemaVersion_ = new String(version);

    defaultNamespace_ = new String(defaultNS);
    // The CMD QName is used as the envelope root for both plain command and sim command messages.
    cmdQname_ = new QName("", "CMDMessage", "");


    simcmdSchemaName_ = new String(simSchemaName);
    simcmdSchemaVersion_ = new String(simVersion);

    cfdpSchemaName_ = new String(cfdpSchemaName);
    cfdpSchemaVersion_ = new String(cfdpVersion);
    cfdpQname_ = new QName("", "CFDPMessage", "");

    csiQname_ = new QName("http://www.w3.org/2001/XMLSchema-instance"
                          , "schemaLocation", "xsi");

   try {
      // Xerces is requested by class name first, because the schema validation feature set below
      // is specific to Apache parsers. If that fails, the platform default parser is used.
      parser_ = XMLReaderFactory.createXMLReader(
              "org.apache.xerces.parsers.SAXParser");
    } catch (SAXException ex) {
      try {
         writeToLog(3, "Failed to create xerces XML parser because " + ex.getMessage() + " try default");
         parser_ = XMLReaderFactory.createXMLReader();
      } catch (SAXException ex1) {
         // When no parser can be created, parser_ stays null and validation is skipped for every
         // message.
         writeToLog(3, "Failed to create default XML parser because " + ex1.getMessage() + " will not validate");
      }
    }

    if (parser_ != null) {
      try {
        // Do not resolve external entities in received messages.
        parser_.setFeature("http://xml.org/sax/features/external-general-entities", false);
        parser_.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      } catch (SAXException ex) {
        // Failing to disable external entities is only logged, and validation still goes ahead
        // with this parser.
        writeToLog(3, "Failed to disable external entities because " + ex.getMessage());
      }

      try {
        handler_ = new SAXValidator();

        parser_.setFeature("http://xml.org/sax/features/validation", true);
        parser_.setFeature("http://apache.org/xml/features/validation/schema", true);
        parser_.setErrorHandler(handler_);
      } catch (SAXException ex) {
        // A parser that cannot enable validation is dropped, so validation is skipped rather than
        // run without the schema.
        parser_ = null;
      }
    }

    // These setters turn an empty string into null, so an empty id disables the filter just as
    // null does.
    SetDssId(dssId);
    SetCfdpServerId(cfdpServerId);

    mspBackwardCompatible_ = false;
    /*
     * Check the dispatcherscid with the scid in the message will default to false.
     */
    checkDispatcherScIdWithScIdInMsg_=false;
    writeToLog(5, "DSMSMessageDispatcher:init():: "+
                             "checkDispatcherScIdWithScIdInMsg_=[" + checkDispatcherScIdWithScIdInMsg_ + "]"+
                             "jmsTimeToLive_=[" + jmsTimeToLive_ + "]") ;

  }

  private boolean validateMessage(String message) {
   boolean valid = true;
   // Returns true without parsing when validation is off or no parser could be set up in init, so
   // a missing parser lets every message through unvalidated.
   if (validate_ && parser_ != null) {
      // One parser and one error handler are shared by every caller, so parsing is serialized
      // here; without the lock, a message sent and a message received on different threads could
      // each read the other's validity result.
      synchronized (parser_) {
         writeToLog(5, "validateMessage message");
         try {
            InputSource is = new InputSource(new StringReader(message));
            parser_.parse(is);
            // The parse call returning normally is not enough, because schema errors arrive
            // through the handler; the handler's flag decides validity.
            valid = handler_.isValid();
         } catch (SAXException ex) {
            writeToLog(5, "validateMessage : failed " + ex.getMessage());
            valid = false;
         } catch (IOException ex) {
            writeToLog(5, "validateMessage : failed " + ex.getMessage());
            valid = false;
         }
         // The handler is reset after every parse, whether it passed or failed, so one invalid
         // message does not mark every later message invalid.
         handler_.reset();
      }
   }
   return valid;
  }

  /**
   * Records whether the last parse reported any problem. The flag has to be reset between parses,
   * as validateMessage does.
   */
  protected class SAXValidator implements ErrorHandler {

   private boolean valid_;
   public SAXValidator()
   {
      valid_ = true;
   }

   public boolean isValid()
   {
      return valid_;
   }

   public void reset()
   {
      valid_ = true;
   }

   @Override
   public void warning(SAXParseException ex)
   {
      writeToLog(5, "SAXValidator : failed " + ex.getMessage());
      // Warnings count as failures too, so any schema warning rejects the message.
      valid_ = false;
   }

   @Override
   public void error(SAXParseException ex)
   {
      writeToLog(5, "SAXValidator : failed " + ex.getMessage());
      valid_ = false;
   }

   @Override
   public void fatalError(SAXParseException ex)
   {
      writeToLog(5, "SAXValidator : failed " + ex.getMessage());
      valid_ = false;
   }
 }

}
