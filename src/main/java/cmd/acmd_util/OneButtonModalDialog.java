/*
 * Modal Swing dialog that shows a read-only, bold message above a single centered button, which
 * disposes the dialog. Every constructor calls init first, then applies the title, owner or timer
 * interval, because init resets parent_ and timerInterval_. Showing the dialog goes through
 * showDialog. That method centers it on a visible owner or on the default screen and starts a
 * disposal thread when an interval is set. It then blocks in the modal setVisible. setBackground
 * carries one color to every panel and rebuilds the message border.
 */
package cmd.acmd_util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.MatteBorder;

/**
* The OneButtonModalDialog class implements a simple modal dialog 
* window which provides information to the user while reacting to the
* user's interaction with a single button.   When triggered the action
* simply disposes the window.
*/
public class OneButtonModalDialog extends JDialog 
{

  static final String DEFAULT_BUTTON_TEXT = "OK";

  /**
   * These constants are both the initial size and the size assumed by the centering math, so a
   * later resize is not reflected in where the dialog is placed.
   */
  static final int WINDOW_WIDTH = 300;
  static final int WINDOW_HEIGHT = 200;

  public OneButtonModalDialog(String message)
  {
    super();
    this.init(message,DEFAULT_BUTTON_TEXT);
  }


  public OneButtonModalDialog(String message,String title)
  {
    super();

    this.init(message,DEFAULT_BUTTON_TEXT);
    this.setTitle(title);
  }

  public OneButtonModalDialog(String message,int timerInterval)
  {
    super();

    this.init(message,DEFAULT_BUTTON_TEXT);
    // The interval is in milliseconds, because the disposal thread passes it to Thread.sleep.
    this.SetTimerInterval(timerInterval);
  }

  public OneButtonModalDialog(String message,String title,int timerInterval)
  {
    super();

    this.init(message,DEFAULT_BUTTON_TEXT);
    this.setTitle(title);

    this.SetTimerInterval(timerInterval);
  }


  public OneButtonModalDialog(String message,String title,Dialog owner)
  {
    super(owner,title);

    this.init(message,DEFAULT_BUTTON_TEXT);

    // parent_ is assigned after init because init clears it; reversing the order would lose the
    // owner and always center the dialog on the screen.
    parent_ = (Component)owner;
  }

  public OneButtonModalDialog(String message,String title,Dialog owner,int timerInterval)
  {
    super(owner,title);

    this.init(message,DEFAULT_BUTTON_TEXT);
    // Set after init, which resets timerInterval_ to 0.
    this.SetTimerInterval(timerInterval);

    parent_ = (Component)owner;
  }

  public OneButtonModalDialog(String message,String title,Frame owner)
  {
    super(owner,title);

    this.init(message,DEFAULT_BUTTON_TEXT);

    parent_ = (Component)owner;
  }

  public OneButtonModalDialog(String message,String title,Frame owner,int timerInterval)
  {
    super(owner,title);

    this.init(message,DEFAULT_BUTTON_TEXT);
    this.SetTimerInterval(timerInterval);

    parent_ = (Component)owner;        
  }

  
  public void SetMessage(String newMessage)
  {
    // A null message is ignored and the previous text is kept.
    if(newMessage != null)
    {
      message_ = new String(newMessage);
      messageArea_.setText(message_);
    }
  }
  
  public String GetMessage()
  {
    return new String(message_);
  }
                                    

  public void SetButtonText(String newText)
  {
    if(newText != null)
    {
      buttonText_ = new String(newText);
      button_.setText(buttonText_);
    }
  }
  
  public String GetButtonText()
  {
    return new String(buttonText_);
  }

  /**
   * A value of zero or below disables automatic closing.
   */
  public void SetTimerInterval(int interval)
  {
    timerInterval_ = interval;
  }

  public int GetTimerInterval()
  {
    return timerInterval_;
  }

  /**
   * JDialog's own set-up calls this before init has made the panels; then only the dialog itself
   * takes the color.
   */
  public void setBackground(Color color)
  {
    if(color != null)
    {
      super.setBackground(color);
      if(contentPanel_ == null) return;
      contentPanel_.setBackground(color);
      messageAreaPanel_.setBackground(color);
      messageArea_.setBackground(color);
      buttonPanel_.setBackground(color);
      button_.setBackground(color);
      // Rebuilds the message-area border so its matte edge matches the new color.
      this.setBorder(color);
    }
  }

                                
  public void setVisible(boolean value)
  {
    // Routes every showing through showDialog, so each show is centered and, when an interval is
    // set, timed.
    if(value)
    {
      this.showDialog();
    }
    else
    {
      super.setVisible(false);
    }            
  }
  
                                							  
  public void showDialog()
  {
    this.centerLocation();

    // A new disposal thread is started on each show, and it reads timerInterval_ as it is at that
    // time.
    if(timerInterval_ > 0)
    {
      DisposalTimer dispoalTimer = new DisposalTimer();
    
      dispoalTimer.start();
    }

    // Because the dialog is modal, this call blocks the caller until the dialog is hidden or
    // disposed.
    super.setVisible(true);
  }

