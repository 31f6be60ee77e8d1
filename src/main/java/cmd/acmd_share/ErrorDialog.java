/*
 * Shows a message in an error-styled option pane, inside a dialog titled "ERROR" and parented to
 * the given component, as soon as an ErrorDialog is constructed.
 */
package cmd.acmd_share;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

/* **** An ErrorDialog class that displays a box for error messages */

public class ErrorDialog extends JOptionPane
{
   private Color bgColor = null;

   public ErrorDialog( Component c, String errmessage)
   {
      bgColor = UIManager.getColor("backgroundColor");

      ErrorPane ep = new ErrorPane(errmessage);
      ep.setOpaque(false);
      // createDialog returns a modal dialog, so setVisible(true) blocks the constructor until the
      // user closes it.
      JDialog ed = ep.createDialog(c, "ERROR");
      ed.setVisible(true);
   }

   private static class ErrorPane extends JOptionPane {
      public ErrorPane (String s) {
      setMessage(s);
      setMessageType(ERROR_MESSAGE);
   }
   }
}
