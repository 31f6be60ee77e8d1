package cmd.acmd_share;

import cmd.acmd_json.CmdJSONException;
import cmd.acmd_json.CmdJSONValue;
import cmd.acmd_json.ICMDJSONMessage;
import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;

import java.util.Date;

/**
* The AMMOS interprocess message base class provides a common platform for derived messages to implement the following:
*     <ul>
*     <li>Compute the length prefix (computed by the send)
*     <li>Parse the length prefix (determined by receiver)
*     <li>Provide common string elements
*     <ul>
*         <li>message type
*         <li>message id
*         <li>bc_dss id
*         <li>configurable prefix id
*     </ul>
* </ul>
*<p>
*/

public abstract class AMMOSInterprocessMessage implements InterprocessMessageInterface, ICMDJSONMessage 
{

    /**
     *    The blank string value.
     */
    public static final String DEFAULT_STRING_BLANK_VALUE = "";

    /**
     *    Default data value string.  This is used when a Parse does not find an expected
     *    field or failure occurs during the parsing process.
     */
    public static final String DEFAULT_STRING_VALUE = "na";

    /**
     *    Default delimiter used to seperate data value string.
     */
    public static final String DATA_DELIMITER = " ";
    
    /**
     *    Default message id value.  This is used when a message is parsed and does not
     *    contain a Message Id field.
     */
    public static final  String DEFAULT_ID_VALUE = DEFAULT_STRING_VALUE;
    
    /**
    *    Default message type token value.  This is used when a message is parsed and does not
    *    has an expected message type.   This may terminate parsing at the consumer.
    */
    public static final String DEFAULT_MESSAGE_TYPE_TOKEN =  DEFAULT_STRING_VALUE;
    
    /**
    *    Token for the message id field.
    */
    public static final String MESSAGE_ID_TOKEN = "MSGID";
    
   /**
    *    Token for the BCDSS ID field.
    */
   public static final String BC_DSS_ID_TOKEN = "BCDSSID";
   
    
   /**
    *    Token for the CFDP Server ID field.
    */
   public static final String CFDP_SERVER_ID_TOKEN = "CFDPSERVERID";
   
   /**
    *    Token for the Routing Spacecraft Number field.
    */
   public static final String ROUTING_SPACECRAFT_NUMBER_TOKEN = "ROUTING_SCN";
   
   /**
    *    Integer default value for ROUTING_SPACECRAFT_NUMBER
    *    field.
    */
   public static final int DEFAULT_ROUTING_SPACECRAFT_NUMBER = -1;
    
     /**
     *    Number of characters taken by the length field and its delimiter.  The parsed
     *    length is counted from this offset.
     */
     public static final int NUMBER_OF_LENGTH_FIELD_DIGITS = 8;
    
    /**
    *    Zeros string used to pad the Length Field.
    *    <p>
    */
    private static final String ZEROS = "0000000";
    
    /**
    *    Returns the length value left-padded with zeros to seven digits.
    *    <p>
    */
    public static String ZeroPaddedLengthString(long longValue) 
    {	
		// Pads to seven digits, e.g. 42 gives "0000042". With the one-character delimiter this
		// makes the eight characters of NUMBER_OF_LENGTH_FIELD_DIGITS.
		String     lengthAsString = String.valueOf( longValue );
		// Values of eight or more digits make this count negative, and substring then throws
		// StringIndexOutOfBoundsException. Callers must keep the length below 10,000,000.
		final int  numberOfZerosToAdd = 7 - lengthAsString.length();
	
		return    ZEROS.substring(0, numberOfZerosToAdd) + lengthAsString;	
    }
    	
   /**
    *    Length of String Message parsed from input string.
    *    <p>
    */
    private long parsedLength_;
    
    /**
    *    Message type value derived from Parse.
    *    <p>
    */
    private String messageType_;
   
    /**
    *    JSON Message type value.
    *    <p>
    */
    private String jsonMessageType_;
   
