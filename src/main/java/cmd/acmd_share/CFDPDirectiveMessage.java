package cmd.acmd_share;

/** The CFDPDirectiveMessage class wraps a directive message under the
 *  CFDP message type.
 */
abstract public class CFDPDirectiveMessage extends DirectiveMessage
  implements ICFDPMessage
{
  /**
   * Optional inner directive. While it is null, GetMessageContent returns only this message's own
   * content.
   */
  DirectiveMessage directive_;
  /**
   * Creates a CFDPDirectiveMessage message with an empty string.
   */
  public CFDPDirectiveMessage()
  {
    // The superclass gets an empty string, and init() then sets the type to "CFDP".
    super(new String());
    init();
  }

  public CFDPDirectiveMessage(DirectiveMessage directive)
  {
    super(new String());
    init();
    directive_ = directive;
  }

  /**
   * Returns the content of the message less the CMD part.
   * That is "CFDP [<directive content>]"
   * @return String
   */
  public String GetMessageContent()
  {
    String message = new String(super.GetMessageContent());
    // The inner directive's content follows after one space, giving "CFDP <directive content>".
    if (directive_ != null)
	    message = message + " " + directive_.GetMessageContent();
    return message;
  }

  public DirectiveMessage GetDirective()
  {
    return directive_;
  }

  public void SetDirective(DirectiveMessage directive)
  {
    directive_ = directive;
  }

  /**
   * Initializes the object.
   */
  private void init()
  {
  	setMessageType("CFDP");
  }
}
