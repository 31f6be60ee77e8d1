/*
 * Drives the shared dialogs through real Swing windows. Each dialog is opened, found by its title
 * with SwingUi, answered by clicking a button, and its result checked. Dialogs whose answer is
 * awaited are opened with invokeLater or on another thread so the test thread stays free to click.
 * Help dialogs are opened with invokeAndWait and found afterwards. Every window is disposed after
 * each test.
 */
package cmd.acmd_share;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import cmd.acmd_util.SwingUi;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(30)
class SwingDialogsTest
{
  static final String QUESTION = "Queue Previously Radiated File?";

  @AfterEach
  void closeWindows() throws Exception
  {
    // Disposing every window here keeps a dialog left open by a failed test from being found by
    // the next one.
    SwingUi.disposeAll();
  }

  static String text(JDialog d)
  {
    // Returns the text of the first text area in the dialog, where these dialogs put their body.
    return SwingUi.all(d.getContentPane(), JTextArea.class).get(0).getText();
  }

  private static FileRec radiated(String status)
  {
    FileRec r = new FileRec("cmd.scmf", "SCMF");
    r.setRadStatus(status);
    return r;
  }

  @Test
  void preQueueAddCheckerAsksAboutRadiatedFilesAndAnswersTheButtonPressed() throws Exception
  {
    // An empty anonymous subclass gives a session with its default settings, in which the
    // radiated-file check starts off.
    SessionState session = new SessionState() {};
    PreQueueAddChecker checker = new PreQueueAddChecker(session);
    assertTrue(checker.Check(radiated("T"), null), "no question while the check is off");

    session.SetCheckFileRadiatedSetting(true);
    // A status of a single blank counts as never radiated, so no question is asked.
    assertTrue(checker.Check(radiated(" "), null), "no question for a file never radiated");

    // Check runs on a pool thread so the test thread stays free to find the question and click
    // Yes. A status with content after a leading blank still counts as radiated.
    CompletableFuture<Boolean> yes = CompletableFuture.supplyAsync(() -> {
      try { return checker.Check(radiated(" x"), null); } catch (Exception e) { throw new RuntimeException(e); }
    });
    SwingUi.click(SwingUi.dialog(QUESTION), "Yes");
    assertTrue(yes.get(5, TimeUnit.SECONDS));

    CompletableFuture<Boolean> no = new CompletableFuture<>();
    // CheckInsideMEDT is the variant started on the event thread itself.
    SwingUtilities.invokeLater(() -> no.complete(checker.CheckInsideMEDT(radiated("S"), null)));
    SwingUi.click(SwingUi.dialog(QUESTION), "No");
    assertFalse(no.get(5, TimeUnit.SECONDS));

    // A checker cannot be built without a session.
    assertThrows(IllegalArgumentException.class, () -> new PreQueueAddChecker(null));
  }

  @Test
  void errorDialogShowsItsMessageUntilOk() throws Exception
  {
    // Opened later on the event thread so the test can find the dialog by its ERROR title and read
    // the option pane's message.
    SwingUtilities.invokeLater(() -> new ErrorDialog(null, "Link lost"));
    JDialog d = SwingUi.dialog("ERROR");
    assertEquals("Link lost", SwingUi.all(d.getContentPane(), JOptionPane.class).get(0).getMessage());
    SwingUi.click(d, "OK");
    assertTrue(SwingUi.closes(d));
  }

  @Test
  void confirmDialogReportsYesAndCountsClosingAsNo() throws Exception
  {
    CompletableFuture<ConfirmDialog> yes = new CompletableFuture<>();
    // The dialog title is CONFIRM: followed by the first string given.
    SwingUtilities.invokeLater(() -> yes.complete(new ConfirmDialog(null, "EXIT", "Quit?", true)));
    SwingUi.click(SwingUi.dialog("CONFIRM: EXIT"), "Yes");
    assertEquals(JOptionPane.YES_OPTION, yes.get(5, TimeUnit.SECONDS).getReturnValue());

    CompletableFuture<ConfirmDialog> closed = new CompletableFuture<>();
    SwingUtilities.invokeLater(() -> closed.complete(new ConfirmDialog(null, "DROP", "Drop?")));
    JDialog d = SwingUi.dialog("CONFIRM: DROP");
    // Closing the window from its frame rather than with a button is reported as No.
    SwingUtilities.invokeLater(() -> d.dispatchEvent(new WindowEvent(d, WindowEvent.WINDOW_CLOSING)));
    assertEquals(JOptionPane.NO_OPTION, closed.get(5, TimeUnit.SECONDS).getReturnValue());
  }

  @Test
  void scrollingEntryDialogListsTheEntriesAndReturnsZeroForYes() throws Exception
  {
    Vector<String> entries = new Vector<>();
    entries.add("a.scmf");
    entries.add("b.scmf");
    CompletableFuture<ScrollingEntryDialog> answer = new CompletableFuture<>();
    SwingUtilities.invokeLater(() -> answer.complete(new ScrollingEntryDialog(new JFrame(), "Delete", "Delete these?", entries)));
    JDialog d = SwingUi.dialog("Delete");
    // Each entry is on its own line, and the last entry is followed by a newline too.
    assertEquals("a.scmf\nb.scmf\n", text(d));
    SwingUi.click(d, "Yes");
    // Yes is reported as 0, the value of JOptionPane.YES_OPTION.
    assertEquals(0, answer.get(5, TimeUnit.SECONDS).getReturnValue());
  }

  @Test
  void helpDialogShowsTheShippedFileOrSaysThereIsNone() throws Exception
  {
    // The help file is taken from the test resources as a plain file path, the form the dialog is
    // given.
    String help = new File(getClass().getResource("/local/cmd/acmd/help/cmdui/cmdview.hlp").toURI()).getPath();
    // The title is HELP - followed by the topic, and the shown text must begin with that topic's
    // name.
    SwingUtilities.invokeAndWait(() -> new Help2Dialog(null, "USER AUTHENTICATION", help));
    assertTrue(text(SwingUi.dialog("HELP - USER AUTHENTICATION")).startsWith("USER AUTHENTICATION"));

    // A path that does not exist shows a fixed notice in place of help text.
    SwingUtilities.invokeAndWait(() -> new Help2Dialog(null, "Gone", help + ".missing"));
    assertEquals("No Help File Available", text(SwingUi.dialog("HELP - Gone")));
  }
}
