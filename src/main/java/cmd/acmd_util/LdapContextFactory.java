/*
 * Builds JNDI LDAP contexts for a host and a base DN, which is passed as "service". An anonymous
 * context binds with no credentials. An authenticated context first opens an anonymous context and
 * searches the subtree for an entry whose uid equals the given id. It appends the base DN to the
 * relative name it finds, then performs a simple bind with that DN and the password. That bind can
 * go over SSL on port 636, with the trust store set as a JVM-wide system property. main is a
 * command-line driver that parses flags and tries one of these paths, and debug_ controls console
 * tracing.
 */
package cmd.acmd_util;

import java.util.Hashtable;

import javax.naming.AuthenticationException;
import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.InitialLdapContext;
import javax.naming.ldap.LdapContext;

/**
* Facility for manufacturing authenticated and anonymous LDAP contexts
*/
public class LdapContextFactory
{
  /**
  * Convenience method for creating anonymous ldap context 
  * 
  * @param host target host
  * @param service target directory service - 
  * (NOTE: should be formatted to conform with
  *         specification in RFC 2253)
  */
  public static LdapContext CreateAnonymousContext(String host,
                                                   String service)
                                                   throws NamingException,
                                                          AuthenticationException
  {
    LdapContext context_ = null;
    Hashtable environment_ = new Hashtable();
    
    // The base DN becomes the path part of an ldap URL, so its spaces are percent-encoded, e.g.
    // "ou=Example Division" becomes "ou=Example%20Division".
    service = service.replaceAll(" ","%20");
    String providerUrl_ = new String("ldap://" + host + "/" + service);

    if(providerUrl_.indexOf(":636") >= 0)
    {
      providerUrl_ = providerUrl_.replaceAll(":636","");
    }

    // Selects the JDK's built-in LDAP provider by class name.
    environment_.put(Context.INITIAL_CONTEXT_FACTORY,"com.sun.jndi.ldap.LdapCtxFactory");
    environment_.put(Context.PROVIDER_URL,providerUrl_);

    // Request controls are null, and any NamingException raised while creating the context
    // propagates to the caller.
    context_ = new InitialLdapContext(environment_,null);
    
    return context_;
  }

  /**
  * Convenience method for creating authenticated ldap context via a simple
  * binding
  * 
  * @param host target host
  * @param service target directory service 
  *        (NOTE: should be formatted to conform with
  *        specification in RFC 2253)
  * @param principal user reproducible identifier for target object in 
  *        directory
  * @param credential objecting containing information proving that 
  *        principal is who they claim to be - most commonly a password
  */
  public static LdapContext CreateAuthenticatedContext(String host,
                                                       String service,
                                                       String principal,
                                                       String credential)
                                                       throws NamingException,
                                                              AuthenticationException
  {
    // A null keystore selects the plain ldap URL path without SSL.
    return createAuthenticatedContext(host,
                                      service,
                                      principal,
                                      credential,
                                      null);
  }
  
