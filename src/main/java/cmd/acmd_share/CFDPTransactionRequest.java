package cmd.acmd_share;

import cmd.acmd_json.CmdJSONArray;
import cmd.acmd_json.CmdJSONException;
import cmd.acmd_json.CmdJSONValue;
import cmd.acmd_json.ICMDJSONMessage;
import cmd.acmd_util.ParsingString;
import cmd.acmd_util.StringUtility;
import cmd.acmd_xml.CMDElement;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Contains the set of parameters for configuring a CFDP transaction,
 * plus a list of file store requests.
 * 
 *
 */
public class CFDPTransactionRequest implements ICMDJSONMessage
{
    /**
     * Delimiter between individual data elements in a string
     * representing a file transfer request.
     */
    public static final String DATA_DELIMITER = " ";
    
    /**
     * Character separating groups of words within a string representing
     * a file transfer request.
     */
    public static final String QUOTE_CHARACTER = "\"";

    /**
     * Token denoting the next string of characters is to be treated
     * as a user message.
     */
    public static final String USER_MESSAGE_TOKEN = "MSG";
    
    /**
     * Token denoting the next string of characters is to be treated
     * as the destination ID.
     */
    public static final String DESTINATION_ID_TOKEN = "DESTID";
    
    /**
     * Token denoting the next string of characters is to be treated
     * as the flow label.
     */
    public static final String FLOW_LABEL_TOKEN = "FLOWLABEL";
    
    /**
     * Token denoting the next string of characters is to be treated
     * as the transmission mode.
     */
    public static final String TRANSMISSION_MODE_TOKEN = "XMITMODE";
    
    /**
     * Transmission mode value of reliable.
     */
    public static final String RELIABLE_TOKEN = "RELIABLE";
    
    /**
     * Transmission mode value of unreliable.
     */
    public static final String UNRELIABLE_TOKEN = "UNRELIABLE";
    
    /**
     * Element name for CFDP transaction request in XML format string.
     */
    public static final String TRANSACTION_REQUEST_ELEMENT_NAME =
        "TRANSACTION_REQUEST";
    
    /**
     * Element name for destination Id in XML format string.
     */
    public static final String DESTINATION_ID_ELEMENT_NAME =
        "DEST_ENTITY_ID";
    
    /**
     * Element name for flow label in XML format string.
     */
    public static final String FLOW_LABEL_TOKEN_ELEMENT_NAME =
        "FLOW_LABEL";
    
    /**
     * Element name for transmission mode in XML format string.
     */
    public static final String TRANSMISSION_MODE_ELEMENT_NAME =
        "TRANSACTION_MODE";
    
    /**
     * Element name for file store requests in XML format string.
     */
    public static final String FILE_STORE_REQUEST_ELEMENT_NAME =
        "FILE_STORE_REQUESTS";
    
    /**
     * Element name for user messages in XML format string.
     */
    public static final String USER_MESSAGES_ELEMENT_NAME =
        "USER_MESSAGES";
    
    /**
     * Element name for user message in XML format string.
     */
    public static final String USER_MESSAGE_ELEMENT_NAME =
        "MESSAGE";
    
    /**
     * Element name for request in XML format string.
     */
    public static final String REQUEST_ELEMENT_NAME =
        "REQUEST";
    
    /**
     * Element name for fault handler overrides in XML format string.
     */
    public static final String FAULT_HANDLER_OVERRIDE_ELEMENT_NAME =
        "FAULT_HANDLER_OVERRIDE";
    
    /**
     * The transmission request block tag.
     */
    public static final String JSON_TRANSACTION_REQUEST_TAG = "trans_req";
    
    /**
     * The request Id tag.
     */
    public static final String JSON_REQUEST_ID_KEY = "rid";
    
    /**
     * The destination Id tag.
     */
    public static final String JSON_DESTINATION_ID_KEY = "dest_id";
    
    /**
     * The flow label tag.
     */
    public static final String JSON_FLOW_LABEL_KEY = "flow_label";
    
    /**
     * The transmission mode tag.
     */
    public static final String JSON_TRANSACTION_MODE_KEY = "trans_mode";
    
    /**
     * The request block tag.
     */
    public static final String JSON_REQUEST_TAG = "request";
    
    /**
     * The file store requests tag.
     */
    public static final String JSON_FILE_STORE_REQUESTS_TAG = "file_store_reqs";
    
    /**
     * The user messages tag.
     */
    public static final String JSON_USER_MESSAGES_TAG = "user_msgs";
    
    /**
     * The user message key.
     */
    public static final String JSON_MESSAGE_KEY = "msg";
    
    /**
     * The fault handler override associations tag.
     */
    public static final String JSON_FAULT_HANDLER_OVERRIDE_TAG = "fault_hd_or";
    
    
    /**
     * String containing request (transaction) Id.
     */
    private String rId_;
    
    /**
     * String containing request (transaction) roleId.
     */
    private String roleId_;
    
    /**
     * String containing entity Id of destination entity.
     */
    private String destinationId_;
    
    /**
     * CFDP transaction parameter block.
     */
    private CFDPTransactionParameters parameters_;
    
    /**
     * Ordered vector of user messages for destination.
     */
    private Vector userMessages_;
    
    /**
     * Ordered vector of file store requests to be processed
     * in conjunction with file transfer(s) from source to
     * destination.
     */
    private Vector requests_;
    
    /**
     * Ordered vector of fault handler designations to be placed
     * into Metadata for this transaction's Destination.
     */
    private Vector faultHandlerAssociations_;
    
    /**
     * Flow label to use for transmission of PDUs toward destination.
     */
    private String flowLabel_;
    
    /**
     * The transmission mode to be in effect for the
     * transaction for which this request object represents file to be
     * transferred.
     */
    private String transmissionMode_;
    
