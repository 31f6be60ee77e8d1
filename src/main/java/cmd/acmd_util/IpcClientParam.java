package cmd.acmd_util;

/** 
 *        usage[ [-rid id] [-portId nn] ]
 */


public class IpcClientParam {


	/**
	 * Flags taken by the argument-array constructor; each must be followed by its value.
	 */
	static final  String IPC_RID_ARG = "-rid";
	static final  String IPC_PORTID_ARG = "-portId";

	private String[] remainedArguments_;

	private String protocolId_ = null;
	private String hostName_ = null;
	private int serverPortId_ = -1;
	private int localPortId_ = -1;
	private boolean ipcEnabled_ = false;
	private IpcPortFile portFile_ = null;
	private int connectionMethod_ = IpcConstants.IPC_USE_REGULAR_FORK;
	private int timeoutPeriod_ = 0;

	/**
	 * Constructor parsing the parameters.
	 */
	public IpcClientParam(String[] str) throws IllegalArgumentException {

		// Sized to the whole input; only the first k slots hold unconsumed arguments. For
		// {"-rid","A","-x"}, k is 1 and the remaining arguments are {"-x"}.
		String[] outputArray = new String[str.length];
		try {
			int k = 0;
			for(int i = 0; i < str.length; i++) {
				if (str[i].equals(IPC_RID_ARG)) {
					// A repeated flag throws, and a flag in the last position with no value after
					// it also throws.
					if (protocolId_ != null) {
						throw new IllegalArgumentException(
						"Repeated argument " + IPC_RID_ARG);
					}
					if (str.length <= i+1) {
						throw new IllegalArgumentException(
						"no value for protocolId");
					}
					protocolId_ = new String(str[i+1]);
					i++;
				} else if (str[i].equals(IPC_PORTID_ARG)) {
					if (serverPortId_  != -1) {
						throw new IllegalArgumentException(
						"Repeated argument " + IPC_PORTID_ARG);
					}
					if (str.length <= i+1) {
						throw new IllegalArgumentException(
						"no value for portId");
					}
					// A non-numeric port raises NumberFormatException, rethrown below as
					// IllegalArgumentException.
					serverPortId_ = Integer.parseInt(str[i+1]);
					i++;  
				} else {
					// this is not a relevant argument, 
					// add it to the output array of remained arguments
					outputArray[k++] = new String(str[i]);
				}
			}

			// IPC is enabled only when both a protocol id and a positive port were given; a
			// missing flag or a port of 0 leaves it disabled without error.
			if (protocolId_ != null 
					&& serverPortId_ > 0) {
				ipcEnabled_ = true;
			}

			remainedArguments_ = new String[k];
			for(int i = 0; i < k; i++) {
				remainedArguments_[i] = outputArray[i];
			}
			connectionMethod_ = IpcConstants.IPC_USE_REGULAR_FORK;
		} catch (NumberFormatException nfe) {
			throw new IllegalArgumentException(
			"bad portId argument");    
		}
	}

	/**  
	 * @param hostName the host name.
	 * @param serverPortId IPC server port Id
	 * @param timeoutPeriod time-out in seconds
	 * @throws IllegalArgumentException
	 */
	public IpcClientParam(String hostName,
			int serverPortId, int timeoutPeriod) throws IllegalArgumentException {

		// Port 0 is accepted here; only negative values throw.
		if (hostName == null) {
			throw new IllegalArgumentException(
			"IpcClientParam: bad server hostname");    
		}
		if (serverPortId < 0) {
			throw new IllegalArgumentException(
			"IpcClientParam: server port must be positive value");
		}
		if (timeoutPeriod < 0) {
			throw new IllegalArgumentException(
			"IpcClientParam: timeout must be greater or equal to 0");
		}

		hostName_ = hostName;
		serverPortId_ = serverPortId;
		timeoutPeriod_ = timeoutPeriod;
		// These constructors never enable IPC and leave the remaining arguments null.
		ipcEnabled_ = false;
		connectionMethod_ = IpcConstants.IPC_USE_HOST_PORT;
	}  

