package cmd.acmd_util;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/** <p>
	  ProgressBarDialog extends the JDialog class and modifies it to display a simple
	  indefinite JProgressBar along with a Cancel button, which is then able to cancel
	  any operation being performed with an associated ActionListener.
	  </p>
	  */
public class ProgressBarDialog extends JDialog
{
	
	//----------------------------------------------------------
	//  These public methods provide main program entry-point functionality.
 	//----------------------------------------------------------
 	
 	/** <p>
 	      This main method is only called at the entry point of
 	      the stand-alone ProgressBarDialog.
 	      </p>
 	      */
 	public static void main (String[] args)
	{
		// This frame only serves as the dialog's parent. The dialog is modal, so setVisible below
		// blocks until it is hidden, and Cancel ends the JVM. The frame is never shown; it is
		// placed at the screen's centre so the dialog, centred on it, opens on the screen.
		JFrame tempJFrame = new JFrame();
		tempJFrame.setLocationRelativeTo(null);
		ProgressBarDialog tempProgressBarDialog = new ProgressBarDialog(tempJFrame, "Connecting...",
		  "Attempting\n to\n connect to the FDM Broadcast Server.\n", new ActionListener()
		  {
		  	public void actionPerformed(ActionEvent actionEvent)
		  	{
		  		System.exit(0);
		  	}
		  }, "Cancel the connection attempt and Close this application");
		tempProgressBarDialog.setVisible(true);
	}
 	
 	//----------------------------------------------------------
	//  These methods provide public constructor functionality.
 	//----------------------------------------------------------
	
	/** <p>
	      This public constructor creates the dialog without a title, message,
	      cancel button listener or tool tip text.
	      </p>
	      */
	public ProgressBarDialog()
	{
		// The message, the tool tip and the cancel listener all stay null on this path. No
		// listener is ever given to the Cancel button, so it does nothing.
		init();
	}
	
	/** <p>
	      This public constructor takes in all the parameters requires to create the
	      JDialog as specified above.
	      </p>
	      */
	public ProgressBarDialog(Frame parent, String title, String message, ActionListener cancelButtonActionListener,
	  String cancelButtonToolTipText)
	{
		super(parent, title, true);
		// These three fields must be set before init(), because the components read them once
		// while they are built. Changing the fields later has no effect on the dialog shown.
		setCancelButtonActionListener(cancelButtonActionListener);
		cancelButtonToolTipText_ = cancelButtonToolTipText;
		message_ = message;
		init();
	}
	
	/** <p>
	      SetProgressBarValue() lets you specify the value that the JProgressBar
	      currently represents. Not very helpful if the JProgressBar is indefinite.
	      </p>
	      */
	public void SetProgressBarValue(int value)
	{
		// The value has no visible effect while the bar is indeterminate, which is how init()
		// leaves it.
		progressBar_.setValue(value);
	}
	
	/** <p>
	      SetProgressBarMinimum() lets you specify the minimum value of the JProgressBar.
	      </p>
	      */
	public void SetProgressBarMinimum(int minimum)
	{
		progressBar_.setMinimum(minimum);
	}
	
	/** <p>
	      SetProgressBarMaximum() lets you specify the value that the JProgressBar
	      represents when complete, leaving the value where it currently is.
	      </p>
	      */
	public void SetProgressBarMaximum(int maximum)
	{
		progressBar_.setMaximum(maximum);
	}
	
	/** <p>
	      SetProgressBarIndeterminate() lets you specify whether the JProgressBar is
	      indefinite or not. A definite progressbar shows a line indicating progress
	      up to a certain point; an indefinite progessbar has an area that shifts
	      indicating work being done, but with no specified completion point.
	      </p>
	      */
	public void SetProgressBarIndeterminate(boolean indeterminate)
	{
		progressBar_.setIndeterminate(indeterminate);
	}
	
	
	//----------------------------------------------------------
	//  These methods provide private constructor functionality.
 	//----------------------------------------------------------
	//  All these methods are called by the methods above, and are
 	//  not meant to be called elsewhere.
				
