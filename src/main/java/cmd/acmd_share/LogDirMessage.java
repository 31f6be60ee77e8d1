package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

public class LogDirMessage extends DirectiveMessage implements ILogMessage
{
	public static final String LOGDIR_TOKEN = "LOGDIR";
	
	private String logDirectory_;	

	/**********************************************************************************
	 * 
	 * Constructor. Builds a LOGDIR message from a string
	 * 
	 * @param message String to parse
	 * 
	 **********************************************************************************/
	public LogDirMessage(String message)
	{
		super();
		init();
		Parse(message);
	}
	
	/**********************************************************************************
	 * 
	 * Constructor.  
	 * 
	 **********************************************************************************/
	public LogDirMessage()
	{
		super();
		init();
	}
	
	/**********************************************************************************
	 * 
	 * Constructor.  
	 * 
	 * @param useNaId True for using a message id value of "na"
	 * 
	 **********************************************************************************/
	public LogDirMessage(boolean useNaId)
	{
		super();
		init();
		
		if (useNaId)
		{
			setMessageId("na");
		}
	}

	public String GetMessageContent()
	{
		String messageContent = new String(super.GetMessageContent());
		
		if (logDirectory_.length() > 0)
		{
			messageContent += " " + logDirectory_;
		}
		
		return messageContent;
	}
	
	public void InternalParse(String aString)
	{
		ParsingString myParser = new ParsingString(aString);

		int length = myParser.length();
		
		// The last token is taken as the log directory
		while (myParser.parsePosition < length)
		{
			logDirectory_ = myParser.FormNextToken(); 
		}
	}
	
	/**********************************************************************************
	 * 
	 * Sets the logDirectory_ member variable to the parameter passed in.
	 * 
	 * @param setToLogDir Value of log directory name to use for log_ file operations 
	 * 
	 **********************************************************************************/
	public void SetLogDirectory(String setToLogDir)
	{
		if (setToLogDir != null && setToLogDir.length() > 0) 
		{
			logDirectory_ = setToLogDir;
		}
	}
	
	/**********************************************************************************
	 * 
	 * Gets the value of the logDirectory_ member variable.
	 * 
	 * @return The log directory name for log_ file operations
	 * 
	 **********************************************************************************/
	public String GetLogDirectory()
	{
		return logDirectory_;
	}

	/**********************************************************************************
	 * 
	 * Internal function to initialize this class's private data.
	 * 
	 **********************************************************************************/
	private void init()
	{
		setMessageType(LOGDIR_TOKEN);

		logDirectory_ = new String();		
	}
	
}
