package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * <P>A message that carries a status type and status value, plus an optional DSS id, file names, host name and diagnostic.</P>
 *
 */
public class StatusMessage extends AMMOSInterprocessMessage implements ICMDXMLMessage {

	//***********************************************
	// Constants used in Parsing and Formatting text
	//***********************************************
	public static final String STATUS_TOKEN            = "STATUS";
	public static final String CONNECTION_STATUS_TOKEN = "CONN";
	public static final String DSS_ID_TOKEN            = "DSS_ID";
	public static final String RADIATION_STATUS_TOKEN  = "RADN";
	public static final String PMD_STATUS_TOKEN        = "PMD";
	public static final String PRODUCTION_STATUS_TOKEN = "PRODUCTION";
	public static final String RADN_ENDTIME_STATUS_TOKEN = "RADN_ENDTIME";
	public static final String RADIATION_TYPE_STATUS_TOKEN = "RADTYPE";
	public static final String RADIATION_DELAY_STATUS_TOKEN = "RADDELAY";
    public static final String SCMF_STATUS_TOKEN       = "SCMF";
    public static final String CLTU_STATUS_TOKEN       = "CLTU";
	public static final String BROADCAST_STATUS_TOKEN  = "BROADCAST";
	public static final String CFDP_STATUS_TOKEN       = "CFDP";
	public static final String CFDP_CONNECTION_STATUS_TOKEN       = "CFDPCONN";
	public static final String CFDP_TRANSACTION_STATUS_TOKEN       = "TRANSACTIONSTATUS";
	public static final String LINK_STATUS_TOKEN      = "LINK";
	public static final String FILE_STATUS_TOKEN = "FILE";
	public static final String RADSCMF_FILE_STATUS_TOKEN = "RADSCMF";
	public static final String ALARM_STATUS_TOKEN = "ALARM";

	public static final String CONNECTED_STATUS_TOKEN               = "CONNECTED";
	public static final String CONNECTING_STATUS_TOKEN              = "CONNECTING";
	public static final String PENDING_STATUS_TOKEN                 = "PENDING";
	public static final String DISCONNECTED_STATUS_TOKEN            = "DISCONNECTED";
	public static final String DISCONNECTING_STATUS_TOKEN        = "DISCONNECTING";
	public static final String TERMINATING_STATUS_TOKEN        = "TERMINATING";
	public static final String CONNECTION_FAILED_STATUS_TOKEN    = "CONN_FAILED";
	public static final String DISCONNECTION_FAILED_STATUS_TOKEN = "DISCONN_FAILED";
	public static final String EXPIRED_STATUS_TOKEN        = "EXPIRED";
	public static final String FLUSH_STATUS_TOKEN        = "FLUSH";
	public static final String LOST_STATUS_TOKEN        = "LOST";

	public static final String ACTIVE_STATUS_TOKEN                 = "ACTIVE";
	public static final String INACTIVE_STATUS_TOKEN               = "INACTIVE";
	public static final String ABORTED_STATUS_TOKEN               = "ABORTED";
	public static final String TRANSFERRED_STATUS_TOKEN                         = "TRANSFERRED";
	public static final String ACTIVE_FAILED_STATUS_TOKEN       = "ACTIVE_FAILED";
	public static final String INACTIVE_FAILED_STATUS_TOKEN     = "INACTIVE_FAILED";
	public static final String FINISHED_STATUS_TOKEN     = "FINISHED";
	public static final String ABANDONED_STATUS_TOKEN     = "ABANDONED";
	public static final String CANCELLED_STATUS_TOKEN     = "CANCELLED";
	public static final String ABORT_FAILED_STATUS_TOKEN     = "ABORT_FAILED";

	public static final String VALID_STATUS_TOKEN     = "VALID";
	public static final String INVALID_STATUS_TOKEN     = "INVALID";

	public static final String UP_STATUS_TOKEN                 = "UP";
	public static final String DOWN_STATUS_TOKEN               = "DOWN";

	public static final String CONFIGURE_STATUS_TOKEN                 = "CONFIGURED";
	public static final String OPERATIONAL_STATUS_TOKEN               = "OPERATIONAL";
	public static final String HALTED_STATUS_TOKEN                  = "HALTED";
	public static final String INTERRUPTED_STATUS_TOKEN                = "INTERRUPTED";

	public static final String ON_STATUS_TOKEN    = "ON";
	public static final String OFF_STATUS_TOKEN   = "OFF";

	public static final String HOST_TOKEN   = "HOST";

	public static final String FAILED_STATUS_TOKEN = "FAILED";
	public static final String COMPLETE_STATUS_TOKEN = "COMPLETE";
	public static final String PARTIAL_STATUS_TOKEN = "PARTIAL";
	public static final String RETRY_STATUS_TOKEN = "RETRY";

	public static final String DIAGNOSTIC_TOKEN = "DIAGNOSTIC";


	//**************************************************
	// Element Name Constants used in Formatting as XML
	//**************************************************
	public static final String STATUS_ELEMENT_NAME = "STATUS"; //the parent element name of the status element
	public static final String STATUS_TYPE_AND_STATUS_VALUE_ELEMENT_NAME = "STATUS_TYPE_AND_STATUS_VALUE";
	public static final String HOST_NAME_AND_DIAGNOSTIC_ELEMENT_NAME = "HOST_NAME_AND_DIAGNOSTIC";
	public static final String CONNECTION_STATUS_ELEMENT_NAME = "CONNECTION_STATUS";
	public static final String DSS_ID_ELEMENT_NAME = "DSS_ID";
	public static final String RADIATION_TYPE_STATUS_ELEMENT_NAME = "RADIATION_TYPE_STATUS";
	public static final String RADIATION_DELAY_STATUS_ELEMENT_NAME = "RADIATION_DELAY_STATUS";
	public static final String BROADCAST_STATUS_ELEMENT_NAME = "BROADCAST_STATUS";
	public static final String LINK_STATUS_ELEMENT_NAME = "LINK_STATUS";
	public static final String CFDP_TRANSACTION_STATUS_ELEMENT_NAME = "CFDP_TRANSACTION_STATUS";
	public static final String PMD_STATUS_ELEMENT_NAME = "PMD_STATUS";
	public static final String PRODUCTION_STATUS_ELEMENT_NAME= "PRODUCTION_STATUS";
	public static final String RADIATION_END_TIME_ELEMENT_NAME= "RADIATION_END_TIME";
	public static final String FILE_NAME_ELEMENT_NAME= "FILE_NAME";
	public static final String ALARM_STATUS_ELEMENT_NAME= "ALARM_STATUS";

	public static final String CFDP_CONNECTION_STATUS_ELEMENT_NAME         = "CFDP_CONNECTION_STATUS";

	public static final String RADIATION_STATUS_RECORD_ELEMENT_NAME = "RADIATION_STATUS_RECORD";
	public static final String RADIATION_END_TIME_RECORD_ELEMENT_NAME = "RADIATION_END_TIME_RECORD";
	public static final String RADIATION_STATUS_ELEMENT_NAME = "RADIATION_STATUS";
	public static final String FILE_NAME_RECORD_ELEMENT_NAME = "FILE_NAME_RECORD";
	public static final String RAD_SCMF_FILE_NAME_ELEMENT_NAME = "RAD_SCMF_FILE_NAME";
	public static final String HOST_NAME_ELEMENT_NAME = "HOST_NAME";
	public static final String DIAGNOSTIC_ELEMENT_NAME = "DIAGNOSTIC";

	//*************
	// attributes
	//*************
	private String statusType_;
	private String status_;
	private String dssId_;
	private String protocolAbortFlush_;
	private String file_;
	private String radScmfFile_;
	private String hostName_;
	private String diagnostic_;

	//***************
	// constructors
	//***************
	/**
	 * <P>constructs an empty StatusMessage.</P>
	 */
	public StatusMessage () {
		super();
		// init() must run before any parsing. Parsing only overwrites the fields it finds, and
		// GetMessageContent calls methods on every field.
		init();
	} // end of StatusMessage()

