package cmd.acmd_share;

import cmd.acmd_util.TableSorter;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 *
 *  Control Table including all header information and all filerecs
 */
public class JCfdpFileTable extends JTable implements ICmdFileTable
{
  /**
   * Model column indices. They must match the header order at line 61 and the row arrays built in
   * insertFile and appendFile. They also equal view indices until columns are reordered.
   */
  public static final int FILENAME_HEADING = 0;
  public static final int FILETYPE_HEADING = 1;
  public static final int SPACECRAFT_NUMBER_HEADING = 2;
  public static final int CHECKSUM_HEADING = 3;
  public static final int FS_HEADING = 4;
  public static final int RS_HEADING = 5;
  public static final int CREATION_TIME_HEADING = 6;
  /**
   * Hidden last column holding the FileRec object itself. It is in the model only and removed from
   * the view.
   */
  public static final int FILEREC_HEADING = 7;

  public static final String FILENAME_HEADING_STRING = "Filename";
  public static final String FILETYPE_HEADING_STRING = "File Type";
  public static final String SPACECRAFT_NUMBER_HEADING_STRING = "SC Id";
  public static final String CHECKSUM_HEADING_STRING = "Checksum";
  public static final String FS_HEADING_STRING = "FS";
  public static final String RS_HEADING_STRING = "RS";
  public static final String CREATION_TIME_HEADING_STRING = "Creation Time";
  public static final String FILEREC_HEADING_STRING = "FileRec";

  /**
   * Lookup keys that stay with a column after the user drags it. No key exists for the hidden
   * FileRec column.
   */
  public static final String FILENAME_HEADING_IDENTIFIER = "FILENAME_HEADING";
  public static final String FILETYPE_HEADING_IDENTIFIER = "FILETYPE_HEADING";
  public static final String SPACECRAFT_NUMBER_HEADING_IDENTIFIER =
	  "SPACECRAFT_NUMBER_HEADING";
  public static final String CHECKSUM_HEADING_IDENTIFIER = "CHECKSUM_HEADING";
  public static final String FS_HEADING_IDENTIFIER = "FS_HEADING";
  public static final String RS_HEADING_IDENTIFIER = "RS_HEADING";
  public static final String CREATION_TIME_HEADING_IDENTIFIER = "CREATION_TIME_HEADING";

  private CFDPTableModel cfdpTableModel;
  private TableSorter sorterModel;

  /**
   *  Constructor.
   */
  public JCfdpFileTable()
  {
    super();
    // Must run first: the identifiers and widths below need the view columns it leaves in place.
    this.initializeTable();
    setColumnIdentifiers();
    resetColumns();
  }

