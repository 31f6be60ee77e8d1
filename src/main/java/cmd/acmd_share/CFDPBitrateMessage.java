package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

/** The CFDPBitrateMessage class represents the class used for setting the
* CFDP initial bitrate in daemons where the CFDP components execute.
*/
public class CFDPBitrateMessage
  extends AMMOSInterprocessMessage
  implements ICFDPMessage
{
  public static final String RATE_TOKEN = "RATE";
  private String rate_;
  private final Object rateLock_ = new Object();
  public static final String BITRATE_TOKEN = "BITRATE";

  /**
   * Creates a CFDP bitrate message with an empty rate.
   */
  public CFDPBitrateMessage()
  {
    init();
  }

  /**
   * Creates a CFDP bitrate message from the string passed in.
   *
   * No syntax checking is done on the message passed in.
   *
   * @param message String
   */
  public CFDPBitrateMessage(String message)
  {
    init();
    Parse(message);
  }

  /**
   * Returns the message string without the surrounding CMD wrapper.
   *
   * @return String
   */
  public String GetMessageContent()
  { /* CFDP BITRATE RATE <rate> (bps)*/
    // For example, rate "9600" gives "CFDP <super content> BITRATE RATE 9600". With no rate set,
    // the message ends in "RATE " with an empty value.
    String message = new String("CFDP"
                                + " "
                                + super.GetMessageContent()
                                + " "
                                + BITRATE_TOKEN
                                + " "
                                + RATE_TOKEN
                                + " "
                                + rate_);

    return message;
  }

  /**
   * Method to get the string value of the bitrate
   *
   * @return String
   */
  public String GetBitrate()
  {
    synchronized(rateLock_)
    {
      return new String(rate_);
    }
  }

  /**
   * Set the bitrate.
   * @param bitrate bitrate
   * @return bitrate is successfully set
   */
  public boolean SetBitrate( String bitrate)
  {
    int retn = 0;

    synchronized(rateLock_)
    {
      // The rate is stored upper-cased, and bitrate must not be null. The method returns true
      // whenever it gets this far.
      rate_ = bitrate.toUpperCase();
      retn = 1;
    }
    return (retn == 1 ? true : false);
  }
  /**
   * Sets the rate from the parsing of a string.
   * @param message String representing a message from which to parse the rate,
   *        of the form RATE <rate>
   */
   public void InternalParse(String message)
   {
     String currentWord = new String();
     ParsingString stringParser = new ParsingString(message);
     int parseEnd = stringParser.length();

     while (stringParser.parsePosition < parseEnd)
     {
        // Only RATE is recognised and other words are skipped. If RATE appears more than once, the
        // last value wins.
        currentWord = stringParser.FormNextToken().toUpperCase();
        if(currentWord.equals(RATE_TOKEN))
           SetBitrate(stringParser.FormNextToken());
     }
  } // InternalParse(String)

  private void init()
  {
    // The rate starts as an empty string rather than null, so GetBitrate and GetMessageContent
    // work before any rate is set.
    setMessageType(BITRATE_TOKEN);
    rate_ = new String();
  } // init() - Initializes the object for use.
} // CFDPBitrateMessage
