/*
 * Drives the Swing widgets with synthetic mouse events sent on the event thread, then checks what
 * a user would see. It covers two-level sorting and arrow icons in a sorted table header, column
 * tool tips, a hover tip window, and link colours. It also covers arrow painting, console password
 * reading and a one-button dialog that closes itself. All windows are disposed after each test.
 */
package cmd.acmd_util;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
class SwingWidgetsTest
{
  @AfterEach
  void closeWindows() throws Exception
  {
    SwingUi.disposeAll();
  }

  private static void mouse(java.awt.Component c, int id, int x) throws Exception
  {
    // invokeAndWait returns only after the listeners have handled the event. The event is a single
    // BUTTON1 click at height 5.
    SwingUtilities.invokeAndWait(() -> c.dispatchEvent(
      new MouseEvent(c, id, System.currentTimeMillis(), 0, x, 5, 1, false, MouseEvent.BUTTON1)));
  }

  private static String column(JTable t, int col)
  {
    // Joins each row's two cells, for example "b2 a2 c1 a1", so one string shows the whole row
    // order.
    StringBuilder b = new StringBuilder();
    for (int r = 0; r < t.getRowCount(); r++)
      b.append(t.getValueAt(r, 0)).append(t.getValueAt(r, 1)).append(' ');
    return b.toString().trim();
  }

  @Test
  void headerClicksSortOnTwoLevelsWithTheShippedArrows() throws Exception
  {
    DefaultTableModel model = new DefaultTableModel(new Object[][] {
      {"b", "2"}, {"a", "1"}, {"c", "1"}, {"a", "2"}}, new Object[] {"Name", "Group"})
    {
      public Class getColumnClass(int c) { return String.class; }
    };
    TableSorter sorter = new TableSorter(model);
    // The arrow directory comes from where up_triangle.gif is found on the test class path. It is
    // passed with a trailing separator for the sorter to add file names to.
    String arrows = new File(getClass().getResource("/local/bitmaps/up_triangle.gif").toURI()).getParent();
    sorter.setIconPath(arrows + File.separator);
    JTable table = SwingUi.onEdt(() -> new JTable(sorter));
    sorter.addMouseListenerToHeaderInTable(table);

    // Group (x=100 is the second 75-pixel column), Name as the second key; the first click runs descending.
    mouse(table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 100);
    // Within each group, Name follows the same direction: b comes before a in group 2 here, and a
    // before c after the second click.
    assertEquals("b2 a2 c1 a1", column(table, 0));
    mouse(table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 100);
    assertEquals("a1 c1 a2 b2", column(table, 0));
    // Name becomes the secondary column without ever being clicked.
    assertEquals(1, sorter.getColumnToSort());
    assertEquals(0, sorter.getSecondaryColumnToSort());

    // The renderer is asked for column 1 with row -1, the header row. After the second click its
    // icon is the 9-pixel-wide upside-down triangle.
    JLabel header = (JLabel) table.getColumnModel().getColumn(1).getHeaderRenderer()
      .getTableCellRendererComponent(table, "Group", false, false, -1, 1);
    ImageIcon arrow = (ImageIcon) header.getIcon();
    assertEquals(9, arrow.getIconWidth());
    assertTrue(arrow.getDescription().endsWith("up_side_down_triangle.gif"));
  }

  @Test
  void toolTipHeaderGivesTheTipOfTheColumnUnderThePointer() throws Exception
  {
    JTable table = SwingUi.onEdt(() -> new JTable(new DefaultTableModel(1, 2)));
    ToolTipHeader header = new ToolTipHeader(table.getColumnModel());
    table.setTableHeader(header);
    header.setToolTipForColumn(1, "second");
    // Column 5 does not exist in this two-column table, so its tip is ignored. At x = 100 the
    // pointer is over column 1, and column 0 at x = 10 has no tip and gives null.
    header.setToolTipForColumn(5, "ignored");
    assertEquals("second", header.getToolTipText(
      new MouseEvent(header, MouseEvent.MOUSE_MOVED, 0, 0, 100, 5, 0, false)));
    assertNull(header.getToolTipText(new MouseEvent(header, MouseEvent.MOUSE_MOVED, 0, 0, 10, 5, 0, false)));
  }

  private static JWindow tip(String text)
  {
    // Only showing JWindows are checked, by the text of the first JTextArea in each.
    for (Window w : Window.getWindows())
      if (w instanceof JWindow && w.isShowing()
          && text.equals(SwingUi.all((JWindow) w, JTextArea.class).get(0).getText()))
        return (JWindow) w;
    return null;
  }

