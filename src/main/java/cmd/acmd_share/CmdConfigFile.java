package cmd.acmd_share;

import cmd.acmd_util.SingleLogFile;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;

import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Container for data from the CmdConfig file.
 */
public class CmdConfigFile extends BaseCmdConfigFile {
	/**
	 * The CmdView client version value for V30.2.
	 */
	public static final int CMD_VIEW_CLIENT_VERSION_V30_2 = 30200;
	/**
	 * The default XmlCmdConfigFile filename.
	 */
	public static final String DEFAULT_CMD_CONFIG_FILENAME = "/local/cmd/acmd/tables/config/cmdconfig.xml";
	/**
	 * The tables directory from a URL.
	 */
	public static final String TABLES = "/tables";

	protected static final String CMD_CONFIG_TAG = "CmdConfig";
	protected static final String COMMON_DIRECTORIES_TAG = "CommonDirectories";
	protected static final String CMD_PATH_TAG = "CmdPath";
	protected static final String TABLE_PATH_TAG = "TablesPath";
	protected static final String CONFIG_TABLE_PATH_TAG = "ConfigTablesPath";
	protected static final String SLE_TABLE_PATH_TAG = "SleTablesPath";
	protected static final String AUTH_TABLE_PATH_TAG = "AuthTablesPath";
	protected static final String DSN_AUTH_TABLE_PATH_TAG = "DSNAuthTablesPath";
	protected static final String OPS_PATH_TAG = "OpsPath";
	protected static final String OPS_LOG_PATH_TAG = "OpsLogPath";
	protected static final String OPS_TMP_PATH_TAG = "OpsTmpPath";
	protected static final String OPS_SLE_PATH_TAG = "OpsSlePath";
	protected static final String OPS_CONN_PATH_TAG = "OpsConnPath";
	protected static final String CONFIGURATION_FILES_TAG = "ConfigurationFiles";
	protected static final String APROJECTS_FILE_TAG = "AprojectsFile";
	protected static final String TELECMD_FILE_TAG = "TelecmdFile";
	protected static final String PASSWORD_FILE_TAG = "PasswordFile";
	protected static final String FILE_LIST_VALIDATION_TAG = "FileListValidation";
	protected static final String CHECK_PRODUCT_CREATION_TIME_TAG = "CheckProductCreationTime";
	protected static final String TASK_STARTUP_TAG = "TaskStartup";
	protected static final String CONNECTION_TIMEOUT_TAG = "ConnectionTimeout";
	protected static final String IPC_CONNECTION_ATTEMPTS_TAG = "IpcConnAttempts";
	protected static final String PMD_TAG = "PMD";
	protected static final String AUTO_VALIDATION_TAG = "AutoValidation";
	protected static final String VALIDATION_INTERVAL_TAG = "ValidationInterval";
	protected static final String MAX_FILES_IN_PMD_TAG = "MaxFilesInPMD";
	protected static final String CMD_VIEW_TAG = "CmdView";
	protected static final String CLIENT_VERSION_TAG = "ClientVersion";
	protected static final String CRS_TAG = "Crs";
	protected static final String CONTROLLER_CONN_TIMEOUT_TAG = "ControllerConnTimeout";
	protected static final String CONTROLLER_AUTH_TIMEOUT_TAG = "ControllerAuthTimeout";
	protected static final String BROADCAST_INTERVAL_TAG = "BroadcastInterval";
	protected static final String STATION_RECONNECT_ATTEMPTS_TAG = "StationReconnectAttempts";
	protected static final String STATION_RECONNECT_INTERVAL_TAG = "StationReconnectInterval";
	protected static final String AUTO_RADSCMF_EXPORT_TO_DOM_TAG = "AutoRadScmfExportToDOM";
	protected static final String AUTO_SCMF_DELETE_FROM_PMD_TAG = "AutoSCMFDeleteFromPMD";
	protected static final String MAX_INITIAL_CLTUS_TRANSFERRED_TAG = "MaxInitialCltusTransferred";
	protected static final String SLE_TAG = "Sle";
	protected static final String SLE_PROXY_FILE_TAG = "SleProxyFile";
	protected static final String SIM_DSS_ID_TAG = "SimDssId";
	protected static final String SIM_CLTU_TAG = "SimCltu";
	protected static final String SIM_CLTU_CONFIG_FILE_TAG = "SimCltuConfigFile";
	protected static final String CMD_GUI_TAG = "CmdGui";
	protected static final String DEFAULT_FONT_SIZE_TAG = "DefaultFontSize";
	protected static final String DEFAULT_QUEUE_PANEL_FONT_SIZE_TAG = "DefaultQueuePanelFontSize";
	protected static final String DEFAULT_QUEUE_PANEL_FILE_INFO_OVERLAY_DISPLAY_TAG = "DefaultQueuePanelFileInfoOverlayDisplay";
	protected static final String PRELOAD_CLASSES_TAG = "PreloadClasses";
	protected static final String TOOLTIPS_ON_TAG = "TooltipsOn";
	protected static final String CMD_UI_PATH_TAG = "CmdUIPath";
	protected static final String CMD_CONTROL_TAG = "CmdControl";
	protected static final String DEFAULT_COLOR_TAG = "DefaultColor";
	protected static final String CMD_EZ_QUERY_PATH_TAG = "CmdEzQueryPath";
	protected static final String CRS_CONNECTION_ATTEMPTS_TAG = "CRSConnectionAttempts";
	protected static final String CRS_CONNECTION_INTERVAL_TAG = "CRSConnectionInterval";
	protected static final String CMD_CONTROL_SHUTDOWN_DELAY_TAG = "CMDControlShutdownDelay";
	protected static final String CHECK_FILE_RADIATED_DEFAULT_TAG = "CheckFileRadiatedDefault";
	protected static final String GRAYOUT_CHECK_FILE_RADIATED_TAG = "GrayoutCheckFileRadiated";
	protected static final String DOM_SCMF_RETRIEVAL_CHECK_TAG = "DOMSCMFRetrievalCheck";
	protected static final String SCMF_CHECKSUM_VALIDATION_TAG = "SCMFChecksumValidation";
	protected static final String GRAYOUT_CHECKSUM_VALIDATION_TAG = "GrayoutChecksumValidation";
	protected static final String PORT_NUMBER_TAG = "PortNumber";
	protected static final String DTS_CHANNEL_NAME_TAG = "DTSChannelName";
	protected static final String DOM_INTERFACE_TAG = "DOMInterface";
	protected static final String DOM_HOST_ID_TAG = "DOMHostId";
	protected static final String DOM_PORT_ID_TAG = "DOMPortId";
	protected static final String USE_RMI_TAG = "UseDOMRMI";
	protected static final String RMI_NAME_TAG = "RMIName";
	protected static final String RMI_HOST_ID_TAG = "RMIHostId";
	protected static final String RMI_PORT_ID_TAG = "RMIPortId";
	protected static final String NOTIFY_TAG = "Notify";
	protected static final String DSN_STATION_INFO_TAG = "DsnStationsInfo";
	protected static final String DSN_STATION_CONFIG_FILE_TAG = "DsnStationsConfigFile";
	protected static final String SN_PROXY_INFO_TAG = "SnProxyInfo";
	protected static final String SN_PROXY_CONFIG_FILE_TAG = "SnProxyConfigFile";

	private String cmdPath_;
	private String tablesPath_;
	private String configTablesPath_;
	private String sleTablePath_;
	private String authTablePath_;
	private String dsnAuthTablePath_;

