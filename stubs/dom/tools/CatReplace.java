// Stand-in for the DOM catalog client library: replaces files in a DOM catalog (the stand-in
// catalog in a local folder, see dom.session.Catalog).
package dom.tools;

import dom.session.Catalog;
import dom.session.ClientUser;
import dom.session.DOMCatalogServer;
import dom.session.DOMException;
import dom.session.DOMRMIServer;

import java.io.File;

public class CatReplace
{
  private Catalog catalog_;

  public CatReplace(DOMCatalogServer catalogServer, DOMRMIServer rmiServer, ClientUser user)
    throws DOMException
  {
    catalog_ = new Catalog(catalogServer);
  }

  /** Replaces a file and its separate header (PVL) file. */
  public void replace(String type, File file, File header, String criteria, boolean addNewVersion,
                      boolean forceDelete, boolean showLocation, boolean notify,
                      boolean copyAttributes) throws DOMException
  {
    catalog_.replace(type, file, header, criteria, copyAttributes);
  }

  public void replace(String type, File file, String criteria, boolean addNewVersion,
                      boolean forceDelete, boolean showLocation, boolean notify,
                      boolean copyAttributes) throws DOMException
  {
    catalog_.replace(type, file, null, criteria, copyAttributes);
  }

  public void cleanUp()
  {
  }
}
