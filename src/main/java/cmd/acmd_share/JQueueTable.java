package cmd.acmd_share;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Class implements a JTable for holding a queue.
 * The table is first defined and populated.  Once populated,
 * table functionality is implemented to take advantage of 
 * its dependence on the CMDTableModel.
 */
public class JQueueTable extends JTable
{
  public static final int QUEUE_FILENAME_HEADING = 0,
    QUEUE_BIT1_HEADING = 1,
    QUEUE_RANGE_HEADING = 2,
    QUEUE_STATUS_HEADING = 3,
    QUEUE_TOTALRADTIME_HEADING = 4,
    QUEUE_OPENWINTIME_HEADING = 5,
    QUEUE_CLOSEWINTIME_HEADING = 6,
    QUEUE_QUEUEREC_HEADING = 7;
  
  private CMDTableModel queueModel = null;

  private int columnModificationCount = 0;

  private final int MAX_QUEUE_SIZE = 1000;

  public JQueueTable()
  {
    initializeTable();
    setColumnIdentifiers();
    resetColumns();
  }
  
  private void initializeTable()
  {
    queueModel = new CMDTableModel(new String [] {"Filename", "Bit1 Time",
                                          "Range", "Status", "Total Rad Time",
                                          "OpenWin Time", "CloseWin Time", "QueueRec"});

    setModel(queueModel);
    setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    QueueRec queueRec = null;
    TableColumnModel columnModel = getColumnModel();

    //Hide the QueueRec in the last column.
    columnModel.removeColumn(columnModel.getColumn(QUEUE_QUEUEREC_HEADING));
  }

  private void setColumnIdentifiers()
  {
    getColumnModel().getColumn(QUEUE_FILENAME_HEADING).setIdentifier("QUEUE_FILENAME_HEADING"); 
    getColumnModel().getColumn(QUEUE_BIT1_HEADING).setIdentifier("QUEUE_BIT1_HEADING");
    getColumnModel().getColumn(QUEUE_RANGE_HEADING).setIdentifier("QUEUE_RANGE_HEADING");
    getColumnModel().getColumn(QUEUE_STATUS_HEADING).setIdentifier("QUEUE_STATUS_HEADING");
    getColumnModel().getColumn(QUEUE_TOTALRADTIME_HEADING).setIdentifier("QUEUE_TOTALRADTIME_HEADING");
    getColumnModel().getColumn(QUEUE_OPENWINTIME_HEADING).setIdentifier("QUEUE_OPENWINTIME_HEADING");
    getColumnModel().getColumn(QUEUE_CLOSEWINTIME_HEADING).setIdentifier("QUEUE_CLOSEWINTIME_HEADING");
  }

  public void resetColumnWidths()
  {
    int fontSize = getFont().getSize();
    columnModificationCount++;

    if (columnModificationCount < 2)
    {
      getColumnModel().getColumn(getColumnModel().getColumnIndex("QUEUE_FILENAME_HEADING")).setPreferredWidth(fontSize * 14);
    }
    getColumnModel().getColumn(getColumnModel().getColumnIndex("QUEUE_BIT1_HEADING")).setPreferredWidth(fontSize * 12);
    getColumnModel().getColumn(getColumnModel().getColumnIndex("QUEUE_RANGE_HEADING")).setPreferredWidth(fontSize * 6);
    getColumnModel().getColumn(getColumnModel().getColumnIndex("QUEUE_STATUS_HEADING")).setPreferredWidth(fontSize * 6);
    getColumnModel().getColumn(getColumnModel().getColumnIndex("QUEUE_TOTALRADTIME_HEADING")).setPreferredWidth(fontSize * 11);
    getColumnModel().getColumn(getColumnModel().getColumnIndex("QUEUE_OPENWINTIME_HEADING")).setPreferredWidth(fontSize * 12);
    getColumnModel().getColumn(getColumnModel().getColumnIndex("QUEUE_CLOSEWINTIME_HEADING")).setPreferredWidth(fontSize * 12);
  }

