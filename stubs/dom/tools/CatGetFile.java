// Stand-in for the DOM catalog client library: queries a DOM catalog (the stand-in catalog in a
// local folder, see dom.session.Catalog) and copies the files of the last query out of it.
package dom.tools;

import dom.session.Catalog;
import dom.session.ClientUser;
import dom.session.DOMCatalogServer;
import dom.session.DOMException;
import dom.session.DOMRMIServer;

import java.util.ArrayList;
import java.util.List;

public class CatGetFile
{
  private Catalog catalog_;
  private List found_ = new ArrayList();

  public CatGetFile(DOMCatalogServer catalogServer, DOMRMIServer rmiServer, ClientUser user)
    throws DOMException
  {
    catalog_ = new Catalog(catalogServer);
  }

  /** The attribute maps (FILE_NAME, HEADER, OBJECT_NAME, CATALOG_SERVER, ...) of the objects of
   *  the type that meet the criteria, at most limit of them (0: all). */
  public List execSuperQueryGetAll(String root, String type, String criteria,
                                   String versionId, String orderBy, int limit) throws DOMException
  {
    found_ = catalog_.query(type, criteria, limit);
    return found_;
  }

  /** Copies the files of the last query into dir; returns the files written. */
  public List copyFiles(String dir, boolean overwrite, boolean b2, boolean b3, boolean b4)
    throws DOMException
  {
    return Catalog.copy(found_, dir, overwrite);
  }

  public void cleanUp()
  {
    found_ = new ArrayList();
  }
}
