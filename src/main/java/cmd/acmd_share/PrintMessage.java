package cmd.acmd_share;

import java.util.StringTokenizer;

/**
* PRINT directive message class.
*/
public class PrintMessage extends DirectiveMessage
{
  public static final String PRINT_TOKEN = "PRINT";
  public static final String FILE_TOKEN = "FILE";
  /**
   * The text written and matched is SCLCKSCET, which differs from the constant's name. Both
   * building and parsing use this value.
   */
  public static final String SCLKSCET_TOKEN = "SCLCKSCET";
  public static final String OUTPUT_FILE_TOKEN = "OUTFILE";
  public static final String FORMAT_TOKEN = "FORMAT";
  public static final String HEX_TOKEN = "HEX";
  public static final String OCTAL_TOKEN = "OCTAL";
  public static final String HEADER_TOKEN = "HEADER";
  public static final String DERANDOM_TOKEN = "DERAND";
  public static final String ON_TOKEN = "ON";
  public static final String OFF_TOKEN = "OFF";
  private String fileName_;
  private String sclkscetFileName_;
  private String outputFileName_;
  private String format_;
  private String derandom_;

  /**
  * Constructor to create a new PRINT directive message from the given file name.
  */
  public PrintMessage (boolean derandom, String fileName)
  {
    init();
    fileName_ = new String(fileName.trim());
    setDerandom(derandom);
  }
  /**
  * Constructor to create a new PRINT directive message from the given parameters.
  *
  */
  public PrintMessage(String input, String sclkscet, String output,
                      String format, boolean derandom)
  {
    // init runs first so the type and defaults are set. Every argument must be non-null, since
    // each is trimmed.
    init();
    fileName_ = new String(input.trim());
    sclkscetFileName_ = new String(sclkscet.trim());
    outputFileName_ = new String(output.trim());
    format_ = new String(format.trim());
    setDerandom(derandom);
  }
  /**
  * Constructor to create a new PRINT directive message from the given string.
  */
  public PrintMessage (String messageString)
  {
    // init runs before parsing so keywords absent from messageString keep their empty or OFF
    // defaults.
    init();
    Parse(messageString);
  }
  /**
  * Returns the message text only from this PrintMessage().
  *
  * @return a string with the PRINT directive message.
  */
  public String GetMessageContent()
  {
    // Empty optional fields are left out, and DERAND always appears. With file a.dat, format HEX
    // and the rest empty, this appends " FILE a.dat FORMAT HEX DERAND OFF". Values holding spaces
    // would not parse back, because parsing splits on spaces.
    String returnMessage = new String(super.GetMessageContent() + " " +
                                      FILE_TOKEN + " " +
                                      fileName_);
    if(!sclkscetFileName_.equals(""))
    {
      returnMessage = returnMessage + " " +
                      SCLKSCET_TOKEN + " " +
                      sclkscetFileName_;
    }
    if(!outputFileName_.equals(""))
    {
      returnMessage = returnMessage + " " +
                      OUTPUT_FILE_TOKEN + " " +
                      outputFileName_;
    }
    if(!format_.equals(""))
    {
      returnMessage = returnMessage + " " +
                      FORMAT_TOKEN + " " +
                      format_;
    }
    returnMessage = returnMessage + " " +
                      DERANDOM_TOKEN + " " +
                      derandom_;
    return returnMessage;
  }
  /**
  * Returns the name of the input file.
  *
  * @return a string with the input file name.
  */
  public String GetFileName()
  {
    return fileName_;
  }
  /**
  * Returns the name of the SCLK/SCET file.
  *
  * @return a string with the SCLK/SCET file name.
  */
  public String GetSclkscetFileName()
  {
    return sclkscetFileName_;
  }
  /**
  * Returns the name of the output print file.
  *
  * @return a string with the output file name.
  */
  public String GetOutputFileName()
  {
    return outputFileName_;
  }
  /**
  * Returns the format of the output print file.
  *
  * @return a string with the output file format.
  */
  public String GetOutputFormat()
  {
    return format_;
  }
  /**
  * Returns the derandomization setting (ON/OFF)
  *
  * @return a string with the derandomization setting
  *
  */
  public String GetDerandomSetting()
  {
    return derandom_;
  }
  /**
  * Uses a StringTokenizer to help parse messageString as defined by the parent class.
  *
  * @param messageString is the directive message to parse.
  */
  public void InternalParse(String messageString)
  {
    // Splits on spaces only. Keywords match ignoring case and unknown tokens are skipped. A
    // keyword as the last token is ignored, and a repeated keyword overwrites the earlier value.
    StringTokenizer tokenizer = new StringTokenizer(messageString, " ");
    String token;

    while(tokenizer.hasMoreTokens())
    {
      token = tokenizer.nextToken().trim();
      if(token.equalsIgnoreCase(FILE_TOKEN))
      {
        if(tokenizer.hasMoreTokens())
        {
          fileName_ = new String(tokenizer.nextToken().trim());
        }
      }
      else if(token.equalsIgnoreCase(SCLKSCET_TOKEN))
      {
        if(tokenizer.hasMoreTokens())
        {
          sclkscetFileName_ = new String(tokenizer.nextToken().trim());
        }
      }
      else if(token.equalsIgnoreCase(OUTPUT_FILE_TOKEN))
      {
        if(tokenizer.hasMoreTokens())
        {
          outputFileName_ = new String(tokenizer.nextToken().trim());
        }
      }
      else if(token.equalsIgnoreCase(FORMAT_TOKEN))
      {
        if(tokenizer.hasMoreTokens())
        {
          format_ = new String(tokenizer.nextToken().trim());
        }
      }
      else if(token.equalsIgnoreCase(DERANDOM_TOKEN))
      {
        if(tokenizer.hasMoreTokens())
        {
          token = tokenizer.nextToken().trim();
          // Any value other than ON leaves the setting unchanged, which is OFF after init.
          if(token.equalsIgnoreCase(ON_TOKEN))
          {
            derandom_ = ON_TOKEN;
          }
        }
      }
    }
  }
  /**
  * Initializes a PRINT directive message.
  */
  private void init()
  {
    // Gives every field a non-null value so GetMessageContent can call equals on them.
    setMessageType(PRINT_TOKEN);
    fileName_ = new String();
    sclkscetFileName_ = new String();
    outputFileName_ = new String();
    format_ = new String();
    derandom_ = OFF_TOKEN;
  }
  /**
  * sets the derandomization ON/OFF setting
  */
  private void setDerandom(boolean derandom)
  {
    if(derandom == true)
    {
      derandom_ = ON_TOKEN;
    }
    else
    {
      derandom_ = OFF_TOKEN;
    }
  }
}
