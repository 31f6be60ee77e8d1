/*
 * Holds the shared settings of one command or CFDP operator session: mission and spacecraft
 * identity, host names, directory paths, connection and broadcast choices, accepted file types,
 * display limits and the observers to notify at shutdown. The constructor fills every field with
 * built-in defaults. SetCMDConfigFile and SetCFDPConfigFile then store a config file object and
 * run a fixed chain of private initializers that overwrite those defaults from it. Most accessors
 * lock on the instance and hand out or store new String or cloned Vector objects, while the table,
 * config-file and manager references are passed through as they are. EndSession walks a snapshot
 * of the registered observers and calls each one.
 */
package cmd.acmd_share;

import cmd.acmd_util.IConfigurationManager;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;

/**
 * Abstract, so every session object is an instance of a subclass, which inherits all of the state,
 * defaults and locking rules defined here.
 */
public abstract class SessionState
{
  /**
   * Session type codes stored through SetSessionType; a new session holds -1, which matches none
   * of them, until a type is set.
   */
  public static final int COMMAND_VIEW_SESSION = 0;
  public static final int COMMAND_CONTROL_SESSION = 1;
  public static final int CFDP_CONTROL_SESSION = 2;
  public static final int CFDP_VIEW_SESSION = 3;
  /**
   * GUI kind codes, separate from the session type codes above even though both start at 0.
   */
  public static final int CMD_GUI = 0;
  public static final int CFDP_GUI = 1;
  /**
   * Connection state codes from 0 to 3; nothing in this class stores or checks them.
   */
  public static final int CON_DISCONNECTED = 0;
  public static final int CON_CONNECTED = 1;
  public static final int CON_EXPIRED = 2;
  public static final int CON_LOST = 3;

  /**
   * Default locations. The derived ones are built by concatenation, so HELP_FILE_PATH is
   * "/local/cmd/acmd/help/cmdui/" and DEFAULT_ROOT_DEBUG_LOG_PATH is "/local/cmd/acmd/ops/log/".
   * Every path ends in '/', which matches the trailing-separator rule the directory setters
   * enforce.
   */
  public static final String DEFAULT_TABLES_DIR = "/local/cmd/acmd/tables/";
  public static final String DEFAULT_CMD_ROOT = "/local/cmd/acmd/";
  public static final String DEFAULT_DB_DIR = DEFAULT_CMD_ROOT + "db/";
  public static final String DEFAULT_ICON_PATH = "/local/bitmaps/";
  public static final String HELP_FILE_PATH = DEFAULT_CMD_ROOT + "help/cmdui/";
  public static final String DEFAULT_ROOT_DEBUG_LOG_PATH = DEFAULT_CMD_ROOT + "ops/log/";
  /**
   * Text tokens for yes and no values; this class does not read them itself.
   */
  public static final String YES_TOKEN = "YES";
  public static final String NO_TOKEN = "NO";

  /**
   * Starting screen position in pixels for windows placed by the GUI.
   */
  public static final int INITIAL_X_COORDINATE = 50;
  public static final int INITIAL_Y_COORDINATE = 60;

  /**
   * Shared colour palette given as RGB components from 0 to 255.
   */
  public static final Color rose = new Color(199, 175, 175);
  public static final Color ltgreen = new Color(118, 156, 136);
  public static final Color dkgreen = new Color(62, 132, 88);
  public static final Color lightPeriwinkle = new Color(180, 203, 223);
  public static final Color darkPeriwinkle = new Color(168, 187, 207);
  public static final Color lightTeal = new Color(170,205,201);
  public static final Color teal = new Color(150, 196, 109);
  public static final Color anaBeige = new Color(209, 192, 174);
  public static final Color seaFoam = new Color(125, 183, 187);
  public static final Color aquaMarine = new Color(148, 208, 180);
  public static final Color lightAquaMarine = new Color(186, 229, 209);
  public static final Color blue1 = new Color(84, 179, 230);
  public static final Color blue2 = new Color(135, 203, 255);
  public static final Color sand = new Color(234, 190, 147);
  public static final Color tan = new Color(242, 197, 138);
  public static final Color yellow = new Color(255, 215, 160);
  public static final Color lilac = new Color(202, 202, 255);

  public static final Color amber = new Color(230, 210, 25);

  /**
   * Shared fonts; DATA_FONT is the only monospaced one, and the BOLD variants are used for status,
   * labels, titles and icons.
   */
  public static final Font DATA_FONT = new Font("Monospaced", Font.BOLD, 12);
  public static final Font DIALOG12 = new Font("Dialog", Font.PLAIN, 12);
  public static final Font DIALOG14 = new Font("Dialog", Font.PLAIN, 14);
  public static final Font DIALOG16 = new Font("Dialog", Font.PLAIN, 16);
  public static final Font STATUS_FONT = new Font("Dialog", Font.BOLD, 12);
  public static final Font LABEL_FONT = new Font("Dialog", Font.BOLD, 14);
  public static final Font TITLE_FONT = new Font("Dialog", Font.BOLD, 16);
  public static final Font ICON_FONT = new Font("Dialog", Font.BOLD, 20);

  /**
   * One-pixel black outline shared by any component that uses it; Swing borders can be shared
   * between components.
   */
  public static final LineBorder LB = new LineBorder(Color.black, 1);

  /**
   * EmptyBorder insets are top, left, bottom, right, so EBB13 is 1 above and below with 3 at the
   * sides, EBB2010 is 20 above and below with 10 at the sides, and EBB0020 pads only the bottom by
   * 20.
   */
  public static final EmptyBorder EBB0 = new EmptyBorder(0, 0, 0, 0);
  public static final EmptyBorder EBB1 = new EmptyBorder(1, 1, 1, 1);
  public static final EmptyBorder EBB13 = new EmptyBorder(1, 3, 1, 3);
  public static final EmptyBorder EBB2 = new EmptyBorder(2, 2, 2, 2);
  public static final EmptyBorder EBB3 = new EmptyBorder(3, 3, 3, 3);
  public static final EmptyBorder EBB5 = new EmptyBorder(5, 5, 5, 5);
  public static final EmptyBorder EBB10 = new EmptyBorder(10, 10, 10, 10);
  public static final EmptyBorder EBB2010 = new EmptyBorder(20, 10, 20, 10);
  public static final EmptyBorder EBB0020 = new EmptyBorder(0, 0, 20, 0);

  public static final EtchedBorder ETCHED_BORDER = new EtchedBorder();

  /**
   * NULL is the zero character and SP is the space character, both given as numeric chars.
   */
  public static final char NULL = (char) 0;
  public static final char SP = (char) 32;

  /**
   * Default transmission method the constructor stores in transmissionMethod_.
   */
  public static final String SCMF_TOKEN = "SCMF";

  /**
   * Identifiers for the main configuration group and its background colour item.
   */
  public static final String MAIN_CONFIGURATION_GROUP_IDENTIFIER = "Main";
  public static final String MAIN_BACKGROUND_COLOR_ITEM_IDENTIFIER = "MainBackgroundColor";

	/**
	 * Config file objects; both are null until their setters run, and every FromConfigFile
	 * initializer checks for null before reading them.
	 */
	private SingleCmdConfigFile cmdConfigFile_;
  private SingleCmdCfdpConfigFile cfdpConfigFile_;

