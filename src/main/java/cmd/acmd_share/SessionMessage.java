/*
 * Message of type SESSION that carries one session date, defaulting to "na"; GetMessageContent
 * appends the date to the base content and InternalParse reads it back as the first
 * space-delimited token.
 */
package cmd.acmd_share;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/** Session message carrying a session date.
  */

public class SessionMessage extends AMMOSInterprocessMessage
{
  public  final static String SESSION_TOKEN = "SESSION";

  private String          sessionDate_;

  public SessionMessage()
  {
    init();
  }

  public SessionMessage(String s)
  {
    init();
    Parse(s);
  }

  public String GetMessageContent()
  {
    return (new String(super.GetMessageContent() + " " + sessionDate_));
  } // GetMessageContent


  public String GetSessionDate()
  {
    return(sessionDate_);
  }

  private void init()
  {
    setMessageType(SESSION_TOKEN);
    sessionDate_  = new String("na");
  }

  public void InternalParse(String input)
  {
    StringTokenizer tokens = new StringTokenizer(input, " ");
    try
    {
      // An empty input leaves the date unchanged, which after init is "na"; tokens after the first
      // are ignored.
      if (tokens.hasMoreTokens())
       sessionDate_ = tokens.nextToken();
    }
    catch(NoSuchElementException e)
    {
    }
  } // InternalParse


} // SessionMessage