  /**
   *  Initialize Table (sorted)
   */
  private void initializeTable()
  {
    // The view created from this header array also carries the FileRec column until line 80
    // removes it.
    cfdpTableModel = new CFDPTableModel( new String[]
      {
        FILENAME_HEADING_STRING, FILETYPE_HEADING_STRING,
		  SPACECRAFT_NUMBER_HEADING_STRING,CHECKSUM_HEADING_STRING,
		  FS_HEADING_STRING, RS_HEADING_STRING,
		  CREATION_TIME_HEADING_STRING, FILEREC_HEADING_STRING
      });
    sorterModel = new TableSorter(cfdpTableModel);
    sorterModel.setIconPath("/local/bitmaps/");
    sorterModel.setColumnToSort(0);
	// Treat spacecraft identifier as a long column
	// on table header click. 
	sorterModel.treatAsLongColumn(SPACECRAFT_NUMBER_HEADING);	
    // Rows are displayed through the sorter, so view rows and model positions can differ.
    this.setModel(sorterModel);
    sorterModel.addMouseListenerToHeaderInTable(this);
    // Keeps the widths set in resetColumnWidths instead of stretching columns to fit the table.
    this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    javax.swing.table.TableColumn hiddenColumn = null;
    javax.swing.table.TableColumnModel tcl = this.getColumnModel();
    // The FileRec column is last, so view indices 0 to 6 still match the heading constants.
    tcl.removeColumn(tcl.getColumn(FILEREC_HEADING));   //remove Rec

    // set minimum column width.
    tcl.getColumn(FILENAME_HEADING).setMinWidth(40);
    tcl.getColumn(FILETYPE_HEADING).setMinWidth(30);
    tcl.getColumn(SPACECRAFT_NUMBER_HEADING).setMinWidth(20);
    tcl.getColumn(CHECKSUM_HEADING).setMinWidth(20);
    tcl.getColumn(FS_HEADING).setMinWidth(20);
    tcl.getColumn(RS_HEADING).setMinWidth(20);
    tcl.getColumn(CREATION_TIME_HEADING).setMinWidth(40);

    // Without this, a model structure change would rebuild the columns. The FileRec column would
    // come back, and identifiers, widths and renderers would be lost.
    this.setAutoCreateColumnsFromModel(false);

    // Runs after the removal, so only the seven visible columns get a renderer.
    for (int i = 0; i < this.getColumnModel().getColumnCount(); i++)
		tcl.getColumn(i).setCellRenderer(new CFDPPMDTableCellRenderer(
			FS_HEADING));
  }

  /**
   *  Returns current table sorter object
   *
   *  @return  The current table sorter object
   */
  public TableSorter getTableSorter()
  {
    return sorterModel;
  }

  /**
   * Call a method to remove the default mouselistener from the table header.
   *
   */
  public void removeDefaultMouseListenerFromTableHeader()
  {
    sorterModel.removeDefaultMouseListenerFromTableHeader(this);
  }

  /**
   * set the selection to a single record in the table. First record is zero.
   *
   * @param int - the index of the record to set selected.
   */
  public void setSelectedIndex(int selectedIndex)
  {
    // setRowSelectionInterval throws IllegalArgumentException for an index outside the rows. On a
    // non-empty table the index must still be in range.
    if (isEmpty())
	  return;
    setRowSelectionInterval(selectedIndex,selectedIndex);
  }

  /**
   * Selects only the first match. filename must not be null while the table has rows.
   */
  public void setSelectedIndexByFilename(String filename)
  {
  	for (int x = 0; x < getRowCount(); x++)
	    if (filename.equals(getRecByPosition(sorterModel.getIndexes()[x]).getFileName()))
		{
	      setSelectedIndex(x);
		  return;
		}
  }
  
  /**
   * return an integer array of the indecies of the selected records.
   *
   * @return an Object array of selected indices.  An empty array is returned
   * if not found.
   */
  public int[] getSelectedIndices()
  {
    int[] selected;

    try
    {
      selected = this.getSelectedRows();
      int[] indecies = new int[this.getSelectedRowCount()];

      for (int i = 0; i < this.getSelectedRowCount(); i++)
      {
        // The sorter index array maps each selected view row to a model position.
        indecies[i] = sorterModel.getIndexes()[selected[i]];
      }
      return indecies;
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      // Any out-of-range lookup gives an empty array, never a partial one.
      return new int[0];
    }
  }

  /**
   * return an integer value of the index of the selected record.
   *
   * @return an int index of the selected record.  -1 is returned
   * if not found.
   */
  public int getSelectedIndex()
  {
    try
    {
      if (getSelectedRow()==-1)
      {
        return -1;
      }
      // Returns a model position, not the view row.
      return sorterModel.getIndexes()[this.getSelectedRow()];
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      return -1;
    }
  }

