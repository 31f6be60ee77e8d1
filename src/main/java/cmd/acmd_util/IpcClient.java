package cmd.acmd_util;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** 
 * IPC client. Opens a socket to a server on the local host and registers
 * with a protocol id.
 */
public class IpcClient extends IpcMessageHandler implements Runnable, IIpcCom, IIpcMessageListener, ProcessCommunicationFacilityFailureListenerInterface {

	static int privateNextNum_ = 1;

	/**
	 * Ends every payload on the wire; sendInternal appends it after each message.
	 */
	private static final String NULL_CHAR = "\0";

	private ThreadedSocketCommunicationFacility socketFacility_;
	// Client callback, to be notified for call back method.
	private IIpcCallback clientCb_;
	// The heartbeat period in seconds. 0 means that no heartbeat is configured
	private int heartbeatPeriod_ = 0; 
	// dead factor * heartbeat is the timeout.  0 means no timeout.
	private int deadFactor_ = 0;     
	// thread
	private Thread socketThread_ = null;
	// The count of missing heartbeats
	private int missingHbCount_ = 0;
	// run service flags
	private boolean isRunning_ = true;
	private boolean isOpened_ = false;

	private IIpcDataWrapper wrapper_;	

	/** 
	 * constructor of IPC Client.
	 * @param param config parameters
	 * @param clientCb callback for IPC messages
	 * @param wrapper data wrapping scheme for outgoing data
	 */
	public IpcClient(IpcClientParam param, IIpcCallback clientCb, IIpcDataWrapper wrapper) throws IpcGeneralException {
		
		this(param, clientCb, 0, 0, wrapper);
	}


	/** 
	 * constructor
	 * @param param Client configuration parameters
	 * @param clientCb callback for client messages
	 * @param heartbeat heartbeat period in seconds. 0 means no heartbeat
	 * @param deadFactor timeout when no heartbeat.
	 */
	public IpcClient(IpcClientParam param, IIpcCallback clientCb,int heartbeat, int deadFactor, IIpcDataWrapper wrapper) throws IpcGeneralException {

		// Routes incoming text from the message handler into messagesAvailable.
		setMessageListener(this);
		clientCb_ = clientCb;
		heartbeatPeriod_ = heartbeat;
		deadFactor_ = deadFactor;
		wrapper_ = wrapper;

		// Connection and registration complete before the thread starts, so connectionUp is never
		// called before registration has been sent.
		connectToServer(param.getServerPortId(), param.getProtocolId());

		socketThread_ = new Thread(this,"IpcClient thread "+ param.getProtocolId());
		socketThread_.start(); // new thread is running          

	} 

	/**
	 * Handles incoming messages: an end message closes the connection,
	 * heartbeats are dropped and other data is forwarded to the callback.
	 */

	public void messagesAvailable(String messages) {


		CmdTokenizer msg = new CmdTokenizer(messages);

		// Something is read from the input stream, this reset the count
		synchronized (this) {
			missingHbCount_ = 0;
		}
		// An IPC_END token in first position ends the session: report down first, then close.
		if (msg.getTokenPosition("IPC_END") == 0) {
			clientCb_.connectionDown(this);
			close();
		} else if (msg.getTokenPosition(IpcHeartbeatMsg.HEARTBEAT_TOKEN) == -1) {
			clientCb_.dataAvailable(msg);
		}
	}
	
	/* 
	 * send data, if it is not end of connection
	 * @see cmd.acmd_util.IIpcCom#send(java.lang.String)
	 */
	
	public void send(String data) {
	    // Data sent after close is silently dropped.
	    if (isRunning()) {
		if (wrapper_!= null) {
		    String pre = wrapper_.getWrapperPrefix(data);
		    if (pre != null) {
			socketFacility_.Send(pre);
		    }
		}
		// The prefix and suffix go out raw; only the payload is followed by the null terminator.
		sendInternal(data);
		if (wrapper_!= null) {
		    String post = wrapper_.getWrapperSuffix(data);
		    if (post != null) {
			socketFacility_.Send(post);
		    }
		}
	    }
	}
	
