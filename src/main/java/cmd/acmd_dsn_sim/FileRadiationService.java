package cmd.acmd_dsn_sim;

import cmd.acmd_util.IpcClientParam;
import cmd.acmd_util.JIpcClient;
import cmd.acmd_util.ProcessCommunicationFacilityFailureListenerInterface;
import cmd.acmd_util.SingleLogFile;

import java.io.File;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * class FileRadiationService implements a file radiatation service in relation with the DSN simulator.
 * When started through the open method, this class create a client IPC connection to the necessary DSN simulator
 * server, in relation with the DSN simulator implementing server/client type relationship where the server has to be
 * initiated prior to the client can try to establish connection to it. Once connected, the client can use this
 * service interface by sending RadiateFileMessage to the appropriate DSN simulator server and following the progress
 * of radiation.
 *
 * Before the connection to the server is terminated, any radiation in progress will be halted.
 */
public class FileRadiationService implements IRadiationInform,
         ProcessCommunicationFacilityFailureListenerInterface
{
    /**
     * True only between a successful open() and the next close(); initializeCommunication also
     * resets it, so a freshly built service reports not opened.
     */
    private boolean isOpened_;
    private DsnSimConfigFile configFile_;
    private DsnSimServerInfo simServerInfo_;
    /**
     * Both listener lists are locked on the Vector itself when adding or removing, and callbacks
     * go through a clone, so registrations can change during a notification.
     */
    private Vector radiationListener_;
    private Vector connectionStatusListener_;
    /**
     * Keyed by RTL port id string, valued by FileRadiationServiceProxy; filled once in
     * createRadiationProxies and never changed afterwards.
     */
    private Map radiationProxies_;
    private JIpcClient ipcClient_;
    private DsnSimMessageDispatcher messageDispatcher_;

    /**
     * Create the FileRadiationService using the default DSN simulator config file.
     *
     * @param dsnSimHost, the name of the dsn simulator host
     * @param connectionTimeout The timeout time in ms to connect to the dsn simulator server
     * @param logFilename The optional log filename.
     * @param logMode see the class cmd.acmd_util.SingleLogFile for the explanation of the different modes
     * @throws DsnSimUplinkException, DSN simulator configuration of connection problem
     */
    public FileRadiationService(String dsnSimHost, int connectionTimeout, String logFilename, int logMode)
            throws DsnSimUplinkException
    {
        // Same checks and setup as the other constructor, only with a fixed config file path.
        init("/local/cmd/acmd/tables/config/DsnSimConfig.xml", dsnSimHost, connectionTimeout, logFilename, logMode);
    }

    /**
     * Create the FileRadiationService.
     *
     * @param configFilename The xml configuration file.
     * @param dsnSimHost, the name of the dsn simulator host
     * @param connectionTimeout The timeout time in ms to connect to the dsn simulator server
     * @param logFilename The optional log filename.
     * @param logMode see the class cmd.acmd_util.SingleLogFile for the explanation of the different modes
     * @throws DsnSimUplinkException, DSN simulator configuration of connection problem
     */
    public FileRadiationService(String configFilename, String dsnSimHost, int connectionTimeout, String logFilename,
                                int logMode)
            throws DsnSimUplinkException
    {
         init(configFilename,  dsnSimHost, connectionTimeout, logFilename, logMode);
    }

    /**
     * Create the FileRadiationService and the necessary service to assist in radiation
     *
     * @param configFilename The xml configuration file.
     * @param dsnSimHost, the name of the dsn simulator host
     * @param connectionTimeout The timeout time in ms to connect to the dsn simulator server
     * @param logFilename The optional log filename.
     * @param logMode see the class cmd.acmd_util.SingleLogFile for the explanation of the different modes
     * @throws DsnSimUplinkException, DSN simulator configuration of connection problem
     */
    private void init(String configFilename, String dsnSimHost, int connectionTimeout, String logFilename, int logMode)
        throws DsnSimUplinkException
    {
        // All arguments are checked before any log file is opened or any connection object is
        // created, so a bad argument has no side effects.
        if(configFilename == null)
        {
            throw new DsnSimUplinkException(
                    "FileRadiationService:init: configFilename cannot be null"
            );
        }
        if(connectionTimeout <= 0)
        {
            throw new DsnSimUplinkException(
                    "FileRadiationService:init: connectionTimeout must be positive integer"
            );
        }
        if(dsnSimHost == null)
        {
            throw new DsnSimUplinkException(
                    "FileRadiationService:init: dsnSimHost cannot be null"
            );
        }
        // Accepted log modes are 0 to 7 inclusive.
        if(logMode < 0 || logMode > 7)
        {
            throw new DsnSimUplinkException(
                    "FileRadiationService:init: invalid logMode"
            );
        }

        // With a null logFilename no file is opened, but the log mode below is still applied.
        if(logFilename != null)
        {
             /* Prepare the log file */
             File localLogFile = new File(logFilename);
             // getParent is null for a bare name such as "rfs.log", which then goes in the current
             // directory "./".
             String localLogFilePath = localLogFile.getParent();
             if(localLogFilePath == null)
             {
                 localLogFilePath = new String("."+File.separator);  /* Use the current directory */
             }
             SingleLogFile.instance().open(
                    logMode, localLogFilePath, localLogFile.getName(),
                    "RFS", true
             );
         }

         SingleLogFile.instance().setLogMode(logMode);
         SingleLogFile.instance().write(2,
                                   "FileRadiationService.init() using dsn sim config file " +
                                   configFilename);

         // The config is parsed and the host looked up here; if either throws, the constructor
         // throws and no instance is returned.
         configFile_ = new DsnSimConfigFile(configFilename);
         simServerInfo_ = configFile_.getForwardServerInfo(dsnSimHost);
         radiationListener_ = new Vector();
         connectionStatusListener_ = new Vector();

         // Communication must come before the proxies: each proxy registers itself on
         // messageDispatcher_ in its constructor, which would fail while the dispatcher is still
         // null.
         initializeCommunication(connectionTimeout);
         createRadiationProxies();
    }

    /**
     * Setup and initiate DSN simulator communication
     * @throws DsnSimUplinkException, DSN simulator configuration or connection problem
     */
    private void initializeCommunication(int connectionTimeout)
        throws DsnSimUplinkException
    {
        try
        {
            // Construction does not connect; only open() does.
            isOpened_ = false;

            // The port id is parsed as an integer here and again below, so a non-numeric id
            // throws, and that is wrapped below. The timeout is passed to IpcClientParam rounded
            // up from ms to whole seconds: 1 gives 1, 1000 gives 1, 1001 gives 2, and since it was
            // checked positive the result is at least 1.
            SingleLogFile.instance().write(
                    2,
                    "FileRadiationService: initializeCommunication create IPC host " +
                    simServerInfo_.getHostName() + " Port " +
                    Integer.parseInt(simServerInfo_.getPortId())
            );

            /* Create new JIpcClient with keep alive mechanism if it exists */
            IpcClientParam clientParam = new IpcClientParam(
                            simServerInfo_.getHostName(),
                            Integer.parseInt((simServerInfo_.getPortId())),
                            (connectionTimeout+999)/1000);
            // The keep-alive client is used only when both the heartbeat period and the dead
            // factor are positive; otherwise the client has no heartbeat.
            if( simServerInfo_.getHeartbeatPeriod() > 0 &&
                simServerInfo_.getDeadFactor() > 0)
            {
               ipcClient_ = new JIpcClient(
                     clientParam,
                     simServerInfo_.getHeartbeatPeriod(),
                     simServerInfo_.getDeadFactor(),
                     null
               );
            }
            else
            {
                ipcClient_ = new JIpcClient(
                     clientParam,
                     null
                );
            }
            // This makes link disruptions reach UnexpectedCommunicationDisruptionEncountered,
            // which notifies listeners and force-closes.
            ipcClient_.RegisterCommunicationFailureListener(this);
            SingleLogFile.instance().write(
                    5,
                    "FileRadiationService: initializeCommunication create dispatcher"
            );
            messageDispatcher_ = new DsnSimMessageDispatcher(
                    null,
                    ipcClient_,
                    new DsnSimCommandMessageFactory()
            );
        }
        catch(Exception exc)
        {
            // Every exception, unchecked ones included, becomes a DsnSimUplinkException; only its
            // message is kept.
            throw new DsnSimUplinkException(
                    "Failed to initialize communication to server because " +
                    exc.getMessage()
            );
        }
    }

    /**
     * Create one radiation proxy for each RTL port id of the dsn sim server.
     */
    private void createRadiationProxies()
    {
        // Hashtable rejects a null port id with NullPointerException; if a port id repeats, the
        // later proxy replaces the earlier map entry.
        radiationProxies_ = new Hashtable();
        Iterator ite = simServerInfo_.getAllRtlPortIds().iterator();
        while (ite.hasNext()) {
            String theRtlPortId = (String)ite.next();
            // All proxies share the one dispatcher and report back to this service through
            // IRadiationInform.
            FileRadiationServiceProxy proxy = new FileRadiationServiceProxy(theRtlPortId,messageDispatcher_,this, simServerInfo_);
            radiationProxies_.put(theRtlPortId, proxy);
        }
    }

    /*****************************************************************************************
     *                             PUBLIC METHODS
     *****************************************************************************************/
    /**
     * Create a communication channel to the dsn sim server on the corresponding socket.
     *
     * @throws DsnSimUplinkException, DSN simulator configuration or connection problem
     */
    public void open()
            throws DsnSimUplinkException
    {
        SingleLogFile.instance().write(
                2,
                "FileRadiationService: open connection to DSN-SIM "
        );
        // Open reports failure by returning false rather than by throwing; isOpened_ then stays
        // false.
        if(!ipcClient_.Open())
        {
            throw new DsnSimUplinkException(
                    "Failed to connection to server"
            );
        }
        isOpened_ = true;
    }

    /**
     * Close the connection to the dsn sim server. If a radiation is in progress on the corresponding
     * radiation proxy, the connection can still be closed as long as force is true.
     *
     * @param force, if the radiation is in progress it can still be shutdown if true
     * @throws DsnSimUplinkException, cannot close since a radiation is in progress and force is false
     */
    public void close(boolean force)
            throws DsnSimUplinkException
    {
        SingleLogFile.instance().write(
                2,
                "FileRadiationService: close connection to DSN-SIM "
        );
        // Without force, close is refused while any proxy is radiating.
        if(force == false && isRadiating())
        {
            throw new DsnSimUplinkException(
                    "Cannot close connection while radiating"
            );
        }
        // stopRadiation only clears each proxy's local state; nothing is sent to the server and no
        // radiation listener is notified.
        Iterator ite = radiationProxies_.keySet().iterator();
        while(ite.hasNext())
        {
            FileRadiationServiceProxy proxy = (FileRadiationServiceProxy)
                    radiationProxies_.get(ite.next());
            proxy.stopRadiation();
        }
        ipcClient_.Close();
        isOpened_ = false;
    }

    /**
     * A convenience method that return the status of the connection.
     * @return true if the connection to the corresponding dsn sim server is open
     */
    public boolean isOpened()
    {
        return isOpened_;
    }

    /**
     * Return true if at least one RTL proxy is radiating
     * @return true if at least one RTL proxy is radiating
     */
    public boolean isRadiating()
    {
        boolean result = false;
        Iterator ite = radiationProxies_.keySet().iterator();
        // Stops at the first radiating proxy; with no proxies the result is false.
        while(ite.hasNext() && !result)
        {
            FileRadiationServiceProxy proxy = (FileRadiationServiceProxy)
                    radiationProxies_.get(ite.next());
            result = proxy.isRadiating();
        }
        return result;
    }
    /**
     * Return true if at the proxy referenced on the server parameter is radiating
     * @param server, the rtl server identifier
     * @return true if at the proxy referenced on the server parameter is radiating
     */
    public boolean isRadiating(String server)
    {
        boolean result = false;
        // An unknown port id yields false rather than an exception; radiate relies on this before
        // its own port check.
        if(radiationProxies_.containsKey(server))
        {
            FileRadiationServiceProxy proxy = (FileRadiationServiceProxy)
                    radiationProxies_.get(server);
            result = proxy.isRadiating();
        }
        return result;
    }
 
    /**
     * Register a radiation handler that implements IRadiationStatusListener, the handler will
     * be informed of interesting events in regards to radiation progress.
     * @param handler, the IRadiationStatusListener object that will be informed of radiation progress.
     * @throws DsnSimUplinkException, handler cannot be added or the listener list does not exist
     */
    public void registerFileRadiationStatus(IRadiationStatusListener handler)
            throws DsnSimUplinkException
    {
        SingleLogFile.instance().write(
                4,
                "FileRadiationService: register for radiation status"
        );
        if(radiationListener_ == null)
        {
            throw new DsnSimUplinkException(
                    "registerFileRadiationStatus handler cannot be null"
            );
        }
        // Locking on the list matches Vector's own lock, so an add cannot interleave with the
        // clone taken during notification.
        synchronized(radiationListener_)
        {
            if(radiationListener_.add(handler) == false)
            {
                throw new DsnSimUplinkException(
                        "registerFileRadiationStatus cannot add"
                );
            }
        }
    }

    /**
     * Unregister a radiation handler that implements IRadiationStatusListener.
     * @param handler, the IRadiationStatusListener object to unregister.
     * @throws DsnSimUplinkException, handler cannot be removed
     * @throws IllegalArgumentException if handler is null
     */

    public void unregisterFileRadiationStatus(
            IRadiationStatusListener handler
    ) throws DsnSimUplinkException
    {
        SingleLogFile.instance().write(
                4,
                "FileRadiationService: register for radiation status"
        );
        if(handler == null)
        {
            throw new IllegalArgumentException(
                    "unregisterFileRadiationStatus handler cannot be null"
            );
        }
        synchronized(radiationListener_)
        {
            // remove matches by equals and drops only the first occurrence; a handler never
            // registered causes the exception.
            if(radiationListener_.remove(handler) == false)
            {
                throw new DsnSimUplinkException(
                        "unregisterFileRadiationStatus cannot remove"
                );
            }
        }
    }

    /**
     * Register a status handler that implements IConnectionStatusListener, the handler will
     * be informed of interesting events in regards to corresponding connection to dsn-host server status.
     *
     * @param handler, the IConnectionStatusListener object that will be informed of status event on the server
     * @throws DsnSimUplinkException, handler cannot be added to the proxy services
     * @throws IllegalArgumentException if the listener list does not exist
     */
    public void registerConnectionStatus(IConnectionStatusListener handler)
            throws DsnSimUplinkException
    {
        SingleLogFile.instance().write(
                4,
                "FileRadiationService: register for connection status"
        );
        if(connectionStatusListener_ == null)
        {
            throw new IllegalArgumentException(
                    "registerConnectionStatus handler cannot be null"
            );
        }
        synchronized(connectionStatusListener_)
        {
            // Vector.add appends even if the handler is already present, so one handler can be
            // notified more than once.
            if(connectionStatusListener_.add(handler) == false)
            {
                throw new DsnSimUplinkException(
                        "registerConnectionStatus cannot add"
                );
            }
        }
    }

    /**
     * Unregister a connection status handler.
     *
     * @param handler, the connection status listener to unregister from services.
     * @throws DsnSimUplinkException, handler cannot be removed from the proxy services.
     * @throws IllegalArgumentException if handler is null
     */
    public void unregisterConnectionStatus(
            IConnectionStatusListener handler
    ) throws DsnSimUplinkException
    {
        SingleLogFile.instance().write(
                4,
                "FileRadiationService: unregister for connection status"
        );
        if(handler == null)
        {
            throw new IllegalArgumentException(
                    "unregisterConnectionStatus handler cannot be null"
            );
        }
        synchronized(connectionStatusListener_)
        {
            // The handler must equal an object registered through registerConnectionStatus, or
            // this throws.
            if(connectionStatusListener_.remove(handler) == false)
            {
                throw new DsnSimUplinkException(
                        "unregisterConnectionStatus cannot remove"
                );
            }
        }
    }


    /**
     * This overload sets neither a corruption pattern nor a PDU range; -1 makes formRequest leave
     * the start and end PDU unset.
     */
    public void radiateFile(
            String rtlPort, String filename, UplinkFileType fileType,
            FileRadiationParameters radiationParam,
            boolean statusRequired, FileDelimiter delimiter
    ) throws DsnSimUplinkException
    {
        radiate(rtlPort, filename, fileType, radiationParam, statusRequired, 
                delimiter, null, -1,-1);
    }

    public void radiateFile(
            String rtlPort, String filename, UplinkFileType fileType,
            FileRadiationParameters radiationParam, boolean statusRequired,
            FileDelimiter delimiter, Vector cltuCorruptionPattern
    ) throws DsnSimUplinkException
    {
        // A null pattern is refused, but an empty Vector is accepted and adds no pattern.
        if(cltuCorruptionPattern == null)
        {
            throw new DsnSimUplinkException(
                    "radiateFile: corruptPattern cannot be null"
            );
        }
        radiate(rtlPort, filename, fileType, radiationParam, statusRequired,
                delimiter, cltuCorruptionPattern, -1, -1);
    }

    public void radiateFile(
            String rtlPort, String filename, UplinkFileType fileType,
            FileRadiationParameters radiationParam, boolean statusRequired,
            FileDelimiter delimiter, int startPdu, int endPdu
    ) throws DsnSimUplinkException
    {
        // Both PDU bounds must be at least 1; they become the start and end PDU of the file
        // record.
        if(startPdu <= 0)
        {
            throw new DsnSimUplinkException(
                    "radiateFile: startMessage must be positive"
            );
        }
        if(endPdu <= 0)
        {
            throw new DsnSimUplinkException(
                    "radiateFile: endMessage must be positive"
            );
        }
        radiate(rtlPort, filename, fileType, radiationParam, statusRequired,
                delimiter, null, startPdu, endPdu);
    }

    public void radiateFile(
          String rtlPort, String filename, UplinkFileType fileType,
          FileRadiationParameters radiationParam, boolean statusRequired,
          FileDelimiter delimiter, Vector cltuCorruptionPattern,
          int startPdu, int endPdu
    ) throws DsnSimUplinkException
    {
        if(cltuCorruptionPattern == null)
        {
            throw new DsnSimUplinkException(
                    "radiateFile: corruptPattern cannot be null"
            );
        }
        if(startPdu <= 0)
        {
            throw new DsnSimUplinkException(
                    "radiateFile: startMessage must be positive"
            );
        }
        if(endPdu <= 0)
        {
            throw new DsnSimUplinkException(
                    "radiateFile: endMessage must be positive"
            );
        }
        radiate(rtlPort, filename, fileType, radiationParam, statusRequired,
                delimiter, cltuCorruptionPattern, startPdu, endPdu);
    }

    /**
     * radiate file to dsn sim host using the specified rtl port, filename and file type
     * @param rtlPort
     * @param filename
     * @param fileType
     * @param radiationParam
     * @param statusRequired
     * @param delimiter
     * @param startPdu not used if not positive
     * @param endPdu not used if not positive
     */
    private void radiate(String rtlPort, String filename, UplinkFileType fileType,
         FileRadiationParameters radiationParam, boolean statusRequired,
         FileDelimiter delimiter, Vector cltuCorruptionPattern, int startPdu,
         int endPdu
    ) throws DsnSimUplinkException
    {
        // Checks run in order: port, filename, readable file, parameters, busy port, known port.
        // An unknown port passes the busy check, because isRadiating returns false for it, and
        // fails at the last check.
        if(rtlPort == null)
        {
            throw new DsnSimUplinkException(
                    "radiateFile: server cannot be null"
            );
        }
        if(filename == null)
        {
            throw new DsnSimUplinkException(
                    "radiateFile: filename cannot be null"
            );
        }
        File theFile = new File(filename);
        // canRead is false both for a missing file and for one without read permission; either way
        // nothing is copied.
        if(!theFile.canRead())
        {
            throw new DsnSimUplinkException(
                    "radiateFile: cannot read file "+filename
            );
        }
        if(radiationParam == null)
        {
            throw new DsnSimUplinkException(
                    "radiateFile: param cannot be null"
            );
        }
        // One file at a time per RTL port; different ports may radiate at the same time.
        if(isRadiating(rtlPort))
        {
            throw new DsnSimUplinkException(
                    "radiateFile: a server can only radiate one file at a time"
            );
        }
        if(!radiationProxies_.containsKey(rtlPort))
        {
            throw new DsnSimUplinkException(
                    "Invalid RTL server "+rtlPort
            );
        }
        /***************************************************************/
        /* All is fine reach the appropriate proxy and ask to radiate  */
        /***************************************************************/
        SingleLogFile.instance().write(
                4,
                "FileRadiateService: radiate file " + filename +
                " to " + rtlPort +  " with param " + radiationParam.toString()
        );
        FileRadiationServiceProxy proxy = (FileRadiationServiceProxy)
               radiationProxies_.get(rtlPort);
        // The proxy copies the file and then sends the request; a failure in either step
        // propagates from here.
        proxy.radiate(
                filename, fileType, getRemoteAuthenticationUser(),
                radiationParam, statusRequired, delimiter, cltuCorruptionPattern,startPdu, endPdu
        );
    }


    /**
     * A radiation proxy has informed his root that a specific cltu has been radiated.
     *
     * @param proxyRtlPort, the rtl port of the proxy that sent the inform radiation progress
     * @param theFilename, the name of the file that is been radiated
     * @param theCltuNumber, the number of the cltu that got sent.
     * @param cltuStartTime, the radiation of the cltu start time
     * @param cltuEndTime, the radiation of the cltu end time
     */
    @Override
    public void informCltuRadiated(String proxyRtlPort, String theFilename, int theCltuNumber, Date cltuStartTime, Date cltuEndTime)
    {
        /* Notify a copy of the listener list */
        Vector radiationListener = (Vector)radiationListener_.clone();

        // Callbacks run on the caller's thread, in registration order; an exception from one
        // listener skips the rest and propagates to the proxy.
        for(int index =0; index<radiationListener.size(); index++)
        {
            ((IRadiationStatusListener)radiationListener.elementAt(index)).cltuRadiated(
                    proxyRtlPort, theFilename, theCltuNumber, cltuStartTime, cltuEndTime
            );
        }
    }

    /**
     * A radiation proxy has informed his root that the file completed radiation.
     * @param proxyRtlPort, the rtl port of the proxy that sent the inform radiation progress
     * @param theFilename, the name of the file that is been radiated
     */
    @Override
    public void informFileRadiated(String proxyRtlPort, String theFilename)
    {
        /* Notify a copy of the listener list */
        Vector radiationListener = (Vector)radiationListener_.clone();

        // Iterates over the clone, so a listener may unregister itself from inside this callback.
        for(int index =0; index < radiationListener.size(); index++)
        {
            ((IRadiationStatusListener)radiationListener.elementAt(index)).fileRadiated(proxyRtlPort, theFilename);
        }
    }

    /**
     * A radiation proxy has informed his root that the file radiation cannot be completed for reason reason
     * @param proxyRtlPort, the rtl port of the proxy that sent the inform radiation progress
     * @param theFilename, the name of the file that is been radiated
     * @param reason, a short way on why this file radiation failed.
     */
    @Override
    public void informFileFailedRadiated(String proxyRtlPort, String theFilename, String reason)
    {
        /* Notify a copy of the listener list */
        Vector radiationListener = (Vector)radiationListener_.clone();

        // Iterates over the clone for the same reason as the other notifications.
        for(int index =0; index <radiationListener.size(); index++)
        {
            ((IRadiationStatusListener)radiationListener.elementAt(index)).fileRadiationFailed(
                    proxyRtlPort, theFilename, reason
            );
        }
    }

    /**
     * Return the user used to copy files to the dsn sim host.
     */
    private String getRemoteAuthenticationUser()
    {
        // Stays empty when no remote user id is configured and the "user.name" property is absent.
        String result = new String();
        // If a remote user id is configured for the corresponding DSN-SIM server
        // then utilize it, otherwise fall back to the "user.name" property
        if (!simServerInfo_.getScpRemoteUserId().equals("")) {
           result = simServerInfo_.getScpRemoteUserId();         	
        }
        else {
           String userName = System.getProperty("user.name");
           if (userName != null)
           {
              result = userName;
           }         	
        }
        return result;
    }

    /**
     * Inform all the connection status observers that the corresponding connection to
     * the dsn server has been broken, process cannot continue
     */
    private void informConnectionLost()
    {
        // A copy is iterated so listeners may unregister from within connectionLost.
        Vector connectionListener = (Vector) connectionStatusListener_.clone();

        for(int index =0; index<connectionListener.size(); index++)
        {
            ((IConnectionStatusListener)connectionListener.elementAt(index)).connectionLost(
                   simServerInfo_.getLogicalName()
            );
        }
    }

    /**
     * JIpcClient has detected an unexpected disruption in communication with the corresponding process
     * dsn-sim host.
     *
     * @param source, unknown
     * @param theReason, a simple evocative text describing the error
     */
    @Override
    public void UnexpectedCommunicationDisruptionEncountered(Object source, String theReason)
    {
        try
        {
            // Listeners learn of the loss before the forced close; the close clears proxy state
            // without sending any radiation failure to radiation listeners.
            informConnectionLost();
            // With force true the "radiating" refusal cannot happen; the catch exists to satisfy
            // the checked exception.
            close(true); // Force it
        }
        catch(cmd.acmd_dsn_sim.DsnSimUplinkException exc)
        {
            /* Ignored, the connection is already lost */
        }
    }
}