	/**
	 * <P>constructs a StatusMessage object given a String representation of the DSS status message.</P>
	 *
	 * @param strMessage
	 *
	 * @see #StatusMessage(CMDElement)
	 */
	public StatusMessage (String strMessage) {

		super();
		init();
		// Runs after init(), so fields that are absent from the text keep their defaults.
		this.Parse(strMessage);

	} // end of StatusMessage(strMessage)

	/**
	 * <P>constructs a StatusMessage object given a CMDElement representation of the DSS status message.</P>
	 *
	 * @param element the CMDElement XML representation of the DSS status message.
	 *
	 * @exception IllegalArgumentException is thrown if the message element isn't a status element or holds no valid status data.
	 *
	 * @see #StatusMessage(String)
	 */
	public StatusMessage (CMDElement element) throws IllegalArgumentException {

		super();
		// Parse(CMDElement) calls init() itself, so no separate init() call is needed here.
		Parse(element);

	} // end of StatusMessage(CMDElement element)

	//****************************************************************************************************************************************
	// GetMessageContent() - this is an override of AMMOSInterprocessMessage.GetMessageContent()
    //****************************************************************************************************************************************
	/**
	 * <P>creates a single-line string version of the message.</P>
	 *
	 * <P>The status type and status value are always written after the common message content.<BR>
	 *    A connection status (StatusMessage.CONNECTION_STATUS_TOKEN) adds the DSS_ID and FLUSH values when they are set.<BR>
	 *    A radiation end time status (StatusMessage.RADN_ENDTIME_STATUS_TOKEN) adds the file name.<BR>
	 *    A CFDP connection status (StatusMessage.CFDP_CONNECTION_STATUS_TOKEN) adds the host name.<BR>
	 *    A radiation status (StatusMessage.RADIATION_STATUS_TOKEN) with a value of
	 *    StatusMessage.COMPLETE_STATUS_TOKEN, StatusMessage.TRANSFERRED_STATUS_TOKEN, StatusMessage.FAILED_STATUS_TOKEN,
	 *    StatusMessage.EXPIRED_STATUS_TOKEN or StatusMessage.PARTIAL_STATUS_TOKEN adds the file and RADSCMF file names when they are set.<BR>
	 *    A diagnostic, when set, is appended in double quotes.</P>
	 *
	 * @return a String with the properly formatted single-line text of this Inter-process message.
	 *
	 * @see #ToXMLElement() for an XML version of the same message.
	 */
	@Override
	public String GetMessageContent() {

		// The output is the common content, then type and status, then the optional fields. For
		// example, type CONN, status CONNECTED and DSS id 14 give "<common> CONN CONNECTED DSS_ID
		// 14". Every field must be non-null here, which init() provides.
		StringBuffer buffer = new StringBuffer(super.GetMessageContent()).append(" ").append(statusType_).append(" ").append(status_);

		if (statusType_.equalsIgnoreCase(CONNECTION_STATUS_TOKEN)) {
			if (!dssId_.equals("")) {
				buffer.append(" ").append(DSS_ID_TOKEN).append(" ").append(dssId_);
			} // end if there is a DssId
			if (!protocolAbortFlush_.equals("")) {
				buffer.append(" ").append(FLUSH_STATUS_TOKEN).append(" ").append(protocolAbortFlush_);
			} // end if there is a protocol abort flush
		} // end of if it is a connection status message

		// FILE is written even when file_ is empty, matching InternalParse, which expects FILE
		// right after the end time.
		if (statusType_.equalsIgnoreCase(RADN_ENDTIME_STATUS_TOKEN)) {
			buffer.append(" ").append(FILE_STATUS_TOKEN).append(" ").append(file_);
		} //end if radiation end time status
		else if (statusType_.equalsIgnoreCase(CFDP_CONNECTION_STATUS_TOKEN)) {
			// HOST is always written for a CFDP connection status, even with an empty host name.
			buffer.append(" ").append(HOST_TOKEN).append(" ").append(hostName_);
		} //end if cfdp connection status
		else if (statusType_.equalsIgnoreCase(RADIATION_STATUS_TOKEN)) {
			// Only these five end states carry file names. These are the same five after which
			// InternalParse reads FILE and RADSCMF.
			if ((status_.equalsIgnoreCase(COMPLETE_STATUS_TOKEN) ||
		        status_.equalsIgnoreCase(TRANSFERRED_STATUS_TOKEN) ||
					status_.equalsIgnoreCase(FAILED_STATUS_TOKEN )||
		        status_.equalsIgnoreCase(EXPIRED_STATUS_TOKEN) ||
		        status_.equalsIgnoreCase(PARTIAL_STATUS_TOKEN)
		       )) {
			  if (file_.length() > 0)
                buffer.append(" ").append(FILE_STATUS_TOKEN).append(" ").append(file_);
			  if (radScmfFile_.length() > 0)
		        buffer.append(" ").append(RADSCMF_FILE_STATUS_TOKEN).append(" ").append(radScmfFile_);
			} //end if the radiation has ended
		}

		// Quoting lets a diagnostic with spaces be read back as one value. For example, "disk
		// full" is written as DIAGNOSTIC "disk full".
		if (diagnostic_.length() > 0)
			buffer.append(" ").append(DIAGNOSTIC_TOKEN).append(" ").append('"').append(diagnostic_).append('"');

		return buffer.toString();

	} // end of GetMessageContent()

	//***********
	// accessors
	//***********
	/**
	 * <P>retrieve the type of status that this message is about (i.e., connection, radiating, etc.)</P>
	 *
	 * @return (i.e., <CODE>StatusMessage.CONNECTION_STATUS_TOKEN</CODE>, <CODE>StatusMessage.RADIATION_STATUS_TOKEN</CODE>, etc.)
	 */
	public String GetStatusType () {

		return statusType_;

	} // end of GetStatusType()

	/**
	 * <P>sets the type for the status that this message is about. The type is stored in upper case.</P>
	 *
	 * <P>note: SetStatusType() must be set prior to calling GetMessageContent()</P>
	 *
	 * @param statusType can be set to these values<BR>
	 *        <CODE>StatusMessage.CONNECTION_STATUS_TOKEN</CODE><BR>
	 *        <CODE>StatusMessage.RADIATION_STATUS_TOKEN</CODE><BR>
     *        <CODE>StatusMessage.RADIATION_TYPE_STATUS_TOKEN</CODE><BR>
     *        <CODE>StatusMessage.RADIATION_DELAY_STATUS_TOKEN</CODE><BR>
     *        <CODE>StatusMessage.PMD_STATUS_TOKEN</CODE><BR>
     *        <CODE>StatusMessage.PRODUCTION_STATUS_TOKEN</CODE><BR>
     *        <CODE>StatusMessage.RADN_ENDTIME_STATUS_TOKEN</CODE><BR>
     *        <CODE>StatusMessage.BROADCAST_STATUS_TOKEN</CODE><BR>
     *        <CODE>StatusMessage.CFDP_STATUS_TOKEN</CODE><BR>
     *        <CODE>StatusMessage.CFDP_CONNECTION_STATUS_TOKEN</CODE><BR>
     *        <CODE>StatusMessage.LINK_STATUS_TOKEN</CODE><BR>
     *        <CODE>StatusMessage.FILE_STATUS_TOKEN</CODE><BR>
     *        <CODE>StatusMessage.ALARM_STATUS_TOKEN</CODE></P>
	 *
	 * @return true is returned if the type of status was valid.  false is returned if the type of status was invalid.
	 *
	 * @see #GetStatusType()
	 */
	public boolean SetStatusType (String statusType) {

		boolean returnCode = false;

		// CFDP_TRANSACTION_STATUS_TOKEN is not in this list. That type is only set by parsing. On
		// a rejected type the previous statusType_ is kept.
		if (statusType.equalsIgnoreCase(CONNECTION_STATUS_TOKEN) ||
			statusType.equalsIgnoreCase(RADIATION_STATUS_TOKEN) ||
            statusType.equalsIgnoreCase(RADIATION_TYPE_STATUS_TOKEN) ||
            statusType.equalsIgnoreCase(RADIATION_DELAY_STATUS_TOKEN) ||
            statusType.equalsIgnoreCase(PMD_STATUS_TOKEN) ||
            statusType.equalsIgnoreCase(PRODUCTION_STATUS_TOKEN) ||
            statusType.equalsIgnoreCase(RADN_ENDTIME_STATUS_TOKEN) ||
			statusType.equalsIgnoreCase(BROADCAST_STATUS_TOKEN) ||
			statusType.equalsIgnoreCase(CFDP_STATUS_TOKEN) ||
			statusType.equalsIgnoreCase(CFDP_CONNECTION_STATUS_TOKEN) ||
            statusType.equalsIgnoreCase(LINK_STATUS_TOKEN) ||
			statusType.equalsIgnoreCase(FILE_STATUS_TOKEN) ||
            statusType.equalsIgnoreCase(ALARM_STATUS_TOKEN) )

		{

			// The type is stored in upper case because ToXMLElement matches it against the
			// constants with case-sensitive equals(). A lower-case "conn" would otherwise produce
			// no status element.
			statusType_ = new String(statusType.toUpperCase());
			returnCode  = true;

		} // end if the status type was valid

		return returnCode;

	} // end of SetStatusType(statusType)