	/** <p>
	 	  This method sets all the window settings for this Window.
	 	  </p>
	 	  */
	private void setWindowSettings()
	{	
		createMainPanel();
		// pack() must run after the panels exist so that the size matches the components.
		// setPopupLocation reads that size.
		pack();
		setResizable(false);
		
		// JDialog runs window listeners before it applies its default close operation. Because of
		// this, even the first close request is ignored, and the dialog goes away only when code
		// hides it.
		addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent windowEvent)
			{
				//  Set the window close operations to DO_NOTHING_ON_CLOSE.
				setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
			}
		});
	}
	
	/** <p>
	 	  This method sets up the main panel that will house the subpanels.
	 	  </p>
	 	  */
	private void createMainPanel()
	{
		mainPanel_ = new JPanel();
		mainPanel_.setLayout(new BoxLayout(mainPanel_, BoxLayout.Y_AXIS));
		mainPanel_.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		// The top panel must be built after mainPanel_ exists, because it copies mainPanel_'s
		// background. It is built before the buttons so that the message sits above Cancel.
		createAndAddTopPanel();
		createAndAddButtonsPanel();
		
		c_ = getContentPane();
		c_.add(mainPanel_);
	}
	
	/** <p>
	 	  This method sets the position of the Window to the center of the 
	 	  parent window.
	 	  </p>
	 	  */
	private void setPopupLocation()
	{
		//  Determine the values to be used for setting the location of the Dialog
		//  relative to the parent
		Rectangle parentDimensions = ((Frame)(getParent())).getBounds();
		// Worked example of the centering: parent x=100, width=800 and dialog width=300 give x =
		// 100 + 400 - 150 = 350. y is computed the same way.
		Dimension dialogDimensions = getSize();
		
		//  Set location to center the dialog in the parent
		setBounds(new Rectangle((int)(parentDimensions.getX() + parentDimensions.getWidth() / 2 -
		  dialogDimensions.getWidth() / 2), (int)(parentDimensions.getY() + parentDimensions.getHeight() / 2 -
		  dialogDimensions.getHeight() / 2), (int)(dialogDimensions.getWidth()), (int)(dialogDimensions.getHeight())));
	}
	
	/** <p>
	 	  This method creates the top panel, which contains the JProgressBar and the
	 	  message text.
	 	  </p>
	 	  */
	private void createAndAddTopPanel()
	{
		topPanel_ = new JPanel();
		topPanel_.setLayout(new BoxLayout(topPanel_, BoxLayout.X_AXIS));
		progressBarPanel_ = new JPanel();
		progressBarPanel_.setLayout(new BoxLayout(progressBarPanel_, BoxLayout.Y_AXIS));
		
		//  Added here because JDialogs doesn't have an icon field
		JLabel labelWithIcon = new JLabel(UIManager.getDefaults().getIcon("OptionPane.informationIcon"));
		progressBar_ = new JProgressBar();
		// The bar starts indeterminate. Call SetProgressBarIndeterminate(false) for
		// SetProgressBarValue to show anything.
		progressBar_.setIndeterminate(true);
		
		JTextArea textArea = new JTextArea(message_);
		textArea.setEditable(false);
		textArea.setFont(new Font("Dialog", Font.BOLD, 12));
		// The text area matches the panel background so the message reads as a label rather than
		// an input field.
		textArea.setBackground(mainPanel_.getBackground());
		
		topPanel_.add(labelWithIcon);
		topPanel_.add(Box.createHorizontalStrut(20));
		topPanel_.add(progressBarPanel_);
		// Vertical order is the message, a 5-pixel gap, then the bar.
		progressBarPanel_.add(textArea);
		progressBarPanel_.add(Box.createVerticalStrut(5));
		progressBarPanel_.add(progressBar_);
		mainPanel_.add(topPanel_);
	}
	
	/** <p>
	 	  This method creates the bottom panel, which houses the cancel button.
	 	  </p>
	 	  */
	private void createAndAddButtonsPanel()
	{
		buttonsPanel_ = new JPanel();
		buttonsPanel_.setLayout(new BoxLayout(buttonsPanel_, BoxLayout.X_AXIS));
		cancelButton_ = new JButton("Cancel");
		// Alt+C presses Cancel from the keyboard.
		cancelButton_.setMnemonic('C');
		cancelButton_.setToolTipText(cancelButtonToolTipText_);
		cancelButton_.addActionListener(cancelButtonActionListener_);
		
		buttonsPanel_.add(cancelButton_);
		mainPanel_.add(Box.createVerticalStrut(10));
		mainPanel_.add(buttonsPanel_);
	}
	
	/** <p>
	 	  This method is used to set the ActionListener for the buttons.
	 	  </p>
	 	  */
	private void setCancelButtonActionListener(ActionListener cancelButtonActionListener)
	{
		//  Define the button listeners
		if (cancelButtonActionListener != null)
		{
			cancelButtonActionListener_ = cancelButtonActionListener;
		}
		else
		{
			// A null listener is swapped for a no-op so that the button always has a listener
			// attached.
			cancelButtonActionListener_ = new ActionListener()
			{
				public void actionPerformed(ActionEvent actionEvent)
				{
				}
			};
		}
	}
	
	/** <p>
	 	  This method invokes all other initialization methods to fully set up
	 	  and visually present the Dialog.
	 	  </p>
	 	  */
	private void init()
	{
		// setPopupLocation needs the packed size, so it must follow setWindowSettings.
		setWindowSettings();
		setPopupLocation();
	}
	
	//  Class Data Members
	//  This JPanel contains all other panels and components.
	private JPanel mainPanel_;
	//  This JPanel contains the icon, the message text and the progress bar panel.
	private JPanel topPanel_;
	/**
	 * Holds the message text stacked above the progress bar.
	 */
	private JPanel progressBarPanel_;
	//  This JPanel contains the buttons.
	private JPanel buttonsPanel_;
	//  This JProgressBar contains the current progress.
	private JProgressBar progressBar_;
	//  This private button cancels the operation going on.
	private JButton cancelButton_;
	//  This private ActionListener defines the behavior of the Cancel button.
	private ActionListener cancelButtonActionListener_;
	//  This private String buffers the message that describes the operation going on.
	private String message_;
	//  This String buffers the tool tip text for the cancel button.
	private String cancelButtonToolTipText_;
	//  This Container buffers the content pane of this window.
	Container c_;
}
