/*
 * Renders table column headers so the chosen sort columns stand out. The primary sort column gets
 * the icon and a bold font, the secondary column gets the icon in the normal header font, and
 * other columns use the default renderer with centered text. Every branch copies the header's
 * colors and uses the look-and-feel header cell border.
 */
package cmd.acmd_util;

import java.awt.Component;
import java.awt.Font;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * This class extends the Default Table Cell Renderer in order to provide an icon for the selected column header
 */
class TableHeaderSortIndicator extends DefaultTableCellRenderer
{
    ImageIcon triangle = null;
    /**
     * -1 marks no column; both fields are compared directly with the col argument the table passes
     * to the renderer.
     */
    int modelCol = -1;
    int secondaryCol = -1;

    ImageIcon getSorterIcon()
    {
        return triangle;
    }
    
    void setIcon( ImageIcon tri )
    {
        // Stores the icon drawn beside both sort column titles; it only sets this field.
        triangle = tri;
    }
    
    int getModelColumn()
    {
        return modelCol;
    }
    
    void setModelColumn( int col )
    {
        modelCol = col;
    }
    
    int getSecondaryColumn()
    {
        return secondaryCol;
    }
    
    void setSecondaryColumn( int col )
    {
        secondaryCol = col;
    }
    
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
    {
        JLabel headerComponent = null;
        JTableHeader tableHeader = table.getTableHeader();
        // The primary check comes first, so if both fields hold the same column, that header is
        // drawn bold.
        if (modelCol == col)
        {
            //This column is the primary sort column
            headerComponent = new JLabel((value == null) ? "" : value.toString(), triangle, JLabel.CENTER);
            headerComponent.setForeground(tableHeader.getForeground());
            headerComponent.setBackground(tableHeader.getBackground());
            // Builds a bold copy of the header font with the same name and size.
            headerComponent.setFont(new Font(tableHeader.getFont().getName(), Font.BOLD, tableHeader.getFont().getSize()));
            // Uses the "TableHeader.cellBorder" border so the new label matches ordinary header
            // cells.
            headerComponent.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        }
        else if (secondaryCol == col)
        {
            //This column is the secondary
            headerComponent = new JLabel((value == null) ? "" : value.toString(), triangle, JLabel.CENTER);
            headerComponent.setForeground(tableHeader.getForeground());
            headerComponent.setBackground(tableHeader.getBackground());
            headerComponent.setFont(tableHeader.getFont());
            headerComponent.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        }
        else
        {
            //not a sort column
            headerComponent = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
            headerComponent.setHorizontalAlignment(JLabel.CENTER);
            headerComponent.setForeground(tableHeader.getForeground());
            headerComponent.setBackground(tableHeader.getBackground());
            headerComponent.setFont(tableHeader.getFont());
            headerComponent.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        }
        
        return headerComponent;
    }
}