    /**
    *    Stem of unique identifier.  The default value may be changed, but will be remain
    * constant within a particular application.
    *    <p>
    */
    private String messagePrefixIdNonStatic_ = new String(DEFAULT_STRING_BLANK_VALUE);

    /**
     * Static, so one stem is shared by every message in the process. SetMessagePrefixId changes it
     * for all instances at once.
     */
    private static String messagePrefixId_ = new String(DEFAULT_STRING_BLANK_VALUE);
    
    /**
    *    Unique identifier Object.  This may be derived from parsing a string or it may
    * be set by the responding InterprocessMessageRouter.
    *    <p>
    */
    private Comparable messageId_;
    
    /**
    *    BC DSS id string value derived from Parse.
    *    <p>
    */
    private Comparable bcDssId_;
    
    /**
    *    CFDP Server id string value derived from Parse.
    *    <p>
    */
    private Comparable cfdpServerId_;
    
    
    /**
    *    Routing Spacecraft Number value derived from Parse.  The default
    *    value is kept if a valid field is not present in a parsed message
    *    or if the number is below the default.
    *    <p>
    */
    private int routingSpacecraftNumber_;
      
   /**
    *    Creation Date that indicates the time 
    * the message was created.
    *    <p>
    */
    private Date creationDate_;
    
    /**
    *    The Object reference that can be used to reply to the message 
    *    source.
    *    <p>
    */
    private Object replyToCommInterface_;
    
    /**
    *    Original message string for message sent/received.
    * If message was received it is a copy of the incoming
    * message.
    *    <p>
    */
    private String originalMessage_;
    
    /**
    *    Global Spacecraft ID.
    *    <p>
    */
    private String dsmsSpacecraftNumber_;
    
    /**
    *    Default Constructor
    *<p>
    */
    public AMMOSInterprocessMessage() 
    {    
        init();
    }
    
    /**
    *    Constructor
    * @param messageString the message string.
    *    <p>
    */
    public AMMOSInterprocessMessage(String messageString) 
    {
        // Defaults are set before parsing, so any field Parse does not find keeps its init()
        // value.
        init();

        this.Parse(messageString);   
    }
    
    /**
    *    Copy Constructor.
     * @param message the message to copy.
     *    <p>
    */
    public AMMOSInterprocessMessage(AMMOSInterprocessMessage message)
    {
        // A copy gets its own creation time, not the source's.
        creationDate_ = new Date();
        parsedLength_ = message.parsedLength_;
        messagePrefixId_ = new String(messagePrefixId_);
        messagePrefixIdNonStatic_ = new String(message.messagePrefixIdNonStatic_);   

        // The casts require the ids to be Strings. A non-String Comparable set through
        // SetMessageId, SetBcDssId or SetCfdpServerId throws ClassCastException here.
        messageId_ = new String((String)message.messageId_);
        bcDssId_ = new String((String)message.bcDssId_);
        cfdpServerId_= new String((String)message.cfdpServerId_);
        messageType_ = new String(message.messageType_);
        jsonMessageType_ = new String(message.jsonMessageType_);
        
        // The routing spacecraft number is not copied; the default is used
        routingSpacecraftNumber_ = DEFAULT_ROUTING_SPACECRAFT_NUMBER;
        // replyToCommInterface_ and originalMessage_ are not assigned by this constructor, and
        // init() is not called, so both stay null.
        dsmsSpacecraftNumber_ = new String(message.dsmsSpacecraftNumber_);
    }
    

    /**
    *    Returns the length parsed for the message.
    *    @return length of the parsed message string, 0 if not successfully parsed.
    *    <p>
    */
    public long GetParsedLength()
    {
        return parsedLength_;
    }

    // ------------------------------------------------------------------------
    /**
    *    Returns the time the message was created.
    *    @return time message was created.
    *    <p>
    */
    public Date GetCreationTime()
    {
        return creationDate_;
    }
    
    // ------------------------------------------------------------------------
    /**
    *    Sets the time the message was created.
    * @param creationDate the time the message was created.
    *    <p>
    */
    public void SetCreationTime(Date creationDate)
    {
        // Cloned so that later changes to the caller's Date do not move this message's time. A
        // null argument throws NullPointerException.
        creationDate_ = (Date)creationDate.clone();
    }
    
