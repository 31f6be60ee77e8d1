package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;

/**
 * This class represents the CFDP message containing the result of a MIB set command.
 */
public class CFDPMibResultMessage extends AMMOSInterprocessMessage implements ICFDPMessage,
		ICMDXMLMessage
{
	// Token constant for message type
	public static final String MIB_RESULT_TOKEN					= "MIBRESULT";
	// Token constants for elements
	public static final String DESTINATION_ENTITY_ID_TOKEN		= "DESTID";
	/**
	 * Each token is written before its value by GetMessageContent and read back case-insensitively
	 * by InternalParse. The same text is the MIB_BOOL_TYPE or MIB_INT_TYPE in XML, where Parse
	 * compares it case-sensitively, so renaming a token changes both formats at once.
	 */
	public static final String SEND_EOF_SENT_TOKEN				= "SENDEOFSENTIND";
	public static final String SEND_EOF_RECEIVED_TOKEN			= "SENDEOFRECVIND";
	public static final String SEND_SEGMENT_RECEIVED_TOKEN		= "SENDSEGRECVIND";
	public static final String RETURN_SEGMENT_DATA_TOKEN		= "RETURNSEGDATA";
	public static final String SEND_TRANSMISSION_FINISHED_TOKEN	= "SENDXNFINISHEDIND";
	public static final String SEND_SUSPEND_TOKEN				= "SENDSUSPENDIND";
	public static final String SEND_RESUME_TOKEN				= "SENDRESUMEDIND";
	public static final String FILL_TO_EOF_TOKEN				= "FILLTOEOF";
	public static final String CRC_REQUIRED_TOKEN				= "CRCREQUIRED";
	public static final String IMMEDIATE_MODE_TOKEN				= "IMMEDIATEMODE";
	public static final String SEND_BY_REFERENCE_TOKEN			= "SENDBYREFERENCE";
	public static final String RECEIVE_BY_REFERENCE_TOKEN		= "RECEIVEBYREFERENCE";
	public static final String SEND_SOURCE_HISTORY_TIMEOUT_TOKEN	= "SENDSRCHISTTIMEOUTIND";
	public static final String SEND_DESTINATION_HISTORY_TIMEOUT_TOKEN	= "SENDDESTHISTTIMEOUTIND";
	public static final String SEND_FILE_NAME_TOKEN				= "SENDFILENAMEIND";
	public static final String IGNORE_DESTINATION_PATHNAME_TOKEN	= "IGNOREDESTPATHNAME";
	public static final String RENAME_OUTPUT_FILE_TOKEN			= "RENAMEOUTPUTFILE";
	/**
	 * Boolean setters store exactly these constants whatever case they were given, so stored
	 * values are always upper case.
	 */
	public static final String TRUE_TOKEN						= "TRUE";
	public static final String FALSE_TOKEN						= "FALSE";
	public static final String FILL_BYTE_TOKEN					= "FILLBYTE";
	public static final String MAX_SEGMENT_SIZE_TOKEN			= "MAXSEGMENTSIZE";
	public static final String MAX_FILE_SIZE_TOKEN				= "MAXFILESIZE";
	public static final String INACTIVITY_TIMEOUT_TOKEN			= "INACTIVITYTIMEOUT";
	public static final String HISTORY_TIMEOUT_TOKEN			= "HISTORYTIMEOUT";
	public static final String KEEP_ALIVE_LIMIT_TOKEN           = "KEEPALIVEDISCLIMIT";
	public static final String ACK_TIMER_EXPIRED_TOKEN			= "ACKTIMEREXPLIMIT";
	public static final String NACK_TIMER_EXPIRED_TOKEN			= "NAKTIMEREXPLIMIT";
	public static final String ACK_TIMER_CONST_TOKEN			= "ACKTIMERCONST";
	public static final String NACK_TIMER_CONST_TOKEN			= "NAKTIMERCONST";
	public static final String DEFAULT_DIRECTORY_TOKEN			= "DEFAULTDIR";
	public static final String TRANSMISSION_MODE_TOKEN			= "XMITMODE";
	/**
	 * The only two values SetTransmissionMode stores; the XML carries them in TRANSACTION_MODE.
	 */
	public static final String RELIABLE_MODE_TOKEN				= "RELIABLE";
	public static final String UNRELIABLE_MODE_TOKEN			= "UNRELIABLE";
	public static final String SEGMENTATION_TYPE_TOKEN			= "SEGTYPE";
	/**
	 * The only two values SetSegmentationType stores.
	 */
	public static final String NEWLINE_TOKEN					= "NEWLINE";
	public static final String CCSDS_PACKET_TOKEN				= "CCSDSPKT";
	public static final String DISP_INCOMPLETE_FILE_TOKEN		= "DISPINCOMPLETEFILE";
	public static final String CHECK_TIMER_EXPIRED_LIMIT_TOKEN	= "CHECKTIMEREXPLIMIT";
	public static final String CHECK_TIMER_CONST_TOKEN			= "CHECKTIMERCONST";
	/**
	 * The only two values SetDispositionOfIncompleteFile stores.
	 */
	public static final String DISCARD_TOKEN                    = "DISCARD";
	public static final String RETAIN_TOKEN                     = "RETAIN";

    // Constants for XML elements
    public static final String MIB_RESULT_ELEMENT_NAME = "MIB_RESULT";
    /**
     * Parse matches these names with equals, so the case must agree exactly with what ToXMLElement
     * writes.
     */
    public static final String MIB_RECORD_ELEMENT_NAME = "MIB_RECORD";
    public static final String DESTINATION_ENTITY_ID_ELEMENT_NAME = "DESTINATION_ENTITY_ID";
    public static final String MIB_BOOL_ELEMENT_NAME = "MIB_BOOL";
    public static final String MIB_BOOL_RECORD_ELEMENT_NAME = "MIB_BOOL_RECORD";
    public static final String MIB_BOOL_TYPE_ELEMENT_NAME = "MIB_BOOL_TYPE";
    public static final String MIB_BOOL_VALUE_ELEMENT_NAME = "MIB_BOOL_VALUE";
    public static final String MIB_INT_ELEMENT_NAME = "MIB_INT";
    public static final String MIB_INT_RECORD_ELEMENT_NAME = "MIB_INT_RECORD";
    public static final String MIB_INT_TYPE_ELEMENT_NAME = "MIB_INT_TYPE";
    public static final String MIB_INT_VALUE_ELEMENT_NAME = "MIB_INT_VALUE";
    public static final String DEFAULT_DIR_ELEMENT_NAME            = "DEFAULT_DIR";
    /**
     * The transmission mode is carried in this element, not in one named after XMITMODE.
     */
    public static final String TRANSACTION_MODE_ELEMENT_NAME       = "TRANSACTION_MODE";
    public static final String CFDP_FAULT_HANDLER_OVERRIDE_ELEMENT_NAME = "CFDP_FAULT_HANDLER_OVERRIDE";
    public static final String SEGMENT_TYPE_ELEMENT_NAME           = "SEGMENT_TYPE";
    public static final String MIB_FILE_DISPOSITION_TYPE_ELEMENT_NAME = "MIB_FILE_DISPOSITION_TYPE";



	// Member Variables
	private String				destEntityId_;
	/**
	 * Empty string means unset; each field holds either "" or a value its setter accepted.
	 */
	private String 				sendEofSent_;
	private String 				sendEofReceived_;
	private String 				sendSegmentReceived_;
	private String 				returnSegmentData_;
	private String 				sendTransmissionFinished_;
	private String 				sendSuspend_;
	private String 				sendResume_;
	private String 				fillToEof_;
	private String 				crcRequired_;
	private String 				immediateMode_;
	private String 				sendByReference_;
	private String 				receiveByReference_;
	private String 				sendSourceHistoryTimeout_;
	private String 				sendDestinationHistoryTimeout_;
	private String 				sendFileName_;
	private String 				ignoreDestinationPathname_;
	private String 				renameOutputFile_;
	private String 				fillByte_;
	private String              maxSegmentSize_;
	private String              maxFileSize_;
	private String 				inactivityTimeout_;
	private String 				historyTimeout_;
	private String              keepAliveLimit_;
	private String              ackTimerExpiredLimit_;
	private String              nackTimerExpiredLimit_;
	private String              ackTimerConst_;
	private String              nackTimerConst_;
    private String              checkTimerExpiredLimit_;
    private String              checkTimerConst_;
	private String              defaultDirectory_;
	private String              transmissionMode_;
	private String              segmentationType_;
	private String              dispositionOfIncompleteFile_;
	/**
	 * Keyed by the association's fault string. One association per fault; AddFaultHandler
	 * replaces, both parsers keep the first.
	 */
	TreeMap<String,CFDPFaultHandlerAssociation>	faultHandlers_;


	/**
	 * Create a CFDPMibResultMessage object. This is a default constructor.
	 * 
	 */
	public CFDPMibResultMessage( )
	{
		// Without init the String fields would be null and the length checks in both writers would
		// throw.
		init( );
	}

	/**
	 * Create a CFDPMibResultMessage object. The given string is passed on to
	 * the superclass constructor.
	 * 
	 * @param messageType
	 *             The string passed to the superclass constructor.
	 */
	public CFDPMibResultMessage( String messageType )
	{
		super( messageType );
	}

	/**
	 * Create a CFDPMibResultMessage object. This is a constructor that creates a
	 * CFDPMibResultMessage object from an XML element.
	 * 
	 * @param elt The XML element from which to create the
	 * CFDPMibResultMessage object
	 * @throws IllegalArgumentException
	 */
	public CFDPMibResultMessage( CMDElement elt ) throws IllegalArgumentException
	{
		// Parse calls init itself, so the object starts from the unset state before reading.
		// Invalid content throws IllegalArgumentException out of this constructor.
		Parse( elt );
	}

	/**
	 * Get the content of this message in string format. Only the parameters
	 * that have been set are written, followed by the fault handler overrides.
	 * 
	 * @return The String representation of the message.
	 */
	@Override
	public String GetMessageContent( )
	{
		// The destination ID is always written, even when empty. For example, destEntityId_ "42"
		// gives "CFDP <superclass content> DESTID 42". The order of the pairs after it does not
		// matter to InternalParse, which accepts them in any order.
		String content = new String( "CFDP " + super.GetMessageContent( ) + " " + DESTINATION_ENTITY_ID_TOKEN + " " + destEntityId_ );

		// Each parameter is written as " TOKEN value" only when set. For example, sendEofSent_
		// "TRUE" appends " SENDEOFSENTIND TRUE".
		if ( sendEofSent_.length() > 0 )
			content += ( " " + SEND_EOF_SENT_TOKEN + " " + sendEofSent_ );
		if ( sendEofReceived_.length() > 0 )
			content += ( " " + SEND_EOF_RECEIVED_TOKEN + " " +  sendEofReceived_ );
		if ( sendSegmentReceived_.length() > 0 )
			content += ( " " + SEND_SEGMENT_RECEIVED_TOKEN + " " +  sendSegmentReceived_ );
		if ( returnSegmentData_.length() > 0 )
			content += ( " " + RETURN_SEGMENT_DATA_TOKEN + " " +  returnSegmentData_ );
		if ( sendTransmissionFinished_.length() > 0 )
			content += ( " " + SEND_TRANSMISSION_FINISHED_TOKEN + " " +  sendTransmissionFinished_ );
		if ( sendSuspend_.length() > 0 )
			content += ( " " + SEND_SUSPEND_TOKEN + " " +  sendSuspend_ );
		if ( sendResume_.length() > 0 )
			content += ( " " + SEND_RESUME_TOKEN + " " +  sendResume_ );
		if ( fillToEof_.length() > 0 )
			content += ( " " + FILL_TO_EOF_TOKEN + " " +  fillToEof_ );
		if ( crcRequired_.length() > 0 )
			content += ( " " + CRC_REQUIRED_TOKEN + " " +  crcRequired_ );
		if ( immediateMode_.length() > 0 )
			content += ( " " + IMMEDIATE_MODE_TOKEN + " " +  immediateMode_ );
		if ( sendByReference_.length() > 0 )
			content += ( " " + SEND_BY_REFERENCE_TOKEN + " " +  sendByReference_ );
		if ( receiveByReference_.length() > 0 )
			content += ( " " + RECEIVE_BY_REFERENCE_TOKEN + " " +  receiveByReference_ );
		if ( sendSourceHistoryTimeout_.length() > 0 )
			content += ( " " + SEND_SOURCE_HISTORY_TIMEOUT_TOKEN + " " +  sendSourceHistoryTimeout_ );
		if ( sendDestinationHistoryTimeout_.length() > 0 )
			content += ( " " + SEND_DESTINATION_HISTORY_TIMEOUT_TOKEN + " " +  sendDestinationHistoryTimeout_ );
		if ( sendFileName_.length() > 0 )
			content += ( " " + SEND_FILE_NAME_TOKEN + " " +  sendFileName_ );
		if ( ignoreDestinationPathname_.length() > 0 )
			content += ( " " + IGNORE_DESTINATION_PATHNAME_TOKEN + " " +  ignoreDestinationPathname_ );
		if ( renameOutputFile_.length() > 0 )
			content += ( " " + RENAME_OUTPUT_FILE_TOKEN + " " +  renameOutputFile_ );
		if ( fillByte_.length() > 0 )
			content += ( " " + FILL_BYTE_TOKEN + " " +  fillByte_ );
		if ( maxSegmentSize_.length() > 0 )
			content += ( " " + MAX_SEGMENT_SIZE_TOKEN + " " +  maxSegmentSize_ );
		if ( maxFileSize_.length() > 0 )
			content += ( " " + MAX_FILE_SIZE_TOKEN + " " +  maxFileSize_ );
		if ( inactivityTimeout_.length() > 0 )
			content += ( " " + INACTIVITY_TIMEOUT_TOKEN + " " +  inactivityTimeout_ );
		if ( historyTimeout_.length() > 0 )
			content += ( " " + HISTORY_TIMEOUT_TOKEN + " " +  historyTimeout_ );
		if ( keepAliveLimit_.length() > 0 )
			content += ( " " + KEEP_ALIVE_LIMIT_TOKEN + " " +  keepAliveLimit_ );
		if ( ackTimerExpiredLimit_.length() > 0 )
			content += ( " " + ACK_TIMER_EXPIRED_TOKEN + " " +  ackTimerExpiredLimit_ );
		if ( nackTimerExpiredLimit_.length() > 0 )
			content += ( " " + NACK_TIMER_EXPIRED_TOKEN + " " +  nackTimerExpiredLimit_ );
		if ( ackTimerConst_.length() > 0 )
			content += ( " " + ACK_TIMER_CONST_TOKEN + " " +  ackTimerConst_ );
		if ( nackTimerConst_.length() > 0 )
			content += ( " " + NACK_TIMER_CONST_TOKEN + " " +  nackTimerConst_ );
        if ( checkTimerExpiredLimit_.length() > 0 )
            content += ( " " + CHECK_TIMER_EXPIRED_LIMIT_TOKEN + " " +  checkTimerExpiredLimit_ );
        if ( checkTimerConst_.length() > 0 )
            content += ( " " + CHECK_TIMER_CONST_TOKEN + " " +  checkTimerConst_ );
		if ( defaultDirectory_.length() > 0 )
			content += ( " " + DEFAULT_DIRECTORY_TOKEN + " " +  defaultDirectory_ );
		if ( transmissionMode_.length() > 0 )
			content += ( " " + TRANSMISSION_MODE_TOKEN + " " +  transmissionMode_ );
		if ( segmentationType_.length() > 0 )
			content += ( " " + SEGMENTATION_TYPE_TOKEN + " " +  segmentationType_ );
		if ( dispositionOfIncompleteFile_.length() > 0 )
			content += ( " " + DISP_INCOMPLETE_FILE_TOKEN + " " +  dispositionOfIncompleteFile_ );

		// Add fault handler overrides
		Iterator<Map.Entry<String, CFDPFaultHandlerAssociation>> iter = faultHandlers_.entrySet( ).iterator( );
		// The TreeMap hands out entries sorted by fault, so the same set of overrides always
		// serialises in the same order.
		while ( iter.hasNext( ) )
		{
			Map.Entry<String, CFDPFaultHandlerAssociation> entry = (Map.Entry<String, CFDPFaultHandlerAssociation>) iter
					.next( );
			CFDPFaultHandlerAssociation messageFaultHandler = entry.getValue( );

			// InternalParse only recognises an override whose text starts with the FAULT token.
			content += ( " " + messageFaultHandler.ToString( ) );
		}

		return ( content );
	}

	/**
	 * This method sets the CCSDS destination entity ID of this CFDP MIB Result message.
	 * Typically this will be set as a string of digits. There are no constraints on the number
	 * of digit in this string. This could be empty or null
	 * 
	 * @param destEntityId
	 *            The destination DestEntityId.
	 * 
	 * @return true
	 */
	public boolean SetDestinationEntityId( String destEntityId )
	{
		// Always succeeds. Null and empty are both stored; an empty ID is still written by both
		// writers.
		boolean success = true;

		destEntityId_ = destEntityId;

		return ( success );
	}

	/**
	 * This method returns the CCSDS destination entity ID of this CFDP MIB Result
	 * message.
	 * 
	 * @return The destination entity ID of this CFDPMibResultMessage
	 */
	public String GetDestinationEntityId( )
	{
		return ( destEntityId_ );
	}
	
	/**
	 * This method sets the Send EOF Sent Indication to the value passed in.
	 * 
	 * @param value
	 *            A String containing either "TRUE" or "FALSE"
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetSendEofSent( String value )
	{
		boolean success = true;

		// A null value throws NullPointerException here.
		if ( value.equalsIgnoreCase( TRUE_TOKEN ) )
		{
			sendEofSent_ = TRUE_TOKEN;
		}
		else if ( value.equalsIgnoreCase( FALSE_TOKEN ) )
		{
			sendEofSent_ = FALSE_TOKEN;
		}
		else
		{
			// The stored value stays as it was, so a rejected call never clears an earlier
			// setting.
			success = false;
		}

		return ( success );
	}
	
	/**
	 * This method gets the Send EOF Sent Indication of this CFDP MIB Result message.
	 * 
	 * @return A String containing either "TRUE" or "FALSE"
	 */
	public String GetSendEofSent( )
	{
		// Strings are immutable, so the copy is equal to the field but not the same object.
		return ( new String( sendEofSent_ ) );
	}
	
	/**
	 * This method sets the Send EOF Received Indication to the value passed in.
	 * 
	 * @param value
	 *            A String containing either "TRUE" or "FALSE"
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetSendEofReceived( String value )
	{
		boolean success = true;

		if ( value.equalsIgnoreCase( TRUE_TOKEN ) )
		{
			sendEofReceived_ = TRUE_TOKEN;
		}
		else if ( value.equalsIgnoreCase( FALSE_TOKEN ) )
		{
			sendEofReceived_ = FALSE_TOKEN;
		}
		else
		{
			success = false;
		}

		return ( success );
	}
	
	/**
	 * This method gets the Send EOF Received Indication of this CFDP MIB Result message.
	 * 
	 * @return A String containing either "TRUE" or "FALSE"
	 */
	public String GetSendEofReceived( )
	{
		return ( new String( sendEofReceived_ ) );
	}
	
	/**
	 * This method sets the Send Segment Received Indication to the value passed in.
	 * 
	 * @param value
	 *            A String containing either "TRUE" or "FALSE"
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetSendSegmentReceived( String value )
	{
		boolean success = true;

		if ( value.equalsIgnoreCase( TRUE_TOKEN ) )
		{
			sendSegmentReceived_ = TRUE_TOKEN;
		}
		else if ( value.equalsIgnoreCase( FALSE_TOKEN ) )
		{
			sendSegmentReceived_ = FALSE_TOKEN;
		}
		else
		{
			success = false;
		}

		return ( success );
	}
	
	/**
	 * This method gets the Send Segment Received Indication of this CFDP MIB Result message.
	 * 
	 * @return A String containing either "TRUE" or "FALSE"
	 */
	public String GetSendSegmentReceived( )
	{
		return ( new String( sendSegmentReceived_ ) );
	}
	
	/**
	 * This method sets the Return Segment Data Indication to the value passed in.
	 * 
	 * @param value
	 *            A String containing either "TRUE" or "FALSE"
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetReturnSegmentData( String value )
	{
		boolean success = true;

		if ( value.equalsIgnoreCase( TRUE_TOKEN ) )
		{
			returnSegmentData_ = TRUE_TOKEN;
		}
		else if ( value.equalsIgnoreCase( FALSE_TOKEN ) )
		{
			returnSegmentData_ = FALSE_TOKEN;
		}
		else
		{
			success = false;
		}

		return ( success );
	}
	
	/**
	 * This method gets the Return Segment Data Indication of this CFDP MIB Result message.
	 * 
	 * @return A String containing either "TRUE" or "FALSE"
	 */
	public String GetReturnSegmentData( )
	{
		return ( new String( returnSegmentData_ ) );
	}
	
	/**
	 * This method sets the Send Transmission Finished Indication to the value passed in.
	 * 
	 * @param value
	 *            A String containing either "TRUE" or "FALSE"
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetSendTransmissionFinished( String value )
	{
		boolean success = true;

		if ( value.equalsIgnoreCase( TRUE_TOKEN ) )
		{
			sendTransmissionFinished_ = TRUE_TOKEN;
		}
		else if ( value.equalsIgnoreCase( FALSE_TOKEN ) )
		{
			sendTransmissionFinished_ = FALSE_TOKEN;
		}
		else
		{
			success = false;
		}

		return ( success );
	}
	
	/**
	 * This method gets the Send Transmission Finished Indication of this CFDP MIB Result message.
	 * 
	 * @return A String containing either "TRUE" or "FALSE"
	 */
	public String GetSendTransmissionFinished( )
	{
		return ( new String( sendTransmissionFinished_ ) );
	}
	
	/**
	 * This method sets the Send Suspend Indication to the value passed in.
	 * 
	 * @param value
	 *            A String containing either "TRUE" or "FALSE"
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetSendSuspend( String value )
	{
		boolean success = true;

		if ( value.equalsIgnoreCase( TRUE_TOKEN ) )
		{
			sendSuspend_ = TRUE_TOKEN;
		}
		else if ( value.equalsIgnoreCase( FALSE_TOKEN ) )
		{
			sendSuspend_ = FALSE_TOKEN;
		}
		else
		{
			success = false;
		}

		return ( success );
	}
	
	/**
	 * This method gets the Send Suspend Indication of this CFDP MIB Result message.
	 * 
	 * @return A String containing either "TRUE" or "FALSE"
	 */
	public String GetSendSuspend( )
	{
		return ( new String( sendSuspend_ ) );
	}
	
	/**
	 * This method sets the Send Resume Indication to the value passed in.
	 * 
	 * @param value
	 *            A String containing either "TRUE" or "FALSE"
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetSendResume( String value )
	{
		boolean success = true;

		if ( value.equalsIgnoreCase( TRUE_TOKEN ) )
		{
			sendResume_ = TRUE_TOKEN;
		}
		else if ( value.equalsIgnoreCase( FALSE_TOKEN ) )
		{
			sendResume_ = FALSE_TOKEN;
		}
		else
		{
			success = false;
		}

		return ( success );
	}
	
	/**
	 * This method gets the Send Resume Indication of this CFDP MIB Result message.
	 * 
	 * @return A String containing either "TRUE" or "FALSE"
	 */
	public String GetSendResume( )
	{
		return ( new String( sendResume_ ) );
	}
	
	/**
	 * This method sets the Fill to EOF Indication to the value passed in.
	 * 
	 * @param value
	 *            A String containing either "TRUE" or "FALSE"
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetFillToEof( String value )
	{
		boolean success = true;

		if ( value.equalsIgnoreCase( TRUE_TOKEN ) )
		{
			fillToEof_ = TRUE_TOKEN;
		}
		else if ( value.equalsIgnoreCase( FALSE_TOKEN ) )
		{
			fillToEof_ = FALSE_TOKEN;
		}
		else
		{
			success = false;
		}

		return ( success );
	}
	
	/**
	 * This method gets the Fill to EOF Indication of this CFDP MIB Result message.
	 * 
	 * @return A String containing either "TRUE" or "FALSE"
	 */
	public String GetFillToEof( )
	{
		return ( new String( fillToEof_ ) );
	}
	
	/**
	 * This method sets the CRC Required Indication to the value passed in.
	 * 
	 * @param value
	 *            A String containing either "TRUE" or "FALSE"
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetCrcRequired( String value )
	{
		boolean success = true;

		if ( value.equalsIgnoreCase( TRUE_TOKEN ) )
		{
			crcRequired_ = TRUE_TOKEN;
		}
		else if ( value.equalsIgnoreCase( FALSE_TOKEN ) )
		{
			crcRequired_ = FALSE_TOKEN;
		}
		else
		{
			success = false;
		}

		return ( success );
	}
	
	/**
	 * This method gets the CRC Required Indication of this CFDP MIB Result message.
	 * 
	 * @return A String containing either "TRUE" or "FALSE"
	 */
	public String GetCrcRequired( )
	{
		return ( new String( crcRequired_ ) );
	}
	
	/**
	 * This method sets the Immediate Mode Indication to the value passed in.
	 * 
	 * @param value
	 *            A String containing either "TRUE" or "FALSE"
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetImmediateMode( String value )
	{
		boolean success = true;

		if ( value.equalsIgnoreCase( TRUE_TOKEN ) )
		{
			immediateMode_ = TRUE_TOKEN;
		}
		else if ( value.equalsIgnoreCase( FALSE_TOKEN ) )
		{
			immediateMode_ = FALSE_TOKEN;
		}
		else
		{
			success = false;
		}

		return ( success );
	}
	
	/**
	 * This method gets the Immediate Mode Indication of this CFDP MIB Result message.
	 * 
	 * @return A String containing either "TRUE" or "FALSE"
	 */
	public String GetImmediateMode( )
	{
		return ( new String( immediateMode_ ) );
	}
	
	/**
	 * This method sets the Send By Reference Indication to the value passed in.
	 * 
	 * @param value
	 *            A String containing either "TRUE" or "FALSE"
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetSendByReference( String value )
	{
		boolean success = true;

		if ( value.equalsIgnoreCase( TRUE_TOKEN ) )
		{
			sendByReference_ = TRUE_TOKEN;
		}
		else if ( value.equalsIgnoreCase( FALSE_TOKEN ) )
		{
			sendByReference_ = FALSE_TOKEN;
		}
		else
		{
			success = false;
		}

		return ( success );
	}
	
	/**
	 * This method gets the Send By Reference Indication of this CFDP MIB Result message.
	 * 
	 * @return A String containing either "TRUE" or "FALSE"
	 */
	public String GetSendByReference( )
	{
		return ( new String( sendByReference_ ) );
	}
	
	/**
	 * This method sets the Receive By Reference Indication to the value passed in.
	 * 
	 * @param value
	 *            A String containing either "TRUE" or "FALSE"
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetReceiveByReference( String value )
	{
		boolean success = true;

		if ( value.equalsIgnoreCase( TRUE_TOKEN ) )
		{
			receiveByReference_ = TRUE_TOKEN;
		}
		else if ( value.equalsIgnoreCase( FALSE_TOKEN ) )
		{
			receiveByReference_ = FALSE_TOKEN;
		}
		else
		{
			success = false;
		}

		return ( success );
	}
	
	/**
	 * This method gets the Receive By Reference Indication of this CFDP MIB Result message.
	 * 
	 * @return A String containing either "TRUE" or "FALSE"
	 */
	public String GetReceiveByReference( )
	{
		return ( new String( receiveByReference_ ) );
	}
	
	/**
	 * This method sets the Send Source History Timeout Indication to the value passed in.
	 * 
	 * @param value
	 *            A String containing either "TRUE" or "FALSE"
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetSendSourceHistoryTimeout( String value )
	{
		boolean success = true;

		if ( value.equalsIgnoreCase( TRUE_TOKEN ) )
		{
			sendSourceHistoryTimeout_ = TRUE_TOKEN;
		}
		else if ( value.equalsIgnoreCase( FALSE_TOKEN ) )
		{
			sendSourceHistoryTimeout_ = FALSE_TOKEN;
		}
		else
		{
			success = false;
		}

		return ( success );
	}
	
	/**
	 * This method gets the Send Source History Timeout Indication of this CFDP MIB Result message.
	 * 
	 * @return A String containing either "TRUE" or "FALSE"
	 */
	public String GetSendSourceHistoryTimeout( )
	{
		// Returns the stored reference rather than a copy; with immutable Strings, only identity
		// differs from the copying getters.
		return ( sendSourceHistoryTimeout_ );
	}
	
	/**
	 * This method sets the Send Destination History Timeout Indication to the value passed in.
	 * 
	 * @param value
	 *            A String containing either "TRUE" or "FALSE"
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetSendDestinationHistoryTimeout( String value )
	{
		boolean success = true;

		if ( value.equalsIgnoreCase( TRUE_TOKEN ) )
		{
			sendDestinationHistoryTimeout_ = TRUE_TOKEN;
		}
		else if ( value.equalsIgnoreCase( FALSE_TOKEN ) )
		{
			sendDestinationHistoryTimeout_ = FALSE_TOKEN;
		}
		else
		{
			success = false;
		}

		return ( success );
	}
	
	/**
	 * This method gets the Send Destination History Timeout Indication of this CFDP MIB Result message.
	 * 
	 * @return A String containing either "TRUE" or "FALSE"
	 */
	public String GetSendDestinationHistoryTimeout( )
	{
		return ( sendDestinationHistoryTimeout_ );
	}
	
	/**
	 * This method sets the Send File Name Indication to the value passed in.
	 * 
	 * @param value
	 *            A String containing either "TRUE" or "FALSE"
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetSendFileName( String value )
	{
		boolean success = true;

		if ( value.equalsIgnoreCase( TRUE_TOKEN ) )
		{
			sendFileName_ = TRUE_TOKEN;
		}
		else if ( value.equalsIgnoreCase( FALSE_TOKEN ) )
		{
			sendFileName_ = FALSE_TOKEN;
		}
		else
		{
			success = false;
		}

		return ( success );
	}
	
	/**
	 * This method gets the Send File Name Indication of this CFDP MIB Result message.
	 * 
	 * @return A String containing either "TRUE" or "FALSE"
	 */
	public String GetSendFileName( )
	{
		return ( sendFileName_ );
	}
	
	/**
	 * This method sets the Ignore Destination Pathname Indication to the value passed in.
	 * 
	 * @param value
	 *            A String containing either "TRUE" or "FALSE"
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetIgnoreDestinationPathname( String value )
	{
		boolean success = true;

		if ( value.equalsIgnoreCase( TRUE_TOKEN ) )
		{
			ignoreDestinationPathname_ = TRUE_TOKEN;
		}
		else if ( value.equalsIgnoreCase( FALSE_TOKEN ) )
		{
			ignoreDestinationPathname_ = FALSE_TOKEN;
		}
		else
		{
			success = false;
		}

		return ( success );
	}
	
	/**
	 * This method gets the Ignore Destination Pathname Indication of this CFDP MIB Result message.
	 * 
	 * @return A String containing either "TRUE" or "FALSE"
	 */
	public String GetIgnoreDestinationPathname( )
	{
		return ( ignoreDestinationPathname_ );
	}
	
	/**
	 * This method sets the Rename Output File Indication to the value passed in.
	 * 
	 * @param value
	 *            A String containing either "TRUE" or "FALSE"
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetRenameOutputFile( String value )
	{
		boolean success = true;

		if ( value.equalsIgnoreCase( TRUE_TOKEN ) )
		{
			renameOutputFile_ = TRUE_TOKEN;
		}
		else if ( value.equalsIgnoreCase( FALSE_TOKEN ) )
		{
			renameOutputFile_ = FALSE_TOKEN;
		}
		else
		{
			success = false;
		}

		return ( success );
	}
	
	/**
	 * This method gets the Rename Output File Indication of this CFDP MIB Result message.
	 * 
	 * @return A String containing either "TRUE" or "FALSE"
	 */
	public String GetRenameOutputFile( )
	{
		return ( renameOutputFile_ );
	}
	
	/**
	 * This method sets the fill byte Indication to the value passed in.
	 * 
	 * @param value
	 *            A String containing the byte
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetFillByte( String value )
	{
		boolean success = false;
		
		try
		{
			// This call only validates; the text is stored as given, so "0010" stays "0010". Any
			// value a long can hold passes, negatives included. "", "12.5", "0x20",
			// "9223372036854775808" and null all fail, since parseLong reports null as a
			// NumberFormatException.
			Long.parseLong(value);
			
			fillByte_ = new String( value );
			// Reached only after the parse succeeded, so a failed value never replaces the
			// previous one.
			success = true;
		}
		catch (NumberFormatException exc)
		{
		}

		return ( success );
	}
	
	/**
	 * This method gets the fill byte Indication of this CFDP MIB Result message.
	 * 
	 * @return A String containing the fill byte
	 */
	public String GetFillByte( )
	{
		return ( new String( fillByte_ ) );
	}
	

	/**
	 * This method sets the Maximum Segment size to the value passed in.
	 * 
	 * @param value
	 *            A String containing the Maximum Segment size
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetMaximumSegmentSize( String value )
	{
		boolean success = false;
		
		try
		{
			// Same rule as the fill byte: any long, including zero or a negative, is accepted and
			// kept as the original text.
			Long.parseLong(value);
			
			maxSegmentSize_ = new String( value );
			success = true;
		}
		catch (NumberFormatException exc)
		{
		}

		return ( success );
	}
	
	/**
	 * This method gets the Maximum Segment size of this CFDP MIB Result message.
	 * 
	 * @return A String containing the Maximum Segment size
	 */
	public String GetMaximumSegmentSize( )
	{
		return ( new String( maxSegmentSize_ ) );
	}
	

	/**
	 * This method sets the Maximum File size to the value passed in.
	 * 
	 * @param value
	 *            A String containing the Maximum File size
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetMaximumFileSize( String value )
	{
		boolean success = false;
		
		try
		{
			Long.parseLong(value);
			
			maxFileSize_ = new String( value );
			success = true;
		}
		catch (NumberFormatException exc)
		{
		}

		return ( success );
	}
	
	/**
	 * This method gets the Maximum File size of this CFDP MIB Result message.
	 * 
	 * @return A String containing the Maximum File size
	 */
	public String GetMaximumFileSize( )
	{
		return ( new String( maxFileSize_ ) );
	}
	
	/**
	 * This method gets the Input PDU limit of this CFDP MIB Result message. This is not supported.
	 * 
	 * @return A String containing ""
	 */
	public String GetInputPduLimit( )
	{
		// No field or setter backs this; callers always get the empty string that marks an unset
		// parameter.
		return ( "" );
	}
	
	/**
	 * This method sets the Inactivity Timeout to the value passed in.
	 * 
	 * @param value
	 *            A String containing the Inactivity Timeout
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetInactivityTimeout( String value )
	{
		boolean success = false;
		
		try
		{
			Long.parseLong(value);
			
			inactivityTimeout_ = new String( value );
			success = true;
		}
		catch (NumberFormatException exc)
		{
		}

		return ( success );
	}
	
	/**
	 * This method gets the Inactivity Timeout of this CFDP MIB Result message.
	 * 
	 * @return A String containing the Inactivity Timeout
	 */
	public String GetInactivityTimeout( )
	{
		return ( new String( inactivityTimeout_ ) );
	}
	
	/**
	 * This method sets the History Timeout to the value passed in.
	 * 
	 * @param value
	 *            A String containing the History Timeout
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetHistoryTimeout( String value )
	{
		boolean success = false;
		
		try
		{
			Long.parseLong(value);
			
			historyTimeout_ = new String( value );
			success = true;
		}
		catch (NumberFormatException exc)
		{
		}

		return ( success );
	}
	
	/**
	 * This method gets the History Timeout of this CFDP MIB Result message.
	 * 
	 * @return A String containing the History Timeout
	 */
	public String GetHistoryTimeout( )
	{
		return ( new String( historyTimeout_ ) );
	}
	
	/**
	 * This method sets the KeepAlive limit to the value passed in.
	 * 
	 * @param value
	 *            A String containing the KeepAlive limit
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetKeepAliveLimit( String value )
	{
		boolean success = false;
		
        try
        {
            // Validated as a long only, with no range check.
            Long.parseLong(value);
            
            keepAliveLimit_ = new String( value );
            success = true;
        }
        catch (NumberFormatException exc)
        {
        }

		return ( success );
	}
	
	/**
	 * This method gets the KeepAlive limit of this CFDP MIB Result message.
	 * 
	 * @return A String containing the KeepAlive limit
	 */
	public String GetKeepAliveLimit( )
	{
		return ( new String( keepAliveLimit_ ) );
	}
	
	/**
	 * This method sets the Ack Timer Expired limit to the value passed in.
	 * 
	 * @param value
	 *            A String containing the Ack Timer Expired limit
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetAckTimerExpiredLimit( String value )
	{
		boolean success = false;
		
		try
		{
			Long.parseLong(value);
			
			ackTimerExpiredLimit_ = new String( value );
			success = true;
		}
		catch (NumberFormatException exc)
		{
		}

		return ( success );
	}
	
	/**
	 * This method gets the Ack Timer Expired limit of this CFDP MIB Result
	 * message.
	 * 
	 * @return A String containing the Ack Timer Expired limit
	 */
	public String GetAckTimerExpiredLimit( )
	{
		return ( new String( ackTimerExpiredLimit_ ) );
	}
	
	/**
	 * This method sets the Nack Timer Expired limit to the value passed in.
	 * 
	 * @param value
	 *            A String containing the Nack Timer Expired limit
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetNackTimerExpiredLimit( String value )
	{
		boolean success = false;
		
		try
		{
			Long.parseLong(value);
			
			nackTimerExpiredLimit_ = new String( value );
			success = true;
		}
		catch (NumberFormatException exc)
		{
		}

		return ( success );
	}
	
	/**
	 * This method gets the Nack Timer Expired limit of this CFDP MIB Result
	 * message.
	 * 
	 * @return A String containing the Nack Timer Expired limit
	 */
	public String GetNackTimerExpiredLimit( )
	{
		return ( new String( nackTimerExpiredLimit_ ) );
	}
	
	/**
	 * This method sets the Ack Timer Constant to the value passed in.
	 * 
	 * @param value
	 *            A String containing the Ack Timer Constant
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetAckTimerConst( String value )
	{
		boolean success = false;
		
		try
		{
			Long.parseLong(value);
			
			ackTimerConst_ = new String( value );
			success = true;
		}
		catch (NumberFormatException exc)
		{
		}

		return ( success );
	}
	
	/**
	 * This method gets the Ack Timer Constant of this CFDP MIB Result message.
	 * 
	 * @return A String containing the Ack Timer Constant
	 */
	public String GetAckTimerConst( )
	{
		return ( new String( ackTimerConst_ ) );
	}
	
	
	/**
	 * This method sets the Nack Timer Constant to the value passed in.
	 * 
	 * @param value
	 *            A String containing the Nack Timer Constant
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetNackTimerConst( String value )
	{
		boolean success = false;
		
		try
		{
			Long.parseLong(value);
			
			nackTimerConst_ = new String( value );
			success = true;
		}
		catch (NumberFormatException exc)
		{
		}

		return ( success );
	}
	
	/**
	 * This method gets the Nack Timer Constant of this CFDP MIB Result message.
	 * 
	 * @return A String containing the Nack Timer Constant
	 */
	public String GetNackTimerConst( )
	{
		return ( new String( nackTimerConst_ ) );
	}
	

    /**
     * This method sets the Check Timer Expired limit to the value passed in.
     * 
     * @param value
     *            A String containing the Check Timer Expired limit
     * 
     * @return true if the parameter value was valid and false otherwise
     */
    public boolean SetCheckTimerExpiredLimit( String value )
    {
        boolean success = false;
        
        try
        {
            Long.parseLong(value);
            
            checkTimerExpiredLimit_ = new String( value );
            success = true;
        }
        catch (NumberFormatException exc)
        {
        }

        return ( success );
    }
    
    /**
     * This method gets the Check Timer Expired limit of this CFDP MIB Result
     * message.
     * 
     * @return A String containing the Check Timer Expired limit
     */
    public String GetCheckTimerExpiredLimit( )
    {
        return ( new String( checkTimerExpiredLimit_ ) );
    }

    /**
	 * This method sets the Check Timer Constant to the value passed in.
	 * 
	 * @param value
	 *            A String containing the Check Timer Constant
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetCheckTimerConst( String value )
	{
		boolean success = false;
		
        try
        {
            Long.parseLong(value);
            
            checkTimerConst_ = new String( value );
            success = true;
        }
        catch (NumberFormatException exc)
        {
        }

		return ( success );
	}
	
	/**
	 * This method gets the Check Timer Constant of this CFDP MIB Result message.
	 * 
	 * @return A String containing the Check Timer Constant
	 */
	public String GetCheckTimerConst( )
	{
		return ( new String( checkTimerConst_ ) );
	}
	
	
	/**
	 * This method sets the default directory for this CFDP MIB Result message.
	 * 
	 * @param value
	 *            A String representing the default directory
	 * 
	 * @return true
	 */
	public boolean SetDefaultDirectory( String value )
	{
		boolean success = true;

		// No validation, so any text including an empty string is kept. An empty string leaves the
		// directory unset for both writers, and null throws NullPointerException from the String
		// constructor.
		defaultDirectory_ = new String( value );

		return ( success );
	}

	/**
	 * This method gets the default directory of this CFDP MIB Result message.
	 * 
	 * @return A String representing the default directory
	 */
	public String GetDefaultDirectory( )
	{
		return ( new String( defaultDirectory_ ) );
	}
	
	
	/**
	 * This method sets the transmission mode for this CFDP MIB Result message.
	 * Valid values are "RELIABLE" and "UNRELIABLE"
	 * 
	 * @param value
	 *            A String containing either "RELIABLE" or "UNRELIABLE"
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetTransmissionMode( String value )
	{
		boolean success = true;

		// Case-insensitive match, stored as the constant. For example, "reliable" becomes
		// "RELIABLE"; anything else leaves the field unchanged and returns false.
		if ( value.equalsIgnoreCase( RELIABLE_MODE_TOKEN ) )
		{
			transmissionMode_ = RELIABLE_MODE_TOKEN;
		}
		else if ( value.equalsIgnoreCase( UNRELIABLE_MODE_TOKEN ) )
		{
			transmissionMode_ = UNRELIABLE_MODE_TOKEN;
		}
		else
		{
			success = false;
		}

		return ( success );
	}
	
	/**
	 * This method gets the transmission mode of this CFDP MIB Result message.
	 * 
	 * @return A String containing either "RELIABLE" or "UNRELIABLE"
	 */
	public String GetTransmissionMode( )
	{
		return ( new String( transmissionMode_ ) );
	}
	
	
	/**
	 * This method sets the segmentation type for this CFDP MIB Result message.
	 * Valid values are "NEWLINE" and "CCSDSPKT"
	 * 
	 * @param value
	 *            A String containing either "NEWLINE" or "CCSDSPKT"
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetSegmentationType( String value )
	{
		boolean success = true;

		// Case-insensitive match against the two segmentation tokens, stored in upper case.
		if ( value.equalsIgnoreCase( NEWLINE_TOKEN ) )
		{
			segmentationType_ = NEWLINE_TOKEN;
		}
		else if ( value.equalsIgnoreCase( CCSDS_PACKET_TOKEN ) )
		{
			segmentationType_ = CCSDS_PACKET_TOKEN;
		}
		else
		{
			success = false;
		}

		return ( success );
	}
	
	/**
	 * This method gets the segmentation type of this CFDP MIB Result message.
	 * 
	 * @return A String containing either "NEWLINE" or "CCSDSPKT"
	 */
	public String GetSegmentationType( )
	{
		return ( new String( segmentationType_ ) );
	}

	
	/**
	 * This method sets the disposition of incomplete file for this CFDP MIB Result message.
	 * Valid values are "DISCARD" and "RETAIN"
	 * 
	 * @param value
	 *            A String containing either "DISCARD" or "RETAIN"
	 * 
	 * @return true if the parameter value was valid and false otherwise
	 */
	public boolean SetDispositionOfIncompleteFile( String value )
	{
		boolean success = true;

		// Case-insensitive match; rejected values leave the previous disposition in place.
		if ( value.equalsIgnoreCase( DISCARD_TOKEN ) )
		{
			dispositionOfIncompleteFile_ = DISCARD_TOKEN;
		}
		else if ( value.equalsIgnoreCase( RETAIN_TOKEN ) )
		{
			dispositionOfIncompleteFile_ = RETAIN_TOKEN;
		}
		else
		{
			success = false;
		}

		return ( success );
	}
	
	/**
	 * This method gets the disposition of incomplete file of this CFDP MIB Result message.
	 * 
	 * @return A String containing either "DISCARD" or "RETAIN"
	 */
	public String GetDispositionOfIncompleteFile( )
	{
		return ( new String( dispositionOfIncompleteFile_ ) );
	}

	
	/**
	 * This method adds a fault handler to the CFDP MIB Result message,
	 * replacing any fault handler already set for the same fault.
	 * 
	 * @param faultHandler
	 *            The fault handler to add.
	 * 
	 * @return true if the fault handler has a handler set and was added and
	 *         false otherwise
	 */
	public boolean AddFaultHandler( CFDPFaultHandlerAssociation faultHandler )
	{
		boolean faultHandlerAdded = false;

		// An association with an empty handler is refused and nothing is stored.
		if ( faultHandler.GetHandler( ).length( ) > 0 )
		{
			// put replaces any association already held for the same fault.
			faultHandlers_.put( faultHandler.GetFault( ), faultHandler );
			faultHandlerAdded = true;
		}

		return ( faultHandlerAdded );
	}

	/**
	 * This method removes a fault handler from the CFDP MIB Result message.
	 * 
	 * @param faultHandler
	 *            The fault handler to remove.
	 * 
	 * @return true if there was a fault handler for the same fault and the
	 *         fault handler was removed and false otherwise
	 */
	public boolean RemoveFaultHandler( CFDPFaultHandlerAssociation faultHandler )
	{
		boolean faultHandlerRemoved = false;

		// Only the fault key of the argument is used; its handler need not match the stored one.
		if ( null != faultHandlers_.remove( faultHandler.GetFault( ) ) )
		{
			faultHandlerRemoved = true;
		}

		return ( faultHandlerRemoved );
	}

	/**
	 * This method gets a fault handler for the specified fault.
	 * 
	 * @param fault
	 *            The fault identifier to return the fault handler
	 * 
	 * @return The fault handler for the specified fault
	 */
	public CFDPFaultHandlerAssociation GetFaultHandler( String fault )
	{
		CFDPFaultHandlerAssociation faultHandler = null;

		// Returns null when no override exists for that fault. The lookup is case-sensitive.
		faultHandler = faultHandlers_.get( fault );

		return ( faultHandler );
	}

	/**
	 * This method gets the mapping of faults to fault handlers for the CFDP MIB Result
	 * message.
	 * 
	 * @return The mapping of faults to fault handlers
	 */
	public TreeMap<String, CFDPFaultHandlerAssociation> GetFaultHandlers( )
	{
		// This is the live map, not a copy: changes through it alter what both writers produce,
		// until the next init replaces the map.
		return ( faultHandlers_ );
	}

	/**
   * This method parses a CFDPMibResultMessage message contained in a String.
   * It is assumed that the String contains a CFDPMibResultMessage object
   * that was written out using the GetMessageContent( ) method. If this is
   * not the case, the CFDPMibResultMessage object may be in an unknown or
   * unusable state.
   *
   * @param message
   *             The String containing the CFDPMibResultMessage
   *             object to parse.
   */
  @Override
  public void InternalParse( String message )
  {
    // init runs before anything is read, so values and fault handlers from an earlier parse never
    // survive. Parameters absent from the string end up empty, which means unset.
    ParsingString stringToParse = new ParsingString( message );

    // Make sure the CFDPMibResultMessage is in a known state
    init( );

    // Running out of tokens, including a keyword with nothing after it, ends parsing through the
    // catch below. Everything set up to that point is kept.
    try
    {
      // Parse the message until we get to the end of the message
      while ( stringToParse.parsePosition < stringToParse.length( ) )
      {
        // Keywords match case-insensitively. A value the setter rejects is dropped without an
        // error, unlike Parse(CMDElement), which throws. A token that matches no keyword is
        // skipped, so the token after an unknown keyword is itself tried as a keyword.
        String tempToken = stringToParse.FormNextToken( );

        // Check for each CFDPMibResultMessage optional parameter
        // Destination Entity ID
        if ( tempToken.equalsIgnoreCase( DESTINATION_ENTITY_ID_TOKEN ) )
        {
          SetDestinationEntityId( stringToParse.FormNextToken( ) );
        }
        // Send EOF Sent
        if ( tempToken.equalsIgnoreCase( SEND_EOF_SENT_TOKEN ) )
        {
          SetSendEofSent( stringToParse.FormNextToken( ) );
        }
        // Send EOF Received
        if ( tempToken.equalsIgnoreCase( SEND_EOF_RECEIVED_TOKEN ) )
        {
          SetSendEofReceived( stringToParse.FormNextToken( ) );
        }
        // Send Segment Received
        else if ( tempToken.equalsIgnoreCase( SEND_SEGMENT_RECEIVED_TOKEN ) )
        {
          SetSendSegmentReceived( stringToParse.FormNextToken( ) );
        }
        // Return Segment Data
        else if ( tempToken.equalsIgnoreCase( RETURN_SEGMENT_DATA_TOKEN ) )
        {
          SetReturnSegmentData( stringToParse.FormNextToken( ) );
        }
        // Send Transmission Finished
        else if ( tempToken.equalsIgnoreCase( SEND_TRANSMISSION_FINISHED_TOKEN ) )
        {
          SetSendTransmissionFinished( stringToParse.FormNextToken( ) );
        }
        // Send Suspend Indication
        else if ( tempToken.equalsIgnoreCase( SEND_SUSPEND_TOKEN ) )
        {
          SetSendSuspend( stringToParse.FormNextToken( ) );
        }
        // Send Resume Indication
        else if ( tempToken.equalsIgnoreCase( SEND_RESUME_TOKEN ) )
        {
          SetSendResume( stringToParse.FormNextToken( ) );
        }
        // Fill to EOF
        else if ( tempToken.equalsIgnoreCase( FILL_TO_EOF_TOKEN ) )
        {
          SetFillToEof( stringToParse.FormNextToken( ) );
        }
        // CRC Required
        else if ( tempToken.equalsIgnoreCase( CRC_REQUIRED_TOKEN ) )
        {
          SetCrcRequired( stringToParse.FormNextToken( ) );
        }
        // Immediate Mode
        else if ( tempToken.equalsIgnoreCase( IMMEDIATE_MODE_TOKEN ) )
        {
          SetImmediateMode( stringToParse.FormNextToken( ) );
        }
        // Send by Reference
        else if ( tempToken.equalsIgnoreCase( SEND_BY_REFERENCE_TOKEN ) )
        {
          SetSendByReference( stringToParse.FormNextToken( ) );
        }
        // Receive by Reference
        else if ( tempToken.equalsIgnoreCase( RECEIVE_BY_REFERENCE_TOKEN ) )
        {
          SetReceiveByReference( stringToParse.FormNextToken( ) );
        }
        // Send Source History Timeout
        else if ( tempToken.equalsIgnoreCase( SEND_SOURCE_HISTORY_TIMEOUT_TOKEN ) )
        {
          SetSendSourceHistoryTimeout( stringToParse.FormNextToken( ) );
        }
        // Send Destination History Timeout
        else if ( tempToken.equalsIgnoreCase( SEND_DESTINATION_HISTORY_TIMEOUT_TOKEN ) )
        {
          SetSendDestinationHistoryTimeout( stringToParse.FormNextToken( ) );
        }
        // Send File Name
        else if ( tempToken.equalsIgnoreCase( SEND_FILE_NAME_TOKEN ) )
        {
          SetSendFileName( stringToParse.FormNextToken( ) );
        }
        // Ignore Destination Pathname
        else if ( tempToken.equalsIgnoreCase( IGNORE_DESTINATION_PATHNAME_TOKEN ) )
        {
          SetIgnoreDestinationPathname( stringToParse.FormNextToken( ) );
        }
        // Rename Output File
        else if ( tempToken.equalsIgnoreCase( RENAME_OUTPUT_FILE_TOKEN ) )
        {
          SetRenameOutputFile( stringToParse.FormNextToken( ) );
        }
        // Fill Byte
        else if ( tempToken.equalsIgnoreCase( FILL_BYTE_TOKEN ) )
        {
          // The fill byte is read with the same long check as the other integer parameters.
          SetFillByte( stringToParse.FormNextToken( ) );
        }
        // Maximum Segment Size
        else if ( tempToken.equalsIgnoreCase( MAX_SEGMENT_SIZE_TOKEN ) )
        {
          SetMaximumSegmentSize( stringToParse.FormNextToken( ) );
        }
        // Maximum File Size
        else if ( tempToken.equalsIgnoreCase( MAX_FILE_SIZE_TOKEN ) )
        {
          SetMaximumFileSize( stringToParse.FormNextToken( ) );
        }
        // Inactivity Timeout
        else if ( tempToken.equalsIgnoreCase( INACTIVITY_TIMEOUT_TOKEN ) )
        {
          SetInactivityTimeout( stringToParse.FormNextToken( ) );
        }
        // History Timeout
        else if ( tempToken.equalsIgnoreCase( HISTORY_TIMEOUT_TOKEN ) )
        {
          SetHistoryTimeout( stringToParse.FormNextToken( ) );
        }
        // KeepAlive Limit
        else if ( tempToken.equalsIgnoreCase( KEEP_ALIVE_LIMIT_TOKEN ) )
        {
            SetKeepAliveLimit( stringToParse.FormNextToken( ) );
        }
        // Ack Timer Expired Limit
        else if ( tempToken.equalsIgnoreCase( ACK_TIMER_EXPIRED_TOKEN ) )
        {
          SetAckTimerExpiredLimit( stringToParse.FormNextToken( ) );
        }
        // Nack Timer Expired Limit
        else if ( tempToken.equalsIgnoreCase( NACK_TIMER_EXPIRED_TOKEN ) )
        {
          SetNackTimerExpiredLimit( stringToParse.FormNextToken( ) );
        }
        // Ack Timer Constant
        else if ( tempToken.equalsIgnoreCase( ACK_TIMER_CONST_TOKEN ) )
        {
          SetAckTimerConst( stringToParse.FormNextToken( ) );
        }
        // Nack Timer Constant
        else if ( tempToken.equalsIgnoreCase( NACK_TIMER_CONST_TOKEN ) )
        {
          SetNackTimerConst( stringToParse.FormNextToken( ) );
        }
        // Check Timer Expired Limit
        else if ( tempToken.equalsIgnoreCase( CHECK_TIMER_EXPIRED_LIMIT_TOKEN ) )
        {
            SetCheckTimerExpiredLimit( stringToParse.FormNextToken( ) );
        }
        // Check Timer Constant
        else if ( tempToken.equalsIgnoreCase( CHECK_TIMER_CONST_TOKEN ) )
        {
          SetCheckTimerConst( stringToParse.FormNextToken( ) );
        }
        // Default Directory
        else if ( tempToken.equalsIgnoreCase( DEFAULT_DIRECTORY_TOKEN ) )
        {
          // The default directory takes a single token here, whatever the setter would accept.
          SetDefaultDirectory( stringToParse.FormNextToken( ) );
        }
        // Transmission Mode
        else if ( tempToken.equalsIgnoreCase( TRANSMISSION_MODE_TOKEN ) )
        {
          SetTransmissionMode( stringToParse.FormNextToken( ) );
        }
        // Segmentation Type
        else if ( tempToken.equalsIgnoreCase( SEGMENTATION_TYPE_TOKEN ) )
        {
          SetSegmentationType( stringToParse.FormNextToken( ) );
        }
        // Disposition of Incomplete File
        else if ( tempToken.equalsIgnoreCase( DISP_INCOMPLETE_FILE_TOKEN ) )
        {
          SetDispositionOfIncompleteFile( stringToParse.FormNextToken( ) );
        }
        // Fault Handler
        else if ( tempToken.equalsIgnoreCase( "FAULT" ) )
        {
          // Move back to start of fault handler
          stringToParse.parsePosition -= tempToken.length( );

          // The rewind above hands the FAULT token back, so this constructor reads the override
          // from its start. The loop then carries on from wherever the constructor leaves
          // parsePosition.
          CFDPFaultHandlerAssociation newAssociation = new CFDPFaultHandlerAssociation(
              stringToParse );

          // Unlike AddFaultHandler, which replaces, a repeated fault here keeps the first override
          // read. Overrides with an empty fault or an empty handler are dropped without notice.
          if ( ( newAssociation.GetFault( ).length( ) > 0 )
              && ( newAssociation.GetHandler( ).length( ) > 0 )
              && ( faultHandlers_.containsKey( newAssociation.GetFault( ) ) == false ) )
          {
            faultHandlers_.put( newAssociation.GetFault( ), newAssociation );
          }
        }
      }
    }
    catch ( NoSuchElementException e )
    {
      // If this is caught, its okay to just ignore it. It just means that it
      // has reached the end of the data to parse and the FormNextToken call had
      // thrown an exception.
    }
  }

	/**
	 * This method gets the content of this message in XML format. Only the
	 * parameters that have been set are written, followed by the fault
	 * handler overrides.
	 * 
	 * @return The CMD XML element representation of the message.
	 */
	@Override
	public CMDElement ToXMLElement( )
	{
		// The root element is CFDP_MESSAGE; Parse hands it to ParseCommonMessageElements and
		// expects MIB_RESULT inside.
		CMDElement xmlElement = new CMDElement( "CFDP_MESSAGE" );

		// If there is a message ID, then add it
		String messageId = super.GetMessageId( ).toString( );
		// The message ID is left out when it is empty or is "na" in any case; for example, "NA" is
		// omitted.
		if ( ( messageId != null ) && ( messageId.length( ) > 0 )
				&& ( messageId.equalsIgnoreCase( "na" ) == false ) )
		{
			CMDElement messageIdElement = new CMDElement( "MESSAGE_ID" );
			messageIdElement.setText( messageId );
			xmlElement.addContent( messageIdElement );
		}

		// If there is a CFDP server ID, then add it
		String cfdpServerId = super.GetCfdpServerId( ).toString( );
		// The server ID is left out under the same empty-or-"na" rule.
		if ( ( cfdpServerId != null ) && ( cfdpServerId.length( ) > 0 )
				&& ( cfdpServerId.equalsIgnoreCase( "na" ) == false ) )
		{
			CMDElement cfdpServerIdElement = new CMDElement( "CFDP_SERVER_ID" );
			cfdpServerIdElement.setText( cfdpServerId );
			xmlElement.addContent( cfdpServerIdElement );
		}

		// Create the MIB Result element
		CMDElement mibResultElement = new CMDElement( MIB_RESULT_ELEMENT_NAME );
		// The nesting is CFDP_MESSAGE, then MIB_RESULT, then one MIB_RECORD holding every
		// parameter. Parse walks exactly this layout and throws on other children of MIB_RESULT.
		xmlElement.addContent( mibResultElement );

		// Create the MIB Record element
		CMDElement mibRecordElement = new CMDElement( MIB_RECORD_ELEMENT_NAME );
		mibResultElement.addContent( mibRecordElement );
		
		// Add the destination entity ID element
		CMDElement destEntityIdElement = new CMDElement( DESTINATION_ENTITY_ID_ELEMENT_NAME );
		// Written unconditionally, so even an empty destination ID produces an element.
		destEntityIdElement.setText( destEntityId_ );
		mibRecordElement.addContent( destEntityIdElement );

		// Check if there are any MIB_BOOL values
		if ( ( sendEofSent_.length( ) > 0 ) || 
				( sendEofReceived_.length ( ) > 0 ) ||
				( sendSegmentReceived_.length ( ) > 0 ) ||
				( returnSegmentData_.length ( ) > 0 ) ||
				( sendTransmissionFinished_.length ( ) > 0 ) ||
				( sendSuspend_.length ( ) > 0 ) || ( sendResume_.length ( ) > 0 ) ||
				( fillToEof_.length ( ) > 0 ) || ( crcRequired_.length ( ) > 0 ) || 
				( immediateMode_.length ( ) > 0 ) || ( sendByReference_.length ( ) > 0 ) ||
				( receiveByReference_.length ( ) > 0 ) ||
				( sendSourceHistoryTimeout_.length ( ) > 0 ) ||
				( sendDestinationHistoryTimeout_.length ( ) > 0 ) ||
				( sendFileName_.length ( ) > 0 ) || ( ignoreDestinationPathname_.length ( ) > 0 ) ||
				( renameOutputFile_.length ( ) > 0 ) )
		{
			// MIB_BOOL element
			CMDElement mibBoolElement = new CMDElement( MIB_BOOL_ELEMENT_NAME );
			// Created only when at least one boolean is set, so no empty MIB_BOOL is written. A
			// new boolean needs adding to the condition above as well as getting its own block
			// below.
			mibRecordElement.addContent( mibBoolElement);
			
			// Send EOF Sent Element
			if ( sendEofSent_.length( ) > 0)
			{
				// Each record pairs a TYPE holding the token with a VALUE holding TRUE or FALSE.
				// Parse needs both non-empty before it applies the pair.
				CMDElement mibBoolTypeElement = new CMDElement( MIB_BOOL_TYPE_ELEMENT_NAME );
				mibBoolTypeElement.setText( SEND_EOF_SENT_TOKEN );
				CMDElement mibBoolValueElement = new CMDElement( MIB_BOOL_VALUE_ELEMENT_NAME );
				mibBoolValueElement.setText( sendEofSent_ );
				
				CMDElement mibBoolRecordElement = new CMDElement( MIB_BOOL_RECORD_ELEMENT_NAME );
				mibBoolRecordElement.addContent( mibBoolTypeElement );
				mibBoolRecordElement.addContent( mibBoolValueElement );
				
				mibBoolElement.addContent( mibBoolRecordElement );
			}
			// Send EOF Received
			if ( sendEofReceived_.length( ) > 0)
			{
				CMDElement mibBoolTypeElement = new CMDElement( MIB_BOOL_TYPE_ELEMENT_NAME );
				mibBoolTypeElement.setText( SEND_EOF_RECEIVED_TOKEN );
				CMDElement mibBoolValueElement = new CMDElement( MIB_BOOL_VALUE_ELEMENT_NAME );
				mibBoolValueElement.setText( sendEofReceived_ );
				
				CMDElement mibBoolRecordElement = new CMDElement( MIB_BOOL_RECORD_ELEMENT_NAME );
				mibBoolRecordElement.addContent( mibBoolTypeElement );
				mibBoolRecordElement.addContent( mibBoolValueElement );
				
				mibBoolElement.addContent( mibBoolRecordElement );
			}
			// Send Segment Received
			if ( sendSegmentReceived_.length( ) > 0)
			{
				CMDElement mibBoolTypeElement = new CMDElement( MIB_BOOL_TYPE_ELEMENT_NAME );
				mibBoolTypeElement.setText( SEND_SEGMENT_RECEIVED_TOKEN );
				CMDElement mibBoolValueElement = new CMDElement( MIB_BOOL_VALUE_ELEMENT_NAME );
				mibBoolValueElement.setText( sendSegmentReceived_ );
				
				CMDElement mibBoolRecordElement = new CMDElement( MIB_BOOL_RECORD_ELEMENT_NAME );
				mibBoolRecordElement.addContent( mibBoolTypeElement );
				mibBoolRecordElement.addContent( mibBoolValueElement );
				
				mibBoolElement.addContent( mibBoolRecordElement );
			}
			// Return Segment Data
			if ( returnSegmentData_.length( ) > 0)
			{
				CMDElement mibBoolTypeElement = new CMDElement( MIB_BOOL_TYPE_ELEMENT_NAME );
				mibBoolTypeElement.setText( RETURN_SEGMENT_DATA_TOKEN );
				CMDElement mibBoolValueElement = new CMDElement( MIB_BOOL_VALUE_ELEMENT_NAME );
				mibBoolValueElement.setText( returnSegmentData_ );
				
				CMDElement mibBoolRecordElement = new CMDElement( MIB_BOOL_RECORD_ELEMENT_NAME );
				mibBoolRecordElement.addContent( mibBoolTypeElement );
				mibBoolRecordElement.addContent( mibBoolValueElement );
				
				mibBoolElement.addContent( mibBoolRecordElement );
			}
			// Send Transmission Finished
			if ( sendTransmissionFinished_.length( ) > 0)
			{
				CMDElement mibBoolTypeElement = new CMDElement( MIB_BOOL_TYPE_ELEMENT_NAME );
				mibBoolTypeElement.setText( SEND_TRANSMISSION_FINISHED_TOKEN );
				CMDElement mibBoolValueElement = new CMDElement( MIB_BOOL_VALUE_ELEMENT_NAME );
				mibBoolValueElement.setText( sendTransmissionFinished_ );
				
				CMDElement mibBoolRecordElement = new CMDElement( MIB_BOOL_RECORD_ELEMENT_NAME );
				mibBoolRecordElement.addContent( mibBoolTypeElement );
				mibBoolRecordElement.addContent( mibBoolValueElement );
				
				mibBoolElement.addContent( mibBoolRecordElement );
			}
			// Send Suspend
			if ( sendSuspend_.length( ) > 0)
			{
				CMDElement mibBoolTypeElement = new CMDElement( MIB_BOOL_TYPE_ELEMENT_NAME );
				mibBoolTypeElement.setText( SEND_SUSPEND_TOKEN );
				CMDElement mibBoolValueElement = new CMDElement( MIB_BOOL_VALUE_ELEMENT_NAME );
				mibBoolValueElement.setText( sendSuspend_ );
				
				CMDElement mibBoolRecordElement = new CMDElement( MIB_BOOL_RECORD_ELEMENT_NAME );
				mibBoolRecordElement.addContent( mibBoolTypeElement );
				mibBoolRecordElement.addContent( mibBoolValueElement );
				
				mibBoolElement.addContent( mibBoolRecordElement );
			}
			// Send Resume
			if ( sendResume_.length( ) > 0)
			{
				CMDElement mibBoolTypeElement = new CMDElement( MIB_BOOL_TYPE_ELEMENT_NAME );
				mibBoolTypeElement.setText( SEND_RESUME_TOKEN );
				CMDElement mibBoolValueElement = new CMDElement( MIB_BOOL_VALUE_ELEMENT_NAME );
				mibBoolValueElement.setText( sendResume_ );
				
				CMDElement mibBoolRecordElement = new CMDElement( MIB_BOOL_RECORD_ELEMENT_NAME );
				mibBoolRecordElement.addContent( mibBoolTypeElement );
				mibBoolRecordElement.addContent( mibBoolValueElement );
				
				mibBoolElement.addContent( mibBoolRecordElement );
			}
			// Fill to End of File
			if ( fillToEof_.length( ) > 0)
			{
				CMDElement mibBoolTypeElement = new CMDElement( MIB_BOOL_TYPE_ELEMENT_NAME );
				mibBoolTypeElement.setText( FILL_TO_EOF_TOKEN );
				CMDElement mibBoolValueElement = new CMDElement( MIB_BOOL_VALUE_ELEMENT_NAME );
				mibBoolValueElement.setText( fillToEof_ );
				
				CMDElement mibBoolRecordElement = new CMDElement( MIB_BOOL_RECORD_ELEMENT_NAME );
				mibBoolRecordElement.addContent( mibBoolTypeElement );
				mibBoolRecordElement.addContent( mibBoolValueElement );
				
				mibBoolElement.addContent( mibBoolRecordElement );
			}
			// CRC Required
			if ( crcRequired_.length( ) > 0)
			{
				CMDElement mibBoolTypeElement = new CMDElement( MIB_BOOL_TYPE_ELEMENT_NAME );
				mibBoolTypeElement.setText( CRC_REQUIRED_TOKEN );
				CMDElement mibBoolValueElement = new CMDElement( MIB_BOOL_VALUE_ELEMENT_NAME );
				mibBoolValueElement.setText( crcRequired_ );
				
				CMDElement mibBoolRecordElement = new CMDElement( MIB_BOOL_RECORD_ELEMENT_NAME );
				mibBoolRecordElement.addContent( mibBoolTypeElement );
				mibBoolRecordElement.addContent( mibBoolValueElement );
				
				mibBoolElement.addContent( mibBoolRecordElement );
			}
			// Immediate Mode
			if ( immediateMode_.length( ) > 0)
			{
				CMDElement mibBoolTypeElement = new CMDElement( MIB_BOOL_TYPE_ELEMENT_NAME );
				mibBoolTypeElement.setText( IMMEDIATE_MODE_TOKEN );
				CMDElement mibBoolValueElement = new CMDElement( MIB_BOOL_VALUE_ELEMENT_NAME );
				mibBoolValueElement.setText( immediateMode_ );
				
				CMDElement mibBoolRecordElement = new CMDElement( MIB_BOOL_RECORD_ELEMENT_NAME );
				mibBoolRecordElement.addContent( mibBoolTypeElement );
				mibBoolRecordElement.addContent( mibBoolValueElement );
				
				mibBoolElement.addContent( mibBoolRecordElement );
			}
			// Send By Reference
			if ( sendByReference_.length( ) > 0)
			{
				CMDElement mibBoolTypeElement = new CMDElement( MIB_BOOL_TYPE_ELEMENT_NAME );
				mibBoolTypeElement.setText( SEND_BY_REFERENCE_TOKEN );
				CMDElement mibBoolValueElement = new CMDElement( MIB_BOOL_VALUE_ELEMENT_NAME );
				mibBoolValueElement.setText( sendByReference_ );
				
				CMDElement mibBoolRecordElement = new CMDElement( MIB_BOOL_RECORD_ELEMENT_NAME );
				mibBoolRecordElement.addContent( mibBoolTypeElement );
				mibBoolRecordElement.addContent( mibBoolValueElement );
				
				mibBoolElement.addContent( mibBoolRecordElement );
			}
			// Receive By Reference
			if ( receiveByReference_.length( ) > 0)
			{
				CMDElement mibBoolTypeElement = new CMDElement( MIB_BOOL_TYPE_ELEMENT_NAME );
				mibBoolTypeElement.setText( RECEIVE_BY_REFERENCE_TOKEN );
				CMDElement mibBoolValueElement = new CMDElement( MIB_BOOL_VALUE_ELEMENT_NAME );
				mibBoolValueElement.setText( receiveByReference_ );
				
				CMDElement mibBoolRecordElement = new CMDElement( MIB_BOOL_RECORD_ELEMENT_NAME );
				mibBoolRecordElement.addContent( mibBoolTypeElement );
				mibBoolRecordElement.addContent( mibBoolValueElement );
				
				mibBoolElement.addContent( mibBoolRecordElement );
			}
			// Send Source History Timeout
			if ( sendSourceHistoryTimeout_.length( ) > 0)
			{
				CMDElement mibBoolTypeElement = new CMDElement( MIB_BOOL_TYPE_ELEMENT_NAME );
				mibBoolTypeElement.setText( SEND_SOURCE_HISTORY_TIMEOUT_TOKEN );
				CMDElement mibBoolValueElement = new CMDElement( MIB_BOOL_VALUE_ELEMENT_NAME );
				mibBoolValueElement.setText( sendSourceHistoryTimeout_ );
				
				CMDElement mibBoolRecordElement = new CMDElement( MIB_BOOL_RECORD_ELEMENT_NAME );
				mibBoolRecordElement.addContent( mibBoolTypeElement );
				mibBoolRecordElement.addContent( mibBoolValueElement );
				
				mibBoolElement.addContent( mibBoolRecordElement );
			}
			// Send Destination History Timeout
			if ( sendDestinationHistoryTimeout_.length( ) > 0)
			{
				CMDElement mibBoolTypeElement = new CMDElement( MIB_BOOL_TYPE_ELEMENT_NAME );
				mibBoolTypeElement.setText( SEND_DESTINATION_HISTORY_TIMEOUT_TOKEN );
				CMDElement mibBoolValueElement = new CMDElement( MIB_BOOL_VALUE_ELEMENT_NAME );
				mibBoolValueElement.setText( sendDestinationHistoryTimeout_ );
				
				CMDElement mibBoolRecordElement = new CMDElement( MIB_BOOL_RECORD_ELEMENT_NAME );
				mibBoolRecordElement.addContent( mibBoolTypeElement );
				mibBoolRecordElement.addContent( mibBoolValueElement );
				
				mibBoolElement.addContent( mibBoolRecordElement );
			}
			// Send File Name
			if ( sendFileName_.length( ) > 0)
			{
				CMDElement mibBoolTypeElement = new CMDElement( MIB_BOOL_TYPE_ELEMENT_NAME );
				mibBoolTypeElement.setText( SEND_FILE_NAME_TOKEN );
				CMDElement mibBoolValueElement = new CMDElement( MIB_BOOL_VALUE_ELEMENT_NAME );
				mibBoolValueElement.setText( sendFileName_ );
				
				CMDElement mibBoolRecordElement = new CMDElement( MIB_BOOL_RECORD_ELEMENT_NAME );
				mibBoolRecordElement.addContent( mibBoolTypeElement );
				mibBoolRecordElement.addContent( mibBoolValueElement );
				
				mibBoolElement.addContent( mibBoolRecordElement );
			}
			// Ignore Destination Pathname
			if ( ignoreDestinationPathname_.length( ) > 0)
			{
				CMDElement mibBoolTypeElement = new CMDElement( MIB_BOOL_TYPE_ELEMENT_NAME );
				mibBoolTypeElement.setText( IGNORE_DESTINATION_PATHNAME_TOKEN );
				CMDElement mibBoolValueElement = new CMDElement( MIB_BOOL_VALUE_ELEMENT_NAME );
				mibBoolValueElement.setText( ignoreDestinationPathname_ );
				
				CMDElement mibBoolRecordElement = new CMDElement( MIB_BOOL_RECORD_ELEMENT_NAME );
				mibBoolRecordElement.addContent( mibBoolTypeElement );
				mibBoolRecordElement.addContent( mibBoolValueElement );
				
				mibBoolElement.addContent( mibBoolRecordElement );
			}
			// Rename Output File
			if ( renameOutputFile_.length( ) > 0)
			{
				CMDElement mibBoolTypeElement = new CMDElement( MIB_BOOL_TYPE_ELEMENT_NAME );
				mibBoolTypeElement.setText( RENAME_OUTPUT_FILE_TOKEN );
				CMDElement mibBoolValueElement = new CMDElement( MIB_BOOL_VALUE_ELEMENT_NAME );
				mibBoolValueElement.setText( renameOutputFile_ );
				
				CMDElement mibBoolRecordElement = new CMDElement( MIB_BOOL_RECORD_ELEMENT_NAME );
				mibBoolRecordElement.addContent( mibBoolTypeElement );
				mibBoolRecordElement.addContent( mibBoolValueElement );
				
				mibBoolElement.addContent( mibBoolRecordElement );
			}
		}
		
		
		// Check if there are any MIB_INT values
		if ( ( fillByte_.length( ) > 0 ) || 
				( maxSegmentSize_.length ( ) > 0 ) ||
				( maxFileSize_.length ( ) > 0 ) ||
				( inactivityTimeout_.length ( ) > 0 ) ||
				( historyTimeout_.length ( ) > 0 ) ||
				( keepAliveLimit_.length ( ) > 0 ) || ( ackTimerExpiredLimit_.length ( ) > 0 ) ||
				( nackTimerExpiredLimit_.length ( ) > 0 ) || ( ackTimerConst_.length ( ) > 0 ) || 
				( nackTimerConst_.length ( ) > 0 ) ||
				( checkTimerExpiredLimit_.length ( ) > 0 ) ||
				( checkTimerConst_.length ( ) > 0) )
		{
			// MIB_INT element
			CMDElement mibIntElement = new CMDElement( MIB_INT_ELEMENT_NAME );
			// Created only when at least one integer parameter is set. The condition above and the
			// blocks below must list the same fields.
			mibRecordElement.addContent( mibIntElement);
			
			// Fill Byte
			if ( fillByte_.length( ) > 0)
			{
				CMDElement mibIntTypeElement = new CMDElement( MIB_INT_TYPE_ELEMENT_NAME );
				// The type text is the token itself, and Parse matches it case-sensitively.
				mibIntTypeElement.setText( FILL_BYTE_TOKEN );
				CMDElement mibIntValueElement = new CMDElement( MIB_INT_VALUE_ELEMENT_NAME );
				mibIntValueElement.setText( fillByte_ );
				
				CMDElement mibIntRecordElement = new CMDElement( MIB_INT_RECORD_ELEMENT_NAME );
				mibIntRecordElement.addContent( mibIntTypeElement );
				mibIntRecordElement.addContent( mibIntValueElement );
				
				mibIntElement.addContent( mibIntRecordElement );
			}
			// Max Segment Size
			if ( maxSegmentSize_.length( ) > 0)
			{
				CMDElement mibIntTypeElement = new CMDElement( MIB_INT_TYPE_ELEMENT_NAME );
				mibIntTypeElement.setText( MAX_SEGMENT_SIZE_TOKEN );
				CMDElement mibIntValueElement = new CMDElement( MIB_INT_VALUE_ELEMENT_NAME );
				mibIntValueElement.setText( maxSegmentSize_ );
				
				CMDElement mibIntRecordElement = new CMDElement( MIB_INT_RECORD_ELEMENT_NAME );
				mibIntRecordElement.addContent( mibIntTypeElement );
				mibIntRecordElement.addContent( mibIntValueElement );
				
				mibIntElement.addContent( mibIntRecordElement );
			}
			// Max File Size
			if ( maxFileSize_.length( ) > 0)
			{
				CMDElement mibIntTypeElement = new CMDElement( MIB_INT_TYPE_ELEMENT_NAME );
				mibIntTypeElement.setText( MAX_FILE_SIZE_TOKEN );
				CMDElement mibIntValueElement = new CMDElement( MIB_INT_VALUE_ELEMENT_NAME );
				mibIntValueElement.setText( maxFileSize_ );
				
				CMDElement mibIntRecordElement = new CMDElement( MIB_INT_RECORD_ELEMENT_NAME );
				mibIntRecordElement.addContent( mibIntTypeElement );
				mibIntRecordElement.addContent( mibIntValueElement );
				
				mibIntElement.addContent( mibIntRecordElement );
			}
			// Inactivity Timeout
			if ( inactivityTimeout_.length( ) > 0)
			{
				CMDElement mibIntTypeElement = new CMDElement( MIB_INT_TYPE_ELEMENT_NAME );
				mibIntTypeElement.setText( INACTIVITY_TIMEOUT_TOKEN );
				CMDElement mibIntValueElement = new CMDElement( MIB_INT_VALUE_ELEMENT_NAME );
				mibIntValueElement.setText( inactivityTimeout_ );
				
				CMDElement mibIntRecordElement = new CMDElement( MIB_INT_RECORD_ELEMENT_NAME );
				mibIntRecordElement.addContent( mibIntTypeElement );
				mibIntRecordElement.addContent( mibIntValueElement );
				
				mibIntElement.addContent( mibIntRecordElement );
			}
			// History Timeout
			if ( historyTimeout_.length( ) > 0)
			{
				CMDElement mibIntTypeElement = new CMDElement( MIB_INT_TYPE_ELEMENT_NAME );
				mibIntTypeElement.setText( HISTORY_TIMEOUT_TOKEN );
				CMDElement mibIntValueElement = new CMDElement( MIB_INT_VALUE_ELEMENT_NAME );
				mibIntValueElement.setText( historyTimeout_ );
				
				CMDElement mibIntRecordElement = new CMDElement( MIB_INT_RECORD_ELEMENT_NAME );
				mibIntRecordElement.addContent( mibIntTypeElement );
				mibIntRecordElement.addContent( mibIntValueElement );
				
				mibIntElement.addContent( mibIntRecordElement );
			}
			// KeepAlive Limit
			if ( keepAliveLimit_.length( ) > 0)
			{
				CMDElement mibIntTypeElement = new CMDElement( MIB_INT_TYPE_ELEMENT_NAME );
				mibIntTypeElement.setText( KEEP_ALIVE_LIMIT_TOKEN );
				CMDElement mibIntValueElement = new CMDElement( MIB_INT_VALUE_ELEMENT_NAME );
				mibIntValueElement.setText( keepAliveLimit_ );
				
				CMDElement mibIntRecordElement = new CMDElement( MIB_INT_RECORD_ELEMENT_NAME );
				mibIntRecordElement.addContent( mibIntTypeElement );
				mibIntRecordElement.addContent( mibIntValueElement );
				
				mibIntElement.addContent( mibIntRecordElement );
			}
			// Ack Timer Expired Limit
			if ( ackTimerExpiredLimit_.length( ) > 0)
			{
				CMDElement mibIntTypeElement = new CMDElement( MIB_INT_TYPE_ELEMENT_NAME );
				mibIntTypeElement.setText( ACK_TIMER_EXPIRED_TOKEN );
				CMDElement mibIntValueElement = new CMDElement( MIB_INT_VALUE_ELEMENT_NAME );
				mibIntValueElement.setText( ackTimerExpiredLimit_ );
				
				CMDElement mibIntRecordElement = new CMDElement( MIB_INT_RECORD_ELEMENT_NAME );
				mibIntRecordElement.addContent( mibIntTypeElement );
				mibIntRecordElement.addContent( mibIntValueElement );
				
				mibIntElement.addContent( mibIntRecordElement );
			}
			// Nack Timer Expired Limit
			if ( nackTimerExpiredLimit_.length( ) > 0)
			{
				CMDElement mibIntTypeElement = new CMDElement( MIB_INT_TYPE_ELEMENT_NAME );
				mibIntTypeElement.setText( NACK_TIMER_EXPIRED_TOKEN );
				CMDElement mibIntValueElement = new CMDElement( MIB_INT_VALUE_ELEMENT_NAME );
				mibIntValueElement.setText( nackTimerExpiredLimit_ );
				
				CMDElement mibIntRecordElement = new CMDElement( MIB_INT_RECORD_ELEMENT_NAME );
				mibIntRecordElement.addContent( mibIntTypeElement );
				mibIntRecordElement.addContent( mibIntValueElement );
				
				mibIntElement.addContent( mibIntRecordElement );
			}
			// Ack Timer Constant
			if ( ackTimerConst_.length( ) > 0)
			{
				CMDElement mibIntTypeElement = new CMDElement( MIB_INT_TYPE_ELEMENT_NAME );
				mibIntTypeElement.setText( ACK_TIMER_CONST_TOKEN );
				CMDElement mibIntValueElement = new CMDElement( MIB_INT_VALUE_ELEMENT_NAME );
				mibIntValueElement.setText( ackTimerConst_ );
				
				CMDElement mibIntRecordElement = new CMDElement( MIB_INT_RECORD_ELEMENT_NAME );
				mibIntRecordElement.addContent( mibIntTypeElement );
				mibIntRecordElement.addContent( mibIntValueElement );
				
				mibIntElement.addContent( mibIntRecordElement );
			}
			// Nack Timer Constant
			if ( nackTimerConst_.length( ) > 0)
			{
				CMDElement mibIntTypeElement = new CMDElement( MIB_INT_TYPE_ELEMENT_NAME );
				mibIntTypeElement.setText( NACK_TIMER_CONST_TOKEN );
				CMDElement mibIntValueElement = new CMDElement( MIB_INT_VALUE_ELEMENT_NAME );
				mibIntValueElement.setText( nackTimerConst_ );
				
				CMDElement mibIntRecordElement = new CMDElement( MIB_INT_RECORD_ELEMENT_NAME );
				mibIntRecordElement.addContent( mibIntTypeElement );
				mibIntRecordElement.addContent( mibIntValueElement );
				
				mibIntElement.addContent( mibIntRecordElement );
			}
			// Check Timer Expired Limit
            if ( checkTimerExpiredLimit_.length( ) > 0)
            {
                CMDElement mibIntTypeElement = new CMDElement( MIB_INT_TYPE_ELEMENT_NAME );
                mibIntTypeElement.setText( CHECK_TIMER_EXPIRED_LIMIT_TOKEN );
                CMDElement mibIntValueElement = new CMDElement( MIB_INT_VALUE_ELEMENT_NAME );
                mibIntValueElement.setText( checkTimerExpiredLimit_ );
                
                CMDElement mibIntRecordElement = new CMDElement( MIB_INT_RECORD_ELEMENT_NAME );
                mibIntRecordElement.addContent( mibIntTypeElement );
                mibIntRecordElement.addContent( mibIntValueElement );
                
                mibIntElement.addContent( mibIntRecordElement );
            }
            // Check Timer Constant
            if ( checkTimerConst_.length( ) > 0)
            {
                CMDElement mibIntTypeElement = new CMDElement( MIB_INT_TYPE_ELEMENT_NAME );
                mibIntTypeElement.setText( CHECK_TIMER_CONST_TOKEN );
                CMDElement mibIntValueElement = new CMDElement( MIB_INT_VALUE_ELEMENT_NAME );
                mibIntValueElement.setText( checkTimerConst_ );
                
                CMDElement mibIntRecordElement = new CMDElement( MIB_INT_RECORD_ELEMENT_NAME );
                mibIntRecordElement.addContent( mibIntTypeElement );
                mibIntRecordElement.addContent( mibIntValueElement );
                
                mibIntElement.addContent( mibIntRecordElement );
            }
		}
		
		// Default Directory
		if ( defaultDirectory_.length( ) > 0 )
		{
			CMDElement defaultDirElement = new CMDElement( DEFAULT_DIR_ELEMENT_NAME );
			defaultDirElement.setText( defaultDirectory_ );
			// Single-value parameters sit directly under MIB_RECORD; Parse accepts each of them
			// only once.
			mibRecordElement.addContent( defaultDirElement );
		}
		
		// Transmission Mode
		if ( transmissionMode_.length( ) > 0 )
		{
			// Written under TRANSACTION_MODE; Parse reads the same name back into the transmission
			// mode.
			CMDElement xmitModeElement = new CMDElement( TRANSACTION_MODE_ELEMENT_NAME );
			xmitModeElement.setText( transmissionMode_ );
			mibRecordElement.addContent( xmitModeElement );
		}
		
		// Segmentation Type
		if ( segmentationType_.length( ) > 0 )
		{
			CMDElement segTypeElement = new CMDElement( SEGMENT_TYPE_ELEMENT_NAME );
			segTypeElement.setText( segmentationType_ );
			mibRecordElement.addContent( segTypeElement );
		}
		
		// Disposition of Incomplete File
		if ( dispositionOfIncompleteFile_.length( ) > 0 )
		{
			CMDElement dispTypeElement = new CMDElement( MIB_FILE_DISPOSITION_TYPE_ELEMENT_NAME );
			dispTypeElement.setText( dispositionOfIncompleteFile_ );
			mibRecordElement.addContent( dispTypeElement );
		}

		// Add fault handler overrides; the override element is only created if there is something to put in it
		Iterator<Map.Entry<String, CFDPFaultHandlerAssociation>> iter = faultHandlers_.entrySet( ).iterator( );
		// The inner loop drains the iterator, so this outer body runs at most once. Every
		// association goes into a single CFDP_FAULT_HANDLER_OVERRIDE, in the map's sorted fault
		// order. With an empty map, no override element is written at all.
		while ( iter.hasNext( ) )
		{
			CMDElement faultHandlerOvrElement = new CMDElement( CFDP_FAULT_HANDLER_OVERRIDE_ELEMENT_NAME );
			mibRecordElement.addContent( faultHandlerOvrElement );

			while ( iter.hasNext( ) )
			{
				Map.Entry<String, CFDPFaultHandlerAssociation> entry = (Map.Entry<String, CFDPFaultHandlerAssociation>) iter
						.next( );
				CFDPFaultHandlerAssociation messageFaultHandler = entry.getValue( );

				// Each association supplies its own element; Parse only reads children named
				// FAULT_RECORD.
				faultHandlerOvrElement.addContent( messageFaultHandler.ToXMLElement( ) );
			}
		} 
		return ( xmlElement );
	}

	/**
	 * This method parses a CMDElement representation of a
	 * CFDP MIB Result message. It is assumed that the
	 * CMDElement contains a CFDP MIB Result message that was written
	 * out using the ToXMLElement( ) method. If this is not the case, the
	 * CFDPMibResultMessage object may be in an unknown or unusable state.
	 * 
	 * @param xmlElement
	 *            The CMDElement object containing the
	 *            CFDP MIB Result message to parse.
	 * 
	 * @throws IllegalArgumentException
	 */
	@Override
	public void Parse( CMDElement xmlElement ) throws IllegalArgumentException
	{
		// Make sure the CFDPMibResultMessage is in a known state
		init( );

		StringBuffer parsedMessageId = new StringBuffer( );
		StringBuffer parsedCfdpServerId = new StringBuffer( );
		// The helper fills the two buffers and returns the element below the common wrapper, which
		// must be MIB_RESULT for any MIB parsing to happen.
		CMDElement parsedCFDPElement = CMDXMLParsingUtilities.ParseCommonMessageElements( xmlElement,
				parsedMessageId, null, parsedCfdpServerId );

		// If a the parsed message ID buffer has anything in it, set the message
		// ID
		if ( parsedMessageId.length( ) > 0 )
		{
			// An empty buffer leaves the message ID as init left it.
			setMessageId( parsedMessageId.toString( ) );
		}

		// If a the parsed CFDP server ID buffer has anything in it, set the
		// CFDP server ID
		if ( parsedCfdpServerId.length( ) > 0 )
		{
			SetCfdpServerId( parsedCfdpServerId.toString( ) );
		}

		// Any other inner element name skips all MIB parsing without an exception. The object then
		// keeps only its init state plus the message and server IDs set above.
		if ( parsedCFDPElement.getName( ).equals( CFDPMibResultMessage.MIB_RESULT_ELEMENT_NAME ) )
		{

			// Loop through the CMDELement list to parse the MIB_RESULT element
			List mibResultElementList = parsedCFDPElement.getChildren( );
			boolean parsedAnything = false;
			// The iterator is advanced in the body by next, never in the header.
			for ( Iterator listIter = mibResultElementList.iterator( ); listIter.hasNext( ); /* empty - do not advance here*/)
			{
				Object tempObj = listIter.next( );

				if ( tempObj instanceof CMDElement )
				{
					CMDElement tempElement = (CMDElement) tempObj;

					// Several MIB_RECORD elements are allowed, and each is read in turn into the
					// same fields. Any other child of MIB_RESULT throws.
					if ( tempElement.getName( ).equals( CFDPMibResultMessage.MIB_RECORD_ELEMENT_NAME ) )
					{
						// Loop through the children of this MIB RECORD
						List mibRecordList = tempElement.getChildren( );
						for ( Iterator recordListIter = mibRecordList.iterator( ); recordListIter.hasNext( ); /* empty*/)
						{
							Object mibRecordObj = recordListIter.next( );

							if ( mibRecordObj instanceof CMDElement )
							{
								CMDElement mibRecordElement = (CMDElement) mibRecordObj;

								// The destination ID has no duplicate guard, so a later
								// DESTINATION_ENTITY_ID overwrites an earlier one. It does not set
								// parsedAnything, so a record holding only a destination ID still
								// ends in the "unable to parse" exception.
								if ( mibRecordElement.getName( ).equals( CFDPMibResultMessage.DESTINATION_ENTITY_ID_ELEMENT_NAME ) )
								{
									SetDestinationEntityId( mibRecordElement.getText( ) );
								}
								else if ( mibRecordElement.getName( ).equals( CFDPMibResultMessage.MIB_BOOL_ELEMENT_NAME ) )
								{
									// Loop through the children of this MIB BOOL
									List mibBoolsList = mibRecordElement.getChildren( );
									for ( Iterator mibBoolsIter = mibBoolsList.iterator( ); mibBoolsIter.hasNext( ); /* empty*/)
									{
										Object mibBoolsObj = mibBoolsIter.next( );

										if ( mibBoolsObj instanceof CMDElement )
										{
											CMDElement mibBoolsElement = (CMDElement) mibBoolsObj;
                        
                                            if ( mibBoolsElement.getName( ).equals( CFDPMibResultMessage.MIB_BOOL_RECORD_ELEMENT_NAME ) )
                                            {
                                                List mibBoolRecordList = mibBoolsElement.getChildren( );
                                                // Type and value restart empty for every
                                                // MIB_BOOL_RECORD, so a pair never borrows a half
                                                // from a neighbouring record.
                                                String boolType = "";
                                                String boolValue = "";
                                                boolean failedParse = false;
                                                for ( Iterator mibBoolListIter = mibBoolRecordList.iterator( ); mibBoolListIter.hasNext( ); /* empty*/)
                                                {
                                                    Object mibBoolListObj = mibBoolListIter.next( );

                                                    if ( mibBoolListObj instanceof CMDElement )
                                                    {
                                                        CMDElement mibBoolListElement = (CMDElement) mibBoolListObj;

                                                        if ( mibBoolListElement.getName( ).equals(
                                                            CFDPMibResultMessage.MIB_BOOL_TYPE_ELEMENT_NAME ) )
                                                        {
                                                            boolType = mibBoolListElement.getText( );
                                                        }
                                                        else if ( mibBoolListElement.getName( ).equals( CFDPMibResultMessage.MIB_BOOL_VALUE_ELEMENT_NAME ) )
                                                        {
                                                          boolValue = mibBoolListElement.getText( );
                                                        }

                                                        // This test runs after every child, so TYPE and
                                                        // VALUE may come in either order and the pair is
                                                        // applied as soon as both are non-empty. Children
                                                        // with other names are ignored. A type that was
                                                        // already applied matches no branch on a later pass,
                                                        // so nothing is set twice.
                                                        if ( ( boolType.equals( "" ) == false ) && ( boolValue.equals( "" ) == false ) )
                                                        {
                                                            parsedAnything = true;
                                                            
                                                            // Each branch runs only while its field is still
                                                            // empty, so the first record of a type wins. Later
                                                            // records of the same type are skipped without
                                                            // error, even across several MIB_RECORD elements;
                                                            // for example, SENDEOFSENTIND TRUE followed by
                                                            // SENDEOFSENTIND FALSE leaves "TRUE". A type that
                                                            // matches no branch is ignored, but it has already
                                                            // set parsedAnything.
                                                            if ( ( boolType.equals( CFDPMibResultMessage.SEND_EOF_SENT_TOKEN ) ) && ( sendEofSent_.length( ) <= 0 ) )
                                                            {
                                                                // The type is compared case-sensitively against the
                                                                // token, but the value goes through the setter,
                                                                // which accepts any case. A type of "sendeofsentind"
                                                                // is ignored, while a value of "true" is stored as
                                                                // "TRUE". Any value other than TRUE or FALSE makes
                                                                // the whole Parse throw.
                                                                if ( SetSendEofSent( boolValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( boolType.equals( CFDPMibResultMessage.SEND_EOF_RECEIVED_TOKEN ) ) && ( sendEofReceived_.length( ) <= 0 ) )
                                                            {
                                                                if ( SetSendEofReceived( boolValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( boolType.equals( CFDPMibResultMessage.SEND_SEGMENT_RECEIVED_TOKEN ) ) && ( sendSegmentReceived_.length( ) <= 0 ) )
                                                            {
                                                                if ( SetSendSegmentReceived( boolValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( boolType.equals( CFDPMibResultMessage.RETURN_SEGMENT_DATA_TOKEN ) ) && ( returnSegmentData_.length( ) <= 0 ) )
                                                            {
                                                                if ( SetReturnSegmentData( boolValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( boolType.equals( CFDPMibResultMessage.SEND_SOURCE_HISTORY_TIMEOUT_TOKEN ) ) && ( sendSourceHistoryTimeout_.length( ) <= 0 ) )
                                                            {
                                                                if ( SetSendSourceHistoryTimeout( boolValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( boolType.equals( CFDPMibResultMessage.SEND_DESTINATION_HISTORY_TIMEOUT_TOKEN ) ) && ( sendDestinationHistoryTimeout_.length() <= 0 ) )
                                                            {
                                                                if ( SetSendDestinationHistoryTimeout( boolValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( boolType.equals( CFDPMibResultMessage.SEND_FILE_NAME_TOKEN ) ) && ( sendFileName_.length() <= 0 ) )
                                                            {
                                                                if ( SetSendFileName( boolValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( boolType.equals( CFDPMibResultMessage.IGNORE_DESTINATION_PATHNAME_TOKEN ) ) && ( ignoreDestinationPathname_.length() <= 0 ) )
                                                            {
                                                                if ( SetIgnoreDestinationPathname( boolValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( boolType.equals( CFDPMibResultMessage.RENAME_OUTPUT_FILE_TOKEN ) ) && ( renameOutputFile_.length() <= 0 ) )
                                                            {
                                                                if ( SetRenameOutputFile( boolValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( boolType.equals( CFDPMibResultMessage.SEND_TRANSMISSION_FINISHED_TOKEN ) ) && ( sendTransmissionFinished_.length() <= 0 ) )
                                                            {
                                                                if ( SetSendTransmissionFinished( boolValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( boolType.equals( CFDPMibResultMessage.SEND_SUSPEND_TOKEN ) ) && ( sendSuspend_.length( ) <= 0 ) )
                                                            {
                                                                if ( SetSendSuspend( boolValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( boolType.equals( CFDPMibResultMessage.SEND_RESUME_TOKEN ) ) && ( sendResume_.length() <= 0 ) )
                                                            {
                                                                if ( SetSendResume( boolValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( boolType.equals( CFDPMibResultMessage.FILL_TO_EOF_TOKEN ) ) && ( fillToEof_.length( ) <= 0 ) )
                                                            {
                                                                if ( SetFillToEof( boolValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( boolType.equals( CFDPMibResultMessage.CRC_REQUIRED_TOKEN ) ) && ( crcRequired_.length( ) <= 0 ) )
                                                            {
                                                                if ( SetCrcRequired( boolValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( boolType.equals( CFDPMibResultMessage.IMMEDIATE_MODE_TOKEN ) ) && ( immediateMode_.length() <= 0 ) )
                                                            {
                                                                if ( SetImmediateMode( boolValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( boolType.equals( CFDPMibResultMessage.SEND_BY_REFERENCE_TOKEN ) ) && ( sendByReference_.length() <= 0 ) )
                                                            {
                                                                if ( SetSendByReference( boolValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( boolType.equals( CFDPMibResultMessage.RECEIVE_BY_REFERENCE_TOKEN ) ) && ( receiveByReference_.length() <= 0 ) )
                                                            {
                                                                if ( SetReceiveByReference( boolValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                        
                                                        
                                                            // One bad value aborts the whole Parse; fields set
                                                            // before it keep their values and the exception
                                                            // leaves the object half-filled.
                                                            if ( failedParse == true )
                                                            {
                                                                throw new IllegalArgumentException( "CFDPMibResultMessage.Parse(CMDElement) element does not contain valid data. MIB Bool type: " + boolType + ", MIB Bool value: " + boolValue );
                                                            }
                                                        }
                                                    }
                                                }
                                            }
										}
									}
								}
								else if ( mibRecordElement.getName( ).equals( CFDPMibResultMessage.MIB_INT_ELEMENT_NAME ) )
								{
									// Loop through the children of this MIB INT
									List mibIntsList = mibRecordElement.getChildren( );
									for ( Iterator mibIntsIter = mibIntsList.iterator( ); mibIntsIter.hasNext( ); /* empty*/)
									{
										Object mibIntsObj = mibIntsIter.next( );

										if ( mibIntsObj instanceof CMDElement )
										{
											CMDElement mibIntsElement = (CMDElement) mibIntsObj;
                
                                            if ( mibIntsElement.getName( ).equals( CFDPMibResultMessage.MIB_INT_RECORD_ELEMENT_NAME ) )
                                            {
                                                List mibIntRecordList = mibIntsElement.getChildren( );
                                                // Reset per MIB_INT_RECORD, as for the boolean
                                                // records.
                                                String intType = "";
                                                String intValue = "";
                                                boolean failedParse = false;
                                                for ( Iterator mibIntListIter = mibIntRecordList.iterator( ); mibIntListIter.hasNext( ); /* empty*/)
                                                {
                                                    Object mibIntListObj = mibIntListIter.next( );

                                                    if ( mibIntListObj instanceof CMDElement )
                                                    {
                                                        CMDElement mibIntListElement = (CMDElement) mibIntListObj;

                                                        if ( mibIntListElement.getName( ).equals(
                                                            CFDPMibResultMessage.MIB_INT_TYPE_ELEMENT_NAME ) )
                                                        {
                                                            intType = mibIntListElement.getText( );
                                                        }
                                                        else if ( mibIntListElement.getName( ).equals(
                                                            CFDPMibResultMessage.MIB_INT_VALUE_ELEMENT_NAME ) )
                                                        {
                                                            intValue = mibIntListElement.getText( );
                                                        }

                                                        // Same either-order pairing as the boolean records;
                                                        // children with other names are ignored.
                                                        if ( ( intType.equals( "" ) == false ) && ( intValue.equals( "" ) == false ) )
                                                        {
                                                            parsedAnything = true;
                                                            
                                                            // First record of each integer type wins; later
                                                            // duplicates are skipped without error.
                                                            if ( ( intType.equals( CFDPMibResultMessage.FILL_BYTE_TOKEN ) ) && ( fillByte_.length( ) <= 0 ) )
                                                            {
                                                                // The type must match the token exactly, while the
                                                                // value must parse as a long; "abc" or "1.5" makes
                                                                // Parse throw.
                                                                if ( SetFillByte( intValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( intType.equals( CFDPMibResultMessage.MAX_SEGMENT_SIZE_TOKEN ) ) && ( maxSegmentSize_.length( ) <= 0 ) )
                                                            {
                                                                if ( SetMaximumSegmentSize( intValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( intType.equals( CFDPMibResultMessage.MAX_FILE_SIZE_TOKEN ) ) && ( maxFileSize_.length( ) <= 0 ) )
                                                            {
                                                                if ( SetMaximumFileSize( intValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( intType.equals( CFDPMibResultMessage.INACTIVITY_TIMEOUT_TOKEN ) ) && ( inactivityTimeout_.length( ) <= 0 ) )
                                                            {
                                                                if ( SetInactivityTimeout( intValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( intType.equals( CFDPMibResultMessage.HISTORY_TIMEOUT_TOKEN ) ) && ( historyTimeout_.length( ) <= 0 ) )
                                                            {
                                                                if ( SetHistoryTimeout( intValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( intType.equals( CFDPMibResultMessage.KEEP_ALIVE_LIMIT_TOKEN ) ) && ( keepAliveLimit_.length() <= 0 ) )
                                                            {
                                                                if ( SetKeepAliveLimit( intValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( intType.equals( CFDPMibResultMessage.ACK_TIMER_EXPIRED_TOKEN ) ) && ( ackTimerExpiredLimit_.length() <= 0 ) )
                                                            {
                                                                if ( SetAckTimerExpiredLimit( intValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( intType.equals( CFDPMibResultMessage.NACK_TIMER_EXPIRED_TOKEN ) ) && ( nackTimerExpiredLimit_.length() <= 0 ) )
                                                            {
                                                                if ( SetNackTimerExpiredLimit( intValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( intType.equals( CFDPMibResultMessage.ACK_TIMER_CONST_TOKEN ) ) && ( ackTimerConst_.length() <= 0 ) )
                                                            {
                                                                if ( SetAckTimerConst( intValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( intType.equals( CFDPMibResultMessage.NACK_TIMER_CONST_TOKEN ) ) && ( nackTimerConst_.length() <= 0 ) )
                                                            {
                                                                if ( SetNackTimerConst( intValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( intType.equals( CFDPMibResultMessage.CHECK_TIMER_EXPIRED_LIMIT_TOKEN ) ) && ( checkTimerExpiredLimit_.length() <= 0 ) )
                                                            {
                                                                if ( SetCheckTimerExpiredLimit( intValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                            else if ( ( intType.equals( CFDPMibResultMessage.CHECK_TIMER_CONST_TOKEN ) ) && ( checkTimerConst_.length() <= 0 ) )
                                                            {
                                                                if ( SetCheckTimerConst( intValue ) == false )
                                                                {
                                                                    failedParse = true;
                                                                }
                                                            }
                                                        
                                                        
                                                            if ( failedParse == true )
                                                            {
                                                                // The message carries both the type and the value
                                                                // that failed.
                                                                throw new IllegalArgumentException( "CFDPMibResultMessage.Parse(CMDElement) element does not contain valid data. MIB Int type: " + intType + ", MIB Int value: " + intValue );
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                              
										}
									}
								}
								else if ( mibRecordElement.getName( ).equals( CFDPMibResultMessage.DEFAULT_DIR_ELEMENT_NAME )
										&& ( defaultDirectory_.length() <= 0 ) )
								{
									  parsedAnything = true;
									  // The condition above only admits a DEFAULT_DIR while the
									  // field is still empty. A second DEFAULT_DIR in the same or
									  // a later MIB_RECORD fails that test, reaches the final else
									  // and throws as a duplicate. An element with empty text
									  // stores "", which still counts as unset, so another
									  // DEFAULT_DIR after it is accepted.
									  if ( SetDefaultDirectory( mibRecordElement.getText( ) ) == false )
									  {
									    // If we failed to parse something, then throw an exception
									    throw new IllegalArgumentException(
									        "CFDPMibResultMessage.Parse (CMDElement) element does not contain valid data. '"
									            + mibRecordElement.getName( ) + "' with value '"
									            + mibRecordElement.getText( ) + "'" );
									  }
								}
								else if ( mibRecordElement.getName( ).equals( CFDPMibResultMessage.TRANSACTION_MODE_ELEMENT_NAME )
										&& ( transmissionMode_.length() <= 0 ) )
								{
									    parsedAnything = true;
                        // Only RELIABLE or UNRELIABLE in any case pass; any other text throws.
                        if ( SetTransmissionMode( mibRecordElement.getText( ) ) == false )
                        {
                          // If we failed to parse something, then throw an exception
                          throw new IllegalArgumentException(
                              "CFDPMibResultMessage.Parse (CMDElement) element does not contain valid data. '"
                                  + mibRecordElement.getName( ) + "' with value '"
                                  + mibRecordElement.getText( ) + "'" );
                        }
								}
								else if ( mibRecordElement.getName( ).equals( CFDPMibResultMessage.CFDP_FAULT_HANDLER_OVERRIDE_ELEMENT_NAME ) )
								{
									// For each fault record in the CFDP_FAULT_HANDLER_OVERRIDE element, parse into a new CFDPFaultHandlerAssociation object
								    parsedAnything = true;
								    // Setting parsedAnything before looking at the children means
								    // even an empty override element counts as parsed content.
								    List faultRecordList = mibRecordElement.getChildren( );
								    for ( Iterator faultRecordIter = faultRecordList.iterator( ); faultRecordIter.hasNext( ); /*empty*/)
						            {
							            Object faultRecordObj = faultRecordIter.next( );

							            if ( faultRecordObj instanceof CMDElement )
							            {
								            CMDElement faultRecordElem = (CMDElement) faultRecordObj;
								            
							                // Other children of the override element are ignored
							                // without error.
							                if ( faultRecordElem.getName( ).equals( "FAULT_RECORD" ) == true )
							                {
                                            CFDPFaultHandlerAssociation newFaultAss = new CFDPFaultHandlerAssociation( faultRecordElem );

                                            // Same rule as the string parser: the first override
                                            // for a fault wins, and overrides missing a fault or a
                                            // handler are dropped. Several
                                            // CFDP_FAULT_HANDLER_OVERRIDE elements are allowed and
                                            // their records merge into one map.
                                            if ( ( newFaultAss.GetFault( ).length( ) > 0 ) && ( newFaultAss.GetHandler( ).length( ) > 0 ) && (  faultHandlers_.containsKey( newFaultAss.GetFault( ) ) == false ) )
                                            {
                                                faultHandlers_.put( newFaultAss.GetFault( ), newFaultAss );
                                            }
	                                        }
							            }
						            }
							    }
								else if ( mibRecordElement.getName( ).equals( CFDPMibResultMessage.SEGMENT_TYPE_ELEMENT_NAME )
										&& ( segmentationType_.length() <= 0 ) )
								{
									    parsedAnything = true;
                // Only NEWLINE or CCSDSPKT in any case pass; any other text throws.
                if ( SetSegmentationType( mibRecordElement.getText( ) ) == false )
                {
                  // If we failed to parse something, then throw an exception
                  throw new IllegalArgumentException(
                      "CFDPMibResultMessage.Parse (CMDElement) element does not contain valid data. '"
                          + mibRecordElement.getName( ) + "' with value '"
                          + mibRecordElement.getText( ) + "'" );
                }
								}
								else if ( mibRecordElement.getName( ).equals( CFDPMibResultMessage.MIB_FILE_DISPOSITION_TYPE_ELEMENT_NAME )
										&& ( dispositionOfIncompleteFile_.length() <= 0 ) )
								{
									    parsedAnything = true;
                // Only DISCARD or RETAIN in any case pass; any other text throws.
                if ( SetDispositionOfIncompleteFile( mibRecordElement.getText( ) ) == false )
                {
                  // If we failed to parse something, then throw an exception
                  throw new IllegalArgumentException(
                      "CFDPMibResultMessage.Parse (CMDElement) element does not contain valid data. '"
                          + mibRecordElement.getName( ) + "' with value '"
                          + mibRecordElement.getText( ) + "'" );
                }
								}
								else
								{
									// Reached by unknown names and by a second DEFAULT_DIR,
									// TRANSACTION_MODE, SEGMENT_TYPE or MIB_FILE_DISPOSITION_TYPE,
									// because their guards fail once the field is set.
									throw new IllegalArgumentException(
											"CFDPMibResultMessage.Parse(CMDElement) element contains bad element name or duplicate element "
													+ mibRecordElement.getName( ) );
								}
							}
						}
					}
					else
					{
						// Children of MIB_RESULT other than MIB_RECORD are rejected outright.
						throw new IllegalArgumentException(
								"CFDPMibResultMessage.Parse(CMDElement) element contains bad element name or duplicate element "
										+ tempElement.getName( ) );
					}
				}
			}

			// If the Result element did not have any CFDP MIB parameters in it,
			// then throw an exception
			if ( parsedAnything == false )
			{
				// Reached only when the inner element was MIB_RESULT. Applied MIB_BOOL or MIB_INT
				// pairs, the single-value elements and fault overrides set parsedAnything, even an
				// empty override element; a MIB_RESULT with no MIB_RECORD, or with records holding
				// only a destination ID, throws here.
				throw new IllegalArgumentException(
						"CFDPMibResultMessage.Parse(CMDElement) element does not contain valid data - unable to parse." );
			}
		}
	}

	/**
	 * This method initializes the CFDPMibResultMessage object to a known state.
	 */
	private void init( )
	{
		  // Every parse and the default constructor come through here. Empty strings mark "not
		  // set"; both writers skip empty fields and the XML parser only fills empty ones. Fields
		  // are never null after this call.
		  setMessageType(MIB_RESULT_TOKEN);
		  destEntityId_						= new String();
		  // A fresh map is made rather than the old one cleared. A map a caller got from
		  // GetFaultHandlers is detached and no longer affects this message. TreeMap keeps faults
		  // in case-sensitive String order, which fixes the output order of both writers.
		  faultHandlers_ 							= new TreeMap<String,CFDPFaultHandlerAssociation>( );
		  sendEofSent_ 						= new String();
		  sendEofReceived_ 					= new String();
		  sendSegmentReceived_ 				= new String();
		  returnSegmentData_					= new String();
		  sendTransmissionFinished_ 		= new String();
		  sendSuspend_						= new String();
		  sendResume_							= new String();
		  fillToEof_ 							= new String();
		  crcRequired_ 						= new String();
		  immediateMode_ 						= new String();
		  sendByReference_ 					= new String();
		  receiveByReference_ 				= new String();
		  sendSourceHistoryTimeout_ 			= new String();
		  sendDestinationHistoryTimeout_ 		= new String();
		  sendFileName_ 						= new String();
		  ignoreDestinationPathname_ 			= new String();
		  renameOutputFile_ 					= new String();
		  fillByte_							= new String();
		  maxSegmentSize_						= new String();
		  maxFileSize_						= new String();
		  inactivityTimeout_					= new String();
		  historyTimeout_						= new String();
		  keepAliveLimit_						= new String();
		  ackTimerExpiredLimit_				= new String();
		  nackTimerExpiredLimit_				= new String();
		  ackTimerConst_						= new String();
		  nackTimerConst_						= new String();
		  checkTimerExpiredLimit_             = new String();
		  checkTimerConst_                    = new String();
		  defaultDirectory_					= new String();
		  transmissionMode_ 					= new String();
		  segmentationType_					= new String();
		  dispositionOfIncompleteFile_		= new String();
	}
}
