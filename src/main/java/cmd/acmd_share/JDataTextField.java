package cmd.acmd_share;

import java.awt.Color;

/**
 * Read-only display field whose width is newSize character columns.
 */
public class JDataTextField extends javax.swing.JTextField
{
  /**
   * Class constructor: Creates a new instance of JDataTextField.
   *
   */
  public JDataTextField(String initialText, int newSize)
  {
    setFont(CommandSessionState.DIALOG12);
    setEditable(false);
    setColumns(newSize);
    setText(initialText);
    setBackground(Color.white);
  }
}