  /**
   * Initialized here rather than in the constructor, so it is an empty string from the start.
   */
  private String monitorDSSNumber_ = new String();
	/**
	 * Starts null and is replaced only through SetConfigurationManager, which also accepts null.
	 */
	private IConfigurationManager configurationManager_ = null;
  /**
   * Boxed limits that default to 300 attempts and 5000 ms; their setters reject negative values.
   */
  private Integer maximumNumberOfMonitorDataServiceConnectionAttempts_;
  private Integer monitorDataServiceConnectionReattemptIntervalMS_;
  /**
   * Holds -1 until a session type is set.
   */
  private Integer sessionType_;
  private UTCMoment sessionStartTime_;
  private String dtsCommunicationChannelName_;
  private Boolean domUsingRMI_;
  private String domRmiName_;
  private String domRmiHostName_;
  private Integer domRmiPortNumber_;
	// Control for the CFDP display
	private Boolean cfdpIsConnected_;
  private Boolean cfdpIsEnabled_;
	private String transmissionMethod_;
	private String cfdpUplinkStatusValue_;
  /**
   * FDM host settings: fdmHostNames_ starts empty and can only be replaced by a non-empty list.
   */
  private Boolean fdmHostFlag_;
  private Vector fdmHostNames_;
  private Boolean checkProductCreationTime_;
  /**
   * Accepted file type lists. Each starts with built-in defaults and is replaced as a whole by the
   * matching list from a config file; getters return clones.
   */
  private Vector CMDFileTypes_;
  private Vector CMDUplinkFileTypes_;
  private Vector CFDPFileTypes_;
  private Vector CFDPUplinkStatusFileTypes_;
  private Vector CFDPUplinkStatusSuperFileTypes_;
  private Vector CFDPPutRequestFileTypes_;
  private String tablesDirectory_;
  private String aprojectsFullFilename_;
  private String telecmdFullFilename_;
  private String helpDirectory_;
  private String rootDebugLogDirectory_;
  private String sessionDebugLogDirectory_;
  private String spacecraftNumber_;
  private String missionName_;
  private String missionAcronym_;
  private Boolean cmdJmsBroadcastMethod_;
  private Boolean cfdpJmsBroadcastMethod_;
  private Boolean dtsBroadcastMethod_;
  private Boolean tcpBroadcastMethod_;
  private Boolean httpBroadcastMethod_;
  private Boolean cmdDTSBroadcastType_;
  private Boolean cmdDTSMulticastType_;
  private Boolean autoRadIsEnabled_;
  /**
   * dssRecord_ is a single selected station record, while dssRecords_ is the full list taken from
   * the CMD config file.
   */
  private DSSRecord dssRecord_;
	private Vector dssRecords_;
  private String hostName_;
  private ProjectTable projectTable_;
  private ICmdFileTable fileTable_;
  private JQueueTable queueTable_;
  // Observers notified when the session ends
  private Vector shutdownObservers_;
  private Boolean standAlone_;
  private Boolean webBased_;
  private Integer debugLevel_;
  private Vector spacecraftNumbers_;
  /**
   * CFDP display limits with defaults of 200, 1800, 200, 2000 and 0, overwritten by
   * initializeDisplayLimits; they are read without locking.
   */
  private int maxPendingPutRequestDisplayed_;
  private int completedTransactionPeriod_;
  private int maxCompleteTransactionDisplayed_;
  private int absoluteMaxCompleteTransactionDisplayed_;
  private int tableSortingPeriod_;

  /**
   * Plain check flags, all false by default and overwritten from the CMD config file; they are
   * read and written without locking.
   */
  private boolean checkFileRadiatedSetting_;
  private boolean domSCMFRetrievalCheckSetting_;
  private boolean scmfChecksumCheckSetting_;
  private boolean grayoutChecksumCheckSetting_;
  private boolean grayoutCheckFileRadiatedSetting_;
 
  
  /**
   * @return Session type
   */
  public int GetSessionType()
  {
    int type = 0;
    synchronized(this)
    {
      // Auto-unboxes the Integer field; it holds -1 until SetSessionType runs.
      type = sessionType_;
    }
    return type;
  }

  /**
   * Accepts any int, with no check against the session type codes, and always returns true.
   */
  public boolean SetSessionType(int type)
  {
    boolean operationResult = true;
    synchronized(this)
    {
      sessionType_ = type;
    }
    return operationResult;
  }

  public UTCMoment GetSessionStartTime()
  {
     UTCMoment sessionStartTime = new UTCMoment();  
    synchronized(this)
    {
      // The default built above is discarded and replaced inside the lock by a new UTCMoment made
      // from the stored one.
      sessionStartTime = new UTCMoment(sessionStartTime_);
    }
    return sessionStartTime;
  }

  public boolean SetSessionStartTime(UTCMoment sessionStartTime)
  {
    boolean operationResult = true;
    synchronized(this)
    {
      // Stores a new UTCMoment built from the argument rather than the caller's object itself.
      sessionStartTime_ = new UTCMoment(sessionStartTime);
    }
    return operationResult;
  }

  public String GetSpacecraftNumber()
  {
    String spacecraftNumber;
    synchronized(this)
    {
      // Returns a new String so callers never hold the stored reference; a null field would throw
      // here, but the constructor sets it to an empty string.
      spacecraftNumber = new String(spacecraftNumber_);
    }
    return spacecraftNumber;
  }

  public boolean SetSpacecraftNumber(String spacecraftNumber)
  {
    boolean operationResult = true;
    synchronized(this)
    {
      spacecraftNumber_ = new String(spacecraftNumber);
    }
    return operationResult;
  }

  public Vector GetSpacecraftNumbers()
  {
    Vector allowableSpacecraftNumbers;
    synchronized(this)
    {
      // A shallow clone: callers get their own Vector, but the String elements are shared, which
      // is harmless because Strings are immutable.
      allowableSpacecraftNumbers = (Vector) spacecraftNumbers_.clone();
    }
    return allowableSpacecraftNumbers;
  }

  /**
   * Returns true for a null argument without changing anything, since operationResult starts true.
   * An empty Vector is accepted and clears the list. A Vector such as ["12", Integer 13] fails the
   * type check and returns false, leaving the stored list untouched.
   */
  public boolean SetSpacecraftNumbers(Vector allowableSpacecraftNumbers)
  {
    boolean operationResult = true;
    if (allowableSpacecraftNumbers != null)
    {
      for (int indx = 0; 
           indx < allowableSpacecraftNumbers.size() && operationResult; 
           indx++)
      {
        // The loop condition includes operationResult, so scanning stops at the first element that
        // is not a String.
        operationResult = allowableSpacecraftNumbers.elementAt(indx) instanceof String;
      }
      if (operationResult)
      {
        synchronized(this)
        {
          spacecraftNumbers_ = (Vector) allowableSpacecraftNumbers.clone();
        }
      }
    }
    return operationResult;
  }

  /**
   * Appends without checking for duplicates, so adding "12" twice leaves it in the list twice; a
   * null argument returns false.
   */
  public boolean AddSpacecraftNumber(String additionalSpacecraftNumber)
  {
    boolean operationResult = false;
    if (additionalSpacecraftNumber != null)
    {
      synchronized(this)
      {
        spacecraftNumbers_.add(additionalSpacecraftNumber);
        operationResult = true;
      }
    }
    return operationResult;
  }

  public String GetMissionName()
  {
    String missionName;
    synchronized(this)
    {
      missionName = new String(missionName_);
    }
    return missionName;
  }

  public boolean SetMissionName(String missionName)
  {
    boolean operationResult = true;
    synchronized(this)
    {
      missionName_ = new String(missionName);
    }
    return operationResult;
  }

  public String GetMissionAcronym()
  {
    String missionAcronym;
    synchronized(this)
    {
      missionAcronym = new String(missionAcronym_);
    }
    return missionAcronym;
  }

  public boolean SetMissionAcronym(String missionAcronym)
  {
    boolean operationResult = true;
    synchronized(this)
    {
      missionAcronym_ = new String(missionAcronym);
    }
    return operationResult;
  }

  public String GetHostName()
  {
    String hostName;
    synchronized(this)
    {
      // Copies under the lock; the value starts as "Unknown" and is normally replaced during
      // construction by setHostName.
      hostName = new String(hostName_);
    }
    return hostName;
  }

