package cmd.acmd_util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Writes time stamped log records, filtered by logging level, to a log file.
 * Records can optionally be appended to an existing file.
 */
public class CuLogfile
{
	static public final char CU_ENTRY_TERMINATION_CHAR = 255;
	
 
	/** A special logging level that is always written */
	static public final int LOG_ALWAYS = -1;
	/** Logging for fatal errors */
	static public final int LOG_FATAL = 0;
	/** Logging for warnings */
	static public final int LOG_WARNING = 1;
	/** Default logging level */
	static public final int LOG_DEFAULT = 2;
	/** Logging for debugging */
	static public final int LOG_DEBUG_L1 = 3;
	/** Logging for debugging at a moderate level */
	static public final int LOG_DEBUG_L2 = 4;
	/** Logging for debugging in minute detail */
	static public final int LOG_DEBUG_L3 = 5;
	/** Logging for debugging in minute detail */
	static public final int LOG_DEBUG_L4 = 6;
	/** Logging disabled */
	static public final int LOG_NEVER = 7;
	
	/** Array of string names of messages */
	static public final String[] logModes = {
		"FATAL", 
		"WARNING", 
		"DEFAULT", 
		"DEBUG_L1", 
		"DEBUG_L2", 
		"DEBUG_L3",
		"DEBUG_L4",
		"NEVER"
	};

	/** Directory in which the log file resides */
	private String logDirName;
	/** Name of the logfile */
	private String logFileName;
	/** The full path to the log file */
	private String logPathName;
	
	/** The current logging mode - anything more severe than this level will get logged */
	private int debugMode;
	/** The current string for the debug mode (if needed) */
	private String debugModeString;
	/** The source of the record (if needed) */
	private String source;
	
	/** The directory containing the logfile */
	private File logDir;
	/** The actual logfile */
	private File logFile;
	
	/** A flag indicating that the current log is valid */
	private boolean isValid;
	
	/** A flag indicating that the log records will be appended to an existing file */
	private boolean append;
	
	/** The buffered writer for the log */
	private BufferedWriter writer;
	
	private static final boolean DEBUG_ON = false;

	public CuLogfile() {}

	/**
	 * append stays false here, so an existing file at the path leaves the log invalid instead of
	 * being reopened.
	 */
	public CuLogfile(int debugMode, String logDirName, String logFileName, String source) {
		this.debugMode = debugMode;
		this.source = source;
		
		// getModeByName indexes logModes, so a debugMode outside -1..7 throws
		// ArrayIndexOutOfBoundsException here, before any file is touched.
		this.debugModeString = getModeByName(this.debugMode);
		 
		init(logDirName, logFileName);
	}
 
	/**
	 * Constructor
	 * @param debugMode An integer debugging level, see final integers in the class. Only messages that evaluate
	 * to a level less than or equal to the current debugging mode will be logged
	 * @param logDirName A string containing the path of the log directory
	 * @param logFileName A string containing the log file name
	 * @param source The source written into each log record
	 * @param append Whether records are appended to an existing log file
	 */
	public CuLogfile(int debugMode, String logDirName, String logFileName, String source, boolean append) {
		this.debugMode = debugMode;
		this.source = source;
		// Must be set before init, which reads append to decide whether an existing file is opened
		// or refused.
		this.append = append;
		
		this.debugModeString = getModeByName(this.debugMode);
		
		init(logDirName, logFileName);
	}
	
	 
	/**
	 * Reinitializes a log object with a new directory and file name
	 * @param logDirName
	 * @param logFileName
	 */
	public void switchFile(String logDirName, String logFileName) {
		// The current writer is closed first; the level, source and append flag from construction
		// carry over to the new file.
		init(logDirName, logFileName);
	}
	