	public boolean isOpened() {
	    return isOpened_;
	}

	/* 
	 * Close the connection
	 * @see cmd.acmd_util.IIpcCom#close()
	 */
	
	public synchronized void close() {
	    // Only the first call stops, closes and interrupts; isOpened_ is cleared on every call.
	    if (isRunning()) {
		stopRunning();
		socketFacility_.Close();
		if (socketThread_ != null) {
		    // Wakes the heartbeat thread from its sleep so it sees the stopped flag and exits.
		    socketThread_.interrupt();
		}
		
	    }
	    isOpened_ = false;
	}


	/** 
	 * Connect to the server. 
	 * register by sending the protocol id
	 * @throws IpcGeneralException if the connection cannot be established.
	 */
	private void connectToServer(int serverPortId, String protocolId) throws IpcGeneralException {

		try {
			socketFacility_ = new ThreadedSocketCommunicationFacility
			(InetAddress.getLocalHost(), serverPortId, false, SingleLogFile.instance().getLogHandle());
		} catch (UnknownHostException e) {
			throw new IpcGeneralException(e.getMessage());
		}

		// Every failure path closes the client before throwing, so the constructor never starts
		// the thread.
		if( ! socketFacility_.RegisterByteDataFacilityListener(this)) {
			close();
			throw new IpcGeneralException("connectToServer: failed");
		}
		if( ! socketFacility_.RegisterCommunicationFailureListener(this)) {
			close();
			throw new IpcGeneralException("connectToServer: failed" );
		}
		socketFacility_.ReturnBytes();
		if( ! socketFacility_.Open()) {		
			close();
			throw new IpcGeneralException("connectToServer: failed" );		
		}
		// register
		if (heartbeatPeriod_ > 0) {
			// Heartbeat timing is sent with the registration only when a heartbeat is enabled.
			sendInternal(new IpcProtocolMsg(protocolId, heartbeatPeriod_, deadFactor_).toString());
		} else {
			sendInternal(new IpcProtocolMsg(protocolId).toString());
		}
	}

	private synchronized boolean isRunning() {
		return isRunning_;
	}

	private synchronized void stopRunning() {
		isRunning_ = false;
	}


	/**
	 * run method for subthread.
	 * Only when heart beat is present, this thread will send a message
	 * every heart beat to keep the connection alive and increment a counter.
	 * When data is available, the reader thread will reset the count.
	 * When count > deadFactor, the callback will report the connection down and 
	 * the connection will be closed.
	 */
	public void run() {

		// isOpened becomes true only once this thread runs, not when the constructor returns.
		synchronized (this) {
			if (!isRunning()) {
				return;
			}
			isOpened_ = true;
		}
		clientCb_.connectionUp(this);
		// With no heartbeat the thread ends here while the connection stays open.
		if (heartbeatPeriod_ <= 0) {
			return;
		}
		IpcHeartbeatMsg hb = new IpcHeartbeatMsg(new CmdTokenizer(""));
		while (isRunning()) {
			try {
				// The period is in seconds; a period of 5 sleeps for 5000 ms.
				Thread.sleep(1000 * heartbeatPeriod_);       
				sendInternal(hb.toString());
				boolean dead;
				synchronized (this) {
					missingHbCount_++;
					dead = missingHbCount_ > deadFactor_;
				}
				// With period 5 and dead factor 3, the fourth tick without incoming data, about 20
				// s, closes the connection. A dead factor of 0 closes after one silent tick.
				if (dead) {
					clientCb_.connectionDown(this);
					close();
				}
			} catch (InterruptedException e) {
				// do nothing
			}                      
		}
	}

	/**
	 * send the data to the server. Adds a null char as end marker
	 */
	private void sendInternal(String data) {
		socketFacility_.Send(data);
		socketFacility_.Send(NULL_CHAR);
	}


	/**
	 * Any unexpected disruption is reported as connection down and closes the client.
	 */
	public void UnexpectedCommunicationDisruptionEncountered(Object source, String description){
		clientCb_.connectionDown(this);
		close();
	}
}