	private String opsPath_;
	private String opsLogPath_;
	private String opsTmpPath_;
	private String opsSlePath_;
	private String opsConnPath_;

	// variables that are needed for the ConfigurationFiles
	private String aprojectFilename_;
	private String telecmdFilename_;
	private String passwordFilename_;

	// variables that are needed for the Constraints
	private boolean checkProductionCreationTime_;

	// variables that are needed for the TaskStartuo
	private int taskStartupConnectionTimeout_;
	private int ipcConnectionAttempts_;

	// varaiables that are needed for the PMD
	private boolean autoPmdValidation_;
	private int pmdValidationInterval_;
	private int maxFilesInPmd_;

	// variables that are needed for the CmdView
	private int clientVersion_;
	private int broadcastMethod_;
	private int dtsBroadcastType_;

	// variables that are needed for the Crs
	private int controllerConnTimeout_;
	private int controllerAuthTimeout_;
	private int crsBroadcastInterval_;
	private int stationReconnectAttempts_;
	private int stationReconnectInterval_;
	private boolean autoRadScmfExport_;
	private boolean autoSCMFDeleteFromPMD_;
	private int maxInitialCltusTransferred_;
	// variables that are needed for the Sle
	private String sleProxyFile_;
	private String simDssId_;
	private String simCltuConfigFile_;

	// variables that are needed for the CmdGui
	private int guiDefaultFontSize_;
	private int guiDefaultQueuePanelFontSize_;
	private boolean guiDefaultQueuePanelFileInfoOverlayDisplay_;
	private boolean guiPreloadClasses_;
	private boolean tooltipsOn_;

	private String cmdUiPath_;
	private String cmdcontrolDefaultColor_;
	private String ezQueryPath_;
	private int crsConnectionAttempts_;
	private int crsConnectionInterval_;
	private int cmdControlShutdownDelay_;

	private boolean checkFileRadiatedDefault_;
	private boolean grayoutCheckFileRadiated_;

	private boolean domSCMFRetrievalCheck_;
	private boolean scmfChecksumValidation_;
	private boolean grayoutChecksumValidation_;

	private String cmdViewDefaultColor_;
	private int broadcastPortNumber_;
	private String dtsChannelName_;

	// variables that are needed for the DOMInteface
	private String domHostId_;
	private int domPortId_;
	private boolean useDomRmi_;
	private String rmiName_;
	private String rmiHostId_;
	private int rmiPortId_;
	private boolean domNotify_;
	// variables for the DSN Station
	private DsnStationsConfigFile dsnStationFile_;
	private String dsnStationsConfigFilename_;

	// variables for SN Proxy Info
	private SnProxyConfigFile snProxyFile_;
	private String snProxyConfigFilename_;

	/**
	 * Stays null for objects built from a filename. That null is what makes the DSN stations and
	 * SN proxy files load from their plain paths.
	 */
	private URL url_;

	/**
	 * The constructor which set the filename of this object.
	 * 
	 * @param filename
	 *          filename of this object
	 */
	public CmdConfigFile(String filename) {
		super();

		// A null filename throws NullPointerException here.
		filename_ = new String(filename);
	}

	/**
	 * The constructor which set the URL of this object.
	 * 
	 * @param url
	 *          URL of the file of this object
	 */
	public CmdConfigFile(URL url) {
		super();

		// init reads this URL only while filename_ is null.
		this.url_ = url;
	}

	public String getCmdPath() {
		return cmdPath_;
	}

	public String getTablesPath() {
		return tablesPath_;
	}

	public String getConfigTablesPath() {
		return configTablesPath_;
	}

	public String getSleTablesPath() {
		return sleTablePath_;
	}

	public String getAuthTablesPath() {
		return authTablePath_;
	}

	public String getDsnAuthTablesPath() {
		return dsnAuthTablePath_;
	}

	public String getOpsPath() {
		return opsPath_;
	}

	public String getOpsLogPath() {
		return opsLogPath_;
	}

	public String getOpsTmpPath() {
		return opsTmpPath_;
	}

	public String getOpsSlePath() {
		return opsSlePath_;
	}

	public String getOpsConnPath() {
		return opsConnPath_;
	}

	public String getAprojectsFilename() {
		return aprojectFilename_;
	}

	public String getTelecmdFilename() {
		return telecmdFilename_;
	}

	public String getPasswordFilename() {
		return passwordFilename_;
	}

	public boolean getCheckProductionCreationTime() {
		return checkProductionCreationTime_;
	}

	public boolean getCheckFileRadiatedDefault() {
		return checkFileRadiatedDefault_;
	}

	public boolean getGrayoutCheckFileRadiated() {
		return grayoutCheckFileRadiated_;
	}

	public boolean getDOMSCMFRetrievalCheck() {
		return domSCMFRetrievalCheck_;
	}

	public boolean getSCMFChecksumValidation() {
		return scmfChecksumValidation_;
	}

	public boolean getGrayoutChecksumValidation() {
		return grayoutChecksumValidation_;
	}

	public int getTaskStartupConnectionTimeout() {
		return taskStartupConnectionTimeout_;
	}

	public int getIpcConnectionAttempts() {
		return ipcConnectionAttempts_;
	}

	public boolean getAutoPmdValidation() {
		return autoPmdValidation_;
	}

	public int getPmdValidationInterval() {
		return pmdValidationInterval_;
	}

	public int getMaxFilesInPmd() {
		return maxFilesInPmd_;
	}

	public int getCmdViewClientVersion() {
		return clientVersion_;
	}

	public int getBroadcastMethod() {
		return broadcastMethod_;
	}

	public int getDTSBroadcastType() {
		return dtsBroadcastType_;
	}

	public int getControllerConnTimeout() {
		return controllerConnTimeout_;
	}

	public int getControllerAuthTimeout() {
		return controllerAuthTimeout_;
	}

	public int getCrsBroadcastInterval() {
		return crsBroadcastInterval_;
	}

	public int getStationReconnectAttempts() {
		return stationReconnectAttempts_;
	}

	public int getStationReconnectInterval() {
		return stationReconnectInterval_;
	}

	public boolean getAutoRadScmfExport() {
		return autoRadScmfExport_;
	}

	public boolean getAutoSCMFDeleteFromPMD() {
		return autoSCMFDeleteFromPMD_;
	}

	public int getMaxInitialCltusTransferred() {
		return maxInitialCltusTransferred_;
	}

	public String getSleProxyFile() {
		return sleProxyFile_;
	}

	public String getSimDssId() {
		return simDssId_;
	}

	public String getSimCltuConfigFile() {
		return simCltuConfigFile_;
	}

	public int getGuiDefaultFontSize() {
		return guiDefaultFontSize_;
	}

	public int getGuiDefaultQueuePanelFontSize() {
		return guiDefaultQueuePanelFontSize_;
	}

	public boolean getGuiDefaultQueuePanelFileInfoOverlayDisplay() {
		return guiDefaultQueuePanelFileInfoOverlayDisplay_;
	}

	public boolean getGuiPreloadClasses() {
		return guiPreloadClasses_;
	}

	public boolean getTooltipsOn() {
		return tooltipsOn_;
	}

	public String getCmdUiPath() {
		return cmdUiPath_;
	}

	public String getCmdcontrolDefaultColor() {
		return cmdcontrolDefaultColor_;
	}

	public String getEzQueryPath() {
		return ezQueryPath_;
	}

	public int getCrsConnectionAttempts() {
		return crsConnectionAttempts_;
	}

	public int getCrsConnectionInterval() {
		return crsConnectionInterval_;
	}

