/*
 * A table header that shows a tip for each column, stored by model index so a tip stays with its
 * column when columns are reordered. Tips start empty, and an empty tip falls back to the header's
 * own tooltip.
 */
package cmd.acmd_util;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class ToolTipHeader extends JTableHeader {
    private Vector toolTipsVector;

    public ToolTipHeader(TableColumnModel model) {
        super(model);
        // Holds one slot for each column present now; columns added later have no slot.
        toolTipsVector = new Vector(model.getColumnCount());
        for (int i = 0; i < model.getColumnCount(); i++) {
            toolTipsVector.add("");
        }
    }

    public String getToolTipText(MouseEvent event) {
        String tipText = null;
        int iColumn, realColumnIndex;
        Point p = event.getPoint();

        // Locate the column under the pointer
        iColumn = columnAtPoint(p);

        // Map to the model index so tips follow moved columns
        realColumnIndex = this.getTable().convertColumnIndexToModel(iColumn);

        // Outside any column the index is -1, so elementAt throws and the default tooltip is used.
        try {
            tipText = (String) toolTipsVector.elementAt(realColumnIndex);
        } catch (NullPointerException nullPointerException) {
            // On empty member
            tipText = "";
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            tipText = "";
        }

        if (tipText.length() < 1)
            tipText = super.getToolTipText(event);
        return tipText;
    }

    public void setToolTipForColumn(int index, String tip) {
        try {
            toolTipsVector.set(index, tip);
        } catch (ArrayIndexOutOfBoundsException arrayIndexOutOfBoundsException) {
            // Indices outside the known columns are ignored
        }

    }
}