    // ------------------------------------------------------------------------
    /**
    *    Gets the reply-to communication interface
    *    <p>
    */
    public Object GetReplyToCommInterface()
    {
        return replyToCommInterface_;
    }
    
    // ------------------------------------------------------------------------
    /**
    *    Sets the reply-to communication interface
    * @param replyToCommInterface reply-to communication interface
    *    <p>
    */
    public void SetReplyToCommInterface(Object  replyToCommInterface)
    {
        // Null and the empty string are ignored and the current interface is kept. There is no way
        // to clear it here.
        if ((replyToCommInterface != null) && !replyToCommInterface.equals(""))
        {
            replyToCommInterface_ = replyToCommInterface;
        }
    }
    
    // ------------------------------------------------------------------------
    /**
    *    Returns <i>true</i> if this message was created later than message, otherwise <i>false</i>.
     * @param message the AMMOSInterprocessMessage object.
     * @return whether or not this message was created later.
    *    <p>
    */
    public boolean IsCreatedLater(AMMOSInterprocessMessage message)
    {
        // Equal times return false.
        return (creationDate_.compareTo(message.GetCreationTime()) > 0);
    }
    
    // ------------------------------------------------------------------------
    /**
    *    Returns JSON Message type value.
    * @return extracted message type value.
    *    <p>
    */
    public String GetJSONMessageType()
    {
        return new String(jsonMessageType_);
    }  
    
    // ------------------------------------------------------------------------
    /**
    *    Returns Message type value.
     *@return extracted message type value.
    *    <p>
    */
    public String GetMessageType() 
    {
        return (new String( messageType_));
    }
    
    // ------------------------------------------------------------------------
    /**
    *    Set the original (source) message string for use with message re-send.
    * @param originalMessage original message string
    *    <p>
    */
    public void SetOriginalMessageString( String originalMessage ) 
    {
        originalMessage_ = originalMessage;      
    }

    /**
    *    Get the original (source) message string for use with message re-send.
    * @return the original message string
    *    <p>
    */
    public String GetOriginalMessageString() 
    {
        return originalMessage_;
    }

    // ------------------------------------------------------------------------
    /**
    *    Set message identifier Object.  Generally used by responding MessageRouter.
     * @param messageId global (or PMT) message identifier derived by MessageRouter.
     * @return success/fail.
    *    <p>
    */
    public boolean SetMessageId(Comparable messageId) 
    {
        boolean returnValue = false;
        // Null is rejected: the old id is kept and false is returned.
        if (messageId != null) 
		{
            messageId_ = messageId;
            returnValue = true;
        }
        return returnValue;
    }
    
    // ------------------------------------------------------------------------
    /**
    *    Get non-static Prefix ID stem.
    * @return the Prefix ID stem
    *    <p>
    */
    public final String GetMessagePrefixIdNonStatic( ) 
    {
        return messagePrefixIdNonStatic_;    
    }

    /**
     *    Get static Prefix ID stem.
     * @return the Prefix ID stem
     *    <p>
     */
     public final String GetMessagePrefixId() 
     {
         return messagePrefixId_;
     }
    // ------------------------------------------------------------------------
    /**
    *    Get message identifier Object.
    * @return message id
    *    <p>
    */
    @Override
    public final Comparable GetMessageId() 
    {
        return messageId_;
    }
    
    // ------------------------------------------------------------------------
    /**
    *    Set BC_DSS identifier Object.
     * @param bcDssId BC_DSS identifier derived from message.
    *    <p>
    */
    public void SetBcDssId(Comparable bcDssId) 
    {
        if (bcDssId != null) 
		{
            bcDssId_ = bcDssId;
        }
    }
    
    // ------------------------------------------------------------------------
    /**
    *    Get BC ID Object.
    * @return the BC DSS id object
    *    <p>
    */
    public final Comparable GetBcDssId() 
    {
        return bcDssId_;
    }
    