  public void SetHostName(String hostName)
  {
    synchronized(this)
    {
      hostName_ = new String(hostName);
    }
  }

  /**
   * Keeps only the part of the local host name before the first dot, so "ops1.lab.net" is stored
   * as "ops1". If the lookup throws UnknownHostException, hostName_ keeps the "Unknown" value the
   * constructor set just before calling this.
   */
  private void setHostName()
  {
    synchronized(this)
    {
      try
      {
        String hostName = InetAddress.getLocalHost().getHostName();
        StringTokenizer strTok = new StringTokenizer(hostName, ".");
        hostName_ = new String(strTok.nextToken());
      }
      catch (UnknownHostException e)
      {
      }
    }
  }

  public String GetMonitorDSSNumber()
  {
    String monitorDSSNumber;
    synchronized(this)
    {
      monitorDSSNumber = new String(monitorDSSNumber_);
    }
    return monitorDSSNumber;
  }

  public boolean SetMonitorDSSNumber(String monitorDSSNumber)
  {
    boolean operationResult = true;
    synchronized(this)
    {
      monitorDSSNumber_ = new String(monitorDSSNumber);
    }
    return operationResult;
  }

  /**
   * Returns the shared reference without locking, so callers work on the same table the session
   * holds.
   */
  public ProjectTable GetProjectTable()
  {
    return projectTable_;
  }

  /**
   * Rejects null and returns false. The lock is taken only when an existing table is being
   * replaced; the first assignment happens without it.
   */
  public boolean SetProjectTable(ProjectTable projectTable)
  {
    boolean operationResult = false;
    if (projectTable != null)
    {
      if (projectTable_ != null)
      {
        synchronized(this)
        {
          projectTable_ = projectTable;
        }
      }
      else
      {
        projectTable_ = projectTable;
      }
      operationResult = true;
    }
    return operationResult;
  }

	public SingleCmdConfigFile GetCMDConfigFile()
	{
    return cmdConfigFile_;
	}

	/**
	 * Stores the file first, because each initializer below reads it back through GetCMDConfigFile
	 * and does nothing while it is null. The calls then overwrite the DOM RMI settings, file type
	 * lists, tables path, aprojects and telecmd file names, station records, product creation time
	 * check, broadcast flags and the five check settings. A null argument returns false and leaves
	 * every field unchanged.
	 */
	public boolean SetCMDConfigFile(SingleCmdConfigFile cmdConfigFile)
	{
    boolean operationResult = false;
    if(cmdConfigFile != null)
    {
      cmdConfigFile_ = cmdConfigFile;
      operationResult = true;
      initializeDOMRMIVariablesFromConfigFile();
      initializeCMDFileTypesFromConfigFile();
      initializeCMDUplinkFileTypesFromConfigFile();
      initializeTablesDirectoryPathFromConfigFile();
      initializeOtherConfigurationFilesFromConfigFile();
      getDSSRecordsFromConfigFile();
      initializeCheckProductCreationTimeFromConfigFile();
      initializeCMDBroadcastMethodFromConfigFile();
      getCheckFileRadiatedSettingFromConfigFile();
      getDOMSCMFRetrievalCheckSettingFromConfigFile();
      getSCMFChecksumSettingFromConfigFile();
      getGrayoutChecksumSettingFromConfigFile();
      getGrayoutCheckFileRadiatedSettingFromConfigFile();
    }
    return operationResult;
	}

	public SingleCmdCfdpConfigFile GetCFDPConfigFile()
	{
    return cfdpConfigFile_;
	}

	/**
	 * Same pattern as SetCMDConfigFile for the CFDP side: the file is stored, then the CFDP type
	 * lists, uplink status value, display limits and CFDP broadcast flags are overwritten from it;
	 * null returns false.
	 */
	public boolean SetCFDPConfigFile(SingleCmdCfdpConfigFile cfdpConfigFile)
	{
    boolean operationResult = false;
    if(cfdpConfigFile != null)
    {
      cfdpConfigFile_ = cfdpConfigFile;
      operationResult = true;
      initializeCFDPFileTypesFromConfigFile();
      initializeCFDPUplinkStatusFileTypesFromConfigFile();
      initializeCFDPUplinkStatusSuperFileTypesFromConfigFile();
      initializeCFDPPutRequestFileTypesFromConfigFile();
      initializeCFDPUplinkStatusValueFromConfigFile();
      initializeDisplayLimits();
      initializeCFDPBroadcastMethodFromConfigFile();
    }
    return operationResult;
	}

  public String GetDTSCommunicationChannelName()
  {
    String dtsCommunicationChannelName;
    synchronized(this)
    {
      dtsCommunicationChannelName = new String(dtsCommunicationChannelName_);
    }
    return dtsCommunicationChannelName;
  }

  public boolean SetDTSCommunicationChannelName(String dtsCommunicationChannelName)
  {
    boolean operationResult = true;
    synchronized(this)
    {
      dtsCommunicationChannelName_ = new String(dtsCommunicationChannelName);
    }
    return operationResult;
  }

  public int GetMaximumNumberOfMonitorDataServiceConnectionAttempts()
  {
    int maximumNumberOfMonitorDataServiceConnectionAttempts = 0;
    synchronized(this)
    {
      maximumNumberOfMonitorDataServiceConnectionAttempts = 
        maximumNumberOfMonitorDataServiceConnectionAttempts_;
    }
    return maximumNumberOfMonitorDataServiceConnectionAttempts;
  }

  /**
   * Accepts zero and any positive count; a negative count returns false and leaves the previous
   * value, which starts at 300.
   */
  public boolean SetMaximumNumberOfMonitorDataServiceConnectionAttempts
    (int maximumNumberOfMonitorDataServiceConnectionAttempts)
  {
    boolean operationResult = false;
    if(maximumNumberOfMonitorDataServiceConnectionAttempts >= 0)
    {
      synchronized(this)
      {
        maximumNumberOfMonitorDataServiceConnectionAttempts_ = 
          maximumNumberOfMonitorDataServiceConnectionAttempts;
        operationResult = true;
      }
    }
    return operationResult;
  }

  public int GetMonitorDataServiceConnectionReattemptIntervalMS()
  {
    int monitorDataServiceConnectionReattemptIntervalMS = 0;
    synchronized(this)
    {
      monitorDataServiceConnectionReattemptIntervalMS = 
        monitorDataServiceConnectionReattemptIntervalMS_;
    }
    return monitorDataServiceConnectionReattemptIntervalMS;
  }

  /**
   * Same rule as the attempts limit: negative intervals are rejected and the default stays at 5000
   * ms.
   */
  public boolean SetMonitorDataServiceConnectionReattemptIntervalMS
    (int monitorDataServiceConnectionReattemptIntervalMS)
  {
    boolean operationResult = false;
    if(monitorDataServiceConnectionReattemptIntervalMS >= 0)
    {
      synchronized(this)
      {
        monitorDataServiceConnectionReattemptIntervalMS_ = 
          monitorDataServiceConnectionReattemptIntervalMS;
        operationResult = true;
      }
    }
    return operationResult;
  }

  public boolean DOMIsUsingRMI()
  {
    boolean DOMIsUsingRMI = false;
    synchronized(this)
    {
      // False by default; the value comes from the CMD config file through
      // initializeDOMRMIVariablesFromConfigFile.
      DOMIsUsingRMI = domUsingRMI_.booleanValue();
    }
    return DOMIsUsingRMI;
  }

  public void SetDOMIsUsingRMI(boolean DOMIsUsingRMI)
  {
    synchronized(this)
    {
      domUsingRMI_ = new Boolean(DOMIsUsingRMI);
    }
  }

  public String GetDOMRMIName()
  {
    String DOMRMIName;
    synchronized(this)
    {
      DOMRMIName = new String(domRmiName_);
    }
    return DOMRMIName;
  }

