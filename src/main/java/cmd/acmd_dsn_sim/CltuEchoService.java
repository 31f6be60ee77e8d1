/*
 * A client for a DSN simulator echo server. It looks up the host, port and heartbeat settings for
 * a logical name in an XML configuration file, builds an IPC client and message dispatcher, and
 * passes enable, disable and data requests to CltuEchoServiceHandler. The expected order is
 * construct, open, echo calls, then close. It registers itself for IPC failures; on a disruption
 * it closes, tells the handler, and notifies each registered listener with the server's logical
 * name.
 */
package cmd.acmd_dsn_sim;

import cmd.acmd_util.IpcClientParam;
import cmd.acmd_util.JIpcClient;
import cmd.acmd_util.ProcessCommunicationFacilityFailureListenerInterface;
import cmd.acmd_util.SingleLogFile;

import java.io.File;
import java.util.Vector;

public class CltuEchoService implements ProcessCommunicationFacilityFailureListenerInterface {
	// connection state
	private boolean isOpened_;
	// list of connection status listener
	private Vector connectionStatusListener_;
	// IPC client
	private JIpcClient ipcClient_;
	// message dispatcher for IPC connection to be handled
	private DsnSimMessageDispatcher messageDispatcher_;
	// Radiation echo service delegate handler
	private CltuEchoServiceHandler echoServiceDelegate_;
	// configuration file
	private DsnSimConfigFile configFile_;
	// logical server info
	private DsnSimServerInfo simServerInfo_;
	
	/**
	 * Uses the fixed configuration path shown; the other constructor takes the path as an
	 * argument.
	 */
	public CltuEchoService(String logicalName, 
					       int connectionTimeout,
					       String logFileName,
					       int logMode) throws DsnSimUplinkException {
		super();
		
		init("/local/cmd/acmd/tables/config/DsnSimConfig.xml",
			 logicalName,
			 connectionTimeout,
			 logFileName,
			 logMode);
	}
	
	public CltuEchoService(String dsnConfigurationFile, 
					       String logicalName, 
					       int connectionTimeout,
					       String logFileName,
					       int logMode) throws DsnSimUplinkException {
		super();
		
		init(dsnConfigurationFile, 
			 logicalName, 
			 connectionTimeout, 
			 logFileName, 
			 logMode);
	}
	
	private void init(String dsnConfigurationFile, 
				      String logicalName, 
				      int connectionTimeout,
				      String logFileName,
				      int logMode) throws DsnSimUplinkException {	
		isOpened_ = false;
		
		if (connectionTimeout <= 0)
			throw(new DsnSimUplinkException("connection timeout must have positive value"));
			
		// Log modes 0 to 7 are accepted; the message text names a different class.
		if (logMode < 0 || logMode > 7)
			throw(new DsnSimUplinkException("FileRadiationService:init: invalid logMode"));
		
		if (logFileName != null) {
			File logFile = new File(logFileName);
			String logPath = logFile.getParent();
			// A bare file name has no parent, so the log file is opened in the current directory.
			if (logPath == null) logPath = new String("." + File.separator);
			SingleLogFile.instance().open(logMode, 
										  logPath,
						                  logFile.getName(),
						                  "RFS",
						                  true);
		}
		// The log mode is applied even when no log file is given.
		SingleLogFile.instance().setLogMode(logMode);  
	
		configFile_ = new DsnSimConfigFile(dsnConfigurationFile);
		simServerInfo_ = configFile_.getEchoServerInfo(logicalName);
		
		// This must run before the handler is built, because the handler takes the dispatcher that
		// it creates.
		initializeCommunication(connectionTimeout);
		
		connectionStatusListener_ = new Vector();

		echoServiceDelegate_ = new CltuEchoServiceHandler(messageDispatcher_);			
	}
	
	private void initializeCommunication(int connectionTimeout) throws DsnSimUplinkException {
		 
		try {
			isOpened_ = false;
			// A non-numeric port makes parseInt throw, and the catch below rewraps that as
			// DsnSimUplinkException.
			SingleLogFile.instance().write(4, "CltuEchoService: initializeCommunication create IPC host " + simServerInfo_.getHostName() + " Port " + Integer.parseInt(simServerInfo_.getPortId()));
			IpcClientParam param = new IpcClientParam(simServerInfo_.getHostName(), 
					  Integer.parseInt(simServerInfo_.getPortId()), 
					  (connectionTimeout + 999) / 1000);
			// Heartbeat monitoring is used only when both the period and the dead factor are
			// positive.
			if (simServerInfo_.getHeartbeatPeriod() > 0 && simServerInfo_.getDeadFactor() > 0)
				ipcClient_ = new JIpcClient(param, simServerInfo_.getHeartbeatPeriod(), simServerInfo_.getDeadFactor(), null); 
			else
				ipcClient_ = new JIpcClient(param, null);		
			ipcClient_.RegisterCommunicationFailureListener(this);
	
			SingleLogFile.instance().write(4, "CltuEchoService: initializeCommunication create dispatcher");
			messageDispatcher_ = new DsnSimMessageDispatcher(null, ipcClient_, new DsnSimCommandMessageFactory());
		} catch (Exception e) {
			 throw(new DsnSimUplinkException("Failed to initialize communication to server because " + e.getMessage()));
		}
	}
	
