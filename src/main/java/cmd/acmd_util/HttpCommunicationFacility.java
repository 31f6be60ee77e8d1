/*
 * Synchronous counterpart: Send posts a string as a serialized Java object to a fixed URL and
 * then, on the same thread, reads a Vector of strings in reply and passes each one to the
 * registered listeners. Problems while reading or decoding the reply go to the failure listeners.
 * The listener lists are the only state shared with callers, and Open, Close, IsOpen and GetStatus
 * return fixed values.
 */
package cmd.acmd_util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

public class HttpCommunicationFacility implements ProcessCommunicationFacilityInterface {
  public final static String REMOTE_HOSTNAME_PARAMETER = "remoteHostname";
  public final static String REMOTE_PORT_PARAMETER = "remotePort";
  public final static String REMOTE_SERVLET_PARAMETER = "remoteServlet";
  public final static String REMOTE_SERVLETNAME_PARAMETER = "remoteServletName";
  private String hostname_;
  private String servletPath_;
  private int port_;
  private String webServerString_;
  private Vector communicationListeners_ = new Vector();
  private Vector communicationFailureListeners_ = new Vector();

  /**
   * Reads host, port and servlet path from the system properties remoteHostname, remotePort and
   * remoteServlet; parseInt throws NumberFormatException when remotePort is unset or not a number.
   */
  public HttpCommunicationFacility(String remoteHostname, int remotePort) {
    this(System.getProperty(REMOTE_HOSTNAME_PARAMETER),
         Integer.parseInt(System.getProperty(REMOTE_PORT_PARAMETER)),
         System.getProperty(REMOTE_SERVLET_PARAMETER));
  }

  public HttpCommunicationFacility(String remoteHostname, int remotePort, String servletPath) {
    hostname_ = remoteHostname;
    port_ = remotePort;
    servletPath_ = servletPath;

    webServerString_ = hostname_ + ":" + port_ + servletPath_;
    System.out.println("web server string: " + webServerString_);
  }

  /**
   * Appends raw text to the URL for all later Sends; nothing here removes it.
   */
  public void SetParameterAndValue(String param) {
    webServerString_ += param;
  }

  public boolean Close() {
    return(false);
  }

  public int GetStatus() {
    return(0);
  }

  public boolean IsOpen() {
    return(true);
  }

  public boolean Open() {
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
   * Returns false only when an exception reaches this method, such as a malformed URL or a failed
   * openConnection; the helpers handle their own errors, so a failed write or an unreadable reply
   * still returns true.
   */
  public boolean Send(String outLine) {
    boolean result = false;
    URLConnection urlConnection = null;

    try {
      /* Make a servlet connection to server  */
      URL gu = new URL(webServerString_);
      urlConnection = gu.openConnection();
      urlConnection.setDoInput(true);
      urlConnection.setDoOutput(true);
      urlConnection.setUseCaches(false);
      urlConnection.setRequestProperty("Content-Type", "application/octet-stream");
      // The request is written and its stream closed before the reply is read; reading the input
      // completes the HTTP exchange, after which no more output can be written.
      sendRequestToUser(urlConnection, outLine);
      processResponse(urlConnection);
      result = true;
    } catch (Exception e) {
      System.out.println("Exception in HttpCommunicationFacility: " + e.getMessage());
      e.printStackTrace();
    }

    return result;
  }

  /**
   * Write errors are only printed; the caller still goes on to read the reply.
   */
  private void sendRequestToUser(URLConnection urlConnection, String sendMsg) {
    ObjectOutputStream outToServlet = null;
    try {
      outToServlet = new ObjectOutputStream(urlConnection.getOutputStream());
      outToServlet.writeObject(sendMsg);
      outToServlet.flush();
      outToServlet.close();
    } catch (IOException ioe) {
      System.out.println("IOException in HttpCommunicationFacility.sendRequestToUser: " + ioe.toString());
    }
  }

  /**
   * Only Vector, String and Object[] may appear in the reply; anything else raises
   * InvalidClassException, which ends in the failure listeners.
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
   * Each element must be a String. A non-String element raises ClassCastException, so the elements
   * before it are already delivered and the rest are not. Any failure sends the exception message
   * to the failure listeners.
   */
  private void processResponse(URLConnection urlConnection) {
    ObjectInputStream inputFromServlet = null;

    try {
      inputFromServlet = createReplyInputStream(urlConnection.getInputStream());
      Vector replyMessage = (Vector) inputFromServlet.readObject();
      for (int n = 0; n < replyMessage.size(); n++) {
        notifyCommunicationListeners((String) replyMessage.elementAt(n));
      }
    } catch (Exception e) {
      System.out.println("HttpCommunicationFacility.processResponse error " + e.getMessage());
      e.printStackTrace();
      notifyCommunicationFailureListeners(e.getMessage());
      e.printStackTrace();
    } finally {
      try {
        if (inputFromServlet != null) {
          inputFromServlet.close();
        }
      } catch (Exception e) {
        System.out.println("HttpCommunicationFacility.processResponse close error " + e.getMessage());
      }
    }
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
   * Delivers from a clone so the listener list can change during delivery; each Receive runs while
   * holding that listener's lock.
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
   * Same snapshot and locking as for messages; passes this facility as the source of the failure.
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
}
