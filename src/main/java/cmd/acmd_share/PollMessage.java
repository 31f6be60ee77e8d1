/*
 * Carries a poll from a client: its type, the time it last received data and its last message
 * counter. The message has two forms: a space-separated token string, written by GetMessageContent
 * and read by InternalParse, and a CMD_MESSAGE element tree, built by ToXMLElement and
 * buildXMLElement and read by Parse. In both, the text "na" and the counter value -1 mark fields
 * that were never set. Parse and the constructors call init before filling anything, so values
 * from an earlier message never leak into a new one.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.Iterator;
import java.util.List;

/**
 * The XML format for this class is
 * <CMD_MESSAGE>
 * <MESSAGE_ID></MESSAGE_ID>
 * <BC_DSS_ID></BC_DSS_ID>
 * <POLL>
 * <CLIENT_TYPE></CLIENT_TYPE>
 * <LAST_DATA_RECEIVED_TIME></LAST_DATA_RECEIVED_TIME>
 * <LAST_MESSAGE_RECEIVED_COUNTER></LAST_MESSAGE_RECEIVED_COUNTER>
 * </POLL>
 * </CMD_MESSAGE>
 */
public class PollMessage extends DirectiveMessage implements ICMDXMLMessage {
    public final static String POLL_TOKEN = "POLL";
    public final static String POLL_ELEMENT_NAME = "POLL";
    
    public final static String CLIENT_TYPE_TOKEN = "CLIENT_TYPE";
    public final static String CLIENT_TYPE_ELEMENT_NAME = "CLIENT_TYPE";
    public final static String LAST_DATA_RECEIVED_TIME_TOKEN = "LAST_DATA_RECEIVED_TIME";
    public final static String LAST_DATA_RECEIVED_TIME_ELEMENT_NAME = "LAST_DATA_RECEIVED_TIME";
    public final static String LAST_MESSAGE_RECEIVED_COUNTER_TOKEN = "LAST_MESSAGE_RECEIVED_COUNTER";
    public final static String LAST_MESSAGE_RECEIVED_COUNTER_ELEMENT_NAME = "LAST_MESSAGE_RECEIVED_COUNTER";
    
    public final static String SCHEDULER_TYPE = "SCHEDULER";
    public final static String VIEW_TYPE = "VIEW";

    private String clientType_;
    private String lastDataReceivedTime_;
    /**
     * Holds -1 after init, or a value that is zero or more from the setter; the parsing methods
     * can store any long.
     */
    private long lastMessageReceivedCounter_;
    /**
     * The sentinel that the output methods compare against to decide whether the counter was set.
     */
    private long defaultCounter_;

    public PollMessage(){
        init();
   }

    public PollMessage(String xmlString){
        init();
        Parse(xmlString);
    }

   /**
    * This constructor does not call init itself, because Parse calls init before it reads
    * anything.
    */
   public PollMessage(CMDElement commandElement) throws IllegalArgumentException {
        super();

        Parse(commandElement);
    }

    private void init(){
        setMessageType(POLL_TOKEN);
        clientType_ = "na";
        lastDataReceivedTime_ = "na";
        // Use something nonsensical as default
        defaultCounter_ = -1;
        lastMessageReceivedCounter_ = defaultCounter_;
    }

    /**
     * Null or empty input is ignored, so the field keeps its current value ("na" after init).
     */
    public void SetClientType(String clientType){
        if((clientType != null) && (clientType.length() > 0))
            clientType_ = clientType;
    }
    public String GetClientType(){return clientType_;}



    public void SetLastDataReceivedTime(String lastTime){
        if((lastTime != null) && (lastTime.length() > 0))
            lastDataReceivedTime_ = lastTime;
    }
    public String GetLastDataReceivedTime(){return lastDataReceivedTime_;}