  @Test
  void tipWindowShowsWhileThePointerMovesAndHidesOnExit() throws Exception
  {
    JLabel label = new JLabel("field");
    // The handler is attached before the label's frame is shown. Then a move shows the tip window,
    // an exit hides it, and after Disable a move shows nothing.
    TipWindowMouseHandler handler = SwingUi.onEdt(() -> new TipWindowMouseHandler(label, "tip text"));
    SwingUi.onEdt(() -> {
      JFrame f = new JFrame();
      f.add(label);
      f.setBounds(100, 100, 200, 100);
      f.setVisible(true);
      return f;
    });
    mouse(label, MouseEvent.MOUSE_MOVED, 20);
    assertNotNull(tip("tip text"));
    mouse(label, MouseEvent.MOUSE_EXITED, 20);
    assertNull(tip("tip text"));
    handler.Disable();
    mouse(label, MouseEvent.MOUSE_MOVED, 20);
    assertNull(tip("tip text"));
  }

  @Test
  void hyperlinkLabelHighlightsOnHoverAndHandsClicksToTheBrowser() throws Exception
  {
    // The link points at a missing file page, so the click only has to pass without an exception
    // while the colours still change on enter and exit.
    HyperlinkLabel link = SwingUi.onEdt(() -> new HyperlinkLabel("docs", "file:///nonexistent/page.html"));
    assertEquals(Color.blue, link.getForeground());
    mouse(link, MouseEvent.MOUSE_ENTERED, 1);
    assertEquals(new Color(0, 150, 255), link.getForeground());
    mouse(link, MouseEvent.MOUSE_CLICKED, 1);
    mouse(link, MouseEvent.MOUSE_EXITED, 1);
    assertEquals(Color.blue, link.getForeground());
  }

  @Test
  void arrowPanelPaintsAnArrowAtEachEnd() throws Exception
  {
    ArrowPanel panel = SwingUi.onEdt(ArrowPanel::new);
    // In a 64 by 2 image, gray at x = 2 and x = 62 marks arrows near both ends, and white at x =
    // 30 is background.
    BufferedImage img = new BufferedImage(64, 2, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    panel.setBackground(Color.white);
    SwingUi.onEdt(() -> { panel.paint(g); return null; });
    assertEquals(Color.gray.getRGB(), img.getRGB(2, 0));
    assertEquals(Color.gray.getRGB(), img.getRGB(62, 0));
    assertEquals(Color.white.getRGB(), img.getRGB(30, 0));
  }

  @Test
  void passwordFieldReadsTheLineAndStopsMasking() throws Exception
  {
    // System.in and System.out are swapped for the read and restored in finally, so later tests
    // get the real streams.
    InputStream in = System.in;
    PrintStream out = System.out;
    ByteArrayOutputStream shown = new ByteArrayOutputStream();
    try
    {
      System.setIn(new ByteArrayInputStream("s3cret\n".getBytes()));
      System.setOut(new PrintStream(shown, true));
      assertEquals("s3cret", PasswordField.readPassword("Password: "));
      // The output size is sampled twice, 100 ms apart, and would grow if masking went on printing
      // after readPassword returned.
      Thread.sleep(100);
      int size = shown.size();
      Thread.sleep(100);
      assertEquals(size, shown.size(), "masking goes on after the read");
    }
    finally
    {
      System.setIn(in);
      System.setOut(out);
    }
    assertTrue(shown.toString().startsWith("Password: "));
  }

  @Test
  void oneButtonModalDialogClosesOnItsTimerOrItsButton() throws Exception
  {
    // The 300 ms argument closes the modal dialog on its own, which closes sees within 5 s.
    // invokeLater keeps the blocking showDialog off the test thread.
    SwingUtilities.invokeLater(() -> new OneButtonModalDialog("Done", "Timed", 300).showDialog());
    assertTrue(SwingUi.closes(SwingUi.dialog("Timed")));

    SwingUtilities.invokeLater(() -> new OneButtonModalDialog("Read me", "Manual").showDialog());
    // The dialog found by title is the OneButtonModalDialog itself, and its OK button closes it.
    OneButtonModalDialog manual = (OneButtonModalDialog) SwingUi.dialog("Manual");
    assertEquals("Read me", manual.GetMessage());
    SwingUi.click(manual, "OK");
    assertTrue(SwingUi.closes(manual));
  }
}