    // ------------------------------------------------------------------------
    /**
    *    Set CFDP Server identifier Object.
     * @param cfdpServerId CFDP Server identifier derived from message.
    *    <p>
    */
    public void SetCfdpServerId(Comparable cfdpServerId) 
    {
        if (cfdpServerId != null) 
		{
            cfdpServerId_ = cfdpServerId;
        }
    }
    
    // ------------------------------------------------------------------------
    /**
    *    Get CFDP Server ID Object.
    * @return the cfdp server id object.
    *    <p>
    */
    public final Comparable GetCfdpServerId() 
    {
        return cfdpServerId_;
    }
    
    // ------------------------------------------------------------------------
    /**
    *    Set Routing Spacecraft Number from input integer.
     * @param routingSpacecraftNumber Spacecraft Number derived from message.
    *    <p>
    */
    public void SetRoutingSpacecraftNumber(int routingSpacecraftNumber) 
    {
        // Values below -1 are ignored. -1 itself is accepted and returns the field to the "absent"
        // state, so GetMessageContent omits it.
        if (routingSpacecraftNumber >= DEFAULT_ROUTING_SPACECRAFT_NUMBER)
        {
            routingSpacecraftNumber_ = routingSpacecraftNumber;
        }
    }
    
    // ------------------------------------------------------------------------
    /**
    *    Set Routing Spacecraft Number from String eliminating
    *    throwing NumberFormatException exception
    *
    *    <p>
     * @param spacecraftNumberString the spacecraft number.
    */
    public void SetRoutingSpacecraftNumber(String spacecraftNumberString)
    {
        try
        {
            // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
            // so such input leaves the field unchanged.
            int      spacecraftNumber = Integer.parseInt(spacecraftNumberString);
            
            if (spacecraftNumber >= DEFAULT_ROUTING_SPACECRAFT_NUMBER)
            {
                routingSpacecraftNumber_ = spacecraftNumber;
            }
        }
        catch (NumberFormatException nfe)
        {
            // ignore the format problem
        }
    }
    
    
    // ------------------------------------------------------------------------
    /**
    *    Get Routing Spacecraft Number
    *
    * @return global spacecraft number
    *    <p>
    */
    public int GetRoutingSpacecraftNumber() 
    {
        return routingSpacecraftNumber_;
    }

    // ------------------------------------------------------------------------
    /**
    *    Set DSMS Spacecraft Number from String eliminating
    *    throwing NumberFormatException exception
    *
     * @param spacecraftNumberString the spacecraft number.
    */
    public void SetDsmsSpacecraftNumber(String spacecraftNumberString)
    {
        try
        {
            int      spacecraftNumber = Integer.parseInt(spacecraftNumberString);
            
            if (spacecraftNumber >= DEFAULT_ROUTING_SPACECRAFT_NUMBER)
            {
                // The original text is stored, not the parsed int. For example "007" passes the
                // check as 7 but is kept as "007".
                dsmsSpacecraftNumber_ = new String(spacecraftNumberString);
            }
        }
        catch (NumberFormatException nfe)
        {
            // ignore the format problem
        }
    }
    
    
    // ------------------------------------------------------------------------
    /**
    *    Get DSMS Spacecraft Number
    *
    * @return global spacecraft number
    *    <p>
    */
    public String GetDsmsSpacecraftNumber() 
    {
        return dsmsSpacecraftNumber_;
    }

