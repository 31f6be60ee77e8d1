package cmd.acmd_share;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that shows rows whose field source column is "i" in bold red.
 */
public class PMDTableCellRenderer extends DefaultTableCellRenderer {

	/** Field Source Heading index. */
	private int fsHeading_ = -1;

	/**
	 * fsHeading is the column index in the table model that holds the field source.
	 */
	public PMDTableCellRenderer(int fsHeading) {
		super();
		setOpaque(true);
		setFSHeading(fsHeading);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		
		// Create the inherited cell renderer.
		Component theComponent = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		// If the field source is "i" then set Component red and bold.
		String FSSource = (String)table.getModel().getValueAt(row, fsHeading_);
		// Both branches set colour and font because the renderer component is reused for every
		// cell. A null source is styled like any source other than "i".
		if (FSSource != null) {	
			if (FSSource.equalsIgnoreCase("i")) {
				theComponent.setForeground(new Color(200, 0, 0));
				theComponent.setFont(new Font("Dialog", Font.BOLD, theComponent.getFont().getSize()));
			} else {
				theComponent.setForeground(Color.black);
				theComponent.setFont(new Font("Dialog", Font.PLAIN, theComponent.getFont().getSize()));
			}
		} else {
			theComponent.setForeground(Color.black);
			theComponent.setFont(new Font("Dialog", Font.PLAIN, theComponent.getFont().getSize()));
		}
		return theComponent;
	}
	
	private void setFSHeading(int value) {
		fsHeading_ = value;
	}
}