	/**
	 * <P>accesses the status value that goes along with this type of status (i.e., connection, radiating, etc.)</P>
	 * <P>NOTE: If the statusType is CFDP_TRANSACTION_STATUS_TOKEN the status is the Transaction Id.</P>
	 *
	 * @return the status value, or "na" if none has been set
	 *
	 * @see #SetStatus(String)
	 */
	public String GetStatus () {

		return status_;

	} // end of GetStatus()

	/**
	 * <P>sets the status value for the status type for which this message is reporting an update.</P>
	 * <P>NOTE: The value is not checked against the status type.</P>
	 *
	 * @param status the status value associated with the status type
	 *
	 * @return always true
	 *
	 * @see #GetStatus()
	 */
	public boolean SetStatus (String status) {

		boolean      returnCode  = true;

		// A null status throws NullPointerException from the String copy. The value is not checked
		// against the type.
		status_ = new String(status);

		return returnCode;

	}
	// end of SetStatus(status)


	/**
	 * <P>accesses the status value that goes along with DSS_ID status</P>
	 *
	 * @return the DSS Id for this status message
	 */
	public String GetDssId () {

		return dssId_;

	} // end of GetDssId()

	/**
	 * <P>sets the DSS_ID status associated with this status update message.</P>
	 *
	 * <P>note: A DSS_ID isn't expected for all statuses so in that case it can be set to an empty string.</P>
	 *
	 * @return true is returned if the dssId wasn't null.  false is returned if it was null.
	 *
	 * @see #GetDssId()
	 */
	public boolean SetDssId (String dssId) {

		boolean      returnCode  = false;

		// A null leaves the previous DSS id unchanged. An empty string clears it, so
		// GetMessageContent omits DSS_ID.
		if (dssId != null){

			dssId_ = new String(dssId);
			returnCode = true;

		} // end if the dssId was valid

		return returnCode;

	} // end of SetDssId(dssId)



	/**
	 * <P>accesses the status value that goes along with FLUSH status</P>
	 *
	 * @return '' or "TRUE" or "FALSE"
	 */
	public String GetProtocolAbortFlush () {

		return protocolAbortFlush_;

	} // end of GetProtocolAbortFlush()

    /**
     * <P>sets the protocol abort flush associated with this status update message.</P>
     * <P>note: only "TRUE" or "FALSE" (in any case) is accepted.</P>
     */
    public boolean SetProtocolAbortFlush (String protocolAbortFlush) {

        boolean      returnCode  = false;

        if ((protocolAbortFlush != null) &&
            ((protocolAbortFlush.equalsIgnoreCase("TRUE")) ||
            (protocolAbortFlush.equalsIgnoreCase("FALSE")))){

            // The value is stored in the caller's case, so GetProtocolAbortFlush may return e.g.
            // "true". A rejected value leaves the old one in place.
            protocolAbortFlush_ = new String(protocolAbortFlush);
            returnCode = true;

        } // end if the flush was valid

        return returnCode;

    } // end of SetProtocolAbortFlush(protocolAbortFlush)




	/**
	 * <P>accesses the status value that goes along with file name.</P>
	 *
	 * @return the file that this status message contains
	 */
	public String GetFile () {

		return file_;

	} // end of GetFile()

	/**
	 * <P>sets the file name status associated with this status update message.</P>
	 *
	 * <P>note: A file  isn't expected for all statuses so in that case it can be set to an empty string.</P>
	 *
	 * @return true is returned if the file name wasn't null.  false is returned if it was null.
	 *
	 * @see #GetFile()
	 */
	public boolean SetFile (String fileName) {

		boolean      returnCode  = false;

		if (fileName != null){

			file_ = new String(fileName);
			returnCode = true;

		} // end if the file was valid

		return returnCode;

	} // end of SetFile(fileName)

	/**
     * <P>accesses the status value that goes along with an optional scmf file name.</P>
     *
     * @return the scmf file that this status message contains
     */
    public String GetRadScmfFile () {

        return radScmfFile_;

    } // end of GetRadScmfFile()

    /**
     * <P>sets the scmf file name associated with this status update message.</P>
     *
     * <P>note: A file  isn't expected for all statuses so in that case it can be set to an empty string.</P>
     *
     * @return true is returned if the file name wasn't null.  false is returned if it was null.
     *
     * @see #GetRadScmfFile()
     */
    public boolean SetRadScmfFile (String radScmfFile) {

        boolean      returnCode  = false;

        if (radScmfFile != null){

            radScmfFile_ = new String(radScmfFile);
            returnCode = true;

        } // end if the scmf file was valid

        return returnCode;

    } // end of SetRadScmfFile(radScmfFile)

	/**
    * <P>accesses the diagnostic status value</P>
    *
    * @return the diagnostic
    *
    * @see #SetDiagnostic(String)
    */
    public String GetDiagnostic() {

        return diagnostic_;

    } // end of GetDiagnostic()

    /**
     * <P>Sets the Diagnostic string associated with this status update message.</P>
     *
     * @return always true
     *
     * @see #GetDiagnostic()
     */
    public boolean SetDiagnostic (String diagnostic) {

        boolean     returnCode = true;

        // A null diagnostic throws NullPointerException from the String copy.
        diagnostic_ = new String(diagnostic);

        return returnCode;

    } // end of SetDiagnostic(diagnostic)


	/**
	* <P>sets the IP address or host name for the CFDP Connection Status.</P>
	*
	* @param hostName can be set to any String.
	*
	* @return always true
	*/
	public boolean SetHostName(String hostName) {

		boolean      returnCode    = true;

		// A null host name throws NullPointerException from the String copy.
		hostName_ = new String(hostName);

		return returnCode;

	} // end of SetHostName()



	/**
	* <P>retrieve the host name for the status (CFDP Connection) that this message is about.</P>
	*
	* @return the host name or IP address (i.e., <CODE>host.example</CODE>, <CODE>203.0.113.1</CODE>, etc.)
	*/
	public String GetHostName () {

		return hostName_;

	} // end of GetHostName()




	//*********************
	// init()
	//*********************
	/**
	 * <P>Initializes the attributes so that the constructors and the Parse() method variants share the same starting state.</P>
	 *
	 */
	private void init() {

		// Every StatusMessage is sent with the STATUS message type, which is also the top-level
		// element name that Parse(CMDElement) requires.
		setMessageType(STATUS_TOKEN);

		// "na" marks the type and status as unset. ToXMLElement and Parse(CMDElement) test for
		// exactly this value. The optional fields start as "" instead.
		statusType_  = new String("na");
		status_      = new String("na");
		dssId_       = "";
		protocolAbortFlush_ = "";
        file_        = "";
        radScmfFile_ = "";
		diagnostic_  = "";
		hostName_    = "";

	} // end of init()


