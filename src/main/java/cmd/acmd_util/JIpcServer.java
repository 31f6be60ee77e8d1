package cmd.acmd_util;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.SecureRandom;

/**
 * JIpcServer is a class implementing a TCP/IP server that communicates with a
 * cmd client application.
 * 
 * The server can be created in one of four ways: launching a client process
 * on the local host (the client is given the port and a unique id), publishing
 * its port under a logical name in a port file, listening on a given port, or
 * using a socket already connected by the calling code.
 * 
 * The opening routine of the class (method Open) listens for an incoming
 * connection, accepts it and constructs a socket. Having the tcp/ip socket
 * constructed, openSocket() is called to install other handlings / listeners
 * to the TCP/IP communication.
 * 
 */
public class JIpcServer extends JIpcMessageHandler 
	implements IIpcMessageListener {

    /**
     * Listen to the socket for connection
     */
    private ServerSocket serverSocket_;

    /**
     * Unique ID used to verify true IPC client
     */
    private String uniqueId_;

    /**
     * Indicating the protocol message has been received from the client.
     * Until it is set, incoming messages are handled as protocol messages
     * carrying the unique ID. After it is set, messages are passed to the
     * regular handlers (heartbeating protocol messages and all other
     * regular messages).
     * @see Open()
     * @see handleProtoMsg()
      */
    private boolean protocolMsgReceived_;

    /**
     * Stream handlers redirecting child stdErr/stdOut messages
     */
    private IpcOutputStreamRedirect childErrorStream_ = null;
    private IpcOutputStreamRedirect childOutStream_ = null;

    /**
     * The initial parameters used to start the client application
     */
    private String clientParam_ = null;

    /**
     * The connection method: 1 launch client, 2 logical name,
     * 3 given port, 4 already opened socket.
     */
    private int connectionMethod_;

    /**
     * The registry storing logical names and port IDs.
     */
    private IpcPortFile portFile_ = null;

    /**
     * The Socket id. Used when calling code is responsible for connecting the
     * socket.
     * @see Open();
     */
    private Socket openedSocketId_;

    private int timeout_ = 0;

    private int portId_ = 0;

    private String logicalName_ = null;

    private String topDir_ = "./";

    private Process childProcess_ = null;

    /**
     * Handling parallel incoming connection 
     */
    private Object syncObject_ = null;

    /**
     * Whether the redirected child streams are written to stdout.
     */
    private boolean writeToStdOut_ = true;

    /**
     * Class constructor used to create a server instance.
     * @param clientParam, the invocation commands of a client process, such that
     * both command and start-up parameters (without port and unique id)
     * @param timeout, the maximum time in seconds in waiting for connection
     * Valid values are 0 for infinity, >= 1 for finite waiting time.
     * @exception IpcGeneralException, as when specified timeout value is
     * less than 0.
     */
    public JIpcServer(String clientParam, int timeout, IIpcDataWrapper wrapper) 
    	throws IpcGeneralException {
    	super(wrapper);
        if (null == clientParam) {
        	throw new IpcGeneralException("JIpcServer: null clientParam");
        }
        if (0 > timeout) {
        	throw new IpcGeneralException("JIpcServer: timeout value cannot be < 0");
        }
        syncObject_ = new Object();
        // set this class as the local ipc listener
        setMessageListener(this);
        clientParam_ = new String(clientParam);
        timeout_ = timeout;
        connectionMethod_ = 1;
        protocolMsgReceived_ = false;
    }

    /**
     * Class constructor used to create a server instance.
     * @param portId, the port used to connect
     * @param timeout, the maximum time in seconds in waiting for connection
     * Valid values are 0 for infinity, >= 1 for finite waiting time.
     * @exception IpcGeneralException, as when specified portId or timeout value is
     * less than 0.
     */
    public JIpcServer(int portId, int timeout, IIpcDataWrapper wrapper) 
    	throws IpcGeneralException {
    	super(wrapper);
        if (0 > portId) {
        	throw new IpcGeneralException("JIpcServer: portId value cannot be < 0");
        }
        if (0 > timeout) {
        	throw new IpcGeneralException("JIpcServer: timeout value cannot be < 0");
        }
        syncObject_ = new Object();
        setMessageListener(this);
        timeout_ = timeout;
        portId_ = portId;
        connectionMethod_ = 3;
        protocolMsgReceived_ = false;
    }

    /**
     * Class constructor used to create a server instance.
     * @param logicalName, the logical name of the connection
     * @param topDir, the top directory storing port ids
     * @param timeout, the maximum time in seconds in waiting for connection
     * Valid values are 0 for infinity, >= 1 for finite waiting time.
     * @see IpcPortFile
     * @exception IpcGeneralException, as when specified timeout value is
     * less than 0.
     */
    public JIpcServer(String logicalName, String topDir, int timeout, IIpcDataWrapper wrapper)
    	throws IpcGeneralException {
    	super(wrapper);
        if (0 > timeout) {
        	throw new IpcGeneralException("JIpcServer: timeout value cannot be < 0");
        }
        syncObject_ = new Object();
        setMessageListener(this);
        logicalName_ = new String(logicalName);
        topDir_ = new String(topDir);
        timeout_ = timeout;
        connectionMethod_ = 2;
        protocolMsgReceived_ = false;
    }

    /**
     * Class constructor used to create a server instance, after the socket
     * had been created and connected by the calling code.
     * @param socketId, the socket already opened by calling code
     */
    public JIpcServer(Socket socketId, IIpcDataWrapper wrapper) throws IpcGeneralException {
    	super(wrapper);
        syncObject_ = new Object();
        setMessageListener(this);
        openedSocketId_ = socketId;
        connectionMethod_ = 4;
        protocolMsgReceived_ = false;
    }

    /**
     * Turn on/off stdOut stream redirects.
     */
    public void SetWriteToStdOut(boolean doIt) {
        writeToStdOut_ = doIt;
    }

    /**
     * Set the command used to launch the client process.
     * Ignored when null.
     */
    public void SetClientParameters(String s) {
        if (null != s) {
            clientParam_ = s;
        }
    }

    /**
     * Open the connection.
     * @see Close()
     *
     * When launching a client, the client is invoked with all
     * parameters set in clientParam plus the port and an extra
     * identification string. For logical name based connection,
     * a port file is created. Except for an already opened socket,
     * a listening socket is created and a connection is accepted.
     *
     * @return true if the connection is open, false on failure
     */
    public boolean Open() {
    	synchronized(syncObject_) {
    		if (IsOpen()) {
    			SingleLogFile.instance().write(1, "JIpcServer::Open: already opened");
    			return true;
    		}
    		
    		try {
    			protocolMsgReceived_ = false;
    			SingleLogFile.instance().write(5, "JIpcServer::Open");
    			switch(connectionMethod_) {
    			case 4:
    				// the socket was given to the constructor
    				if (null == openedSocketId_) {
    					return false;
    				}		        
    				openSocket(openedSocketId_);
    				return true;
    			case 1:
    				// listen on a system chosen port and launch the client
    				initServerSocket(timeout_);
    				invokeClient(clientParam_);
    				break;
    			case 2:
    				portFile_ = new IpcPortFile(logicalName_, topDir_);
    				initServerSocket(timeout_);
    				portFile_.savePortId(serverSocket_.getLocalPort());
    				break;
    			case 3:
    				initServerSocket(timeout_, portId_);
    				break;
    			default:
    				SingleLogFile.instance().write(1, 
    						"Bad connection method: " + connectionMethod_);
    				return false;
    			}
    			acceptConnection();
    		} catch (Exception e) {
    			SingleLogFile.instance().write(1, "Open failed: " + e.toString());
    			if (null != serverSocket_) {
    				try {
    					serverSocket_.close();
    				} catch (IOException ee) {
    				}
    			}
    			return false;
    		}
    		return true;
    	}
    }

    public boolean Close() {
    	SingleLogFile.instance().write(5, "JIpcServer.Close().....");
    	try {
    		if (null != childErrorStream_) {
    			childErrorStream_.SetKeepRunningFlag(false);
    			SingleLogFile.instance().write(5, 
    					"JIpcServer.Close() close error stream");
    		}
    	} catch (Exception ex){}
    	childErrorStream_ = null;

    	try {
    		if (null != childOutStream_) {
    			childOutStream_.SetKeepRunningFlag(false);
    			SingleLogFile.instance().write(5, 
    					"JIpcServer.Close() close out stream");
    		}
    	} catch (Exception ex){}
    	childOutStream_ = null;

    	// clean up port file if exists
    	SingleLogFile.instance().write(5, "Cleanup port file");
    	if (null != portFile_) {
    		portFile_.cleanup();
    		portFile_ = null;
    	}

    	// a listening socket still waiting in accept is closed too
    	try {
    		if (null != serverSocket_) {
    			serverSocket_.close();
    		}
    	} catch (Exception ex){}

    	openedSocketId_ = null;
    	uniqueId_ = null;

    	super.Close();
    	SingleLogFile.instance().write(5, "JIpcServer:Close done");
    	return true;
    } // end Close

    /**
     * Destroys the launched client process, if any.
     */
    public void terminateChildProcess() {
        if (null != childProcess_) {
            childProcess_.destroy();
            childProcess_ = null;
        }
    }

    /**
     * An implementation of IIpcMessageListener interface, and is called 
     * when data is available over the TCP/IP connection.
     * @see handleProtoMsg
     * Until the protocol message has been received, incoming messages are
     * handled as protocol messages and their unique ID is verified. After
     * that, messages are passed to the regular handling while the
     * connection is open.
     */
    public void messagesAvailable(String msgStr) {
        if (SingleLogFile.instance().getLogMode() == 6) {
            SingleLogFile.instance().write(6, "Receive message " + msgStr);
        }
        CmdTokenizer msg = new CmdTokenizer(msgStr);
        if (!protocolMsgReceived_) {
            SingleLogFile.instance().write(5, "Handle protocol message " + msgStr);
            handleProtoMsg(msg);
        } else if (IsOpen()) {
            messagesAvailable(msg);
        }
    }

   /**
    * Initialize the server socket on a port chosen by the system. The timeout
    * can be 0 (infinite waiting) or positive (seconds to wait for connection).
    * @exception IpcGeneralException, indicates error
    */
   private void initServerSocket(int timeout)
      throws IpcGeneralException
   {
      try {
         // Port 0 means a port is choosen by the system,
         // with a backlog of 1 waiting connection
         serverSocket_ = new ServerSocket(0, 1);
         serverSocket_.setSoTimeout(timeout * 1000);
      } catch (IOException ex) {
        throw new IpcGeneralException("IpcServer:initServerSocket: failed to create server socket: " + ex.getMessage());
      }
   }

   /**
    * Initialize the server socket on the given port. The timeout
    * can be 0 (infinite waiting) or positive (seconds to wait for connection).
    * @exception IpcGeneralException, indicates error
    */
   private void initServerSocket(int timeout, int portId)
      throws IpcGeneralException
   {
   	try {
   		SingleLogFile.instance().write(3, "Init server socket, portId: " + portId +
                                      ", timeout: " + timeout);
   		serverSocket_ = new ServerSocket(portId, 1);
   		serverSocket_.setSoTimeout(timeout * 1000);
   		serverSocket_.setReuseAddress(true);
   	} catch (java.io.IOException ex) {
   		throw new IpcGeneralException("IpcServer:initServerSocket: failed to create server socket");
   	}
   }
   
   /**
    * Invoke the client process specified in connection string.
    * The port and a generated unique id are attached to the command
    * as space separated options.
    * @param command, the command to be executed
    */
   private void invokeClient(String command)
      throws IpcGeneralException
   {
      try {
    	  String portId = new Integer(serverSocket_.getLocalPort()).toString();
    	  uniqueId_ = new Integer(new SecureRandom().nextInt(1000000)).toString();
		  String commandLine = new String(command + " " + "-portId" + " " +
                                 portId + " " + "-rid" + " " +
                                 uniqueId_);

          SingleLogFile.instance().write(3, "Start '" + command + " -portId " + portId + " -rid <hidden>'");
    	  childProcess_ = Runtime.getRuntime().exec(commandLine);
    	  // Turn Process error and output streams to local and start them to throw out all diagnostics
    	  childErrorStream_ = new IpcOutputStreamRedirect(childProcess_.getErrorStream(), "ERROR", writeToStdOut_);
    	  childOutStream_ = new IpcOutputStreamRedirect(childProcess_.getInputStream(), "OUTPUT", writeToStdOut_);
    	  childErrorStream_.start();
    	  childOutStream_.start();
        } catch (java.io.IOException ex) {
    	  throw new IpcGeneralException("invokeClient: " + ex.getMessage());
      }
   }

   private void acceptConnection()
      throws IpcGeneralException
   {
      try {
          SingleLogFile.instance().write(5, "Accepting connection");
         Socket openedSocketId_ = serverSocket_.accept();
          SingleLogFile.instance().write(5, "connection was accepted");
         openSocket(openedSocketId_);
         // this server serves only one connection, so the listening
         // socket is no longer needed
         serverSocket_.close();
      } catch (Exception ex) {
         try {
            serverSocket_.close();
         } catch (Exception ee) {
         }
         throw new IpcGeneralException("acceptConnection: fails to accept connection: " + ex.getMessage());
      }
   }

   /**
    * Common code opening the tcp/ip socket. The calling program must have a
    * regular socket connection built. Otherwise, throws exception.
   * @param socketId, the connected socket with a client
   * @exception IpcGeneralException, indicating error
   */
  private void openSocket(Socket socketId)
    throws IpcGeneralException
    {
        try {
            setAndOpenSocketFacility(new ThreadedSocketCommunicationFacility(socketId,
                false, SingleLogFile.instance().getLogHandle()));
            setOpenStatus(true);
            SingleLogFile.instance().write(5, "connection was opened");
        } catch (Exception ex) {
            throw new IpcGeneralException("openSocket: fails: " + ex.getMessage());
        }
   }

   /////////////////////////////////////////////////////
   // Handle incoming protocol message.
   // The unique ID of the message is verified, and
   // heartbeating is started when the message carries
   // a positive heartbeat period.
   /////////////////////////////////////////////////////
   private void handleProtoMsg(CmdTokenizer msg) {
	 try {
		 IpcProtocolMsg protoMsg = new IpcProtocolMsg(msg);
		 if ((null != uniqueId_) && (!uniqueId_.equals(protoMsg.getProtocolId()))) {
			 informConnectionDown("IPC Prototol message mismatched, expect " + uniqueId_ + ", got " + protoMsg.getProtocolId());
			 return;
		 }

	 	 // here when protocol message match. Set protocol message flag and
	 	 // set connection status to open.
		 setOpenStatus(true);
		 SingleLogFile.instance().write(6, "is opened");
	 	 protocolMsgReceived_ = true;
	 	 // start heartbeat here
	 	 if (0 < protoMsg.getHeartBeatPeriod()) {
	 		 SingleLogFile.instance().write(5, "Starting IPC server HB thread");
	 		 startHbThread(protoMsg.getHeartBeatPeriod(), protoMsg.getDeadFactor());
	 	 }
	 } catch (IpcGeneralException ex) {
		 informConnectionDown(ex.toString());
	 }
   }
}
