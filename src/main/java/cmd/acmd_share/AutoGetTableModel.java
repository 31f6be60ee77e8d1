package cmd.acmd_share;

import javax.swing.table.DefaultTableModel;

/**
 * Customized table model for Auto Get Table.
 * 
 * Reports column classes and names even when the table is empty, and makes
 * every cell read-only.
 * 
 */

public class AutoGetTableModel extends DefaultTableModel
{

    /**
     * Fixed at construction. The column count and names come from this array, not from the
     * superclass's column list.
     */
    private String[] columnNames;

    //
    // CONSTRUCTOR
    //
    public AutoGetTableModel(String[] columnNames) {
        super();
        this.columnNames = columnNames;
    }

    //
    // PUBLIC METHODS
    //
    
    /**
     * Overrides the default method so that we can properly set column classes,
     * even if the table is empty.
     */
    @Override
    public Class getColumnClass(int columnIndex)
    {
        Class c = null;
        
        // Use a try block in case the table is empty.
        try
        {
            // The column class follows the first row's value. On an empty table the overridden
            // getValueAt returns an empty String, so this yields String.class.
            Object value = getValueAt(0, columnIndex);
            c = (value != null) ? value.getClass() : new String().getClass();
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            // That means an empty table. Force
            // the class to be a String.class
            c = new String().getClass();
        }
        
        return c;
    }


    @Override
    public int getColumnCount()
    {
        return columnNames.length;
    }


    /**
     * Overrides the default method so that we can properly get column names,
     * even if the table is empty.
     */
    @Override
    public String getColumnName(int columnIndex)
    {
        String columnName = new String();
        
        try
        {
            // An out-of-range index yields an empty name instead of an exception.
            columnName = new String(columnNames[columnIndex]);
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            return columnName;
        }
        
        return columnName;
    }

    
    @Override
    public boolean isCellEditable(int row, int column)
    {
        // Every cell is read-only, whatever its row or column.
        return false;
    }
    
    
    @Override
    public Object getValueAt(int row, int column)
    {
        try
        {
            // An out-of-range row or column returns an empty String, which looks the same as an
            // empty cell.
            return super.getValueAt(row, column);
        }
        catch (ArrayIndexOutOfBoundsException e)
        {
            // The cell is out of range, e.g. the table is empty.
            return new String();
        }
        
    }
}