    /**
     * Thread synchronization helper object.
     */
    private Object syncObject_;
    
    
    /**
     * Constructs a CFDPTransactionRequest from a CmdJSONValue serialized file transfer
     * request value.
     * 
     * @param value The JSON object.
     */
    public CFDPTransactionRequest(CmdJSONValue value)
    {
        // init() must run before parsing. It creates syncObject_, which every setter locks on, and
        // the empty strings and vectors that the parsers test and append to.
        init();
        
        parseJSON(value);
    }
    
    
    /**
     * Constructs a CFDPTransactionRequest from a CMDElement
     * serialized CFDP transaction request element.
     * 
     * @param element The CMDElement to be parsed.
     */
    public CFDPTransactionRequest(CMDElement element)
    {
        // init() has to come first for the same reason as in the JSON constructor.
        init();
        
        Parse(element);
    }
    
    
    /**
     * Constructs a CFDPTransactionRequest with all members
     * set to their erased states.
     * 
     */
    public CFDPTransactionRequest()
    {
        init();
    }
    
    
    /**
     * Constructs a CFDPTransactionRequest with the specified member values.
     * 
     * @param destinationId Entity Id of destination entity to receive transaction.
     * @param parameters Parameter block for the transaction(s) to be performed.
     * @param userMessages Vector containing a sequence of user messages from
     * source to destination entity.
     * @param requests Ordered vector containing the sequence of file store requests
     * to be executed in conjunction with associated file transfer(s).
     */
    public CFDPTransactionRequest(String destinationId,
        CFDPTransactionParameters parameters,
        Vector                    userMessages,
        Vector                    requests,
        Vector                    faultHandlerAssociations,
        String                    flowLabel,
        String                    transmissionMode)
    {
        // Setter results are ignored. An invalid flow label or mode, or a vector holding a wrongly
        // typed element, leaves that member at its init() value without error. Null destinationId,
        // flowLabel or transmissionMode throw NullPointerException, while null vectors leave the
        // lists empty.
        init();
        
        SetDestinationId(destinationId);
        SetParameters(parameters);
        SetUserMessages(userMessages);
        SetRequests(requests);
        SetFaultHandlerAssociations(faultHandlerAssociations);
        SetFlowLabel(flowLabel);
        SetTransmissionMode(transmissionMode);
    }
    
    
    /**
     * Constructs a CFDPTransactionRequest with the specified member values.
     * 
     * @param destinationId Entity Id of destination entity to receive transaction.
     * @param parameters Parameter block for the transaction(s) to be performed.
     */
    public CFDPTransactionRequest(String                    destinationId,
        CFDPTransactionParameters parameters)
    {
        init();
        
        SetDestinationId(destinationId);
        SetParameters(parameters);
    }
    
    
    /**
     * Constructs a CFDPTransactionRequest with the specified member values.
     * 
     * @param destinationId Entity Id of destination entity to receive transaction.
     * @param requests Ordered vector containing the sequence of file store requests
     * to be executed in conjunction with associated file transfer(s).
     */
    public CFDPTransactionRequest(String destinationId,
        Vector requests)
    {
        init();
        
        SetDestinationId(destinationId);
        SetRequests(requests);
    }
    
    
    /**
     * Constructs a CFDPTransactionRequest from a formatted text string
     * containing values for the member variables.
     * 
     * @param requestText Formatted text string containing CFDPTransactionRequest
     * member variable values.
     */
    public CFDPTransactionRequest(String requestText)
    {
        init();
        
        // Any text after the first unrecognized token is left unparsed.
        ParsingString parsingString = new ParsingString(requestText);
        Parse(parsingString);
    }
    
    
    /**
     * Constructs a CFDPTransactionRequest from a parsed formatted text string
     * containing values for the member variables.
     * 
     * @param parsingString Formatted text string containing CFDPTransactionRequest
     * member variable values.
     */
    public CFDPTransactionRequest(ParsingString parsingString)
    {
        // Reads from the given ParsingString's current position and leaves that position at the
        // first token it does not recognize.
        init();
        
        Parse(parsingString);
    }
    
    
    /**
     * Returns a string containing a space-delimited list of the data
     * members of the CFDPTransactionRequest.
     * 
     * @return String where:
     * <ul>
     * <li> non-empty destination, request and role Ids are included as
     * "DESTID &lt;DestinationId&gt;", "RID &lt;RId&gt;" and "ROLEID &lt;RoleId&gt;"
     * <li> the string from CFDPTransactionParameters is included if parameters are set
     * <li> if sequence of User messages is not empty, each is included in string
     * as "MSG &lt;UserMessage&gt;" until all items have been represented
     * <li> if sequence of file store requests is not empty, each is included in string
     * in order until all items have been represented
     * <li> fault handler associations, flow label and transmission mode follow
     * when present
     * </ul>
     */
    public String ToString()
    {
        // Sections come out in a fixed order: DESTID, RID, ROLEID, parameters, MSG, file store
        // requests, FAULT, FLOWLABEL, XMITMODE. These are the tokens Parse(ParsingString)
        // recognizes. Empty strings and empty lists are omitted rather than written as empty
        // tokens.
        String result = new String();
        
        if (destinationId_.length() > 0)
        {
            result = result +
                DESTINATION_ID_TOKEN +
                DATA_DELIMITER + destinationId_;
        }
        
        if (rId_.length() > 0)
        {
            result = result + DATA_DELIMITER + "RID" + DATA_DELIMITER + rId_;
        }
        
        if (roleId_.length() > 0)
        {
            result = result + DATA_DELIMITER + "ROLEID" + DATA_DELIMITER + roleId_;
        }
        
        
        if (parameters_ != null)
        {
            result = result + DATA_DELIMITER + parameters_.ToString();
        }
        if (userMessages_.size() > 0)
        {
            for (int i = 0; i < userMessages_.size(); i++)
            {
                if (result.length() > 0)
                {
                    result = result +
                        DATA_DELIMITER + USER_MESSAGE_TOKEN +
                        DATA_DELIMITER + "\"" + (String)userMessages_.elementAt(i) + "\"";
                }
                else
                {
                    result = USER_MESSAGE_TOKEN + DATA_DELIMITER +
                        "\"" + (String)userMessages_.elementAt(i) + "\"";
                }
            }
        }

        if (requests_.size() > 0)
        {
            for (int i = 0; i < requests_.size(); i++)
            {
                if (result.length() == 0)
                {
                    result = ((CFDPFileStoreRequest)requests_.
                        elementAt(i)).ToString();
                }
                else
                {
                    result = result + DATA_DELIMITER +
                        ((CFDPFileStoreRequest)requests_.
                        elementAt(i)).ToString();
                }
            }
        }

        if (faultHandlerAssociations_.size() > 0)
        {
            for (int i = 0; i < faultHandlerAssociations_.size(); i++)
            {
                result = result + DATA_DELIMITER +
                ((CFDPFaultHandlerAssociation)faultHandlerAssociations_.
                    elementAt(i)).ToString();
            }
        }
        
        // The flow label is written in its stored hex form, e.g. "31", which SetFlowLabel accepts
        // back when parsed.
        if (flowLabel_.length() > 0)
        {
            result = result + DATA_DELIMITER +
                FLOW_LABEL_TOKEN +
                DATA_DELIMITER + flowLabel_;
        }
        
        if (transmissionMode_.length() > 0)
        {
            result = result + DATA_DELIMITER +
                TRANSMISSION_MODE_TOKEN +
                DATA_DELIMITER + transmissionMode_;
        }
        return result;
    }

    
    /**
     * Returns the rId value.
     * 
     * @return request (transaction) Id.
     */
    public String GetRId()
    {
        String result;
        
        synchronized (syncObject_)
        {
            result = rId_;
        }
        
        return result;
    }
    
    
    /**
     * Sets the rId value.
     * 
     * @param rId request (transaction) Id.
     */
    public void SetRId(String rId)
    {
        synchronized (syncObject_)
        {
            // new String(null) throws NullPointerException, so a null Id is never stored.
            rId_ = new String(rId);
        }
    }
    
    
    /**
     * Returns the roleId value.
     * 
     * @return request (transaction) roleId.
     */
    public String GetRoleId()
    {
        String result;
        
        synchronized (syncObject_)
        {
            result = roleId_;
        }
        
        return result;
    }
    
    
    /**
     * Sets the roleId value.
     * 
     * @param roleId request (transaction) roleId.
     */
    public void SetRoleId(String roleId)
    {
        synchronized (syncObject_)
        {
            // A null roleId throws NullPointerException here.
            roleId_ = new String(roleId);
        }
    }
    
    
    /**
     * Returns the destinationId value.
     * 
     * @return Entity Id of destination entity.
     */
    public String GetDestinationId()
    {
        String result;
        
        synchronized (syncObject_)
        {
            result = new String(destinationId_);
        }
        
        return result;
    }
    
    
    /**
     * Sets the destionationId value.
     * 
     * @param destinationId Entity Id of destination entity to receive transaction.
     */
    public void SetDestinationId(String destinationId)
    {
        synchronized (syncObject_)
        {
            // A null destinationId throws NullPointerException, which also makes the constructors
            // that call this throw.
            destinationId_ = new String(destinationId);
        }
    }
    
    
    /**
     * Returns a reference to the parameters block.
     * 
     * @return CFDPTransactionParameters reference.  Returns
     * null if no parameters set.
     */
    public CFDPTransactionParameters GetParameters()
    {
        // Returns null when no parameter block has been set.
        CFDPTransactionParameters result = null;
        
        if (parameters_ != null)
        {
            synchronized (syncObject_)
            {
                result = parameters_;
            }
        }
        
        return result;
    }
    
    
    /**
     * Sets the parameters_ value.
     * 
     * @param parameters Transaction Parameter block from CFDP XML DTF file
     * @return boolean containing
     * <ul>
     * <li> true if parameters specified is accepted for use (which is always
     * the case for the present
     * </ul>
     */
    public boolean SetParameters(CFDPTransactionParameters parameters)
    {
    	// Always returns true. Null is accepted and clears the block, after which ToString,
    	// ToXMLElement and toJSONElement omit it.
    	boolean result = true;
    	
        // Always accepted.
    	
    	if (parameters_ == null)
    	{
    	    parameters_ = parameters;
    	}
    	else
    	{
	        synchronized (syncObject_)
	        {
	            parameters_ = parameters;
	        }
    	}
    	
        return result;
    }

    
    /**
     * Returns a copy of the user messages vector.
     * 
     * @return Ordered vector of user messages stored in
     * CFDPTransactionRequest object.
     */
    public Vector GetUserMessages()
    {
        Vector result;
        
        synchronized (syncObject_)
        {
            // Returns a shallow copy so callers can iterate or change the list without holding
            // syncObject_; the elements are the same objects.
            result = (Vector)userMessages_.clone();
        }
        
        return result;
    }
    
    
    /**
     * Sets the userMessages value.
     * 
     * @param userMessages Vector<String> containing a sequence of user messages from
     * source to destination entity.
     * @return boolean containing
     * <ul>
     * <li> true if all user messages in vector are valid and entire set was
     * accepted for use
     * <li> false if all user messages were not set because a single item in vector
     * was not a valid string (or was null)
     * </ul>
     */
    public boolean
    SetUserMessages(Vector userMessages)
    {
        boolean result = true;
        
        if (userMessages != null)
        {
            int i = 0;
            // All elements are checked before anything is stored, so one non-String or null
            // element leaves the current messages untouched and returns false. A null vector also
            // leaves them untouched but returns true, and an empty vector replaces them with an
            // empty list.
            while ((i < userMessages.size()) && (result == true))
            {
                if ((userMessages.elementAt(i) instanceof String) == false)
                {
                    result = false;
                }
                else
                {
                    i++;
                }
            }

            if (result == true)
            {
                synchronized (syncObject_)
                {
                    // clone() is a shallow copy: later changes to the caller's vector do not reach
                    // this object, but the element objects are shared.
                    userMessages_ = (Vector)userMessages.clone();
                }
            }
        }
            
        return result;
    }

    
    /**
     * Adds a string to the user messages vector.
     * 
     * @param userMessage User message to be set.
     * @return boolean containing
     * <ul>
     * <li> true if the user message was accepted for use
     * <li> false if the user message was null
     * </ul>
     */
    public boolean
    AddUserMessage(String userMessage)
    {
        boolean result = false;
        
        if (userMessage != null)
        {
            synchronized (syncObject_)
            {
                // A copy of the text is appended; null is refused with false rather than added.
                // Unlike SetUserMessages, this adds to the list instead of replacing it.
                userMessages_.add(new String(userMessage));
                result = true;
            }
        }
            
        return result;
    }

    
    /**
     * Returns a copy of the vector contining the sequence of file store requests.
     * 
     * @return Ordered vector of file store requests stored in CFDPTransactionRequest
     * object.
     */
    public Vector GetRequests()
    {
        Vector result;
        
        synchronized (syncObject_)
        {
            // Shallow copy, so the elements are the stored request objects.
            result = (Vector)requests_.clone();
        }
        
        return result;
    }
    
    
    /**
     * Sets the requests value.
     * 
     * @param requests Vector<CFDPFileStoreRequest> Ordered vector of
     * file store requests.
     * @return boolean containing
     * <ul>
     * <li> true if all file store requests in vector are valid and entire set was
     * accepted for use
     * <li> false if the requests were not set because a single item in vector
     * was not a CFDPFileStoreRequest (or was null)
     * </ul>
     */
    public boolean
    SetRequests(Vector requests)
    {
        boolean result = true;
        
        if (requests != null)
        {
            int i = 0;
            
            // This uses the same all-or-nothing rule as SetUserMessages; a null vector returns
            // true and changes nothing.
            while ((i < requests.size()) && (result == true))
            {
                if ((requests.elementAt(i) instanceof CFDPFileStoreRequest) == false)
                {
                    result = false;
                }
                else
                {
                    i++;
                }
            }

            if (result == true)
            {
                synchronized (syncObject_)
                {
                    // Shallow copy, so the CFDPFileStoreRequest objects are shared with the
                    // caller.
                    requests_ = (Vector)requests.clone();
                }
            }
        }
            
        return result;
    }

    
    /**
     * Adds a file store request to the vector of request items.
     * 
     * @param request File store request to be added
     * @return boolean containing
     * <ul>
     * <li> true if the request was accepted for use
     * <li> false if the request was null
     * </ul>
     */
    public boolean
    AddRequest(CFDPFileStoreRequest request)
    {
        boolean result = false;
        
        if (request != null)
        {
            synchronized (syncObject_)
            {
                // The request object itself is stored, not a copy.
                requests_.add(request);
                result = true;
            }
        }
            
        return result;
    }

    
    /**
     * Returns a copy of the vector contining the sequence of fault handler
     * associations.
     * 
     * @return Ordered vector of fault handler associations stored in
     * CFDPTransactionRequest object.
     */
    public Vector GetFaultHandlerAssociations()
    {
        Vector result;
        
        synchronized (syncObject_)
        {
            // Shallow copy, so the elements are the stored association objects.
            result = (Vector)faultHandlerAssociations_.clone();
        }
        
        return result;
    }
    
    
    /**
     * Sets the fault handler associations value.
     * 
     * @param faultHandlerAssociations Vector<CFDPFaultHandlerAssociation>
     * containing Ordered vector of
     * faulty condition handler directives.
     * @return boolean containing
     * <ul>
     * <li> true if all associations in vector are valid and entire set was
     * accepted for use
     * <li> false if the associations were not set because a single item in vector
     * was not a CFDPFaultHandlerAssociation (or was null)
     * </ul>
     */
    public boolean
    SetFaultHandlerAssociations(Vector faultHandlerAssociations)
    {
        boolean result = true;
        
        if (faultHandlerAssociations != null)
        {
            int i = 0;
            
            // This uses the same all-or-nothing rule as SetUserMessages.
            while ((i < faultHandlerAssociations.size()) && (result == true))
            {
                if ((faultHandlerAssociations.elementAt(i) instanceof CFDPFaultHandlerAssociation) == false)
                {
                    result = false;
                }
                else
                {
                    i++;
                }
            }

            if (result == true)
            {
                synchronized (syncObject_)
                {
                    faultHandlerAssociations_ = (Vector)faultHandlerAssociations.clone();
                }
            }
        }
            
        return result;
    }


