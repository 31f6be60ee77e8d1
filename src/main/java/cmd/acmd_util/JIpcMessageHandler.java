package cmd.acmd_util;

import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This class facilitate a general message-socket protocol, and implements
 * all functionalities from ProcessCommunicationFacilityInterface, allowing
 * a JIpcMessageHandler instance to be used as a regular ProcessCommunicationFacility.
 * The class also implements message scanning (incoming protocol messages) and buffering
 * of partial or messages with multiple segments.
 * 
 */
public abstract class JIpcMessageHandler  implements ByteDataFacilityListenerInterface, 
	ProcessCommunicationFacilityFailureListenerInterface, ProcessCommunicationFacilityInterface {

    /**
     * The socket communication implementation of byte-transfer facility
     */
    private ThreadedSocketCommunicationFacility socketFacility_ = null;

    /**
     * The listener to received messages
     */
    private IIpcMessageListener ipcListener_;
    
    /**
     * Data received but not forming a complete message, i.e. the bytes
     * following the last '\0' terminator. They are prepended to the next
     * chunk of received data.
     */
    private byte[] remainedData_ = null;

    /**
     * listeners to messages posted on this class
     */
    private Vector communicationListeners_ = null;
    
    /**
     * listeners to "connection down" event
     */
    private Vector communicationFailureListeners_ = null;
    
    /**
     * implementation of interface to package message, before sending it to socket
     */
    private IIpcDataWrapper wrapper_;

    /**
     * indicator for valid socket that had already been connected.
     */
    private volatile boolean isOpened_ = false;
    /**
     * protoco message indicating some data had been sent. This indicator is reset
     * every heartbeating interval. If set, heartbeat message is not posted. It is
     * set every time any data is posted.
     */
    private volatile boolean dataSent_ = false;

    /**
     * helper class for heart-beating functions
     */
    private Thread heartbeatThread_;

    /**
     * Suspend sending heartbeat protocol message. This flag is controlled
     * by the IPC_SUSPEND_HB and IPC_RESUME_HB protocol messages.
     */
    private volatile boolean heartbeatSuspended_ = false;

    /**
     * Number of heartbeat intervals elapsed since the last message was received.
     */
    private final AtomicInteger missingHbCount_ = new AtomicInteger();
    
    /**
     * Lock synchronizing sending of regular message. This lock prevents intersect
     * of hearbeat protocol message with messages sending by users.
     */
    private Object syncSendObject_ = null;

    private Object syncCloseObject_ = null;
    
    /**
     * Terminator appended to every message sent over the socket.
     */
    protected final static String NULL_CHAR = "\0";
    
    /**
     * Constructor
     * @param wrapper, optional wrapper adding prefix/suffix to each sent message
     */
    public JIpcMessageHandler(IIpcDataWrapper wrapper) {
        wrapper_ = wrapper;
        communicationListeners_ = new Vector();
        communicationFailureListeners_ = new Vector();
        syncSendObject_ = new Object();
        syncCloseObject_ = new Object();
    }

    /**
     * A IIpcMessageListener can be installed to class JIpcServer,
     * which will handle the incoming message.
     */
    public void setMessageListener(IIpcMessageListener l) {
        ipcListener_ = l;
    }

    /**
     * Indicates if the TCP/IP connection is available.
     * @return true, if connection is opened, false otherwise.
     */
    public boolean IsOpen() {
        ThreadedSocketCommunicationFacility sf = socketFacility_;
        if (null == sf) {
            return false;
        }
        return (isOpened_ && sf.IsOpen());
    }

    /**
     * Called by subclasses, indicating TCP/IP connection is available
     * Underline TCP/IP connection is checked in method IsOpen permanently
     */
    protected void setOpenStatus(boolean status) {
        isOpened_ = status;
    }

    /**
     * Indicate connection status, in the scope of ProcessCommunicationFacilityInterface.
     */
    public int GetStatus() {
        if (IsOpen()) {
            return 0;
        }
        
        return 3;
    }

    /**
     * Collect all bytes received from underline TCP/IP connection. Each message
     * is terminated with a '\0' character; every complete message found is
     * passed to the message listener, and trailing bytes not forming a complete
     * message are kept until more data arrives.
     */
    public boolean Receive(byte[] data) {
        byte[] totalData;
        
        if (null == ipcListener_) {
            return true;
        }
        
        SingleLogFile.instance().write(6, "Receive " + data.length);
        if (null != remainedData_) {
            SingleLogFile.instance().write(6, "remainedData_ " + remainedData_.length);
        }
        
        // groupe data received and received remained data to a single buffer
        // ready to be scannned for message (terminated with '\0' character)
        int offset = 0;
        if (null != remainedData_ && 0 < remainedData_.length) {
            totalData = new byte[remainedData_.length + data.length];
            System.arraycopy(remainedData_, 0, totalData, 0, remainedData_.length);
            offset = remainedData_.length;
        } else {
            totalData = new byte[data.length];
        }
        System.arraycopy(data, 0, totalData, offset, data.length);

        // each message terminates with '\0'
        int i = 0;
        int nextIndex = 0;
        int term_idx = 0;
        while (i < totalData.length) {
        	// find the next '\0' in totalData
        	// note totalData may contain multiple messages
        	for (term_idx = i; (term_idx < totalData.length && NULL_CHAR.charAt(0) != totalData[term_idx]);term_idx ++) {
        	}

        	// found a message
        	if (term_idx < totalData.length) {
        		SingleLogFile.instance().write(6, "found message ");
        		missingHbCount_.set(0);            		
        		ipcListener_.messagesAvailable(new String(totalData, nextIndex, term_idx - nextIndex));
        	}
        	
            // skip end-of-message indicator
            if (term_idx < totalData.length && NULL_CHAR.charAt(0) == totalData[term_idx]) {
                term_idx++;
                nextIndex = term_idx;
            }
            i = term_idx;
        }
            
        // Separate data not containing a complete message to remainedData_
        // note if last char is NULL, no remainedData shall be kept
        if (totalData[totalData.length - 1] == NULL_CHAR.charAt(0)) {
        	remainedData_ = null;
        } else {
            remainedData_ = new byte[term_idx - nextIndex];
        	System.arraycopy(totalData, nextIndex, remainedData_, 0, remainedData_.length);
        }
        
        return true;
    }

    /**
     * Called from classes JIpcServer and JIpcClient.
     * Handles "close flag"  and heartbeat protocol message. For normal message,
     * pass the message to listeners.
     */
    public void messagesAvailable(CmdTokenizer msg) {
        SingleLogFile.instance().write(6, "messageAvailable ");
        if (0 == msg.getTokenPosition("IPC_END")) {
            // shutdown requested by the peer
            SingleLogFile.instance().write(5, "Handle shutdown message");
            informConnectionDown("Received IPC shutdown message");
            return;
        }

        if (0 == msg.getTokenPosition("IPC_SUSPEND_HB")) {
            SingleLogFile.instance().write(5, "Received heartbeat suspend message");
            heartbeatSuspended_ = true;
            return;
        }

        if (0 == msg.getTokenPosition("IPC_RESUME_HB")) {
            SingleLogFile.instance().write(5, "Received heartbeat resume message");
            heartbeatSuspended_ = false;
            return;
        }

        // here for regular message, not protocol messages
        if (-1 == msg.getTokenPosition("IPC_HB")) {
            informDataAvailable(msg);
            return;
        }
    }

    /**
     * Register a listener for received regular message
     * @param l, a listener
     * @return true, if the listener is added, false if it is null
     */
    public boolean RegisterCommunicationListener(ProcessCommunicationFacilityListenerInterface l) {
    	boolean ret = false;
    	if (null != l) {
    		synchronized(communicationListeners_) {
    			communicationListeners_.add(l); 
    			ret = true;
    		}
    	}
    	
        return ret;
    }

    /**
     * remove a listener previously added to the class
     * @return true, if the listener is removed, false otherwise (no listener removed)
     */
    public boolean UnregisterCommunicationListener(ProcessCommunicationFacilityListenerInterface l) {
        boolean ret = false;

        if (null != l) {
        	synchronized(communicationListeners_) {
        		ret = communicationListeners_.remove(l);
        	}
        }
        
        return ret;
    }

    /**
     * Register a listener to be notified when socket connection is broken
     * @param l, a listener
     * @return true, if the listener is added, false if it is null
     */
    public boolean RegisterCommunicationFailureListener(ProcessCommunicationFacilityFailureListenerInterface l) {
    	boolean ret = false;
    	if (null != l) {
    		synchronized(communicationFailureListeners_) {
    			communicationFailureListeners_.add(l);
    			ret = true;
    		}
    	}

    	return ret;
    }
    
    /**
     * Remove a previously registered listener for notification of "connection down"
     * @return true, if the listener is removed, false otherwise
     */
    public boolean UnregisterCommunicationFailureListener(ProcessCommunicationFacilityFailureListenerInterface l) {
    	boolean ret = false;
    	
    	if (null != l) {
    		synchronized(communicationFailureListeners_) {
    			ret =communicationFailureListeners_.remove(l);
    		}
    	}
    	
        return ret;
    }

    
    /**
     * Send message over the TCP/IP connection, following all steps of implemented
     * communication protocol. 
     * @param msg, the message to be sent
     * @return true when message is actually sent, false otherwise (for any reason).
     */
    public boolean Send(String msg) {
    	synchronized(syncSendObject_) {
    		if (!IsOpen()) {
    			return false;
    		}
    		
    		if (null == wrapper_) {
    			return sendInternal(msg);
    		}
    		
    		// set data sent indicator so that heartbeat thread
    		// does not send hearbeat messages
    		dataSent_ = true;
    		StringBuffer sendBuf = new StringBuffer();
    		String prefixData = wrapper_.getWrapperPrefix(msg);
    		if (prefixData != null) {
    			sendBuf.append(prefixData);
    		}
    		sendBuf.append(msg);
    		String suffixData = wrapper_.getWrapperSuffix(msg);
    		if (suffixData != null) {
    			sendBuf.append(suffixData);
    		}
    		sendBuf.append(NULL_CHAR);
    		ThreadedSocketCommunicationFacility sf = socketFacility_;
    		return null != sf && sf.Send(sendBuf.toString());
    	}
    }

    /**
     * Call to close the TCP/IP connection in a clean way. The underline socket object
     * is "stopped" so no longer used.
     * @return true
     */
    public boolean Close() {
    	synchronized(syncCloseObject_) {

    		SingleLogFile.instance().write(5, "JIpcMessageHandler::Close");
    		if ( null != socketFacility_) {
    			socketFacility_.UnregisterByteDataFacilityListener(this);
    			socketFacility_.UnregisterCommunicationFailureListener(this);
    			socketFacility_.Close();
    			socketFacility_ = null;
    		}
    		
    		try {
    			if (null != heartbeatThread_) {
    				heartbeatThread_.interrupt();
    			}
    		} catch (Exception ex) {};

    		heartbeatThread_ = null;

    		if (isOpened_) {
    			informConnectionDown("close gracefully");
    		} else {
    			isOpened_ = false;
    		}

    		SingleLogFile.instance().write(5, "JIpcMessageHandler::Close: done");
    	} // end sync
    	return true;
    }

    /**
     * Check all listeners on "connection down" indication, and notify them.
     * Reset all fields "connection goes down". Can be called when ipc::close
     * is called, or unexpectedly during connection lifetime.
     */
    protected void informConnectionDown(String reason) {
        isOpened_ = false;
        Close();
        Vector cloneVector = (Vector)communicationFailureListeners_.clone();

        for (int i = 0; i < cloneVector.size(); ++i) {
            ((ProcessCommunicationFacilityFailureListenerInterface)cloneVector.elementAt(i)).UnexpectedCommunicationDisruptionEncountered(this, reason);
        }
    }

    
    /**
     * Notify all listeners about a regular message.
     */
    protected void informDataAvailable(CmdTokenizer msg) {
    	Vector cloneVector = (Vector)communicationListeners_.clone();

        for (int i = 0; i < cloneVector.size(); ++i) {
            ProcessCommunicationFacilityListenerInterface listener = 
                (ProcessCommunicationFacilityListenerInterface)cloneVector.elementAt(i);
            listener.Receive(msg.getOriginalMessage());
        }
    }

    /**
     * Calls that create a new connection should call this method to register
     * for socket data, open the connection and register for communication failures.
     * @param sf, a socket facility the this class use to send/receive data.
     * @throw an exception indicating the this class can not open the connection 
     */
    protected void setAndOpenSocketFacility(ThreadedSocketCommunicationFacility sf)
        throws IpcGeneralException {
        if (null == sf) {
        	throw new IpcGeneralException("setSocketFacility: null socket param");
        }
        
        socketFacility_ = sf;
        socketFacility_.SetReuseAddress(true);

        // register this class for data
        if (!socketFacility_.RegisterByteDataFacilityListener(this)) {
        	socketFacility_.UnregisterByteDataFacilityListener(this);
            socketFacility_ = null;
        	throw new IpcGeneralException("setSocketFacility: fails to register to get data");
        }

        // open the connection
        if (!socketFacility_.Open()) {
            socketFacility_.UnregisterByteDataFacilityListener(this);
            socketFacility_ = null;
            throw new IpcGeneralException("setSocketFacility: fails to open connection");
        }

        if (!socketFacility_.RegisterCommunicationFailureListener(this)) {
        	socketFacility_.Close();
            socketFacility_ = null;
            throw new IpcGeneralException("setSocketFacility: fails to register for comm failure");
        }
    }

    protected ThreadedSocketCommunicationFacility getSocketFacility() {
    	return socketFacility_;
    }
    
    /**
     * ProcessCommunicationFacilityFailureListenerInterface
     */
    public void UnexpectedCommunicationDisruptionEncountered(Object o, String reason) {
    	SingleLogFile.instance().write(5, "JIpcMessageHandler: UnexpectedCommunicationDisruptionEncountered");
        ThreadedSocketCommunicationFacility sf = socketFacility_;
        if (null != sf) {
            sf.UnregisterCommunicationFailureListener(this);
        }
        informConnectionDown(reason);
    }

    /**
     * Actual sending of the message. A '\0' terminator is added here
     * and no further mark up is used.
     */
    protected boolean sendInternal(String msg) {
        dataSent_ = true;
        ThreadedSocketCommunicationFacility sf = socketFacility_;
        return null != sf && sf.Send(msg + NULL_CHAR);
    }

    /**
     * Run heartbeat inner class in a dedicated thread.
     */
    protected void startHbThread(int period, int deadFactor) {
        Runnable r = new HeartbeatThread(period, deadFactor);
        
        heartbeatThread_ = new Thread(r);
        
        heartbeatThread_.start();
    }

    /**
     * A class holding heartbeat thread
     */
    private class HeartbeatThread implements Runnable {

        private int heartbeat_ = 0;
        private int deadFactor_ = 0;
        private IpcHeartbeatMsg heartbeatMsg_ = null;

        public HeartbeatThread(int heartbeat, int deadFactor) {
            heartbeat_ = heartbeat;
            deadFactor_ = deadFactor;
            heartbeatMsg_ = new IpcHeartbeatMsg(new CmdTokenizer(""));
        }

        public void run() {
            SingleLogFile.instance().write(5, "HB thread starting");
            sendInternal(heartbeatMsg_.toString());

            while (IsOpen()) {
                try {
                    Thread.sleep(heartbeat_ * 1000);
                    if (IsOpen()) {
                        if (!heartbeatSuspended_) {
                            if (!dataSent_) {
                                sendInternal(heartbeatMsg_.toString());
                            }
                            dataSent_ = false;
                            if (missingHbCount_.incrementAndGet() > deadFactor_) {
                                informConnectionDown("Missing heartbeat");
                            }
                        }
                    } else {
                        break; // disconnected
                    }
                } catch (InterruptedException ex) {
                    break; // user asked to interrupt
                }
            }
            SingleLogFile.instance().write(5, "Heartbeat thread end");
        }
    }
}