  /**
  * Convenience method for creating authenticated ldap context via a simple via ssl
  * 
  * @param host target host
  * @param service target directory service 
  *        (NOTE: should be formatted to conform with
  *        specification in RFC 2253)
  * @param principal user reproducible identifier for target object in 
  *        directory
  * @param credential objecting containing information proving that 
  *        principal is who they claim to be - most commonly a password
  * @param keystore keystore specification
  */  
  public static LdapContext CreateAuthenticatedContext(String host,
                                                       String service,
                                                       String principal,
                                                       String credential,
                                                       String keystore)
                                                       throws NamingException,
                                                              AuthenticationException
  {
    // A non-null keystore switches the worker to SSL on port 636; passing null makes this
    // identical to the four-argument overload.
    return createAuthenticatedContext(host,
                                      service,
                                      principal,
                                      credential,
                                      keystore);
  }
  
  
  /**
   * Shared worker for both public overloads. It returns null when no directory entry matches
   * principalId. It throws AuthenticationException for an empty or null credential, and passes on
   * whatever the bind throws.
   */
  private static LdapContext createAuthenticatedContext(String host,
                                                       String service,
                                                       String principalId,
                                                       String credential,
                                                       String keystore)
                                                       throws NamingException,
                                                              AuthenticationException
  {
    
    InitialLdapContext context_ = null;
    Hashtable environment_ = new Hashtable();

    // The lookup receives the unencoded service, so the returned DN keeps its literal spaces, e.g.
    // "uid=jdoe,ou=Personnel,ou=Example Division,...".
    String principal_ = getDistinguishedName(principalId,host,service);
    if(principal_ != null)
    {
      debugPrint("Attempting to authenticate " + principal_);

      // Encoding happens only after the DN lookup, and is used only to build the provider URL.
      service = service.replaceAll(" ","%20");
      environment_.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");
      environment_.put(Context.SECURITY_AUTHENTICATION, "simple");
      if(keystore != null)
      {
        // This is a JVM-wide system property, so it also applies to later SSL connections in the
        // same process.
        System.setProperty("javax.net.ssl.trustStore",keystore);
        // The port is written explicitly here, unlike the anonymous URL, which has ":636" removed.
        environment_.put(Context.PROVIDER_URL, "ldap://" + host + ":636/" + service);
        environment_.put(Context.SECURITY_PROTOCOL,"ssl");
        // Makes the provider open its connection through the default SSL socket factory, which
        // honours the trust store set above.
        environment_.put("java.naming.ldap.factory.socket", "javax.net.ssl.SSLSocketFactory");
      }
      else
      {
        environment_.put(Context.PROVIDER_URL, "ldap://" + host + "/" + service);
      }
      
      // Requests LDAP protocol version 3 for the bind.
      environment_.put("java.naming.ldap.version","3");
      // An empty password would make the server perform an unauthenticated bind.
      if(credential == null || credential.length() == 0)
      {
        // This check runs after the anonymous uid search, so an empty password still costs one
        // directory lookup before it is rejected.
        throw new AuthenticationException("No credentials supplied for " + principalId);
      }
      environment_.put(Context.SECURITY_PRINCIPAL,principal_);
      environment_.put(Context.SECURITY_CREDENTIALS,credential);
      // The simple bind happens while the context is constructed, and a wrong password surfaces
      // here as an AuthenticationException.
      context_ = new InitialLdapContext(environment_,null);
      
      if(context_ != null)
      {
        debugPrint("Authenticated " + principalId);
      }
    }
    else
    {
      debugPrint("Unable to find " + principalId + " in directory.");
    }

    // context_ is still null here only on the not-found branch, because the constructor either
    // yields a context or throws.
    if(context_ == null)
    {
      debugPrint("Unable to authenticate " + principalId);
    }
    
    return context_;
  }

  
  /**
   * Writes to standard output only while debug_ is true.
   */
  private static void debugPrint(String message)
  {
    if(debug_)
    {
      System.out.println("LdapContextFactory)  " + message);
    }
  }

  /**
   * Returns the full DN of the first entry whose uid matches, or null when nothing matches or the
   * search fails. Failures while creating the anonymous context are not caught and propagate to
   * the caller.
   */
  private static String getDistinguishedName(String principalId,
                                             String host,
                                             String service)
                                             throws NamingException,
                                                    AuthenticationException
  {
    debugPrint("Looking up distinguished name for " + principalId);
    
    String returnValue = null;

    // create anonymous instance of this facility for principal lookup

    debugPrint("Attempting creation of anonymous directory context.");
    // A separate anonymous connection is opened only for this lookup and is closed before
    // returning.
    LdapContext anonymousContext =
      CreateAnonymousContext(host,service);

    if(anonymousContext != null)
    {
      debugPrint("Created Anonymous directory context.");

      SearchControls controls =
        new SearchControls();

      // Subtree scope searches the base entry and everything below it, not just its direct
      // children.
      controls.setSearchScope(SearchControls.SUBTREE_SCOPE);

      // principal id is passed as a filter argument so it gets escaped
      String filter =
        new String("(uid={0})");
          
      try
      {
        // The empty name means the search starts at the base DN in the provider URL. The {0}
        // placeholder is filled from the argument array with filter escaping, so an id such as
        // "a*b" matches literally rather than acting as a wildcard.
        NamingEnumeration searchResults =
          anonymousContext.search((String)"",filter,new Object[] {principalId},controls);

        if(searchResults != null)
        {
          // Only the first match is used; if several entries share the uid, the rest are ignored.
          if(searchResults.hasMoreElements())
          {
            SearchResult result =
                (SearchResult)searchResults.nextElement();

            // getName is relative to the search base, so "uid=jdoe" plus "," plus the base DN
            // gives the full DN used for the bind.
            returnValue =
              new String(result.getName() + "," + service);

            debugPrint("Got name " + returnValue +
                       " from search result " + result);
                   
          }
          else
          {
            debugPrint("Could not find " + principalId +
                       " object in the directory.");
          }
          searchResults.close();
        }
        else
        {
          debugPrint("Could not find " + principalId +
                     " object in the directory.");
        }
      }
      catch(Exception e)
      {
        // Any search failure is swallowed and leaves returnValue null, which the caller treats as
        // "not found".
        debugPrint("Could not find " + principalId +
                       " object in the directory");
        debugPrint(e.getMessage());
        if(debug_)
        {
          e.printStackTrace(System.out);
        }
      }

      // The context is closed on both the success and the caught-failure paths.
      anonymousContext.close();                                
    }
  
    return returnValue;
  }

  /**
   * Private so the class is used only through its static methods.
   */
  private LdapContextFactory()
  {
  }

