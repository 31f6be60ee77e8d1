package cmd.acmd_share;

/** The CFDPDebugLevelMessage class is responsible for providing the
* ability to set the debug level in the daemon where the CFDP components
* execute.
*/
public class CFDPDebugLevelMessage
    extends DebugLevelMessage
    implements ICFDPMessage
{
    /**
   * Creates the debug level message with the specified level.
   *
   * @param level Level to use.
   */
public CFDPDebugLevelMessage(int level)
{
  super(level);
}

/**
   * Creates the debug level message with the specified message.
   *
   * @param message Message string to use.
   */
public CFDPDebugLevelMessage(String message)
{
    super(message);
}

/**
 * Returns the message string without the surrounding CMD wrapper. The
 * message returned is in the form:
 * CFDP <message superclass>
 *
 * @return String
 */
public String GetMessageContent()
{
  // Adds the CFDP prefix to the superclass content, for example "CFDP <debug level content>".
  String message = new String("CFDP" + " " + super.GetMessageContent());

  return message;
}

}
