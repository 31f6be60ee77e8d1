// Stand-in for the DOM catalog client library: an object lacks the attribute asked for.
package dom.session;

public class metaDataException extends DOMException
{
  public metaDataException(String attribute)
  {
    super("No attribute " + attribute, "");
  }
}
