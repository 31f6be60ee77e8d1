package cmd.acmd_share;

import javax.swing.table.DefaultTableModel;

/**
 * Class CMDTableModel implements TableModel methods so it can be used as a model for displaying tables in ACMD.<br>
 * This class is not thread-safe, and the caller may wish to handle synchronization on thier own. <br>
 */
public class CMDTableModel extends DefaultTableModel
{
    /**
     * Constructor.<br>
     * @param columnNames is the names to use for the header of the columns.
     */
    public CMDTableModel(String[] columnNames)
    {
        // The array is kept, not copied, so later changes to it appear in the header. Column count
        // comes from this array, not from the base model's own column data.
        columnNames_ = columnNames;
    }

    /**
     * Returns Class for the column specified, taken from the value in the first row.  If the table has no rows, then returns null.
     * @return Returns Class for the column specified.  If the table has no rows, then returns null.
     */
    public Class getColumnClass(int columnIndex)
    {
        Class cl = null;
        try
        {
            // With no rows, DefaultTableModel throws ArrayIndexOutOfBoundsException here, which is
            // caught so the method returns null. The column class is taken from row 0 only.
            Object value = getValueAt(0, columnIndex);
            cl = (value != null) ? value.getClass() : super.getColumnClass(columnIndex);
        }
        catch (ArrayIndexOutOfBoundsException ex)
        {
        }
        return cl;
    }

    /**
     * Retrieves the number of columns in the model.
     * @return Returns The number of columns in the model.
     */
    public int getColumnCount()
    {
        // This must not be null, or column count and names throw.
        return columnNames_.length;
    }

    /**
     * Returns the name of the column specified.
     * @param columnIndex Index of column to be retrieved
     * @return Returns the name of the column specified, or an empty string if the index is out of range.
     */
    public String getColumnName(int columnIndex)
    {
        String name = new String();
        try
        {
            // Negative and too-large indexes both land in the catch and yield an empty name.
            name = new String(columnNames_[columnIndex]);
        }
        catch (ArrayIndexOutOfBoundsException ex)
        {
        }
        return name;
    }

    /**
     * Returns whether the cell at the given location is editable.
     * @param rowIndex Index of the row
     * @param columnIndex1 Index of the column
     * @return Always returns <code>false</code>.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex1)
    {
        // Every cell is read-only, whatever the row or column.
        return false;
    }

    private String[] columnNames_;
} //end class CMDTableModel
