package cmd.acmd_util;

import java.net.InetAddress;

/**
 *  Part of inter process communication (IPC) over socket mechanism. This is the
 *  client side of IPC it should be created by java process that connects with
 *  an IPC server. JIpcClient can set up IPC in three different
 *  ways: 1. server port number is retrieved from user parameters
 *  accessed by IpcClientParam, 2. server port number is read from the port
 *  file given by IpcClientParam, 3. connect to remote host where servers
 *  port is known
 *
 */

public class JIpcClient extends JIpcMessageHandler
                                 implements IIpcMessageListener {

    /**
     * Seconds between connect attempts, also subtracted from the remaining time per failed try.
     */
    private static final int IPC_CONNECTION_RETRY_PERIOD = 2;

    //  value of heartbeat period to be sent to server (this is the value
    //  in seconds to send in between heartbeat messages)
    private int heartbeatPeriod_ = 0;

    private int deadFactor_ = 0;

    private IpcClientParam clientParam_;

    //  used by connect to server
    private int timeRemain_ = -1;
    
    // ***** public API (IIpcBase definition) *****

    /**
     * constructor - no heartbeat.
     * @param clientParam (IpcClientParam) hold all IPC parameters for client
     *                                     side
     * @param wrapper (IIpcDataWrapper) a helper object used to wrap sent data
     *         and possibly remove wrapping from received data. 
     * @throws IpcGeneralException in case clientParam is null
     */
    public JIpcClient(IpcClientParam clientParam, IIpcDataWrapper wrapper)
                                         throws IpcGeneralException {
        // 0 and 0 pass validation and mean no heartbeat.
        this(clientParam, 0, 0, wrapper);
    }

    /**
     * constructor - with optional heartbeat period.
     * @param clientParam (IpcClientParam) hold all IPC parameters for client
     *                                     side
     * @param heartbeatPeriod (int) period in seconds that elapses in between
     *                              sent heartbeat messages. 0 means that a
     *                              heartbeat message will not be sent
     * @param deadFactor (int) number of heartbeat periods without a heartbeat
     *        message after which the peer is assumed dead. Must be 0 exactly
     *        when heartbeatPeriod is 0.
     * @param wrapper (IIpcDataWrapper) a helper object used to wrap sent data
     *         and possibly remove wrapping from received data
     * @throws IpcGeneralException in case clientParam is null or deadFactor and
     *        and heartbeat period values are bad
     */
    public JIpcClient(IpcClientParam clientParam, int heartbeatPeriod,
                      int deadFactor, IIpcDataWrapper wrapper)
                      throws IpcGeneralException {

        super(wrapper);
        if (clientParam == null) {
            throw new IpcGeneralException("JIpcClient: null clientParam");
        }
        // Valid only when both are 0 or both are positive: (5,3) is accepted, (5,0) and (0,3) are
        // rejected.
        if (heartbeatPeriod > 0 && deadFactor <= 0
                || heartbeatPeriod <= 0 && deadFactor > 0
                || heartbeatPeriod < 0 || deadFactor < 0) {
            throw new IpcGeneralException(
                    "JIpcClient: bad heartbeat/deadfactor value");
        }
        // This client receives complete messages through messagesAvailable(String) below.
        setMessageListener(this);
        heartbeatPeriod_ = heartbeatPeriod;
        deadFactor_ = deadFactor;
        clientParam_ = clientParam;
    }

    /**
     * allow client to open communication with the server
     * @return boolean - true: open was successful
     */
    @Override
    public synchronized boolean Open() {
        SingleLogFile.instance().write(5,
                                "JIpcClient::Open");
        
        // A second Open on an open client does nothing and reports success.
        if (IsOpen()) {
            SingleLogFile.instance().write(1,
                                "JIpcClient::Open: already opened");
            return true;
        }
        
        boolean isOpened = false;
        boolean doContinue = true;

        //  retry connecting until connected or the timeout period is used up
        timeRemain_ = clientParam_.getTimeoutPeriod();
        while (doContinue) {
            try {
                connectToServer(clientParam_);
                if (heartbeatPeriod_ > 0) {
                    // The heartbeat thread starts only after the handshake has been sent.
                    startHbThread(heartbeatPeriod_, deadFactor_);
                }
                isOpened = true;
                doContinue = false;
            } catch (IpcGeneralException ex) {
                //  decrese time remain
                timeRemain_ -= IPC_CONNECTION_RETRY_PERIOD;
                if (timeRemain_ >= 0) {
                    //  wait a bit and retry
                    try {
                       // An interrupt during the wait is ignored and retrying goes on.
                       Thread.sleep(1000 * IPC_CONNECTION_RETRY_PERIOD);
                    } catch (InterruptedException ie) {
                    }
                } else {
                    //  ran out of time - give up
                    doContinue = false;                
                }
            }
        }

        return isOpened;
    }

    /**
     * allow client to close a connection with the server
     * @return boolean - true: close was successful (server was closed)
     */
    @Override
    public synchronized boolean Close() {
        // Open() and Close() share this object's lock, so Close waits for any Open retry loop in
        // progress.
        timeRemain_ = -1;
        return super.Close();
    }

    /**
     * part of IIpcMessageListener interface: receives a raw message from the
     * base IPC mechanism and passes it on as a tokenized message.
     * @param rawCommand (String) message received from the server
     */
    @Override
    public void messagesAvailable(String rawCommand) {
        messagesAvailable(new CmdTokenizer(rawCommand));
    }
    
    // ***** private API *****
    /**
     * connection handshaking with server
     * @param clientParam (IpcClientParam) IPC server related data being set by
     *        user who uses IPC apis
     */
    private void connectToServer(IpcClientParam clientParam)
                                 throws IpcGeneralException {
        SingleLogFile.instance().write(6, "connecting to server: ");

        ThreadedSocketCommunicationFacility socket = null;

        try {
            switch (clientParam.getConnectionMethod()) {
                case 1:
			    socket = new ThreadedSocketCommunicationFacility(
				    InetAddress.getLocalHost().getHostName(),
                    clientParam.getServerPortId(), false, false,
                                        SingleLogFile.instance().getLogHandle());
			    break;

                case 2:
			    socket = new ThreadedSocketCommunicationFacility(
				    InetAddress.getLocalHost().getHostName(),
                    clientParam.getPortFile().getPortId(), false, false,
                                         SingleLogFile.instance().getLogHandle());
			    break;

                case 3:
                    //  no local port requested
                    if (clientParam.getLocalPortId() <= 0) {
			            socket = new ThreadedSocketCommunicationFacility(
                                clientParam.getServerHostname(),
                    clientParam.getServerPortId(), false, false,
                                         SingleLogFile.instance().getLogHandle());
                    } else {
                        socket = new ThreadedSocketCommunicationFacility(InetAddress.getByName(
                                              clientParam.getServerHostname()),
                                    clientParam.getServerPortId(),
				                    InetAddress.getLocalHost(),
                                    clientParam.getLocalPortId(), false, false,
                                         SingleLogFile.instance().getLogHandle());
		    		}
    			    break;
                default:
                    // An unknown method also becomes IpcGeneralException, so Open() keeps retrying
                    // it until time runs out.
                    throw new Exception("connect to server: bad ipc type");
            }
        } catch (Exception ex) {
            SingleLogFile.instance().write(5,
                    "Failed connecting to server: " + ex.getMessage());
            throw new IpcGeneralException(ex.getMessage());
        }

        setAndOpenSocketFacility(socket);
        IpcProtocolMsg protoMsg = null;
        // Only method 1 sends the configured protocol id; the others send the default id "0".
        switch (clientParam.getConnectionMethod()) {
            case 1:
                if (heartbeatPeriod_ > 0) {
                    protoMsg = new IpcProtocolMsg(
                            clientParam.getProtocolId(),
                            heartbeatPeriod_,
                            deadFactor_);
                } else {
                    protoMsg = new IpcProtocolMsg(
                                clientParam.getProtocolId());
                }
                break;
            default:
                if (heartbeatPeriod_ > 0) {
                    protoMsg = new IpcProtocolMsg(
                                    heartbeatPeriod_, deadFactor_);
                } else {
                    protoMsg = new IpcProtocolMsg();
                }
                break;
        }

        SingleLogFile.instance().write(5,
                "finish connecting to : ");
        // The status is set before the handshake is sent. A failed send clears it again,
        // closes the socket and throws.
        setOpenStatus(true);
        if (!sendInternal(protoMsg.toString())) {
            setOpenStatus(false);
            super.Close();
            throw new IpcGeneralException("connect to server: handshake send failed");
        }
    }
}
