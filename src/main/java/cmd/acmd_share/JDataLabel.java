package cmd.acmd_share;

import java.awt.Color;

/**
 * Right-aligned display label styled from the shared session border and font.
 */
public class JDataLabel extends javax.swing.JLabel
{
  /**
   * Class constructor: Creates a new instance of JDataLabel.
   *
   */
  public JDataLabel(String initialText)
  {
    setBorder(CommandSessionState.EBB1);
    setHorizontalAlignment(RIGHT);
    setFont(CommandSessionState.STATUS_FONT);
    setForeground(Color.black);
    setText(initialText);
  }
}