  /**
   * return a boolean indicating if nothing has been selected.
   *
   * @return boolean true indicates nothing has been selected.
   */
  public boolean isSelectionEmpty()
  {
    for (int i = 0; i < getRowCount(); i++)
    {
      if (this.isRowSelected(i))
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Select a range of records in the table.
   *
   * @param int indicating the first record to be selected.
   * @param int indicating the last record to be selected.
   */
  public void setSelectionInterval(int index0,int index1)
  {
    setRowSelectionInterval(index0,index1);
  }

  /**
   * insert a record into the table at the specified index.
   *
   * @param int - index of the position to place the record.
   * @param FileRec - record to add
   * @return true if successful, false if failed.
   */
  public boolean insertFile(int position,FileRec fileRec)
  {
    try
    {
      // Header files are skipped but still reported as success.
      if (!fileRec.isHeaderFile())
      {
        // Position is a model position. The FileRec goes in the hidden last column.
        cfdpTableModel.insertRow(position,
          new java.lang.Object[]
          {
            fileRec.getFileName(),fileRec.getFileType(),
			fileRec.getSpacecraftNumber(),fileRec.getChecksum(), fileRec.getPmdStatus() ,
			fileRec.getRadStatus(), fileRec.getcreationTime(),fileRec
          });
      }
      return true;
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      return false;
    }
  }

  /**
   * remove all rows from the table.
   */
  public void removeAllFiles()
  {
    int numRows = getRowCount();
    if( !isEmpty() )
    {
      // Removes from the end so the remaining positions do not shift mid-loop.
      for( int i = numRows-1; i >= 0; i-- )
      {
          this.removeFile( i );
      }
    }
  }

  public void removeAllFilesBySpacecraftNumber(String spacecraftNumber)
  {
     // Walks backwards for the same reason as removeAllFiles. The match ignores case.
     for (int x = getRowCount()-1; x >= 0; x--)
       if (getRecByPosition(x).getSpacecraftNumber().equalsIgnoreCase(spacecraftNumber))
	       removeFile( x );
  }

  public boolean appendFile(FileRec fileRec)
  {
    if (!fileRec.isHeaderFile())
      cfdpTableModel.addRow(new java.lang.Object[]
        {
          fileRec.getFileName(),fileRec.getFileType(),
		  fileRec.getSpacecraftNumber(),fileRec.getChecksum(), fileRec.getPmdStatus() ,
		  fileRec.getRadStatus(), fileRec.getcreationTime(),fileRec
        });
    // Returns true even when a header file was skipped.
    return true;
  }

  /**
   * remove the record at the specified index position.
   *
   * @param int - the index of the record to remove.
   * @return true if successful, false if failed.
   */
  public boolean removeFile(int position)
  {
    try
    {
        cfdpTableModel.removeRow(position);
      return true;
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      return false;
    }
  }

  /**
   * modify an existing file rec.
   *
   * @param FileRec - file rec to modify
   * @return true if successful, false if failed.
   */
  public boolean modifyRec(FileRec rec)
  {
	  // Matches on file name and spacecraft number, both ignoring case.
	  int index = findRecBySpacecraftNumber(rec.getFileName(), rec.getSpacecraftNumber());
	  if (index == -1)
		return false;
    try
    {
      // Removing then inserting at the same model position keeps the row's place.
      removeFile(index);
	  insertFile(index, rec);
      return true;
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      return false;
    }
  }

  /**
   * return the number of records in the table.
   *
   * @return integer value of the number of records in the table.
   */
  public int getNumRecs()
  {
    return this.getRowCount();
  }

  /**
   * return the number of records in the table as a string.
   *
   * @return String value of the number of records in the table.
   */
  public String getNumRecsString()
  {
    return String.valueOf(this.getRowCount());
  }


  /**
   * find a record in the table given the file name and spacecraft
   * number.
   *
   * @param String - the file name of the record
   * @param String - the spacecraft number of the record
   * @return int index of the found record.  Returns -1 if not found.
   */
  public int findRecBySpacecraftNumber(String fileName,String spacecraftNumber)
  {
    FileRec tempRec;
    String tempFileName;
    String tempSpacecraftNumber;

    try
    {
      for (int i = 0; i < getRowCount(); i++)
      {
        tempRec = this.getRecByPosition(i);
        if (tempRec==null)
        	continue;
        tempFileName = tempRec.getFileName();
        tempSpacecraftNumber = tempRec.getSpacecraftNumber();
        // Case-insensitive on both keys. Returns the first model position that matches.
        if (tempFileName.equalsIgnoreCase(fileName))
        {
          if (tempSpacecraftNumber.equalsIgnoreCase(spacecraftNumber))
          {
            return i;
          }
        }
      }
      return -1;
    }
    catch (ArrayIndexOutOfBoundsException e)
    {
      return -1;
    }
  }

  public int findRecByFileName(String fileName)
  {
  	FileRec rec;
  	
  	try
  	{
  		for (int i = 0; i < this.getRowCount(); i++)
  		{
			rec = getFileRecAt(i, FILEREC_HEADING);
			// Unlike findRecBySpacecraftNumber, the file name match is case-sensitive.
			if( (rec!=null) && (rec.getFileName().equals(fileName)) )
				return i;
  		}
  	return -1;	
  	}
  	catch (ArrayIndexOutOfBoundsException e)
  	{
  		return -1;
  	}
  }

  /**
   * get the record at the specified position.
   *
   * @param int - the index position of the record to retrieve.
   * @return FileRec.  An empty file rec is returned if not found.
   */
  public FileRec getRecByPosition(int position)
  {
    // Never returns null. A missing or out-of-range row gives a placeholder named "fileNotFound".
    FileRec rec = new FileRec();
	rec.setFileName("fileNotFound");
	FileRec tempRec = getFileRecAt(position, FILEREC_HEADING);
	if (tempRec != null)
		rec = tempRec;
    
    return rec;
  }

  /**
   * get a record from the table given the file name.
   *
   * @param String - the file name of the record.
   * @return FileRec.  An empty file rec is returned if not found.
   */
  public FileRec getRecByFileName(String fileName)
  {
    FileRec rec = new FileRec("fileNotFound","");
    FileRec tempRec;
    try
    {
      // loop through table
      for (int i = 0; i < this.getRowCount(); i++)
      {
        // if we find a match then return the rec.
		tempRec = getFileRecAt(i, FILEREC_HEADING);
	    // Exact, case-sensitive file name match. Returns the placeholder when nothing matches.
	    if ((tempRec!=null)&&(tempRec.getFileName().equals(fileName)))
	    {
		    return tempRec;
	    }
	  }
	  return rec;
	}
	catch (ArrayIndexOutOfBoundsException e)
	{
	   return rec;
	}
  }

  /**
   * @return FileRec[] which contains all records in the table.  An
   * empty array is returned if no records are in the table.
   */
  public FileRec[] getAllRecs()
  {
    // Recs come in model order, not sorted view order. Rows without a FileRec yield placeholders.
    FileRec[] recList = new FileRec[this.getNumRecs()];
    for (int i = 0; i < this.getNumRecs(); i++)
    {
      recList[i] = this.getRecByPosition(i);
    }
    return recList;
  }

  /**
   * check if the table is empty
   *
   * @return true if the table is empty, false if not empty.
   */
  public boolean isEmpty()
  {
    if (this.getRowCount() == 0)
    {
      return true;
    }
    return false;
  }

  /**
   * return an integer indicating the column by which we are currently
   * sorting the table.
   *
   * @return int which indicates the current column to sort.
   */
  public int getColumnToSort()
  {
    return sorterModel.getColumnToSort();
  }

  /**
   * handle a sort request from a user defined pop-up menu.
   *
   * @param int indicating the column to sort.
   */
  public void handleSort(int columnToSort)
  {
    sorterModel.handlePopUpSort(columnToSort);
  }

  public void setColumnIdentifiers()
  {
    this.getColumnModel().getColumn(FILENAME_HEADING).setIdentifier(FILENAME_HEADING_IDENTIFIER);
    this.getColumnModel().getColumn(FILETYPE_HEADING).setIdentifier(FILETYPE_HEADING_IDENTIFIER);
    this.getColumnModel().getColumn(SPACECRAFT_NUMBER_HEADING).setIdentifier(SPACECRAFT_NUMBER_HEADING_IDENTIFIER);
    this.getColumnModel().getColumn(CHECKSUM_HEADING).setIdentifier(CHECKSUM_HEADING_IDENTIFIER);
    this.getColumnModel().getColumn(FS_HEADING).setIdentifier(FS_HEADING_IDENTIFIER);
    this.getColumnModel().getColumn(RS_HEADING).setIdentifier(RS_HEADING_IDENTIFIER);
    this.getColumnModel().getColumn(CREATION_TIME_HEADING).setIdentifier(CREATION_TIME_HEADING_IDENTIFIER);
  }

  public void resetColumnWidths()
  {
    // set default column width.
    int fontSize = getFont().getSize();
    TableColumnModel tcl = this.getColumnModel();
    // Columns are found by identifier, so this works after the user has reordered them. For
    // example, font size 12 gives 192 for the filename column and 24 for FS.
    tcl.getColumn(tcl.getColumnIndex(FILENAME_HEADING_IDENTIFIER)).setPreferredWidth(fontSize*16);
    tcl.getColumn(tcl.getColumnIndex(FILETYPE_HEADING_IDENTIFIER)).setPreferredWidth(fontSize*10);
    tcl.getColumn(tcl.getColumnIndex(SPACECRAFT_NUMBER_HEADING_IDENTIFIER)).setPreferredWidth(fontSize*4);
    tcl.getColumn(tcl.getColumnIndex(CHECKSUM_HEADING_IDENTIFIER)).setPreferredWidth(fontSize*6);
    tcl.getColumn(tcl.getColumnIndex(FS_HEADING_IDENTIFIER)).setPreferredWidth(fontSize*2);
    tcl.getColumn(tcl.getColumnIndex(RS_HEADING_IDENTIFIER)).setPreferredWidth(fontSize*2);
    tcl.getColumn(tcl.getColumnIndex(CREATION_TIME_HEADING_IDENTIFIER)).setPreferredWidth(fontSize*11);
  }

  public void resetColumnPositions()
  {
    TableColumnModel tcl = this.getColumnModel();
    // Each move places one column at its target. Its source is never left of that target, so
    // earlier placements are not disturbed.
    tcl.moveColumn(tcl.getColumnIndex(FILENAME_HEADING_IDENTIFIER),0);
    tcl.moveColumn(tcl.getColumnIndex(FILETYPE_HEADING_IDENTIFIER),1);
    tcl.moveColumn(tcl.getColumnIndex(SPACECRAFT_NUMBER_HEADING_IDENTIFIER),2);
    tcl.moveColumn(tcl.getColumnIndex(CHECKSUM_HEADING_IDENTIFIER),3);
    tcl.moveColumn(tcl.getColumnIndex(FS_HEADING_IDENTIFIER),4);
    tcl.moveColumn(tcl.getColumnIndex(RS_HEADING_IDENTIFIER),5);
    tcl.moveColumn(tcl.getColumnIndex(CREATION_TIME_HEADING_IDENTIFIER),6);
  }

  public void resetColumns()
  {
    resetColumnWidths();
    resetColumnPositions();
  }

  /**
   * return FileRec in the table at the specified row and column.
   */
  private FileRec getFileRecAt(int row, int col)
  {
  	// Reads the unsorted model, so row is a model position. Returns null for an out-of-range row
  	// or a cell that is not a FileRec.
  	FileRec tempRec = null;
	try
	{
  		Object object = cfdpTableModel.getValueAt(row, col);
        if (object != null)
            if (object instanceof FileRec)
                 tempRec = (FileRec)object;
    }
    catch (java.lang.ArrayIndexOutOfBoundsException e)
    {
    }
    return tempRec;
  }
}
