package cmd.acmd_share;

import java.util.Vector;

/**
 * Singleton holding the state of the command session, including whether the
 * process is currently connected to the DSN.
 * 
 */

public class CommandSessionState extends SessionState implements
		IStatusMessageObserver,
		IBitRateTableChangedProvider, ITransmissionMethodProvider,
		IPmdFileInfoOverlayDisplaySettingProvider,
		IQueuePanelFileInfoOverlayDisplaySettingProvider,
		IQueueContentsChangedProvider {

	public static final String DEFAULT_NET_DIR = "/local/cmd/acmd/ops/crs";
	public static final String DEFAULT_CMDVIEW_LOG_PATH = "/local/cmd/acmd/ops/cmdview/";

	public static final int DISCONNECTED_FROM_DSN = 0;
	public static final int CONNECTED_TO_DSN = 1;

	public static final int COMMAND_VIEW_SESSION = 0;
	public static final int COMMAND_CONTROL_SESSION = 1;
	public static final int RADIATION_INACTIVE = 0;
	public static final int RADIATION_ACTIVE   = 1;
	public static final int RADIATION_ABORTED  = 2;
	/**
	 * Read once when the class loads and trimmed; a property set later is not seen. WEB_BASED and
	 * USE_SSL default to "false", the server and port values to an empty string when the property
	 * is absent.
	 */
	public static final String WEB_BASED = System.getProperty("webbased", "false").trim();
	public static final String WEB_SERVER = System.getProperty("webserver", "").trim();
	public static final String WEB_SERVER2 = System.getProperty("webserver2", "").trim();
	public static final String WEB_PORT = System.getProperty("webport", "").trim();
	public static final String USE_SSL = System.getProperty("usessl", "false").trim();
	public static final String WEB_KEYSTORE = System.getProperty("keystore", ".defaultCMDViewKeystore").trim(); 
	public static final String SC_WEBPORT_TOKEN = "webport_sc";
	/**
	 * Monitor port used from construction until a loaded config file supplies another.
	 */
	public static final int DEFAULT_MONITOR_DATA_SERVICE_PORT_NUMBER = 8463;
	
	private Integer DSNConnectionState_; // current connection status of the
											// engineering view
	private Integer RadiationStatusState_; // Whether or not a radiation is occurring
	                                       // RADIATION_INACTIVE, RADIATION_ACTIVE or
										   // RADIATION_ABORTED
										   // Default value RADIATION_INACTIVE
	private Boolean sessionTerminationRequested_;
	private Boolean communicatingProcessesTerminationAcknowledged_;
	private Boolean bypassSleAuthentication_; // should the user log out from
												// Session services status
												// dialog
	private BitRateTableXml bitRateTable_;

	private Integer commandDataPortNumber_; // default port number over which to
	// listen for command data

	private Integer monitorDataPortNumber_; //default port number to listen for telemetry data
	private String pendingTransmissionMethod_;

	private Boolean automaticExportSetting_; // export scmf files automatically
										   //   after successful send
	private Boolean automaticScmfDeleteSetting_; // delete scmf files automatically
										   //   after successful send

	
	private Boolean displayPmdFileInfoOverlay_;
	private Vector pmdFileInfoOverlayDisplaySettingListeners_;
	
	private Boolean displayQueuePanelFileInfoOverlay_;
	private Vector queuePanelFileInfoOverlayDisplaySettingListeners_;
	
	private int numberOfFilesInQueue_;
	
	// Keep one integer value for the amount of time the radiation waits before
	//   beginning.
	private int radiationDelay_ = 0; //default of zero
	
	// create one instance of the singleton class
	private static CommandSessionState state_;
	private static boolean singletonStateIsInitialized_ = false;

	private IStatusMessageProvider statusMessageProvider_; // used for monitoring
															// connection status

	private Vector bitRateTableChangedObservers_;
	private Vector queueContentsChangedObservers_;
	
	private Vector transmissionMethodObservers_;

	/**
	 * Guards the value fields; each observer Vector is locked on itself instead. SetBitRateTable
	 * takes syncObject_ and then its observer list, so code holding an observer list must not wait
	 * on another thread that needs syncObject_.
	 */
	private Object syncObject_ = new Object();

	/**
	 * Lazily creates the single instance; the method is synchronized so concurrent first calls
	 * still build only one.
	 */
	public static synchronized CommandSessionState GetInstance() {
		if (!singletonStateIsInitialized_) {
			state_ = new CommandSessionState();
			if (state_ != null) {
				singletonStateIsInitialized_ = true;
			}
		}
		return state_;
	}

	/**
	 * set the sessions type to the passed in value if it is a valid value
	 * 
	 * @param sessionType
	 *            the new session type
	 * @return true if successfully set, else false
	 */
	public boolean SetSessionType(int sessionType) {
		// Only the two session constants are passed to the base class; any other value returns
		// false and leaves the session type unchanged.
		boolean result = false;
		if ((sessionType == COMMAND_VIEW_SESSION)
				|| (sessionType == COMMAND_CONTROL_SESSION)) {
			result = super.SetSessionType(sessionType);
		}
		return result;
	}

	/**
	 * accessor for the commandDataPortNumber
	 * 
	 * @return the port number over which command data is to be sent out
	 */
	public int GetCommandDataPortNumber() {
		// Returns -1 until a port has been set, because the constructor stores -1.
		int portNumber = -1;
		synchronized (syncObject_) {
			portNumber = commandDataPortNumber_.intValue();
		}
		return portNumber;
	}

	/**
	 * allows the port number over which the command module sends data to be set
	 * 
	 * @param port
	 *            the new port number over which the command module will send
	 *            data
	 * @return true if the value was accepted, else false
	 */
	public boolean SetCommandDataPortNumber(int port) {
		boolean result = true;
		synchronized (syncObject_) {
			// No range check is made; every int is stored.
			commandDataPortNumber_ = new Integer(port);
		}
		return result;
	}

	/**
	 * accessor for the monitorDataPortNumber
	 * 
	 * @return the port number over which telemetry data is to be sent out
	 */
	public int GetMonitorDataPortNumber() {
		int portNumber = -1;
		synchronized (syncObject_) {
			portNumber = monitorDataPortNumber_.intValue();
		}
		return portNumber;
	}
	
	/**
	 * allows the port number over which the telemetry module sends data to be set
	 * 
	 * @param port
	 *            the new port number over which the telemetry module will send
	 *            data
	 * @return true if the value was accepted, else false
	 */
	public boolean SetMonitorDataPortNumber(int port) {
		boolean result = true;
		synchronized (syncObject_) {
			monitorDataPortNumber_ = new Integer(port);
		}
		return result;
	}

	/**
	 * this should be called when you load a CMD Configuration File.  This will
	 * set internal data based on the settings in that config file.
	 * 
	 * @param file
	 *            SingleCmdConfigFile to load up
	 * @return true if loaded safely, false otherwise.
	 */
	public boolean SetCMDConfigFile(SingleCmdConfigFile file) {
		boolean result;
		
		// The three settings are read from the file only when the base class accepted it; on
		// failure the earlier values stay.
		if ( (result = super.SetCMDConfigFile(file)) ) {
			getMonitorDataPortNumberFromConfigFile();
			getAutomaticExportSettingFromConfigFile();
			getAutoSCMFDeleteSettingFromConfigFile();
		}
		
		return result;
	}

	/**
	 * produces a list of strings representing the available bit rates
	 * 
	 * @return an array containing the available bit rate strings
	 */
	public final String[] GetBitRateStringsFromBitRateTable() {
		// The table reference is taken under the lock but the list is walked without it. Every
		// element must be a BitRateModIndexPair; an empty list gives an empty array.
		Vector rateList = GetBitRateTable().getRateList();

		String[] rateStrings = new String[rateList.size()];
		for (int index = 0; index < rateList.size(); index++) {
			rateStrings[index] = ((BitRateModIndexPair) rateList
					.elementAt(index)).ToString();
		}
		return rateStrings;
	}

	/**
	 * returns the available bit rates table
	 * 
	 * @return the current BitRateTableXml
	 */
	public final BitRateTableXml GetBitRateTable() {
		BitRateTableXml result = null;
		synchronized (syncObject_) {
			result = bitRateTable_;
		}
		return result;
	}

	/**
	 * this will set the available bit rates
	 * 
	 * @param bitRateTable_
	 *            the new list of available bit rates
	 * @return true if accepted, false otherwise
	 */
	public boolean SetBitRateTable(BitRateTableXml bitRateTable_) {
		boolean result = true;
		// A null table is ignored and the current table kept.
		if (bitRateTable_ != null) {
			synchronized (syncObject_) {
				this.bitRateTable_ = bitRateTable_;

				// announce to registered observers that the table changed
				synchronized (bitRateTableChangedObservers_) {
					for (int index = 0; index < bitRateTableChangedObservers_
							.size(); index++) {
						((IBitRateTableChangedObserver) bitRateTableChangedObservers_
								.elementAt(index)).BitRateTableChanged();
					}
				}
			}
		}
		return result;
	}

	/**
	 * returns whether or not a shutdown of the session has been requested
	 * 
	 * @return true if session termination has been requested, else false
	 */
	public boolean HasSessionTerminationBeenRequested() {
		boolean result = false;
		synchronized (syncObject_) {
			result = sessionTerminationRequested_.booleanValue();
		}
		return result;
	}

	/**
	 * marks that session termination has been requested
	 */
	public void SessionTerminationRequested() {
		synchronized (syncObject_) {
			sessionTerminationRequested_ = new Boolean(true);
		}
	}

	/**
	 * returns whether the login dialog should not be used in the disconnect
	 * dialog. (the user does not need to supply credentials)
	 * 
	 * @return true if the user is already authenticated with the SLE provider,
	 *         else false
	 */
	public boolean GetBypassSleAuthentication() {
		boolean result = false;
		synchronized (syncObject_) {
			result = bypassSleAuthentication_.booleanValue();
		}
		return result;
	}

	/**
	 * will be called to decide to bypass user authentication even if the user
	 * is logged into the SLE provider
	 * 
	 * @param enabled
	 *            if true then the disconnect dialog will not require bringing
	 *            up the login panel
	 */
	public void SetBypassSleAuthentication(boolean enabled) {
		synchronized (syncObject_) {
			bypassSleAuthentication_ = new Boolean(enabled);
		}
	}

	/**
	 * indicate whether automatic export of binary memory load files to scmf
	 * format should be performed
	 * 
	 * @param enabled
	 *            true if binary md load files should be translated into scmf
	 *            format
	 */
	public void SetAutomaticExportSetting(boolean enabled) {
		synchronized (syncObject_) {
			automaticExportSetting_ = new Boolean(enabled);
		}
	}

	/**
	 * returns whether or not automatic export of binary memory loads to scmf is
	 * selected
	 * 
	 * @return true if export is enabled, otherwise false
	 */
	public boolean GetAutomaticExportSetting() {
		boolean result = false;
		synchronized (syncObject_) {
			result = automaticExportSetting_.booleanValue();
		}
		return result;
	}

	/**
	 * indicate whether automatic delete of scmf files should occur upon 
	 * successful transmission
	 * 
	 * @param enabled
	 *            true if scmf files should be automatically deleted
	 */
	public void SetAutoSCMFDeleteSetting(boolean enabled) {
		synchronized (syncObject_) {
			automaticScmfDeleteSetting_ = new Boolean(enabled);
		}
	}

	/**
	 * returns whether or not automatic delete of scmf files is selected
	 * 
	 * @return true if automatic delete is enabled, otherwise false
	 */
	public boolean GetAutoSCMFDeleteSetting() {
		boolean result = false;
		synchronized (syncObject_) {
			result = automaticScmfDeleteSetting_.booleanValue();
		}
		return result;
	}

	public boolean SetNumberOfFilesInQueue( int numberOfFilesInQueue_ )
	{
		boolean accepted = false;
		// Negative counts are rejected without notifying. Any accepted count, even an unchanged
		// one, notifies every queue observer.
		if( numberOfFilesInQueue_ >= 0 )
		{
			this.numberOfFilesInQueue_ = numberOfFilesInQueue_;
			accepted = true;
			informQueueContentsChangeListnenersOfChange();
		}
		
		return accepted;
	}
	
	public int GetNumberOfFilesInQueue() { return numberOfFilesInQueue_; }
	
	public void SetRadiationDelay(int delaySeconds)
	{
		if (delaySeconds < 0)
		{
			return; //if value of delay is negative, maintain current value
		}
		this.radiationDelay_ = delaySeconds;
	}
	
	public int GetRadiationDelay()
	{
		return this.radiationDelay_;
	}
	
	/**
	 * indicate whether pmd file information info overlays should be displayed
	 * 
	 * @param displayOverlay
	 *            true if pmd file information overlayss should be displayed
	 */
	public void SetDisplayPmdFileInfoOverlaySetting(boolean displayOverlay) {
		synchronized (syncObject_) {
			// The lock is released before listeners run, so a listener reading the setting already
			// sees the new value.
			displayPmdFileInfoOverlay_ = new Boolean(displayOverlay);
		}
		
		// Notify registered listeners of change in setting.  This allows
		// user interface components to take appropriate action.
		synchronized (pmdFileInfoOverlayDisplaySettingListeners_) {
			for (int i = 0; i < pmdFileInfoOverlayDisplaySettingListeners_.size(); i++) {
				((IPmdFileInfoOverlayDisplaySettingListener) pmdFileInfoOverlayDisplaySettingListeners_
						.elementAt(i)).PmdFileInfoOverlayDisplaySettingChanged();
			}
		}		
	}

	/**
	 * returns user setting info for whether or not pmd file information overlays
	 * should be displayed
	 * 
	 * @return true if pmd file information overlays should be displayed, else
	 *         false
	 */
	public boolean GetDisplayPmdFileInfoOverlaySetting() {
		boolean result = false;
		synchronized (syncObject_) {
			result = displayPmdFileInfoOverlay_.booleanValue();
		}
		return result;
	}

	public void RegisterPmdFileInfoOverlayDisplaySettingListener(IPmdFileInfoOverlayDisplaySettingListener observer) {
		synchronized (pmdFileInfoOverlayDisplaySettingListeners_) {
			// There is no duplicate check here, unlike the observer registrations. A listener
			// added twice is notified twice, and one Unregister removes only one entry.
			pmdFileInfoOverlayDisplaySettingListeners_.add(observer);
		}
	}
	
	public void UnregisterPmdFileInfoOverlayDisplaySettingListener(IPmdFileInfoOverlayDisplaySettingListener observer) {
		synchronized (pmdFileInfoOverlayDisplaySettingListeners_) {
			pmdFileInfoOverlayDisplaySettingListeners_.remove(observer);
		}
	}

	/**
	 * indicate whether pmd file information info overlays should be displayed
	 * within the queue panel
	 * 
	 * @param displayOverlay
	 *            true if pmd file information overlayss should be displayed
	 */
	public void SetDisplayQueuePanelFileInfoOverlaySetting(boolean displayOverlay) {
		synchronized (syncObject_) {
			displayQueuePanelFileInfoOverlay_ = new Boolean(displayOverlay);
		}
		
		// Notify registered listeners of change in setting.  This allows
		// user interface components to take appropriate action.
		synchronized (queuePanelFileInfoOverlayDisplaySettingListeners_) {
			for (int i = 0; i < queuePanelFileInfoOverlayDisplaySettingListeners_.size(); i++) {
				((IQueuePanelFileInfoOverlayDisplaySettingListener) queuePanelFileInfoOverlayDisplaySettingListeners_
						.elementAt(i)).QueuePanelFileInfoOverlayDisplaySettingChanged();
			}
		}		
	}

	/**
	 * returns user setting info for whether or not pmd file information overlays
	 * should be displayed in the queue panel
	 * 
	 * @return true if pmd file information overlays should be displayed, else
	 *         false
	 */
	public boolean GetDisplayQueuePanelFileInfoOverlaySetting() {
		boolean result = false;
		synchronized (syncObject_) {
			result = displayQueuePanelFileInfoOverlay_.booleanValue();
		}
		return result;
	}
	
	public void RegisterQueuePanelFileInfoOverlayDisplaySettingListener(IQueuePanelFileInfoOverlayDisplaySettingListener observer) {
		synchronized (queuePanelFileInfoOverlayDisplaySettingListeners_) {
			// As with the pmd listeners, duplicates are kept and each is notified.
			queuePanelFileInfoOverlayDisplaySettingListeners_.add(observer);
		}
	}
	
	public void UnregisterQueuePanelFileInfoOverlayDisplaySettingListener(IQueuePanelFileInfoOverlayDisplaySettingListener observer) {
		synchronized (queuePanelFileInfoOverlayDisplaySettingListeners_) {
			queuePanelFileInfoOverlayDisplaySettingListeners_.remove(observer);
		}
	}

	/**
	 * returns whether or not the command engineering view is currently
	 * connected to the DSN
	 * 
	 * @return DISCONNECTED_FROM_DSN if the command engineering view is not
	 *         connected to the DSN, otherwise CONNECTED_TO_DSN
	 */
	public int GetDSNConnectionState() {
		int result = DISCONNECTED_FROM_DSN;
		synchronized (syncObject_) {
			result = DSNConnectionState_.intValue();
		}
		return result;
	}

	/**
	 * sets the state to be returned by the GetDSNConnectionState function to be
	 * the newConnectionState value passed to this function
	 * 
	 * @param newConnectionState
	 *            can be one of the following: DISCONNECTED_FROM_DSN or
	 *            CONNECTED_TO_DSN
	 * @return true if the state was set successfully, otherwise false
	 */
	public boolean SetDSNConnectionState(int newConnectionState) {
		boolean result = false;
		// The bounds rely on the two state constants being 0 and 1 with nothing between; any other
		// value returns false and changes nothing.
		if ((newConnectionState >= DISCONNECTED_FROM_DSN)
				&& (newConnectionState <= CONNECTED_TO_DSN)) {
			synchronized (syncObject_) {
				DSNConnectionState_ = new Integer(newConnectionState);
				result = true;
			}
		}
		return result;
	}

	/**
	 * Returns whether or not the current command engineering view is currenty
	 * transmitting to the spacecraft via a current or pending RADIATE command.
	 * 
	 * @return RADIATION_INACTIVE if nothing is being radiated, RADIATION_ACTIVE
	 *         while radiating, or RADIATION_ABORTED
	 */
	public int GetRadiationStatusState() {
		int result = RADIATION_INACTIVE;
		synchronized (syncObject_) {
			result = RadiationStatusState_.intValue();
		}
		return result;
	}

	/**
	 * sets the state to be returned by the GetRadiationStatusState function to
	 * be the newRadiationStatusState value passed in to this function
	 * 
	 * @param newRadiationStatusState
	 *            can take the following form: RADIATION_INACTIVE,
	 *            RADIATION_ACTIVE or RADIATION_ABORTED
	 * @return true if successful, otherwise false
	 */
	public boolean SetRadiationStatusState(int newRadiationStatusState) {
		boolean result = false;
		// The bounds rely on the radiation constants running 0, 1, 2 without gaps; a new state
		// must stay inside them to be accepted.
		if ((newRadiationStatusState >= RADIATION_INACTIVE)
				&& (newRadiationStatusState <= RADIATION_ABORTED)) {
			synchronized (syncObject_) {
				RadiationStatusState_ = new Integer(newRadiationStatusState);
				result = true;
			}
		}
		return result;
	}

	/**
	 * returns whether the communicating processes have acknowledged shut down.
	 * 
	 * @return true if the communicating processes have acknowledged shut down,
	 *         else false
	 */

	public boolean GetCommunicatingProcessesShutdownAcknowledged() {
		boolean result = false;
		synchronized (syncObject_) {
			result = communicatingProcessesTerminationAcknowledged_
					.booleanValue();
		}
		return result;
	}

	/**
	 * records whether or not the communicating processes have been shut down
	 * as a result of the user requesting that the session terminate.
	 * 
	 * @param acknowledged
	 *            true if communicating processes have shutdown
	 * @return true
	 */
	public boolean SetCommunicatingProcessesShutdownAcknowledged(
			boolean acknowledged) {
		boolean result = true;
		synchronized (syncObject_) {
			communicatingProcessesTerminationAcknowledged_ = new Boolean(
					acknowledged);
		}
		return result;
	}

	/**
	 * allows a connection status provider to be set so that newly arrived
	 * connection status messages can be received
	 * 
	 * @param statusMessageProvider_
	 *            the status message provider that lets this object know of
	 *            status messages
	 */
	public void SetStatusMessageProvider(
			IStatusMessageProvider statusMessageProvider_) {
		this.statusMessageProvider_ = statusMessageProvider_;
		// A null provider is stored, but nothing is registered.
		if (this.statusMessageProvider_ != null) {
			this.statusMessageProvider_.RegisterStatusMessageObserver(this);
		}
	}

	/**
	 * called when a new status message is received
	 * 
	 * @param message
	 *            the newly arrived status (telemetry) message
	 */
	public void StatusMessageReceived(StatusMessage message) {
		// The status type is trimmed and compared in any case; types other than CONN and CFDPCONN
		// are ignored.
		String statusType = message.GetStatusType().trim();
		if (statusType.equalsIgnoreCase("CONN")) {
			// Any CONN status other than "connected" (trimmed, any case) is treated as
			// disconnected.
			if (message.GetStatus().trim().equalsIgnoreCase(
					"connected")) {
				SetDSNConnectionState(CONNECTED_TO_DSN);
			} else {
				SetDSNConnectionState(DISCONNECTED_FROM_DSN);
			}
		} else if ( statusType.equalsIgnoreCase("CFDPCONN") ) {
			// The CFDPCONN status is compared untrimmed. A value that is neither CONNECTED nor
			// DISCONNECTED leaves the CFDP state as it was.
			if ( message.GetStatus().equalsIgnoreCase("CONNECTED") ) {
				SetCFDPIsConnected( true );
			} else if ( message.GetStatus().equalsIgnoreCase("DISCONNECTED") ) {
				SetCFDPIsConnected( false );
			}
		}
	}

	/**
	 * allows an observer to learn of BitRateTableChanges
	 * 
	 * @param observer
	 *            the bit rate table modification observer
	 * @return true if the observer was successfully added, else false
	 */
	public boolean RegisterBitRateTableChangedObserver(
			IBitRateTableChangedObserver observer) {
		boolean added = false;
		synchronized (bitRateTableChangedObservers_) {
			// Duplicates are refused through Vector.contains, which compares with equals; false
			// means the observer is already registered.
			if (!bitRateTableChangedObservers_.contains(observer)) {
				bitRateTableChangedObservers_.add(observer);
				added = true;
			}
		}
		return added;
	}

	/**
	 * allows an observer to unregister to learn of BitRateTableChanges
	 * 
	 * @param observer
	 *            the bit rate table modification observer to remove from the
	 *            list
	 */
	public void UnregisterBitRateTableChangedObserver(
			IBitRateTableChangedObserver observer) {
		synchronized (bitRateTableChangedObservers_) {
			bitRateTableChangedObservers_.remove(observer);
		}
	}
	
	public boolean RegisterQueueContentsChangedObserver(
			IQueueContentsChangedObserver observer) {
		boolean added = false;
		synchronized (queueContentsChangedObservers_) {
			if (!queueContentsChangedObservers_.contains(observer)) {
				queueContentsChangedObservers_.add(observer);
				added = true;
			}
		}
		return added;		
	}
	
	public void UnregisterQueueContentsChangedObserver(
			IQueueContentsChangedObserver observer) {
		synchronized (queueContentsChangedObservers_) {
			queueContentsChangedObservers_.remove(observer);
		}
	}

	/**
	 * allows UI components to be aware of the fact that the transmission method
	 * of the CMD will change from that which is current to user selection.
	 * @param pendingTransmissionMethod
	 */
	public void NotifyOfTransmissionMethodPendingChange(
			String pendingTransmissionMethod) {
		synchronized (syncObject_) {
			// A copy is stored under the lock. Observers are notified after it is released and
			// receive the stored value.
			pendingTransmissionMethod_ = new String(pendingTransmissionMethod);
		}
		
		synchronized (transmissionMethodObservers_) {
			for (int i = 0; i < transmissionMethodObservers_.size(); i++) {
				((ITransmissionMethodObserver) transmissionMethodObservers_
						.elementAt(i)).TransmissionMethodChangePending(pendingTransmissionMethod_);
			}
		}
	}
	
	/**
	 * allows you to learn what transmission method the CMD state object is
	 * aware of as a pending change.
	 * @return the pending transmission method if there is one
	 */
	public String GetPendingTransmissionMethod() {
		String pendingTransmisisonMethodCopy = "";
		synchronized (syncObject_) {
			// A copy is returned so callers never share the stored instance; before any pending
			// change is announced this is an empty string.
			pendingTransmisisonMethodCopy = new String(pendingTransmissionMethod_);
		}
		return pendingTransmisisonMethodCopy;
	}

	public boolean RegisterTransmissionMethodObserver(ITransmissionMethodObserver observer) {
		boolean added = false;
		synchronized (transmissionMethodObservers_) {
			if (!transmissionMethodObservers_.contains(observer)) {
				transmissionMethodObservers_.add(observer);
				added = true;
			}
		}
		return added;	
	}
	
	public void UnregisterTransmissionMethodObserver(ITransmissionMethodObserver observer) {
		synchronized (transmissionMethodObservers_) {
			transmissionMethodObservers_.remove(observer);
		}
	}
 
	private void getMonitorDataPortNumberFromConfigFile() {
		if ( GetCMDConfigFile() != null ) {
			// The config value is converted to text and parsed. If parsing fails, the current port
			// is kept.
			String temp = String.valueOf( GetCMDConfigFile().getBroadcastPortNumber() );
			if (temp.length() > 0) {
				try {
					SetMonitorDataPortNumber( Integer.parseInt(temp) );
				} catch (NumberFormatException e) {
					// Leave it alone, the current value must be a valid port number.
				}
			}
		}
	}
	
	private void informQueueContentsChangeListnenersOfChange()
	{
		synchronized (queueContentsChangedObservers_) {
			for (int i = 0; i < queueContentsChangedObservers_.size(); i++) {
				((IQueueContentsChangedObserver) queueContentsChangedObservers_
						.elementAt(i)).QueueContentsChanged();
			}
		}
	}

	private void getAutomaticExportSettingFromConfigFile() {
		if (GetCMDConfigFile() != null) {
			String temp = String.valueOf( GetCMDConfigFile().getAutoRadScmfExport() );
			if (temp.length() > 0) {
				// Boolean.parseBoolean yields true only for "true" in any case; any other text
				// turns the setting off.
				SetAutomaticExportSetting( Boolean.parseBoolean(temp) );
			}
		}
	}
	
	private void getAutoSCMFDeleteSettingFromConfigFile() {
		if (GetCMDConfigFile() != null) {
			String temp = String.valueOf( GetCMDConfigFile().getAutoSCMFDeleteFromPMD() );
			if (temp.length() > 0) {
				// As above, any text other than "true" disables automatic deletion.
				SetAutoSCMFDeleteSetting( Boolean.parseBoolean(temp) );
			}
		}
	}

	/**
	 * Every wrapper field is set here because the getters unbox them; a field left null would make
	 * its getter throw NullPointerException.
	 */
	private CommandSessionState() {
		DSNConnectionState_ = DISCONNECTED_FROM_DSN;
		RadiationStatusState_ = RADIATION_INACTIVE;
		// Goes through the range-checked setter so the base class holds the view session type from
		// the start.
		SetSessionType(COMMAND_VIEW_SESSION);
		sessionTerminationRequested_ = new Boolean(false);
		communicatingProcessesTerminationAcknowledged_ = new Boolean(false);
		bypassSleAuthentication_ = new Boolean(false);
		bitRateTable_ = new BitRateTableXml();
		bitRateTableChangedObservers_ = new Vector();
		queueContentsChangedObservers_ = new Vector();
		transmissionMethodObservers_ = new Vector();
		pendingTransmissionMethod_ = new String();
		automaticExportSetting_ = new Boolean(false);
		automaticScmfDeleteSetting_ = new Boolean(false);
		displayPmdFileInfoOverlay_ = new Boolean(true);
		pmdFileInfoOverlayDisplaySettingListeners_ = new Vector();
		displayQueuePanelFileInfoOverlay_ = new Boolean(true);
		queuePanelFileInfoOverlayDisplaySettingListeners_ = new Vector();
		// Stays -1 until SetCommandDataPortNumber is called.
		commandDataPortNumber_ = new Integer(-1);
		// Replaced when a config file is loaded.
		monitorDataPortNumber_ = new Integer(DEFAULT_MONITOR_DATA_SERVICE_PORT_NUMBER);
		numberOfFilesInQueue_ = 0;
		radiationDelay_ = 0;
	}

}