    // ------------------------------------------------------------------------
    /**
    *    Get Message Content
     * @return assembled fields in message string format
    *    <p>
    */
    public String GetMessageContent() 
    {      
        // Content fields are space-separated: type first, then each id that differs from "na",
        // then ROUTING_SCN only when it is above -1. Example: "ACK MSGID X:1 ROUTING_SCN 5".
        StringBuffer      sb = new StringBuffer();

        sb.append(messageType_);

        // Add optional message id
        if (!messageId_.equals(DEFAULT_ID_VALUE)) 
		{   	
            sb.append(DATA_DELIMITER);
            sb.append(MESSAGE_ID_TOKEN);
            sb.append(DATA_DELIMITER);	    	
            sb.append(messageId_);	    
        }
        if (!bcDssId_.equals(DEFAULT_ID_VALUE)) 
		{   	
            sb.append(DATA_DELIMITER);	    	
            sb.append(BC_DSS_ID_TOKEN);
            sb.append(DATA_DELIMITER);		    	
            sb.append(bcDssId_);
        }
        if (!cfdpServerId_.equals(DEFAULT_ID_VALUE)) 
		{   	
            sb.append(DATA_DELIMITER);	    	
            sb.append(CFDP_SERVER_ID_TOKEN);
            sb.append(DATA_DELIMITER);		    	
            sb.append(cfdpServerId_);
        }
        if (routingSpacecraftNumber_ > DEFAULT_ROUTING_SPACECRAFT_NUMBER)
        {
            sb.append(DATA_DELIMITER);
            sb.append(ROUTING_SPACECRAFT_NUMBER_TOKEN);
            sb.append(DATA_DELIMITER);       
            sb.append(routingSpacecraftNumber_);
        }
        return sb.toString();
    }

    /**
    *    Convert message class object to formatted string.  This string
    * should be suitable for passing on a TCP/IP link.
    * @return the assembled message
    *    <p>  
    */
    @Override
    public String ToString() 
    {
        // The prefix counts only the content, not itself or the delimiter. Content "ACK MSGID X"
        // (11 chars) gives "0000011 ACK MSGID X". Parse adds 8 back to find the end.
        String         contents = GetMessageContent();
        
        StringBuffer   sb = new StringBuffer();

        sb.append(AMMOSInterprocessMessage.ZeroPaddedLengthString(contents.length()));
        sb.append(DATA_DELIMITER);
        sb.append(contents);

        return new String(sb.toString());
    }
    
    /**
    *    Returns the log form of the message.  The default is the default string value.
    *<p>
    * @return the assembled message
    *    <p>  
    */
    public String ToLog()
    {
        // Subclasses override this; the base log form is just "na".
        return new String(DEFAULT_STRING_VALUE);
    }

    /**
     * Append the message_id XML element to an input parent element.
     * @param parentElement message header element
     */
    protected void appendMessageIdXMLElement(CMDElement parentElement)
    {
        final String MESSAGE_ID_XML_TOKEN = "MESSAGE_ID";
        String s = GetMessageId().toString();
        // Empty values and "na", compared ignoring case, are treated as absent and produce no
        // element.
        if (s != null && s.length() > 0 && !s.equalsIgnoreCase(AMMOSInterprocessMessage.DEFAULT_STRING_VALUE))
        {
            CMDElement idXMLElement = new CMDElement(MESSAGE_ID_XML_TOKEN);
            idXMLElement.setText(s);
            parentElement.addContent(idXMLElement);
        }
    }

    /**
     * Append the BC_DSS_ID XML element to an input parent element.
     * @param parentElement message header element
     */
    protected void appendBcDssIdXMLElement(CMDElement parentElement)
    {
        final String BC_DSS_ID_XML_TOKEN = "BC_DSS_ID";
        String s = GetBcDssId().toString();
        if (s != null && s.length() > 0 && !s.equalsIgnoreCase(AMMOSInterprocessMessage.DEFAULT_STRING_VALUE))
        {
            CMDElement bcdssIdXMLElement = new CMDElement(BC_DSS_ID_XML_TOKEN);
            bcdssIdXMLElement.setText(s);
            parentElement.addContent(bcdssIdXMLElement);
        }
    }

    /**
     * Convert interprocess message to a common XML element format.
     * @param tag the token
     * @return CMDElement
     */
    public CMDElement ToXMLElement(String tag)
    {
        CMDElement messageElement = new CMDElement(tag);

        //<MESSAGE_ID>${message_id}</MESSAGE_ID>
        appendMessageIdXMLElement(messageElement);

        //<BC_DSS_ID>${bc_dss_id}</BC_DSS_ID>
        appendBcDssIdXMLElement(messageElement);

        return messageElement;
    }
    
