/*
 * Exercises the Swing table components: file tables that sort when a header is clicked and select
 * a row by file name, a queue table with a row limit and status colours, and an auto-import table
 * with an imported flag. Each test builds its table through SwingUi.onEdt, changes it on the event
 * thread, then reads rows, selection and rendered colours back. The helpers build FileRec values,
 * fire a header click and wait for it, and join column 0 of every view row into one string so row
 * order can be checked in a single assertion.
 */
package cmd.acmd_share;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import cmd.acmd_util.SwingUi;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(20)
class SwingTablesTest
{
  /**
   * Builds an SCMF record with the given spacecraft number and PMD status. A status of "I" is the
   * case the first test expects the file table's renderer to show in red.
   */
  private static FileRec rec(String name, String scid, String fs)
  {
    FileRec r = new FileRec(name, "SCMF");
    r.setSpacecraftNumber(scid);
    r.setPmdStatus(fs);
    return r;
  }

  private static void clickHeader(JTable t, int x) throws Exception
  {
    // Sends one left click at header x, y 5 through invokeAndWait, so any re-sort has finished
    // before the caller reads rows. The x position picks the column, and x 10 lands in the
    // leftmost one.
    SwingUtilities.invokeAndWait(() -> t.getTableHeader().dispatchEvent(new MouseEvent(t.getTableHeader(),
      MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, 5, 1, false, MouseEvent.BUTTON1)));
  }

  private static String names(JTable t)
  {
    StringBuilder b = new StringBuilder();
    // Rows are read in view order, so "a.scmfb.scmfc.scmf" means rows a, b and c from the top.
    for (int r = 0; r < t.getRowCount(); r++)
      b.append(t.getValueAt(r, 0));
    return b.toString();
  }