	/**
     * @param serverPortId Port id on server.
     * @param localHost   Host name of the peer.
	 * @param localPortId Local port use merged ipc with peer..
	 * @param timeoutPeriod time-out in seconds (0=no timeout)
	 * @throws IllegalArgumentException
	 */
	public IpcClientParam(int serverPortId,
			String localHost, int localPortId,
			int timeoutPeriod) throws IllegalArgumentException {

		if (localHost == null) {
			throw new IllegalArgumentException(
			"IpcClientParam: bad server hostname");    
		}
		if (serverPortId < 0) {
			throw new IllegalArgumentException(
			"IpcClientParam: server port must be positive value");
		}
		if (localPortId < 0) {
			throw new IllegalArgumentException(
			"IpcClientParam: local port must be positive value");
		}
		if (timeoutPeriod < 0) {
			throw new IllegalArgumentException(
			"IpcClientParam: timeout must be greater or equal to 0");
		}

		// The peer host is stored here and reported by getServerHostname.
		hostName_ = localHost;
		serverPortId_ = serverPortId;
		localPortId_ = localPortId;
		timeoutPeriod_ = timeoutPeriod;
		ipcEnabled_ = false;
		connectionMethod_ = IpcConstants.IPC_USE_HOST_PORT;
	}  

	/**
	 * @param logicalName logical port name(source logical name)
	 * @param timeoutPeriod time-out in seconds (0=no timeout)
	 * @param topLevelDirectory
	 * @throws IllegalArgumentException
	 */       
	public IpcClientParam(String logicalName, int timeoutPeriod,
			String topLevelDirectory) 
	throws IllegalArgumentException {

		if (logicalName == null) {
			throw new IllegalArgumentException(
			"IpcClientParam: null logical name");
		}
		if (timeoutPeriod < 0) {
			throw new IllegalArgumentException(
			"IpcClientParam: timeout must be greater or equal to 0");
		}

		// Ports and host stay at -1 and null here; only the port file and timeout are set.
		portFile_ = new IpcPortFile(logicalName, topLevelDirectory);      
		timeoutPeriod_ = timeoutPeriod;
		connectionMethod_ = IpcConstants.IPC_USE_LOGICAL_NAME;
		ipcEnabled_ = false;
	}       


	public int getConnectionMethod() {
		return connectionMethod_;
	}

	/** 
	 * true if ipc is enabled
	 */
	public boolean isIpcEnabled() {
		return ipcEnabled_;
	}

	/** 
	 * Get the arguments that were not parsed 
	 * @return: if call is used with str array, the array contains the entries
	 * which have not been used. Returns null for other values.
	 */
	public final String[] getRemainedArgs() {
		return remainedArguments_;
	}

	/**
	 * Get the IPC server port Id. -1 => none
	 */
	public int getServerPortId() {
		return serverPortId_;
	}

	/**
	 * Get the local port Id. -1 => none
	 */
	public int getLocalPortId() {
		return localPortId_;
	}

	/**
	 * Specific protocol ID
	 */
	public String getProtocolId() {
		return  protocolId_;
	}

	/**
	 * Get the server name.
	 */
	public String getServerHostname() {
		return  hostName_;
	}

	/**
	 * Get the PortFile specification
	 */
	public IpcPortFile getPortFile() {
		return  portFile_;
	}

	/**
	 * Get the time-out period in seconds. 
	 */
	public int getTimeoutPeriod() {
		return timeoutPeriod_;
	}

	public void SetTimeoutPeriod(int timeoutPeriod)
	{
		// Negative values are ignored, keeping the previous timeout.
		if (timeoutPeriod >= 0)
			timeoutPeriod_ = timeoutPeriod;
	}

}
