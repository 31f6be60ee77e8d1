package cmd.acmd_share;

import java.util.StringTokenizer;

/*
 *  Message that indicates that the receiving function should reformat an
 *  existing directive file.
 */
public class ReformatMessage
	extends DirectiveMessage
{
  public static final String REFORMAT_TOKEN = "REFORMAT";

  public static final String FILE_TOKEN = "FILE";
  public static final String OUTPUT_FILE_TOKEN = "OUTFILE";

  /**
   * Neither name is null after init(). An empty output name means none, and it is left out of the
   * content.
   */
  private String fileName_;
  private String outputFileName_;

  /*
   *  This non-default constructor takes an argument of type boolean and
   *  String.  The boolean is used to distinguish this constructor from the
   *  constructor that takes a single String argument.
   */
  public ReformatMessage(boolean dummyArg, String fileName)
  {
	init();

	// trim() throws NullPointerException for a null name. The output name stays empty.
	fileName_ = new String(fileName.trim());
  }

  /*
   *  This constructor takes the name of the existing input file and the name
   *  of a new output file.
   */
  public ReformatMessage(String fileName, String outputFileName)
  {
	init();

	fileName_ = new String(fileName.trim());

	outputFileName_ = new String(outputFileName.trim());
  }

  public ReformatMessage(String messageString)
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
	// Splits on single spaces, so a name containing a space is cut there. A keyword with nothing
	// after it leaves its field unchanged. A repeated keyword keeps its last value.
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
	setMessageType(REFORMAT_TOKEN);

	fileName_ = new String();
	outputFileName_ = new String();
  }
}
