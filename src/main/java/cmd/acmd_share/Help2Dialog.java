/*
 * Shows a non-modal, resizable help dialog whose body is the text of a file. The constructor
 * builds a HelpPane for the file path, wraps it in a dialog titled "HELP - " plus the given title,
 * and shows it at once. The pane loads the file into a read-only, word-wrapped text area inside a
 * scroll pane.
 */
package cmd.acmd_share;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
* Manager for Help dialogs.
*/
public class Help2Dialog 
{
  private Color bgColor = null;
  
	public Help2Dialog(Component parent, String title, String helpFile)
	{
	  bgColor = UIManager.getColor("backgroundColor");

    JDialog dialog = new Help2Dialog.HelpPane(helpFile).createDialog(parent, "HELP - " + title);
    dialog.setModal(false);
    dialog.setResizable(true);
    dialog.setVisible(true);
	}

	/**
	* Inner class for Help window. This is the JOptionPane for the
	* help window.
	*/
  private static class HelpPane extends JOptionPane
  {
    public HelpPane(String helpFile)
    {
      FileReader fileReader = null;
      JTextArea textArea = new JTextArea(20, 40);
		  JScrollPane scrollPane = null;

		  try
      {
        File file = new File(helpFile);
        // Only an existing, regular and readable file is read; otherwise placeholder text is
        // shown, so a missing file raises no exception.
        if (file.isFile() && file.canRead())
        {
          fileReader = new FileReader(file);
          textArea.read(fileReader, null);
          fileReader.close();
          fileReader = null;
        }
        else
          textArea.setText("No Help File Available");
      }
      catch(IOException e)
      {
        // A read failure only prints the stack trace; the dialog still opens with whatever text
        // was loaded.
        e.printStackTrace();
      }
      finally
      {
        try
        {
          // The reader is still non-null here only when reading failed, since the normal path has
          // already closed it.
          if (fileReader != null)
          {
            fileReader.close();
            fileReader = null;
          }
        }
        catch (Exception e)
        {
        }
      }
      
      textArea.setLineWrap(true);
      textArea.setWrapStyleWord(true);
      textArea.setEditable(false);
      textArea.setFont(CommandSessionState.DIALOG12);
      scrollPane = new JScrollPane(textArea);
      scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
      scrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      // Scrolls to the top so that long files open at their first line.
      scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getMinimum());
      setMessage(scrollPane);
      setMessageType(JOptionPane.INFORMATION_MESSAGE);
    }
  }
}
