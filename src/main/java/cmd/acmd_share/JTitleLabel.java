/*
 * Shows title text as a right-aligned label, using the border and title font held as constants in
 * CommandSessionState.
 */
package cmd.acmd_share;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * Generic label class used for title labels.
 */
public class JTitleLabel extends JLabel
{
  public JTitleLabel(String labelText, int defaultHeight)
  {
    setBorder(CommandSessionState.EBB1);
    setHorizontalAlignment(SwingConstants.RIGHT);
    setFont(CommandSessionState.TITLE_FONT);
    setText(labelText);
  }
}