    // ------------------------------------------------------------------------
    /**
    *    Parse the common header fields of the message string and pass the
    * remaining content to InternalParse.
     * @param messageString as a string
    *    <p>
    */
    public void Parse(String messageString) 
    {
        final String      UC_CFDP_TOKEN = "CFDP";

        ParsingString     parseString = new ParsingString(messageString);

        try {
        	// A non-numeric first token throws here. The catch below then abandons the whole parse
        	// and InternalParse is never called.
        	parsedLength_ =
                           Long.parseLong(parseString.FormNextToken());
			messageType_ = new String( parseString.FormNextToken() );
			
			// A leading "CFDP" token is skipped, so "CFDP ABANDON ..." yields type ABANDON. This
			// matches the prefix AbandonMessage writes.
			if ( messageType_.equalsIgnoreCase( UC_CFDP_TOKEN ) ) 
			{
				messageType_ = parseString.FormNextToken();
			}
		
        // Start of the body handed to InternalParse. It only moves past recognised header pairs,
        // so header fields never reach the subclass.
        int              lastValidPosition = parseString.parsePosition;
        
        messageType_ = messageType_.toUpperCase();        
        
        boolean          foundMsgId = false;
        boolean          foundRoutingSCN = false;
        boolean          foundBcDssId = false;
        boolean          foundCfdpServerId = false;

        // Parse till we find known tokens (up to 4)
        for (int i = 0; i < 4; i++) 
		{
            String      currentTokenUc = parseString.FormNextToken();
            // If we find a known prefix, we grab the next token
            if (currentTokenUc.equalsIgnoreCase(MESSAGE_ID_TOKEN) && !foundMsgId) 
			{
                foundMsgId = true;

                String  messageId = parseString.FormNextToken();
                // setMessageId also derives the non-static prefix from text before the first ":".
                setMessageId(messageId);
                
                lastValidPosition = parseString.parsePosition;
            }

            if (currentTokenUc.equalsIgnoreCase(ROUTING_SPACECRAFT_NUMBER_TOKEN) && !foundRoutingSCN)
            {
                foundRoutingSCN = true;
                
                String      rountingSPCNumber = parseString.FormNextToken();
                // The String overload silently ignores non-numeric values and values below -1.
                SetRoutingSpacecraftNumber(rountingSPCNumber);

                lastValidPosition = parseString.parsePosition;
            }
            if (currentTokenUc.equalsIgnoreCase(BC_DSS_ID_TOKEN) && !foundBcDssId) 
			{
                foundBcDssId = true;

                // Assigned directly, not through SetBcDssId.
                bcDssId_ = parseString.FormNextToken();

                lastValidPosition = parseString.parsePosition;
            }           
            if (currentTokenUc.equalsIgnoreCase(CFDP_SERVER_ID_TOKEN) && !foundCfdpServerId) 
            {
                foundCfdpServerId = true;

                cfdpServerId_ = parseString.FormNextToken();

                lastValidPosition = parseString.parsePosition;
            }           

        }
        
        // End of the message is the declared length plus the 8-character prefix. Example: "0000011
        // ACK MSGID X" gives 11 + 8 = 19, the full string. Anything after it is not passed on.
        int       finalPosition = (int)parsedLength_ + NUMBER_OF_LENGTH_FIELD_DIGITS;
        
        // Clamped so a declared length longer than the input does not make substring throw.
        if( finalPosition > messageString.length() )
        {
        	finalPosition = messageString.length();
        }
        // If the header ran past finalPosition, substring throws and the body is not parsed.
        InternalParse( messageString.substring( lastValidPosition, finalPosition ) );

      }
      
      catch ( Exception e )	{}

    }

    /**
    *    Subclass Default implementation.
    *<p>
     * @param messageString, message as a string
     */
    public void InternalParse(String messageString) {    	
    }

    // ------------------------------------------------------------------------
    
    /**
    *    Set the JSON string.
    */
    public void setJSONMessageType(String messageType) 
    {
        // A null argument throws NullPointerException.
        jsonMessageType_ = new String(messageType);
    }