	public int getCMDControlShutdownDelay() {
		return cmdControlShutdownDelay_;
	}

	public String getCmdViewDefaultColor() {
		return cmdViewDefaultColor_;
	}

	public int getBroadcastPortNumber() {
		return broadcastPortNumber_;
	}

	public String getDtsChannelName() {
		return dtsChannelName_;
	}

	public String getDomHostId() {
		return domHostId_;
	}

	public int getDomPortId() {
		return domPortId_;
	}

	public boolean getUseDomRmi() {
		return useDomRmi_;
	}

	public String getRmiName() {
		return rmiName_;
	}

	public String getRmiHostId() {
		return rmiHostId_;
	}

	public int getRmiPortId() {
		return rmiPortId_;
	}

	public boolean getDomNotify() {
		return domNotify_;
	}

	public String getDsnStationConfigFilename() {
		return dsnStationsConfigFilename_;
	}

	/**
	 * Get a Vector of DSSRecords for this station.
	 * 
	 * @return The records for this station.
	 */
	public Vector<DSSRecord> getDssRecords() {
		// dsnStationFile_ is assigned only while the DsnStationsInfo section is parsed, so calling
		// this earlier throws NullPointerException. A later failed parse does not clear it, so it
		// can still hold the file from an earlier successful parse.
		return dsnStationFile_.getDssRecords();
	}

	/**
	 * Return the DSSRecord for the passed in dssname.
	 * 
	 * @param dssName
	 *          The name to provide more information for.
	 * 
	 * @return The DSSRecord containing the additional information.
	 */
	public DSSRecord getDssRecord(String dssName) {
		// Same null rule as getDssRecords.
		return dsnStationFile_.getDssRecord(dssName);
	}

	/**
	 * Get the index of a DSSRecord based on its dssName.
	 * 
	 * @param dssName
	 *          The name to provide the information for.
	 * @return The index of the entry.
	 */
	public int getDssIndex(String dssName) {
		// Same null rule as getDssRecords.
		return dsnStationFile_.getDssIndex(dssName);
	}

	/**
	 * Get if a station is in the Vector containing DSSRecords.
	 * 
	 * @param dssName
	 *          The name to provide information for.
	 * 
	 * @return If the station is in the Vector.
	 */
	public boolean isDssValid(String dssName) {
		// Same null rule as getDssRecords.
		return dsnStationFile_.isDssValid(dssName);
	}

	/**
	 * Returns the SnProxyConfigFile name.
	 */
	public String getSnStationProxyConfigFilename() {
		return snProxyConfigFilename_;
	}

	public SnProxyConfigFile getSnProxyConfigFile() {
		// Null until the SnProxyInfo section has loaded. A later failed parse leaves the earlier
		// object in place.
		return snProxyFile_;
	}

	/**
	 * Get a Vector of SnProxyRecords for this station.
	 * 
	 * @return The records for this station.
	 */
	public Vector getSnStationProxyRecords() {
		// Throws NullPointerException until the SnProxyInfo section has loaded.
		return snProxyFile_.getSnStationProxyRecords();
	}

	/**
	 * Get the index of the SnProxyRecord based on its name.
	 * 
	 * @param proxyName
	 *          The name to provide the information for.
	 * 
	 * @return The index of the proxy name.
	 */
	public int getSnStationProxyIndex(String proxyName) {
		// Same null rule as getSnStationProxyRecords.
		return snProxyFile_.getSnStationProxyIndex(proxyName);
	}

	/**
	 * Determine whether a particular proxy is present in the collection.
	 * 
	 * @param proxyName
	 *          The name of the station.
	 * 
	 * @return If the station is in the Vector.
	 */
	public boolean isSnStationProxyValid(String proxyName) {
		// Same null rule as getSnStationProxyRecords.
		return snProxyFile_.isSnStationProxyValid(proxyName);
	}

	/**
	 * Resets all values to their defaults and parses the configured file or URL,
	 * unless this object is already initialized.
	 * 
	 * @return whether the configuration was parsed successfully
	 */
	@Override
	public boolean init() {
		// Checked before any default is reset, so a repeated call keeps the parsed values. reInit
		// clears the flag to force a new parse.
		if (getInitialized()) {
			// no need to parse the same file again, over and over
			return true;
		}

		// initiate the parent object
		if (!super.init())
			return false;

		// variables that are needed for the CommonDirectory
		cmdPath_ = new String("");
		// These defaults can only be seen after a failed parse. A successful one overwrites every
		// field below, because no section and no child is optional. After a failure, sections read
		// before the error keep their parsed values and the rest keep these defaults.
		tablesPath_ = new String("");
		configTablesPath_ = new String("");
		sleTablePath_ = new String("");
		authTablePath_ = new String("");
		dsnAuthTablePath_ = new String("");

		opsPath_ = new String("");
		opsLogPath_ = new String("");
		opsTmpPath_ = new String("");
		opsSlePath_ = new String("");
		opsConnPath_ = new String("");

		// variables that are needed for the ConfigurationFiles
		aprojectFilename_ = new String("");
		telecmdFilename_ = new String("");
		passwordFilename_ = new String("");

		// variables that are needed for the Constraints
		checkProductionCreationTime_ = false;

		// variables that are needed for the TaskStartuo
		taskStartupConnectionTimeout_ = 1;
		ipcConnectionAttempts_ = 1;

		// varaiables that are needed for the PMD
		autoPmdValidation_ = false;
		pmdValidationInterval_ = 1;
		maxFilesInPmd_ = 1;

		// variables that are needed for the CmdView
		clientVersion_ = 1;
		// 0 is the code parseCmdView gives to "JMS", and to "BROADCAST" for the DTS type.
		broadcastMethod_ = 0;
		dtsBroadcastType_ = 0;

		// variables that are needed for the Crs
		controllerConnTimeout_ = 1;
		controllerAuthTimeout_ = 1;
		crsBroadcastInterval_ = 1;
		stationReconnectAttempts_ = 1;
		stationReconnectInterval_ = 1;
		autoRadScmfExport_ = false;
		autoSCMFDeleteFromPMD_ = false;
		maxInitialCltusTransferred_ = 1;

		// variables that are needed for the Sle
		sleProxyFile_ = new String("");
		simDssId_ = new String("");
		simCltuConfigFile_ = new String("");

		// variables that are needed for the CmdGui
		guiDefaultFontSize_ = 1;
		guiDefaultQueuePanelFontSize_ = 1;
		guiDefaultQueuePanelFileInfoOverlayDisplay_ = false;
		guiPreloadClasses_ = false;
		tooltipsOn_ = false;

		cmdUiPath_ = new String("");
		// The only string with a non-empty default. A successful parse replaces it with whatever
		// CmdControl/DefaultColor holds.
		cmdcontrolDefaultColor_ = "blue";
		ezQueryPath_ = new String("");
		crsConnectionAttempts_ = 1;
		crsConnectionInterval_ = 1;
		cmdControlShutdownDelay_ = 1;

		checkFileRadiatedDefault_ = false;
		grayoutCheckFileRadiated_ = true;

		domSCMFRetrievalCheck_ = false;
		scmfChecksumValidation_ = false;
		grayoutChecksumValidation_ = true;

		cmdViewDefaultColor_ = new String("");
		broadcastPortNumber_ = 0;
		dtsChannelName_ = new String("");

		// variables that are needed for the DOMInteface
		domHostId_ = new String("");
		domPortId_ = 0;
		useDomRmi_ = false;
		rmiName_ = new String("");
		rmiHostId_ = new String("");
		rmiPortId_ = 0;
		domNotify_ = false;

		// variables for the DSN config
		dsnStationsConfigFilename_ = new String("");

		// Variables for the SN Proxy Config
		snProxyConfigFilename_ = new String("");

		// now everything is set and we can parse the actual information

		boolean result = false;

		// A filename takes precedence over the URL. After reInit the file is parsed even on an
		// object that was built from a URL.
		if (filename_ != null) {
			result = parseFile(filename_);
		} else {
			result = parseURL(url_);
		}
		// A failed parse leaves the object uninitialised. The next init call therefore resets the
		// defaults and parses again, instead of returning true early.
		setInitialized(result);

		return result;
	}

