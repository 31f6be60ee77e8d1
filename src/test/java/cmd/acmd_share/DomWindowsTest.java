/*
 * Opens the three DOM windows through DOMAccessMenu items 0, 1 and 2 and runs Get, Put and Query
 * against the catalog that DomPmdServer sets up, all on the shared CommandSessionState. A copy of
 * the shipped cmdconfig.xml has its deployment prefix rewritten to the resources tree, so the
 * query window reads the shipped XML, DTD and help files. The steps share state: Get imports
 * a.scmf into the PMD directory, Put exports b.scmf, and Query lists both, then its Retrieve
 * restores a.scmf after the test deletes it. The shared configuration and file table are restored
 * at the end.
 */
package cmd.acmd_share;

import static cmd.acmd_share.DomPmdServer.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import dom.xml.XMLBrowse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** DOMAccessMenu opens Get, Put and Query (shipped XML, DTD and help files); Get and Query
 *  reach the DOM catalog stand-in. */
@Timeout(60)
class DomWindowsTest
{
  /**
   * Relative to the working directory, and made absolute wherever the windows need it.
   */
  static final String RESOURCES = "src/main/resources/local/cmd/acmd/";

  @TempDir Path tmp;

  @Test
  void menuOpensTheWindowsThatGetFromTheCatalog() throws Exception
  {
    DomPmdServer server = new DomPmdServer(tmp);
    server.publish(Files.createDirectories(tmp.resolve("src")), "a.scmf", "data");
    Path imported = server.pmd.resolve("a.scmf");

    // the shipped configuration, read where it lies, points the query window at the shipped files
    Path config = tmp.resolve("cmdconfig.xml");
    // Every occurrence of the deployment prefix becomes the absolute resources path, with the
    // trailing slash kept.
    Files.writeString(config, Files.readString(Path.of(RESOURCES + "tables/config/cmdconfig.xml"))
        .replace("/local/cmd/acmd/", Path.of(RESOURCES).toAbsolutePath() + "/"));
    SingleCmdConfigFile cmdConfig = SingleCmdConfigFile.getNewInstance(config.toString());
    cmdConfig.init();
    SessionState session = CommandSessionState.GetInstance();
    session.SetSessionType(1);
    session.SetMissionAcronym("TST");
    session.SetSpacecraftNumber("99");
    session.SetHelpDirectory(Path.of(RESOURCES + "help/cmdui").toAbsolutePath().toString());
    session.SetCMDConfigFile(cmdConfig);

    DOMAccessMenu menu = new DOMAccessMenu("DOM", KeyEvent.VK_D, session, server.directives, null,
                                           null, server, null);

    // Get: a file from DOM
    SwingUtilities.invokeLater(() -> menu.getItem(0).doClick());
    GetPopup get = window(GetPopup.class);
    SwingUtilities.invokeLater(() -> { get.filenameTextField.setText("a.scmf"); get.okButton.doClick(); });
    // The status area reports the response name followed by the file name.
    waitFor(() -> get.statusTextArea.getText().contains("IMPORT_RESULT a.scmf"), "Get status");
    assertTrue(Files.readString(imported).endsWith("data"));

    // Put: a file of the PMD to DOM
    Files.writeString(server.pmd.resolve("b.scmf"), "MISSION_NAME = TEST;\nSPACECRAFT_ID = 99;\n");
    // Saved so the shared session gets its own file table back at the end.
    ICmdFileTable before = session.GetFileTable();
    JFileTable pmdFiles = new JFileTable();
    pmdFiles.appendFile(new FileRec("b.scmf", "SCMF"));
    // Put offers the files of the session's file table, here just b.scmf.
    session.SetFileTable(pmdFiles);
    SwingUtilities.invokeLater(() -> menu.getItem(1).doClick());
    PutPopup put = window(PutPopup.class);
    // invokeAndWait ensures the row is selected before OK is clicked, both on the event thread.
    SwingUtilities.invokeAndWait(() -> {
      find(put, JFileTable.class, null).setRowSelectionInterval(0, 0);
      find(put, AbstractButton.class, "OK").doClick();
    });
    waitFor(() -> put.statusTextArea.getText().contains("EXPORT_RESULT b.scmf")
                  && put.statusTextArea.getText().contains("EXPORT_DONE"), "Put status");

    // Query: the SCMF button browses the catalog; Retrieve imports the chosen file
    Files.delete(imported);
    SwingUtilities.invokeLater(() -> menu.getItem(2).doClick());
    DOMXMLQuery query = window(DOMXMLQuery.class);
    SwingUtilities.invokeLater(() -> query.bButton[0].doClick());
    XMLBrowse browse = window(XMLBrowse.class);
    JTable table = find(browse, JTable.class, null);
    // Both exported files are listed, a.scmf first.
    assertEquals(2, table.getRowCount());
    assertEquals("a.scmf", table.getValueAt(0, 0));
    assertEquals("b.scmf", table.getValueAt(1, 0));
    SwingUtilities.invokeLater(() -> {
      table.setRowSelectionInterval(0, 0);
      find(browse, AbstractButton.class, "Retrieve").doClick();
    });
    waitFor(() -> Files.exists(imported), "Query retrieve");
    disposeAll();
    // Called without an argument, this puts the default configuration back for later tests.
    SingleCmdConfigFile.getNewInstance();   // others get the default configuration again
    session.SetFileTable(before);
  }

  @Test
  void getStandsAloneOnTheSharedSession() throws Exception
  {
    // The no-argument constructor is run on the event thread and relies only on the shared
    // session.
    GetPopup get = cmd.acmd_util.SwingUi.onEdt(GetPopup::new);
    assertTrue(get.isShowing());
    disposeAll();
  }
}
