/*
 * Exercises the login popup and a menu bar built from BaseCmdMenuBar on real Swing windows. A
 * listener records each login or cancel as one line in a queue, which the tests poll with a
 * timeout. Sessions get a small project table and station list, and popups and menu bars are built
 * on the event thread. Clicks that open error or confirm dialogs run later on the event thread so
 * the test thread can find and answer them. Help tests use the shipped help files or a temporary
 * directory, and every window is disposed after each test.
 */
package cmd.acmd_share;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import cmd.acmd_util.SwingUi;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

@Timeout(30)
class SwingInitPopupTest
{
  /** What the listener heard, one line a call. */
  final BlockingQueue<String> heard = new LinkedBlockingQueue<>();

  /**
   * Each record is cast to PasswordInitializationRecord, so the popup must hand over that type.
   * The recorded line is the user name and password joined by a slash.
   */
  final IInitializationListener listener = new IInitializationListener()
  {
    public void Initialize(IInitializationRecord r)
    {
      PasswordInitializationRecord p = (PasswordInitializationRecord) r;
      heard.add(p.GetUserName() + "/" + p.GetPassword());
    }

    public void InitializationCancelled()
    {
      heard.add("cancelled");
    }
  };

  @AfterEach
  void closeWindows() throws Exception
  {
    // Disposing every window keeps popups and dialogs from one test from being found by the next.
    SwingUi.disposeAll();
  }

  /** A session with a project table and stations in its own list (a program gets them from its config file). */
  static <S extends SessionState> S session(S s)
  {
    Vector<ProjectRec> projects = new Vector<>();
    projects.add(new ProjectRec("Lunar Lander", "LL", "LLD", "12", "12-LL", "2000", "", "", "", ""));
    // Mars Orbiter lists two spacecraft in one comma-separated field, which the popup offers as
    // separate choices.
    projects.add(new ProjectRec("Mars Orbiter", "MO", "MRO", "74", "74-MRO,75-SPARE", "2000", "", "", "", ""));
    s.SetProjectTable(new ProjectTable(projects));
    // The returned vector is edited in place, so the test relies on it being the list the session
    // itself reads.
    Vector stations = s.GetDSSRecords();
    stations.clear();
    // None comes first, at index 0, and the popup refuses it as a station.
    stations.add(new DSSRecord("None", "", "", "", "", false, false, ""));
    stations.add(new DSSRecord("DSS-14", "14", "true", "SLE", "", false, false, "Goldstone"));
    stations.add(new DSSRecord("DSS-43", "43", "true", "SLE", "", false, false, "Canberra"));
    return s;
  }

  static String helpDirectory() throws Exception
  {
    // The help directory is the folder holding the shipped topic index.
    return new File(SwingInitPopupTest.class.getResource("/local/cmd/acmd/help/cmdui/cfdpTopics.index").toURI()).getParent();
  }

  static BaseInitializationPopup popup(IInitializationListener l, SessionState s, String projectId, String dss) throws Exception
  {
    // Built on the event thread, and the popup is returned from there to the test.
    return SwingUi.onEdt(() -> new BaseInitializationPopup(l, s, null, projectId, dss, "CFDP Login", true, true));
  }

  static void fill(BaseInitializationPopup p, String user, String password) throws Exception
  {
    SwingUi.onEdt(() -> {
      for (JTextField f : SwingUi.all(p.getContentPane(), JTextField.class))
        f.setText(f instanceof JPasswordField ? password : user);
      return null;
    });
  }

  @Test
  void popupHandsTheChosenMissionSpacecraftAndStationOn() throws Exception
  {
    SessionState s = session(new SessionState() {});
    BaseInitializationPopup p = popup(listener, s, null, null);
    List<JComboBox> combos = SwingUi.all(p.getContentPane(), JComboBox.class);
    // With no ids given, the first project is preselected.
    assertEquals("Lunar Lander", combos.get(0).getSelectedItem());
    SwingUi.onEdt(() -> {
      combos.get(0).setSelectedItem("Mars Orbiter");
      combos.get(1).setSelectedItem("75-SPARE");
      // Index 2 is DSS-43, after None and DSS-14.
      combos.get(2).setSelectedIndex(2);
      return null;
    });
    // The user name is padded with blanks, which the listener's line below shows trimmed.
    fill(p, " ops1 ", "pw");
    SwingUi.click(p, "OK");

    assertEquals("ops1/pw", heard.poll(5, TimeUnit.SECONDS));
    assertEquals("Mars Orbiter", s.GetMissionName());
    assertEquals("MO", s.GetMissionAcronym());
    // Choosing 75-SPARE stores only the number before the dash as the spacecraft number.
    assertEquals("75", s.GetSpacecraftNumber());
    assertEquals("DSS-43", s.GetDSSRecord().getIdentifier());
    // A successful login disposes the popup.
    assertFalse(p.isDisplayable());
  }

