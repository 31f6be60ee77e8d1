package cmd.acmd_share;

import cmd.acmd_util.TableSorter;

import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
*  Implements handling of the Files Table using JTable, TableSorter, and CMDTableModel.
*/
public class JFileTable extends JTable implements ICmdFileTable 
{	
	
	public static final int FILENAME_HEADING  	= 0;
	public static final int FORMAT_HEADING  	= 1;
	public static final int PDUS_HEADING 		= 2;	
	public static final int DSS_HEADING 		= 3;
	public static final int FS_HEADING 			= 4;
	public static final int RS_HEADING  		= 5;
	public static final int BIT1_HEADING  		= 6;
	public static final int CREATIONTIME_HEADING  	= 7;
	public static final int OPENWINTIME_HEADING	= 8;
	public static final int CLOSEWINTIME_HEADING	= 9;
	public static final int CHECKSUM_HEADING	= 10;
	public static final int FILEREC_HEADING		= 11;
	
	private CMDTableModel  		fileModel;
	private TableSorter   		sorterModel;
	
	private int columnModificationCount = 0;

	/**
	 *  Default constructor with initialization and call to setColumnIdentifiers
	 */
	public JFileTable()
	{
	    // The order is required: initializeTable creates the columns, setColumnIdentifiers tags
	    // them by view index, and resetColumns looks columns up by those identifiers.
	    // getColumnIndex throws IllegalArgumentException if an identifier is missing.
	    initializeTable();
		setColumnIdentifiers();
		resetColumns();
	} 
	
public JFileTable(int hack)
{
    initializeTable();
    setColumnIdentifiers();
    resetColumns();
}
	/**
	 *  Initialization of the table methods
	 */
	private void initializeTable()
	{
// The header order must match the *_HEADING constants and the row arrays built in insertFile and
// appendFile. The twelfth name is the hidden column that holds the FileRec object.
fileModel = new CMDTableModel(new String[] {"Filename","Format","CLTUS","DSS","FS","RS","Bit1 Time","Creation Time","OpenWinTime","CloseWinTime","Checksum","FileRec"} );
		sorterModel = new TableSorter(fileModel);
		sorterModel.setIconPath("/local/bitmaps/");
		sorterModel.setColumnToSort(0);
		sorterModel.treatAsLongColumn(PDUS_HEADING);
		sorterModel.treatAsLongColumn(DSS_HEADING);				
		setModel(sorterModel);	
		sorterModel.addMouseListenerToHeaderInTable(this);	
	
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
					
		/*----------Remove the File Record Column (hidden column contains the FileRec object)----------*/
		TableColumnModel tableColMod = null;
		tableColMod = getColumnModel();	
		// This removes the FileRec column from the view only. The model still holds it at index
		// 11, which is where getFileRecAt reads it from through fileModel.
		tableColMod.removeColumn(tableColMod.getColumn(FILEREC_HEADING));
		tableColMod.getColumn(FILENAME_HEADING).setMinWidth(40);
		tableColMod.getColumn(FORMAT_HEADING).setMinWidth(40);
		tableColMod.getColumn(PDUS_HEADING).setMinWidth(50);
		tableColMod.getColumn(DSS_HEADING).setMinWidth(30);
		tableColMod.getColumn(FS_HEADING).setMinWidth(20);
		tableColMod.getColumn(RS_HEADING).setMinWidth(20);
		tableColMod.getColumn(BIT1_HEADING).setMinWidth(40);
		tableColMod.getColumn(CREATIONTIME_HEADING).setMinWidth(40);
		tableColMod.getColumn(OPENWINTIME_HEADING).setMinWidth(40);
		tableColMod.getColumn(CLOSEWINTIME_HEADING).setMinWidth(40);
		tableColMod.getColumn(CHECKSUM_HEADING).setMinWidth(40);
		
		//make sure that the columns will not be constructed automatically in the wrong order
		setAutoCreateColumnsFromModel(false);		
		
		/*---------The JTable has a renderer for each data-type----------*/		
		for (int i = 0; i < getColumnModel().getColumnCount(); i++)
		{
			// Only the 11 visible columns get a renderer, because the FileRec column was removed
			// above.
			tableColMod.getColumn(i).setCellRenderer(new PMDTableCellRenderer(4));
		}
			
		Object tmpObj = null;		

	 } 	
	