  public void SetDOMRMIName(String DOMRMIName)
  {
    synchronized(this)
    {
      domRmiName_ = new String(DOMRMIName);
    }
  }

  public String GetDOMRMIHostName()
  {
    String DOMRMIHostName;
    synchronized(this)
    {
      DOMRMIHostName = new String(domRmiHostName_);
    }
    return DOMRMIHostName;
  }

  public void SetDOMRMIHostName(String DOMRMIHostName)
  {
    synchronized(this)
    {
      domRmiHostName_ = new String(DOMRMIHostName);
    }
  }

  public int GetDOMRMIPortNumber()
  {
    int DOMRMIPortNumber = 0;
    synchronized(this)
    {
      DOMRMIPortNumber = domRmiPortNumber_.intValue();
    }
    return DOMRMIPortNumber;
  }

  public void SetDOMRMIPortNumber(int DOMRMIPortNumber)
  {
    synchronized(this)
    {
      // The port is -1 until the CMD config file or a caller supplies one.
      domRmiPortNumber_ = new Integer(DOMRMIPortNumber);
    }
  }

  public String GetTransmissionMethod()
  {
    String method;
    synchronized(this)
    {
      method = new String(transmissionMethod_);
    }
    return method;
  }

  public void SetTransmissionMethod(String method)
  {
    synchronized(this)
    {
      transmissionMethod_ = new String(method);
    }
  }

  public boolean CFDPIsConnected()
  {
    boolean CFDPIsConnected = false;
    synchronized(this)
    {
      CFDPIsConnected = cfdpIsConnected_.booleanValue();
    }
    return CFDPIsConnected;
  }

  public void SetCFDPIsConnected(boolean CFDPIsConnected)
  {
    synchronized(this)
    {
      cfdpIsConnected_ = new Boolean(CFDPIsConnected);
    }
  }

  public boolean CFDPIsEnabled()
  {
    boolean CFDPIsEnabled = false;
    synchronized(this)
    {
      CFDPIsEnabled = cfdpIsEnabled_.booleanValue();
    }
    return CFDPIsEnabled;
  }

  public void SetCFDPIsEnabled(boolean CFDPIsEnabled)
  {
    synchronized(this)
    {
      cfdpIsEnabled_ = new Boolean(CFDPIsEnabled);
    }
  }

  /**
   * Returns an empty string unless a CFDP config file supplied a non-empty value.
   */
  public String GetCFDPUplinkStatusValue()
  {
    String cfdpUplinkStatusValue;
    synchronized(this)
    {
      cfdpUplinkStatusValue = new String(cfdpUplinkStatusValue_);
    }
    return cfdpUplinkStatusValue;
  }

  public boolean AutoRadIsEnabled()
  {
    boolean autoRadIsEnabled;
    synchronized(this)
    {
      autoRadIsEnabled = autoRadIsEnabled_.booleanValue();
    }
    return autoRadIsEnabled;
  }

  public void SetAutoRadIsEnabled(boolean autoRadIsEnabled)
  {
    synchronized(this)
    {
      autoRadIsEnabled_ = new Boolean(autoRadIsEnabled);
    }
  }

  public boolean FdmHostFlagIsSet()
  {
    boolean fdmHostFlag;
    synchronized(this)
    {
      fdmHostFlag = fdmHostFlag_.booleanValue();
    }
    return fdmHostFlag;
  }

  public void SetFdmHostFlag(boolean fdmHostFlag)
  {
    synchronized(this)
    {
      fdmHostFlag_ = new Boolean(fdmHostFlag);
    }
  }

  /**
   * Returns a name only when exactly one FDM host is stored; with zero hosts or two or more it
   * returns an empty string, so callers needing every host use GetFdmHostNameList.
   */
  public String GetFdmHostName()
  {
    String fdmHostName = new String();
    synchronized(this)
    {
      if (fdmHostNames_.size() == 1)
      {
        fdmHostName = new String((String) fdmHostNames_.elementAt(0));
      }
    }
    return fdmHostName;
  }

  /**
   * Always returns a Vector, either a clone of the stored list or a new empty one, never null.
   */
  public Vector GetFdmHostNameList()
  {
    Vector fdmHostNames = null;
    synchronized(this)
    {
      if (fdmHostNames_.size() > 0)
      {
        fdmHostNames = (Vector) fdmHostNames_.clone();
      }
      else
      {
        fdmHostNames = new Vector();
      }
    }
    return fdmHostNames;
  }

  /**
   * Null or empty lists are ignored, so once hosts are stored this method cannot clear them.
   */
  public void SetFdmHostNames(Vector fdmHostNames)
  {
    if (fdmHostNames != null && fdmHostNames.size() > 0)
    {
      synchronized(this)
      {
        fdmHostNames_ = (Vector) fdmHostNames.clone();
      }
    }
  }

  /**
   * Reads the flag without locking, unlike its setter; the value starts true and may be replaced
   * from the CMD config file.
   */
  public boolean MustCheckProductCreationTime()
  {
    return checkProductCreationTime_.booleanValue();
  }

  public void SetMustCheckProductCreationTime(boolean checkProductCreationTime)
  {
    synchronized(this)
    {
      checkProductCreationTime_ = new Boolean(checkProductCreationTime);
    }
  }

  /**
   * @return boolean of the check file radiated setting.
   */
  public boolean GetCheckFileRadiatedSetting()
  {
    return checkFileRadiatedSetting_;
  }

  /**
   * @param value boolean value of the check file radiated setting .
   */
  public void SetCheckFileRadiatedSetting(boolean value)
  {
    checkFileRadiatedSetting_ = value;
  }
  
  /**
   * get DOM_SCMF retrieval check setting from cmd config file.
   */
  public void getDOMSCMFRetrievalCheckSettingFromConfigFile()
  {
    if (GetCMDConfigFile() != null)
    {
      SetDOMSCMFRetrievalCheckSetting(GetCMDConfigFile().getDOMSCMFRetrievalCheck());
    }
  }
  
  /**
   * set the DOM Scmf retrieval check setting.
   * @param value boolean value of the DOM check setting.
   */
  public void SetDOMSCMFRetrievalCheckSetting(boolean value)
  {
    domSCMFRetrievalCheckSetting_ = value;
  }
  
  /**
   * @return the domSCMFRetrievalCheckSetting.
   */
  public boolean GetDOMSCMFRetrievalCheckSetting()
  {
    return domSCMFRetrievalCheckSetting_;
  }
  
  /**
   * get the SCMF checksum validation setting from cmd config file.
   */
  public void getSCMFChecksumSettingFromConfigFile()
  {
    // Re-reads the SCMF checksum setting from the stored CMD config file; with no config file the
    // flag keeps its current value.
    if (GetCMDConfigFile() != null)
    {
      SetSCMFChecksumCheckSetting(GetCMDConfigFile().getSCMFChecksumValidation());
    }
  }
  
  /**
   * Set the SCMF checksum check setting.
   * @param value boolean value of the SCMF checksum check value.
   */
  public void SetSCMFChecksumCheckSetting(boolean value)
  {
    scmfChecksumCheckSetting_ = value;
  }

  /**
   * @return scmfChecksumCheckSetting.
   */
  public boolean GetSCMFChecksumCheckSetting()
  {
    return scmfChecksumCheckSetting_;
  }
  
  /**
   * get the Grayout checksum validation setting from cmd config file.
   */
  public void getGrayoutChecksumSettingFromConfigFile()
  {
    // Re-reads the grayout checksum setting the same way.
    if (GetCMDConfigFile() != null)
    {
      SetGrayoutChecksumCheckSetting(GetCMDConfigFile().getGrayoutChecksumValidation());
    }
  }
  