    /**
    *    Set the string.
    */
    protected void setMessageType(String messageType) 
    {
        messageType_ = new String(messageType);
    }

    // ------------------------------------------------------------------------
    /**
    *    Set prefix id
    * @param messagePrefixId the message prefix.
    *    <p>
    */
    public void SetMessagePrefixIdNonStatic(String messagePrefixId) 
    {
        if (messagePrefixId != null) 
		{
            messagePrefixIdNonStatic_  = messagePrefixId;
        }
    }

    // ------------------------------------------------------------------------
    /**
    *    Set prefix id
     * @param messagePrefixId the message prefix.
     *    <p>
    */
   public static void SetMessagePrefixId(String messagePrefixId) 
   {
       if (messagePrefixId != null) 
	   {
           // Changes the prefix for every instance, including messages already created.
           messagePrefixId_  = messagePrefixId;
       }
   }

    /**
     * Output a JSON object containing the contents of this message
     * @param ShortForm
     * @return Default (no specific implementation)
     */
    @Override
    public CmdJSONValue toJSONElement( boolean ShortForm ) {
    	
    	CmdJSONValue value = new CmdJSONValue();

        try {
        	// Only the short form is filled in here. With ShortForm false an empty value is
        	// returned.
        	if ( ShortForm ) {
                // "sc" carries the DSMS spacecraft number, which is blank unless
                // SetDsmsSpacecraftNumber accepted a value.
                value.put( "sc", dsmsSpacecraftNumber_ );
                value.put( "type", jsonMessageType_ );

                if ( !messageId_.equals( DEFAULT_ID_VALUE ) )
                	value.put( "mid", (String)messageId_ );
        	}
			
		} catch (CmdJSONException e) {}

        // the default has nothing.  The subclasses will have a toJSONElement that does something usable
        return value;
    }
    
    // ------------------------------------------------------------------------
    /**
    *    Fill in the messageId_ field
     * @param messageId the message id.
    *    <p>
    */
    protected void setMessageId(Comparable messageId) 
    {
        // Requires a String id; other Comparables throw ClassCastException on the cast below.
        messageId_ = messageId;
        
        int       firstIndex = ((String)messageId_).indexOf( ":" );
        
        // The stem is the text before the first colon, e.g. "ABC:17" gives "ABC". No colon, or a
        // colon at index 0, leaves the prefix unchanged.
        if ( firstIndex > 0 )
        {
	    	SetMessagePrefixIdNonStatic( ((String)messageId_).substring( 0, firstIndex ) );   	
        }
    }

    // ------------------------------------------------------------------------
    /**
    *    Allow a message to reset data fields without resetting the class objects
    * associated with the message.  This calls init().
    *    <p>  
    */
    protected void clear() 
     {
        // init() also sets a new creation date and nulls the reply-to interface. Neither prefix id
        // is touched.
        this.init();
    }
    
    
    // ------------------------------------------------------------------------
    /**
    *    Set data fields to default values.
    *    <p>
    */
    private void init() 
    {
        creationDate_ = new Date();
        replyToCommInterface_ = null;
        parsedLength_ = 0;   // Not Parsed
        // The "na" defaults are what GetMessageContent, the XML helpers and toJSONElement test to
        // decide that an id is absent.
        messageId_ = new String(DEFAULT_ID_VALUE);  
        bcDssId_ = new String(DEFAULT_ID_VALUE);  
        cfdpServerId_ = new String(DEFAULT_ID_VALUE);  
        messageType_ = new String( DEFAULT_MESSAGE_TYPE_TOKEN );
        jsonMessageType_ = new String( DEFAULT_MESSAGE_TYPE_TOKEN );
        routingSpacecraftNumber_ = DEFAULT_ROUTING_SPACECRAFT_NUMBER;
        originalMessage_ = new String(DEFAULT_STRING_BLANK_VALUE);   
        dsmsSpacecraftNumber_ = new String(DEFAULT_STRING_BLANK_VALUE);
    }
}