	//*************************
	// InternalParse(text)
	//*************************
	/**
	 * <P>Parses the message text.</P>
	 *
	 * @param aStrMessage - String version of this message
	 *
	 * @see #Parse(CMDElement)
	 */
	@Override
	public void InternalParse(String aStrMessage) {

		ParsingString parser = new ParsingString(aStrMessage);

		try {

			// Set to 1 by a RADN end status or a transaction status. The loop then stops, and any
			// tokens after that point are not looked at.
			int radnAlreadyParsed = 0;
			while ((parser.parsePosition < parser.length()) && (radnAlreadyParsed == 0)){
				// A token that matches none of the branches below is skipped.
				String aToken = parser.FormNextToken();

				////////////////////////////////////////////////////////////////////////////
				// check to see if it is a CONN message
				////////////////////////////////////////////////////////////////////////////
				if (aToken.equalsIgnoreCase(CONNECTION_STATUS_TOKEN)) {

					statusType_ = StatusMessage.CONNECTION_STATUS_TOKEN;

					aToken = parser.FormNextToken();
					// A value outside this list leaves status_ as "na". The token is still
					// consumed, and the loop goes on with the next one.
					if (aToken.equalsIgnoreCase(CONNECTED_STATUS_TOKEN) ||
							aToken.equalsIgnoreCase(CONNECTING_STATUS_TOKEN) ||
							aToken.equalsIgnoreCase(PENDING_STATUS_TOKEN) ||
							aToken.equalsIgnoreCase(DISCONNECTED_STATUS_TOKEN) ||
							aToken.equalsIgnoreCase(DISCONNECTING_STATUS_TOKEN) ||
							aToken.equalsIgnoreCase(TERMINATING_STATUS_TOKEN) ||
							aToken.equalsIgnoreCase(DISCONNECTION_FAILED_STATUS_TOKEN) ||
							aToken.equalsIgnoreCase(CONNECTION_FAILED_STATUS_TOKEN) ||
	            			aToken.equalsIgnoreCase(EXPIRED_STATUS_TOKEN) ||
	            			aToken.equalsIgnoreCase(LOST_STATUS_TOKEN)) {

						// The status keeps the case it arrived in; only the type is set from a
						// constant.
						status_ = aToken;

						aToken = parser.FormNextToken();
						// The tokens after the status are checked for DSS_ID, then FLUSH, and here the
						// match is case-sensitive. A DIAGNOSTIC in that place is read; any other token
						// there is consumed and dropped.
						if (aToken.equals(StatusMessage.DSS_ID_TOKEN)){
							dssId_ = parser.FormNextToken();
							aToken = parser.FormNextToken();
						}
						if (aToken.equals(StatusMessage.FLUSH_STATUS_TOKEN)) {
							protocolAbortFlush_ = parser.FormNextToken();
					    } else if (aToken.equalsIgnoreCase(DIAGNOSTIC_TOKEN)) {
							diagnostic_ = parser.FormNextToken('"');
					    } // end branch on something other than a DSS Id

					} // end if the actual status is a valid connection status


				////////////////////////////////////////////////////////////////////////////
				// check to see if it is a RADN message
				////////////////////////////////////////////////////////////////////////////
				} else if (aToken.equalsIgnoreCase(RADIATION_STATUS_TOKEN)) {
					// branch if it is a radiating type of message
					statusType_ = StatusMessage.RADIATION_STATUS_TOKEN;

					// deal with the actual status info
					aToken = parser.FormNextToken();
					if (aToken.equalsIgnoreCase(ACTIVE_STATUS_TOKEN) ||
		          aToken.equalsIgnoreCase(INACTIVE_STATUS_TOKEN) ||
		          aToken.equalsIgnoreCase(ABORTED_STATUS_TOKEN) ||
		          aToken.equalsIgnoreCase(ACTIVE_FAILED_STATUS_TOKEN) ||
		          aToken.equalsIgnoreCase(INACTIVE_FAILED_STATUS_TOKEN) ||
		          aToken.equalsIgnoreCase(ABORT_FAILED_STATUS_TOKEN)) {


					   status_ = aToken;

					} else if (aToken.equalsIgnoreCase(FAILED_STATUS_TOKEN) ||
		                  aToken.equalsIgnoreCase(COMPLETE_STATUS_TOKEN) ||
		                  aToken.equalsIgnoreCase(TRANSFERRED_STATUS_TOKEN) ||
		                  aToken.equalsIgnoreCase(EXPIRED_STATUS_TOKEN) ||
		                  aToken.equalsIgnoreCase(PARTIAL_STATUS_TOKEN)) {

		                status_ = aToken;
		                aToken = parser.FormNextToken();
		                if (aToken.equalsIgnoreCase(FILE_STATUS_TOKEN)) {
		                  //store file
		                  file_ = parser.FormNextToken();
		                  aToken = parser.FormNextToken();
		                }
		                // The next token is read only after a FILE pair. The expected
		                // order is FILE name, then RADSCMF name, then DIAGNOSTIC, which is the
		                // order GetMessageContent writes them in.
		                if (aToken.equalsIgnoreCase(RADSCMF_FILE_STATUS_TOKEN)) {
		                    //store scmf
		                    radScmfFile_ = parser.FormNextToken();
		                    // The RADSCMF pair takes two tokens, so one more is read here to reach
		                    // a possible DIAGNOSTIC.
		                    aToken = parser.FormNextToken();
		                }

		                if (aToken.equalsIgnoreCase(DIAGNOSTIC_TOKEN)) {
		                  //store diagnostic
		                  diagnostic_ = parser.FormNextToken('"');
		                }

		                // An end-of-radiation status carries its own file, scmf and diagnostic
		                // fields, so parsing stops here.
		                radnAlreadyParsed = 1;

					} // end split on the actual status

				} else if (aToken.equalsIgnoreCase(RADIATION_TYPE_STATUS_TOKEN)) {

                statusType_   = StatusMessage.RADIATION_TYPE_STATUS_TOKEN;

                // deal with the actual status info
                aToken = parser.FormNextToken();
                if (aToken.equalsIgnoreCase(SCMF_STATUS_TOKEN) ||
                    aToken.equalsIgnoreCase(CLTU_STATUS_TOKEN) ||
					aToken.equalsIgnoreCase(CFDP_STATUS_TOKEN)) {

                    status_ = aToken;

                } // end if the actual status is SCMF, CLTU, or CFDP

				} else if (aToken.equalsIgnoreCase(RADIATION_DELAY_STATUS_TOKEN)) {

                statusType_ = StatusMessage.RADIATION_DELAY_STATUS_TOKEN;
                // Any token is accepted as the delay value without checking.
                status_ = parser.FormNextToken();

			} else if (aToken.equalsIgnoreCase(PMD_STATUS_TOKEN)) {

                statusType_   = StatusMessage.PMD_STATUS_TOKEN;

                // deal with the actual status info
                aToken = parser.FormNextToken();
                if (aToken.equalsIgnoreCase(VALID_STATUS_TOKEN) || aToken.equalsIgnoreCase(INVALID_STATUS_TOKEN) || aToken.equalsIgnoreCase(DOWN_STATUS_TOKEN)) {
                    status_ = aToken;

                } // end if the actual status is VALID, INVALID or DOWN

            } else if (aToken.equalsIgnoreCase(BROADCAST_STATUS_TOKEN)) {

                statusType_   = StatusMessage.BROADCAST_STATUS_TOKEN;

                // deal with the actual status info
                aToken = parser.FormNextToken();
                if (aToken.equalsIgnoreCase(UP_STATUS_TOKEN) ||
                    aToken.equalsIgnoreCase(FAILED_STATUS_TOKEN) ||
                    aToken.equalsIgnoreCase(RETRY_STATUS_TOKEN) ||
                    aToken.equalsIgnoreCase(DOWN_STATUS_TOKEN)) {


                    status_ = aToken;

                } // end if the actual status is valid

			} else if (aToken.equalsIgnoreCase(PRODUCTION_STATUS_TOKEN)) {

                statusType_   = StatusMessage.PRODUCTION_STATUS_TOKEN;
                // Any token is accepted as the production value here.
                status_ = parser.FormNextToken();

			} else if (aToken.equalsIgnoreCase(RADN_ENDTIME_STATUS_TOKEN)) {

                statusType_ = RADN_ENDTIME_STATUS_TOKEN;
                aToken = parser.FormNextToken();
                // The token after the end time must be FILE for the one after it to be stored as
                // the file name. The end time itself is stored only after this check.
                if ((parser.FormNextToken()).equalsIgnoreCase(FILE_STATUS_TOKEN)) {
                   //store file
                   file_ = parser.FormNextToken();
                }
                status_ = aToken;

			} else if (aToken.equalsIgnoreCase(ALARM_STATUS_TOKEN)) {

                statusType_ = ALARM_STATUS_TOKEN;
                // Any value other than ON, including a missing match, becomes OFF.
                if ((parser.FormNextToken()).equalsIgnoreCase(ON_STATUS_TOKEN)) {
                   status_ = ON_STATUS_TOKEN;
                } else {
                   status_ = OFF_STATUS_TOKEN;
                }

			} else if (aToken.equalsIgnoreCase(CFDP_CONNECTION_STATUS_TOKEN)) {

                statusType_ = CFDP_CONNECTION_STATUS_TOKEN;
                aToken = parser.FormNextToken();

		   		if (aToken.equalsIgnoreCase(CONNECTED_STATUS_TOKEN) ||
            		aToken.equalsIgnoreCase(DISCONNECTED_STATUS_TOKEN) ||
            		aToken.equalsIgnoreCase(EXPIRED_STATUS_TOKEN) ||
            		aToken.equalsIgnoreCase(LOST_STATUS_TOKEN)) {
            			status_ = aToken;
				}

            } else if (aToken.equalsIgnoreCase(HOST_TOKEN)) {

                // HOST may appear anywhere in the text and does not change the status type.
                hostName_ = parser.FormNextToken();

            } else if (aToken.equalsIgnoreCase(DIAGNOSTIC_TOKEN)) {

                // The double quote is passed because GetMessageContent wraps the diagnostic in
                // double quotes, so a multi-word diagnostic stays together.
                diagnostic_ = parser.FormNextToken('"');

            } else if (aToken.equalsIgnoreCase(CFDP_TRANSACTION_STATUS_TOKEN)) {
                statusType_ = CFDP_TRANSACTION_STATUS_TOKEN;
                // the transaction status is the rest of the text after the token
                int indexBeforeTransactionNum = aStrMessage.indexOf(aToken) + aToken.length();
            	// The transaction status is cut straight from the raw message text rather than
            	// taken from the parser. It starts just after the first place the token's text
            	// occurs anywhere in the message and ends 8 characters past GetParsedLength(), cut
            	// back to the message length. For example, with GetParsedLength() of 30 and a
            	// 45-character message the slice ends at 38; with a 35-character message it ends
            	// at 35.
            	int maxLength = 8 + (int) this.GetParsedLength();
            	if (maxLength > aStrMessage.length())
                   maxLength = aStrMessage.length();
            	status_ = aStrMessage.substring(indexBeforeTransactionNum, maxLength);
                // No tokens are read after the transaction status; the flag ends the outer loop.
                radnAlreadyParsed = 1;

            } else if (aToken.equalsIgnoreCase(LINK_STATUS_TOKEN)) {

                statusType_ = LINK_STATUS_TOKEN;
                // Any value other than UP becomes DOWN.
                if ((parser.FormNextToken()).equalsIgnoreCase(UP_STATUS_TOKEN)) {
                   status_ = UP_STATUS_TOKEN;
                } else {
                   status_ = DOWN_STATUS_TOKEN;
                }
			} // end of if..else..if the token was for a connection, radn, rad-type, rad-delay, pmd, broadcast,
			  //   production, radn_endtime, alarm, cfdp connection, host, diagnostic, transaction or link status
		} // end of while there are more tokens and the current index isn't past the end

	} catch (NoSuchElementException anNSEEx) {

		// no more tokens - parsing stops here

	} catch(Exception anException) {

		// parsing stops on any other error

	} // end of try

	} // InternalParse(String)

