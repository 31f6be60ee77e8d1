package cmd.acmd_share;

import java.util.Locale;
import java.util.StringTokenizer;

public class LdapAuthenticationResponseMessage extends DirectiveMessage
{
    // Constants for token identification.
    public static final String LDAP_AUTHENTICATION_TOKEN = "LDAPAUTH"; // Message token for message type.
    public static final String STATUS_TOKEN = "STATUS"; // Message token for status. 
    public static final String PASSED_TOKEN = "PASSED"; // Message token for status. 
    public static final String FAILED_TOKEN = "FAILED"; // Message token for status. 
    public static final String DIAGNOSTIC_TOKEN = "DIAGNOSTIC"; //Message token for diagnostic.

    // Instance data
    private String status_; // Status for the operation.
    private String diagnostic_; // A diagnostic message based on the status.

    /**
     * Constructor, builds a LdapAuthenticationResponseMessage from the status and 
     * diagnostic passed in.
     * @param status - passed or failed
     * @param diagnostic - diagnostic message associated with status
     */
    public LdapAuthenticationResponseMessage(String status, String diagnostic)
    {
        super();
        init(status.trim(), diagnostic.trim());
    }

    /**
     * Constructor, builds a LdapAuthenticationResponseMessage from the string passed in.
     * @param aString - string to parse
     */
    public LdapAuthenticationResponseMessage(String aString)
    {
        super();
        init();
        Parse(aString);
    }

    /**
     * @see cmd.acmd_share.DirectiveMessage#GetMessageContent()
     */
    public String GetMessageContent()
    {
        String messageContent = new String(super.GetMessageContent() + " " + STATUS_TOKEN + " " +
                status_);
        if (diagnostic_.length() > 0)
        	messageContent = new String(messageContent + " " + DIAGNOSTIC_TOKEN + " " + diagnostic_);
        return messageContent;
    }

    /**
     * Returns the status.
     * @return the status
     */
    public String GetStatus()
    {
        return new String(status_);
    }

    /**
     * Parses a string to reconstitute this object.
     * @param aString string to parse
     */
    public void InternalParse(String aString)
    {
        StringTokenizer myTokens = new StringTokenizer(aString, " ");
        // Itemized list of tokens, default the values that won't be included.

        // First should be STATUS.
        if (myTokens.hasMoreTokens() &&
            (myTokens.nextToken().trim().equalsIgnoreCase(STATUS_TOKEN)) &&
                                                           (myTokens.hasMoreTokens()))
        {
            status_ = new String(myTokens.nextToken().trim());
        }
        // Second should be DIAGNOSTIC, which is left out when empty.
        if (myTokens.hasMoreTokens() &&
            (myTokens.nextToken().trim().equalsIgnoreCase(DIAGNOSTIC_TOKEN)) &&
                                                           (myTokens.hasMoreTokens()))
        {
        	diagnostic_ = aString.substring(aString.toUpperCase(Locale.ROOT).indexOf(DIAGNOSTIC_TOKEN) +
        			                              DIAGNOSTIC_TOKEN.length()).trim();
        }        
    }

    /**
     * Internal initialization function
     */
    private void init(String status, String diagnostic)
    {
    	setMessageType(LDAP_AUTHENTICATION_TOKEN);
        status_ = new String(status);
        diagnostic_ = new String(diagnostic);
    }

    /**
     * Internal initialization function
     */
    private void init()
    {
        init(new String(), new String());
    }     
}
