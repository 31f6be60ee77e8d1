/*
 * Drives a real AutoGetPanel through its Swing controls so that it imports every file named in a
 * RAD_LIST SFDU read from a local file. Panel overrides createAutoImportHandler to install the
 * Handler subclass; Handler's pending-requests display always has room and counts how many times
 * it is appended to, and a count of one marks the end of the list. Files are first published to
 * the catalog through the server's DirectiveManager, and an observer on that manager records every
 * directive routed afterwards, so the test can count the imports.
 */
package cmd.acmd_share;

import static cmd.acmd_share.DomPmdServer.*;
import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** A subclass of AutoGetPanel with its AutoImportHandler subclass imports every file of a
 *  RAD_LIST list from the DOM catalog stand-in. */
@Timeout(60)
class DomAutoGetPanelTest
{
  @TempDir Path tmp;

  static class Handler extends AutoImportHandler
  {
    /**
     * volatile because another thread increments it while waitFor reads it from the test thread.
     */
    volatile int appended;

    Handler(DirectiveManager d, JAutoImportTable t, SessionState s, IPMDMessageProvider p)
    {
      // Collaborators this test does not use are passed as null.
      super(d, null, t, s, null, p, null);
    }

    protected boolean appendToPendingRequestsDisplay() { appended++; return true; }
    /**
     * Always reports room, so the handler never waits for the display to drain.
     */
    protected boolean IsSpaceInPendingRequestsDisplay() { return true; }
  }

  static class Panel extends AutoGetPanel
  {
    Handler handler;

    Panel(CommandSessionState s, DirectiveManager d, IPMDMessageProvider p)
    {
      super("Auto Get", null, s, null, d, p, null);
    }

    protected void createAutoImportHandler()
    {
      // Assigned to both the inherited field, which the base panel works with, and the typed field
      // the test reads.
      autoImportHandler_ = handler = new Handler(directiveManager_, fileTable_, cmdSessionState_, pmdMessageProvider_);
      autoImportHandler_.RegisterAutoGetProgressObserver(this);
    }
  }

  /** A RAD_LIST SFDU of spacecraft 99 whose XML block lists the files with their checksums. */
  static byte[] radList(Path dir, String... names) throws Exception
  {
    // Each name adds a FileRecord holding its checksum computed from the actual file bytes, a
    // fixed creation time and the type SCMF.
    StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><RadiationListData>");
    for (String name : names)
      xml.append("<FileRecord><FileName>").append(name).append("</FileName><Checksum>")
         .append(Checksum(Files.readAllBytes(dir.resolve(name))))
         .append("</Checksum><ProductCreationTime>2025-081T10:23:58</ProductCreationTime>")
         .append("<FileType>SCMF</FileType></FileRecord>");
    // The data block's own checksum goes into the header, so the SFDU's data matches its declared
    // checksum.
    byte[] data = xml.append("</RadiationListData>").toString().getBytes(StandardCharsets.UTF_8);
    String header = "CCSD3ZS0000100000001CCSD3KE00002MARKER01\nSPACECRAFT_ID = 99;\n"
      + "DATA_SET_ID = RAD_LIST;\nAG_DATA_CHECKSUM = " + Checksum(data) + ";\n"
      + "CCSD3RE00000MARKER01CCSD3IS0000300000001";
    // Sized with header.length() because the header is pure ASCII, which gives one byte per
    // character.
    byte[] sfdu = new byte[header.length() + data.length];
    System.arraycopy(header.getBytes(StandardCharsets.US_ASCII), 0, sfdu, 0, header.length());
    System.arraycopy(data, 0, sfdu, header.length(), data.length);
    return sfdu;
  }

  @Test
  void localListImportsEachFileFromTheCatalog() throws Exception
  {
    DomPmdServer server = new DomPmdServer(tmp);
    Path src = Files.createDirectories(tmp.resolve("src"));
    server.publish(src, "a.scmf", "one");
    server.publish(src, "b.scmf", "two");
    Path list = Files.write(tmp.resolve("list.sfdu"), radList(src, "a.scmf", "b.scmf"));
    Vector<DirectiveMessage> routed = new Vector<>();
    // Records the import directives the panel routes as well as anything routed after this point.
    server.directives.RegisterDirectiveObserver(routed::add);

    CommandSessionState session = CommandSessionState.GetInstance();
    session.SetSpacecraftNumber("99");
    // Turned off so the fixed creation time in the list does not cause rejection; it is switched
    // back on at the end because the session is shared.
    session.SetMustCheckProductCreationTime(false);
    Panel[] panel = new Panel[1];
    // invokeAndWait, so panel[0] is set before the next block reads it.
    SwingUtilities.invokeAndWait(() -> {
      panel[0] = new Panel(session, server.directives, server);
      panel[0].setVisible(true);
    });
    // invokeLater keeps the test thread free to poll while the click runs on the event thread.
    SwingUtilities.invokeLater(() -> {
      find(panel[0], JComboBox.class, null).setSelectedItem("LOCAL");
      find(panel[0], JTextField.class, null).setText(list.toString());
      find(panel[0], AbstractButton.class, "Begin Auto Import").doClick();
    });

    // waitFor polls every 50 ms for up to 200 tries, about ten seconds, and then fails.
    waitFor(() -> panel[0].handler.appended == 1, "end of the list");
    assertEquals(2, panel[0].fileTable_.getRowCount());
    for (int row = 0; row < 2; row++)
      assertEquals(Boolean.TRUE, panel[0].fileTable_.getValueAt(row, JAutoImportTable.IMPORTED_HEADING));
    assertTrue(Files.readString(server.pmd.resolve("b.scmf")).endsWith("two"));
    // Filtering by type excludes the two export directives that publish routed earlier.
    assertEquals(2, routed.stream().filter(m -> m instanceof ImportMessage).count());
    disposeAll();
    session.SetMustCheckProductCreationTime(true);
  }
}
