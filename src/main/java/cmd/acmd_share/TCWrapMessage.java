package cmd.acmd_share;

/*
 *  Message that tells the receiving function to wrap an existing directive
 *  file as telecommand.  It carries the same FILE and optional OUTFILE as
 *  ReformatMessage; its result comes back as a UtilityMessage TCWRAP.
 */
public class TCWrapMessage
	extends ReformatMessage
{
  public static final String TCWRAP_TOKEN = UtilityMessage.TCWRAP_TOKEN;

  /*
   *  This constructor takes the name of the existing input file and the name
   *  of a new output file.
   */
  public TCWrapMessage(String fileName, String outputFileName)
  {
	super(fileName, outputFileName);
	setMessageType(TCWRAP_TOKEN);
  }

  public TCWrapMessage(String messageString)
  {
	super(messageString);
	setMessageType(TCWRAP_TOKEN);
  }
}