	public void open() throws DsnSimUplinkException {
		SingleLogFile.instance().write(2, "CltuEchoService: open connection to DSN-SIM ");
		// If the connection fails, the exception is thrown before the handler is told, so the
		// handler stays unopened.
		if (!ipcClient_.Open())
			throw(new DsnSimUplinkException("Failed to connect to server"));
		else
			isOpened_ = true;
		
		echoServiceDelegate_.setOpen();
	}	
	
	public void close() {
		// Repeated calls do nothing once the flag is cleared. The IPC link is closed before the
		// handler.
		if (isOpened_) {
			SingleLogFile.instance().write(2, "CltuEchoService: close connection to DSN-SIM ");
		    isOpened_ = false;
	      	
		    ipcClient_.Close();
		    
			echoServiceDelegate_.close();
		}
	}	

	public boolean isOpened() { return isOpened_; }

	public boolean isEchoEnabled() { return echoServiceDelegate_.isEchoEnabled(); } 
	
	public void enableEcho(CltuEchoParameters cltuEchoParam) 
			throws DsnSimUplinkException {
		SingleLogFile.instance().write(2, "CltuEchoService: enable echo");
		
		echoServiceDelegate_.enableEcho(cltuEchoParam);
	}
	
	public void disableEcho() throws DsnSimUplinkException {
		SingleLogFile.instance().write(2, "CltuEchoService: disable echo");
		
		echoServiceDelegate_.disableEcho();
	}
	
	public byte[] getEchoData() throws DsnSimUplinkException {
		SingleLogFile.instance().write(6, "CltuEchoService: get Echo data");
		return echoServiceDelegate_.getEchoData();
	}
		
	public void registerConnectionStatus(IConnectionStatusListener connectionHandler) 
			throws DsnSimUplinkException {
		SingleLogFile.instance().write(3, "CltuEchoService: register for connection status");
		if (connectionStatusListener_ == null)
			throw(new IllegalArgumentException("registerConnectionStatus handler cannot be null"));

		synchronized(connectionStatusListener_)
		{
			if (!connectionStatusListener_.add(connectionHandler))
				throw(new DsnSimUplinkException("registerConnectionStatus cannot add"));
		}
	}
	public void unregisterConnectionStatus(IConnectionStatusListener connectionHandler) 
			throws DsnSimUplinkException {
		SingleLogFile.instance().write(3, "CltuEchoService: unregister for connection status");
		if (connectionHandler == null)
			throw(new IllegalArgumentException("unregisterConnectionStatus handler cannot be null"));

		synchronized(connectionStatusListener_)
		{
			if (!connectionStatusListener_.remove(connectionHandler))
				throw(new DsnSimUplinkException("unregisterConnectionStatus cannot remove"));
		}
	}	

	/**
	 * close runs first, so the handler is closed before it is told the connection was lost.
	 */
	private void informConnectionLost() {	
		SingleLogFile.instance().write(5, "CltuEchoService: inform connection lost");
		// close communication 
		close();
		
		// inform CltuEchoServiceHandler
		echoServiceDelegate_.connectionLost();
		
		//inform listener 
		Vector clone = (Vector)connectionStatusListener_.clone(); 
		// The loop walks a snapshot, so a listener that unregisters during its callback does not
		// disturb it.
		for (int i=0; i < clone.size(); i++) 
			((IConnectionStatusListener)clone.elementAt(i)).connectionLost(simServerInfo_.getLogicalName());		
	}
	
	///////////////////////////////////////////////////////////////
	// ProcessCommunicationFacilityFailureListenerInterface methods
	///////////////////////////////////////////////////////////////	
	public void UnexpectedCommunicationDisruptionEncountered(java.lang.Object sender, String description)
	{
		SingleLogFile.instance().write(3, "CltuEchoService: connection failed");
		informConnectionLost();
		// This close does nothing, because informConnectionLost has already cleared isOpened_.
		close();
	}
}