  @Test
  void callersIdsPreselectTheirEntries() throws Exception
  {
    // The ids match the number before the dash of a spacecraft entry and the number field of a
    // station.
    BaseInitializationPopup p = popup(listener, session(new SessionState() {}), "75", "14");
    List<JComboBox> combos = SwingUi.all(p.getContentPane(), JComboBox.class);
    assertEquals("Mars Orbiter", combos.get(0).getSelectedItem());
    assertEquals("75-SPARE", combos.get(1).getSelectedItem());
    assertEquals("DSS-14", ((DSSRecord) combos.get(2).getSelectedItem()).getIdentifier());

    // HELP opens the login help topic.
    SwingUi.click(p, "HELP");
    assertNotNull(SwingUi.dialog("HELP - USER AUTHENTICATION"));
  }

  @Test
  void popupRefusesAMissingPasswordOrStationAndReportsClose() throws Exception
  {
    BaseInitializationPopup p = popup(listener, session(new SessionState() {}), "12", "14");
    fill(p, "ops1", "");
    // clickLater leaves the test thread free to find and dismiss the error dialog the click
    // raises.
    SwingUi.clickLater(p, "OK");
    SwingUi.click(SwingUi.dialog("ERROR"), "OK");
    // After the error is dismissed, the popup's status area shows the failure.
    assertEquals("ERROR: Authentication Failed.", SwingUi.all(p.getContentPane(), JTextArea.class).get(0).getText());

    fill(p, "ops1", "pw");
    // Station None is chosen this time, with a password filled in, so the station is the only
    // fault left.
    SwingUtilities.invokeAndWait(() -> SwingUi.all(p.getContentPane(), JComboBox.class).get(2).setSelectedIndex(0));
    SwingUi.clickLater(p, "OK");
    JDialog station = SwingUi.dialog("ERROR");
    SwingUi.click(station, "OK");
    // Both refused logins leave the popup open and reach no listener; the poll without a timeout
    // only checks that nothing was queued.
    assertTrue(p.isShowing());
    assertNull(heard.poll());

    // CLOSE reports a cancel to the listener and disposes the popup.
    SwingUi.click(p, "CLOSE");
    assertEquals("cancelled", heard.poll(5, TimeUnit.SECONDS));
    assertFalse(p.isDisplayable());
  }

  /** The menu bar a program builds from the base class's parts. */
  static class MenuBar extends BaseCmdMenuBar
  {
    /**
     * Adds three menus: File is menu 0 holding Exit, Configuration is menu 1 holding
     * Reauthenticate, and Help is menu 2 holding Topics then About. The tests reach items by these
     * indexes.
     */
    MenuBar(SessionState s, JFrame f, IInitializationListener l)
    {
      // The program name passed here appears in the exit confirm title and the About title.
      super(s, null, f, "CFDP Tool", l);
      JMenu file = createExitMenu("File", 'F');
      file.add(createExitMenuItem("Exit", 'x'));
      add(file);
      JMenu config = createConfigMenu("Configuration", 'C');
      config.add(createReauthenticationMenuItem("Reauthenticate", 'R'));
      add(config);
      JMenu help = createHelpMenu("Help", 'H');
      help.add(createHelpTopicsMenu("Topics"));
      help.add(createAboutHelpMenuItem("About", 'A'));
      add(help);
    }
  }

  static JMenu topics(MenuBar bar)
  {
    // The topics submenu is the first item of the Help menu.
    return (JMenu) bar.getMenu(2).getItem(0);
  }

