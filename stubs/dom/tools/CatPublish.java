// Stand-in for the DOM catalog client library: stores files in a DOM catalog (the stand-in
// catalog in a local folder, see dom.session.Catalog).
package dom.tools;

import dom.session.Catalog;
import dom.session.ClientUser;
import dom.session.DOMCatalogServer;
import dom.session.DOMException;
import dom.session.DOMRMIServer;

import java.io.File;

public class CatPublish
{
  private Catalog catalog_;

  public CatPublish(DOMCatalogServer catalogServer, DOMRMIServer rmiServer, ClientUser user)
    throws DOMException
  {
    catalog_ = new Catalog(catalogServer);
  }

  /** Publishes a file with its separate header (PVL) file. */
  public void publish(String type, File file, File header, String criteria, boolean addNewVersion,
                      boolean forceDelete, boolean notify, boolean createParents) throws DOMException
  {
    catalog_.publish(type, file, header, criteria, addNewVersion);
  }

  public void publish(String type, File file, String criteria, boolean addNewVersion,
                      boolean forceDelete, boolean notify, boolean createParents) throws DOMException
  {
    catalog_.publish(type, file, null, criteria, addNewVersion);
  }

  public void cleanUp()
  {
  }
}
