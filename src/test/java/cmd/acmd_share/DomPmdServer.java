package cmd.acmd_share;

import static org.junit.jupiter.api.Assertions.assertTrue;

import cmd.acmd_util.StringUtilityNotForGWT;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Test helper for the DOM window tests: the PMD server's part. Directives go to a
 *  DOMMessageDispatcher on the catalog stand-in localhost:7600 (under dir/catalogs); imports land
 *  in dir/pmd and exports without a path leave from it; results reach the PMD observers later, on the event thread, with the checksum the
 *  PMD computes for each imported file. Also finds windows and components. */
class DomPmdServer implements IPMDMessageProvider
{
  final Vector<IPMDMessageObserver> observers = new Vector<>();
  final Path pmd;
  final DOMMessageDispatcher dom;
  final DirectiveManager directives;

  DomPmdServer(Path dir) throws Exception
  {
    System.setProperty("dom.catalog.dir", dir.resolve("catalogs").toString());
    Files.createDirectories(dir.resolve("catalogs/localhost_7600"));
    pmd = Files.createDirectories(dir.resolve("pmd"));
    dom = new DOMMessageDispatcher(null, "localhost", 7600, false, "", "", 0, "TEST", false, 0, 0)
    {
      public boolean Send(InterprocessMessageInterface m)
      {
        if (m instanceof ImportMessage)
          return super.Send(new ImportMessage(withPath(((ImportMessage)m).GetMessageContent())));
        if (m instanceof ExportMessage && ((ExportMessage)m).GetPath().isEmpty())
          return super.Send(new ExportMessage(withPath(((ExportMessage)m).GetMessageContent())));
        return super.Send(m);
      }
    };
    directives = new DirectiveManager(dom, null);
    dom.RegisterMessageCustomer(this::relay);
  }

  private String withPath(String content)
  {
    content += " PATH " + pmd + "/";
    return AMMOSInterprocessMessage.ZeroPaddedLengthString(content.length()) + " " + content;
  }

  /** Writes a file of mission TEST, spacecraft 99 in dir and exports it to the catalog. */
  void publish(Path dir, String name, String body) throws Exception
  {
    Files.writeString(dir.resolve(name), "MISSION_NAME = TEST;\nSPACECRAFT_ID = 99;\n" + body);
    Vector<FileRec> files = new Vector<>();
    files.add(new FileRec(name, "SCMF"));
    dom.Send(new ExportMessage("ADD", true, files, "ops", dir + "/"));
  }

  static String checksum(byte[] data)
  {
    return StringUtilityNotForGWT.byteToAsciiHex(new RotatedXorChecksum(0).Encode(data));
  }

  private boolean relay(InterprocessMessageInterface m)
  {
    DOMResultMessage r = (DOMResultMessage)m;
    PMDMessage p = new PMDMessage();
    p.SetMessageId((String)r.GetMessageId());
    p.SetListType(r.GetResponse());
    for (Object o : r.GetResultFiles())
    {
      FileRec f = (FileRec)o;
      try
      {
        f.setChecksum(checksum(Files.readAllBytes(pmd.resolve(f.getFileName()))));
      }
      catch (Exception notImported) {}
      p.AddOneFilesInfo(f);
    }
    SwingUtilities.invokeLater(() -> observers.forEach(o -> o.PMDMessageReceived(p)));
    return true;
  }

  public boolean RegisterPMDMessageObserver(IPMDMessageObserver o) { return observers.add(o); }
  public void UnregisterPMDMessageObserver(IPMDMessageObserver o) { observers.remove(o); }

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
    StringBuilder dialogs = new StringBuilder();
    for (Window w : Window.getWindows())
      if (w.isShowing() && w instanceof javax.swing.JDialog)
        dialogs.append(find(w, javax.swing.JOptionPane.class, null).getMessage()).append("; ");
    assertTrue(done.getAsBoolean(), what + " not reached; dialogs: " + dialogs);
  }

  /** The first component of the type in c (with that text, for a button). */
  static <T> T find(Container c, Class<T> type, String text)
  {
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child) && (text == null || text.equals(((AbstractButton)child).getText())))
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

  static void disposeAll() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> { for (Window w : Window.getWindows()) w.dispose(); });
  }
}
