/*
 * Shows the connecting progress dialog on the event thread and checks that it is modal. It also
 * checks that a window-closing event leaves it showing and that its Cancel button runs the
 * supplied listener. All windows are disposed after each test.
 */
package cmd.acmd_util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowEvent;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
class SwingProgressBarDialogTest
{
  @AfterEach
  void closeWindows() throws Exception
  {
    SwingUi.disposeAll();
  }

  /** The dialog main builds, with a listener standing in for main's System.exit. */
  @Test
  void connectingDialogStaysOpenUntilCancelRunsItsListener() throws Exception
  {
    CountDownLatch cancelled = new CountDownLatch(1);
    // invokeLater is needed because setVisible on a modal dialog blocks until the dialog closes.
    // The test then finds the dialog by its title.
    SwingUtilities.invokeLater(() -> new ProgressBarDialog(new JFrame(), "Connecting...",
      "Attempting\n to\n connect to the FDM Broadcast Server.\n", e -> cancelled.countDown(),
      "Cancel the connection attempt and Close this application").setVisible(true));
    JDialog dialog = SwingUi.dialog("Connecting...");
    assertTrue(dialog.isModal());

    // invokeAndWait returns only after the closing event is handled, so the isShowing check sees
    // its outcome.
    SwingUtilities.invokeAndWait(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
    assertTrue(dialog.isShowing(), "closing the window must not end the attempt");

    SwingUi.click(dialog, "Cancel");
    assertTrue(cancelled.await(5, TimeUnit.SECONDS));
  }
}
