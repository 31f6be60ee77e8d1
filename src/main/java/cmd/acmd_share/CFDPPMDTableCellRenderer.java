/*
 * Table cell renderer that styles each cell from the value in one fixed model column, whose index
 * is given at construction, so every cell in a row gets the same colour and weight.
 */
package cmd.acmd_share;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CFDPPMDTableCellRenderer extends DefaultTableCellRenderer
{

	private int fsHeading_ = -1;

	public CFDPPMDTableCellRenderer(int fsHeading)
	{
		super();
		// Opaque so that the renderer paints its own background.
		this.setOpaque(true);
		this.setFSHeading(fsHeading);
	}

	public Component getTableCellRendererComponent(
		JTable table, 
		Object obj,
		boolean isSelected, 
		boolean hasFocus, 
		int row,
		int column)
	{
		Component c= super.getTableCellRendererComponent(table,
			obj,
			isSelected,
			hasFocus,
			row,
			column);
		
		// The cast requires that column to hold String values or null; any other type throws
		// ClassCastException.
		String fs = (String)table.getModel().getValueAt(row, fsHeading_);
		// "i" in any case gives bold dark red; any other value, null included, gives plain black.
		// The current font size is kept.
		if (fs != null) {
			if (fs.equalsIgnoreCase("i")) {
				c.setForeground(new Color(200,0,0));
				c.setFont(new Font("Dialog",Font.BOLD,c.getFont().getSize()));
			} else {
				c.setForeground(Color.black);
				c.setFont(new Font("Dialog",Font.PLAIN,c.getFont().getSize()));
			}
		} else {
			c.setForeground(Color.black);
			c.setFont(new Font("Dialog",Font.PLAIN,c.getFont().getSize()));
		}
		
		return c;
	}

	private void setFSHeading(int fsHeading)
	{
		this.fsHeading_ = fsHeading;
	}

}
