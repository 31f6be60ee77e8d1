// Stand-in for the DOM catalog client library: sign-in to the DOM RMI server. The stand-in
// catalog has no accounts, so it answers the local user without asking.
package dom.gui;

import dom.session.ClientUser;
import dom.session.DOMRMIServer;

import java.awt.Component;

public class GuiAuthenticate
{
  public static ClientUser authenticate(String title, Component parent, DOMRMIServer rmiServer)
  {
    return new ClientUser();
  }
}