	// sets the filename string
	public boolean reInit(String filename) {
		// so we know that the filename has changed
		// done via setInitialized
		setInitialized(false);

		// new String throws NullPointerException on a null filename, before init runs. url_ is
		// left unchanged. On an object built from a URL, the DSN stations and SN proxy files are
		// therefore still rebased onto that URL, even though the main file is now read from this
		// path.
		filename_ = new String(filename);

		return init();
	}

	// this interface parses the incoming xml file for this object
	private boolean parseURL(URL url) {

		try {
			// The exception is discarded without logging. Only the false return reports the
			// failure.
			super.parseURL(url, CMD_CONFIG_TAG);
		} catch (Exception e) {
			return false;
		}

		return parseIndividual();

	}

	// This interface parses the incoming xml file
	private boolean parseFile(String filename) {

		try {
			super.parseFile(filename, CMD_CONFIG_TAG);
		} catch (Exception e) {
			// Unlike parseURL, the stack trace is printed before false is returned.
			e.printStackTrace();
			return false;
		}

		return parseIndividual();
	}

	// This interface parses the incoming xml file
	private boolean parseIndividual() {

		// we need to access the children of headerElement and hence fetch the type
		// fields
		Iterator elements = getAllElements().iterator();

		// we should have all the child from now on
		try {

			// now, we need to start loading the information out this file
			// here we load the sections one by one, in order

			parseFileModification(elements);

			// spacecraft list
			parseSpacecraftListSection(elements);

			// common directories
			parseCommonDirectories(elements);

			// configuration files
			parseConfigurationFiles(elements);

			// Schema Info
			parseSchemaInfo(elements);

			// FileTypeLists
			parseFileTypes(elements);

			// File List Validation (aka Constraints)
			parseFileListValidation(elements);

			// Task Startup
			parseTaskStartUp(elements);

			// PMD
			parsePmd(elements);

			// CMDView
			parseCmdView(elements);

			// CRS
			parseCrs(elements);

			// SLE
			parseSle(elements);

			// Cmd GUI
			parseCmdGui(elements);

			// DOM Interface
			parseDOMInteface(elements);

			// DSN Station Info
			parseDsnStationsInfo(elements);

			// SN Proxy Info
			parseSnProxyInfo(elements);

		} catch (NoSuchElementException e) {
			// The section parsers shown here turn their own NoSuchElementException into an
			// Exception naming the missing tag. Those failures are logged by the general handler
			// below, with the tag in the message.
			SingleLogFile.instance().write(1,
					"Don't have enough element");

			return false;
		} catch (Exception e) {
			SingleLogFile.instance().write(1,
					"Failed to parse file because " + e.getMessage());
			return false;
		}
		// Reaching here means every section loaded without exception, including the DSN stations
		// and SN proxy files.
		return true;

	}

	// this method parses the CommonDirector section of the
	// $TABLES_DIR/config/cmdconfig.xml file
	private void parseCommonDirectories(Iterator elements) throws Exception {

		String tag = COMMON_DIRECTORIES_TAG;

		try {

			// Every section parser takes exactly one element from the shared top-level iterator.
			// Sections must therefore appear in the file in the order parseIndividual calls them.
			// A section that is out of place, or a different element in its place, fails the
			// exact, case-sensitive name check below.
			CMDElement element = (CMDElement) elements.next();

			// CommonDirectory
			if (!element.getName().equals(tag))
				throw new Exception("SingleCmdConfigFile: could get find tag " + tag);

			List children = element.getChildren();
			// An empty child list passes this check. The first next() below then fails and is
			// reported as a missing child tag.
			if (children == null)
				throw new Exception(
						"SingleCmdConfigFile: no element found for tag " + tag);

			// get the all the children
			Iterator elementsIter = children.iterator();

			// Children are read by position, not looked up by name. tag is set before each next()
			// so the catch names the child that was missing. Example: a CommonDirectories element
			// with only four children is reported as "missing tag OpsPath".
			tag = CMD_PATH_TAG;
			cmdPath_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

			tag = TABLE_PATH_TAG;
			tablesPath_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

			tag = CONFIG_TABLE_PATH_TAG;
			configTablesPath_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

			tag = SLE_TABLE_PATH_TAG;
			sleTablePath_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

			tag = AUTH_TABLE_PATH_TAG;
			authTablePath_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

			tag = DSN_AUTH_TABLE_PATH_TAG;
			dsnAuthTablePath_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

			tag = OPS_PATH_TAG;
			opsPath_ = CMDXMLParsingUtilities.ParseString(((CMDElement) elementsIter
					.next()), tag);

			tag = OPS_LOG_PATH_TAG;
			opsLogPath_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

			tag = OPS_TMP_PATH_TAG;
			opsTmpPath_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

			tag = OPS_SLE_PATH_TAG;
			opsSlePath_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

			tag = OPS_CONN_PATH_TAG;
			opsConnPath_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

		} catch (NoSuchElementException e) {
			throw new Exception("SingleCmdConfigFile: missing tag " + tag);
		}
	}

	// this method parses the ConfigurationFile section of the
	// $TABLES_DIR/config/cmdconfig.xml file
	private void parseConfigurationFiles(Iterator elements) throws Exception {

		String tag = CONFIGURATION_FILES_TAG;

		try {

			CMDElement element = (CMDElement) elements.next();

			// ConfigurationFiles
			if (!element.getName().equals(tag))
				throw new Exception("SingleCmdConfigFile: could get find tag " + tag);

			List children = element.getChildren();
			if (children == null)
				throw new Exception(
						"SingleCmdConfigFile: no element found for tag " + tag);

			// get the all the children
			Iterator elementsIter = children.iterator();

			tag = APROJECTS_FILE_TAG;
			aprojectFilename_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

			tag = TELECMD_FILE_TAG;
			telecmdFilename_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

			tag = PASSWORD_FILE_TAG;
			passwordFilename_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

		} catch (NoSuchElementException e) {
			throw new Exception("SingleCmdConfigFile: missing tag " + tag);
		}
	}