  /**
   * Set the Grayout checksum check setting.
   * @param value boolean value of the Grayout checksum validation.
   */
  public void SetGrayoutChecksumCheckSetting(boolean value)
  {
    grayoutChecksumCheckSetting_ = value;
  }

  /**
   * @return grayoutChecksumCheckSetting.
   */
  public boolean GetGrayoutChecksumCheckSetting()
  {
    return grayoutChecksumCheckSetting_;
  }

  /**
   * get the Grayout checkFileRadiated validation setting from cmd config file.
   */
  public void getGrayoutCheckFileRadiatedSettingFromConfigFile()
  {
    // Re-reads the grayout radiated-file setting the same way.
    if (GetCMDConfigFile() != null)
    {
      this.SetGrayoutCheckFileRadiatedSetting(GetCMDConfigFile().getGrayoutCheckFileRadiated());
    }
  }
  
  /**
   * Set the Grayout checkFileRadiated check setting.
   * @param value boolean value of the Grayout checkFileRadiated validation.
   */
  public void SetGrayoutCheckFileRadiatedSetting(boolean value)
  {
    grayoutCheckFileRadiatedSetting_ = value;
  }

  /**
   * @return grayoutCheckFileRadiatedSetting.
   */
  public boolean GetGrayoutCheckFileRadiatedSetting()
  {
    return grayoutCheckFileRadiatedSetting_;
  }

  /**
   * Each file type getter clones under the lock, so a caller can change the returned Vector
   * without affecting the session.
   */
  public Vector GetCMDFileTypes()
  {
    Vector cmdFileTypes;
    synchronized(this)
    {
      cmdFileTypes = (Vector) CMDFileTypes_.clone();
    }
    return cmdFileTypes;
  }

  public Vector GetCMDUplinkFileTypes()
  {
    Vector cmdUplinkFileTypes;
    synchronized(this)
    {
      cmdUplinkFileTypes = (Vector) CMDUplinkFileTypes_.clone();
    }
    return cmdUplinkFileTypes;
  }

  public Vector GetCFDPFileTypes()
  {
    Vector cfdpFileTypes;
    synchronized(this)
    {
      cfdpFileTypes = (Vector) CFDPFileTypes_.clone();
    }
    return cfdpFileTypes;
  }

  public final Vector GetCFDPUplinkStatusFileTypes()
  {
    Vector cfdpUplinkStatusFileTypes;
    synchronized(this)
    {
      cfdpUplinkStatusFileTypes = (Vector) CFDPUplinkStatusFileTypes_.clone();
    }
    return cfdpUplinkStatusFileTypes;
  }

  /**
   * Uses Vector.contains, which compares with equals; the list starts empty, so the answer is
   * false for every type until a CFDP config file fills it.
   */
  public boolean IsCFDPUplinkStatusDefinedForFileType(String fileType)
  {
    boolean typeDefined = false;
    synchronized(this)
    {
      typeDefined = CFDPUplinkStatusFileTypes_.contains(fileType);
    }
    return typeDefined;
  }

  /**
   * Same check against the super-type list, which is also empty until a CFDP config file fills it.
   */
  public boolean IsCFDPUplinkStatusDefinedForSuperFileType(String superFileType)
  {
    boolean typeDefined = false;
    synchronized(this)
    {
      typeDefined = CFDPUplinkStatusSuperFileTypes_.contains(superFileType);
    }
    return typeDefined;
  }

	public final Vector GetCFDPPutRequestFileTypes()
	{
    Vector cfdpPutRequestFileTypes;
    synchronized(this)
    {
      cfdpPutRequestFileTypes = (Vector) CFDPPutRequestFileTypes_.clone();
    }
    return cfdpPutRequestFileTypes;
	}

  /**
   * Builds the path from parts that each take their own lock, so the result is not one atomic
   * snapshot. With acronym "ABC", spacecraft "12" and host "ops1" it gives
   * "/local/cmd/acmd/ABC/ABC12/log/<year>-<day>/ops1/session-<hour><minute><second>/". The hour,
   * minute and second are joined with no separator, in whatever text form UTCMoment returns.
   */
  public String GetUserLogsDirectory()
  {
    UTCMoment sessionStartTime = GetSessionStartTime();
    return new String(DEFAULT_CMD_ROOT + GetMissionAcronym() + "/" + 
                      GetMissionAcronym() + GetSpacecraftNumber() + "/" + 
                      "log/" + sessionStartTime.GetYear() + "-" + 
                      sessionStartTime.GetDay() + "/" + GetHostName() + "/" + 
                      "session-" + sessionStartTime.GetHour() + 
                      sessionStartTime.GetMinute() + 
                      sessionStartTime.GetSecond() + "/");
  }

  public String GetTablesDirectory()
  {
    String tablesDir;
    synchronized(this)
    {
      tablesDir = new String(tablesDirectory_);
    }
    return tablesDir;
  }

  /**
   * Trims the argument and appends the platform separator if it is missing, so " /data/tables "
   * becomes "/data/tables/" where the separator is '/'. Blank input returns false and keeps the
   * old path; a null argument throws NullPointerException from trim.
   */
  public boolean SetTablesDirectory(String tablesDir)
  {
    boolean operationResult = false;
    synchronized(this)
    {
      if (tablesDir.trim().length() > 0)
      {
        tablesDirectory_ = new String(tablesDir.trim());
        if (tablesDirectory_.charAt(tablesDirectory_.length() - 1) != 
          File.separatorChar)
        {
          tablesDirectory_ += File.separator;
        }
        operationResult = true;
      }
    }
    return operationResult;
  }

  public String GetHelpDirectory()
  {
    String helpDir;
    synchronized(this)
    {
      helpDir = new String(helpDirectory_);
    }
    return helpDir;
  }

  /**
   * Same trimming and trailing-separator rule as SetTablesDirectory, applied to the help
   * directory.
   */
  public boolean SetHelpDirectory(String helpDir)
  {
    boolean operationResult = false;
    synchronized(this)
    {
      if (helpDir.trim().length() > 0)
      {
        helpDirectory_ = new String(helpDir.trim());
        if (helpDirectory_.charAt(helpDirectory_.length() - 1) != 
          File.separatorChar)
        {
          helpDirectory_ += File.separator;
        }
        operationResult = true;
      }
    }
    return operationResult;
  }

  public String GetRootDebugLogDirectory()
  {
    String rootDebugLogDir;
    synchronized(this)
    {
      rootDebugLogDir = new String(rootDebugLogDirectory_);
    }
    return rootDebugLogDir;
  }

  /**
   * Same trimming and trailing-separator rule, applied to the root debug log directory.
   */
  public boolean SetRootDebugLogDirectory(String rootDebugLogDir)
  {
    boolean operationResult = false;
    synchronized(this)
    {
      if (rootDebugLogDir.trim().length() > 0)
      {
        rootDebugLogDirectory_ = new String(rootDebugLogDir.trim());
        if (rootDebugLogDirectory_.charAt(rootDebugLogDirectory_.length() - 1) != 
          File.separatorChar)
        {
          rootDebugLogDirectory_ += File.separator;
        }
        operationResult = true;
      }
    }
    return operationResult;
  }

  public String GetSessionDebugLogDirectory()
  {
    String sessionDebugLogDir;
    synchronized(this)
    {
      sessionDebugLogDir = new String(sessionDebugLogDirectory_);
    }
    return sessionDebugLogDir;
  }

  /**
   * Same rule again; the session debug log directory starts as an empty string until this
   * succeeds.
   */
  public boolean SetSessionDebugLogDirectory(String sessionDebugLogDir)
  {
    boolean operationResult = false;
    synchronized(this)
    {
      if (sessionDebugLogDir.trim().length() > 0)
      {
        sessionDebugLogDirectory_ = new String(sessionDebugLogDir.trim());
        if (sessionDebugLogDirectory_.charAt
            (sessionDebugLogDirectory_.length() - 1) != File.separatorChar)
        {
          sessionDebugLogDirectory_ += File.separator;
        }
        operationResult = true;
      }
    }
    return operationResult;
  }