	/**
	 * Opens a log file for writing. If the file is unable to be opened, all entries 
	 * for this session will be discarded and this objects <code>isValid</code> flag will stay false.
	 * @param file the file to be written.
	 */
	public void cuLogOpen(File file) {
		try {		
			synchronized (this) {
				if (append) {
					// Open the buffered writer appending the data
					writer = new BufferedWriter(new FileWriter(file, true));
				}
				else {
					// Without append FileWriter truncates. init only reaches this call when no
					// regular file exists at the path, but a direct call with an existing file
					// empties it.
					writer = new BufferedWriter(new FileWriter(file));
				}
				
				// Turn off the invalid state 			
				isValid = true;
				
				// Write a line to the log
				writelog(LOG_DEBUG_L3, "Inside cuLogfile.cuLogOpen: Opening logfile ");
			}
		}
		catch (IOException ioEx) {
			// isValid stays false, so every later writelog call is silently dropped.
			System.err.println("Exception Opening File for Write: " + file.getName() + ": " + ioEx.getMessage() + "\n" +
					"Log entries for this session will be discarded" + " ["  + ioEx.toString() + "]\n"
				);
		}
	}
	
	/**
	 * Closes the currently open logfile	
	 */
	public void cuLogClose() {
		// Written before the close so this record still reaches the file. isValid is cleared,
		// so later writes are dropped.
		writelog(LOG_DEBUG_L3, "Inside cuLogfile.cuLogClose: Closing logfile ");
		
		try {
			// Close the log if its valid
			synchronized (this) {
				isValid = false;
				if (writer != null) {
					writer.close();
				}
			}
		}
		catch (IOException ioEx) {
			System.err.println("Exception encountered when closeing log: " + ioEx.getMessage());
		}
	}
	
	/**
	 * Writes a string to the current logfile	
	 * @param level The debugging level to be written to the log. If the log was opening with a more severe level, 
	 * then this call will have no effect.
	 * @param dbgstr The string to be written.
	 */
	public void writelog(int level, String dbgstr) {
		// Lower numbers are more severe. A record is written when its level is at or below the
		// current mode: with mode LOG_WARNING (1), levels -1, 0 and 1 are written and LOG_DEFAULT
		// (2) is not.
		if (level <= debugMode) { 		
			synchronized (this) {
				// Write if valid
				if (isValid && writer != null) {
					// Get the logging mode
					String modeByName = getModeByName(level);
					
					// Create the formatted string with the date if logging on
					String logEntry = 
						getDate() + "," +
						source + "," +
						modeByName + "," +
						"Log: " + dbgstr;
	
					// Try to write
					try {				
						// Write to the file
						writer.write(logEntry, 0, logEntry.length());
						// Uses the platform line separator, so the file's line endings depend on
						// the host.
						writer.newLine();
						
						// Always flush after each entry
						writer.flush();
					}
					catch (IOException ioEx) {
						// Write failures are ignored
					}
				}
			
			}
			
		}
	}
	
	/**
	 * Writes the stack trace from an exception to the current log
	 * @param level The debugging level to be written to the log. If the log was opening with a more severe level, 
	 * then this call will have no effect.
	 * @param exception The Exception to write
	 */
	public void writelog(int level, Exception exception) {
		// The entry and the stack trace are built outside the lock; only the write is serialized.
		// A null exception message prints as "Log: null".
		if (level <= debugMode) { 
			String modeByName = getModeByName(level);
			
			// Create the formatted string with the date if logging on
			String logEntry = 
				getDate() + "," +
				source + "," +
				modeByName + "," +
				"Log: " + exception.getMessage();

			// Write the exception stack trace
			StringWriter stringWriter = new StringWriter();
	
			exception.printStackTrace(new PrintWriter(stringWriter));
	
			String stringTrace = stringWriter.getBuffer().toString();
			
			synchronized (this) {	
				// Write if valid
				if (isValid && writer != null) {
					// Try to write
					try {	
						// Write to the file
						writer.write(logEntry, 0, logEntry.length());
						writer.newLine();
						
						writer.write(stringTrace, 0, stringTrace.length());
						writer.newLine();
						
						// Always flush after each entry
						writer.flush();
					}
					catch (IOException ioEx) {
						// Write failures are ignored
					}
				}			
			}
			
		}
	}
	
	
	/**
	 * @return Returns a value indicating that the current log is valid
	 */
	public boolean isValid() {
		return isValid;
	}
		
	/** 
	 * Generates the string containing the current GMT time in the form: yyyy-DDD'T'HH:mm:ss.SSSSSS
	 */
	public String getDate() {
		// A new SimpleDateFormat on each call, because the class is not safe to share across
		// threads. DDD is the day of the year (001 to 366), not the day of the month. SSSSSS pads
		// milliseconds to six digits, so 123 ms prints as 000123, not as microseconds.
		DateFormat format = new SimpleDateFormat("yyyy-DDD'T'HH:mm:ss.SSSSSS");
		
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(new Date());
	} // end getDate 