  public void resetColumnPositions()
  {
    int offset = 0;
    
    if (columnModificationCount < 2)
    {
      getColumnModel().moveColumn(getColumnModel().getColumnIndex("QUEUE_FILENAME_HEADING"), 0);
    }
    else
    {
      offset = 1;
    }
      
    getColumnModel().moveColumn(getColumnModel().getColumnIndex("QUEUE_BIT1_HEADING"), 1 - offset);
    getColumnModel().moveColumn(getColumnModel().getColumnIndex("QUEUE_RANGE_HEADING"), 2 - offset);
    getColumnModel().moveColumn(getColumnModel().getColumnIndex("QUEUE_STATUS_HEADING"), 3 - offset);
    getColumnModel().moveColumn(getColumnModel().getColumnIndex("QUEUE_TOTALRADTIME_HEADING"), 4 - offset);
    getColumnModel().moveColumn(getColumnModel().getColumnIndex("QUEUE_OPENWINTIME_HEADING"), 5 - offset);
    getColumnModel().moveColumn(getColumnModel().getColumnIndex("QUEUE_CLOSEWINTIME_HEADING"), 6 - offset);
  }

  public void resetColumns()
  {
    resetColumnWidths();
    resetColumnPositions();
  }

  public int returnSize()
  {
    return queueModel.getRowCount();
  }
  
  public int [] getSelectedIndices()
  {
    return getSelectedRows();
  }
  
  public int getSelectedIndex()
  {
    return getSelectedRow();
  }
  
  public boolean isSelectionEmpty()
  {
    boolean isEmpty = true;
    
    for (int i = 0; i < getRowCount(); i++)
    {
      if (isRowSelected(i) == true)
      {
        isEmpty = false;
        break;
      }
    }
    
    return isEmpty;
  }
  
  public String getNumRecsString()
  {
    return "" + queueModel.getRowCount();
  }
  
  public void setFirstFileMode(String fStatus)
  {
    QueueRec queueRec, qRec;
    int posn = 0;

    //don't attempt to setFileMode if there's no elements in the queue 
    if (!(isEmpty()))
    {
      queueRec = getQueueRecAt(posn, QUEUE_QUEUEREC_HEADING);
      
      if (queueRec != null)
      {
        qRec = queueRec;
        qRec.setfStatus(fStatus);
      
        removeFile(posn);
        insertFile(posn, qRec);
      }
    }
  }

  /*
   * Method iterates through the table's columns and applies a
   * new QueueTableCellRenderer to each of them.
   */
  public void refreshQueueColors(String fPassedDir)
  {
    TableColumn col;
    TableColumnModel tcm = getColumnModel();
    
    for (int i = 0; i < tcm.getColumnCount(); i++)
    {
      col = tcm.getColumn(i);
      
      col.setCellRenderer(new QueueTableCellRenderer(fPassedDir));
    }
  }
  
  /**
   * Simply inserts the given file name at the given 
   * position in the queue model.
   * @param pos int
   * @param qRec QueueRec
   * @return boolean
   */
  public boolean insertFile(int pos, QueueRec qRec)
  {
    boolean fileAdded = false;
    
    if (getRowCount() + 1 <= MAX_QUEUE_SIZE)
    {
      try
      {
            queueModel.insertRow(pos, new Object [] {qRec.getFileName(), qRec.getBitOneTime(), 
              qRec.getStart()+":"+qRec.getEnd(),
              qRec.getfStatus(), qRec.getRadiationTime(), qRec.getOpenWinTime(), qRec.getCloseWinTime(),
              qRec});
          
          fileAdded = true;
      }
      catch (ArrayIndexOutOfBoundsException e){}
    }
    
    return fileAdded;
  }

