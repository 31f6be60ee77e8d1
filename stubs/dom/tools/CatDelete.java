// Stand-in for the DOM catalog client library: a delete session on a DOM catalog (the stand-in
// catalog in a local folder, see dom.session.Catalog); its callers only open and close it.
package dom.tools;

import dom.session.Catalog;
import dom.session.ClientUser;
import dom.session.DOMCatalogServer;
import dom.session.DOMException;
import dom.session.DOMRMIServer;

public class CatDelete
{
  public CatDelete(DOMCatalogServer catalogServer, DOMRMIServer rmiServer, ClientUser user)
    throws DOMException
  {
    new Catalog(catalogServer);
  }

  public void cleanUp()
  {
  }
}