    /**
     * Returns the binary flow label bytes as a string.
     * 
     * @return flow label converted from its ASCII hex form.
     */
    public String GetFlowLabelBinary()
    {
        String result = "";
        
        synchronized (syncObject_)
        {
            // This is the inverse of the hex form kept in flowLabel_, so a stored "31" comes back
            // as "1".
            result = StringUtility.asciiHexToString(flowLabel_);
        }
        
        return result;
    }

    
    /**
     * Returns a copy of the stored flow label value.
     * 
     * @return Flow label value.
     */
    public String GetFlowLabel()
    {
        String result = "";
        
        synchronized (syncObject_)
        {
            result = new String(flowLabel_);
        }
        
        return result;
    }
    
    
    /**
     * Sets the flow label associated with destination.
     * Accepted values:
     * "0", "1", "2", "3" are stored converted to ASCII hex.
     * "30", "31", "32", "33" are stored as given.
     * Any other value is rejected.
     * 
     * @param flowLabel flow label value to be set.
     * @return boolean true if flow label is valid and was set, false otherwise.
     */
    public boolean SetFlowLabel(String flowLabel)
    {
        boolean result = false;
        
        // A null argument throws NullPointerException. "0" to "3" are converted with
        // StringUtility.stringToAsciiHex, so "2" is stored as "32"; "30" to "33" are taken as
        // already in that form. Through this setter the stored label is therefore one of "30" to
        // "33". Any other value, including "4" or "", returns false and keeps the old label.
        if (flowLabel.equalsIgnoreCase("0") ||
            flowLabel.equalsIgnoreCase("1") ||
            flowLabel.equalsIgnoreCase("2") ||
            flowLabel.equalsIgnoreCase("3"))
        {
            synchronized (syncObject_)
            {
                flowLabel_ = StringUtility.stringToAsciiHex(flowLabel);
                result = true;
            }
        }
        else if (flowLabel.equalsIgnoreCase("30") ||
            flowLabel.equalsIgnoreCase("31") ||
            flowLabel.equalsIgnoreCase("32") ||
            flowLabel.equalsIgnoreCase("33"))
        {
            synchronized (syncObject_)
            {
                flowLabel_ = new String(flowLabel);
                result = true;
            }
        }
        
        return result;
    }

    
    /**
     * Returns the transmission mode, "RELIABLE" or "UNRELIABLE".
     * 
     * @return transmission mode currently in effect.
     */
    public String GetTransmissionMode()
    {
        String result;
        
        synchronized (syncObject_)
        {
            result = new String(transmissionMode_);
        }
        
        return result;
    }

    
    /**
     * Sets the transmission mode to "RELIABLE" or "UNRELIABLE".
     * 
     * @param transmissionMode transmission mode to be used.
     * @return boolean true if transmission mode was valid and set,
     *  false otherwise.
     */
    public boolean SetTransmissionMode(String transmissionMode)
    {
        boolean result = false;
        
        // Either mode is accepted in any case and stored exactly as given, so "reliable" stays
        // lowercase. Comparing the stored value against RELIABLE_TOKEN therefore needs
        // equalsIgnoreCase. A null argument throws NullPointerException; any other word returns
        // false and keeps the old mode.
        if (transmissionMode.equalsIgnoreCase(RELIABLE_TOKEN) ||
            transmissionMode.equalsIgnoreCase(UNRELIABLE_TOKEN))
        {
            synchronized (syncObject_)
            {
                transmissionMode_ = new String(transmissionMode);
                result = true;
            }
        }
        
        return result;
    }

    
    /**
     * Parses a formatted text string to set the member variables.
     * Parsing stops at the first unrecognized token.
     * 
     * @param parsingString Formatted text string containing CFDPTransactionRequest
     * member variable values.
     */
    public void
    Parse(ParsingString parsingString)
    {
        String token = null;
        
        int end = parsingString.length();
        
        // Parsing starts at the current parsePosition, not at zero, so this may run on a
        // ParsingString that is already partly consumed. The end is fixed at the length taken
        // before the loop. Found values overwrite scalar fields and append to the vectors, and
        // none of this runs under syncObject_.
        while (parsingString.parsePosition < end)  // Until end of string reached
        {
            token = parsingString.FormNextToken();
            // DESTID matches case-sensitively, while ROLEID, RID, MSG and SRCFILE match in any
            // case.
            if (token.equals(DESTINATION_ID_TOKEN))
            {
                destinationId_ = parsingString.FormNextToken();

                token = null;
            }
            else if (token.equalsIgnoreCase("ROLEID"))
            {
                roleId_ = parsingString.FormNextToken();

                token = null;
            }
            else if (token.equalsIgnoreCase("RID"))
            {
                rId_ = parsingString.FormNextToken();

                token = null;
            }
            else if (token.equalsIgnoreCase(USER_MESSAGE_TOKEN))
            {
                // The quote character is passed to FormNextToken, matching the quotes ToString
                // places around each message. Messages are appended without any check.
                userMessages_.add(parsingString.FormNextToken('"'));

                token = null;
            }
            else if (token.equalsIgnoreCase("SRCFILE"))
            {
                // Moves parsePosition back by the length of "SRCFILE" so that
                // CFDPTransactionParameters reads that token again as the start of its own block.
                // The parameters constructor, not this loop, decides where the block ends, and the
                // loop resumes from wherever it leaves parsePosition. A second SRCFILE replaces
                // the earlier block rather than adding to it.
                parsingString.parsePosition -= token.length();  // Backup position to include
                                                       // source filename token
                parameters_ = new CFDPTransactionParameters(parsingString);
                
                token = null;
            }
            else if (token.equals("FSCREATE") ||
            	token.equals("FSDELETE") ||
            	token.equals("FSMKDIR") ||
            	token.equals("FSRMDIR") ||
			    token.equals("FSDENYFILE") ||
				token.equals("FSDENYDIR") ||
            	token.equals("FSRENAME") ||
            	token.equals("FSAPPEND") ||
            	token.equals("FSREPLACE"))
            {
                // Uses the same back-up as SRCFILE, so each FS keyword is handed to
                // CFDPFileStoreRequest together with its arguments. These keywords match
                // case-sensitively, unlike SRCFILE, RID, ROLEID and MSG. Every keyword appends one
                // request, so their order in the text is the order of requests_.
                parsingString.parsePosition -= token.length();  // Backup position to include
                                                       // file store token
				requests_.add(new CFDPFileStoreRequest(parsingString));
                
                token = null;
            }
            else if (token.equals("FAULT"))
            {
                // "FAULT".length() equals token.length() here because equals() matched. Backing up
                // lets CFDPFaultHandlerAssociation read its own keyword, and each FAULT appends
                // one association.
                parsingString.parsePosition -= "FAULT".length();  // Backup position to include
                                                         // fault token
				faultHandlerAssociations_.add(
					new CFDPFaultHandlerAssociation(parsingString));
                
                token = null;
            }
            else if (token.equals(FLOW_LABEL_TOKEN))
            {
                // Flow label and transmission mode go through their setters, so an invalid value
                // is dropped silently and any earlier value stays. The destination, role and
                // request Ids above are stored as read, with no check.
                SetFlowLabel(parsingString.FormNextToken());

                token = null;
            }
            else if (token.equals(TRANSMISSION_MODE_TOKEN))
            {
                SetTransmissionMode(parsingString.FormNextToken());

                token = null;
            }
            else  // Check token for quote character
            {
                // A token that is only the quote character is skipped rather than ending the
                // parse.
                if (token.equals(QUOTE_CHARACTER))
                {
                    token = null;
                }
                else  // Didn't recognize this token.  Back up parse
                      // position to prev delimiter and break out of
                      // loop.
                {
                    // An unrecognized token is pushed back and the loop ends, leaving
                    // parsePosition at that token so a caller sharing this ParsingString can carry
                    // on from there. Fields read before this point keep their new values; nothing
                    // is rolled back.
                    parsingString.parsePosition -= token.length();
                    token = null;
                    break;
                }
            }
        }            
    }

    
    /**
     * Returns the transaction request element containing all
     * request contents.
     * 
     * @return CMDElement of CFDPTransactionRequest in XML form
     */
    public CMDElement ToXMLElement()
    {
        // Destination, flow label and mode sit directly under TRANSACTION_REQUEST. Parameters,
        // file store requests and user messages go inside REQUEST, and fault overrides are a
        // sibling of REQUEST. Parse(CMDElement) reads this same nesting.
        CMDElement xferRequest = new CMDElement(TRANSACTION_REQUEST_ELEMENT_NAME);
        if (destinationId_.length() > 0)
        {
            CMDElement destinationId = new CMDElement(DESTINATION_ID_ELEMENT_NAME);
            destinationId.setText(destinationId_);
            xferRequest.addContent(destinationId);
        }

        if (flowLabel_.length() > 0)
        {
            CMDElement flowLabel = new CMDElement(FLOW_LABEL_TOKEN_ELEMENT_NAME);
            flowLabel.setText(flowLabel_);
            xferRequest.addContent(flowLabel);
        }

        if (transmissionMode_.length() > 0)
        {
            CMDElement transmissionMode = new CMDElement(TRANSMISSION_MODE_ELEMENT_NAME);
            transmissionMode.setText(transmissionMode_);
            xferRequest.addContent(transmissionMode);
        }

        // REQUEST is always written, even when it has no children.
        CMDElement request = new CMDElement(REQUEST_ELEMENT_NAME);
        xferRequest.addContent(request);

        if (parameters_ != null)
        {
            request.addContent(parameters_.ToXMLElement());
        }
        
        if (requests_.size() > 0)
        {
            CMDElement xferRequests = new CMDElement(FILE_STORE_REQUEST_ELEMENT_NAME);
            request.addContent(xferRequests);
            for (int i = 0; i < requests_.size(); i++)
            {
                xferRequests.addContent(
                    ((CFDPFileStoreRequest)requests_.elementAt(i)).ToXMLElement());
            }
        }
        if (userMessages_.size() > 0)
        {
            CMDElement userMessages = new CMDElement(USER_MESSAGES_ELEMENT_NAME);
            request.addContent(userMessages);
            for (int i = 0; i < userMessages_.size(); i++)
            {
                CMDElement userMessage = new CMDElement(USER_MESSAGE_ELEMENT_NAME);
                userMessage.setText((String)userMessages_.elementAt(i));
                userMessages.addContent(userMessage);
            }
        }
        if (faultHandlerAssociations_.size() > 0)
        {
            CMDElement faultHandlerAssociations =
                new CMDElement(FAULT_HANDLER_OVERRIDE_ELEMENT_NAME);
            xferRequest.addContent(faultHandlerAssociations);
            for (int i = 0; i < faultHandlerAssociations_.size(); i++)
            {
                faultHandlerAssociations.addContent(((CFDPFaultHandlerAssociation)faultHandlerAssociations_.
                    elementAt(i)).ToXMLElement());
            }
        }
                
        return xferRequest;
    }

    
    /**
     * Parses the root element for the transaction request.
     * 
     * @param root Transaction request element to be parsed.
     * @throw IllegalArgumentException if the element is not a transaction
     * request or contains an invalid fault handler override.
     */
    @SuppressWarnings("rawtypes")
	public void
    Parse(CMDElement root) throws IllegalArgumentException
    {
        // Children may come in any order. Destination, flow label and mode are taken only while
        // still empty, so the first occurrence wins and values set before this call are kept. They
        // are stored without the setter checks, so the flow label is not converted or validated.
        // The vectors are appended to, so parsing twice accumulates entries.
        if (root.getName().equals(TRANSACTION_REQUEST_ELEMENT_NAME))
        {
            List children = root.getChildren();
            Iterator iter = children.iterator();
            
            while (iter.hasNext())
            {
                Object aChild = iter.next();
                if (aChild instanceof CMDElement)
                {
                    CMDElement childElement = (CMDElement)aChild;
                    String childName = childElement.getName();
                    if (childName.equals(DESTINATION_ID_ELEMENT_NAME) &&
                    		destinationId_.length() <= 0)
                    {
                        destinationId_ = childElement.getText();
                    }
                    else if (childName.equals(FLOW_LABEL_TOKEN_ELEMENT_NAME) &&
                            flowLabel_.length() <= 0)
                    {
                        flowLabel_ = childElement.getText();
                    }
                    else if (childName.equals(TRANSMISSION_MODE_ELEMENT_NAME) &&
                    		transmissionMode_.length() <= 0)
                    {
                        transmissionMode_ = childElement.getText();
                    }
                    else if (childName.equals(FAULT_HANDLER_OVERRIDE_ELEMENT_NAME))
                    {
                        Iterator faultIter = childElement.getChildren().iterator();

                        while (faultIter.hasNext())
                        {
                            Object aFault = faultIter.next();
                            if (aFault instanceof CMDElement)
                            {
                                CMDElement faultElement = (CMDElement)aFault;
                                if (faultElement.getName().equals("FAULT_RECORD"))
                                {
                                	faultHandlerAssociations_.add(new CFDPFaultHandlerAssociation(faultElement));
                                }
                                else
                                {
                                    // Any element inside FAULT_HANDLER_OVERRIDE other than
                                    // FAULT_RECORD aborts the parse with IllegalArgumentException,
                                    // and entries added before it stay. Unknown children
                                    // elsewhere, such as under REQUEST, FILE_STORE_REQUESTS or
                                    // USER_MESSAGES, are skipped silently.
                                    throw new IllegalArgumentException("CFDPTransactionRequest "
                                    	+ "Invalid element found, expect " +
                                        "FAULT_RECORD");
                                }
                            }
                        }
                    }
                    else if (childName.equals(REQUEST_ELEMENT_NAME))
                    {
                        Iterator requestFields = childElement.getChildren().iterator();

                        while (requestFields.hasNext())
                        {
                            Object aField = requestFields.next();
                            if (aField instanceof CMDElement)
                            {
                                CMDElement elem = (CMDElement)aField;
                                String elemName = elem.getName();
                                if (elemName.equals("FILE_TRANSFER"))
                                {
                                    // A later FILE_TRANSFER replaces an earlier one.
                                    parameters_ = new CFDPTransactionParameters(elem);
                                }
                                else if (elemName.equals(FILE_STORE_REQUEST_ELEMENT_NAME))
                                {
                                    Iterator fileStoreRecords = elem.getChildren().iterator();
                                    while (fileStoreRecords.hasNext())
                                    {
                                        Object aRecord = fileStoreRecords.next();
                                        if (aRecord instanceof CMDElement)
                                        {
                                            CMDElement recordElem = (CMDElement)aRecord;
                                            if (recordElem.getName().equals
                                                ("FILE_STORE_RECORD"))
                                            {
                                            	requests_.
                                                    add(new CFDPFileStoreRequest(recordElem));
                                            }
                                        }
                                    }
                                }
                                else if (elemName.equals(USER_MESSAGES_ELEMENT_NAME))
                                {
                                    Iterator userMessages = elem.getChildren().iterator();
                                    while (userMessages.hasNext())
                                    {
                                        Object aMessage = userMessages.next();
                                        if (aMessage instanceof CMDElement)
                                        {
                                            CMDElement messageElem = (CMDElement)aMessage;
                                            if (messageElem.getName().equals
                                                (USER_MESSAGE_ELEMENT_NAME))
                                            {
                                            	userMessages_.
                                                    add(messageElem.getText());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

            }
        }
        else
        {
            // For the wrong root element, nothing is changed before the throw.
            throw new IllegalArgumentException("CFDPTransactionRequest.Parse(CMDElement)" +
                    " message type in element is " +
            		root.getName() + " rather than " + TRANSACTION_REQUEST_ELEMENT_NAME +
                    " - unable to parse.");
        }
    }
    

    /**
     * Initializes all transmission data members to their default values.
     */
    private void
    init()
    {
        // syncObject_ is created here and never replaced, so every lock in one object uses the
        // same monitor. The strings start empty rather than null because ToString, ToXMLElement
        // and toJSONElement call length() on them and skip empty ones.
        syncObject_ = new Object();
        
        roleId_ = new String();
        rId_ = new String();
        destinationId_ = new String();
        parameters_ = null;
        
        userMessages_ = new Vector();
        requests_ = new Vector();
        faultHandlerAssociations_ = new Vector();

        flowLabel_ = new String();
        
        transmissionMode_ = new String();
    }
    

    /**
     * Returns the serialized command JSON element containing all of
     * the object's properties.
     * 
     * @param				lowerCaseTags - flag passed on to the
     * serialization of the nested elements.
     * @return Serialized CmdJSONValue representing the object.
     */
    @Override
    public CmdJSONValue toJSONElement(boolean lowerCaseTags)
    {
    	CmdJSONValue json = new CmdJSONValue();
    	
    	// A CmdJSONException stops serialization and is swallowed, and the value built so far is
    	// returned instead of an error. Keys with empty values are left out, while "request" is
    	// always present. "role_id" has no constant but must stay equal to the key parseJSON
    	// reads.
    	try
    	{
	        if (destinationId_.length() > 0)
	        {
	        	json.put(JSON_DESTINATION_ID_KEY, destinationId_);
	        }
	        
	        if (roleId_.length() > 0)
	        {
	        	json.put("role_id", roleId_);
	        }
	
	        if (rId_.length() > 0)
	        {
	        	json.put(JSON_REQUEST_ID_KEY, rId_);
	        }
	
	        if (flowLabel_.length() > 0)
	        {
	        	json.put(JSON_FLOW_LABEL_KEY, flowLabel_);
	        }
	
	        if (transmissionMode_.length() > 0)
	        {
	        	json.put(JSON_TRANSACTION_MODE_KEY, transmissionMode_);
	        }
	
	        CmdJSONValue request = new CmdJSONValue();
	        
	        json.put(JSON_REQUEST_TAG, request);
	        
	        if (parameters_ != null)
	        {
	            request.put("file_trans",
	            		parameters_.toJSONElement(lowerCaseTags));
	        }
	        
	        if (requests_.size() > 0)
	        {
	            CmdJSONValue multiRequestJSON =
	            	new CmdJSONValue();
	            request.put(JSON_FILE_STORE_REQUESTS_TAG,
	            		multiRequestJSON);
	            for (int i = 0; i < requests_.size(); i++)
	            {
	                // Every record is accumulated under "fs_rec", and parseJSON accepts either an
	                // array or a single object there.
	                multiRequestJSON.accumulate(
	                	"fs_rec",
	                    ((CFDPFileStoreRequest) requests_.elementAt(i)).
	                    	toJSONElement(lowerCaseTags));
	            }
	        }
	        if (userMessages_.size() > 0)
	        {
	            for (int i = 0; i < userMessages_.size(); i++)
	            {
	                CmdJSONValue userMessageJSON =
	                    new CmdJSONValue();
	        		// Each message becomes its own object with key "msg", accumulated under
	        		// "user_msgs" inside request, which is the shape parseJSON reads.
	        		request.accumulate(JSON_USER_MESSAGES_TAG,
	                		userMessageJSON);
	                userMessageJSON.put(JSON_MESSAGE_KEY,
	                		(String)userMessages_.elementAt(i));
	            }
	        }
	        if (faultHandlerAssociations_.size() > 0)
	        {
	            CmdJSONValue multiFaultHandlerJSON =
	                new CmdJSONValue();
				json.put(JSON_FAULT_HANDLER_OVERRIDE_TAG,
	            	multiFaultHandlerJSON);
	            for (int i = 0; i < faultHandlerAssociations_.size(); i++)
	            {
	                multiFaultHandlerJSON.
		                accumulate("fault_rec",
	            		((CFDPFaultHandlerAssociation)faultHandlerAssociations_.
	            			elementAt(i)).toJSONElement(lowerCaseTags));
	            }
	        }
    	}
    	catch (CmdJSONException jsonE)
    	{
    	}
                
        return json;
    }

    
    /**
     * Parses the root element for the transmission request and its
     * children.  Constructor-like.
     * 
     * @param root JSON value to be parsed.
     * @throw IllegalArgumentException if the JSON value is corrupt or invalid.
     */    
    public void
    parseJSON(CmdJSONValue root) throws IllegalArgumentException
    {
    	// Scalar fields are filled only while still empty and are stored without setter checks;
    	// the lists are appended to. Any CmdJSONException not handled below becomes an
    	// IllegalArgumentException carrying its message, and whatever was already parsed stays in
    	// place.
    	try
    	{
	    	StringBuffer requestRecordSerialized = new StringBuffer();
	    	
	        int i = 0;
	        
	        if (!root.isNull(JSON_REQUEST_ID_KEY) && rId_.length() <= 0)
	        {
	        	rId_ = root.getString(JSON_REQUEST_ID_KEY);
	        }
	        
	        if (!root.isNull("role_id") && roleId_.length() <= 0)
	        {
	        	roleId_ = root.getString("role_id");
	        }
	        
	        if (!root.isNull(JSON_DESTINATION_ID_KEY) &&
	        		destinationId_.length() <= 0)
	        {
	            destinationId_ = root.getString(JSON_DESTINATION_ID_KEY);
	        }
	        
	        if (!root.isNull(JSON_FLOW_LABEL_KEY) && flowLabel_.length() <= 0)
	        {
	            flowLabel_ = root.getString(JSON_FLOW_LABEL_KEY);
	        }
	        
	        if (!root.isNull(JSON_TRANSACTION_MODE_KEY) &&
	        		transmissionMode_.length() <= 0)
	        {
	            transmissionMode_ = root.getString(JSON_TRANSACTION_MODE_KEY);
	        }
	
	        if (!root.isNull(JSON_FAULT_HANDLER_OVERRIDE_TAG))
	        {
	            CmdJSONValue fhoJSON = root.getJSONValue(
	            		JSON_FAULT_HANDLER_OVERRIDE_TAG);
	            
	            if (!fhoJSON.isNull("fault_rec"))
	            {
	            	// "fault_rec" may hold an array or a single object. A CmdJSONException on the
	            	// array path falls back to reading one object under the same key.
	            	try
	            	{
		                CmdJSONArray faultR =
		                	fhoJSON.getJSONArray("fault_rec");
		                for (i = 0; i < faultR.length(); i++)
		                {
		                    CmdJSONValue req =
		                    	faultR.getJSONValue(i);
		                    
		                    faultHandlerAssociations_.add(
		                    		new CFDPFaultHandlerAssociation(req));
		                }
	            	}
	            	catch (CmdJSONException cje)
	            	{
		                // A single record is not an array.
		                CmdJSONValue faultRecord = fhoJSON.getJSONValue("fault_rec");
			            faultHandlerAssociations_.add(new CFDPFaultHandlerAssociation(faultRecord));
	            	}
	            }
	        }
	        
	        if (!root.isNull(JSON_REQUEST_TAG))
	        {
	            CmdJSONValue requestsJSON = root.getJSONValue(JSON_REQUEST_TAG);
	            if (!requestsJSON.isNull("file_trans"))
	            {
	                parameters_ = new CFDPTransactionParameters(
	                	requestsJSON.getJSONValue("file_trans"));
	            }
	
	            if (!requestsJSON.isNull(JSON_FILE_STORE_REQUESTS_TAG))
	            {
	                CmdJSONValue fileStoreReq = requestsJSON.
	                	getJSONValue(JSON_FILE_STORE_REQUESTS_TAG);
	                if (!fileStoreReq.isNull("fs_rec"))
	                {
		            	// As with "fault_rec", "fs_rec" may be an array or a single object.
		            	try
		            	{
			                CmdJSONArray fileStoreR = fileStoreReq.getJSONArray("fs_rec");
			                for (i = 0; i < fileStoreR.length(); i++)
			                {
			                    CmdJSONValue fReq = fileStoreR.getJSONValue(i);
			                    requests_.add(new CFDPFileStoreRequest(fReq));
			                }
		            	}
		            	catch (CmdJSONException cje)
		            	{
			                CmdJSONValue fcp = fileStoreReq.getJSONObject("fs_rec");
			                requests_.add(new CFDPFileStoreRequest(fcp));
		            	}
	                }
	            }
	
	            if (!requestsJSON.isNull(JSON_USER_MESSAGES_TAG))
	            {
	            	// "user_msgs" may likewise be an array of message objects or one object.
	            	try
	            	{
		                CmdJSONArray usersMessages = requestsJSON.
		                	getJSONArray(JSON_USER_MESSAGES_TAG);
		                for (i = 0; i < usersMessages.length(); i++)
		                {
		                    CmdJSONValue userMsg = usersMessages.getJSONValue(i);
		                    // Array entries without a "msg" key are skipped.
		                    if (!userMsg.isNull(JSON_MESSAGE_KEY))
		                    {
		                    	userMessages_.add(userMsg.getString(JSON_MESSAGE_KEY));
		                    }
		                }
	            	}
	            	catch (CmdJSONException cje)
	            	{
		                CmdJSONValue userMessage = requestsJSON.
	                		getJSONObject(JSON_USER_MESSAGES_TAG);
		                userMessages_.add(userMessage.getString(JSON_MESSAGE_KEY));
	            	}
	            }
	        }
    	}
    	catch (CmdJSONException jsonE)
    	{
    		throw new IllegalArgumentException(
    				"CFDPTransactionRequest parseJSON() " + jsonE.getMessage());
    	}
    }

}