  @Test
  void helpMenuOpensTheShippedTopicsAndAbout() throws Exception
  {
    SessionState s = new SessionState() {};
    // Points help at the shipped files, whose index yields two topics.
    s.SetHelpDirectory(helpDirectory());
    MenuBar bar = SwingUi.onEdt(() -> new MenuBar(s, new JFrame(), listener));
    JMenu topics = topics(bar);
    assertEquals(2, topics.getItemCount());
    assertEquals("File Tables", topics.getItem(1).getText());

    // The topic dialog lets the click return, so invokeAndWait can be used and the dialog found
    // afterwards.
    SwingUtilities.invokeAndWait(topics.getItem(1)::doClick);
    assertTrue(SwingDialogsTest.text(SwingUi.dialog("HELP - File Tables")).startsWith("FILE TABLES"));
    // About's title is built from the program name given to the menu bar.
    SwingUtilities.invokeAndWait(bar.getMenu(2).getItem(1)::doClick);
    assertTrue(SwingDialogsTest.text(SwingUi.dialog("HELP - About CFDP Tool")).startsWith("ABOUT"));
  }

  @Test
  void helpMenuHasOnlyTheIndexedTopics(@TempDir Path dir) throws Exception
  {
    SessionState s = new SessionState() {};
    s.SetHelpDirectory(dir.toString());
    // With no index file in the directory, the topics menu is empty.
    assertEquals(0, topics(SwingUi.onEdt(() -> new MenuBar(s, new JFrame(), listener))).getItemCount());

    // a blank line and a line without a file are not topics
    Files.writeString(dir.resolve("cfdpTopics.index"), "topics\n\nnotes\nMenus/cfdpMenus.hlp\n$$EOF\n");
    JMenu topics = topics(SwingUi.onEdt(() -> new MenuBar(s, new JFrame(), listener)));
    assertEquals(1, topics.getItemCount());
    // Only the line naming a file becomes a topic, labelled with the text before its slash.
    assertEquals("Menus", topics.getItem(0).getText());
  }

  @Test
  void exitEndsTheSessionOnceConfirmed() throws Exception
  {
    SessionState s = new SessionState() {};
    // The shutdown observer and the frame's window state listener both write to the shared queue,
    // so the line polled shows which one fired.
    s.RegisterShutdownAcknowledgementObserver(() -> heard.add("shutdown"));
    JFrame frame = new JFrame();
    frame.addWindowStateListener(e -> heard.add("closed " + e.getNewState()));
    MenuBar bar = SwingUi.onEdt(() -> new MenuBar(s, frame, listener));
    JMenuItem exit = bar.getMenu(0).getItem(0);

    // The click runs later on the event thread so the test thread can answer the confirm dialog it
    // opens.
    SwingUtilities.invokeLater(exit::doClick);
    SwingUi.click(SwingUi.dialog("CONFIRM: EXIT CFDP Tool"), "No");
    // Answering No is expected to give the frame a state change whose new state equals
    // WindowEvent.WINDOW_CLOSED.
    assertEquals("closed " + WindowEvent.WINDOW_CLOSED, heard.poll(5, TimeUnit.SECONDS));

    SwingUtilities.invokeLater(exit::doClick);
    SwingUi.click(SwingUi.dialog("CONFIRM: EXIT CFDP Tool"), "Yes");
    // Answering Yes reaches the session's shutdown observer.
    assertEquals("shutdown", heard.poll(5, TimeUnit.SECONDS));
  }

  @Test
  void reauthenticateOpensTheLoginOnlyWhileDisconnected() throws Exception
  {
    // CommandSessionState comes from GetInstance, so it is one shared instance, filled here like
    // the other sessions.
    CommandSessionState s = session(CommandSessionState.GetInstance());
    MenuBar bar = SwingUi.onEdt(() -> new MenuBar(s, new JFrame(), listener));
    JMenuItem reauthenticate = bar.getMenu(1).getItem(0);
    try
    {
      // While connected, reauthenticating only shows an error dialog.
      s.SetDSNConnectionState(CommandSessionState.CONNECTED_TO_DSN);
      SwingUtilities.invokeLater(reauthenticate::doClick);
      SwingUi.click(SwingUi.dialog("ERROR"), "OK");
    }
    finally
    {
      // Reset in finally so the shared instance is left disconnected for later tests, even if the
      // error dialog never appeared.
      s.SetDSNConnectionState(CommandSessionState.DISCONNECTED_FROM_DSN);
    }
    // invokeAndWait is used here because the test expects the click to return with the login popup
    // open.
    SwingUtilities.invokeAndWait(reauthenticate::doClick);
    boolean shown = false;
    // The popup is found among all frames by its type, its visibility and a title equal to the
    // menu item's label.
    for (Frame f : Frame.getFrames())
      shown |= f instanceof BaseInitializationPopup && f.isShowing() && "Reauthenticate".equals(f.getTitle());
    assertTrue(shown);
  }
}
