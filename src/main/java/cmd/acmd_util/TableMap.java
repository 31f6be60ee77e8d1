package cmd.acmd_util;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that stands between a JTable and the real model, handing every call on to it
 * and passing its change events on to its own listeners. Subclasses such as TableSorter change
 * the row mapping.
 */
public class TableMap extends AbstractTableModel implements TableModelListener
{
    protected TableModel model;

    public TableModel getModel() {
        return model;
    }

    /**
     * Replaces the wrapped model and listens to it for changes.
     */
    public void setModel(TableModel model) {
        if (this.model != null) {
            this.model.removeTableModelListener(this);
        }
        this.model = model;
        model.addTableModelListener(this);
    }

    public Object getValueAt(int aRow, int aColumn) {
        return model.getValueAt(aRow, aColumn);
    }

    public void setValueAt(Object aValue, int aRow, int aColumn) {
        model.setValueAt(aValue, aRow, aColumn);
    }

    public int getRowCount() {
        return (model == null) ? 0 : model.getRowCount();
    }

    public int getColumnCount() {
        return (model == null) ? 0 : model.getColumnCount();
    }

    public String getColumnName(int aColumn) {
        return model.getColumnName(aColumn);
    }

    public Class getColumnClass(int aColumn) {
        return model.getColumnClass(aColumn);
    }

    public boolean isCellEditable(int row, int column) {
        return model.isCellEditable(row, column);
    }

    /**
     * Passes the wrapped model's change on to this model's listeners.
     */
    public void tableChanged(TableModelEvent e) {
        fireTableChanged(e);
    }
}