	// this method parses the SchemaInfo section of the
	// $TABLES_DIR/config/cmdconfig.xml file
	private void parseSchemaInfo(Iterator elements) throws Exception {

		String tag = "SchemaInfo";

		try {

			CMDElement element = (CMDElement) elements.next();

			// SchemaInfo
			if (!element.getName().equals(tag))
				throw new Exception("SingleCmdConfigFile: could get find tag " + tag);

			List children = element.getChildren();
			if (children == null)
				throw new Exception(
						"SingleCmdConfigFile: no element found for tag " + tag);

			// get the all the children
			Iterator elementsIter = children.iterator();

			tag = "SchemaTablePath";
			setSchemaTablePath(CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag));

			tag = "SchemaVersion";
			setSchemaVersion(CMDXMLParsingUtilities.ParseString(
					((CMDElement) elementsIter.next()), tag));

			tag = "SchemaLocation";
			setSchemaLocation(CMDXMLParsingUtilities.ParseString(
					((CMDElement) elementsIter.next()), tag));

			tag = "SchemaValidation";
			setSchemaValidation(CMDXMLParsingUtilities.ParseBoolean(
					((CMDElement) elementsIter.next()), tag));

			tag = "SchemaNamespace";
			setSchemaNamespace(CMDXMLParsingUtilities.ParseString(
					((CMDElement) elementsIter.next()), tag));

		} catch (NoSuchElementException e) {
			throw new Exception("SingleCmdConfigFile: missing tag " + tag);
		}
	}

	// this method parses the FileType section of the
	// $TABLES_DIR/config/cmdconfig.xml file
	private void parseFileTypes(Iterator elements) throws Exception {

		String tag = "FileTypes";

		try {

			CMDElement element = (CMDElement) elements.next();

			// FileTypes
			if (!element.getName().equals(tag))
				throw new Exception("SingleCmdConfigFile: could get find tag " + tag);

			List children = element.getChildren();
			if (children == null)
				throw new Exception(
						"SingleCmdConfigFile: no element found for tag " + tag);

			// get the all the children
			Iterator elementsIter = children.iterator();

			// Both helpers advance the same FileTypes child iterator, so the valid types must come
			// before the uplinkable types.
			parseValidFileTypes(elementsIter);

			parseUplinkableFileTypes(elementsIter);

		} catch (NoSuchElementException e) {
			throw new Exception("SingleCmdConfigFile: missing tag " + tag);
		}
	}

	// this method parses the FileListValidation section of the
	// $TABLES_DIR/config/cmdconfig.xml file
	private void parseFileListValidation(Iterator elements) throws Exception {

		String tag = FILE_LIST_VALIDATION_TAG;

		try {

			CMDElement element = (CMDElement) elements.next();

			// FileListValidation
			if (!element.getName().equals(tag))
				throw new Exception("SingleCmdConfigFile: could get find tag " + tag);

			List children = element.getChildren();
			if (children == null)
				throw new Exception(
						"SingleCmdConfigFile: no element found for tag " + tag);

			// get the all the children
			Iterator elementsIter = children.iterator();

			tag = CHECK_PRODUCT_CREATION_TIME_TAG;
			checkProductionCreationTime_ = CMDXMLParsingUtilities.ParseBoolean(
					((CMDElement) elementsIter.next()), tag);

		} catch (NoSuchElementException e) {
			throw new Exception("SingleCmdConfigFile: missing tag " + tag);
		}
	}

	// this method parses the TaskStartUp section of the
	// $TABLES_DIR/config/cmdconfig.xml file
	private void parseTaskStartUp(Iterator elements) throws Exception {

		String tag = TASK_STARTUP_TAG;

		try {

			CMDElement element = (CMDElement) elements.next();

			// TaskStartup
			if (!element.getName().equals(tag))
				throw new Exception("SingleCmdConfigFile: could get find tag " + tag);

			List children = element.getChildren();
			if (children == null)
				throw new Exception(
						"SingleCmdConfigFile: no element found for tag " + tag);

			// get the all the children
			Iterator elementsIter = children.iterator();

			tag = CONNECTION_TIMEOUT_TAG;
			// The bounds passed for both values are 1 and 2000000000, so zero is not passed as a
			// lower bound.
			taskStartupConnectionTimeout_ = CMDXMLParsingUtilities.ParseInteger(
					((CMDElement) elementsIter.next()), tag, 1, 2000000000);

			tag = IPC_CONNECTION_ATTEMPTS_TAG;
			ipcConnectionAttempts_ = CMDXMLParsingUtilities.ParseInteger(
					((CMDElement) elementsIter.next()), tag, 1, 2000000000);

		} catch (NoSuchElementException e) {
			throw new Exception("SingleCmdConfigFile: missing tag " + tag);
		}
	}

	// this method parses the PMD section of the
	// $TABLES_DIR/config/cmdconfig.xml file
	private void parsePmd(Iterator elements) throws Exception {

		String tag = PMD_TAG;

		try {

			CMDElement element = (CMDElement) elements.next();

			// PMD
			if (!element.getName().equals(tag))
				throw new Exception("SingleCmdConfigFile: could get find tag " + tag);

			List children = element.getChildren();
			if (children == null)
				throw new Exception(
						"SingleCmdConfigFile: no element found for tag " + tag);

			// get the all the children
			Iterator elementsIter = children.iterator();

			tag = AUTO_VALIDATION_TAG;
			autoPmdValidation_ = CMDXMLParsingUtilities.ParseBoolean(
					((CMDElement) elementsIter.next()), tag);

			tag = VALIDATION_INTERVAL_TAG;
			pmdValidationInterval_ = CMDXMLParsingUtilities.ParseInteger(
					((CMDElement) elementsIter.next()), tag, 1, 2000000000);

			tag = MAX_FILES_IN_PMD_TAG;
			maxFilesInPmd_ = CMDXMLParsingUtilities.ParseInteger(
					((CMDElement) elementsIter.next()), tag, 1, 2000000000);

		} catch (NoSuchElementException e) {
			throw new Exception("SingleCmdConfigFile: missing tag " + tag);
		}
	}

	// this method parses the CmdView section of the
	// $TABLES_DIR/config/cmdconfig.xml file
	private void parseCmdView(Iterator elements) throws Exception {

		String tag = CMD_VIEW_TAG;

		try {

			CMDElement element = (CMDElement) elements.next();

			// CmdView
			if (!element.getName().equals(tag))
				throw new Exception("SingleCmdConfigFile: could get find tag " + tag);

			List children = element.getChildren();
			if (children == null)
				throw new Exception(
						"SingleCmdConfigFile: no element found for tag " + tag);

			// get the all the children
			Iterator elementsIter = children.iterator();

			tag = CLIENT_VERSION_TAG;
			clientVersion_ = CMDXMLParsingUtilities.ParseInteger(
					((CMDElement) elementsIter.next()), tag, 1, 2000000000);

			tag = "BroadcastMethod";
			String method = CMDXMLParsingUtilities.ParseString(
					((CMDElement) elementsIter.next()), tag);
			// Matching ignores case, so "jms" and "Jms" both give 0. HTTP maps to 3, and 2 is
			// never produced here. Any other text, an empty one included, fails the whole parse.
			if (method.equalsIgnoreCase("JMS"))
				broadcastMethod_ = 0;
			else if (method.equalsIgnoreCase("DTS"))
				broadcastMethod_ = 1;
			else if (method.equalsIgnoreCase("HTTP"))
				broadcastMethod_ = 3;
			else {
				throw new Exception("SingleCmdConfigFile: invalid value [" + method
						+ "] for " + tag);
			}

			tag = "DTSBroadcastType";
			String dtsType = CMDXMLParsingUtilities.ParseString(
					((CMDElement) elementsIter.next()), tag);
			// Codes 0, 1 and 2 stand for BROADCAST, MULTICAST and VIRTUALCHANNEL, also matched
			// ignoring case. This child is required and checked whatever BroadcastMethod was.
			if (dtsType.equalsIgnoreCase("BROADCAST"))
				dtsBroadcastType_ = 0;
			else if (dtsType.equalsIgnoreCase("MULTICAST"))
				dtsBroadcastType_ = 1;
			else if (dtsType.equalsIgnoreCase("VIRTUALCHANNEL"))
				dtsBroadcastType_ = 2;
			else {
				throw new Exception("SingleCmdConfigFile: invalid value [" + dtsType
						+ "] for " + tag);
			}

		} catch (NoSuchElementException e) {
			throw new Exception("SingleCmdConfigFile: missing tag " + tag);
		}
	}

	// this method parses the CRS section of the
	// $TABLES_DIR/config/cmdconfig.xml file
	private void parseCrs(Iterator elements) throws Exception {

		String tag = CRS_TAG;

		try {

			CMDElement element = (CMDElement) elements.next();

			// Crs
			if (!element.getName().equals(tag))
				throw new Exception("SingleCmdConfigFile: could get find tag " + tag);

			List children = element.getChildren();
			if (children == null)
				throw new Exception(
						"SingleCmdConfigFile: no element found for tag " + tag);

			// get the all the children
			Iterator elementsIter = children.iterator();

			tag = CONTROLLER_CONN_TIMEOUT_TAG;
			controllerConnTimeout_ = CMDXMLParsingUtilities.ParseInteger(
					((CMDElement) elementsIter.next()), tag, 1, 2000000000);

			tag = CONTROLLER_AUTH_TIMEOUT_TAG;
			controllerAuthTimeout_ = CMDXMLParsingUtilities.ParseInteger(
					((CMDElement) elementsIter.next()), tag, 1, 2000000000);

			tag = BROADCAST_INTERVAL_TAG;
			crsBroadcastInterval_ = CMDXMLParsingUtilities.ParseInteger(
					((CMDElement) elementsIter.next()), tag, 1, 2000000000);

			tag = STATION_RECONNECT_ATTEMPTS_TAG;
			// The lower bound here is 0, while the other integers in this section start at 1.
			stationReconnectAttempts_ = CMDXMLParsingUtilities.ParseInteger(
					((CMDElement) elementsIter.next()), tag, 0, 2000000000);

			tag = STATION_RECONNECT_INTERVAL_TAG;
			stationReconnectInterval_ = CMDXMLParsingUtilities.ParseInteger(
					((CMDElement) elementsIter.next()), tag, 1, 2000000000);

			tag = AUTO_RADSCMF_EXPORT_TO_DOM_TAG;
			autoRadScmfExport_ = CMDXMLParsingUtilities.ParseBoolean(
					((CMDElement) elementsIter.next()), tag);

			tag = AUTO_SCMF_DELETE_FROM_PMD_TAG;
			autoSCMFDeleteFromPMD_ = CMDXMLParsingUtilities.ParseBoolean(
					((CMDElement) elementsIter.next()), tag);

			tag = MAX_INITIAL_CLTUS_TRANSFERRED_TAG;
			maxInitialCltusTransferred_ = CMDXMLParsingUtilities.ParseInteger(
					((CMDElement) elementsIter.next()), tag, 1, 2000000000);

		} catch (NoSuchElementException e) {
			throw new Exception("SingleCmdConfigFile: missing tag " + tag);
		}
	}

	// this method parses the Sle section of the
	// $TABLES_DIR/config/cmdconfig.xml file
	private void parseSle(Iterator elements) throws Exception {

		String tag = SLE_TAG;

		try {

			CMDElement element = (CMDElement) elements.next();

			// Sle
			if (!element.getName().equals(tag))
				throw new Exception("SingleCmdConfigFile: could get find tag " + tag);

			List children = element.getChildren();
			if (children == null)
				throw new Exception(
						"SingleCmdConfigFile: no element found for tag " + tag);

			// get the all the children
			Iterator elementsIter = children.iterator();

			// parse the common elements
			parseSleCommon(elementsIter);

			// parse the simulator elements
			parseSleSimCltu(elementsIter);

		} catch (NoSuchElementException e) {
			// Only this parser's own next() is covered here. The Common and SimCltu parsers
			// convert theirs, naming their own tags.
			throw new Exception("SingleCmdConfigFile: missing tag " + tag);
		}
	}

	// this method parses the Sle/Common section of the
	// $TABLES_DIR/config/cmdconfig.xml file
	private void parseSleCommon(Iterator elements) throws Exception {

		String tag = "Common";

		try {

			CMDElement element = (CMDElement) elements.next();

			// Sle/Common
			if (!element.getName().equals(tag))
				throw new Exception("SingleCmdConfigFile: could get find tag " + tag);

			List children = element.getChildren();
			if (children == null)
				throw new Exception(
						"SingleCmdConfigFile: no element found for tag " + tag);

			// get the all the children
			Iterator elementsIter = children.iterator();

			tag = SLE_PROXY_FILE_TAG;
			sleProxyFile_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

			tag = SIM_DSS_ID_TAG;
			simDssId_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

		} catch (NoSuchElementException e) {
			throw new Exception("SingleCmdConfigFile: missing tag " + tag);
		}
	}

	// this method parses the Sle/SimCltu section of the
	// $TABLES_DIR/config/cmdconfig.xml file
	private void parseSleSimCltu(Iterator elements) throws Exception {

		String tag = SIM_CLTU_TAG;

		try {

			CMDElement element = (CMDElement) elements.next();

			// Sle/SimCltu
			if (!element.getName().equals(tag))
				throw new Exception("SingleCmdConfigFile: could get find tag " + tag);

			List children = element.getChildren();
			if (children == null)
				throw new Exception(
						"SingleCmdConfigFile: no element found for tag " + tag);

			// get the all the children
			Iterator elementsIter = children.iterator();

			tag = SIM_CLTU_CONFIG_FILE_TAG;
			simCltuConfigFile_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

		} catch (NoSuchElementException e) {
			throw new Exception("SingleCmdConfigFile: missing tag " + tag);
		}
	}

	// this method parses the CmdGui section of the
	// $TABLES_DIR/config/cmdconfig.xml file
	private void parseCmdGui(Iterator elements) throws Exception {

		String tag = CMD_GUI_TAG;

		try {

			// The four subsections share one child iterator and must appear as Common, CmdControl,
			// CmdView, Broadcast.
			CMDElement element = (CMDElement) elements.next();

			// CmdGui
			if (!element.getName().equals(tag))
				throw new Exception("SingleCmdConfigFile: could get find tag " + tag);

			List children = element.getChildren();
			if (children == null)
				throw new Exception(
						"SingleCmdConfigFile: no element found for tag " + tag);

			// get the all the children
			Iterator elementsIter = children.iterator();

			// parse the common elements
			parseCmdGuiCommon(elementsIter);

			// parse the CmdControl elements
			parseCmdGuiControl(elementsIter);

			// parse the CmdView elements
			parseCmdGuiCmdView(elementsIter);

			// parse the broadcast elements
			parseCmdGuiBroadcast(elementsIter);

		} catch (NoSuchElementException e) {
			throw new Exception("SingleCmdConfigFile: missing tag " + tag);
		}
	}

	// this method parses the CmdGui/Common section of the
	// $TABLES_DIR/config/cmdconfig.xml file
	private void parseCmdGuiCommon(Iterator elements) throws Exception {

		// parentTag only qualifies error messages. Example: a missing last child gives "missing
		// tag CmdGui/TooltipsOn".
		String parentTag = CMD_GUI_TAG;
		String tag = "Common";

		try {

			CMDElement element = (CMDElement) elements.next();

			// CmdGui/Common
			if (!element.getName().equals(tag))
				throw new Exception("SingleCmdConfigFile: could get find tag "
						+ parentTag + "/" + tag);

			List children = element.getChildren();
			if (children == null)
				throw new Exception("SingleCmdConfigFile: no element found for tag "
						+ parentTag + "/" + tag);

			// get the all the children
			Iterator elementsIter = children.iterator();

			tag = DEFAULT_FONT_SIZE_TAG;
			guiDefaultFontSize_ = CMDXMLParsingUtilities.ParseInteger(
					((CMDElement) elementsIter.next()), tag, 1, 2000000000);

			tag = DEFAULT_QUEUE_PANEL_FONT_SIZE_TAG;
			guiDefaultQueuePanelFontSize_ = CMDXMLParsingUtilities.ParseInteger(
					((CMDElement) elementsIter.next()), tag, 1, 2000000000);

			tag = DEFAULT_QUEUE_PANEL_FILE_INFO_OVERLAY_DISPLAY_TAG;
			guiDefaultQueuePanelFileInfoOverlayDisplay_ = CMDXMLParsingUtilities
					.ParseBoolean(((CMDElement) elementsIter.next()), tag);

			tag = PRELOAD_CLASSES_TAG;
			guiPreloadClasses_ = CMDXMLParsingUtilities.ParseBoolean(
					((CMDElement) elementsIter.next()), tag);

			tag = TOOLTIPS_ON_TAG;
			tooltipsOn_ = CMDXMLParsingUtilities.ParseBoolean(
					((CMDElement) elementsIter.next()), tag);

		} catch (NoSuchElementException e) {
			throw new Exception("SingleCmdConfigFile: missing tag " + parentTag
					+ "/" + tag);
		}
	}

	// this method parses the CmdGui/CmdControl section of the
	// $TABLES_DIR/config/cmdconfig.xml file
	private void parseCmdGuiControl(Iterator elements) throws Exception {

		String parentTag = CMD_GUI_TAG;
		String tag = CMD_CONTROL_TAG;

		try {

			CMDElement element = (CMDElement) elements.next();

			// CmdGui/CmdControl
			if (!element.getName().equals(tag))
				throw new Exception("SingleCmdConfigFile: could get find tag "
						+ parentTag + "/" + tag);

			List children = element.getChildren();
			if (children == null)
				throw new Exception("SingleCmdConfigFile: no element found for tag "
						+ parentTag + "/" + tag);

			// get the all the children
			Iterator elementsIter = children.iterator();

			tag = DEFAULT_COLOR_TAG;
			cmdcontrolDefaultColor_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

			tag = CMD_UI_PATH_TAG;
			cmdUiPath_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

			tag = CMD_EZ_QUERY_PATH_TAG;
			ezQueryPath_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

			tag = CRS_CONNECTION_ATTEMPTS_TAG;
			crsConnectionAttempts_ = CMDXMLParsingUtilities.ParseInteger(
					((CMDElement) elementsIter.next()), tag, 1, 2000000000);

			tag = CRS_CONNECTION_INTERVAL_TAG;
			crsConnectionInterval_ = CMDXMLParsingUtilities.ParseInteger(
					((CMDElement) elementsIter.next()), tag, 1, 2000000000);

			tag = CMD_CONTROL_SHUTDOWN_DELAY_TAG;
			cmdControlShutdownDelay_ = CMDXMLParsingUtilities.ParseInteger(
					((CMDElement) elementsIter.next()), tag, 1, 2000000000);

			tag = CHECK_FILE_RADIATED_DEFAULT_TAG;
			checkFileRadiatedDefault_ = CMDXMLParsingUtilities.ParseBoolean(
					((CMDElement) elementsIter.next()), tag);

			tag = GRAYOUT_CHECK_FILE_RADIATED_TAG;
			grayoutCheckFileRadiated_ = CMDXMLParsingUtilities.ParseBoolean(
					((CMDElement) elementsIter.next()), tag);

			tag = DOM_SCMF_RETRIEVAL_CHECK_TAG;
			domSCMFRetrievalCheck_ = CMDXMLParsingUtilities.ParseBoolean(
					((CMDElement) elementsIter.next()), tag);

			tag = SCMF_CHECKSUM_VALIDATION_TAG;
			scmfChecksumValidation_ = CMDXMLParsingUtilities.ParseBoolean(
					((CMDElement) elementsIter.next()), tag);

			tag = GRAYOUT_CHECKSUM_VALIDATION_TAG;
			grayoutChecksumValidation_ = CMDXMLParsingUtilities.ParseBoolean(
					((CMDElement) elementsIter.next()), tag);

		} catch (NoSuchElementException e) {
			throw new Exception("SingleCmdConfigFile: missing tag " + parentTag
					+ "/" + tag);
		}
	}

	// this method parses the CmdGui/CmdView section of the
	// $TABLES_DIR/config/cmdconfig.xml file
	private void parseCmdGuiCmdView(Iterator elements) throws Exception {

		String parentTag = CMD_GUI_TAG;
		String tag = CMD_VIEW_TAG;

		try {

			CMDElement element = (CMDElement) elements.next();

			// CmdGui/CmdView
			if (!element.getName().equals(tag))
				throw new Exception("SingleCmdConfigFile: could get find tag "
						+ parentTag + "/" + tag);

			List children = element.getChildren();
			if (children == null)
				throw new Exception("SingleCmdConfigFile: no element found for tag "
						+ parentTag + "/" + tag);

			// get the all the children
			Iterator elementsIter = children.iterator();

			// This is the same DefaultColor tag as under CmdControl; only the parent element tells
			// the two apart.
			tag = DEFAULT_COLOR_TAG;
			cmdViewDefaultColor_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

		} catch (NoSuchElementException e) {
			throw new Exception("SingleCmdConfigFile: missing tag " + parentTag
					+ "/" + tag);
		}
	}

	// this method parses the CmdGui/Broadcast section of the
	// $TABLES_DIR/config/cmdconfig.xml file
	private void parseCmdGuiBroadcast(Iterator elements) throws Exception {

		String parentTag = CMD_GUI_TAG;
		String tag = "Broadcast";

		try {

			CMDElement element = (CMDElement) elements.next();

			// CmdGui/Broadcast
			if (!element.getName().equals(tag))
				throw new Exception("SingleCmdConfigFile: could get find tag "
						+ parentTag + "/" + tag);

			List children = element.getChildren();
			if (children == null)
				throw new Exception("SingleCmdConfigFile: no element found for tag "
						+ parentTag + "/" + tag);

			// get the all the children
			Iterator elementsIter = children.iterator();

			tag = PORT_NUMBER_TAG;
			// Read with bounds 1 and 2000000000, so the 0 default from init never survives a
			// successful parse.
			broadcastPortNumber_ = CMDXMLParsingUtilities.ParseInteger(
					((CMDElement) elementsIter.next()), tag, 1, 2000000000);

			tag = DTS_CHANNEL_NAME_TAG;
			dtsChannelName_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

		} catch (NoSuchElementException e) {
			throw new Exception("SingleCmdConfigFile: missing tag " + parentTag
					+ "/" + tag);
		}
	}

	// this method parses the DOMInteface section of the
	// $TABLES_DIR/config/cmdconfig.xml file
	private void parseDOMInteface(Iterator elements) throws Exception {

		String tag = DOM_INTERFACE_TAG;

		try {

			CMDElement element = (CMDElement) elements.next();

			// DOMInteface
			if (!element.getName().equals(tag))
				throw new Exception("SingleCmdConfigFile: could get find tag " + tag);

			List children = element.getChildren();
			if (children == null)
				throw new Exception(
						"SingleCmdConfigFile: no element found for tag " + tag);

			// get the all the children
			Iterator elementsIter = children.iterator();

			tag = DOM_HOST_ID_TAG;
			domHostId_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

			tag = DOM_PORT_ID_TAG;
			// DOMPortId is read with a lower bound of 0, while RMIPortId below starts at 1.
			domPortId_ = CMDXMLParsingUtilities.ParseInteger(
					((CMDElement) elementsIter.next()), tag, 0, 2000000000);

			tag = USE_RMI_TAG;
			useDomRmi_ = CMDXMLParsingUtilities.ParseBoolean(
					((CMDElement) elementsIter.next()), tag);

			tag = RMI_NAME_TAG;
			rmiName_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

			tag = RMI_HOST_ID_TAG;
			rmiHostId_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

			tag = RMI_PORT_ID_TAG;
			rmiPortId_ = CMDXMLParsingUtilities.ParseInteger(
					((CMDElement) elementsIter.next()), tag, 1, 2000000000);

			tag = NOTIFY_TAG;
			domNotify_ = CMDXMLParsingUtilities.ParseBoolean(
					((CMDElement) elementsIter.next()), tag);

		} catch (NoSuchElementException e) {
			throw new Exception("SingleCmdConfigFile: missing tag " + tag);
		}
	}

	// this method parses the DsnStationInfo section of the
	// $TABLES_DIR/config/cmdconfig.xml file
	private void parseDsnStationsInfo(Iterator elements) throws Exception {

		String tag = DSN_STATION_INFO_TAG;

		try {

			CMDElement element = (CMDElement) elements.next();

			// DsnSationsInfo
			if (!element.getName().equals(tag))
				throw new Exception("SingleCmdConfigFile: could get find tag " + tag);

			List children = element.getChildren();
			if (children == null)
				throw new Exception(
						"SingleCmdConfigFile: no element found for tag " + tag);

			// get the all the children
			Iterator elementsIter = children.iterator();

			tag = DSN_STATION_CONFIG_FILE_TAG;
			// The name must be stored before the load below, which reads it from this field.
			dsnStationsConfigFilename_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

			// Load the file for future use
			parseDsnStationConfigFile();
		} catch (NoSuchElementException e) {
			throw new Exception("SingleCmdConfigFile: missing tag " + tag);
		} catch (Exception e) {
			// Wrapping sets the new message to the cause's toString. The text that parseIndividual
			// logs therefore starts with the cause's class name, e.g. "java.lang.Exception:
			// CmdConfigFile:parseDsnStationConfigFile() ...".
			throw new Exception(e);
		}
	}

	// Loads the DSN stations config file, either from its path or, when this
	// object was built from a URL, relative to that URL's tables directory
	private void parseDsnStationConfigFile() throws Exception {
		// With no URL the configured path is passed as it is, and any exception from the
		// constructor propagates unchanged.
		if (url_ == null) {
			dsnStationFile_ = new DsnStationsConfigFile(dsnStationsConfigFilename_);
		} else {

			// The configured path and the URL are both cut at their first "/tables", so a longer
			// name such as "/tables2", or an earlier "/tables" in the path, matches as well.
			// Example: path "/local/cmd/acmd/tables/config/X.xml" gives "tables/config/X.xml". URL
			// "P/tables/config/cmdconfig.xml" keeps "P/". The file is then read from
			// "P/tables/config/X.xml".
			int index = dsnStationsConfigFilename_.indexOf(CmdConfigFile.TABLES);

			// A path without "/tables" cannot be rebased onto the URL, so it is rejected before
			// any URL is built.
			if (index == -1) {
				throw new Exception(
						"CmdConfigFile:parseDsnStationConfigFile() invalid dsnStationsConfigFilename_=["
								+ dsnStationsConfigFilename_ + "]");
			}

			// +1 to get rid of the leading '/'
			String tablesRelativeFilename = dsnStationsConfigFilename_
					.substring(index + 1);

			try {

				String configUrlString = url_.toString();
				// If the URL itself holds no "/tables", index is -1 and substring(0, 0) keeps
				// nothing. The relative name alone then has no protocol, so new URL throws and the
				// catch below reports it.
				index = configUrlString.indexOf(CmdConfigFile.TABLES);
				configUrlString = configUrlString.substring(0, index + 1)
						+ tablesRelativeFilename;
				URL fileUrl = new URL(configUrlString);
				dsnStationFile_ = new DsnStationsConfigFile(fileUrl);
			} catch (Exception e) {
				// Any failure in this block is replaced by this message, including one raised
				// while the stations file loads. The message names only the relative filename, and
				// the original exception is not kept as cause.
				throw new Exception(
						"CmdConfigFile:parseDsnStationConfigFile() can't connect to file '"
								+ tablesRelativeFilename + "'.");
			}
		}
	}

	// this method parses the SnProxyInfo section of the
	// $TABLES_DIR/config/cmdconfig.xml file
	private void parseSnProxyInfo(Iterator elements) throws Exception {

		String tag = SN_PROXY_INFO_TAG;

		try {

			CMDElement element = (CMDElement) elements.next();

			// SnProxyInfo
			if (!element.getName().equals(tag))
				throw new Exception("SingleCmdConfigFile: could get find tag " + tag);

			List children = element.getChildren();
			if (children == null)
				throw new Exception(
						"SingleCmdConfigFile: no element found for tag " + tag);

			// get the all the children
			Iterator elementsIter = children.iterator();

			tag = SN_PROXY_CONFIG_FILE_TAG;
			// The name must be stored before parseSnProxyConfigFile runs, which reads it from this
			// field.
			snProxyConfigFilename_ = CMDXMLParsingUtilities
					.ParseString(((CMDElement) elementsIter.next()), tag);

			// Load the file for future use
			parseSnProxyConfigFile();
		} catch (NoSuchElementException e) {
			throw new Exception("SingleCmdConfigFile: missing tag " + tag);
		} catch (Exception e) {
			// As in parseDsnStationsInfo, the logged message becomes the wrapped exception's
			// toString, prefixed by its class name.
			throw new Exception(e);
		}
	}

	// Loads the SN proxy config file, either from its path or, when this
	// object was built from a URL, relative to that URL's tables directory
	private void parseSnProxyConfigFile() throws Exception {
		// With no URL the configured path is passed as it is, and constructor exceptions propagate
		// unchanged.
		if (url_ == null) {
			snProxyFile_ = new SnProxyConfigFile(snProxyConfigFilename_);
		} else {

			// Same rebasing onto the URL as for the DSN stations file, cut at the first "/tables".
			int index = snProxyConfigFilename_.indexOf(CmdConfigFile.TABLES);

			// A path without "/tables" cannot be rebased onto the URL, so it is rejected before
			// any URL is built.
			if (index == -1) {
				throw new Exception(
						"CmdConfigFile:parseSnProxyConfigFile() invalid snProxyConfigFilename_=["
								+ snProxyConfigFilename_ + "]");
			}

			// +1 to get rid of the leading '/'
			String tablesRelativeFilename = snProxyConfigFilename_.substring(index + 1);

			try {

				String configUrlString = url_.toString();
				// Same rebasing as for the DSN stations file. A URL without "/tables" leaves only
				// the relative name, which new URL rejects.
				index = configUrlString.indexOf(CmdConfigFile.TABLES);
				configUrlString = configUrlString.substring(0, index + 1)
						+ tablesRelativeFilename;
				URL fileUrl = new URL(configUrlString);
				snProxyFile_ = new SnProxyConfigFile(fileUrl);
			} catch (Exception e) {
				// The original exception is dropped here too; only the relative filename reaches
				// the log.
				throw new Exception(
						"CmdConfigFile:parseSnProxyConfigFile() can't connect to file '"
								+ tablesRelativeFilename + "'.");
			}
		}
	}
}
