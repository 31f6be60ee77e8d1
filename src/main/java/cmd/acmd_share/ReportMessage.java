package cmd.acmd_share;

/*
 *  REPORTALL message; its content is sent prefixed with CFDP.
 */
public class ReportMessage
	extends DirectiveMessage implements ICFDPMessage
{
  public static final String REPORT_ALL_TOKEN = "REPORTALL";

  public ReportMessage()
  {
	super();

	init();
  }

  public ReportMessage(String messageString)
  {
	init();
	Parse(messageString);
  }

  public String GetMessageContent()
  {
	// The "CFDP " prefix goes ahead of the base content, including its message type.
	return new String("CFDP " + super.GetMessageContent());
  }

  /*
   *  Initializes all fields to default values.
   */
  private void init()
  {
	setMessageType(REPORT_ALL_TOKEN);
  }
}
