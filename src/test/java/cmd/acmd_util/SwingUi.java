package cmd.acmd_util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/** Test helper: finds showing windows and their parts, and runs work on the event thread. */
public final class SwingUi
{
  private SwingUi() {}

  /** The showing dialog whose title holds the text, waited for up to 5 s. */
  public static JDialog dialog(String title) throws InterruptedException
  {
    for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20))
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing() && String.valueOf(((JDialog) w).getTitle()).contains(title))
          return (JDialog) w;
    throw new AssertionError("no dialog titled " + title);
  }

  /** Waits up to 5 s for the window to close. */
  public static boolean closes(Window w) throws InterruptedException
  {
    for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20))
      if (!w.isShowing())
        return true;
    return false;
  }

  /** Every component of the given type inside the container. */
  public static <T> List<T> all(Container c, Class<T> type)
  {
    List<T> found = new ArrayList<>();
    for (Component k : c.getComponents())
    {
      if (type.isInstance(k))
        found.add(type.cast(k));
      if (k instanceof Container)
        found.addAll(all((Container) k, type));
    }
    return found;
  }

  /** Clicks the button with this text through its own listeners, on the event thread. */
  public static void click(Container c, String text) throws Exception
  {
    for (AbstractButton b : all(c, AbstractButton.class))
      if (text.equals(b.getText()))
      {
        SwingUtilities.invokeAndWait(b::doClick);
        return;
      }
    throw new AssertionError("no button " + text);
  }

  /** Queues a click on the button with this text, for buttons whose handler opens a modal dialog. */
  public static void clickLater(Container c, String text)
  {
    for (AbstractButton b : all(c, AbstractButton.class))
      if (text.equals(b.getText()))
      {
        SwingUtilities.invokeLater(b::doClick);
        return;
      }
    throw new AssertionError("no button " + text);
  }

  public static <T> T onEdt(Callable<T> work) throws Exception
  {
    AtomicReference<T> result = new AtomicReference<>();
    AtomicReference<Exception> failure = new AtomicReference<>();
    SwingUtilities.invokeAndWait(() -> {
      try { result.set(work.call()); } catch (Exception e) { failure.set(e); }
    });
    if (failure.get() != null)
      throw failure.get();
    return result.get();
  }

  public static void disposeAll() throws Exception
  {
    SwingUtilities.invokeAndWait(() -> { for (Window w : Window.getWindows()) w.dispose(); });
  }
}