  /**
   * Simply appends the given file name to the end of the queue model.
   * @param qRec QueueRec
   * @return boolean
   */
  public boolean appendFile(QueueRec qRec)
  {
    boolean fileAdded = false;
    
    if (getRowCount() + 1 <= MAX_QUEUE_SIZE)
    {
        queueModel.addRow(new Object [] {qRec.getFileName(), qRec.getBitOneTime(), 
                                         qRec.getStart()+":"+qRec.getEnd(),
                                         qRec.getfStatus(), qRec.getRadiationTime(), qRec.getOpenWinTime(), qRec.getCloseWinTime(),
                                         qRec});
      fileAdded = true;
    }
    
    return fileAdded;
  }
  
  /**
   * Attempt to remove passed file from queue table model.
   * File is identified by name.
   * @param fileName String
   * @return boolean
   */
  public boolean removeFile(String fileName)
  {
    int position = -1;
    boolean fileRemoved = false;
    
    position = findRecByFileName(fileName);
    
    if (position != -1)
    {
      try
      {
        queueModel.removeRow(position);
        fileRemoved = true;
      }
      catch (ArrayIndexOutOfBoundsException e){}
    }

    return fileRemoved;
  }
  
  /**
   * Attempt to remove passed file from queue table model.
   * File is identified by position, as sorted in the queue.
   * @param position int
   * @return boolean
   */
  public boolean removeFile(int position)
  {
    boolean fileRemoved = false;
    
    try
    {
      queueModel.removeRow(position);
      fileRemoved = true;
    }
    catch (ArrayIndexOutOfBoundsException e){}

    return fileRemoved;
  }

  /**
   * Returns the QueueRec that corresponds with the
   * string, where the string matches with a filename
   * inside one of the table's records; otherwise,
   * a default QueueRec object is created and returned
   * with one field filled - the file name "fileNotFound".
   * @param fName String
   * @return QueueRec
   */
  public QueueRec getRecByFileName(String fName)
  {
    QueueRec qCb, listRec;
    
    qCb = new QueueRec("fileNotFound", "", "", "", "", "", "", "", "");

    for (int i = 0; i < getRowCount(); i++)
    {
      listRec = getQueueRecAt(i, QUEUE_QUEUEREC_HEADING);
      
      if (listRec != null)
      {
        if (listRec.getFileName().equals(fName))
        {
          qCb = listRec;
          break;
        }
      }
    }

    return qCb;
  }
  
  /**
   * Check's whether passed fName is in queue, based
   * on its file name.
   * @param fName String
   * @return boolean
   */
  public boolean isOnQueue(String fName)
  {
    QueueRec listRec;
    boolean isOnQueue = false;

    for (int i = 0; i < getRowCount(); i++)
    {
      listRec = getQueueRecAt(i, QUEUE_QUEUEREC_HEADING);
      
      if (listRec != null)
      {
        if (listRec.getFileName().equals(fName))
        {
          isOnQueue = true;
          break;
        }
      }
    }

    return isOnQueue;
  }
  
  /**
   * Returns position of queue table where matching QueueRec
   * corresponds with the passed string; otherwise, -1.  Comparison
   * is made based on equality of Queue object's filename.
   * @param fName String
   * @return int
   */
  public int findRecByFileName(String fName)
  {
    int position = -1;
    
    QueueRec listRec;

    for (int i = 0; i < getRowCount(); i++)
    {
      listRec = getQueueRecAt(i, QUEUE_QUEUEREC_HEADING);
      
      if (listRec != null)
      {
        if (listRec.getFileName().equals(fName))
        {
          position = i;
          break;
        }
      }
    }
    
    return position;
  }
  
  /**
   * Returns the QueueRec at the specified position in the queue
   * model; otherwise, returns a QueueRec with specified properties.
   * @param position int
   * @return QueueRec
   */
  public QueueRec getRecByPosition(int position)
  {
    QueueRec qCb, listRec;
    
    qCb = new QueueRec("file not found", "", "", "", "", "", "", "", "");
    listRec = getQueueRecAt(position, QUEUE_QUEUEREC_HEADING);
      
    if (listRec != null)
    {
      qCb = listRec;
    }
    
    return qCb;
  }

