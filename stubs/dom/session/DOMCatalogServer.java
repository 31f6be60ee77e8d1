// Stand-in for the DOM catalog client library: names a DOM catalog server by host and port. The
// stand-in keeps that server's catalog in the folder <dom.catalog.dir>/<host>_<port>, where the
// system property dom.catalog.dir names the folder of all catalogs (default ~/dom-catalog).
package dom.session;

import java.io.File;

public class DOMCatalogServer
{
  public static final String CATALOG_DIR_PROPERTY = "dom.catalog.dir";

  private String host_;
  private int port_;

  public DOMCatalogServer(String host, int port)
  {
    host_ = host;
    port_ = port;
  }

  public String getHost() { return host_; }
  public int getPort() { return port_; }

  /** The folder that holds the catalogs of all servers. */
  public static File getCatalogsFolder()
  {
    return new File(System.getProperty(CATALOG_DIR_PROPERTY,
                                       System.getProperty("user.home") + "/dom-catalog"));
  }

  /** The folder of this server's catalog. */
  public File getFolder()
  {
    return new File(getCatalogsFolder(), host_ + "_" + port_);
  }
}
