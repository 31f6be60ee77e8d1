package cmd.acmd_share;

/**
 * A CFDPDisconnectionMessage is used to control the disconnection from
 * CFDP in software components that communicate with CFDP.
 */
public class CFDPDisconnectionMessage
  extends DirectiveMessage
{
	/** Name of the CFDP disconnection token, used as the message type. */
	public static final String CFDP_DISCONNECTION_TOKEN = "DISCONNCFDP";

  /**
  * Creates a disconnection message.
  */
  public CFDPDisconnectionMessage()
  {
    init();
  }

  /**
  * Creates a message by parsing the message string passed in.
  *
  * @param message The string to initialize the message with.
  */
  public CFDPDisconnectionMessage(String message)
  {
    // init() runs before Parse, so the type is DISCONNCFDP whatever the string holds.
    init();
    Parse(message);
  }

  private void init()
  {
    // This message has no fields of its own; only the type sets it apart.
    setMessageType(CFDP_DISCONNECTION_TOKEN);
  }
}
