package cmd.acmd_share;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Test helper for the DOM window tests: the PMD stand-in on the catalog stand-in localhost:7600
 *  (under dir/catalogs), holding its files in dir/pmd. Also finds windows and components. */
class DomPmdServer extends pmd.PmdServer
{
  final Path pmd;
  final DirectiveManager directives;

  DomPmdServer(Path dir) throws Exception
  {
    super("localhost", 7600, "TEST", catalogs(dir).toFile());
    pmd = dir.resolve("pmd");
    directives = GetDirectiveManager();
  }

  private static Path catalogs(Path dir) throws Exception
  {
    System.setProperty("dom.catalog.dir", dir.resolve("catalogs").toString());
    Files.createDirectories(dir.resolve("catalogs/localhost_7600"));
    return Files.createDirectories(dir.resolve("pmd"));
  }

  /** Writes a file of mission TEST, spacecraft 99 in dir and exports it to the catalog. */
  void publish(Path dir, String name, String body) throws Exception
  {
    Files.writeString(dir.resolve(name), "MISSION_NAME = TEST;\nSPACECRAFT_ID = 99;\n" + body);
    Vector<FileRec> files = new Vector<>();
    files.add(new FileRec(name, "SCMF"));
    directives.RouteDirective(new ExportMessage("ADD", true, files, "ops", dir + "/"));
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