  @Test
  void fileTableSortsOnHeaderClickAndSelectsByFilename() throws Exception
  {
    JFileTable table = SwingUi.onEdt(JFileTable::new);
    // The single & means all three appends run whatever each one returns, and the combined boolean
    // is ignored.
    SwingUi.onEdt(() -> table.appendFile(rec("c.scmf", "5", "I")) & table.appendFile(rec("a.scmf", "5", ""))
      & table.appendFile(rec("b.scmf", "5", "")));
    // The files were appended as c, a, b but read back as a, b, c, so the table starts out sorted
    // ascending by name.
    assertEquals("a.scmfb.scmfc.scmf", names(table));

    clickHeader(table, 10);
    // One click on the name column reverses the order to c, b, a.
    assertEquals("c.scmfb.scmfa.scmf", names(table));
    SwingUtilities.invokeAndWait(() -> table.setSelectedIndexByFilename("a.scmf"));
    // After the descending sort, a.scmf sits in view row 2, and the index from getSelectedIndex
    // still leads getRecByPosition to that same file.
    assertEquals(2, table.getSelectedRow());
    assertEquals("a.scmf", table.getRecByPosition(table.getSelectedIndex()).getFileName());

    // The status renderer marks a file whose FS is I, wherever the sort put its row.
    Component cell = table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0);
    // Row 0 now holds c.scmf, the only record with FS "I". The red colour shows that the renderer
    // follows the record, not the position where the row was added.
    assertEquals(new Color(200, 0, 0), cell.getForeground());
  }

  @Test
  void cfdpFileTableSelectsTheViewRowOfTheNamedFile() throws Exception
  {
    JCfdpFileTable table = SwingUi.onEdt(JCfdpFileTable::new);
    SwingUi.onEdt(() -> table.appendFile(rec("c.dat", "12", "")) & table.appendFile(rec("a.dat", "9", ""))
      & table.appendFile(rec("b.dat", "100", "")));
    // The files were appended as c, a, b, so this table also starts out sorted by name.
    assertEquals("a.datb.datc.dat", names(table));

    SwingUtilities.invokeAndWait(() -> table.setSelectedIndexByFilename("c.dat"));
    assertEquals(2, table.getSelectedRow());
    assertEquals("c.dat", table.getRecByPosition(table.getSelectedIndex()).getFileName());

    // SC Id sorts as a number: 100 after 12 on the ascending (second) click.
    clickHeader(table, table.getTableHeader().getHeaderRect(JCfdpFileTable.SPACECRAFT_NUMBER_HEADING).x + 2);
    clickHeader(table, table.getTableHeader().getHeaderRect(JCfdpFileTable.SPACECRAFT_NUMBER_HEADING).x + 2);
    // Numeric order 9, 12, 100 gives a, c, b. Sorted as strings, "100" would come first and b.dat
    // would lead.
    assertEquals("a.datc.datb.dat", names(table));
  }

  @Test
  void emptyTablesIgnoreSelectionRequests() throws Exception
  {
    JCfdpFileTable cfdp = SwingUi.onEdt(JCfdpFileTable::new);
    JFileTable files = SwingUi.onEdt(JFileTable::new);
    // Each request targets an empty table: a name that is absent, index 3 past the end, and index
    // 0 with no rows. None of them may select anything.
    SwingUtilities.invokeAndWait(() -> {
      cfdp.setSelectedIndexByFilename("none");
      cfdp.setSelectedIndex(3);
      files.setSelectedIndex(0);
    });
    assertEquals(-1, cfdp.getSelectedIndex());
    assertEquals(-1, files.getSelectedIndex());
    assertEquals(0, files.getSelectedIndices().length);
    // Asking for an out-of-range position gives a record named "fileNotFound" rather than null.
    assertEquals("fileNotFound", files.getRecByPosition(0).getFileName());
  }

  @Test
  void queueTableTakesRowsUpToItsLimitAndReadsSelectionBack() throws Exception
  {
    JQueueTable queue = SwingUi.onEdt(JQueueTable::new);
    // All 1000 appends run in one event-thread call and each is accepted. The refused append on
    // 105 shows that 1000 rows is the queue's limit.
    SwingUi.onEdt(() -> {
      for (int i = 0; i < 1000; i++)
        assertTrue(queue.appendFile(new QueueRec("f" + i, "W", "1", "9", "", "", "", "", "SCMF")));
      return null;
    });
    assertFalse(queue.appendFile(new QueueRec("over", "W", "1", "9", "", "", "", "", "SCMF")));
    // The range column joins the third and fourth constructor values with a colon, so "1" and "9"
    // give "1:9".
    assertEquals("1:9", queue.getValueAt(0, JQueueTable.QUEUE_RANGE_HEADING));

    // The first row takes the colour of the radiation status.
    SwingUtilities.invokeAndWait(() -> queue.refreshQueueColors("FAILED"));
    // With status FAILED, only row 0 turns red and row 1 stays black.
    assertEquals(Color.red, queue.prepareRenderer(queue.getCellRenderer(0, 0), 0, 0).getForeground());
    assertEquals(Color.black, queue.prepareRenderer(queue.getCellRenderer(1, 0), 1, 0).getForeground());

    SwingUtilities.invokeAndWait(() -> queue.setRowSelectionInterval(1, 1));
    // For this queue, selecting view row 1 gives index 1.
    assertEquals(1, queue.getSelectedIndex());
    assertTrue(queue.isOnQueue("f1"));
    // removeFile runs on the event thread and reports success. Afterwards, looking up the name
    // gives the "fileNotFound" record.
    assertTrue(SwingUi.onEdt(() -> queue.removeFile("f1")));
    assertFalse(queue.isOnQueue("f1"));
    assertEquals("fileNotFound", queue.getRecByFileName("f1").getFileName());
  }

  @Test
  void autoImportTableMarksRowsImported() throws Exception
  {
    // The constructor is given null.
    JAutoImportTable table = SwingUi.onEdt(() -> new JAutoImportTable(null));
    FileRec rec = rec("list.rad", "5", "");
    // A row index of -1 is passed to markAsImported, and the test expects it to go through without
    // an exception while row 0 gets its flag.
    SwingUi.onEdt(() -> { table.appendRec(rec); table.markAsImported(0, true); table.markAsImported(-1, true); return null; });
    assertEquals(5, table.getColumnCount());
    assertEquals(Boolean.TRUE, table.getValueAt(0, JAutoImportTable.IMPORTED_HEADING));
    // assertSame requires that the table hands back the very record object it was given.
    assertSame(rec, table.getFileRecAt(0));
    SwingUi.onEdt(() -> { table.clearTable(); return null; });
    assertEquals(0, table.getRowCount());
    // Once the table is cleared, a lookup returns null, unlike the file tables, which give a
    // "fileNotFound" record.
    assertNull(table.getFileRecAt(0));
  }
}
