package cmd.acmd_share;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Modal yes/no dialog with an optional scrolling list. The constructor does not return until a
 * button closes it; getReturnValue then gives 0 for Yes and 1 for No.
 */
public class ScrollingEntryDialog extends JDialog
{
  private JButton yesButton;
  private JButton noButton;
  private int yesSelected;
  private Color bgColor = null;

  public ScrollingEntryDialog (Frame parent, String title, String message)
  {
    super (parent, title, true); //make dialog modal
    init (message, true, null);
  }

  public ScrollingEntryDialog (Frame parent, String title, String message,
                               boolean setNoDefault)
  {
    super (parent, title, true); //make dialog modal
    init (message, setNoDefault, null);
  }

  public ScrollingEntryDialog (Frame parent, String title, String message,
                               Vector entries)
  {
    super (parent, title, true); //make dialog modal
    init (message, true, entries);
  }

  public ScrollingEntryDialog (Frame parent, String title, String message,
                               boolean setNoDefault, Vector entries)
  {
    super (parent, title, true); //make dialog modal
    init (message, setNoDefault, entries);
  }

  public int getReturnValue()
  {
    return yesSelected;
  }

  private void init (String message, boolean setNoDefault, Vector entries)
  {
    // Any close other than the Yes button leaves 1, meaning No.
    yesSelected = 1;    // default value is 1 (N)
    bgColor = UIManager.getColor ("backgroundColor");

    // Example: a 1000x800 parent at (0,0) puts the dialog at (200,560) sized 300x240. pack later
    // replaces the size but keeps the position.
    Rectangle parentBounds = ((Frame)(this.getParent())).getBounds();

    // make a rectangle small enough that the title bar will be viewable and
    // clear of the parent
    setBounds (new Rectangle ((int)(parentBounds.getX() + parentBounds.getWidth() * 0.2),
                              (int)(parentBounds.getY() + parentBounds.getHeight() * 0.7),
                              (int)(parentBounds.getWidth() * 0.3),
                              (int)(parentBounds.getHeight() * 0.3)));

    JPanel internalPanel = new JPanel();
    internalPanel.setLayout (new BorderLayout (3, 3));
    internalPanel.setBackground (bgColor);
    internalPanel.setBorder (BorderFactory.createEmptyBorder (4, 4, 4, 4));

    // create a label with the message text using the UI question icon
    JLabel q = new JLabel (message,
                           UIManager.getIcon ("OptionPane.questionIcon"),
                           JLabel.CENTER);
    q.setBackground (bgColor);
    q.setFont (new Font (q.getFont().getFontName(),
                         Font.BOLD,
                         q.getFont().getSize() + 1));

    internalPanel.add (q, BorderLayout.NORTH);
    int size;

    // if the vector was passed in (hopefully with data!) add it to the panel
    if (entries != null)
    {
      // An empty vector shows no list. Every element must be a String, or the cast below throws.
      size = entries.size();
      if (size > 0)
      {
        // create a textarea and populate it with the strings in the vector
        // make sure you have a scroll panel to contain the textarea
        JTextArea entryText = new JTextArea (6, 22);
        for (int i=0; i<size; i++)
        {
          String temp = (String) entries.elementAt(i);
          entryText.append (temp + "\n");
        }
        entryText.setEditable (false);
        entryText.setBackground (bgColor);
        JScrollPane entryPanel = new JScrollPane (entryText);
        internalPanel.add (entryPanel, BorderLayout.CENTER);
      }
    }

    // create the yes button
    yesButton  = new JButton ("Yes");
    yesButton.addActionListener (new YesButton_AL());
    yesButton.setBackground (bgColor);

    // create the no button
    noButton  = new JButton ("No");
    noButton.addActionListener (new NoButton_AL());
    noButton.setBackground (bgColor);

    // put the buttons into a panel and add them to the dialog
    JPanel buttonPanel = new JPanel();
    buttonPanel.add (yesButton);
    buttonPanel.add (noButton);
    buttonPanel.setBackground (bgColor);
    internalPanel.add (buttonPanel, BorderLayout.SOUTH);

    // set the default button as requested and give it the focus
    noButton.requestFocus();  // default focus
    if (setNoDefault == false)
      yesButton.requestFocus();  // default on the yes

    Container c = getContentPane();
    c.setBackground (bgColor);
    c.add (internalPanel);

    // pack must follow adding all components, so the dialog sizes to its content.
    pack();
    setResizable (false);
    // Must stay last: the modal dialog blocks here until a button calls dispose.
    setVisible (true);
  }

  private class YesButton_AL implements ActionListener
  {
    public void actionPerformed (ActionEvent e)
    {
      // The values are inverted from true/false: 0 means Yes and 1 means No.
      yesSelected = 0;  // 0 is a yes
      dispose();
    }
  }

  private class NoButton_AL implements ActionListener
  {
    public void actionPerformed (ActionEvent e)
    {
      yesSelected = 1;  // 1 is a no
      dispose();
    }
  }

}
