/*
 * Sends a string to an HTTP endpoint as a serialized Java object on a worker thread, and hands
 * each string in the reply to registered listeners on a separate daemon thread. Send builds a
 * connection from webServerString_, starts a SendRequestThread and waits up to timeout_ for it.
 * That thread writes the request, reads a Vector reply and queues it on NotifyThread, which
 * delivers each element to the communication listeners. Problems while reading the reply go to the
 * failure listeners. The constructor starts the notify thread, Close stops it and Open restarts
 * it; credentials set by SetUserIdPassword apply to every later Send.
 */
package cmd.acmd_util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;
import java.util.concurrent.Semaphore;

import org.apache.commons.codec.binary.Base64;

public class HttpClientCommunicationFacility implements ProcessCommunicationFacilityInterface {
  public final static String REMOTE_HOSTNAME_PARAMETER = "remoteHostname";
  public final static String REMOTE_PORT_PARAMETER = "remotePort";
  public final static String REMOTE_SERVLET_PARAMETER = "remoteServlet";
  public final static String REMOTE_SERVLETNAME_PARAMETER = "remoteServletName";
  public final static String BROWSERRAS_EXTENSION_PARAMETER = "browserrasExtension";
  private String httpHostname_;
  private String hostname_;
  private int port_;
  private String servletPath_;
  /**
   * Full request URL: host, an optional :port, the servlet path, plus anything appended by
   * SetParameterAndValue.
   */
  private String webServerString_;
  private Vector communicationListeners_ = new Vector();
  private Vector communicationFailureListeners_ = new Vector();
  /**
   * Base64 of user:password for the Basic Authorization header; while null, no header is sent.
   */
  private String encodedPassword_ = null;
  private CuLogfile logFile_;
  private NotifyThread notifyThread_ = null;
  /**
   * HTTP code of the latest reply, written by the request thread in processResponse and reset to
   * 200 at the start of each Send.
   */
  private int statusCode_;
  private long timeout_ = 0; // milliseconds: 0 waits forever

  /**
   * Takes host, port and servlet path from the system properties remoteHostname, remotePort and
   * remoteServlet, with no timeout and no log; Integer.parseInt throws NumberFormatException when
   * remotePort is unset or not a number.
   */
  public HttpClientCommunicationFacility(String remoteHostname, int remotePort) {
    this(System.getProperty(REMOTE_HOSTNAME_PARAMETER),
         Integer.parseInt(System.getProperty(REMOTE_PORT_PARAMETER)),
         System.getProperty(REMOTE_SERVLET_PARAMETER),
         0, null);
  }

  public HttpClientCommunicationFacility(String remoteHostname, int remotePort, String servletPath) {
    this(remoteHostname, remotePort, servletPath, 0, null);
  }

  public HttpClientCommunicationFacility(String remoteHostname, int remotePort, String servletPath, long timeoutInMilliSec, CuLogfile logFile) {
    httpHostname_ = remoteHostname;
    port_ = remotePort;
    timeout_ = timeoutInMilliSec;
    logFile_ = logFile;
    servletPath_ = servletPath;

    if (port_ >=0) {
      webServerString_ = httpHostname_ + ":" + port_ + servletPath_;
    } else {
      webServerString_ = httpHostname_ + servletPath_;
    }

    String[] splitHostname = httpHostname_.split("://");

    if (splitHostname.length > 1) hostname_ = new String(splitHostname[1]);
    else hostname_ = new String(splitHostname[0]);

    // Daemon, so it does not keep the JVM alive; it blocks on its semaphore until a reply is
    // queued.
    notifyThread_ = new NotifyThread();
    notifyThread_.setDaemon(true);
    notifyThread_.start();
    statusCode_ = HttpURLConnection.HTTP_OK;
  }

  /**
   * Appends raw text, e.g. ?a=1, to the URL; it stays until SetServletPath rebuilds the URL.
   */
  public void SetParameterAndValue(String param) {
    webServerString_ += param;
  }

  /**
   * Rebuilds the URL with the constructor's rule, which drops anything added by
   * SetParameterAndValue.
   */
  public void SetServletPath(String servletPath) {
    servletPath_ = servletPath;

    if (port_ >=0) {
      webServerString_ = httpHostname_ + ":" + port_ + servletPath_;
    } else {
      webServerString_ = httpHostname_ + servletPath_;
    }
  }