	/**
	 * Getter method for the <code>TableSorter</code>.
	 */
	public TableSorter  getTableSorter()
	{		 
	    return sorterModel;
	}	
	
	/**
	 * Getter method for the column the table is sorted by.
	 */
	public int getColumnToSort()
	{
	    return sorterModel.getColumnToSort();
	}
	
	/**
	 * Resets the model contained in the TableSorter. 
	 */
	public void resetSorterModel() 
	{ 
	    sorterModel.resetSorterModel();
	}
	
	/**
	 * Resets the model contained in the TableSorter specifying
	 * the initial column to sort by.
	 */
	public void resetSorterModel(int column) 
	{ 
	    sorterModel.setColumnToSort(column);
		sorterModel.resetSorterModel();
	}	
	
	/**
	 * Allows you to remove the default <code>mouseListener</code>.
	 */
	public void removeDefaultMouseListenerFromTableHeader()
	{
		sorterModel.removeDefaultMouseListenerFromTableHeader(this);
	}
	
	/**
	 * Sets the selected index.
	 * @param index
	 */
	public void setSelectedIndex(int index)
	{
		if (isEmpty())
		{
			return;
		}
	    // index is a view row. A value outside the current rows makes JTable throw
	    // IllegalArgumentException; only an empty table is guarded.
	    setRowSelectionInterval(index, index);
	}
	
	
	/**
	 * Sets the selected index.
	 * @param filename
	 */
	public void setSelectedIndexByFilename(String filename)
	{
		int numRecs = getRowCount();
		
		for (int i = 0; i < numRecs; i++) 
		{
			// A null filename throws NullPointerException. Only the first match is selected, and
			// it is added to the existing selection rather than replacing it.
			if (filename.equals((String) getValueAt(i, FILENAME_HEADING)) )
			{ 
				addRowSelectionInterval(i,i);
				return;
			}
		}
	}
		
	/**
	 * Returns the multiple selected indices.
	 * @return
	 */
	public int[] getSelectedIndices()
	{
		int[] selectedReturnRows = getSelectedRows();
		int[] selectedReturnIndices = new int[getSelectedRowCount()];
		for (int i = 0; i < getSelectedRowCount(); i++)
		{
			// getIndexes maps a sorted view row to its model row, so callers get model indices.
			// For example, view row 0 may be model row 3.
			selectedReturnIndices[i] = sorterModel.getIndexes()[selectedReturnRows[i]];
		}
		return selectedReturnIndices;	
	}		
	
