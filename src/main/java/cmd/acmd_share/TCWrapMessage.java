package cmd.acmd_share;

import java.util.StringTokenizer;

/*
 *  Message that tells the receiving function to wrap an existing directive
 *  file as telecommand.  Its result comes back as a UtilityMessage TCWRAP.
 */
public class TCWrapMessage
	extends DirectiveMessage
{
  public static final String TCWRAP_TOKEN = UtilityMessage.TCWRAP_TOKEN;

  public static final String FILE_TOKEN = "FILE";
  public static final String OUTPUT_FILE_TOKEN = "OUTFILE";

  /**
   * Neither name is null after init(). An empty output name means none, and it is left out of the
   * content.
   */
  private String fileName_;
  private String outputFileName_;

  /*
   *  This constructor takes the name of the existing input file and the name
   *  of a new output file.
   */
  public TCWrapMessage(String fileName, String outputFileName)
  {
	init();

	fileName_ = new String(fileName.trim());

	outputFileName_ = new String(outputFileName.trim());
  }

  public TCWrapMessage(String messageString)
  {
	init();

	this.Parse(messageString);
  }

  /*
   *  Retrieves the content of this message, consisting of the message type and
   *  parameters.  This overrides the method in the parent class.
   */
  public String GetMessageContent()
  {
	String messageContent = new String(super.GetMessageContent() + " " +
		FILE_TOKEN + " " + fileName_);

	// outputFileName_ is optional.
	if (!outputFileName_.equals(""))
	{
	  messageContent = messageContent + " " +
		  OUTPUT_FILE_TOKEN + " " + outputFileName_;
	}

	return messageContent;
  }

  public String GetFileName()
  {
	return new String(fileName_);
  }

  public String GetOutputFileName()
  {
	return new String(outputFileName_);
  }

  /*
   *  Parses the message string and extracts the input and output file names.
   */
  public void InternalParse(String messageString)
  {
	StringTokenizer st = new StringTokenizer(messageString, " ");

	while (st.hasMoreTokens())
	{
	  String token = st.nextToken();

	  if (token.equalsIgnoreCase(FILE_TOKEN))
	  {
		if (st.hasMoreTokens())
		{
		  fileName_ = new String(st.nextToken().trim());
		}
	  }
	  else if (token.equalsIgnoreCase(OUTPUT_FILE_TOKEN))
	  {
		if (st.hasMoreTokens())
		{
		  outputFileName_ = new String(st.nextToken().trim());
		}
	  }
	}
  }

  /*
   *  Initializes all members to default values.
   */
  private void init()
  {
	setMessageType(TCWRAP_TOKEN);

	fileName_ = new String();
	outputFileName_ = new String();
  }
}
