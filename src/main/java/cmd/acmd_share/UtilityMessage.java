package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

/**
 * Carries an action token, a status token and an optional diagnostic text, serialized after the
 * base message content and separated by DATA_DELIMITER.
 */
public class UtilityMessage extends AMMOSInterprocessMessage 
{
    public static final String UTILITY_TOKEN    = "UTIL";
	
	// Valid utility actions (for now)
	public static final String PRINT_TOKEN           = "PRINT";
	public static final String SET_BIT_ONE_TIME_TOKEN= "SETBIT1TIME";
	public static final String REFORMAT_TOKEN        = "REFORMAT";
	public static final String VERIFY_TOKEN          = "VERIFY";    
	public static final String TRANSLATE_TOKEN       = "TRANSLATE"; 
	public static final String TCWRAP_TOKEN          = "TCWRAP";      
	public static final String TCUNWRAP_TOKEN        = "TCUNWRAP";      
	public static final String IMPORT_TOKEN          = "IMPORT";
	public static final String EXPORT_TOKEN          = "EXPORT";
	public static final String REMOVE_TOKEN          = "REMOVE";
	public static final String DIAGNOSTIC_TOKEN      = "DIAGNOSTIC";
	
	// Status values.
	public static final String DONE_STATUS_TOKEN        = "DONE";
	public static final String FAILED_STATUS_TOKEN      = "FAILED";
	public static final String IN_PROGRESS_STATUS_TOKEN = "INPROGRESS";
	public static final String WARNING_TOKEN            = "WARNING";
	
	/** Default delimiter for data specified in a message. */
	public static final String DATA_DELIMITER = " ";
    
    /** Action to execute. */
    private String action_;
    /** Status. */
    private String status_;
    /** Diagnostic message. */
    private String diagnosticMessage_;
  
    /** Default Constructor. */
    public UtilityMessage( )
    {
    	init( );
    }
 
    /** Constructor given message data specified as a String. */
    public UtilityMessage(String data)
    {
    	init( );
    	Parse(data);
    }

    /**
     * Returns the entire message as a string. 
     * 
     * @return Returns the entire message as a string
     */
    public String GetMessageContent() 
    {
        // Action and status are always written, even when empty. With action PRINT and status DONE
        // the tail is " PRINT DONE"; with neither set it is two bare spaces.
        String content = new String(super.GetMessageContent() + DATA_DELIMITER + action_ +
                                    DATA_DELIMITER + status_);
        // The diagnostic is added only when it is non-empty. It is wrapped in double quotes so
        // InternalParse can read text containing spaces as one value.
        if (diagnosticMessage_.length() > 0)
        {
            content = content + DATA_DELIMITER + DIAGNOSTIC_TOKEN + DATA_DELIMITER +
            			'"' + diagnosticMessage_ + '"';
        }
        return content;
    }
    
    /** 
     * Returns the action for this Utility Message. 
     * 
     * @return Returns the action for this Utility Message.
     */
    public String GetAction( ) { return action_; }
    
    /** 
     * Returns the status associated with the action for 
     * this Utility Messages. 
     * 
     * @return Returns the status associated with the action
     * for this Utility Message.
     */
    public String GetStatus( )  { return status_; }
	
    /** 
     * Returns a diagnostic message for failed actions. 
     * 
     * @return Returns a diagnostic message for failed actions. 
     */
    public String GetDiagnosticMessage( ) { return diagnosticMessage_; }
	