  /**
   * Each value flag consumes the next argument through ++i, so it must be followed by a value.
   * Unknown arguments are skipped silently.
   */
  public static void main(String[] args)
  {
    String keyStorePath =
      new String(System.getProperty("java.home") + "/lib/security/cacerts");

    String host =
      new String("ldap.example");

    String service =
      new String("ou=Personnel,ou=Example Division,o=Example Organization,c=US");
      
    String principal =
      new String();
          
    String credential =
      new String();

    int helpRequested = 0;

    boolean useSSL=false;

    LdapContext context =
      null;

    String helpMessage =
       new String("LdapContextFactory main test method:\n" +
                  "parameters:\n\n" +
                  "-keystore " +
                  "<location of keystore> " +
                  "optional - denotes which keystore to use for ssl connection, "+
                  "default is <java home>/jre/lib/security/cacerts\n\n" +
                  "-ldapServer " +
                  "<dns formatted target server host name> " +
                  "optional - default is 'ldap.example'\n\n" +
                  "-ldapDistinguishedName " +
                  "<name parameters> " +
                  "optional - denotes distinguished name of target directory service, " +
                  "default is ou=Personnel,ou=Example Division,o=Example Organization,c=US\n\n" +
                  "-user " +
                  "<user identifier> " +
                  "optional - user id used for authenticated contex creation, "+
                  "no default\n\n" +
                  "-password " +
                  "<password> " +
                  "optional - password used for authenticated "+
                  "context creation, no default\n\n" +
                  "-useSSL " +
                  "<true|false> " +
                  "optional - if set to true the context will "+
                  "attempt to use ssl in authentication\n\n" +
                  "-help " +
                  "prints this message and terminates program\n");

    // process parameters

    for(int i = 0;i < args.length;i++)
    {
      if(args[i].equals("-keystore"))
      {
        keyStorePath =
          new String(args[++i]);
      }
      else if(args[i].equals("-ldapServer"))
      {
        host =
          new String(args[++i]);
      }
      else if(args[i].equals("-ldapDistinguishedName"))
      {
        service =
          new String(args[++i]);
      }
      else if(args[i].equals("-user"))
      {
        principal =
          new String(args[++i]);
      }
      else if(args[i].equals("-password"))
      {
        credential =
          new String(args[++i]);
      }
      else if(args[i].equals("-useSSL"))
      {
        String sslFlag =
          new String(args[++i]);

        // Any spelling of "true" in any letter case enables SSL; every other value disables it.
        useSSL = sslFlag.equalsIgnoreCase("true");
      }
      else if(args[i].equals("-help"))
      {
        System.out.println(helpMessage);
        System.exit(0);
      }
    }

    System.out.println("Beginning test of " +
                        "LdapSSLAuthenticationFacility");
    System.out.println("Using the following parameters: ");
    System.out.println("Keystore: " + keyStorePath);
    System.out.println("Ldap Server: " + host);
    System.out.println("Ldap Distinguished Name: " + service);
    System.out.println("User ID: " + principal);
    // Shows asterisks only when a password was given, so the secret is never echoed.
    System.out.println("Password: " + (credential.length() > 0 ? "********" : ""));
    System.out.println("Use SSL: " + useSSL);
    
    // attempt to create context
    try
    {
      // A missing user or password falls back to an anonymous context, so the authenticated path's
      // empty-credential check is never reached from here.
      if(principal.length() == 0 || credential.length() == 0)
      {
        System.out.println("Main - attempting to create " +
                           "anonymous context.");
        context =
          CreateAnonymousContext(host,service);
      }
      else if(useSSL)
      {
        System.out.println("Main - attempting to create " +
                           "authenticated context via ssl.");      
        // keyStorePath, defaulting to the JRE's cacerts file, matters only on this SSL branch.
        context =
          CreateAuthenticatedContext(host,
                                     service,
                                     principal,
                                     credential,
                                     keyStorePath);
      }
      else
      {
        System.out.println("Main - attempting to create " +
                           "authenticated context.");      
        context =
          CreateAuthenticatedContext(host,
                                     service,
                                     principal,
                                     credential,
                                     null);
      }
    }
    catch(Exception e)
    {      
      System.out.println(e.getMessage());
      e.printStackTrace(System.out);
    }
    
    // context stays null when creation threw, or when the uid lookup found no entry.
    if(context != null)
    {
      System.out.println("Created context: " + context.toString());
      try
      {
        context.close();
      }
      catch(NamingException ne)
      {
      }
    }
    else
    {
      System.out.println("Context creation failed.");
    }
    
    System.out.println("End of test of " +
                       "LdapContextFactory");
  }

  /**
   * Off by default, which suppresses debugPrint output and the stack traces in
   * getDistinguishedName.
   */
  private static boolean debug_ = false;
}