	/** returns the string corresponding to the name of the log directory */
	public String cuLogGetDir() {
		return logDirName;
	} // end cuLogGetDir 

	/** returns the string corresponding to the name of the log file */
	public String cuLogGetName() {
		return logFileName;
	} // end cuLogGetName 

	/** sets the debugging level 
	 * @param newMode the new mode to set
	 **/
	public void cuLogSetMode(int newMode) {
		// No range check; writelog only compares levels against this value.
		debugMode = newMode;
	} // end cuLogSetMode 

	/** returns the current debugging level */
	public int cuLogGetMode() {
		return debugMode;
	} // end cuLogGetMode 

	/** sets the debugging mode by string name - this version is case insensitive.
	 * @param debugModeName the name of the mode to set - see logModes for the valid names
	 * @return true if the mode was valid and set, false otherwise
	 */
	public boolean cuLogSetModeByName(String debugModeName) {
		boolean modeValid = false;
		
		if (debugModeName != null) {

			// The array index becomes the mode, so logModes must stay in the same order as
			// LOG_FATAL..LOG_NEVER (0..7). LOG_ALWAYS has no name here and cannot be set this way.
			for (int i = 0; i < logModes.length && !modeValid; ++i) {
				if (logModes[i].equalsIgnoreCase(debugModeName)) {
					debugMode = i;
					modeValid = true;
				}
			}
		}
		
		return modeValid;
	}
	
	/** 
	 * Returns the textual string describing a debug level
	 * @param debugMode The debugging mode to lookup
	 */
	public String getModeByName(int debugMode) {
		// LOG_ALWAYS (-1) is not in logModes and gets its own label. Any other value outside 0..7
		// throws ArrayIndexOutOfBoundsException.
		if (debugMode == LOG_ALWAYS) {
			return "SESSION_LOGFILE";
		}
		else {
			return logModes[debugMode];
		}
	}
	
	/** 
	 * Initialization utility called by the constructor. The specified directory is created
	 * if it does not already exist. If the logfile already exists and the log is not set to append,
	 * an error is printed and the log stays invalid.
	 */
	private void init(String logDirName, String logFileName) {
		// An empty logDirName makes the separator check below index -1 and throw
		// StringIndexOutOfBoundsException.
		this.logDirName = logDirName;
		this.logFileName = logFileName;
		
		// Set the valid flag to false for now ...
		this.isValid = false;
		
		// If there is a current logfile, attempt close it
		synchronized (this) {
			// Close the log if open
			if (writer != null) {
				// Close errors are ignored. The writer is nulled so writelog cannot reach the old
				// stream while the new file is being set up.
				try { writer.close(); }
				catch (IOException ioEx) {}
				
				writer = null;
			}
		}

		// create the given directory
		logDir = new File(this.logDirName);

		// The mkdirs result is not checked; if it fails, the open below fails and the log stays
		// invalid.
		if(!logDir.exists()) {
			logDir.mkdirs();		
		}

		// create the complete path name of the log file
		logPathName = this.logDirName;
		
		//check for a file seperator on the end of the directory, if not, add one...
		if (logPathName.charAt(logPathName.length()-1) != File.separatorChar) {
			// For example "logs" and "run.log" give "logs/run.log" on Unix; a directory already
			// ending in the separator is used as is.
			logPathName += File.separator;
		}
		
		// Append the filename to the end
		logPathName += this.logFileName;

		// check if a file/directory exists with the specified name
		logFile = new File(logPathName);
		
		// If it exists...
		if(logFile.isFile()) {
			// Are we set to append?
			if (append) {
				// Open the file for appending
				cuLogOpen(logFile);
			}
			else {
				// invalid, report the error to the System.err
				System.err.println("Error: LogFile Already Exists: " + logPathName + "\n"
						+ "Log entries for this session will be discarded.\n");
			}
		}
		// else it doesnt exist, so open it
		else {
			// Also reached when the path names a directory; FileWriter then fails and the log
			// stays invalid.
			cuLogOpen(logFile);
		}
	} // end init
}