  /**
   * Allows, by position, within the queue for
   * the start and end points to be modified
   * in accordance with the Range panel. 
   * @param position int
   * @param rangeStart String
   * @param rangeEnd String
   */
  public void updateRange(int position, String rangeStart, String rangeEnd)
  {
    QueueRec listRec;

    listRec = getQueueRecAt(position, QUEUE_QUEUEREC_HEADING);
    
    if (listRec != null)
    {
      listRec.setRange(rangeStart, rangeEnd);
      listRec.setRangeSetFlag(true);
      removeFile(position); //remove and re-insert to refresh the row
      insertFile(position, listRec);
    }
  }
  
  public void updateBitOneTime(int position, String bitOneTime)
  {
    QueueRec listRec;

    listRec = getQueueRecAt(position, QUEUE_QUEUEREC_HEADING);
    
    if (listRec != null)
    {
      listRec.setBitOneTime(bitOneTime);
      removeFile(position); //remove and re-insert to refresh the row
      insertFile(position, listRec);
    }
  }

  public void updateOCWinTime(int position, String openWinTime, String closeWinTime)
  {
    QueueRec listRec;
    
    listRec = getQueueRecAt(position, QUEUE_QUEUEREC_HEADING);
      
    if (listRec != null)
    {
      listRec.setOpenWinTime(openWinTime);
      listRec.setOpenWinSetFlag(true);
      listRec.setCloseWinTime(closeWinTime);
      listRec.setCloseWinSetFlag(true);
      removeFile(position); //remove and re-insert to refresh the row
      insertFile(position, listRec);
    }
  }

  /**
   * Allows, by position, within the queue for
   * the total radiation time to be modified.
   * @param position int
   * @param radTime String
   */
  public void updateTotalRadTime(int position, String radTime)
  {
    QueueRec listRec;
    
    listRec = getQueueRecAt(position, QUEUE_QUEUEREC_HEADING);
      
    if (listRec != null)
    {
      listRec.setRadiationTime(radTime);
      removeFile(position); //remove and re-insert to refresh the row
      insertFile(position, listRec);
    }
  }

  public void modifyRecord(int position, QueueRec modifiedRec)
  {
    removeFile(position); //remove and re-insert to refresh the row
    insertFile(position, modifiedRec);
  }
 
  
  public boolean setFileStatus(int position, String fStatus)
  {
    boolean statusModified = false;
    QueueRec qRec;
    
    if (position != -1)
    {
      qRec = getQueueRecAt(position, QUEUE_QUEUEREC_HEADING);
 
      if (qRec != null)
      {
        qRec.setfStatus(fStatus);
        modifyRecord(position, qRec);
        statusModified = true;
      }
    }
    
    return statusModified;
  }

  public boolean isEmpty()
  {
    boolean empty = false;

    if (getRowCount() == 0)
      empty = true;
    
    return empty;
  }
  
  /**
   * Method returns contents of entire queue 
   * as a Vector of QueueRec objects.
   * @return Vector
   */
  public Vector getAllQueuedFileRecords()
  {
    QueueRec rec;
    Vector recList = new Vector();
    
    for (int i = 0; i < getRowCount(); i++)
    {
      rec = getQueueRecAt(i, QUEUE_QUEUEREC_HEADING);
      
      if (rec != null)
        recList.add(rec);
    }
    
    return recList;
  }
  
  /**
   * Returns the QueueRec at requested row/col; 
   * otherwise, returns null.
   * @param row int
   * @param col int
   * @return QueueRec
   */
  private QueueRec getQueueRecAt(int row, int col)
  {
    QueueRec qCb = null;
    Object tempObj = null;
    
    try
    {
      tempObj = queueModel.getValueAt(row, col);
      
      if ( (tempObj != null && tempObj instanceof QueueRec) )
      {
        qCb = (QueueRec)tempObj;
      }
    }
    catch (ArrayIndexOutOfBoundsException e){}
    
    return qCb;
  }
}
