package cmd.acmd_share;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class implements a renderer to render cell in Command Queue that is
 * not supportable by the standard table cell renderers.
 *
 */
public class QueueTableCellRenderer extends DefaultTableCellRenderer
{
	// -----------------------------------------------------------------
    /**
     * attributes
     */

	private String radStatus_;


    // -----------------------------------------------------------------
    /**
     * constructor
     */
	public QueueTableCellRenderer(String radStatus)
	{
		super();

		// The status is copied once here, so every cell this renderer draws uses the status given
		// at construction. A null status throws at this point.
		this.radStatus_ = new String(radStatus);
		this.setOpaque(true); //MUST do this for background to show up.
	}
	
    // -----------------------------------------------------------------
	public Component getTableCellRendererComponent(
                            JTable table, Object value,
                            boolean isSelected, boolean hasFocus,
                            int row, int column)
	{

		// The base call resets the font and colors from the table for each cell, so the bold font
		// set for an active first row does not carry over to other cells. Any foreground it picks
		// for a selected cell is replaced below.
		Component cell = super.getTableCellRendererComponent
            (table, value, isSelected, hasFocus, row, column);

        // the first row is colored by the radiation status
        if(row==0){
        	// Status names are matched ignoring case. Any other status, including an empty one,
        	// shows the first row in blue.
        	if (radStatus_.equalsIgnoreCase("FAILED")||radStatus_.equalsIgnoreCase("ABORTED")||
    				radStatus_.equalsIgnoreCase("EXPIRED"))
    			cell.setForeground(Color.red);
            else if (radStatus_.equalsIgnoreCase("ACTIVE")){
	    		cell.setForeground(Color.green.darker().darker());
	    		cell.setFont(new Font("Dialog", Font.BOLD, cell.getFont().getSize()));
            }
            else
               	cell.setForeground(Color.blue);
        } 
        else cell.setForeground(Color.black);

		return(cell);
	}
}
