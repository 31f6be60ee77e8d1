// Stand-in for the DOM catalog client library: the user a catalog session runs as (the local
// user; the stand-in catalog has no accounts).
package dom.session;

public class ClientUser
{
  private String name_;

  public ClientUser()
  {
    name_ = System.getProperty("user.name");
  }

  public String getName()
  {
    return name_;
  }
}
