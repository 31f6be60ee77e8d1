package cmd.acmd_share;

import javax.swing.table.DefaultTableModel;

/** The DefaultTableModel for the CFDPTable.  It takes the array of
 ** column names as a constructor parameter.
 **/
public class CFDPTableModel extends DefaultTableModel
    {

    private String[] columnNames;

    /**
     * Column names come only from this array, which is held as given rather than copied.
     * getColumnCount and getColumnName follow it, not DefaultTableModel's own identifiers.
     */
    public CFDPTableModel(String[] columnNames)
        {this.columnNames = columnNames;}

    /**
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    @Override
	public Class getColumnClass(int column)
        {
        Class columnClass;

        // Since we don't cook the data we must rely on
        // what underlies getValueAt - which should be a String object
        // and thus the column class should be String.class.

        // However if we have no data we'll return a String class
        // so that the renderer can set accordingly.
        try 
            {
            // The class of the row 0 value decides the class of the whole column. On an empty
            // table, getValueAt below returns an empty String, giving String.class.
            Object value = getValueAt(0, column);
            columnClass = (value != null) ? value.getClass() : String.class;
            }
        catch (ArrayIndexOutOfBoundsException e) 
            {
            columnClass = new String().getClass();
            }

        return columnClass;
        }

    /**
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    @Override
	public int getColumnCount()
        {
        return columnNames.length;
        }

    /**
     * @see javax.swing.table.TableModel#getColumnName(int)
     */
    @Override
	public String getColumnName(int column)
        {
        String columnName = new String();

        try 
            {
            // An out-of-range column yields an empty name instead of an exception.
            columnName = new String(columnNames[column]);
            }
        catch (ArrayIndexOutOfBoundsException e) 
            {columnName = new String();}

        return columnName;
        }

    /**
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    @Override
	public boolean isCellEditable(int row, int column)
        {
        // Every cell is read-only.
        return false;
        }

    @Override
	public Object getValueAt(int row, int column)
        {
        Object value;

        try
            {
            // Out-of-range cells read as an empty String instead of throwing.
            value = super.getValueAt(row, column);
            } 
        catch (ArrayIndexOutOfBoundsException e) 
            {
            value = new String();
            }

        return value;
        }

    }