    /**
     * Negative values are rejected, so through this setter the counter cannot collide with the -1
     * sentinel; for example, SetLastMessageReceivedCounter(-5) leaves it unchanged.
     */
    public void SetLastMessageReceivedCounter(long counter){
        if(counter >= 0)
            lastMessageReceivedCounter_ = counter;
    }
    public long GetLastMessageReceivedCounter(){return lastMessageReceivedCounter_;}



    /**
     * With type VIEW, time t and counter 42, the result is the base content followed by "
     * CLIENT_TYPE VIEW LAST_DATA_RECEIVED_TIME t LAST_MESSAGE_RECEIVED_COUNTER 42". CLIENT_TYPE is
     * always written, even as "na", while the other two appear only when set.
     */
    public String GetMessageContent(){
        StringBuffer aStrBfr = new StringBuffer(super.GetMessageContent());

        aStrBfr.append(" ");
        aStrBfr.append(CLIENT_TYPE_TOKEN);
        aStrBfr.append(" ");
        aStrBfr.append(clientType_);

        if(!lastDataReceivedTime_.equals("na")){
            aStrBfr.append(" ");
            aStrBfr.append(LAST_DATA_RECEIVED_TIME_TOKEN);
            aStrBfr.append(" ");
            aStrBfr.append(lastDataReceivedTime_);
        }

        // A counter of 0 differs from the -1 sentinel, so it is written.
        if(lastMessageReceivedCounter_ != defaultCounter_){
            aStrBfr.append(" ");
            aStrBfr.append(LAST_MESSAGE_RECEIVED_COUNTER_TOKEN);
            aStrBfr.append(" ");
            aStrBfr.append(lastMessageReceivedCounter_);
        }
        
        return aStrBfr.toString();
    }

    /**
     * Each recognised keyword takes the following token as its value, and all other tokens are
     * skipped. Keywords are matched case-sensitively. Values bypass the setter checks, so a
     * negative counter is accepted. Long.parseLong throws NumberFormatException on non-numeric
     * text. Fields are not reset first, so keys that are absent keep their earlier values.
     */
    public void InternalParse(String aInString){
        ParsingString aParsingString = new ParsingString(aInString);
        String aStr;

       while(aParsingString.parsePosition < aParsingString.length()){
           aStr = aParsingString.FormNextToken();

           if(aStr.equals(CLIENT_TYPE_TOKEN)){
               clientType_ = aParsingString.FormNextToken();
           }

           if(aStr.equals(LAST_DATA_RECEIVED_TIME_TOKEN)){
               lastDataReceivedTime_ = aParsingString.FormNextToken();
           }

           if(aStr.equals(LAST_MESSAGE_RECEIVED_COUNTER_TOKEN)){
               lastMessageReceivedCounter_ = Long.parseLong(aParsingString.FormNextToken());
           }
       }
   }

    /**
     * The POLL element is attached to the root first and then filled in. Each child is added only
     * when its field holds a real value, so an unset field produces no element at all rather than
     * an "na" element.
     */
    protected void buildXMLElement(CMDElement inXMLElement) {
// POLL sub-element...
        CMDElement pollElement = new CMDElement(POLL_ELEMENT_NAME);
        inXMLElement.addContent(pollElement);

// Add CLIENT_TYPE under POLL, if valid
        if ((clientType_.equals("na")==false) && (clientType_.length() > 0)){
            CMDElement clientTypeElement = new CMDElement(CLIENT_TYPE_ELEMENT_NAME);
            clientTypeElement.setText(clientType_);
            pollElement.addContent(clientTypeElement);
        }

// Add LAST_DATA_RECEIVED_TIME under POLL, if valid
        if ((lastDataReceivedTime_.equals("na")==false) && (lastDataReceivedTime_.length() > 0)){
            CMDElement lastDataReceivedTimeElement = new CMDElement(LAST_DATA_RECEIVED_TIME_ELEMENT_NAME);
            lastDataReceivedTimeElement.setText(lastDataReceivedTime_);
            pollElement.addContent(lastDataReceivedTimeElement);
        }

 // Add LAST_MESSAGE_RECEIVED_COUNTER under POLL, if valid
       if (lastMessageReceivedCounter_ != defaultCounter_) {
            CMDElement lastMessageRecdCntElement = 
                    new CMDElement(LAST_MESSAGE_RECEIVED_COUNTER_ELEMENT_NAME);
        lastMessageRecdCntElement.setText(String.valueOf(lastMessageReceivedCounter_));
        pollElement.addContent(lastMessageRecdCntElement);
        }

    }

