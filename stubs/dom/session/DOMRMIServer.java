// Stand-in for the DOM catalog client library: names the DOM RMI server. The stand-in catalog is
// reached directly in a local folder, so this only carries the name, host and port.
package dom.session;

public class DOMRMIServer
{
  private String name_;
  private String host_;
  private int port_;

  public DOMRMIServer(String name, String host, int port)
  {
    name_ = name;
    host_ = host;
    port_ = port;
  }

  public DOMRMIServer(String host, int port)
  {
    this("", host, port);
  }
}
