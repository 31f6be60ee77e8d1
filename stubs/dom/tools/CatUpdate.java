// Stand-in for the DOM catalog client library: sets attributes of the objects of a DOM catalog
// (the stand-in catalog in a local folder, see dom.session.Catalog) that meet a criteria string.
package dom.tools;

import dom.session.Catalog;
import dom.session.ClientUser;
import dom.session.DOMCatalogServer;
import dom.session.DOMException;
import dom.session.DOMRMIServer;

import java.util.Map;

public class CatUpdate
{
  private Catalog catalog_;

  public CatUpdate(DOMCatalogServer catalogServer, DOMRMIServer rmiServer, ClientUser user)
    throws DOMException
  {
    catalog_ = new Catalog(catalogServer);
  }

  public String update(String type, String objectName, String criteria, String versionId,
                       Map attributes, boolean notify) throws DOMException
  {
    if (objectName.length() > 0)
      criteria += " and OBJECT_NAME='" + objectName + "'";
    return "updated " + catalog_.update(type, criteria, attributes) + " object(s)";
  }

  public String singleRootUpdate(String root, String type, int depth, String criteria,
                                 String versionId, Map attributes, boolean b, boolean notify)
    throws DOMException
  {
    return "updated " + catalog_.update(type, criteria, attributes) + " object(s)";
  }

  public void cleanUp()
  {
  }
}