  /**
   * Credentials are used twice: as a Basic header sent on each Send, and through the JVM-wide
   * default Authenticator, which answers challenges for every URL connection in the process.
   * getBytes uses the platform default charset.
   */
  public void SetUserIdPassword(String userId, String password) {
    encodedPassword_ = Base64.encodeBase64String((userId + ":" + password).getBytes());
    Authenticator.setDefault(new MyAuthenticator(userId, password));
  }

  /**
   * finish clears the queue and ends the loop, and the interrupt wakes the thread if it is blocked
   * in acquire; replies queued but not yet delivered are dropped.
   */
  public boolean Close() {
    notifyThread_.finish();
    notifyThread_.interrupt();
    return(false);
  }

  public int GetStatus() {
    return(0);
  }

  public boolean IsOpen() {
    return(true);
  }

  /**
   * Starts a fresh notify thread only after Close has told the old one to finish; while it is
   * still running, this does nothing.
   */
  public boolean Open() {
    if (!notifyThread_.keepRunning_) {
      notifyThread_ = new NotifyThread();
      notifyThread_.setDaemon(true);
      notifyThread_.start();
    }
    return(true);
  }

  public boolean RegisterCommunicationFailureListener(ProcessCommunicationFacilityFailureListenerInterface p) {
    boolean b = false;

    if (p != null) {
      synchronized (communicationFailureListeners_) {
        communicationFailureListeners_.add(p);
        b = true;
      }
    }
    return(b);
  }

  public boolean RegisterCommunicationListener(ProcessCommunicationFacilityListenerInterface p) {
    boolean b = false;

    if (p != null) {
      synchronized (communicationListeners_) {
        communicationListeners_.add(p);
        b = true;
      }
    }
    return(b);
  }

