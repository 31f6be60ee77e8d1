// Stand-in for the DOM catalog client library (not served by any registry): the error a catalog
// call throws, with the causes behind it.
package dom.session;

public class DOMException extends Exception
{
  private String causes_;

  public DOMException(String message, String causes)
  {
    super(message);
    causes_ = causes;
  }

  /** The causes behind the error, one per line after a leading separator. */
  public String getAllCauses()
  {
    return causes_.length() == 0 ? "" : " Causes: " + causes_;
  }
}
