package cmd.acmd_share;

import java.util.StringTokenizer;

/**
 * A CFDPConnectionMessage is the parent class for messages used to
 * control the connection to CFDP in software components that communicate
 * with CFDP.  Note the class does not have to be constructed from a DirectiveMessage, even
 * though extending DirectiveMessage.
 */
public class CFDPConnectionMessage
  extends DirectiveMessage
{
	/** Name of the CFDP connection token, used as the message type. */
	public static final String CFDP_CONNECTION_TOKEN = "CONNCFDP";

	/** Name of the CFDP virtual channel extension token*/
	public static final String VC_EXTENSION_TOKEN = "VCEXT";
	private String fdmVcExtension_;

  /**
  * Creates a message with an empty virtual channel extension.
  */
  public CFDPConnectionMessage()
  {
    init();
  }

  /**
  * Creates a message by parsing the message string passed in.
  *
  * @param message The string to initialize the message with.
  */
  public CFDPConnectionMessage(String message)
  {
    init();
    Parse(message);
  }

  /**
   * Get FDM Virtual Channel Extension
   *
   * @return String
   */
  public String GetVcExtension()
  {
  	return fdmVcExtension_;
  }


  /**
   * Sets the VCID extension string
   * @param fdmVcExtension the VCID extension; ignored if null
   */
  public void SetVcExtension(String fdmVcExtension)
  {
  	// Ignoring null keeps fdmVcExtension_ non-null, which GetMessageContent depends on when it
  	// calls equals.
  	if(fdmVcExtension != null)
  	{
  		fdmVcExtension_ = fdmVcExtension;
  	}
  }

  /**
   * Returns the CONNCFDP message content, with the VCEXT token and value
   * appended when an extension is set.
   *
   * @return String
   */
  public String GetMessageContent()
  {
    String message = new String(super.GetMessageContent());

    // VCEXT is written only when an extension is set. For example, an extension "3" adds " VCEXT
    // 3" after the CONNCFDP content.
    if(!fdmVcExtension_.equals(""))
    {
    	 message = message + " " + VC_EXTENSION_TOKEN + " " + fdmVcExtension_;
    }

    return message;
  }

  /**
   * Parses a message used as a connection message
   *
   * @param message The parsing is only correct if the syntax is
   *        [VCEXT <value for the VCID of foreign FDM>]
   */
  public void InternalParse(String message)
  {
    String nextToken = new String();
     StringTokenizer stringParse = new StringTokenizer(message, " ");

     while (stringParse.hasMoreTokens())
     {
        nextToken = stringParse.nextToken().trim();
		// Matching is case-insensitive. A VCEXT with no following word is ignored, and a repeated
		// VCEXT keeps the last value.
		if(nextToken.equalsIgnoreCase(VC_EXTENSION_TOKEN) && stringParse.hasMoreTokens())
			fdmVcExtension_ = (stringParse.nextToken().trim());
	 }
   }


  private void init()
  {
    // Runs before Parse in the constructors, so the type is CONNCFDP and the extension is ""
    // before parsing starts.
    setMessageType(CFDP_CONNECTION_TOKEN);
    fdmVcExtension_ = new String("");
  }
}