	//*************************
	// ToXMLElement() XML message formatting code
	//*************************

	/**
	* <P>Returns a CMDElement that represents this status message in XML format.</P>
	*
	* @return the CMD_MESSAGE element holding the header and the status element
	*/
	@Override
	public CMDElement ToXMLElement() {

		CMDElement       returnElement = new CMDElement("CMD_MESSAGE");

		//***********************
		// set any of the header information that was set in this message at its root

		//
		// messageId_ - optional - so only set it if its there
		//
		String tempMessageId = super.GetMessageId().toString();
		// A message id of "na" counts as unset and is not written.
		if ((tempMessageId != null) && (tempMessageId.length() > 0) && !tempMessageId.equalsIgnoreCase("na")) {

			CMDElement messageIdElement = new CMDElement("MESSAGE_ID");
			messageIdElement.setText(tempMessageId);
			returnElement.addContent(messageIdElement);

		} // end if there is a messageId to add

		//
		// bcDssId_ - optional so only set it if its there
		//
		String tempBcDssId = super.GetBcDssId().toString();
		if ((tempBcDssId != null) && (tempBcDssId.length() > 0) && !tempBcDssId.equalsIgnoreCase("na")) {

			CMDElement bcDssIdElement = new CMDElement("BC_DSS_ID");
			bcDssIdElement.setText(tempBcDssId);
			returnElement.addContent(bcDssIdElement);

		} // end if there is a bcDssId to add

		//*******************************
		// set the containing status element that will hold everything else

		boolean needHostNameAndDiagnosticElement       = false;
		CMDElement hostNameAndDiagnosticElement = null;

		CMDElement statusElement = new CMDElement(StatusMessage.STATUS_ELEMENT_NAME);
		returnElement.addContent(statusElement);

		//*********************************************************************************************
		// process the status type and status value if they are there
		if (!statusType_.equals("na") && !status_.equals("na")) {

			// The type-and-value element is written only when both type and status are set. A type
			// whose value was rejected during parsing leaves status_ "na" and is left out.
			CMDElement statusTypeAndValueElement = new CMDElement(StatusMessage.STATUS_TYPE_AND_STATUS_VALUE_ELEMENT_NAME);

			//
			// the CONNECTION status value is actually a sub-element - so it is treated separately
			//
			if (statusType_.equals(StatusMessage.CONNECTION_STATUS_TOKEN)) {

				CMDElement connectionStatusElement = new CMDElement(StatusMessage.CONNECTION_STATUS_ELEMENT_NAME);
				connectionStatusElement.setText(status_);
				statusTypeAndValueElement.addContent(connectionStatusElement);

				//
				// dssId   - optional so only set it if its there
				//
				if (!dssId_.equals("")) {

					// This must stay directly after the CONNECTION_STATUS element, because
					// Parse(CMDElement) reads the next sibling as the DSS id.
					CMDElement dssIdElement = new CMDElement(StatusMessage.DSS_ID_ELEMENT_NAME);
					dssIdElement.setText(dssId_);
					statusTypeAndValueElement.addContent(dssIdElement);

				} // end if there is a DssId

			} // end of CONN status branch

			if (statusType_.equals(RADIATION_TYPE_STATUS_TOKEN)) {

                CMDElement radTypeStatusElement = new CMDElement(StatusMessage.RADIATION_TYPE_STATUS_ELEMENT_NAME);
                radTypeStatusElement.setText(status_);
                statusTypeAndValueElement.addContent(radTypeStatusElement);
			}

			if (statusType_.equals(RADIATION_DELAY_STATUS_TOKEN)) {

                CMDElement radDelayStatusElement = new CMDElement(StatusMessage.RADIATION_DELAY_STATUS_ELEMENT_NAME);
                radDelayStatusElement.setText(status_);
                statusTypeAndValueElement.addContent(radDelayStatusElement);
			}

			if (statusType_.equals(PMD_STATUS_TOKEN)) {

                CMDElement pmdStatusElement = new CMDElement(StatusMessage.PMD_STATUS_ELEMENT_NAME);
                pmdStatusElement.setText(status_);
                statusTypeAndValueElement.addContent(pmdStatusElement);
			}

			if (statusType_.equals(BROADCAST_STATUS_TOKEN)) {

                CMDElement broadcastStatusElement = new CMDElement(StatusMessage.BROADCAST_STATUS_ELEMENT_NAME);
                broadcastStatusElement.setText(status_);
                statusTypeAndValueElement.addContent(broadcastStatusElement);
			}

			if (statusType_.equals(PRODUCTION_STATUS_TOKEN)) {

                CMDElement productionStatusElement = new CMDElement(StatusMessage.PRODUCTION_STATUS_ELEMENT_NAME);
                productionStatusElement.setText(status_);
                statusTypeAndValueElement.addContent(productionStatusElement);
			}

			if (statusType_.equals(ALARM_STATUS_TOKEN)) {

                CMDElement alarmStatusElement = new CMDElement(StatusMessage.ALARM_STATUS_ELEMENT_NAME);
                alarmStatusElement.setText(status_);
                statusTypeAndValueElement.addContent(alarmStatusElement);
			}

			//
			// host name
			//
			if (statusType_.equals(CFDP_CONNECTION_STATUS_TOKEN)) {

			   CMDElement cfdpConnectionStatusElement = new CMDElement(StatusMessage.CFDP_CONNECTION_STATUS_ELEMENT_NAME);
                cfdpConnectionStatusElement.setText(status_);
				statusTypeAndValueElement.addContent(cfdpConnectionStatusElement);
				//
				// diagnostic_ and host name go together on the same element

				//
				// HOST NAME   - optional so only set it if its there
				//
				if (hostName_.length() > 0) {

					CMDElement hostNameElement = new CMDElement(StatusMessage.HOST_NAME_ELEMENT_NAME);
					hostNameElement.setText(hostName_);

					// The wrapper element is created by whichever of host name or diagnostic comes
					// first. The flag keeps both in a single HOST_NAME_AND_DIAGNOSTIC element.
					if (needHostNameAndDiagnosticElement == false ) {
						hostNameAndDiagnosticElement = new CMDElement(StatusMessage.HOST_NAME_AND_DIAGNOSTIC_ELEMENT_NAME);
						needHostNameAndDiagnosticElement = true;
                  		hostNameAndDiagnosticElement.addContent(hostNameElement);
					} // end if there is no hostNameAndDiagnosticElement yet

				} // end if there is a hostName_
			} // end of CFDP Connection status branch


			if (statusType_.equals(CFDP_TRANSACTION_STATUS_TOKEN)) {

				CMDElement transactionStatusElement = new CMDElement(StatusMessage.CFDP_TRANSACTION_STATUS_ELEMENT_NAME);
				transactionStatusElement.setText(status_);
				statusTypeAndValueElement.addContent(transactionStatusElement);

			} // end of transaction status branch

			if (statusType_.equals(LINK_STATUS_TOKEN)) {

				CMDElement linkStatusElement = new CMDElement(StatusMessage.LINK_STATUS_ELEMENT_NAME);
				linkStatusElement.setText(status_);
				statusTypeAndValueElement.addContent(linkStatusElement);

            } // end of Link branch

			//
			// the RADIATION status value is actually a sub-element - so it is treated separately
			//
			if (statusType_.equals(RADIATION_STATUS_TOKEN)) {

				//create the Radiation status record
				CMDElement radPropertyRecordElement = new CMDElement(StatusMessage.RADIATION_STATUS_RECORD_ELEMENT_NAME);

			  	//add the status element
				CMDElement radiationStatusElement = new CMDElement(StatusMessage.RADIATION_STATUS_ELEMENT_NAME);
				// The radiation record holds the status first, then the optional file, scmf file
				// and diagnostic elements, each written only when non-empty.
				radiationStatusElement.setText(status_);
				radPropertyRecordElement.addContent(radiationStatusElement);

				if (file_.length() > 0) {
				  //add the file name element
				  CMDElement fileNameElement = new CMDElement(StatusMessage.FILE_NAME_ELEMENT_NAME);
				  fileNameElement.setText(file_);
				  radPropertyRecordElement.addContent(fileNameElement);
				}

				if (radScmfFile_.length() > 0) {
				  //add the scmf file name element
				  CMDElement aScmfElement = new CMDElement(StatusMessage.RAD_SCMF_FILE_NAME_ELEMENT_NAME);
				  aScmfElement.setText(radScmfFile_);
				  radPropertyRecordElement.addContent(aScmfElement);
				}

				//
				//   diagnostic   - optional so only set it if its there
				//
				if (diagnostic_.length() > 0) {

                    CMDElement diagnosticElement = new CMDElement(StatusMessage.DIAGNOSTIC_ELEMENT_NAME);
					diagnosticElement.setText(diagnostic_);
					radPropertyRecordElement.addContent(diagnosticElement);

				} // end if there is a diagnostic

				//add the status record element to status
				statusTypeAndValueElement.addContent(radPropertyRecordElement);

            } //end of if radn statustype


			if (statusType_.equals(RADN_ENDTIME_STATUS_TOKEN)) {

			    //create the RadnEndTime status record
                CMDElement radnEndTimeElement = new CMDElement(StatusMessage.RADIATION_END_TIME_ELEMENT_NAME);
                radnEndTimeElement.setText(status_);
                // FILE_NAME is written even when file_ is empty. Parse(CMDElement) only accepts
                // the end-time record when both the end time and the file name elements are
                // present.
                CMDElement fileNameElement = new CMDElement(StatusMessage.FILE_NAME_ELEMENT_NAME);
                fileNameElement.setText(file_);
                CMDElement radEndTimeProperRecordElement = new CMDElement(StatusMessage.RADIATION_END_TIME_RECORD_ELEMENT_NAME);
                radEndTimeProperRecordElement.addContent(radnEndTimeElement);
                radEndTimeProperRecordElement.addContent(fileNameElement);


				//add the status record element to status
				statusTypeAndValueElement.addContent(radEndTimeProperRecordElement);

			} //end if..radn_endtime

			//
			// add this element (and all the elements under it) to the status
			//
			statusElement.addContent(statusTypeAndValueElement);

		} // end if status type and values are not na's

	   //
	   // diagnostic   - optional so only set it if its there
	   //
	   if (diagnostic_.length() > 0) {

			CMDElement diagnosticElement = new CMDElement(StatusMessage.DIAGNOSTIC_ELEMENT_NAME);
			diagnosticElement.setText(diagnostic_);

			if (needHostNameAndDiagnosticElement == false ) {
				hostNameAndDiagnosticElement = new CMDElement(StatusMessage.HOST_NAME_AND_DIAGNOSTIC_ELEMENT_NAME);
				needHostNameAndDiagnosticElement = true;
			} // end if there is no hostNameAndDiagnosticElement yet
			// For a radiation status the diagnostic is written twice: once inside the radiation
			// record and once here. On parsing, whichever copy is read first wins, because
			// diagnostic_ is only filled while it is empty.
			hostNameAndDiagnosticElement.addContent(diagnosticElement);

		} // end if there is a diagnostic_


	   // The wrapper is added after the type-and-value element, as a sibling under STATUS, not
	   // inside it.
	   if (needHostNameAndDiagnosticElement == true) {
	   	statusElement.addContent(hostNameAndDiagnosticElement);
	   }

		return returnElement;

	} // end of ToXMLElement()


