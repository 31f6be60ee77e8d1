package cmd.acmd_share;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import dom.xml.XMLBrowse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** J20: DOMAccessMenu opens Get, Put and Query (shipped XML, DTD and help files); Get and Query
 *  reach the DOM catalog stand-in. */
@Timeout(60)
class DomWindowsTest
{
  static final String RESOURCES = "src/main/resources/local/cmd/acmd/";

  @TempDir Path tmp;

  @Test
  void menuOpensTheWindowsThatGetFromTheCatalog() throws Exception
  {
    System.setProperty("dom.catalog.dir", tmp.resolve("catalogs").toString());
    Files.createDirectories(tmp.resolve("catalogs/localhost_7600"));
    Path src = Files.createDirectories(tmp.resolve("src"));
    Files.writeString(src.resolve("a.scmf"), "MISSION_NAME = TEST;\nSPACECRAFT_ID = 99;\ndata");
    Path pmd = Files.createDirectories(tmp.resolve("pmd"));

    // the PMD server's part: DOM requests fetch into its folder, results reach the windows later
    Vector<IPMDMessageObserver> observers = new Vector<>();
    DOMMessageDispatcher dom = new DOMMessageDispatcher(null, "localhost", 7600, false, "", "", 0,
                                                        "TEST", false, 0, 0)
    {
      public boolean Send(InterprocessMessageInterface m)
      {
        if (!(m instanceof ImportMessage))
          return super.Send(m);
        String withPath = ((ImportMessage)m).GetMessageContent() + " PATH " + pmd + "/";
        return super.Send(new ImportMessage(
          AMMOSInterprocessMessage.ZeroPaddedLengthString(withPath.length()) + " " + withPath));
      }
    };
    DirectiveManager directives = new DirectiveManager(dom, null);
    dom.RegisterMessageCustomer(m -> {
      DOMResultMessage r = (DOMResultMessage)m;
      PMDMessage p = new PMDMessage();
      p.SetMessageId((String)r.GetMessageId());
      p.SetListType(r.GetResponse());
      r.GetResultFiles().forEach(f -> p.AddOneFilesInfo((FileRec)f));
      SwingUtilities.invokeLater(() -> observers.forEach(o -> o.PMDMessageReceived(p)));
      return true;
    });
    Vector<FileRec> files = new Vector<>();
    files.add(new FileRec("a.scmf", "SCMF"));
    dom.Send(new ExportMessage("ADD", true, files, "ops", src + "/"));
    IPMDMessageProvider pmdProvider = new IPMDMessageProvider()
    {
      public boolean RegisterPMDMessageObserver(IPMDMessageObserver o) { return observers.add(o); }
      public void UnregisterPMDMessageObserver(IPMDMessageObserver o) { observers.remove(o); }
    };

    // the shipped configuration, read where it lies, points the query window at the shipped files
    Path config = tmp.resolve("cmdconfig.xml");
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

    DOMAccessMenu menu = new DOMAccessMenu("DOM", KeyEvent.VK_D, session, directives, null, null,
                                           pmdProvider, null);

    // Get: a file from DOM
    SwingUtilities.invokeLater(() -> menu.getItem(0).doClick());
    GetPopup get = window(GetPopup.class);
    SwingUtilities.invokeLater(() -> { get.filenameTextField.setText("a.scmf"); get.okButton.doClick(); });
    waitFor(() -> get.statusTextArea.getText().contains("IMPORT_RESULT a.scmf"), "Get status");
    assertEquals("data", Files.readString(pmd.resolve("a.scmf")).split("\n")[2]);

    // Put
    SwingUtilities.invokeLater(() -> menu.getItem(1).doClick());
    window(PutPopup.class);

    // Query: the SCMF button browses the catalog; Retrieve imports the chosen file
    Files.delete(pmd.resolve("a.scmf"));
    SwingUtilities.invokeLater(() -> menu.getItem(2).doClick());
    DOMXMLQuery query = window(DOMXMLQuery.class);
    SwingUtilities.invokeLater(() -> query.bButton[0].doClick());
    XMLBrowse browse = window(XMLBrowse.class);
    JTable table = find(browse, JTable.class, null);
    assertEquals(1, table.getRowCount());
    assertEquals("a.scmf", table.getValueAt(0, 0));
    SwingUtilities.invokeLater(() -> { table.setRowSelectionInterval(0, 0); find(browse, AbstractButton.class, "Retrieve").doClick(); });
    waitFor(() -> Files.exists(pmd.resolve("a.scmf")), "Query retrieve");

    SwingUtilities.invokeAndWait(() -> { for (Window w : Window.getWindows()) w.dispose(); });
  }

  static <T> T window(Class<T> type) throws Exception
  {
    Object[] found = new Object[1];
    waitFor(() -> {
      for (Window w : Window.getWindows())
        if (type.isInstance(w) && w.isShowing())
          found[0] = w;
      return found[0] != null;
    }, type.getSimpleName());
    return type.cast(found[0]);
  }

  static void waitFor(BooleanSupplier done, String what) throws Exception
  {
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
      Thread.sleep(50);
    StringBuilder shown = new StringBuilder();
    for (Window w : Window.getWindows())
      if (w.isShowing() && w instanceof javax.swing.JDialog)
        shown.append(((javax.swing.JOptionPane)find(w, javax.swing.JOptionPane.class, null)).getMessage());
    assertTrue(done.getAsBoolean(), what + " not reached; dialogs: " + shown);
  }

  static <T> T find(Container c, Class<T> type, String text)
  {
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child) && (text == null || !(child instanceof AbstractButton) || text.equals(((AbstractButton)child).getText())))
        return type.cast(child);
      if (child instanceof Container)
      {
        T t = find((Container)child, type, text);
        if (t != null)
          return t;
      }
    }
    return null;
  }
}
