package cmd.acmd_util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Vector;
import java.util.concurrent.Semaphore;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.SerializableEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The purpose of the ApacheHttpClientCommunicationFacility is to provide an
 * implementation of the ProcessCommunicationFacilityInterface that will
 * facilitate the transfer of data from a java application to a WebServer via
 * the HTTP protocol without the requirement on the java application that it
 * contain knowledge concerning how the web server is to interpret the
 * transferred data. The ApacheHttpClientCommunicationFacility utilizes an
 * Apache open source component (as evidenced in its name) for implementation of
 * its communications.
 */
public class ApacheHttpClientCommunicationFacility
        implements ProcessCommunicationFacilityInterface
{
    /**
     * The remoteHostname system property name, used to retrieve from the system
     * the name of the remote host to contact over HTTP.
     */
    public static final String REMOTE_HOSTNAME_PARAMETER = "remoteHostname";

    /**
     * The remotePort system property name, used to retrieve from the system the
     * remote port to use for HTTP contact.
     */
    public static final String REMOTE_PORT_PARAMETER = "remotePort";

    /**
     * The remoteServlet system property name, used to retrieve from the system
     * the remote servlet name to use in the HTTP URL string.
     */
    public static final String REMOTE_SERVLET_PARAMETER = "remoteServlet";

    /**
     * The remoteServletName system property name, used to retrieve from the
     * system the remote servlet's name. This name is expected to not contain
     * any path information.
     */
    public static final String REMOTE_SERVLETNAME_PARAMETER = "remoteServletName";

    /**
     * Name of the remote http server.
     */
    private String httpHostname_;

    /**
     * Hostname portion of the name of the remote http server.
     */
    private String hostname_;

    /**
     * Port used for HTTP communications.
     */
    private int port_;

    /**
     * Path for the servlet on the remote web server.
     */
    private String servletPath_;

    /**
     * The complete web server string created from the servletPath_,
     * httpHostname_, and port_ members.
     */
    private String webServerString_;

    /**
     * The base web server string. This member is used when supplemental
     * parameter and value pairs are provided to the SetParameterAndValue()
     * method; it provides the base to which the parameter / value pair can be
     * appended.
     */
    private String basedWebServerString_;

    /**
     * Apache UsernamePasswordCredentials object.
     */
    private UsernamePasswordCredentials credential_ = null;

    /**
     * Apache AuthScope object.
     */
    private AuthScope authenticationScope_;

    /**
     * Collection of objects that implement the
     * ProcessCommunicationFacilityListenerInterface contract.
     */
    private Vector communicationListeners_ = new Vector();

    /**
     * Collection of objects that implement the
     * ProcessCommunicationFacilityFailureListenerInterface contract.
     */
    private Vector communicationFailureListeners_ = new Vector();

    /**
     * Remembers the status code of the most recent communication.
     */
    private int statusCode_;

    /**
     * Communication timeout.
     */
    private long timeout_ = 0;

    /**
     * Log file for logging messages.
     */
    private CuLogfile logFile_ = null;

    /**
     * A notification thread that will be used to notify observers of
     * communications that have been received. Received communications are added
     * to the object by the SendRequestThread object executed by the Send
     * method.
     */
    private NotifyThread notifyThread_ = null;

    /**
     * Create an instance that sends data to the server, port and servlet named
     * by the remoteHostname, remotePort and remoteServlet system properties.
     * 
     * @param httpHostname
     *            unused; the remoteHostname system property is used instead.
     * @param port
     *            unused; the remotePort system property is used instead.
     * @param logFile
     *            the logfile to use for debugging; may be null.
     */
    public ApacheHttpClientCommunicationFacility(String httpHostname, int port, CuLogfile logFile)
    {
        // The httpHostname and port arguments are ignored. Integer.parseInt throws
        // NumberFormatException if remotePort is unset or not an integer. A timeout of 0 means no
        // timeout.
        this(System.getProperty(REMOTE_HOSTNAME_PARAMETER), Integer
                .parseInt(System.getProperty(REMOTE_PORT_PARAMETER)), System
                .getProperty(REMOTE_SERVLET_PARAMETER), 0, logFile);
    }

    /**
     * Create an instance that sends data to the server, port and servlet named
     * by the remoteHostname, remotePort and remoteServlet system properties.
     * 
     * @param httpHostname
     *            unused; the remoteHostname system property is used instead.
     * @param port
     *            unused; the remotePort system property is used instead.
     * @param timeout
     *            the communications timeout.
     * @param logFile
     *            the logfile to use for debugging; may be null.
     */
    public ApacheHttpClientCommunicationFacility(String httpHostname, int port, long timeout, CuLogfile logFile)
    {
        this(System.getProperty(REMOTE_HOSTNAME_PARAMETER), Integer
                .parseInt(System.getProperty(REMOTE_PORT_PARAMETER)), System
                .getProperty(REMOTE_SERVLET_PARAMETER), timeout, logFile);
    }

    /**
     * Constructor creates the object around provided hostname, port, and
     * servlet path information. Also allows setting of the userId password
     * authentication.
     * 
     * @param httpHostname
     *            Server hostname against which HTTP communications will take
     *            place.
     * @param port
     *            Port on the server to which communication should be directed.
     * @param servletPath
     *            Path for the servlet to which data will be sent.
     * @param userId
     *            User ID to use for server credentials.
     * @param password
     *            User password to use for server credentials.
     * @param logFile
     *            Logging object to which communication errors may be logged.
     */
    public ApacheHttpClientCommunicationFacility(String httpHostname,
                                                 int port,
                                                 String servletPath,
                                                 String userId,
                                                 String password,
                                                 CuLogfile logFile)
    {
        this(httpHostname, port, servletPath, userId, password, 0, logFile);
    }

    /**
     * Constructor creates the object around provided hostname, port, and
     * servlet path information. Also allows setting of the userId password
     * authentication.
     * 
     * @param httpHostname
     *            Server hostname against which HTTP communications will take
     *            place.
     * @param port
     *            Port on the server to which communication should be directed.
     * @param servletPath
     *            Path for the servlet to which data will be sent.
     * @param userId
     *            User ID to use for server credentials.
     * @param password
     *            User password to use for server credentials.
     * @param timeout
     *            Communication timeout in milliseconds; if zero no timeout.
     * @param logFile
     *            Logging object to which communication errors may be logged.
     */
    public ApacheHttpClientCommunicationFacility(String httpHostname,
                                                 int port,
                                                 String servletPath,
                                                 String userId,
                                                 String password,
                                                 long timeout,
                                                 CuLogfile logFile)
    {
        // Credentials are set after delegation because the AuthScope needs hostname_ and port_,
        // which the delegated constructor assigns.
        this(httpHostname, port, servletPath, timeout, logFile);
        SetUserIdPassword(userId, password);
    }

    /**
     * Constructor creates the object around provided hostname, port, and
     * servlet path information.
     * 
     * @param httpHostname
     *            Server hostname against which HTTP communications will take
     *            place.
     * @param port
     *            Port on the server to which communication should be directed.
     * @param servletPath
     *            Path for the servlet to which data will be sent.
     * @param logFile
     *            Logging object to which communication errors may be logged.
     */
    public ApacheHttpClientCommunicationFacility(String httpHostname,
                                                 int port,
                                                 String servletPath,
                                                 CuLogfile logFile)
    {
        this(httpHostname, port, servletPath, 0, logFile);
    }

    /**
     * Constructor creates the object around provided hostname, port, and
     * servlet path information.
     * 
     * @param httpHostname
     *            Server hostname against which HTTP communications will take
     *            place.
     * @param port
     *            Port on the server to which communication should be directed.
     * @param servletPath
     *            Path for the servlet to which data will be sent.
     * @param timeout
     *            Communication timeout in milliseconds; if zero no timeout.
     * @param logFile
     *            Logging object to which communication errors may be logged.
     */
    public ApacheHttpClientCommunicationFacility(String httpHostname,
                                                 int port,
                                                 String servletPath,
                                                 long timeout,
                                                 CuLogfile logFile)
    {
        // Remember the http hostname, port, and servlet path.
        httpHostname_ = httpHostname;
        port_ = port;
        timeout_ = timeout;
        logFile_ = logFile;
        // This must follow the assignments above, because it builds the web server string from
        // httpHostname_ and port_.
        SetServletPath(servletPath);

        // Reported by GetStatusCode until the first response is processed.
        statusCode_ = 200;

        // Strip any scheme prefix such as "http://" to get the bare hostname.
        String hostParts[] = httpHostname_.split("://");
        if (hostParts.length > 1)
        {
            hostname_ = new String(hostParts[1]);
        }
        else
        {
            hostname_ = new String(hostParts[0]);
        }

        // Create the thread for making notifications.
        notifyThread_ = new NotifyThread();
        notifyThread_.setDaemon(true);
        // The notification thread starts at construction and waits on its semaphore until the
        // first response delivers messages.
        notifyThread_.start();
    }

    /**
     * Status code from the last communication.
     * 
     * @return an HTTP status code.
     */
    public int GetStatusCode()
    {
        return statusCode_;
    }

    /**
     * Creates the UsernamePasswordCredentials object to be used in the Send
     * method. Uses the hostname_ and port_ members to create the
     * AuthenticationScope.
     * 
     * @param userId
     *            User Id to use in the credential object.
     * @param password
     *            Password to use in the credential object.
     */
    public void SetUserIdPassword(String userId, String password)
    {
        // Remember the credential provided.
        credential_ = new UsernamePasswordCredentials(userId, password);
        // The credentials apply to any realm on this host and port. The host is the one with its
        // scheme stripped.
        authenticationScope_ = new AuthScope(hostname_, port_, AuthScope.ANY_REALM);
    }

    /**
     * Takes the provided parameter and value string and uses it to set the
     * servlet path. This is useful when a simple servlet, which forwards based
     * on a parameter value, is being used. The notion is that you would invoke
     * this before each Send call. The parameter passed must contain both the
     * parameter and the value (with separating equals sign), an example
     * follows: "cmdType=AG_GETSTATUS".
     * 
     * @param parameterAndValue
     *            Parameter and value string to append to the servlet path to
     *            establish the correct destination servlet.
     */
    public void SetParameterAndValue(String parameterAndValue)
    {
        // Each call appends to the base string, so it replaces the previous parameter instead of
        // adding to it. Nothing is inserted between the two parts. With port 8080 and servletPath
        // "/Dispatch?", the result is httpHostname_ + ":8080/Dispatch?cmdType=AG_GETSTATUS".
        webServerString_ = basedWebServerString_ + parameterAndValue;
    }

    /**
     * Sets the servlet path. Sets both the webServerString_ and the basedWebServerString_
     * members.
     * 
     * @param servletPath
     *            The servlet path to use to construct the web server string.
     */
    public void SetServletPath(String servletPath)
    {
        servletPath_ = servletPath;
        // This also discards any parameter added by SetParameterAndValue.
        webServerString_ = httpHostname_ + ":" + port_ + servletPath_;
        basedWebServerString_ = httpHostname_ + ":" + port_ + servletPath_;
    }

    /**
     * Closing stops the notification thread; Open starts it again.
     * 
     * @return always false.
     */
     public boolean Close()
    {
        notifyThread_.finish();
        notifyThread_.interrupt();
        return false;
    }

    /**
     * Status of the communication link.
     * 
     * @return currently the facility always returns 0.
     */
     public int GetStatus()
    {
        return 0;
    }

    /**
     * Indicates whether the communications are open.
     * 
     * @return always true.
     */
     public boolean IsOpen()
    {
        return true;
    }

    /**
     * Opening restarts the notification thread if Close stopped it.
     * 
     * @return always true.
     */
     public boolean Open()
    {
        if (!notifyThread_.keepRunning_)
        {
            notifyThread_ = new NotifyThread();
            notifyThread_.setDaemon(true);
            notifyThread_.start();
        }
        return true;
    }

    /**
     * Registration of a new communication failure listener.
     * 
     * @param pcffli
     *            ProcessCommunicationFacilityFailureListenerInterface
     *            implementation to register.
     */
    public boolean RegisterCommunicationFailureListener(ProcessCommunicationFacilityFailureListenerInterface pcffli)
    {
        boolean retval = false;

        if (pcffli != null)
        {
            synchronized (communicationFailureListeners_)
            {
                // There is no duplicate check. A listener registered twice is notified twice and
                // needs two unregistrations. A null listener returns false.
                communicationFailureListeners_.add(pcffli);
                retval = true;
            }
        }
        return retval;
    }

    /**
     * Registration of a new listener.
     * 
     * @param pcfli
     *            Listener to register.
     */
    public boolean RegisterCommunicationListener(ProcessCommunicationFacilityListenerInterface pcfli)
    {
        boolean retval = false;
        if (pcfli != null)
        {
            synchronized (communicationListeners_)
            {
                communicationListeners_.add(pcfli);
                retval = true;
            }
        }
        return retval;
    }

    /**
     * Communications send of string data. This send method should use the
     * servlet path provided in the constructor unless the SetParameterAndValue
     * method has been invoked to substitute a new servlet path.
     * 
     * This method blocks during sending of the message, so if a timeout time is
     * specified, the method may not return until that timeout time has been
     * reached if there are communications problems. No exception or other
     * indication is provided on a timeout, the return code of the server can be
     * checked as an indicator of whether the server responded and received the
     * request or not.
     * 
     * @param data
     *            String data to send to the server.
     * @return true if communications succeeded, false otherwise. A true return
     *         does not guarantee that the server processed the request. A valid
     *         HTTP response code is required to make that guarantee.
     */
     public boolean Send(String data)
    {
        boolean retval = false;
        HttpClient httpClient = null;

        // Reset on each send. It is only overwritten when a response reaches processResponse.
        statusCode_ = 0;

        try
        {
            httpClient = new DefaultHttpClient();

            // The wrapper may return a different client, which is why the credential step checks
            // the client's type.
            httpClient = WebClientDevWrapper.wrapClient(httpClient, hostname_);

            // Load the credentials into the HttpClient when it supports a
            // credentials provider.
            if(credential_ != null)
            {
                // Credentials can only be loaded when the client is still a DefaultHttpClient.
                // Otherwise the request is sent without them.
                if (httpClient instanceof DefaultHttpClient)
                {
                    ((DefaultHttpClient) httpClient).getCredentialsProvider().setCredentials(authenticationScope_,
                        credential_);
                }
            }

            SendRequestThread sendThread;
            // The request runs on its own thread so that the join below can limit how long Send
            // blocks.
            sendThread = new SendRequestThread(httpClient, data);
            sendThread.start();
            try
            {
                // A value of zero is treated as no timeout.
                sendThread.join(timeout_);
            }
            catch (InterruptedException e)
            {
                // Timeout threshold reached or thread interrupted.
                if (sendThread.isAlive() == true)
                {
                    // stopThread() comes before interrupt() so that the thread's exception handler
                    // sees it was abandoned and prints no stack trace.
                    sendThread.stopThread();
                    sendThread.interrupt();
                    // Cleared so that the finally block does not handle this thread again.
                    sendThread = null;
                }
                else
                {
                    // sendThread thread finished without being interrupted.
                    retval = sendThread.getStatus();
                }
            }
            finally
            {
                // A join that times out returns normally without an exception. This block is
                // therefore where most timeouts are detected: a thread still alive is abandoned
                // and the result stays false.
                if (sendThread != null)
                {
                    if (sendThread.isAlive() == true)
                    {
                        sendThread.stopThread();
                        sendThread.interrupt();
                        sendThread = null;
                    }
                    else
                    {
                        // sendThread thread finished without being interrupted.
                        retval = sendThread.getStatus();
                    }
                }
            }
        }
        catch (Exception e)
        {
            // This block will be entered if any of the httpClient
            // interactions have an exceptional event.
        }
        finally
        {
            // A new client is created for every Send, and its connection manager is shut down here
            // whether or not the request finished.
            if (httpClient != null)
            {
                // When HttpClient instance is no longer needed,
                // shut down the connection manager to ensure
                // immediate deallocation of all system resources
                httpClient.getConnectionManager().shutdown();
            }

        }
        // The result is false on timeout, on any exception, and on any status that is not a
        // success.
        return retval;
    }

    /**
     * Handles the processing of an HTTP response.
     * 
     * @param response
     *            The HTTP response object.
     */
    private boolean processResponse(HttpResponse response)
    {
        boolean retval = false;
        InputStream in = null;
        ObjectInputStream ois = null;

        try
        {
            // This is written from the send thread and read by GetStatusCode on other threads.
            statusCode_ = response.getStatusLine().getStatusCode();
            switch (statusCode_)
            {
                // For 401 and 407 the failure listeners are notified and the body is never read.
                case 401:
                    retval = false;
                    notifyCommunicationFailureListeners("Unauthorized access");
                    break;
                case 407:
                    retval = false;
                    notifyCommunicationFailureListeners("Authentication required");
                    break;
                default:
                    // Get the entity object from the response.
                    HttpEntity entity = response.getEntity();

                    // A response without an entity returns false and notifies no one.
                    if (entity != null)
                    {
                        // Get the data from the entity object.
                        in = entity.getContent();
                        ois = createResponseInputStream(in);
                        // The body must be a serialized Vector. Its messages are queued before the
                        // status is checked, so a non-success code still delivers them.
                        Vector newMessages = (Vector) (ois.readObject());
                        notifyThread_.addMessages(newMessages);

                        // Some communications succeeded. We don't know whether
                        // the servlet handled the request or not. They could
                        // have encountered an error and failed to process it
                        // but still return a valid code with an error message.
                        // This implementation is at the "communication" level.
                        switch (statusCode_)
                        {
                            // Only these codes count as success. Any other code returns false,
                            // even with a readable body.
                            case 202:
                            case 201:
                            case 204:
                            case 200:
                            case 206:
                            case 100:
                                retval = true;
                                break;
                            default:
                                retval = false;
                                break;
                        }
                    }
            }
        }
        catch (Exception e)
        {
            // A bad stream, a rejected class or a failed cast all end here with false. Nothing is
            // queued if the failure happens before addMessages.
            e.printStackTrace();
            retval = false;
        }
        finally
        {
            try
            {
                if (ois != null)
                {
                    // Closing the object stream also closes the entity content stream beneath it.
                    ois.close();
                }
            }
            catch (Exception e)
            {
            }
        }
        return retval;
    }

    /**
     * Creates the object stream used to read a response. Only the classes
     * that make up a Vector of String messages are resolved.
     * 
     * @param in
     *            the response content stream.
     * @return the object stream reading from the response content.
     * @throws IOException
     *             if the stream header cannot be read.
     */
    private ObjectInputStream createResponseInputStream(InputStream in) throws IOException
    {
        return new ObjectInputStream(in)
        {
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
            {
                String name = desc.getName();
                // Only a Vector, its backing Object[] array and String are resolved. Any other
                // class, subclasses included, fails with InvalidClassException before it is
                // loaded.
                if (!name.equals("java.util.Vector") && !name.equals("[Ljava.lang.Object;")
                                && !name.equals("java.lang.String"))
                {
                    throw new InvalidClassException(name, "Unexpected class in response");
                }
                return super.resolveClass(desc);
            }

            protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException
            {
                // Dynamic proxies are always rejected.
                throw new InvalidClassException("Unexpected proxy class in response");
            }
        };
    }

    /**
     * Unregistration of an existing communication failure listener.
     * 
     * @param pcffli
     *            ProcessCommunicationFacilityFailureListenerInterface
     *            implementation to unregister.
     */
    public boolean UnregisterCommunicationFailureListener(ProcessCommunicationFacilityFailureListenerInterface pcffli)
    {
        boolean retval = false;
        if (pcffli != null)
        {
            synchronized (communicationFailureListeners_)
            {
                // Returns true even if the listener was never registered.
                communicationFailureListeners_.remove(pcffli);
                retval = true;
            }
        }
        return retval;
    }

    /**
     * Unregistration of an existing listener.
     * 
     * @param pcfli
     *            Listener to unregister.
     */
    public boolean UnregisterCommunicationListener(ProcessCommunicationFacilityListenerInterface pcfli)
    {
        boolean retval = false;
        if (pcfli != null)
        {
            synchronized (communicationListeners_)
            {
                communicationListeners_.remove(pcfli);
                retval = true;
            }
        }
        return retval;
    }

    /**
     * Notification of communication listeners.
     * 
     * @param responseMessage
     *            Message that was sent from the web server's servlet to the
     *            client.
     */
    private void notifyCommunicationListeners(String responseMessage)
    {
        // Listeners are called on a snapshot, so registering or unregistering during a
        // notification only takes effect on the next one.
        Vector listenerVector = (Vector) communicationListeners_.clone();
        ProcessCommunicationFacilityListenerInterface pcfli = null;
        for (int index = 0; index < listenerVector.size(); ++index)
        {
            pcfli = (ProcessCommunicationFacilityListenerInterface) listenerVector
                    .elementAt(index);
            if (null != pcfli)
            {
                pcfli.Receive(responseMessage);
            }
        }
    }

    /**
     * Notification of listeners concerning a communication failure.
     * 
     * @param message
     *            Failure message to pass to the communication failure
     *            listeners.
     */
    private void notifyCommunicationFailureListeners(String message)
    {
        Vector listenerVector = (Vector) communicationFailureListeners_.clone();
        ProcessCommunicationFacilityFailureListenerInterface pcffi = null;
        for (int index = 0; index < listenerVector.size(); ++index)
        {
            pcffi = (ProcessCommunicationFacilityFailureListenerInterface) listenerVector
                    .elementAt(index);
            if (null != pcffi)
            {
                // The facility passes itself so that a listener can tell which facility failed.
                pcffi.UnexpectedCommunicationDisruptionEncountered(this, message);
            }
        }

    }

    /**
     * Outputs a message to the logfile if one set, does nothing otherwise.
     * 
     * @param level
     *            debug level to be used for the message.
     * @param message
     *            the message to write to the log file.
     */
    private void debugLog(int level, String message)
    {
        if (logFile_ != null)
        {
            logFile_.writelog(level, message);
        }
    }

    /**
     * SendRequestThread is where the actual Send method processing occurs; it
     * is used by the Send method.
     */
    private class SendRequestThread extends Thread
    {
        /**
         * Not volatile. Send reads it only after seeing the thread has ended, and the language
         * guarantees that writes made before the thread ended are visible then.
         */
        private boolean status_ = false;
        /**
         * Volatile because it is set from the thread that runs Send and read on this thread.
         */
        private volatile boolean isStopped_ = false;
        private String data_ = null;
        private HttpClient httpClient_;

        /**
         * Constructor takes the HttpClient object to use for sending the HTTP
         * request as well as the data to send.
         * 
         * @param httpClient
         *            the HttpClient object to use for the HTTP request.
         * @param data
         *            the data to be sent.
         */
        public SendRequestThread(HttpClient httpClient, String data)
        {
            httpClient_ = httpClient;
            data_ = data;
        }

        /**
         * Stops the SendRequestThread object.
         */
        public void stopThread()
        {
            isStopped_ = true;
        }

        /**
         * Returns the status of the Send operation.
         * 
         * @return true if the send succeeded, false otherwise.
         */
        public boolean getStatus()
        {
            return status_;
        }

        /**
         * Processes the actual send operation. Constructs the HTTP command and
         * sends the data contained in data_ to the web server.
         */
        public void run()
        {
            try
            {
                // The target is read when the thread runs, so it reflects the latest
                // SetServletPath or SetParameterAndValue call.
                HttpPost httpPost = new HttpPost(webServerString_);
                // The string is sent in Java serialized form, not as plain text. The false
                // argument means it is serialized while the request is written rather than
                // buffered in advance.
                httpPost.setEntity(new SerializableEntity(data_, false));

                // Execute the HttpPost object.
                HttpResponse response = httpClient_.execute(httpPost);

                // Process the reponse.
                status_ = processResponse(response);
            }
            catch (Exception e)
            {
                // Failures of a request that Send abandoned are not printed.
                if ((isInterrupted() == false) && (isStopped_ == false))
                {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The NotifyThread class handles notifying interested parties of messages
     * that have been received.
     */
    private class NotifyThread extends Thread
    {
        /**
         * The messages to be consumed.
         */
        private java.util.Vector unprocessedMessages_ = new java.util.Vector();

        /**
         * Semaphore to control access to the unprocessed message queue.
         */
        private Semaphore msgQueueSemaphore_ = new Semaphore(0);

        /**
         * A state variable that indicates whether the thread should continue
         * running or not. If false, the run method will exit.
         */
        private volatile boolean keepRunning_ = true;

        /**
         * Constructor.
         */
        public NotifyThread()
        {
        }

        /**
         * Notifies the thread to halt processing.
         */
        public void finish()
        {
            keepRunning_ = false;
            // keepRunning_ is only checked after acquire() returns. A thread waiting there leaves
            // only when it is interrupted or addMessages is called again.
            msgQueueSemaphore_.drainPermits();
            unprocessedMessages_.clear();
        }

        /**
         * Adds the not null provided messages to the queue for processing, and
         * releases a message queue permit for the thread.
         * 
         * @param messages
         *            the Vector of messages to process.
         */
        public void addMessages(Vector messages)
        {
            if (messages != null)
            {
                // One permit per queued Vector keeps the permit count equal to the queue length,
                // and batches are processed in arrival order.
                unprocessedMessages_.add(messages);
                msgQueueSemaphore_.release();
            }
        }

        /**
         * Overriding Thread's run method. Waits on the NotifyThreads
         * msgQueueSemaphore_ member for a release indicating the arrival of a
         * new message to process.
         */
        @Override
        public void run()
        {
            Vector messages = null;

            debugLog(3, "httpClient:NotifyThread running");
            while (keepRunning_ == true)
            {
                try
                {
                    msgQueueSemaphore_.acquire();

                    // firstElement and removeElementAt are two separate steps. This is safe only
                    // because this thread is the only one that removes entries.
                    messages = (Vector) (unprocessedMessages_.firstElement());
                    unprocessedMessages_.removeElementAt(0);
                    if (messages != null)
                    {
                        for (int index = 0; index < messages.size(); ++index)
                        {
                            // A nested Vector passes the class filter but fails this cast. The
                            // ClassCastException is caught below and the rest of that batch is
                            // dropped.
                            notifyCommunicationListeners((String) (messages.elementAt(index)));
                        }
                    }
                }
                catch (InterruptedException e)
                {
                    // An interrupt without finish() simply returns to waiting.
                    if (keepRunning_ == false)
                    {
                        debugLog(2, "httpClient:NotifyThread.run(): interrupted and instructed to stop running.");
                    }
                }
                catch (Exception e)
                {
                    // Any other failure is logged and the loop goes on.
                    debugLog(2, e.getMessage());
                }
            }
            debugLog(3, "httpClient:NotifyThread.run() stop running");
        }
    }

}
