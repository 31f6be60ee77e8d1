package cmd.acmd_share;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComboBox;
import javax.swing.JScrollBar;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;

public class LargerComboBoxUI extends MetalComboBoxUI
{
  /** Creates new UI delegate for JComboBox.
   */
  public LargerComboBoxUI()
  {
    super();
  }

  /** Creates a new popup for current JComboBox.
   * Uses custom popup class rather than default.
   * <p>
   * Overrides javax.swing.plaf.basic.BasicComboBoxUI.createPopup.
   * @return a customized popup.
   */
  protected ComboPopup createPopup()
  {
    return new LargerComboPopup(comboBox);
  }

  /** Customized BasicComboPopup that widens its list when a rendered choice is wider
   * than the current JComboBox.
   */
  public static class LargerComboPopup extends BasicComboPopup
  {
    /** Creates new LargerComboPopup.
       * @param combo associated JComboBox.
     */
    public LargerComboPopup(JComboBox combo)
    {
      super(combo);
    }

    /** This method is called when it is necessary to show the popup.
     * It sizes the popup to at least the preferred width of the JList
     * (plus the scroll bar, if needed) and shows it below the combo box.
     */
    public void show()
    {
      int selectedIndex = comboBox.getSelectedIndex();
      if (selectedIndex == -1)
      {
        list.clearSelection();
      }
      else
      {
        list.setSelectedIndex(selectedIndex);
        list.ensureIndexIsVisible(selectedIndex);
      }

      Insets insets = getInsets();
      int width = list.getPreferredSize().width;
      JScrollBar verticalBar = scroller.getVerticalScrollBar();

      //If the viewport is smaller than the entire JList view, adjust the width to accomodate the scroll bar.
      if(comboBox.getItemCount() > comboBox.getMaximumRowCount())
        width = (int)(width + verticalBar.getPreferredSize().getWidth());

      width = Math.max(width, comboBox.getWidth() - (insets.right + insets.left));
      int height = getPopupHeightForRowCount(comboBox.getMaximumRowCount());

      Rectangle popupBounds = computePopupBounds(0,
                                                 comboBox.getHeight(),
                                                 width,
                                                 height);
      Dimension scrollerSize = popupBounds.getSize();
      scroller.setMaximumSize(scrollerSize);
      scroller.setPreferredSize(scrollerSize);
      scroller.setMinimumSize(scrollerSize);
      list.revalidate();
      
      show(comboBox, popupBounds.x, popupBounds.y);
    }
  }
}