	/**
	 * Returns the selected index.
	 * @return
	 */
	public int getSelectedIndex()
	{				
		
		if (getSelectedRow() == -1)
		{
			return -1;
		}
		// The returned index is a model row, not a view row.
		return sorterModel.getIndexes()[getSelectedRow()];
	}	
	
	
	/**
	 *  Returns true if the selection is empty.
	 */
	public boolean isSelectionEmpty()
	{		
		// This is a full scan of every row, and it returns true for an empty table.
		for (int i = 0; i < getRowCount(); i++)
		{
			if ( isRowSelected(i) ) 
			{
				return false;
			}
		}
		return true;	
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setSelectionInterval(int startIndex, int endIndex)
	{
	    setRowSelectionInterval(startIndex,endIndex);	    
	}
	
	public boolean insertFile(int index, FileRec fileRec) 
	{ 
	    boolean fileInsertedSuccess = true;
		try
		{
			// Element order must follow the *_HEADING constants. The FileRec itself goes last,
			// into the hidden column. index is a model row.
			fileModel.insertRow(index, new Object[] {fileRec.getFileName(), 
		                                         					 fileRec.getFileType(),
																 determineNumPDUs(fileRec),								        
																 fileRec.getDssString(), 
																 fileRec.getPmdStatus(),
																 fileRec.getRadStatus(),
																 fileRec.getBitOneTime(),
																 fileRec.getcreationTime(),
																 fileRec.getOpenWinTime(),
																 fileRec.getCloseWinTime(),
																 fileRec.getChecksum(), 
		                                         					 fileRec}	);
		}
		
		catch(ArrayIndexOutOfBoundsException ex)
		{
			// An out-of-range index that makes the model throw ArrayIndexOutOfBoundsException is
			// reported as false instead of thrown.
			fileInsertedSuccess = false;			
		}
		
		return fileInsertedSuccess;
	}
	
/**
*  Sets new data into the modelRec for a file that already exists in the table. Searching for
*  it in the table by filename and file type.
*
* @param fileRec a single, individual file as a FileRec object 
* @return boolean True if successful.
*/
	public boolean modifyRec( FileRec fileRec ) 
	{ 
		// Matching uses the exact file name plus a case-insensitive type, and yields a model row.
		int recIndex = findRecByFileName( fileRec.getFileName() , fileRec.getFileType() );
		
		if (recIndex != -1)
		{
		    boolean fileInsertedSuccess = true;
			try
			{
				// Filename and format are not rewritten because they are the keys this record was
				// found by.
				fileModel.setValueAt(determineNumPDUs(fileRec),recIndex,PDUS_HEADING);
			    fileModel.setValueAt(fileRec.getDssString(), recIndex, DSS_HEADING);
				fileModel.setValueAt(fileRec.getPmdStatus(),recIndex,FS_HEADING);
				fileModel.setValueAt(fileRec.getRadStatus(),recIndex,RS_HEADING);
				fileModel.setValueAt(fileRec.getBitOneTime(),recIndex,BIT1_HEADING);
				fileModel.setValueAt(fileRec.getcreationTime(),recIndex, CREATIONTIME_HEADING);
				fileModel.setValueAt(fileRec.getOpenWinTime(),recIndex, OPENWINTIME_HEADING);
				fileModel.setValueAt(fileRec.getCloseWinTime(),recIndex, CLOSEWINTIME_HEADING);
				fileModel.setValueAt(fileRec.getChecksum(),recIndex, CHECKSUM_HEADING);
				// The hidden FileRec is replaced too, so later lookups return the new object
				// rather than the old one.
				fileModel.setValueAt(fileRec,recIndex, FILEREC_HEADING);
			}
			
			catch(ArrayIndexOutOfBoundsException ex)
			{
				fileInsertedSuccess = false;
			}
		
		return fileInsertedSuccess;
		}
		return false; //did not find the file
	}	

	
/**
*  Removes all of the files from the table
*/
	public void removeAllFiles() 
	{ 
		int recsToRemove = getRowCount();
		
		if( !isEmpty()  )  //there are these many recs to remove
		{
			// Removing from the last row down keeps the indices of rows not yet removed unchanged.
			for (int i = recsToRemove-1; i >= 0; i--)
			{
				removeFile(i);
			}
		}
	}

/**
*  Adds a single file (as a FileRec object) to the bottom of the table
*/
	public boolean appendFile(FileRec file) 
	{ 			
	
		boolean fileAppendedSuccess = true;
			
		fileModel.addRow(new Object[] {    file.getFileName(), 
			                                         					 file.getFileType(),						        
																 determineNumPDUs(file),									 																 
																 file.getDssString(), 
																 file.getPmdStatus(),
																 file.getRadStatus(),
																 file.getBitOneTime(),													 
																 file.getcreationTime(),
																 file.getOpenWinTime(),
																 file.getCloseWinTime(),
																 file.getChecksum(), 	
			                                                     file});	
	
		 // This always returns true; anything the model throws propagates to the caller.
		 return fileAppendedSuccess; 
	}	

	
/**
*  Removes a single file (as specified in the parameters) from the files table.
*
* @param fileName The name of the file (including extension).
* @param fileType In the Files Table, the file type for CMD_TC = "TC"; file type for CMDRAD = "RAD".
* @return boolean True if successful.
*/
	public boolean removeFile(String fileName, String fileType) 
	{ 
										
		boolean fileRemovedSuccess = true;	
		
		int recIndex = findRecByFileName(fileName,fileType);
				
		if (recIndex != -1)
		{						
			try 
			{			
				fileModel.removeRow(recIndex);
			} 
			catch(ArrayIndexOutOfBoundsException ex)
			{										
				fileRemovedSuccess = false;
			}		 	
		
		}
		else
		{
			return false;
		}
			
		return fileRemovedSuccess; 		
	}	
	
/**
* Used if the files are displayed in a table and an individual file has to be removed.
*
* @param rowIndex in TableModel the file is located
* @return boolean True if successful in removing the file from the Table.
*/
	public boolean removeFile(int rowIndex) 
	{ 										
		boolean fileRemovedSuccess = true;					
		
		try 
		{				
			fileModel.removeRow(rowIndex);			
		} 
		catch(ArrayIndexOutOfBoundsException ex)
		{										
			fileRemovedSuccess = false;
		}		 	
			
		return fileRemovedSuccess; 		
	}	
	
/**
*  Getter for the name of the first file in the table with the specified file type.
*
* @param fileType Type of file(ex."RAD_SC", "CMD_ISS")
* @return String The name of the file or if no file of that type is in the table "NONE".
*/
	public String 	getFirstFileOfType(String fileType) 
	{ 	
		String fileName = "NONE";
				
		try
		{
			int totalRecs = getRowCount();				
			// This walks model order, not the sorted order shown on screen. The type match ignores
			// case.
			for (int recIndex = 0; recIndex < totalRecs; recIndex++)
			{						
				FileRec fileRec = getFileRecAt(recIndex, FILEREC_HEADING );				
				if( fileRec != null)
				{				   	
					String recFileType   = fileRec.getFileType();
				   	
				   	//found a match based on file type
				  	if( recFileType.equalsIgnoreCase(fileType) )
				  	{
				     	fileName = fileRec.getFileName();
				  		return fileName;
				     }				     					     
				}
			}
		}
		catch(ArrayIndexOutOfBoundsException ex)
		{
			fileName = "NONE";
		}			
	
		return fileName; 	
	}
	
/**
* Getter method for all recs in the table.
*
* @return A cumulative array list of all the files in the FilesTable in order of their position in the table as FileRec objects
*/
	public FileRec[]	getAllRecs() 
	{ 
		// Rows without a FileRec come back as "fileNotFound" placeholders, so the array never
		// holds null.
		FileRec[] recsArray = new FileRec[getNumRecs()];	 
		
		for (int i = 0; i < getNumRecs(); i++)
		{
			recsArray[i] = getRecByPosition(i);
		}
		
		return recsArray;
	}
	
/**
* Getter method for all recs that matches the specified criteria.
*
* @return A cumulative array list of all the files that meet the criteria specified as FileRec objects.
*/
	public FileRec[]	getRecsByCriteria(String criteriaOne, String criteriaTwo, String criteriaThree){ 
		
		Vector fileVector = new Vector();
		
		try
		{
			int totalRecs = getRowCount();	
					
			for (int i = 0; i < totalRecs; i++)
			{						
				FileRec fileRec = getFileRecAt(i, FILEREC_HEADING );
				
				if( fileRec != null )  //important
				{
				   	// criteriaOne is matched against file type, criteriaTwo against radStatus and
				   	// criteriaThree against pmdStatus. "ANY" in any position matches everything,
				   	// ignoring case. A null status on a record throws NullPointerException.
				   	String fileType   = fileRec.getFileType();
				   	String pmdStatus  = fileRec.getPmdStatus();
					String radStatus  = fileRec.getRadStatus();
				   	
				   	//found a match based on the criteria ("ANY" matches everything)
				  	if( (fileType.equalsIgnoreCase(criteriaOne) || (criteriaOne.equalsIgnoreCase("ANY")) ) && 
						
				  		( pmdStatus.equalsIgnoreCase(criteriaThree) || (criteriaThree.equalsIgnoreCase("ANY")) ) && 
					
					( radStatus.equalsIgnoreCase(criteriaTwo) || (criteriaTwo.equalsIgnoreCase("ANY")) ) )  
				  	{
						fileVector.add(fileRec);																				  			     				     					     
					}
				}
			}
		}
		catch(ArrayIndexOutOfBoundsException ex) {}			
		
		//quickly convert vector to FileRec[]
		FileRec[] copiedFileArray = new FileRec[fileVector.size()];
		
		for (int i = 0; i < copiedFileArray.length; i++)
		{		
			copiedFileArray[i] = (FileRec) fileVector.elementAt(i);
		}
		
		return copiedFileArray; 
	}
	
/**
*  Find a specific file in the table by filename and type, and returns its FileRec object to be accessed.
*
* @param fileName The name of the file (including extension).
* @param fileType In the Files Table, the file type for CMD_TC = "TC"; file type for CMDRAD = "RAD".
* @return FileRec A FileRec object return so that the file contents can be accessed or modified.
*/	
	public FileRec getRecByFileName( String fileName, String fileType ) 
	{ 										
	    FileRec fileRec     = null;
	    // A new placeholder named "fileNotFound" is returned when nothing matches, never null.
	    // Callers must check the name.
	    FileRec fileNotFoundRec = new FileRec( "fileNotFound", "");
	    
		try
		{
			int totalRecs = getRowCount();	
					
			for (int i = 0; i < totalRecs; i++)
			{						
				fileRec = getFileRecAt(i, FILEREC_HEADING );
				
				if( fileRec != null )  //important
				{
				   	// The name must match exactly, including case; the type comparison ignores
				   	// case.
				   	String recFileName   = fileRec.getFileName();
				  	String recFileType   = fileRec.getFileType();
				  	
				  	//found a match based on file name and type
				  	if( recFileName.equals(fileName) && recFileType.equalsIgnoreCase(fileType)  )  
				  	{
						return fileRec;
					}
				}
			}
		}
		catch(ArrayIndexOutOfBoundsException ex) {}			

		return fileNotFoundRec;
	}
/**
*  Overloaded method to find a file based on filename.
*
* @param fileName The name of the file (including extension).
* @return FileRec A FileRec object so the file contents can be accessed
*/	
	public FileRec getRecByFileName( String fileName ) 
	{ 
	    FileRec fileRec         = null;
	    FileRec fileNotFoundRec = new FileRec( "fileNotFound", "");
			
		try
		{
			int totalRecs = getRowCount();	
					
			for (int i = 0; i < totalRecs; i++)
			{						
				fileRec = getFileRecAt(i, FILEREC_HEADING );												
				if( fileRec != null )  //important
				{
				   	String recFileName   = fileRec.getFileName();				  	
					
				  	// Matching is on name only, so the first row in model order wins when several
				  	// types share a name.
				  	if( recFileName.equals(fileName) )  //filename matches
				  	{
						return fileRec;     					     
					}
				}
			}
		}
		catch(ArrayIndexOutOfBoundsException ex) {}			

		return fileNotFoundRec;
	}	
	
/**
*  Determines whether a file is on the PMD (present in the table) 
* 
* @param fileName The name of the file (including extension).
* @return True if the file was found.
*/	
	public boolean isOnPMD( String fileName )
	{
	    FileRec fileRec     = null;	    
		
		int totalRecs = getRowCount();			
				
		for (int i = 0; i < totalRecs; i++)
		{						
			fileRec = getFileRecAt(i, FILEREC_HEADING );			
			if( fileRec != null )  //important
			{
			   	String recFileName   = fileRec.getFileName();				  	
				
			  	if( recFileName.equals(fileName)  )  
			  	{
					return true;     					     
				}
			}
		}
				
		return false;
	}
	
/**
* Finds the position of a file in the sorted order of the table.
*
* @param fileName The name of the file to be found
* @return int The position of the file in the table, or -1 if not found.
*/	
	public int findRowPositionByFileName( String fileName ) 
	{ 										
	    FileRec fileRec = null; 
	           
		// The position in this array is the displayed sorted position. The element it holds is the
		// model row.
		int[] recIndices = sorterModel.getIndexes(); 
		
		for (int i = 0; i < recIndices.length; i++)
		{						
			fileRec = getFileRecAt(recIndices[i], FILEREC_HEADING );			
			if( fileRec != null )  //important
			{
			   	String recFileName   = fileRec.getFileName();				  	
				
			  	if( recFileName.equals(fileName)  )  
			  	{
					// This returns the view position i, not the model row. Don't mix it with the
					// model-index methods.
					return i;     					     
				}
			}
		}
	
		return -1;
	}
	
/**
* Finds the model index of a file based on a filename.
*
* @param fileName The name of the file to be found
* @return int The index of the file in the model, or -1 if not found.
*/	
	public int findRecByFileName( String fileName ) 
	{ 										
	    FileRec fileRec     = null;	    
		
		try
		{
			int totalRecs = getRowCount();			
					
			for (int i = 0; i < totalRecs; i++)
			{						
				fileRec = getFileRecAt(i, FILEREC_HEADING );			
				if( fileRec != null )  //important
				{
				   	String recFileName   = fileRec.getFileName();				  	
					
				  	if( recFileName.equals(fileName)  )  
				  	{
						// The result is a model row, as expected by removeFile(int) and fileModel.
						return i;     					     
					}
				}
			}
		}
		catch(ArrayIndexOutOfBoundsException ex) {}				
		
		return -1;
	}	
	
/**
* Finds the model index of a file based on a filename and file type.
*
* @param fileName The name of the file to be found
* @param fileType The type of the file to be found
* @return int The index of the file in the model, or -1 if not found.
*/	
	public int findRecByFileName( String fileName, String fileType ) 
	{ 										
	    FileRec fileRec     = null;	    
		
		try
		{
			int totalRecs = getRowCount();			
					
			for (int i = 0; i < totalRecs; i++)
			{						
				fileRec = getFileRecAt(i, FILEREC_HEADING );			
				if( fileRec != null )  //important
				{
				   	String recFileName   = fileRec.getFileName();				  	
					String recFileType = fileRec.getFileType();
					
				  	if( recFileName.equals(fileName)  && recFileType.equalsIgnoreCase(fileType) )  
				  	{
						return i;     					     
					}
				}
			}
		}
		catch(ArrayIndexOutOfBoundsException ex) {}			
		
		return -1;
	}	
	
/**
*  Finds the position of the file with the specified file name and spacecraft number.
*
* @param fileName The name of the file to be found
* @param spacecraftNumberCriteria The spacecraft's ID number
* @return int The position of the file, or -1 if not found.
*/		
	public int	findRecBySpacecraftNumber( String fileName, String spacecraftNumberCriteria ) 
	{ 									
		FileRec fileRec     = null;	
		
		try
		{
			int totalRecs = getRowCount();			
						
			for (int i = 0; i < totalRecs; i++)
			{						
				// getRecByPosition never returns null, so this check always passes. Unlike the
				// other lookups, the name comparison here ignores case.
				fileRec = (FileRec)getRecByPosition(i);				
				if( fileRec != null )  
				{
				   	String recFileName  = fileRec.getFileName();
					String spacecraftNumber = fileRec.getSpacecraftNumber();
					
				  	if( ( recFileName.equalsIgnoreCase(fileName) ) && 
						( spacecraftNumber.equalsIgnoreCase(spacecraftNumberCriteria) ) )  
				  	{
						return i;     					     
					}
				}
			}
		}
		catch(ArrayIndexOutOfBoundsException ex) {}				
		
		return -1;
	}
	
/**
*  Returns the number of recs currently in the table.
*
* @return int Number of entries in the list.
*/	
	public int 	getNumRecs(){ return getRowCount(); }
	
	public String getNumRecsString()
	{ 
	  int recs = getRowCount();  
	  return String.valueOf( recs );
	}
	
/**
* Returns the FileRec located at the table.
*
* @param pos The position in the table to be evaluated (starting with 0).
* @return FileRec at specified position or a "fileNotFound" FileRec if none found.
*/	
	public FileRec	getRecByPosition( int pos ) 
	{ 										
	    FileRec fileRec     = null;	    
		FileRec fileNotFoundRec = new FileRec( "fileNotFound", "");
	    				
			// pos is a model row. An out-of-range pos yields null from getFileRecAt and so the
			// placeholder.
			fileRec = getFileRecAt( pos, FILEREC_HEADING );			
			if( fileRec != null )  
			{
				return fileRec;
			}
		    
		return fileNotFoundRec;
	}	
	
	/**
    * @return Whether the return of <code>getRowCount()</code> is zero.
    */
    public boolean isEmpty(){
        if(getRowCount() ==0 )
        {
            return true;
        }
        return false;
    }
	
	
	/**
	 *  Sorts the table by whatever the column is passed to it 
	 */
	public void handlePopUpSort(int col) { sorterModel.handlePopUpSort(col);  }
	
/**
* Pass in the fileRec, determine the PDUs to be displayed on the JFileTable.
* If the file is of type RAD_SCMF, the empty string is returned. 
*/		
	public String  determineNumPDUs(FileRec fileRec) 
	{ 	//must test because must leave blank for the RAD_SCMF shell files
		String numPDUs;
		// RAD_SCMF shell files show an empty PDU cell; the type match ignores case.
		if (fileRec.getFileType().equalsIgnoreCase("RAD_SCMF"))
			{
				numPDUs = new String("");
			}
		else
			{
				numPDUs = fileRec.getNumberOfPDUs();						
			}
		return numPDUs;
	}
	/**********************************************************************************/
	/* Column Identifier methods supertype requirements */	
	
	/**
	 *  Set the Identifiers for the file table columns.
	 */
	public void setColumnIdentifiers()
	{
	  // View index equals model index here because only the last column was removed and nothing
	  // has been moved yet.
	  getColumnModel().getColumn(FILENAME_HEADING).setIdentifier( "FILENAME_HEADING" );	
	  getColumnModel().getColumn(FORMAT_HEADING).setIdentifier( "FORMAT_HEADING" );
	  getColumnModel().getColumn(PDUS_HEADING).setIdentifier( "PDUS_HEADING" );
	  getColumnModel().getColumn(DSS_HEADING).setIdentifier( "DSS_HEADING" );
	  getColumnModel().getColumn(FS_HEADING).setIdentifier( "FS_HEADING" );
	  getColumnModel().getColumn(RS_HEADING).setIdentifier( "RS_HEADING" );
	  getColumnModel().getColumn(BIT1_HEADING).setIdentifier("BIT1_HEADING");
	  getColumnModel().getColumn(CREATIONTIME_HEADING).setIdentifier( "CREATIONTIME_HEADING" );
	  getColumnModel().getColumn(OPENWINTIME_HEADING).setIdentifier( "OPENWINTIME_HEADING" );
	  getColumnModel().getColumn(CLOSEWINTIME_HEADING).setIdentifier( "CLOSEWINTIME_HEADING" );
	  getColumnModel().getColumn(CHECKSUM_HEADING).setIdentifier( "CHECKSUM_HEADING" );  
	  
	
	}	
	
	/**
	 *  Reset the width of the columns for the file table, scaled by the font size.
	 */
	public void 		resetColumnWidths() 
	{
    
	    
		// Widths scale with font size. At size 12: filename 156, format 84, PDUs 36, DSS/FS/RS 24,
		// time columns 132, checksum 96.
		int fontSize = getFont().getSize();
	    
		
		// The first call, from the constructor, leaves the count at 1. That is the only call that
		// sizes the filename column and the only one where resetColumnPositions moves it.
		columnModificationCount += 1;  //increment the number of times the columns have been readjusted
//Filename
	   if (columnModificationCount < 2) getColumnModel().getColumn(getColumnModel().getColumnIndex("FILENAME_HEADING")).setPreferredWidth(13 * (fontSize));
//Format
	   getColumnModel().getColumn(getColumnModel().getColumnIndex("FORMAT_HEADING")).setPreferredWidth(7 * (fontSize));
//PDUS
	   getColumnModel().getColumn(getColumnModel().getColumnIndex("PDUS_HEADING")).setPreferredWidth(3 * (fontSize));
//DSS
	   getColumnModel().getColumn(getColumnModel().getColumnIndex("DSS_HEADING")).setPreferredWidth(2 * (fontSize));	
//FS	
	   getColumnModel().getColumn(getColumnModel().getColumnIndex("FS_HEADING")).setPreferredWidth(2 * (fontSize));
//RS
	   getColumnModel().getColumn(getColumnModel().getColumnIndex("RS_HEADING")).setPreferredWidth(2 * (fontSize));
//Bit1 Time
	   getColumnModel().getColumn(getColumnModel().getColumnIndex("BIT1_HEADING")).setPreferredWidth(11 * (fontSize));
//Creation Time
	   getColumnModel().getColumn(getColumnModel().getColumnIndex("CREATIONTIME_HEADING")).setPreferredWidth(11 * (fontSize));
//OpenWinTime
	   getColumnModel().getColumn(getColumnModel().getColumnIndex("OPENWINTIME_HEADING")).setPreferredWidth(11 * (fontSize));
//CloseWinTime
	   getColumnModel().getColumn(getColumnModel().getColumnIndex("CLOSEWINTIME_HEADING")).setPreferredWidth(11 * (fontSize));
//Checksum
	   getColumnModel().getColumn(getColumnModel().getColumnIndex("CHECKSUM_HEADING")).setPreferredWidth(8 * (fontSize));    
	  
	}
	
	/**
	 *  Reset the order of the columns for the file table.
	 */
	public void 		resetColumnPositions() 
	{
	    int offset = 0;
	    // From the second call on, offset is 1. Format through checksum are placed at 0 through 9,
	    // which leaves the filename column at index 10, after checksum.
	    if (columnModificationCount < 2){
//FILENAME
	        getColumnModel().moveColumn(getColumnModel().getColumnIndex("FILENAME_HEADING"),0);
	    }
	    else offset = 1;
//FORMAT
	    getColumnModel().moveColumn(getColumnModel().getColumnIndex("FORMAT_HEADING"),1 - offset);
	//PDUS
	    getColumnModel().moveColumn(getColumnModel().getColumnIndex("PDUS_HEADING"),2 - offset );
	//DSS
	    getColumnModel().moveColumn(getColumnModel().getColumnIndex("DSS_HEADING"),3- offset );
	//FS
	    getColumnModel().moveColumn(getColumnModel().getColumnIndex("FS_HEADING"),4 - offset );
	//Rs
	    getColumnModel().moveColumn(getColumnModel().getColumnIndex("RS_HEADING"),5 - offset);
	//Bit 1 Time
	    getColumnModel().moveColumn(getColumnModel().getColumnIndex("BIT1_HEADING"),6 - offset);
	//CREATIONTIME
	    getColumnModel().moveColumn(getColumnModel().getColumnIndex("CREATIONTIME_HEADING"),7 - offset);
	//OPENWINTIME
	    getColumnModel().moveColumn(getColumnModel().getColumnIndex("OPENWINTIME_HEADING"),8 - offset);
	//CLOSEWINTIME
	    getColumnModel().moveColumn(getColumnModel().getColumnIndex("CLOSEWINTIME_HEADING"),9 - offset );
	//CHECKSUM
	    getColumnModel().moveColumn(getColumnModel().getColumnIndex("CHECKSUM_HEADING"),10 - offset);
	}
	
	/**
	 *  Calls resetColumnWidths() and then resetColumnPositions() 
	 */
	public void	  resetColumns()
	{
	    // The widths must run first, because resetColumnWidths increments the count that
	    // resetColumnPositions reads.
	    resetColumnWidths();
	    resetColumnPositions();
	}	
		
	/**
	 * Returns the FileRec object at the specified indices.
	 *
	 * @param modelX index into the table model
	 * @param modelY index into the table model and the hidden column FileRecObj must be
	 *
	 * @return FileRec object if it exists, otherwise null 
	 */ 
	private FileRec getFileRecAt(int modelX, int modelY)
	{
	    FileRec fileRec = null;  //assume not found
	    try
	    {
	    	// This reads fileModel directly, bypassing the sorter, so modelX is a model row and
	    	// not a view row. A value that is absent or not a FileRec yields null.
	    	Object valObj = (Object) fileModel.getValueAt(modelX, modelY);
	    	if (valObj != null)
			{
				if ( valObj instanceof FileRec) 
				{
					fileRec = (FileRec) valObj;
				}
			}	
		}
		catch( ArrayIndexOutOfBoundsException ex){}
		
		return fileRec;
		
	} //end of method

} // end of class