  private void init(String message,String buttonText)
  {
    parent_ = null;
    timerInterval_ = 0;

    contentPanel_ = new JPanel();
    BorderLayout layout = new BorderLayout();
    layout.setHgap(3);
    layout.setVgap(2);
    contentPanel_.setLayout(layout);
        

    button_ = new JButton();
    // button_ must already exist, because SetButtonText writes straight into it.
    this.SetButtonText(buttonText);
    button_.addActionListener(new Button_AL());

    // create button panel
    buttonPanel_ = new JPanel();
    // Glue on both sides of the button keeps it centered horizontally.
    buttonPanel_.setLayout(new BoxLayout(buttonPanel_,BoxLayout.X_AXIS));
    buttonPanel_.add(Box.createGlue());
    buttonPanel_.add(button_);
    buttonPanel_.add(Box.createGlue());

    messageAreaPanel_ = new JPanel();
    // A 1x1 grid makes the text pane fill the whole message panel.
    messageAreaPanel_.setLayout(new GridLayout(1,1,3,3));
    messageArea_ = new JTextPane();
    messageArea_.setAlignmentX(JComponent.CENTER_ALIGNMENT);
    messageArea_.setAlignmentY(JComponent.CENTER_ALIGNMENT);
    // messageArea_ must exist before this, because SetMessage sets its text directly.
    this.SetMessage(message);

    messageArea_.setEditable(false);
    Font messageAreaFont = messageArea_.getFont();
    messageArea_.setFont(new Font(messageAreaFont.getName(),Font.BOLD,messageAreaFont.getSize()));
    messageAreaPanel_.add(messageArea_);

    // add all components to the main panel

    contentPanel_.add(messageAreaPanel_,BorderLayout.CENTER);
    contentPanel_.add(buttonPanel_,BorderLayout.SOUTH);

    this.getContentPane().add(contentPanel_);

    // By now every panel exists, so this call colors all parts to match the button's default
    // background and also creates the border.
    this.setBackground(button_.getBackground());

    //Set the modality
    this.setModal(true);

    //Set default dimension
    this.setSize(new Dimension(WINDOW_WIDTH,WINDOW_HEIGHT));
  }

  private void setBorder(Color color)
  {
    // A 3-pixel matte edge in the background color wraps a lowered etched border around the
    // message area.
    matteBorder_ = 
      BorderFactory.createMatteBorder(3,3,3,3,color);
  
    messageAreaPanelBorder_ =
      BorderFactory.createCompoundBorder(matteBorder_,BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

    messageAreaPanel_.setBorder(messageAreaPanelBorder_);
  }


  /**
   * Centers a WINDOW_WIDTH x WINDOW_HEIGHT box. Example: an owner at (100,50) sized 800x600 gives
   * x = 100+400-150 = 350 and y = 50+300-100 = 250. With no visible owner, a 1920x1080 screen at
   * the origin gives x = 810 and y = 440.
   */
  private void centerLocation()
  {
    int windowXLoc = 0;
    int windowYLoc = 0;

    boolean centerOnContainer = false;

    if(parent_ != null)
    {
      // A hidden owner falls back to screen centering, and getLocationOnScreen is called only on
      // an owner that is visible.
      centerOnContainer = parent_.isVisible();
    }


    if(centerOnContainer)
    {
      Point windowHandlingWindowLoc = parent_.getLocationOnScreen();
      Dimension windowHandlingWindowSize = parent_.getSize();

      windowXLoc =
       ((int)(windowHandlingWindowLoc.getX() +
              (windowHandlingWindowSize.getWidth() / 2.0))) - (WINDOW_WIDTH / 2);

      windowYLoc =
       ((int)(windowHandlingWindowLoc.getY() +
              (windowHandlingWindowSize.getHeight() / 2.0))) - (WINDOW_HEIGHT / 2);
    }
    else
    {
      GraphicsEnvironment graphicsEnvironment = GraphicsEnvironment.getLocalGraphicsEnvironment();
      GraphicsDevice graphicsDevice = graphicsEnvironment.getDefaultScreenDevice();
      GraphicsConfiguration graphicsConfiguration = graphicsDevice.getDefaultConfiguration();

      //centering according to screen bounds
      Rectangle screenBounds = graphicsConfiguration.getBounds();

      windowXLoc =
        (int)(screenBounds.getX() + (screenBounds.getWidth() / 2.0) - (WINDOW_WIDTH / 2));

      windowYLoc =
        (int)(screenBounds.getY() + (screenBounds.getHeight() / 2.0) - (WINDOW_HEIGHT / 2));

    }

    this.setLocation(windowXLoc,windowYLoc);
  }

  private String message_;

  private JPanel contentPanel_;
  private JPanel buttonPanel_;
  private JPanel messageAreaPanel_;
  private JButton button_;
  private JTextPane messageArea_;
	
  private String buttonText_;
  private MatteBorder matteBorder_;
  private Border messageAreaPanelBorder_;

  private Component parent_;

  private int timerInterval_;

  private class Button_AL implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      OneButtonModalDialog.this.dispose();
    }
  }

  /**
   * Sleeps for the interval on its own thread and then disposes the dialog. If it is interrupted,
   * the first dispose is skipped, and the dialog is still disposed if it is visible or has focus.
   */
  private class DisposalTimer extends Thread
  {
    public void run()
    {
      if(timerInterval_ > 0)
      {
        try
        {
          Thread.sleep(timerInterval_);
          OneButtonModalDialog.this.dispose();
        }
        catch(InterruptedException ie)
        {
        }

        if(OneButtonModalDialog.this.isVisible() ||
           OneButtonModalDialog.this.hasFocus())
        {
          OneButtonModalDialog.this.dispose();
        }
      }
    }
  }
}
