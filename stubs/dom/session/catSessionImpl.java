// Stand-in for the DOM catalog client library: holds the user signed in to the RMI server.
package dom.session;

public class catSessionImpl
{
  public static ClientUser cRMIUser;
}
