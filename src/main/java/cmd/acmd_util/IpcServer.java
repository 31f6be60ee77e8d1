package cmd.acmd_util;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;

/**
 * Part of implementation of inter program communication over socket. This class
 * implements server side of acmd IPC. Note that the client and server sides
 * differ substantially due to the server having to know details such as port
 * number, exact client name and parameters etc. while the client does not have
 * to know such details.
 */

public class IpcServer extends IpcMessageHandler implements Runnable,
        IIpcCom, IIpcMessageListener, ProcessCommunicationFacilityFailureListenerInterface {

    //  message terminator sent after each message
    private static final String NULL_CHAR = "\0";

    //  ***** socket related data *****
    
    //  facility to communicate with client on top of tcp they add notifications
    //  related to facility events of interest
    private ThreadedSocketCommunicationFacility socketFacility_;

    //  server socket used to listen for connection requests
    private ServerSocket serverSocket_;

    //  handles to Ipc client
    private IIpcCallback clientCb_;

    //  unique string (numerical value really) appended to the client command
    //  line. The client sends it back in its protocol message and the server
    //  compares it with the value it has created; only a matching client is
    //  accepted.
    private String uniqueId_;

    //  flag set when a protocol message was received from client
    private boolean protocolMsgReceived_ = false;

    //  heartbeat period in seconds
    private int heartbeatPeriod_ = 0;
    
    //  heartbeat dead factor
    private int heartbeatDeadFactor = 0;

    //  protocol msg object that was received from client. This is used to inspect
    //  the dtails of the message
    private IpcProtocolMsg protocolMsg_ = null;
    
    //  ***** internal thread stuff *****

    //  thread object used to manage incoming connection requests from client and
    //  also use to send heartbeat messages.
    private Thread acceptThread_;

    //  heartbeat message object reused for every heartbeat sent
    private IpcHeartbeatMsg heartbeatMsg_ = null;

    //  hold count of missing heartbeat messages 
    private int missingHbCount_ = 0;

    //  indication that the server thread that serves the client should
    //  continue running - exit from the acceptThread_ run method when the flag
    //  is false.
    private boolean isRunning_ = true;

    //  error and output streams of client process instantiated by server. These
    //  streams are redirected so that the client does not hang with full stdout
    //  or stderr; redirection starts when the client is invoked and is
    //  interrupted once close() is called
    private IpcOutputStreamRedirect childErrorStream_ = null;
    private IpcOutputStreamRedirect childOutStream_ = null;

    //  indication that the connection to the client has been opened
    private boolean isOpened_ = false;

    //  helper object used to wrap sent data and possibly remove wrapping from
    //  received data
    private IIpcDataWrapper wrapper_;
    
    /**
     * constructor: opens the server side, starts the client and waits in a
     * separate thread for the client to connect
     * @param clientCommand (String) command sent to operating system to start
     *                                off client
     * @param timeout (int) the maximum (in seconds) period of time
     * to wait for client to connect with server. A value of 0 means never
     * timeout
     * @param callback (IIpcCallback) callback set with IPC facility to get
     *                                fully parsed messages and errors 
     * @param wrapper (IIpcDataWrapper) optional wrapper for data being sent
     *        and received
     * @throws IpcGeneralException
     */
    public IpcServer(String clientCommand, int timeout, IIpcCallback callback,
                                              IIpcDataWrapper wrapper)
                                              throws IpcGeneralException {
        setMessageListener(this);
        clientCb_ = callback;
        wrapper_ = wrapper;
        heartbeatMsg_ = new IpcHeartbeatMsg(new CmdTokenizer(""));

        // The server socket must exist before the client starts, since its port goes on the client
        // command line. The accept thread starts only after both.
        initServerSocket(timeout);

        invokeClient(clientCommand);

        // start waiting for client to connect (note we must wait for the
        //  connectio to take place within the run method since it could take
        //  an arbitrary amount of time for the client to attempt to connect)
        acceptThread_ = new Thread(this, "Ipcserver thread " + clientCommand);
        acceptThread_.start();
    }

    /**
     * part of IIpcMessageListener: process received message
     *
     * @param rawCommand (String) message that was received.
     */
    @Override
    public void messagesAvailable(String rawCommand) {
        CmdTokenizer tok = new CmdTokenizer(rawCommand);
        //  before anything else tell the heartbeat that client is alive
        synchronized (this) {
            missingHbCount_ = 0;
        }

        // The first message must be the protocol handshake, and nothing reaches the callback until
        // it is accepted.
        if (!protocolMsgReceived_) {
            handleProtoMsg(tok);
        } else if (tok.getTokenPosition(IpcTerminateMsg.TERMINATE_TOKEN) == 0) {
            clientCb_.connectionDown(this);
            close();
        } else if (tok.getTokenPosition("IPC_HB") == -1) {
            clientCb_.dataAvailable(tok);
        }
    }

    /**
     * part of IPC specification: sends a message
     */
    @Override
    public void send(String data) {
        // Once close() has run, sends are silently dropped.
        if (isRunning()) {
            if (wrapper_ != null) {
                String wrapperPrefix = wrapper_.getWrapperPrefix(data); 
                
                //  first wrapper prefix if wrapper
                if (wrapperPrefix != null) {
                    // The prefix goes out without a terminator, so the receiver sees it joined to
                    // the data in one message.
                    socketFacility_.Send(wrapperPrefix);
                }
            }
            sendInternal(data);
            if (wrapper_ != null) {
                String wrapperSuffix = wrapper_.getWrapperSuffix(data);
                
                //  then wrapper suffix if wrapper
                if (wrapperSuffix != null) {
                    socketFacility_.Send(wrapperSuffix);
                }
            }
        }
    }

    /**
     * query if facility is opened
     * @return boolean - false: not opened for some reason
    */
    public boolean isOpened() {
        return isOpened_;
    }

    /**
     * close instance: closes all related facilities and stops receiving
     * network messages
     */
    @Override
    public synchronized void close() {
        // The running flag makes close() act only once, though it is called from the receive,
        // accept and heartbeat threads.
        if (isRunning()) {
            stopRunning();

            //  release the listening port and end any pending accept
            if (serverSocket_ != null) {
                try {
                    serverSocket_.close();
                } catch (IOException e) {
                    //  nothing more can be done with the listening socket
                }
            }

            // close socket facility
            if (socketFacility_ != null) {
                socketFacility_.Close();
            }

            //  stop output redirection
            if (childErrorStream_ != null) {
                childErrorStream_.interrupt();
            }
            if (childOutStream_ != null) {
                childOutStream_.interrupt();
            }

            //  terminate internal thread - must come last since execution
            //  may continue in this thread
            if (acceptThread_ != null) {
                // This wakes the accept thread's sleep; with the running flag already false it
                // returns.
                acceptThread_.interrupt();
            }
        }

        // Cleared on every call, including repeat calls.
        isOpened_ = false;
    }

    /**
    * initialize server for access by client
    *
    * @param timeout int timeout in seconds to wait for client to connect
    */
    private void initServerSocket(int timeout) throws IpcGeneralException {
        //  create server socket that will listen for connection requests from
        //  client
        try {
            // Port 0 lets the OS pick a free port. A backlog of 1 fits the single expected client.
            serverSocket_ = new ServerSocket(0, 1);
            // Seconds to milliseconds, e.g. 30 becomes 30000. 0 makes accept() wait forever.
            serverSocket_.setSoTimeout(timeout * 1000);
        } catch (IOException e) {
            throw new IpcGeneralException(
                    "IpcServer:initServerSocket: failed to create server socket");
        }
    }

    /**
     * creates full command line to invoke the client process with the right
     * port number and unique id, starts it and redirects its output streams.
    */
    private void invokeClient(String clientCommand)
                                throws IpcGeneralException {
        try {
            // get server  port number and convert it into a string
            String portString = (new Integer(serverSocket_.getLocalPort())).toString();

            //  get unique id for this server and append this identifier to
            //  client command line
            uniqueId_ = (new Integer(new SecureRandom()
                                                  .nextInt(1000000))).toString();

            // create port arguments string using flags from user
            String serverCommand = new String(clientCommand
                                + " "
                                + "-portId"
                                + " "
                                + portString
                                + " "
                                + "-rid"
                                + " "
                                + uniqueId_);
    
            // invoke the client
            Process p = Runtime.getRuntime().exec(serverCommand);
    
            //  start error and std out redirection.
            childErrorStream_ = new IpcOutputStreamRedirect(p.getErrorStream(),
                                                                    "ERROR");
            // getInputStream() is the child's standard output. Both streams are drained at once so
            // the child cannot block on either pipe.
            childOutStream_   = new IpcOutputStreamRedirect(p.getInputStream(),
                                                                    "OUTPUT");
            childErrorStream_.start();
            childOutStream_.start();
        } catch (IOException e) {
            throw new IpcGeneralException("invokeClient: " + e.getMessage());
        }
    }


    /**
     * verifies origin of message recieved is actually the client we wanted to
     * connect to (necessary since other applications could be doing the same)
     * @param msg (CmdTokenizer) command tokenizer used to extract message
     *                               arguments
    */
    private void handleProtoMsg(CmdTokenizer msg) {
        try {
            //  protocol message. Will throw expection if incorrect format
            protocolMsg_ = new IpcProtocolMsg(msg);

            //  is this really our client?
            if (!uniqueId_.equals(protocolMsg_.getProtocolId())) {
                clientCb_.connectionDown(this);
                 close();
                 return;
            }

            //  tell client connection is up
            clientCb_.connectionUp(this);
            protocolMsgReceived_ = true;

            //  interrupt the accept  thread if hb period >0 so that it itself  
            //  can send out heartbeat messages.
            if (protocolMsg_.getHeartBeatPeriod() > 0) {
                // This wakes the accept thread from its endless sleep into the heartbeat loop. If
                // the thread has not reached sleep yet, the pending interrupt makes its sleep
                // throw at once.
                acceptThread_.interrupt();
            }
        } catch (IpcGeneralException ex) {
            clientCb_.connectionDown(this);
            close();
        }
    }

    /**
     * returns if thread monitoring client should continue running. This can
     * be used by the thread that watches over the inter changes of data with
     * the client, part of controlling thread (shutting it down etc.) is done
     * by close() above
     * @return boolean - true: servicing the client should continue
     */
    private synchronized boolean isRunning() {
        return isRunning_;
    }

    /**
     * used to stop whoever is controlling the server thread watching over the
     * client
     */
    private synchronized void stopRunning() {
        isRunning_ = false;
    }

    /**
     *  main thread of server: accepts the client connection and then sends
     *  heartbeat messages if requested by the client
     */
    @Override
    public void run() {
        try {
            // Blocks for at most the timeout set in initServerSocket(); expiry is reported as
            // connectionTimeout, not connectionDown.
            Socket server = serverSocket_.accept();
            socketFacility_ = new ThreadedSocketCommunicationFacility(server, false,
                                        SingleLogFile.instance().getLogHandle());

            if (!socketFacility_.RegisterCommunicationFailureListener(this)) {
                clientCb_.connectionDown(this);
                close();
                return;
            }

            // Incoming bytes reach Receive() in IpcMessageHandler, which hands complete messages
            // to messagesAvailable().
            if (!socketFacility_.RegisterByteDataFacilityListener(this)) {
                clientCb_.connectionDown(this);
                close();
                return;
            }
            
            socketFacility_.ReturnBytes();

            if (!socketFacility_.Open()) {
                clientCb_.connectionDown(this);
                close();
                return;
            }

            System.out.println("Server open OK");
            isOpened_ = true;

            //  wait until interrupted by close() or by a protocol message
            //  requesting heartbeats
            while (isRunning()) {
                try {
                    // Only an interrupt ends this sleep. protocolMsg_ below tells a heartbeat
                    // request apart from close().
                    Thread.sleep(Long.MAX_VALUE);
                } catch (InterruptedException e) {
                    if (protocolMsg_ != null
                            && protocolMsg_.getHeartBeatPeriod() > 0) {
                        // The first heartbeat goes out at once, then one every period.
                        sendInternal(heartbeatMsg_.toString());
                        while (isRunning()) {
                            //  time to send heartbeat message
                            try {
                                // The period is in seconds, so this sleeps period times 1000 ms.
                                Thread.sleep(
                                        1000 * protocolMsg_.getHeartBeatPeriod());
                                
                                // send new HB message
                                sendInternal(heartbeatMsg_.toString());

                                //  check if client reported in the last n
                                //  heart beat periods
                                int missingCount;
                                synchronized (this) {
                                    missingCount = ++missingHbCount_;
                                }
                                // Example: with period 5 and dead factor 3, four periods (20 s)
                                // without any client message push the count to 4 and drop the
                                // client.
                                if (missingCount > protocolMsg_.getDeadFactor()){
                                     clientCb_.connectionDown(this);
                                     close();
                                }
                            } catch (InterruptedException ie) {
                                //  it says we need to stop doing something!
                                return;
                            }
                        }
                        //  we either detected an exit or interrupt flag so
                        //  we can only exit
                        return;
                    }
                    //  we either detected an exit or interrupt flag so
                    //  we can only exit
                    return;
                }
            }
        } catch (SocketTimeoutException e1) {
            // No client connected within the timeout.
            clientCb_.connectionTimeout(this);
            close();
        } catch (IOException e2) {
            clientCb_.connectionDown(this);
            close();
        }
    }


    /**
     * sends a message to the client followed by the null terminator
     */
    private void sendInternal(String data) {
        // Every message ends with "\0", the terminator that IpcMessageHandler splits on.
        socketFacility_.Send(data);
        socketFacility_.Send(NULL_CHAR);
    }
    
    /**
     * handle failures of the socket
     * @param source (Object) origin of the failure
     * @param failureDescription (String) textual description of failure 
     */
    @Override
    public void UnexpectedCommunicationDisruptionEncountered(Object source,
                                                String failureDescription) { 
        // Any socket failure is reported as connection down.
        clientCb_.connectionDown(this);
        close();
    }
}
