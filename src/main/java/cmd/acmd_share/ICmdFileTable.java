package cmd.acmd_share;

/**
 * Contract for a table of FileRec rows, reached either by row index or by file name.
 * findRecBySpacecraftNumber matches on both the file name and the spacecraft, so a lookup by name
 * alone can give a different row. insertFile, appendFile, modifyRec and removeFile each return a
 * boolean result. removeAllFiles and the selection setters return nothing.
 */
public interface ICmdFileTable
{
	/**
	 * Table heights for the three table variants. The CFDP table is shorter than the general
	 * table, and the CFDP uplink table is shorter still. Keep each value matched to the table that
	 * uses it.
	 */
	public static final int TABLE_HEIGHT_TO_DISPLAY_FULL_ROWS = 147;
	public static final int TABLE_HEIGHT_TO_DISPLAY_FULL_ROWS_CFDP = 125;
	public static final int TABLE_HEIGHT_TO_DISPLAY_FULL_ROWS_CFDP_UPLINK = 101;

	/**
	 * Sets the row selection to the passed index.
	 *
	 * @param index The index of the row to select
	 */
	public void setSelectedIndex(int index);

	/**
	 * Sets the row selection to the passed file record.
	 *
	 * @param filename The file record for the row to select by its file name
	 */
	public void setSelectedIndexByFilename(String filename);

	/**
	 * Returns a list of selected indices.
	 *
	 * @return		int[]
	 */
	public int[] getSelectedIndices();

	/**
	 * Returns the selected index.
	 *
	 * @return		int
	 */
	public int getSelectedIndex();

	/**
	 * Returns true if the row selection is empty, false otherwise.
	 *
	 * @return		boolean
	 */
	public boolean isSelectionEmpty();

	/**
	 * Sets the row selection between the passed indices.
	 *
	 * @param anchor The "anchor" index for the selection.
	 * @param lead The "lead" index for the selection.
	 */
	public void setSelectionInterval(int anchor, int lead);

	/**
	 * Inserts the passed record at the index.
	 *
	 * @param index The index to insert the record.
	 * @param rec The file record to insert.
	 * @return		boolean
	 */
	public boolean insertFile(int index, FileRec rec);

	/**
	 * Replaces the file record in the table, keeps the position the same.
	 *
	 * @param rec The file record to replace.
	 */
	public boolean modifyRec(FileRec rec);

	/**
	 * Removes all of the files from the table.
	 *
	 */
	public void removeAllFiles();

	/**
	 * Adds the passed record to the end of the table.
	 *
	 * @param rec The file record to append.
	 * @return		boolean
	 */
	public boolean appendFile(FileRec rec);

	/**
	 * Removes the file at the passed index.
	 *
	 * @param index The index of the file to remove
	 */
	public boolean removeFile(int index);

	/**
	 * Returns all of the records in the table.
	 *
	 * @return		FileRec[]
	 */
	public FileRec[] getAllRecs();

	/**
	 * Returns the file record object in the table with the
	 * file name specified by the passed fileName.
	 *
	 * @param filename The name of the file record to return.
	 * @return		FileRec
	 */
	public FileRec getRecByFileName(String filename);

	/**
	 * Returns the file record at the index of position
	 *
	 * @param position The position of the file record to return.
	 * @return		FileRec
	 */
	public FileRec getRecByPosition(int position);

	/**
	 * Returns the index in the table of the record specified by the
	 * passed fileName.
	 *
	 * @param filename The name of the file to find in the table.
	 * @return		int
	 */
	public int findRecByFileName(String filename);

	/**
	 * Returns the index in the table of the record specified by the
	 * passed fileName and Spacecraft.
	 *
	 * @param filename The name of the file to find in the table.
	 * @param spacecraft The spacecraft associated with the file to find in the table.
	 * @return		int
	 */
	public int findRecBySpacecraftNumber(String filename,String spacecraft);

	/**
	 * Returns the number of records in the table.
	 *
	 * @return		int
	 */
	public int getNumRecs();

	/**
	 * Returns the number of records in the table as a String..
	 *
	 * @return		String
	 */
	public String getNumRecsString();

	/**
	 * Returns true if the table is empty, false otherwise.
	 *
	 * @return		boolean
	 */
	public boolean isEmpty();

	/**
	 * Column layout operations. They take no arguments and return nothing, so each one works on
	 * the table's own columns. resetColumns is declared separately from the width and position
	 * resets. Implementers must decide for themselves what it covers.
	 */
	public void setColumnIdentifiers();

	public void resetColumnWidths();

	public void resetColumnPositions();

	public void resetColumns();
}