    /** 
     * Sets the action for this Utility Message. 
     * 
     * @param action the action to set for this Utility Message.
     * @return Returns true if action is one of the valid 
     *         actions (PRINT, SETBIT1TIME, etc). False otherwise.
     */
    public boolean SetAction(String action) 
    {
    	boolean returnValue = false;
    	
        // Matching ignores case, but the action is stored exactly as given. An unrecognized action
        // returns false and leaves the previous action in place. DIAGNOSTIC is not an accepted
        // action.
        if ((action.equalsIgnoreCase(PRINT_TOKEN)) ||
            (action.equalsIgnoreCase(SET_BIT_ONE_TIME_TOKEN)) ||
            (action.equalsIgnoreCase(REFORMAT_TOKEN)) ||
            (action.equalsIgnoreCase(VERIFY_TOKEN)) ||
            (action.equalsIgnoreCase(TRANSLATE_TOKEN)) ||
            (action.equalsIgnoreCase(TCWRAP_TOKEN)) ||
            (action.equalsIgnoreCase(TCUNWRAP_TOKEN)) ||
            (action.equalsIgnoreCase(IMPORT_TOKEN)) ||
            (action.equalsIgnoreCase(EXPORT_TOKEN)) ||
            (action.equalsIgnoreCase(REMOVE_TOKEN)))
        {
            action_ = new String(action);
            returnValue = true;
        }
        
        return returnValue;
    }
    
    /** 
     * Sets the status for the action associated with
     * this Utility Message.
     * 
     * @param status the status of the action.
     * @return Returns true if the status was set. 
     */
    public boolean SetStatus(String status) 
    {
    	boolean returnValue = false;
    	
    	// Same rule as SetAction: the match ignores case, the value is stored as given, and an
    	// unrecognized status keeps the old value.
    	if ((status.equalsIgnoreCase(DONE_STATUS_TOKEN)) ||
            (status.equalsIgnoreCase(FAILED_STATUS_TOKEN)) ||
            (status.equalsIgnoreCase(IN_PROGRESS_STATUS_TOKEN)) ||
            (status.equalsIgnoreCase(WARNING_TOKEN)))
        {
            status_ = status;
            returnValue = true;
         }
    	
    	return returnValue;
    }
    
    /** 
     * Sets the diagnostic message associated with the
     * utility messages action.
     * 
     * @param diagMsg the diagnostic message to associate with the action.
     * @return Returns true.
     */
    public boolean SetDiagnosticMessage( String diagMsg )
    {
    	boolean returnValue = true;
    	// Nothing is checked. An empty string leaves out the DIAGNOSTIC section when the message
    	// is written out.
    	diagnosticMessage_ = diagMsg;
    	
    	return returnValue;
    }
    
    /** Initialize the meta data variables of the message class. */
    private void init() 
    {
        setMessageType(UTILITY_TOKEN);
        // Fields start as empty strings rather than null, so GetMessageContent can be called
        // before any setter.
        action_ = new String();
        status_ = new String();
        diagnosticMessage_ = new String();
    }
    
    /** 
     * Internal parse method that all child classes that can be
     * instantiated must have.
     * 
     * @param data data with which to instantiate this message object.
     */
    public void InternalParse(String data)
    {
        // Expected order is action, then status, then optionally the DIAGNOSTIC keyword followed
        // by quoted text. Invalid action or status tokens are silently ignored by the setters.
        ParsingString parser = new ParsingString(data);
        
        // Any exception, such as running out of tokens after the status, ends parsing quietly.
        // Fields set before that point keep their new values.
        try 
        {
        	String nextToken;
            nextToken = parser.FormNextToken();
            SetAction(nextToken);
            nextToken = parser.FormNextToken();
            SetStatus(nextToken);
            // NOTE if the status = FAILED, then the expectation is that 
            //      if there is any data after the status that is is diagnostic 
            //      information. The first token must say 'DIAGNOSTIC' though,
            //      else there isn't any.
            nextToken = parser.FormNextToken();
            if (nextToken.equalsIgnoreCase(DIAGNOSTIC_TOKEN) == true)
            {
                // Reads the diagnostic using '"' as the delimiter, matching the quoting added in
                // GetMessageContent.
                nextToken = parser.FormNextToken('"');
                SetDiagnosticMessage(nextToken );
            }
        }
        catch (Exception except) 
        {
            // NO ERROR MESSAGE. HANDLE ERROR BY RETURN
            // WITHOUT SETTING ANY VARIABLES.
        }
    }
    
}