	//*************************
	// Parse(CMDElement) XML message parsing code
	//*************************
	/**
	 * <P>parses the message from the XML format produced by <CODE>ToXMLElement()</CODE>.</P>
	 *
	 * @param theXMLElement - XML version of this message
	 *
	 * @exception IllegalArgumentException is thrown if the message isn't a status message, the status type and value
	 *            element holds a bad or duplicate element, or no valid status is found in it.
	 *
	 * @see #ToXMLElement()
	 */
	@Override
	public void Parse(CMDElement theXMLElement) throws IllegalArgumentException {

		// All fields are reset first, because the branches below only fill in what they find. This
		// also makes the CMDElement constructor work without its own init().
		init();
		StringBuffer messageIdStringBuffer  = new StringBuffer();
		StringBuffer bcDssIdStringBuffer    = new StringBuffer();
		CMDElement   topLevelMessageElement = CMDXMLParsingUtilities.ParseCommonMessageElements(theXMLElement, messageIdStringBuffer, bcDssIdStringBuffer, null);

		// Header values are copied only when non-empty; otherwise the inherited values are left
		// untouched.
		if (messageIdStringBuffer.length() > 0) {

			setMessageId(messageIdStringBuffer.toString());

		} // end if messageId had the id set in it

		if (bcDssIdStringBuffer.length() > 0) {

			this.SetBcDssId(bcDssIdStringBuffer.toString());

		} // end if the bcDssId had a value set in it

		///////////////////////////////////////////////////////////////////////////
		// get the status element
		///////////////////////////////////////////////////////////////////////////
		if (topLevelMessageElement.getName().equals(StatusMessage.STATUS_TOKEN)) {

			// Children that are not CMDElements are skipped by the instanceof check below.
			Iterator messageElementIterator = topLevelMessageElement.getChildren().iterator();

			while (messageElementIterator.hasNext()) {

				Object eachMessageElement = messageElementIterator.next();

				if (eachMessageElement instanceof CMDElement) {

					CMDElement eachElementjdomElement = (CMDElement) eachMessageElement;
					// Only STATUS_TYPE_AND_STATUS_VALUE and HOST_NAME_AND_DIAGNOSTIC are handled
					// here; any other child name is ignored without error.
					String elementName = eachElementjdomElement.getName();

					///////////////////////////////////////////////////////////////////////////////////////////////////
					//  StatusTypeAndValue element
					///////////////////////////////////////////////////////////////////////////////////////////////////
					if (elementName.equals(StatusMessage.STATUS_TYPE_AND_STATUS_VALUE_ELEMENT_NAME)) {

						Iterator statusElementIterator = eachElementjdomElement.getChildren().iterator();

						boolean typeAndStatusAlreadySet = false;
						while (statusElementIterator.hasNext() && (typeAndStatusAlreadySet == false)) {

							Object eachStatusTypeAndValueElement = statusElementIterator.next();

							if (eachStatusTypeAndValueElement instanceof CMDElement) {

								CMDElement eachTypeAndValueElement = (CMDElement) eachStatusTypeAndValueElement;
								String statusTypeAndValueElementName = eachTypeAndValueElement.getName();

								// Each branch also requires status_ to still be "na". A type
								// element with an unaccepted value leaves status_ "na", so a later
								// element can still supply the status.
								if (statusTypeAndValueElementName.equals(StatusMessage.CONNECTION_STATUS_ELEMENT_NAME) && status_.equals("na")) {

									statusType_ = StatusMessage.CONNECTION_STATUS_TOKEN;

									// Values are matched exactly, so only the upper-case forms are
									// accepted.
									if (eachTypeAndValueElement.getText().equals(CONNECTED_STATUS_TOKEN)          		||
										eachTypeAndValueElement.getText().equals(CONNECTING_STATUS_TOKEN)         		||
										eachTypeAndValueElement.getText().equals(PENDING_STATUS_TOKEN)       		||
										eachTypeAndValueElement.getText().equals(DISCONNECTING_STATUS_TOKEN)     		||
										eachTypeAndValueElement.getText().equals(TERMINATING_STATUS_TOKEN)       		||
										eachTypeAndValueElement.getText().equals(DISCONNECTED_STATUS_TOKEN)       		||
										eachTypeAndValueElement.getText().equals(DISCONNECTION_FAILED_STATUS_TOKEN)   ||
										eachTypeAndValueElement.getText().equals(CONNECTION_FAILED_STATUS_TOKEN)      ||
										eachTypeAndValueElement.getText().equals(EXPIRED_STATUS_TOKEN)                ||
										eachTypeAndValueElement.getText().equals(LOST_STATUS_TOKEN)) {

										status_ = eachTypeAndValueElement.getText();
										typeAndStatusAlreadySet = true;
										// the element after the connection status holds the dss id
										if (statusElementIterator.hasNext()) {

											// The element right after the connection status is
											// taken as the DSS id whatever its name. ToXMLElement
											// writes DSS_ID in exactly that place.
											dssId_ = ((CMDElement) statusElementIterator.next()).getText();

										} // end if a dss id

									}

								} else if (statusTypeAndValueElementName.equals(StatusMessage.RADIATION_STATUS_RECORD_ELEMENT_NAME)) {

									Iterator radRecordIterator = eachTypeAndValueElement.getChildren().iterator();
									// Every child of the record is visited. The first non-empty
									// file, scmf file and diagnostic are kept, and the status is
									// taken only while status_ is "na".
									while (radRecordIterator.hasNext()) {
										Object eachRadRecordObject = radRecordIterator.next();
										if (eachRadRecordObject instanceof CMDElement) {
											CMDElement eachElement = (CMDElement) eachRadRecordObject;
											if (eachElement.getName().equals(StatusMessage.RADIATION_STATUS_ELEMENT_NAME) && status_.equals("na")) {
												statusType_ = StatusMessage.RADIATION_STATUS_TOKEN;
												if (eachElement.getText().equals(ACTIVE_STATUS_TOKEN) ||
													eachElement.getText().equals(INACTIVE_STATUS_TOKEN) ||
													eachElement.getText().equals(ABORTED_STATUS_TOKEN) ||
													eachElement.getText().equals(ACTIVE_FAILED_STATUS_TOKEN) ||
													eachElement.getText().equals(INACTIVE_FAILED_STATUS_TOKEN) ||
													eachElement.getText().equals(ABORT_FAILED_STATUS_TOKEN)) {

													status_ = eachElement.getText();
													typeAndStatusAlreadySet = true;

												} else if (eachElement.getText().equals(COMPLETE_STATUS_TOKEN) ||
													eachElement.getText().equals(TRANSFERRED_STATUS_TOKEN) ||
													eachElement.getText().equals(EXPIRED_STATUS_TOKEN) ||
													eachElement.getText().equals(PARTIAL_STATUS_TOKEN) ||
													eachElement.getText().equals(FAILED_STATUS_TOKEN)) {

													status_ = eachElement.getText();
													typeAndStatusAlreadySet = true;

												} //end if a valid radiation status
											} //end if status
											else if (eachElement.getName().equals(StatusMessage.FILE_NAME_ELEMENT_NAME) && file_.length() <= 0) {
												file_ = eachElement.getText();
											} //end if file name
											else if (eachElement.getName().equals(StatusMessage.RAD_SCMF_FILE_NAME_ELEMENT_NAME) && radScmfFile_.length() <= 0) {
												radScmfFile_ = eachElement.getText();
											} //end if scmf file name
											else if (eachElement.getName().equals(StatusMessage.DIAGNOSTIC_ELEMENT_NAME) && diagnostic_.length() <= 0) {
												diagnostic_ = eachElement.getText();
											} // end if diagnostic
										} //end if child is element
									} //end while iterating through records

								} else if (statusTypeAndValueElementName.equals(StatusMessage.RADIATION_TYPE_STATUS_ELEMENT_NAME) && status_.equals("na")) {

									statusType_ = StatusMessage.RADIATION_TYPE_STATUS_TOKEN;

									if (eachTypeAndValueElement.getText().equals(SCMF_STATUS_TOKEN) ||
										eachTypeAndValueElement.getText().equals(CLTU_STATUS_TOKEN) ||
										eachTypeAndValueElement.getText().equals(CFDP_STATUS_TOKEN)) {

										status_ = eachTypeAndValueElement.getText();
										typeAndStatusAlreadySet = true;
									}

								} else if (statusTypeAndValueElementName.equals(StatusMessage.RADIATION_DELAY_STATUS_ELEMENT_NAME) && status_.equals("na")) {

									statusType_ = StatusMessage.RADIATION_DELAY_STATUS_TOKEN;
									status_ = eachTypeAndValueElement.getText();
									typeAndStatusAlreadySet = true;

								} else if (statusTypeAndValueElementName.equals(StatusMessage.PMD_STATUS_ELEMENT_NAME) && status_.equals("na")) {

									statusType_ = StatusMessage.PMD_STATUS_TOKEN;

									if (eachTypeAndValueElement.getText().equals(VALID_STATUS_TOKEN) ||
										eachTypeAndValueElement.getText().equals(INVALID_STATUS_TOKEN) ||
										eachTypeAndValueElement.getText().equals(DOWN_STATUS_TOKEN)) {

										status_ = eachTypeAndValueElement.getText();
										typeAndStatusAlreadySet = true;
									}

								} else if (statusTypeAndValueElementName.equals(StatusMessage.BROADCAST_STATUS_ELEMENT_NAME) && status_.equals("na")) {

									statusType_ = StatusMessage.BROADCAST_STATUS_TOKEN;

									if (eachTypeAndValueElement.getText().equals(UP_STATUS_TOKEN) ||
										eachTypeAndValueElement.getText().equals(FAILED_STATUS_TOKEN) ||
										eachTypeAndValueElement.getText().equals(RETRY_STATUS_TOKEN) ||
										eachTypeAndValueElement.getText().equals(DOWN_STATUS_TOKEN)) {

										status_ = eachTypeAndValueElement.getText();
										typeAndStatusAlreadySet = true;
									}

								} else if (statusTypeAndValueElementName.equals(StatusMessage.PRODUCTION_STATUS_ELEMENT_NAME) && status_.equals("na")) {

									statusType_ = StatusMessage.PRODUCTION_STATUS_TOKEN;

									if (eachTypeAndValueElement.getText().equals(CONFIGURE_STATUS_TOKEN) ||
										eachTypeAndValueElement.getText().equals(OPERATIONAL_STATUS_TOKEN) ||
										eachTypeAndValueElement.getText().equals(HALTED_STATUS_TOKEN) ||
										eachTypeAndValueElement.getText().equals(INTERRUPTED_STATUS_TOKEN)) {

										status_ = eachTypeAndValueElement.getText();
										typeAndStatusAlreadySet = true;
									}

								// process end of radiating message
								} else if (statusTypeAndValueElementName.equals(StatusMessage.RADIATION_END_TIME_RECORD_ELEMENT_NAME) && status_.equals("na")) {

									List recordChildren = eachTypeAndValueElement.getChildren();
									boolean gotRadiationEndTime = false;
									String radEndTime = null;

									boolean gotFileNameElement = false;
									String fileNameElement = null;

									Iterator recordIterator = recordChildren.iterator();
									// Stops as soon as both the end time and the file name are
									// found; later duplicates are not read.
									while (recordIterator.hasNext() && ((gotRadiationEndTime == false) || (gotFileNameElement == false))) {
										Object eachRecordObject = recordIterator.next();
										if (eachRecordObject instanceof CMDElement) {
											CMDElement eachRecordElement = (CMDElement) eachRecordObject;

											if (eachRecordElement.getName().equals(StatusMessage.RADIATION_END_TIME_ELEMENT_NAME)) {
												gotRadiationEndTime = true;
												radEndTime = eachRecordElement.getText();

											} // end if radiation end time
											else if (eachRecordElement.getName().equals(StatusMessage.FILE_NAME_ELEMENT_NAME)) {
												gotFileNameElement = true;
												fileNameElement = eachRecordElement.getText();
											} // end if file name
										} // end if proper element type
									} // end while checking all properties

									// the record is only used when both the end time and the file name are present
									if ((gotRadiationEndTime == true) && (gotFileNameElement == true)) {

										// The end time becomes the status value, as in the text
										// form.
										typeAndStatusAlreadySet = true;
										statusType_ = StatusMessage.RADN_ENDTIME_STATUS_TOKEN;
										status_ = radEndTime;
										file_ = fileNameElement;

									} // end if got all the expected items

								} else if (statusTypeAndValueElementName.equals(StatusMessage.ALARM_STATUS_ELEMENT_NAME) && status_.equals("na")) {

									statusType_ = StatusMessage.ALARM_STATUS_TOKEN;
									if (eachTypeAndValueElement.getText().equals(ON_STATUS_TOKEN) ||
										eachTypeAndValueElement.getText().equals(OFF_STATUS_TOKEN)) {
										status_ = eachTypeAndValueElement.getText();
										typeAndStatusAlreadySet = true;
									}

								} else if (statusTypeAndValueElementName.equals(StatusMessage.CFDP_CONNECTION_STATUS_ELEMENT_NAME) && status_.equals("na")) {

									statusType_ = StatusMessage.CFDP_CONNECTION_STATUS_TOKEN;
									if (eachTypeAndValueElement.getText().equals(CONNECTED_STATUS_TOKEN) ||
										eachTypeAndValueElement.getText().equals(DISCONNECTED_STATUS_TOKEN)) {

										status_ = eachTypeAndValueElement.getText();
										typeAndStatusAlreadySet = true;
									}

								} else if (statusTypeAndValueElementName.equals(StatusMessage.CFDP_TRANSACTION_STATUS_ELEMENT_NAME) && status_.equals("na")) {

									statusType_ = StatusMessage.CFDP_TRANSACTION_STATUS_TOKEN;
									status_ = eachTypeAndValueElement.getText();
									typeAndStatusAlreadySet = true;

								} else if (statusTypeAndValueElementName.equals(StatusMessage.LINK_STATUS_ELEMENT_NAME) && status_.equals("na")) {

									statusType_ = StatusMessage.LINK_STATUS_TOKEN;
									status_ = eachTypeAndValueElement.getText();
									typeAndStatusAlreadySet = true;

								} else { // any other element, or a second status element, is wrong

									// Inside the type-and-value element, an unknown name or a
									// second status element stops parsing with an exception. At
									// the top level, unknown children are simply skipped.
									throw new IllegalArgumentException("StatusMessage.Parse(CMDElement) element contains bad element name or duplicate element " + elementName);

								} // end split on the name of the element

							} // end if the child is an element

						}  // end while there are more elements under the type and value element

						// Reaching the end without an accepted value throws, even though
						// statusType_ may already have been set by a branch whose value was
						// rejected.
						if (typeAndStatusAlreadySet == false) {
							throw new IllegalArgumentException("StatusMessage.Parse(CMDElement) element does not contain valid data - unable to parse.");

						} // end if typeAndStatus were not set

					} // end if it is a type and status value element

					else if (elementName.equals(StatusMessage.HOST_NAME_AND_DIAGNOSTIC_ELEMENT_NAME)) {

						Iterator hostNameAndDiagnosticChildren = eachElementjdomElement.getChildren().iterator();
						while (hostNameAndDiagnosticChildren.hasNext()) {

							Object hostNameAndDiagnosticChild = hostNameAndDiagnosticChildren.next();
							if (hostNameAndDiagnosticChild instanceof CMDElement) {
								CMDElement eachHostNameAndDiagnosticChild = (CMDElement) hostNameAndDiagnosticChild;
								if (eachHostNameAndDiagnosticChild.getName().equals(StatusMessage.HOST_NAME_ELEMENT_NAME) && hostName_.length() <= 0) {
									hostName_ = eachHostNameAndDiagnosticChild.getText();
								} // end if hostName
								else if (eachHostNameAndDiagnosticChild.getName().equals(StatusMessage.DIAGNOSTIC_ELEMENT_NAME) && diagnostic_.length() <= 0) {
									diagnostic_ = eachHostNameAndDiagnosticChild.getText();
								} // end if diagnostic
							} // end if child element
						} // end iterating through host name and diagnostic children
					} // end if it is a host_name and diagnostic element
				} // end if the child is an element
			} // end of while there are more children of the status element

		} else {

			throw new IllegalArgumentException(new StringBuilder().append("StatusMessage.Parse(CMDElement) message type in element is ").append(topLevelMessageElement.getName()).append(" rather than ").append(StatusMessage.STATUS_TOKEN).append(" - unable to parse.").toString() );

		} // end of if the message element is of the proper type

	} // end of Parse(CMDElement theXMLElement)

} // end of class StatusMessage