  public int GetDebugLevel()
  {
    int debugLevel = 0;
    synchronized(this)
    {
      debugLevel = debugLevel_.intValue();
    }
    return debugLevel;
  }

  /**
   * Accepts levels from -1 to 7 inclusive; for example 8 returns false and the previous level
   * stays, and the level starts at 0.
   */
  public boolean SetDebugLevel(int debugLevel)
  {
    boolean operationResult = false;
    synchronized(this)
    {
      if (debugLevel >= -1 && 
          debugLevel <= 7)
      {
        debugLevel_ = new Integer(debugLevel);
        operationResult = true;
      }
    }
    return operationResult;
  }

  public DSSRecord GetDSSRecord()
  {
    DSSRecord dssRecord;
    synchronized(this)
    {
      // Returns a new DSSRecord built from the stored one, not the stored object.
      dssRecord = new DSSRecord(dssRecord_);
    }
    return dssRecord;
  }

  public boolean SetDSSRecord(DSSRecord dssRecord)
  {
    boolean operationResult = true;
    synchronized(this)
    {
      dssRecord_ = new DSSRecord(dssRecord);
    }
    return operationResult;
  }

	/**
	 * Unlike the other list getters, this returns the stored Vector itself, the same object taken
	 * from the CMD config file, so callers share it with the session.
	 */
	public final Vector GetDSSRecords()
	{
    Vector retObj = null;
    synchronized(this)
    {
      retObj = dssRecords_;
    }
    return (retObj);
	}

	public boolean SetDSSRecords(Vector dssRecords)
	{
		return (false);
  }

  public ICmdFileTable GetFileTable()
  {
    return fileTable_;
  }

  /**
   * Accepts null and always returns true; the lock is taken only when replacing an existing table.
   */
  public boolean SetFileTable(ICmdFileTable fileTable)
  {
    if (fileTable_ != null)
    {
      synchronized(this)
      {
        fileTable_ = fileTable;
      }
    }
    else
    {
      fileTable_ = fileTable;
    }
    return true;
  }

  public JQueueTable GetQueueTable()
  {
    return queueTable_;
  }

  /**
   * Same rule as SetFileTable, applied to the queue table.
   */
  public boolean SetQueueTable(JQueueTable queueTable)
  {
    if (queueTable_ != null)
    {
      synchronized(this)
      {
        queueTable_ = queueTable;
      }
    }
    else
    {
      queueTable_ = queueTable;
    }
    return true;
  }

	public IConfigurationManager GetConfigurationManager()
  {
    return configurationManager_;
  }

	/**
	 * Same rule as SetFileTable, applied to the configuration manager.
	 */
	public boolean SetConfigurationManager
    (IConfigurationManager configurationManager)
	{
    if (configurationManager_ != null)
    {
      synchronized(this)
      {
        configurationManager_ = configurationManager;
      }
    }
    else
    {
      configurationManager_ = configurationManager;
    }
    return true;
	}

  /**
   * An object which is interested in knowing when the session ends can call
   * this method to register its interest in having the
   * ShutdownAcknowledgementReceived method invoked.
   * @param shutdownAcknowledgementObserver IShutdownAcknowledgementObserver 
   * interface to the object which wishes to be notified when shutdown is 
   * requested.
   * @return true
   */
  public boolean RegisterShutdownAcknowledgementObserver
    (IShutdownAcknowledgementObserver shutdownAcknowledgementObserver)
  {
    // Duplicates are not filtered, so an observer registered twice is notified twice by
    // EndSession.
    synchronized(shutdownObservers_)
    {
      shutdownObservers_.add(shutdownAcknowledgementObserver);
    }
    return true;
  }

  /**
   * Notifies all registered objects that shutdown has been requested.
   */
  public void EndSession()
  {
    // The empty Vector made here is replaced by the clone below.
    Vector<IShutdownAcknowledgementObserver> shds = 
      new Vector<IShutdownAcknowledgementObserver>();
    synchronized(shutdownObservers_)
    {
      // Copies the observers under their lock and calls them after releasing it, so callbacks
      // never run while holding that lock, and an observer registered during the loop is not
      // called this time.
      shds = (Vector<IShutdownAcknowledgementObserver>)shutdownObservers_.clone();
    }
    for(int ii = 0; ii < shds.size(); ii++)
    {
      ((IShutdownAcknowledgementObserver)shds.elementAt(ii)).
        ShutdownAcknowledgementReceived();
    }
  }

  public boolean GetStandAlone()
  {
    boolean standAlone;
    synchronized(this)
    {
      standAlone = standAlone_.booleanValue();
    }
    return standAlone;
  }

  public void SetStandAlone(boolean standAlone)
  {
    synchronized(this)
    {
      standAlone_ = new Boolean(standAlone);
    }
  }

  public boolean GetWebBased()
  {
    boolean webBased;
    synchronized(this)
    {
      webBased = webBased_.booleanValue();
    }
    return webBased;
  }

  public void SetWebBased(boolean webBased)
  {
    synchronized(this)
    {
      webBased_ = new Boolean(webBased);
    }
  }

  /**
   * The display limit getters return values from the CFDP config file, or the constructor defaults
   * if no CFDP config file has been set.
   */
  public int GetMaxPendingPutRequestDisplayed()
  {
    return maxPendingPutRequestDisplayed_;
  }

  public int GetCompletedTransactionPeriod()
  {
    return completedTransactionPeriod_;
  }

  public int GetTableSortingPeriod()
  {
    return tableSortingPeriod_;
  }

  public int GetMaxCompleteTransactionDisplayed()
  {
    return maxCompleteTransactionDisplayed_;
  }

  public int GetAbsoluteMaxCompleteTransactionDisplayed()
  {
    return absoluteMaxCompleteTransactionDisplayed_;
  }

  /**
   * The broadcast flags are read without locking; the constructor sets JMS for command, TCP for
   * CFDP and DTS broadcast type, and the config initializers may change them.
   */
  public boolean UseCmdJmsBroadcastMethod()
  {
    return cmdJmsBroadcastMethod_.booleanValue();
  }

  public boolean UseCfdpJmsBroadcastMethod()
  {
    return cfdpJmsBroadcastMethod_.booleanValue();
  }

  public boolean UseDTSBroadcastMethod()
  {
    return dtsBroadcastMethod_.booleanValue();
  }

  public boolean UseTCPBroadcastMethod()
  {
    return tcpBroadcastMethod_.booleanValue();
  }

  public boolean UseCmdDTSBroadcastType()
  {
    return cmdDTSBroadcastType_.booleanValue();
  }

  public boolean UseCmdDTSMulticastType()
  {
    return cmdDTSMulticastType_.booleanValue();
  }

  public boolean UseHttpBroadcastMethod()
  {
    return httpBroadcastMethod_.booleanValue();
  }
      
          
  /**
   * Copies the product creation time flag from the CMD config file under the lock.
   */
  private void initializeCheckProductCreationTimeFromConfigFile()
  {
    if(GetCMDConfigFile() != null)
    {
      synchronized(this)
      {
        checkProductCreationTime_ = 
          GetCMDConfigFile().getCheckProductionCreationTime();
      }
    }
  }

  /**
   * Built-in command file types used until a CMD config file replaces the whole list.
   */
  private void initializeCMDFileTypes()
  {
    CMDFileTypes_ = new Vector();
    CMDFileTypes_.addElement(new String("CMD_DSN"));
    CMDFileTypes_.addElement(new String("CMD_MNE"));
    CMDFileTypes_.addElement(new String("CMD_PKT"));
    CMDFileTypes_.addElement(new String("CMD_XLT"));
    CMDFileTypes_.addElement(new String("LIGHTTIME"));
    CMDFileTypes_.addElement(new String("RAD_SCMF"));
    CMDFileTypes_.addElement(new String("SCLK_SCET"));
    CMDFileTypes_.addElement(new String("SCMF"));
  }

