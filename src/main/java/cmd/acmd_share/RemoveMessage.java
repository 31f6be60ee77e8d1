package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

import java.util.Vector;

/*
 *  A REMOVE message targets the PMD or the QUEUE and carries either a
 *  qualifier (ALL) or a FILELIST of FILE records.
 */
public class RemoveMessage
	extends DirectiveMessage
{
  public static final String REMOVE_TOKEN = "REMOVE";

  public static final String QUEUE_TOKEN = "QUEUE";
  public static final String PMD_TOKEN = "PMD";
  public static final String ALL_TOKEN = "ALL";

  public static final String FILE_LIST_TOKEN = "FILELIST";
  public static final String FILE_TOKEN = "FILE";
  public static final String SPACECRAFT_NUMBER_TOKEN = "SCN";

  /**
   * Stored as given by the constructors but upper case after InternalParse. The SCN pair is added
   * only when the target equals PMD exactly.
   */
  private String target_;
  private String qualifier_;

  // Records (FileRec or QueueRec) of the files to remove.
  private Vector removedFiles_;

  private String spacecraftNumber_;

  public RemoveMessage(String target, Vector removedFiles)
  {
	super();

	init();

	target_ = new String(target.trim());

	// Shallow copy: later changes to the caller's Vector do not reach this message. The qualifier
	// stays empty, so the content lists files.
	removedFiles_ = (Vector)removedFiles.clone();
  }

  public RemoveMessage(String removedTarget, String qualifier)
  {
	super();

	init();

	target_ = new String(removedTarget.trim());

	removedFiles_ = new Vector();

	qualifier_ = new String(qualifier);
  }

  public RemoveMessage(String messageString)
  {
	super();
	init();
	Parse(messageString);
  }

  public String GetMessageContent()
  {
	String messageContent = new String(super.GetMessageContent() + " " +
		target_);

	// Add the spacecraft number to a PMD message.
	if (target_.equals(PMD_TOKEN) && (spacecraftNumber_.length() > 0))
	{
	  messageContent = messageContent + " " +
		  SPACECRAFT_NUMBER_TOKEN + " "
		  + spacecraftNumber_;
	}

	// A non-empty qualifier replaces the file list entirely, even when removedFiles_ holds
	// records.
	if (qualifier_.length() > 0)
	{
	  // Just include the qualifier (e.g., ALL) in the message.
	  messageContent = messageContent + " " + qualifier_;
	}
	else
	{
	  // Include the list of REMOVED_FILES.
	  messageContent = messageContent + " " + FILE_LIST_TOKEN;

	  for (int i = 0; i < removedFiles_.size(); ++i)
	  {
		IRecord record = (IRecord)removedFiles_.elementAt(i);

		messageContent = messageContent + " " + record.ToString();
	  }
	}

	return messageContent;
  }

  public String GetTarget()
  {
	return new String(target_);
  }

  public String GetQualifier()
  {
	return new String(qualifier_);
  }

  public Vector GetRemovedFiles()
  {
	return (Vector)removedFiles_.clone();
  }

  public String GetSpacecraftNumber()
  {
	return new String(spacecraftNumber_);
  }

  public void SetSpacecraftNumber(String spacecraftNumber)
  {
	spacecraftNumber_ = new String(spacecraftNumber);
  }

  /*
   *  Parses the input message string and extracts all message fields.
   */
  public void InternalParse(String messageString)
  {
	ParsingString ps = new ParsingString(messageString);

	String token = null;

	while (ps.parsePosition < ps.length())
	{
	  // Convert to the expected uppercase format.
	  token = ps.FormNextToken().toUpperCase();

	  if (token.equals(PMD_TOKEN)
		  || token.equals(QUEUE_TOKEN))
	  {
		target_ = token;
	  }
	  else if (token.equals(FILE_LIST_TOKEN))
	  {
		// Nothing to do: the next tokens are FILE names.  If the next token is
		// ALL, it's a qualifier.
		continue;
	  }
	  else if (token.equals(FILE_TOKEN)
		  || token.equals(FILE_TOKEN))
	  {
		// Determine whether to construct a QueueRec or a FileRec in the
		// removedFiles list.
		if (target_.equalsIgnoreCase(QUEUE_TOKEN))
		{
		  removedFiles_.add(new QueueRec(ps));
		}
		else
		{
		  removedFiles_.add(new FileRec(ps));
		}

		continue;
	  }
	  else if (token.equals(SPACECRAFT_NUMBER_TOKEN))
	  {
		// The spacecraft number is kept as read, without upper-casing.
		spacecraftNumber_ = ps.FormNextToken();
	  }
	  else if (token.equals(ALL_TOKEN))
	  {
		qualifier_ = new String(token);
	  }
	}
  }

  /*
   *  Initializes all class members.
   */
  private void init()
  {
	setMessageType(REMOVE_TOKEN);

	target_ = new String();
	qualifier_ = new String();

	removedFiles_ = new Vector();

	spacecraftNumber_ = new String();
  }
}
