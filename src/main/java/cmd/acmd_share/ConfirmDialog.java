/*
 * Shows a modal confirmation dialog built on JOptionPane. Each constructor builds the pane and its
 * dialog and then blocks in setVisible until the user answers. After that, getReturnValue turns
 * the pane's value into a YES_OPTION or NO_OPTION code and disposes the dialog.
 */
package cmd.acmd_share;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class ConfirmDialog {

    private Color bgColor = null;

    JDialog cd = null;

    ConfirmPane confi = null;

    public ConfirmDialog(Object wind, String title, String message) {
	bgColor = UIManager.getColor("backgroundColor");

	confi = new ConfirmPane(message);
	// wind is cast to Component, so passing any other kind of object throws ClassCastException.
	cd = confi.createDialog((Component) wind, "CONFIRM: " + title);
	cd.setResizable(false);
	cd.setVisible(true); // it is displayed as modal (blocking)
    }

    public ConfirmDialog(Object wind, String title, String message,
	    boolean typeYN) {
	bgColor = UIManager.getColor("backgroundColor");

	// With typeYN, "Yes" and "No" string buttons replace the standard ones, and "No" is the
	// initial value.
	if (typeYN) {
	    Object[] options = { new String("Yes"), new String("No") };
	    confi = new ConfirmPane(message, options, options[1]);
	} else {
	    confi = new ConfirmPane(message);
	}
	cd = confi.createDialog((Component) wind, "CONFIRM: " + title);
	cd.setResizable(false);
	cd.setVisible(true); // it is displayed as modal (blocking)
    }

    public int getReturnValue() {
	int val = JOptionPane.NO_OPTION;

	// Find out info of the decision
	Object select = confi.getValue();

	// A null value, such as when the window is closed without a choice, keeps the NO_OPTION
	// default.
	if (select != null) {
	    if (select instanceof java.lang.Integer) { // standard option or dialog closed
		val = ((Integer) select).intValue();
	    } else if (select instanceof java.lang.String) {
		// Custom buttons report their String, and only "Yes" maps to YES_OPTION; any other string
		// becomes NO_OPTION.
		if (((String) select).trim().equalsIgnoreCase("Yes")) {
		    val = JOptionPane.YES_OPTION;
		} else { // decline
		    val = JOptionPane.NO_OPTION;
		}
	    }
	}

	// Don't forget to release the memory allocated
	cd.dispose();

	return val;
    }

    private static class ConfirmPane extends JOptionPane {
	public ConfirmPane(String message) {
	    super(message, JOptionPane.QUESTION_MESSAGE,
		    JOptionPane.YES_NO_OPTION);
	}

	public ConfirmPane(String message, Object[] options, Object init_value) {
	    super(message, JOptionPane.QUESTION_MESSAGE,
		    JOptionPane.YES_NO_OPTION, null, options, init_value);
	}

    }
}
