/*
 * Directive message of type SETBIT1TIME that pairs a file name with a bit one time.
 * GetMessageContent writes them as keyword/value pairs after the base content, e.g. "FILE a.scmf
 * BITONETIME t". InternalParse scans for the same keywords in any order and either case.
 */
package cmd.acmd_share;

import java.util.StringTokenizer;

/** Directive message carrying a file name and the time to use as its
  * bit one time.
  */

public class SetBitOneTimeMessage extends DirectiveMessage
{
  public  static final String SET_BIT_ONE_TIME_TOKEN = "SETBIT1TIME";
  public  static final String FILE_TOKEN = "FILE";
  public  static final String BIT_ONE_TIME_TOKEN = "BITONETIME";

  private String fileName_;
  private String time_;

  /**
   * Both arguments must be non-null, because each is trimmed.
   */
  public SetBitOneTimeMessage(String fileName, String time)
  {
    init();
    fileName_ = new String(fileName.trim());
    time_ = new String(time.trim());
  }

  public SetBitOneTimeMessage(String s)
  {
    init();
    Parse(s);
  }

  public String GetMessageContent()
  {
    String out = new String(super.GetMessageContent() + " " +
                            FILE_TOKEN + " " + fileName_ + " " +
                            BIT_ONE_TIME_TOKEN + " " + time_);
    return(out);
  } // GetMessageContent

  public String GetFileName()
  {
    return(new String(fileName_));
  }

  public String GetSetBitOneTime()
  {
    return(new String(time_));
  }

  public void InternalParse(String input)
  {
    String token;
    StringTokenizer tokens = new StringTokenizer(input, " ");
    // Each value is a single space-delimited token, so a value containing spaces is cut at the
    // first space. A keyword with nothing after it leaves its field as before, and a repeated
    // keyword overwrites the earlier value.
    while (tokens.hasMoreTokens())
    {
      token = tokens.nextToken().trim();
      if (token.equalsIgnoreCase(FILE_TOKEN))
      {
        if (tokens.hasMoreTokens())
          fileName_ = tokens.nextToken().trim();
      }
      else
        if((token.equalsIgnoreCase(BIT_ONE_TIME_TOKEN)) &&
           tokens.hasMoreTokens())
          time_ = tokens.nextToken().trim();
    }
  } // InternalParse


  private void init()
  {
    setMessageType(SET_BIT_ONE_TIME_TOKEN);
    fileName_ = new String();
    time_ = new String();
  }
} // SetBitOneTimeMessage