  /**
   * By default only SCMF files count as uplinkable.
   */
  private void initializeCMDUplinkFileTypes()
  {
    CMDUplinkFileTypes_ = new Vector();
    CMDUplinkFileTypes_.addElement(new String("SCMF"));
  }

	/**
	 * Built-in CFDP file types used until a CFDP config file replaces the list.
	 */
	private void initializeCFDPFileTypes()
	{
    CFDPFileTypes_ = new Vector();
    CFDPFileTypes_.addElement(new String("ANY_CFDP_UPLINK_FILE"));
    CFDPFileTypes_.addElement(new String("CFDP_REQUEST"));
    CFDPFileTypes_.addElement(new String("CMD_XLT"));
    CFDPFileTypes_.addElement(new String("LIGHTTIME"));
    CFDPFileTypes_.addElement(new String("SCLK_SCET"));
    CFDPFileTypes_.addElement(new String("SEQ_PARAM_TBL"));
	}

  /**
   * initializeCFDPUplinkStatusFileTypes
   * initializes the file types of files in response to which unsuccessful and
   * successful uplink status posts will be made, starting with none.
   */
	private void initializeCFDPUplinkStatusFileTypes()
	{
    CFDPUplinkStatusFileTypes_ = new Vector();
	}

  /**
   * initializeCFDPUplinkStatusSuperFileTypes
   * initializes the file super-types of files in response to which unsuccessful 
   * and successful uplink status posts will be made, starting with none.
   */
  private void initializeCFDPUplinkStatusSuperFileTypes()
	{
    CFDPUplinkStatusSuperFileTypes_ = new Vector();
	}

	/**
	 * By default only CFDP_REQUEST files count as put requests.
	 */
	private void initializeCFDPPutRequestFileTypes()
	{
    CFDPPutRequestFileTypes_ = new Vector();
    CFDPPutRequestFileTypes_.addElement("CFDP_REQUEST");
	}

	/**
	 * Stores whichever Vector the config file returns as the new list; the getters then clone it
	 * on each call.
	 */
	private void initializeCMDFileTypesFromConfigFile()
	{
    if(GetCMDConfigFile() != null)
    {
      synchronized(this)
      {
        CMDFileTypes_ = GetCMDConfigFile().getValidFileTypes();
      }
    }
	}

	private void initializeCMDUplinkFileTypesFromConfigFile()
	{
    if(GetCMDConfigFile() != null)
    {
      synchronized(this)
      {
        CMDUplinkFileTypes_ = GetCMDConfigFile().getUplinkableFileTypes();
      }
    }
	}

	/**
	 * The CFDP list initializers assign without taking the lock, unlike their CMD counterparts.
	 */
	private void initializeCFDPFileTypesFromConfigFile()
	{
    if(GetCFDPConfigFile() != null)
    {
      CFDPFileTypes_ = GetCFDPConfigFile().getValidFileTypes();
    }
	}

	private void initializeCFDPUplinkStatusFileTypesFromConfigFile()
	{
    if(GetCFDPConfigFile() != null)
    {
      CFDPUplinkStatusFileTypes_ = 
        GetCFDPConfigFile().getUplinkableFileTypes();
    }
	}

	private void initializeCFDPUplinkStatusSuperFileTypesFromConfigFile()
	{
    if(GetCFDPConfigFile() != null)
    {
      CFDPUplinkStatusSuperFileTypes_ = 
        GetCFDPConfigFile().getUplinkStatusSuperFileTypes();
    }
	}

	private void initializeCFDPPutRequestFileTypesFromConfigFile()
	{
    if(GetCFDPConfigFile() != null)
    {
      CFDPPutRequestFileTypes_ = GetCFDPConfigFile().getRequestFileTypes();
    }
	}

  /**
   * All five limits are replaced together from the CFDP config file; with no file the constructor
   * defaults remain.
   */
  private void initializeDisplayLimits()
  {
    if(GetCFDPConfigFile() != null)
    {
      maxPendingPutRequestDisplayed_ = 
        GetCFDPConfigFile().getMaxPendingPutRequestDisplayed();
      completedTransactionPeriod_ = 
        GetCFDPConfigFile().getCompletedTransactionPeriod();
      maxCompleteTransactionDisplayed_ = 
        GetCFDPConfigFile().getMaxCompleteTransactionDisplayed();
      absoluteMaxCompleteTransactionDisplayed_ = 
        GetCFDPConfigFile().getAbsoluteMaxCompleteTransactionDisplayed();
      tableSortingPeriod_ = GetCFDPConfigFile().getTableSortingPeriod();
    }
  }

  /**
   * Broadcast method code 0 selects JMS, 1 selects DTS and 3 selects HTTP; any other code leaves
   * the three flags as they were. DTS type 0 selects broadcast and 1 selects multicast, and other
   * values leave both type flags unchanged.
   */
  private void initializeCMDBroadcastMethodFromConfigFile()
  {
    if (GetCMDConfigFile() != null)
    {
      if (GetCMDConfigFile().getBroadcastMethod() == 0)
      {
        cmdJmsBroadcastMethod_ = new Boolean(true);
        dtsBroadcastMethod_ = new Boolean(false);
        httpBroadcastMethod_ = new Boolean(false);
      }
      else if (GetCMDConfigFile().getBroadcastMethod() == 1)
      {
        cmdJmsBroadcastMethod_ = new Boolean(false);
        dtsBroadcastMethod_ = new Boolean(true);
        httpBroadcastMethod_ = new Boolean(false);
      }
      else if (GetCMDConfigFile().getBroadcastMethod() == 3)
      {
        cmdJmsBroadcastMethod_ = new Boolean(false);
        dtsBroadcastMethod_ = new Boolean(false);
        httpBroadcastMethod_ = new Boolean(true);
      }
      if (GetCMDConfigFile().getDTSBroadcastType() == 0)
      {
        cmdDTSBroadcastType_ = new Boolean(true);
        cmdDTSMulticastType_ = new Boolean(false);
      }
      else if (GetCMDConfigFile().getDTSBroadcastType() == 1)
      {
        cmdDTSBroadcastType_ = new Boolean(false);
        cmdDTSMulticastType_ = new Boolean(true);
      }
    }  
    else
    {
      // With no CMD config file the command side falls back to DTS broadcast, with JMS and HTTP
      // off.
      cmdJmsBroadcastMethod_ = new Boolean(false);
      dtsBroadcastMethod_ = new Boolean(true);
      cmdDTSBroadcastType_ = new Boolean(true);
      cmdDTSMulticastType_ = new Boolean(false);
      httpBroadcastMethod_ = new Boolean(false);
    }
  }

  /**
   * Code 0 selects JMS and code 2 selects TCP; other codes leave both flags unchanged, and with no
   * CFDP config file TCP is chosen.
   */
  private void initializeCFDPBroadcastMethodFromConfigFile()
  {
    if (GetCFDPConfigFile() != null)
    {
      if (GetCFDPConfigFile().getBroadcastMethod() == 0)
      {
        cfdpJmsBroadcastMethod_ = new Boolean(true);
        tcpBroadcastMethod_ = new Boolean(false);
      }
      else if (GetCFDPConfigFile().getBroadcastMethod() == 2)
      {
        cfdpJmsBroadcastMethod_ = new Boolean(false);
        tcpBroadcastMethod_ = new Boolean(true);
      }
    }  
    else
    {
      cfdpJmsBroadcastMethod_ = new Boolean(false);
      tcpBroadcastMethod_ = new Boolean(true);
    }
  }

