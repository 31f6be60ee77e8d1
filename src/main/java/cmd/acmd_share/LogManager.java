package cmd.acmd_share;

import cmd.acmd_util.CuLogfile;

/******************************************************************************
Description:
	Implements ILogMessageObserver interface and manages a log file

Class Name: LogManager
	
Public Methods:	
- LogMessageReceived()
	Method receives objects which implement ILogMessage

- LogManager()
	Constructor instantiates object with a log file, FineGrainedMissionDataMessageDispatcher
	and the name of the daemon
	
Private Methods:
- debugMessageHandler()
	Handles incoming DebugLevelMessages and sets the debug level of the log file
	
- logDirMessageHandler()
	Handles incoming LogDirMessages by changing the location of the log file
******************************************************************************/

public class LogManager implements ILogMessageObserver
{	
	private CuLogfile logHandle_ = null;
	private FineGrainedMissionDataMessageDispatcher dispatcher_;	
	private String daemonName_ = null;

	/**********************************************************************************
	 * 
	 * Constructor: Constructs an instance with all parameters passed as references.
	 * 
	 * @param log The log file to manage
	 * @param dispatcher The FineGrainedMissionDataMessageDispatcher to receive messages from
	 * @param daemonName the name of the daemon containing the log manager
	 * 
	 **********************************************************************************/
	public LogManager(CuLogfile log, FineGrainedMissionDataMessageDispatcher dispatcher, String daemonName)
	{	
		if(log == null || dispatcher == null || daemonName == null)
			return;

		logHandle_ = log;
		dispatcher_ = dispatcher;
		dispatcher_.RegisterLogMessageObserver(this);
		daemonName_ = daemonName;
	}

	/**********************************************************************************
	 * 
	 * Implementation of ILogMessageObserver interface. Methods allows the class to receive
	 * ILogMessages
	 * 
	 * @param message ILogMessage object to handle log operations
	 * 
	 **********************************************************************************/
	public void LogMessageReceived(ILogMessage message)
	{
		logHandle_.writelog(4,"Received message: " + ((AMMOSInterprocessMessage)message).GetMessageContent());
		if (message instanceof DebugLevelMessage)
		{
			debugMessageHandler((DebugLevelMessage)message);
		}
		else if (message instanceof LogDirMessage)
		{
			logDirMessageHandler((LogDirMessage)message);
		}
		else
		{
			logHandle_.writelog(6,"IGNORED this CRSL message!");
		}
	}

	/**********************************************************************************
	 * 
	 * Public access to close the log file
	 * 
	 **********************************************************************************/
	public void close()
	{
		logHandle_.cuLogClose();
	}

	/**********************************************************************************
	 * 
	 * Handles incoming debug level messages.
	 * 
	 * @param message DebugLevelMessage object
	 * 
	 **********************************************************************************/
	private void debugMessageHandler(DebugLevelMessage message)
	{
		logHandle_.writelog(2,"Changing log mode to " + message.GetDebugLevel());

		try
		{
			logHandle_.cuLogSetMode(Integer.parseInt(message.GetDebugLevel()));
		}
		catch(NumberFormatException E)
		{
			logHandle_.writelog(1,"Invalid Debug Log Level. Exception: " + E.getMessage());
		}
	}

	/**********************************************************************************
	 * 
	 * Handles incoming LOGDIR messages by changing the location of the log file.
	 * 
	 * @param message LogDirMessage Object
	 * 
	 **********************************************************************************/
	private void logDirMessageHandler(LogDirMessage message)
	{
		if(logHandle_.cuLogGetDir().equalsIgnoreCase(message.GetLogDirectory()))
			logHandle_.writelog(2,"IGNORED 'LogDirMessage' because log directory has not changed.");
		else		
		{
			logHandle_.writelog(2,"Opening new log at [" + message.GetLogDirectory() + "] logHandle_.cuLogGetName() [" + logHandle_.cuLogGetName() +"]");
		
			logHandle_.switchFile(message.GetLogDirectory(), daemonName_ + TimeUtilityMethods.GetUTCDateAndTimeFull() + ".log");
		}
	}
}
