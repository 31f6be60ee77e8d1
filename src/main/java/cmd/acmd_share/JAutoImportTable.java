/*
 * Shows files offered for automatic import in a Swing table whose model has six columns, the last
 * holding the FileRec itself. That column is removed from the column model only, so it is hidden
 * from view while the model keeps the record for getFileRecAt. Model access in appendRec,
 * clearTable, markAsImported and getFileRecAt locks on the table object, and the column index
 * constants are model indices.
 */
package cmd.acmd_share;

import cmd.acmd_util.CuLogfile;
import cmd.acmd_util.LogWriter;

import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class JAutoImportTable extends JTable
{
    /**
     * Model column indices; 0 to 4 also match view columns because only the last column is removed
     * from view.
     */
    public static final int IMPORTED_HEADING = 0;
    public static final int FILENAME_HEADING = 1;
    public static final int CHECKSUM_HEADING = 2;
    public static final int CREATION_TIME_HEADING = 3;
    public static final int DOM_ENVIRONMENT_HEADING = 4;
    public static final int FILEREC_HEADING = 5;
    
    public static final String IMPORTED_HEADING_STRING = "Imported";
    public static final String FILENAME_HEADING_STRING = "Filename";
    public static final String CHECKSUM_HEADING_STRING = "Checksum";
    public static final String CREATION_TIME_HEADING_STRING = "Creation Time";
    public static final String DOM_ENVIRONMENT_HEADING_STRING = "DOM Env";
    public static final String FILEREC_HEADING_STRING = "FileRec";

    public static final String IMPORTED_HEADING_IDENTIFIER = "IMPORTED_HEADING";
    public static final String FILENAME_HEADING_IDENTIFIER = "FILENAME_HEADING";
    public static final String CHECKSUM_HEADING_IDENTIFIER = "CHECKSUM_HEADING";
    public static final String CREATION_TIME_HEADING_IDENTIFIER = "CREATION_TIME_HEADING";
    public static final String DOM_ENVIRONMENT_HEADING_IDENTIFIER = "DOM_ENVIRONMENT_HEADING";
    public static final String FILEREC_HEADING_IDENTIFIER = "FILEREC_HEADING";
    
    private CFDPTableModel cfdpTableModel_;
    private LogWriter logWriter_;

    public JAutoImportTable(CuLogfile theLog)
    {
        logWriter_ = new LogWriter(theLog);
        
        // With resizing off, columns keep the preferred widths set below instead of being
        // stretched or squeezed to the viewport.
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        
        cfdpTableModel_ = new CFDPTableModel(new String[]{IMPORTED_HEADING_STRING, FILENAME_HEADING_STRING, CHECKSUM_HEADING_STRING,
                                                          CREATION_TIME_HEADING_STRING, DOM_ENVIRONMENT_HEADING_STRING,
                                                          FILEREC_HEADING_STRING});
        setModel(cfdpTableModel_);

        // hide the table column containing FileRecs
        TableColumn tableColumn = null;
        TableColumnModel columnModel = getColumnModel();
        tableColumn = columnModel.getColumn(JAutoImportTable.FILEREC_HEADING);
        columnModel.removeColumn(tableColumn);

        // Must follow the column removal: setColumnIdentifiers looks columns up by view position,
        // and resetColumnWidths then finds them by these identifiers.
        setColumnIdentifiers();
        resetColumnWidths();
        
        return;
    }

    public void appendRec(FileRec rec)
    {
        logWriter_.WriteToLog(6,
                             "JAutoImportTable::appendRec: " + rec.ToString());
        
        synchronized(this)
        {
            // The Imported cell starts unchecked, and the record itself goes in the hidden sixth
            // column.
            cfdpTableModel_.addRow(new Object[] {
                    new Boolean(false),
                    rec.getFileName(),
                    rec.getChecksum(),
                    rec.getcreationTime(),
                    rec.getDomEnvironment(),
                    rec });
        }

        return;
    }

    public void clearTable()
    {
        synchronized(this)
        {
            try
            {
                // Removing row 0 once per counted row avoids the index shift that removing by
                // ascending index would cause. If the model holds fewer rows than counted, the
                // exception is logged at level 4 and the remaining removals are skipped.
                int rowCount = getRowCount();
    
                if (rowCount > 0) {
                    for(int index = 0; index < rowCount; index++) {
                        cfdpTableModel_.removeRow(0);
                    }
                }
            }
            catch(ArrayIndexOutOfBoundsException e)
            {
                logWriter_.WriteToLog(4, e);
            }
        }

        return;
    }

    public void markAsImported( int rowIndex, boolean bIsImported )
    {
        logWriter_.WriteToLog(6,
                             "JAutoImportTable::markAsImported: " +
                             "index: " + rowIndex + "checked: " + bIsImported  );
        
        synchronized(this)
        {
            // A negative index such as -1 is a no-op; the index is used as a model row, and only
            // negative values are filtered here.
            if (rowIndex >= 0)
            {
                cfdpTableModel_.setValueAt(new Boolean(bIsImported), rowIndex, IMPORTED_HEADING);
            }
        }

        return;
    }

    /**
     * Names columns by their current view position, so it belongs before any column is moved.
     */
    public void setColumnIdentifiers()
    {
        getColumnModel().getColumn(IMPORTED_HEADING).setIdentifier(IMPORTED_HEADING_IDENTIFIER);
        getColumnModel().getColumn(FILENAME_HEADING).setIdentifier(FILENAME_HEADING_IDENTIFIER);
        getColumnModel().getColumn(CHECKSUM_HEADING).setIdentifier(CHECKSUM_HEADING_IDENTIFIER);
        getColumnModel().getColumn(CREATION_TIME_HEADING).setIdentifier(CREATION_TIME_HEADING_IDENTIFIER);
        getColumnModel().getColumn(DOM_ENVIRONMENT_HEADING).setIdentifier(DOM_ENVIRONMENT_HEADING_IDENTIFIER);
    }

    /**
     * Widths are multiples of the font size: with a 12 point font, Imported gets 60 pixels and
     * Filename 204. Columns are found by identifier, so this still works after the user reorders
     * them.
     */
    public void resetColumnWidths()
    {
        Font tableFont = this.getFont();
        int  tableFontSize = tableFont.getSize();

        getColumnModel().getColumn(getColumnModel().getColumnIndex(IMPORTED_HEADING_IDENTIFIER)).
            setPreferredWidth(tableFontSize * 5);
        getColumnModel().getColumn(getColumnModel().getColumnIndex(FILENAME_HEADING_IDENTIFIER)).
            setPreferredWidth(tableFontSize * 17);
        getColumnModel().getColumn(getColumnModel().getColumnIndex(CHECKSUM_HEADING_IDENTIFIER)).
            setPreferredWidth(tableFontSize * 6);
        getColumnModel().getColumn(getColumnModel().getColumnIndex(CREATION_TIME_HEADING_IDENTIFIER)).
            setPreferredWidth(tableFontSize * 12);
        getColumnModel().getColumn(getColumnModel().getColumnIndex(DOM_ENVIRONMENT_HEADING_IDENTIFIER)).
            setPreferredWidth(tableFontSize * 7);
    }

    /**
     * Returns null when the hidden cell holds no FileRec or when the model throws
     * ArrayIndexOutOfBoundsException for the row, which is logged; rowIndex is a model row.
     */
    public FileRec getFileRecAt(int rowIndex)
    {
        FileRec fileRec = null;

        synchronized(this)
        {
            try
            {
                Object tableObject;
                tableObject = cfdpTableModel_.getValueAt(rowIndex, FILEREC_HEADING);
                if ((tableObject != null) && (tableObject instanceof FileRec))
                    fileRec = (FileRec) tableObject;
            }
            catch(ArrayIndexOutOfBoundsException e)
            {
                logWriter_.WriteToLog(4, e);
            }
        }

        return fileRec;
    }

}