    /**
     * The root comes from the base class, which adds the common elements such as the message and
     * BC_DSS ids; this class then appends POLL beneath it.
     */
    public CMDElement ToXMLElement() {
// The base class builds the root element with the elements common to all XML messages
        CMDElement rootElement = super.ToXMLElement("CMD_MESSAGE");

// Delegate to the buildXMLElement() method the construction of child elements
        buildXMLElement(rootElement);

        return rootElement;
    }

    /**
     * Any ID that parses as empty is left unset rather than stored as an empty string.
     */
    public void Parse(CMDElement inXMLElement) throws IllegalArgumentException {
// Start fresh
       init();

// First, the elements common to all XML messages must be parsed
        StringBuffer parsedMessageID = new StringBuffer();
        StringBuffer parsedBcDssID = new StringBuffer();
        CMDElement contentElement =
            CMDXMLParsingUtilities.ParseCommonMessageElements
                (inXMLElement, parsedMessageID, parsedBcDssID, null);
                
        if (parsedMessageID.length() > 0) {
            setMessageId(parsedMessageID.toString());
        }
        if (parsedBcDssID.length() > 0) {
            SetBcDssId(parsedBcDssID.toString());
        }

//Next, parse the elements unique to this message
       if (contentElement.getName().equals(POLL_ELEMENT_NAME)) {
            // Only a CLIENT_TYPE child sets this flag, so a POLL element without one is rejected
            // even when it has a time or a counter.
            boolean didSomething = false;
            List parentChildList = contentElement.getChildren();
            Iterator iter = parentChildList.iterator();
            while (iter.hasNext()) { 
                Object childObject = iter.next();
                if (childObject instanceof CMDElement) {
                    CMDElement childElement = (CMDElement)childObject;

                    String childElementName = childElement.getName();
                    if (childElementName.equals(CLIENT_TYPE_ELEMENT_NAME)) { 
                        // Each field is filled only while it still holds its sentinel, so the
                        // first element of each name wins and later duplicates are ignored.
                        if (clientType_.equals("na")){
                            didSomething = true;
                            clientType_ = childElement.getText();
                        }
                    } else if (childElementName.equals(LAST_DATA_RECEIVED_TIME_ELEMENT_NAME)) { 
                        if (lastDataReceivedTime_.equals("na")){
                            lastDataReceivedTime_ = childElement.getText();
                        }
                    } else if (childElementName.equals(LAST_MESSAGE_RECEIVED_COUNTER_ELEMENT_NAME)){
                        if (lastMessageReceivedCounter_ == defaultCounter_){
                            // NumberFormatException from non-numeric text is a subclass of
                            // IllegalArgumentException, so it leaves Parse the same way as the
                            // explicit errors below. Unlike the setter, this accepts negative
                            // values.
                            lastMessageReceivedCounter_ = Long.parseLong(childElement.getText());
                        }
                    }
                }
            }
            
            if (!didSomething) {
               throw new IllegalArgumentException("PollMessage.Parse(CMDElement)" +
                    " element does not contain valid data - unable to parse.");
            }
        } else {
            // Raised when the content element beneath the root is some other message type.
            throw new IllegalArgumentException("PollMessage.Parse(CMDElement)" +
                " message type in element is " + contentElement.getName() +
              " rather than " + POLL_ELEMENT_NAME + " - unable to parse.");
        }
    }


}