  /**
   * Goes through the public setters, so each value is stored under the lock and as a new String or
   * boxed value.
   */
  private void initializeDOMRMIVariablesFromConfigFile()
  {
    if(GetCMDConfigFile() != null)
    {
      SetDOMIsUsingRMI(GetCMDConfigFile().getUseDomRmi());
      SetDOMRMIName(GetCMDConfigFile().getRmiName());
      SetDOMRMIHostName(GetCMDConfigFile().getRmiHostId());
      SetDOMRMIPortNumber(GetCMDConfigFile().getRmiPortId());
    }
  }

  private void initializeCFDPUplinkStatusValue()
  {
    cfdpUplinkStatusValue_ = new String();
  }

  /**
   * Overwrites the empty default only when the config supplies a non-null, non-empty string;
   * otherwise the current value is kept.
   */
  private void initializeCFDPUplinkStatusValueFromConfigFile()
  {
    if(GetCFDPConfigFile() != null)
    {
      String cfdpUplinkStatusValue = 
        GetCFDPConfigFile().getCfdpUplinkStatusValue();
      if(cfdpUplinkStatusValue != null && cfdpUplinkStatusValue.length() > 0)
      {
        synchronized(this)
        {
          cfdpUplinkStatusValue_ = new String();
          cfdpUplinkStatusValue_ = new String(cfdpUplinkStatusValue);
        }
      }
    }
  }

	/**
	 * If the config gives a blank path, SetTablesDirectory returns false and the current tables
	 * directory, initially DEFAULT_TABLES_DIR, stays in place.
	 */
	private void initializeTablesDirectoryPathFromConfigFile()
	{
    if(GetCMDConfigFile() != null)
    {
      SetTablesDirectory(GetCMDConfigFile().getTablesPath());
    }
	}

	/**
	 * Both file names pass through setters that copy them with new String, so a null from the
	 * config file would throw NullPointerException there.
	 */
	private void initializeOtherConfigurationFilesFromConfigFile()
	{
    if(GetCMDConfigFile() != null)
    {
		  SetAprojectsConfigurationFile(GetCMDConfigFile().getAprojectsFilename());
	  	SetTelecmdConfigurationFile(GetCMDConfigFile().getTelecmdFilename());
    }
	}

  public String GetAprojectsConfigurationFile()
  {
    String aprojectsConfigurationFile;
    synchronized(this)
    {
      aprojectsConfigurationFile = new String(aprojectsFullFilename_);
    }
    return aprojectsConfigurationFile;
  }

  public void SetAprojectsConfigurationFile(String aprojectsFullFilename)
  {
    synchronized(this)
    {
      aprojectsFullFilename_ = new String(aprojectsFullFilename);
    }
  }

  public String GetTelecmdConfigurationFile()
  {
    String telecmdConfigurationFile;
    synchronized(this)
    {
      telecmdConfigurationFile = new String(telecmdFullFilename_);
    }
    return telecmdConfigurationFile;
  }

  public void SetTelecmdConfigurationFile(String telecmdFullFilename)
  {
    synchronized(this)
    {
      telecmdFullFilename_ = new String(telecmdFullFilename);
    }
  }
 
  /**
   * Place the DSSRecords Vector from the CMDConfigFile into SessionState
   */
	private void getDSSRecordsFromConfigFile()
	{
    if(GetCMDConfigFile() != null)
    {
      // Stores the config file's Vector itself, which is the object GetDSSRecords later hands out.
      dssRecords_ = GetCMDConfigFile().getDssRecords();
    }
	}

  /**
   * Get the Check File Radiated Setting from the CMDConfigFile into SessionState
   */
  private void getCheckFileRadiatedSettingFromConfigFile()
  {
    if(GetCMDConfigFile() != null)
    {
      // Copies the config default into the radiated-file check flag through its unsynchronized
      // setter.
      SetCheckFileRadiatedSetting(GetCMDConfigFile().getCheckFileRadiatedDefault());
    }
  }

	/**
	 * Sets every field to a default before any config file is applied, so the getters that unbox
	 * or copy never find a null field; the config setters later overwrite part of this state.
	 */
	public SessionState()
	{
    cmdConfigFile_ = null;
    maximumNumberOfMonitorDataServiceConnectionAttempts_ = 300;
    monitorDataServiceConnectionReattemptIntervalMS_ = 5000;
    // -1 matches none of the session type codes, which marks a session whose type has not been set
    // yet.
    sessionType_ = new Integer(-1);
    sessionStartTime_ = new UTCMoment();
    dtsCommunicationChannelName_ = new String();
    spacecraftNumber_ = new String();
    missionName_ = new String();
    missionAcronym_ = new String();

    aprojectsFullFilename_ = new String();
    telecmdFullFilename_ = new String();
    cmdJmsBroadcastMethod_ = new Boolean(true);
    cfdpJmsBroadcastMethod_ = new Boolean(false);
    dtsBroadcastMethod_ = new Boolean(false);
    tcpBroadcastMethod_ = new Boolean(true);
    httpBroadcastMethod_ = new Boolean(false);
    cmdDTSBroadcastType_ = new Boolean(true);
    cmdDTSMulticastType_ = new Boolean(false);
    // Placeholder station record named "None", used until a caller sets a real one.
    dssRecord_ = new DSSRecord("None", "", "", "", "", false, false, "");
    dssRecords_ = new Vector();
    domUsingRMI_ = new Boolean(false);
    domRmiName_ = new String();
    domRmiHostName_ = new String();
    domRmiPortNumber_ = new Integer(-1);
    // Transmission method defaults to SCMF_TOKEN.
    transmissionMethod_ = new String(SCMF_TOKEN);
    cfdpIsConnected_ = new Boolean(false);
    cfdpIsEnabled_ = new Boolean(true);
    initializeCFDPUplinkStatusValue();
    autoRadIsEnabled_ = new Boolean(false);
    fdmHostFlag_ = new Boolean(false);
    fdmHostNames_ = new Vector();
    checkProductCreationTime_ = new Boolean(true);
    
    checkFileRadiatedSetting_ = false;
    domSCMFRetrievalCheckSetting_ = false;
    scmfChecksumCheckSetting_ = false;
    grayoutChecksumCheckSetting_ = false;
    grayoutCheckFileRadiatedSetting_ = false;
    // These fill the file type lists with built-in defaults; the CFDP uplink status lists start
    // empty.
    initializeCMDFileTypes();
    initializeCMDUplinkFileTypes();
    initializeCFDPFileTypes();
    initializeCFDPUplinkStatusFileTypes();
	  initializeCFDPUplinkStatusSuperFileTypes();
    initializeCFDPPutRequestFileTypes();
    tablesDirectory_ = new String(DEFAULT_TABLES_DIR);
    helpDirectory_ = new String(HELP_FILE_PATH);
    rootDebugLogDirectory_ = new String(DEFAULT_ROOT_DEBUG_LOG_PATH);
    sessionDebugLogDirectory_ = new String();
    // Set before setHostName so that a failed lookup still leaves "Unknown" in place.
    hostName_ = new String("Unknown");
    setHostName();
    // Must be created here because RegisterShutdownAcknowledgementObserver and EndSession lock on
    // this Vector itself.
    shutdownObservers_ = new Vector();
    standAlone_ = new Boolean(false);
    webBased_ = new Boolean(false);
    debugLevel_ = new Integer(0);
    spacecraftNumbers_ = new Vector();
    // Default CFDP display limits, used until initializeDisplayLimits reads a CFDP config file.
    maxPendingPutRequestDisplayed_ = 200;
    completedTransactionPeriod_ = 1800;
    maxCompleteTransactionDisplayed_ = 200;
    absoluteMaxCompleteTransactionDisplayed_ = 2000;
    tableSortingPeriod_ = 0;
  }
}
