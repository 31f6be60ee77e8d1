package cmd.acmd_util;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.SearchControls;
import javax.naming.ldap.LdapContext;

/**
* Decides whether a user may connect by looking up group membership in an LDAP directory: the
* user is authorized when the directory holds a group with the given cn whose memberUid
* values include the user.
*/
public class LdapAuthorization
{
  private String host_;
  private String service_;

  /**
  * @param host ldap server, host or host:port
  * @param service distinguished name of the directory below which the groups are searched
  */
  public LdapAuthorization(String host, String service)
  {
    host_ = host;
    service_ = service;
  }

  /**
  * Returns true when the group holds the user. A directory that can't be reached authorizes
  * no one.
  */
  public boolean isUserAuthorized(String group, String user)
  {
    if(group == null || user == null)
    {
      return false;
    }
    try
    {
      LdapContext context = LdapContextFactory.CreateAnonymousContext(host_, service_);
      try
      {
        SearchControls controls = new SearchControls();
        controls.setSearchScope(SearchControls.SUBTREE_SCOPE);
        NamingEnumeration results =
          context.search("", "(&(cn={0})(memberUid={1}))", new Object[] {group, user}, controls);
        boolean found = results.hasMore();
        results.close();
        return found;
      }
      finally
      {
        context.close();
      }
    }
    catch(NamingException e)
    {
      return false;
    }
  }
}