  /**
   * Returns true only when the request was written, the reply had a success status, and its Vector
   * was queued before any timeout. With timeout_ 0, join waits until the request thread ends.
   */
  public boolean Send(String outLine) {
    boolean result = false;
    SendRequestThread requestThread = null;
    try {
      // Reset so that a failed attempt does not keep the previous reply's code.
      statusCode_ = HttpURLConnection.HTTP_OK;
      URLConnection urlConnection = null;
      HttpURLConnection httpURLConnection = null;
      URL gu = new URL(webServerString_);
      urlConnection = gu.openConnection();
      // Only HTTP connections can be used; any other URL scheme makes Send return false without
      // sending.
      if (!(urlConnection instanceof HttpURLConnection)) {
        return result;
      } else {
        httpURLConnection = (HttpURLConnection) urlConnection;
      }
      if (encodedPassword_ != null) {
        httpURLConnection.setRequestProperty("Authorization", "Basic " + encodedPassword_);
      }
      httpURLConnection.setDoInput(true);
      httpURLConnection.setDoOutput(true);
      httpURLConnection.setUseCaches(false);
      httpURLConnection.setRequestProperty("Content-Type", "application/octet-stream");

      // The exchange runs on its own thread so that the caller can give up after timeout_
      // milliseconds.
      requestThread = new SendRequestThread(httpURLConnection, outLine);
      requestThread.start();
      try {
        requestThread.join(timeout_);
      } catch (InterruptedException ie) {
        if (requestThread.isAlive()) {
          // stop it
          requestThread.stopThread();
          requestThread.interrupt();
          requestThread = null;
          return result;
        }
        return requestThread.getStatus();
      } catch (Throwable t) {
        if (requestThread.isAlive()) {
          // stop it
          requestThread.stopThread();
          requestThread.interrupt();
          requestThread = null;
        }
        throw t;
      }
      // Still alive after join means the timeout elapsed: the stop flag keeps a late reply from
      // being queued, and disconnect closes the connection.
      if (requestThread.isAlive()) {
        // stop it
        requestThread.stopThread();
        requestThread.interrupt();
        httpURLConnection.disconnect();
        requestThread = null;
      } else {
        result = requestThread.getStatus();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return result;
  }

  /**
   * Writes the message as one serialized String and closes the stream in finally either way. On
   * IOException it prints the error and returns false, so run never reads a reply.
   */
  private boolean sendRequestToUser(HttpURLConnection httpURLConnection, String sendMsg) {
    boolean result = false;
    ObjectOutputStream oos = null;
    try {
      oos = new ObjectOutputStream(httpURLConnection.getOutputStream());
      oos.writeObject(sendMsg);
      oos.flush();
      result = true;
    } catch (IOException ioe) {
      System.out.println("IOException in HttpClientCommunicationFacility.sendRequestToUser: " + ioe.toString());
    } finally {
      try {
        if (oos != null) {
          oos.close();
        }
      } catch (Exception e) {}
    }
    return result;
  }

  public boolean UnregisterCommunicationFailureListener(ProcessCommunicationFacilityFailureListenerInterface p) {
    boolean b = false;

    if (p != null) {
      synchronized (communicationFailureListeners_) {
        communicationFailureListeners_.remove(p);
        b = true;
      }
    }
    return(b);
  }

  public boolean UnregisterCommunicationListener(ProcessCommunicationFacilityListenerInterface p) {
    boolean b = false;

    if (p != null) {
      synchronized (communicationListeners_) {
        communicationListeners_.remove(p);
        b = true;
      }
    }
    return(b);
  }

  /**
   * Iterates over a clone so listeners can register or unregister during delivery; each Receive
   * holds that listener's own lock, so a listener gets one message at a time from this facility.
   */
  private void notifyCommunicationListeners(String s) {
    ProcessCommunicationFacilityListenerInterface l = null;

    Vector list = (Vector) communicationListeners_.clone();
    for (int i = 0; i < list.size(); i++) {
      l = (ProcessCommunicationFacilityListenerInterface) list.elementAt(i);

      if (l != null) {
        synchronized (l) {
          l.Receive(s);
        }
      }
    }
  }

  /**
   * Same snapshot and per-listener locking as notifyCommunicationListeners; passes this facility
   * so a listener can tell which source failed.
   */
  private void notifyCommunicationFailureListeners(String s) {
    ProcessCommunicationFacilityFailureListenerInterface l = null;

    Vector list = (Vector) communicationFailureListeners_.clone();
    for (int i = 0; i < list.size(); i++) {
      l = (ProcessCommunicationFacilityFailureListenerInterface) list.elementAt(i);

      if (l != null) {
        synchronized (l) {
          l.UnexpectedCommunicationDisruptionEncountered(this, s);
        }
      }
    }
  }

  private void debugLog(int level, String msg) {
    if (logFile_ != null) {
      logFile_.writelog(level, msg);
    }
  }

  /**
   * Reply deserialization accepts only Vector, String and Object[], the array a Vector keeps its
   * elements in. Any other class in the stream raises InvalidClassException before it is loaded,
   * and processResponse reports that to the failure listeners.
   */
  private static ObjectInputStream createReplyInputStream(InputStream in) throws IOException {
    return new ObjectInputStream(in) {
      protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        String name = desc.getName();
        if (!"java.util.Vector".equals(name) && !"java.lang.String".equals(name)
            && !"[Ljava.lang.Object;".equals(name)) {
          throw new InvalidClassException(name, "unexpected class in reply");
        }
        return super.resolveClass(desc);
      }
    };
  }

  /**
   * Runs one request and reply exchange; Send reads status_ after join and sets the stop flag when
   * it gives up, so the thread discards what it reads afterwards.
   */
  private class SendRequestThread
      extends Thread {
    private boolean status_ = false;
    private volatile boolean isStopped_ = false;
    private String data_ = null;
    private HttpURLConnection connection_;

    public SendRequestThread(HttpURLConnection connection, String data) {
      connection_ = connection;
      data_ = data;
    }

    public void stopThread() {
      isStopped_ = true;
    }

    public boolean isStopped() {
      return(isStopped_);
    }

    public boolean getStatus() {
      return(status_);
    }

    /**
     * For 200, 201, 202 and 206 it reads one Vector and queues it unless the request was
     * abandoned. 401 and 407 are reported to the failure listeners; other codes not listed return
     * false with no report. Any exception, including a rejected class or a reply that is not a
     * Vector, is reported with its message.
     */
    private boolean processResponse(HttpURLConnection httpURLConnection) {
      boolean result = false;
      ObjectInputStream ois = null;
      Vector replyMessage = null;
      try {
        statusCode_ = httpURLConnection.getResponseCode();
        switch (statusCode_) {
        case HttpURLConnection.HTTP_OK:
        case HttpURLConnection.HTTP_ACCEPTED:
        case HttpURLConnection.HTTP_CREATED:
        case HttpURLConnection.HTTP_PARTIAL:
          ois = createReplyInputStream(httpURLConnection.getInputStream());
          replyMessage = (Vector) ois.readObject();
          // A reply that arrives after Send timed out is read but not delivered, and the result
          // stays false.
          if (!isStopped_) {
            notifyThread_.addMessages(replyMessage);
            result = true;
          }
          break;
        case HttpURLConnection.HTTP_NO_CONTENT:
          notifyCommunicationFailureListeners("Unauthorized access");
          break;
        case HttpURLConnection.HTTP_UNAUTHORIZED:
          notifyCommunicationFailureListeners("Unauthorized access");
          break;
        case HttpURLConnection.HTTP_PROXY_AUTH:
          notifyCommunicationFailureListeners("Authentication required");
          break;
        default:
          break;
        }
      } catch (Exception e) {
        notifyCommunicationFailureListeners(e.getMessage());
        e.printStackTrace();
      } finally {
        try {
          if (ois != null) {
            ois.close();
          }
        } catch (Exception e) {}
      }
      return result;
    }

    public void run() {
      try {
        // The reply is read only if the request was written and Send has not abandoned it yet.
        if (sendRequestToUser(connection_, data_) && !isStopped_) {
          status_ = processResponse(connection_);
        }
      } catch (Exception e) {
        // Exceptions caused by Send stopping or interrupting this thread are not printed.
        if (!this.isInterrupted() && !isStopped_) { // log exception
          e.printStackTrace();
        } // otherwise just stop
      }
    }
  }

  /**
   * Queue of reply Vectors between request threads and listeners: each addMessages releases one
   * permit and each acquire in run takes one batch, so batches are delivered in arrival order, one
   * string at a time.
   */
  private class NotifyThread
      extends Thread {
    private Vector unprocessedMessages_ = new Vector();
    private Semaphore msgQueueSemaphore_ = new Semaphore(0);
    private volatile boolean keepRunning_ = true;

    public NotifyThread() {
    }

    public void finish() {
      keepRunning_ = false;
      // Permits and queued batches are discarded together, so no pending batch is delivered after
      // finish.
      msgQueueSemaphore_.drainPermits();
      unprocessedMessages_.clear();
    }

    public void addMessages(Vector msgs) {
      // A null batch releases no permit, which keeps the permit count equal to the number of
      // queued batches.
      if (msgs != null) {
        unprocessedMessages_.add(msgs);
        msgQueueSemaphore_.release();
      }
    }

    public void run() {
      Vector msgs = null;
      debugLog(3, "httpClient:NotifyThread running");

      // An interrupt from Close ends acquire, and the loop then sees keepRunning_ false and exits.
      // An exception thrown by a listener skips the rest of that batch, is logged, and the loop
      // goes on.
      while (keepRunning_) {
        try {
          msgQueueSemaphore_.acquire();
          msgs = (Vector) unprocessedMessages_.firstElement();
          unprocessedMessages_.removeElementAt(0);
          if (msgs != null) {
            for (int i = 0; i < msgs.size(); i++) {
              notifyCommunicationListeners((String) msgs.elementAt(i));
            }
          }
        } catch (InterruptedException ie) {
          if (!keepRunning_) {
            debugLog(2, "httpClient:NotifyThread.run(): interrupted and instructed to stop running.");
          }
        } catch (Exception e) {
          debugLog(2, e.getMessage());
        }
      }
      debugLog(3, "httpClient:NotifyThread.run() stop running");
    }
  }

  /**
   * Returns the same credentials for every authentication request, whatever host or scheme asks.
   */
  private class MyAuthenticator extends Authenticator {
    PasswordAuthentication passwordAuth_ = null;

    public MyAuthenticator(String userName, String password) {
      passwordAuth_ = new PasswordAuthentication(userName, password.toCharArray());
    }

    protected PasswordAuthentication getPasswordAuthentication() {
      return passwordAuth_;
    }
  }

}
