// Stand-in for the DOM catalog client library: one object of a catalog, with its attributes and
// the catalog server that holds it.
package dom.session;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class CatObject
{
  private Attributes attributes_;
  private URL server_;

  public CatObject(Map attributes, String host, int port) throws MalformedURLException
  {
    attributes_ = new Attributes(attributes);
    server_ = new URL("http", host, port, "/");
  }

  public Attributes getAttributes() { return attributes_; }

  public URL getServer() { return server_; }

  /** The attributes of an object, read by name. */
  public static class Attributes
  {
    private Map values_;

    Attributes(Map values) { values_ = values; }

    public String getValue(String name) throws metaDataException
    {
      String value = (String)values_.get(name);
      if (value == null)
        throw new metaDataException(name);
      return value;
    }
  }
}
