/*
 * Builds and shows a login-style window that collects a mission, a spacecraft, an optional DSS and
 * an optional user name and password, then records those choices in the shared SessionState and
 * passes an initialization record to the registered listener. The constructor lays out the
 * widgets, preselects combo box entries from the supplied project id, mission or acronym and DSS
 * id, and makes the frame visible. Changing the mission fires an item listener that reloads the
 * spacecraft list for that mission. Pressing OK writes the session values, checks the DSS and
 * credentials when those widgets are shown, and on success disposes the frame before calling the
 * listener's Initialize.
 */
package cmd.acmd_share;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class BaseInitializationPopup extends JFrame implements IInitializer
{
	/***************************************************************************************************************************
	 ***************************************************************************************************************************
	 **											--  INSTANCE VARIABLES
	 ****************************************************************************************************************************
	 ***************************************************************************************************************************/		
		IInitializationListener initializationListener_;
		/**
		 * Shared session object: read for the project table and DSS records, and written with the
		 * spacecraft number, mission name, acronym and DSS when OK is pressed.
		 */
		SessionState sessionState_;
		/**
		 * Set only by authenticate(), so when the password widgets are hidden it stays null and
		 * Initialize receives null.
		 */
		IInitializationRecord initializationRecord_;		
		
		/**
		 * Taken from the session state in the constructor; it supplies mission names, per-mission
		 * spacecraft strings, acronyms and mission indexes.
		 */
		private ProjectTable sessionProjectTable_;
		
		private Color bgColor_;

		private JPanel mainPanel_;
		private JDataLabel nameLabel_;
		private JTextField nameTextField_;
		
		private JDataLabel passwordLabel_;
		private JPasswordField passwordField_;

		/**
		 * Chooses a five-row or three-row field grid and decides whether OK calls authenticate().
		 */
		private boolean displayPasswordWidgets_;
		
		private JDataLabel dssLabel_;
		private JComboBox dssComboBox_;
		/**
		 * Holds DSSRecord objects (the code casts its elements to DSSRecord) and backs the DSS
		 * combo box.
		 */
		private Vector dssIdentifiers_;
		/**
		 * DSS selection is required on OK only when this is true.
		 */
		private boolean displayDssWidgets_;
		
		private JComboBox projectComboBox_;
		private JComboBox spacecraftComboBox_;
		private JDataLabel projectLabel_;
		private JDataLabel spacecraftLabel_;

		private JButton closeButton_;
		private JButton helpButton_;
		private JButton okButton_;
		private JButton clearButton_;		
		
		private JPanel fieldPanel_;
		private JPanel lFieldPanel_;
		private JPanel rFieldPanel_;		
		private JPanel buttonPanel_;
		private JPanel bottomPanel_;
		private JPanel statusPanel_;
		private JTextArea statusTextArea_;
		private javax.swing.JScrollPane statusScrollPane_;
		/**
		 * Fixed size for the status area, so long messages scroll vertically instead of growing
		 * the window.
		 */
		private Dimension scrollPaneDimensions_ = new Dimension(388,60);
		
		/**
		 * With NUM_COLUMNS, sizes the status text area at 2 rows by 35 columns.
		 */
		private final int NUM_ROWS = 2;
		private final int NUM_COLUMNS = 35;
		
		/**
		 * Passed to Help2Dialog when HELP is pressed.
		 */
		private final String HELP_FILE_NAME = "/local/cmd/acmd/help/cmdui/cmdview.hlp";
	
		
	
	/***************************************************************************************************************************
	 ***************************************************************************************************************************
	 **											--  CONSTRUCTOR
	 ****************************************************************************************************************************
	 ***************************************************************************************************************************/
	public BaseInitializationPopup(IInitializationListener initializationListener_, SessionState sessionState_, String mission,  
			String projectId, String dssId, String title, boolean displayPasswordWidgets_, boolean displayDssWidgets_)
	{
		this.initializationListener_ = initializationListener_;
		this.sessionState_ = sessionState_;
		this.displayPasswordWidgets_ = displayPasswordWidgets_;
		this.displayDssWidgets_ = displayDssWidgets_;
				
		// Must come before createAuthenticationPanel, which reads mission names and spacecraft
		// strings from this table.
		sessionProjectTable_ = this.sessionState_.GetProjectTable();				
		
		// Builds, packs and shows the frame; setBackgroundColor must follow because it uses the
		// panels and widgets created here.
		createAuthenticationPanel(title,mission,projectId,dssId);
		
		setBackgroundColor();
	}	
	
	
	
	/***************************************************************************************************************************
	 ***************************************************************************************************************************
	 **												--  PUBLIC METHODS
	 ****************************************************************************************************************************
	 ***************************************************************************************************************************/	
	public void SetStatusString(String status) 						{statusTextArea_.setText(status);}
	
	public void DisposeWindow(){dispose();}	

	public void SetEnabledOKButton(boolean bool) 					{okButton_.setEnabled(bool);}
	
	/**
	 * Keeps a single listener, so registering replaces any earlier one; a null argument is ignored
	 * and reported with false.
	 */
	public boolean RegisterInitializationListener(IInitializationListener initializationListener) 
	{
		boolean boolRegistered = false;
		if(initializationListener != null)
		{
			this.initializationListener_ = initializationListener;
			boolRegistered = true;
		}
		
		return boolRegistered;
	}
	
	/**
	 * Clears the listener whatever argument is passed and always returns true; afterwards OK no
	 * longer disposes the frame.
	 */
	public boolean UnregisterInitializationListener(IInitializationListener initializationListener) 
	{
		initializationListener_ = null;		
		return true;
	}
	
	/***************************************************************************************************************************
	 ***************************************************************************************************************************
	 **												--  PRIVATE METHODS
	 ****************************************************************************************************************************
	 ***************************************************************************************************************************/	
	/**
	 * createAuthenticationPanel()
	 * This method creates the entire widget layout in the main JFrame.
	 */
	private void createAuthenticationPanel(String popupTitle, String mission, String projectId, String dssId)
	{
		// With no missions the mission combo box would be empty and setSelectedIndex(0) below
		// would throw, so the process exits here instead with a nonzero status.
		if(sessionProjectTable_.getMissionNames().length <= 0)
		{
			System.err.println("\n");
			
			System.err.println(popupTitle + " ERROR");
			
			System.err.println("No missions available, check the appropriate configuration files, possibly " +
					"including cmdconfig.xml, cmdcfdpconfig.xml and the aprojects table, to ensure they are not " +
					"corrupted and the information they contain is accurate.");
				
			System.err.println("Exiting...");
			
			System.exit(1);
			
		}		
		
		setTitle(popupTitle);	
	
		//mainPanel contains both the fieldPanel and the bottomPanel
		mainPanel_ = new JPanel();
		mainPanel_.setLayout(new BorderLayout());
	
		    
		//_________begin bottomPanel section_____________
		//bottomPanel stacks two subpanels (buttonPanel and statusPanel) vertically in the main JFrame
		bottomPanel_ = new JPanel();
		bottomPanel_.setLayout(new BoxLayout(bottomPanel_, BoxLayout.Y_AXIS));
	
		
			//_______begin buttonPanel section_______
			//buttonPanel contains the buttons that handle the process: OK (submit), Close and Help
			buttonPanel_ = new JPanel();
			buttonPanel_.setBorder(CommandSessionState.EBB10);
			buttonPanel_.setLayout(new BoxLayout(buttonPanel_, BoxLayout.X_AXIS));
		
			// One handler serves every button and tells them apart by the event source.
			ButtonHandler bHandler = new ButtonHandler();
			KeyStroke keys = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
			
			closeButton_ = new JButton("CLOSE");
			closeButton_.setToolTipText("Abort Initialization");
			// Registered WHEN_FOCUSED, so Enter triggers CLOSE only while that button has focus;
			// the resulting event's source is the button, so the handler treats it like a click.
			closeButton_.registerKeyboardAction(bHandler,"enter", keys, JComponent.WHEN_FOCUSED);
			closeButton_.addActionListener(bHandler);
			closeButton_.setMnemonic('C');
			
			helpButton_ = new JButton("HELP");
			helpButton_.setToolTipText("Help with Initialization");
			helpButton_.addActionListener(bHandler);
			helpButton_.registerKeyboardAction(bHandler,"enter", keys, JComponent.WHEN_FOCUSED);
			helpButton_.setMnemonic('H');
			
			okButton_ = new JButton("OK");
			okButton_.setToolTipText("Submit Initialization Information");
			okButton_.addActionListener(bHandler);
			// Registered WHEN_IN_FOCUSED_WINDOW, so Enter anywhere in the window submits, unlike
			// the other buttons, which react to Enter only when focused.
			okButton_.registerKeyboardAction(bHandler,"enter", keys, JComponent.WHEN_IN_FOCUSED_WINDOW);
			okButton_.setMnemonic('O');

			clearButton_ = new JButton("CLEAR");
			clearButton_.setToolTipText("Clear Initialization Information");
			clearButton_.addActionListener(bHandler);
			clearButton_.registerKeyboardAction(bHandler,"enter", keys, JComponent.WHEN_FOCUSED);
			clearButton_.setMnemonic('R');
			
			buttonPanel_.add(Box.createHorizontalGlue());
			buttonPanel_.add(okButton_);			
			buttonPanel_.add(Box.createHorizontalStrut(20));
			buttonPanel_.add(closeButton_);			
			buttonPanel_.add(Box.createHorizontalStrut(20));
			buttonPanel_.add(helpButton_);
			buttonPanel_.add(Box.createHorizontalGlue());
			//__________end buttonPanel section_________
	
	
			//_______begin statusPanel section___________
			//statusPanel contains the status field that displays messages to the user
			statusPanel_ = new JPanel();
			// Starts with "STATUS:"; read-only, with word wrapping so messages break between
			// words.
			statusTextArea_ = new JTextArea("STATUS:", NUM_ROWS, NUM_COLUMNS);
			statusTextArea_.setBorder(CommandSessionState.EBB0);
			statusTextArea_.setEditable(false);
			statusTextArea_.setLineWrap(true);
			statusTextArea_.setWrapStyleWord(true);
			
			statusScrollPane_ = new javax.swing.JScrollPane(statusTextArea_);
			statusScrollPane_.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
			// No horizontal scroll bar; line wrapping keeps text within the width.
			statusScrollPane_.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			statusScrollPane_.setSize(scrollPaneDimensions_);
			statusScrollPane_.setPreferredSize(scrollPaneDimensions_);
			
			statusPanel_.add(statusScrollPane_);
			//___________end statusPanel section___________
	
			bottomPanel_.add(buttonPanel_);
			bottomPanel_.add(statusPanel_);
			//__________end bottomPanel section____________
	
	
		mainPanel_.add(bottomPanel_, BorderLayout.SOUTH);
		//_____________end bottomPanel section_____________
		
		
		//_____begin fieldPanel section_______
		//fieldPanel contains the labels and input widgets that the user uses to
		//input authentication data
		fieldPanel_ = new JPanel();
		fieldPanel_.setBorder(CommandSessionState.EBB10);
		fieldPanel_.setLayout(new BorderLayout());

		lFieldPanel_ = new JPanel();
		rFieldPanel_ = new JPanel();
		
		// Five rows fit user, password, mission, spacecraft and DSS; three fit mission, spacecraft
		// and DSS. When the DSS widgets are hidden, one grid row stays empty.
		if(displayPasswordWidgets_)
		{
			lFieldPanel_.setLayout(new GridLayout(5,1,10,5));
			rFieldPanel_.setLayout(new GridLayout(5,1,10,5));
		}
		else
		{
			lFieldPanel_.setLayout(new GridLayout(3,1,10,5));
			rFieldPanel_.setLayout(new GridLayout(3,1,10,5));
		}
		
	
			nameLabel_ = new JDataLabel("USER: ");
			nameLabel_.setHorizontalAlignment(SwingConstants.RIGHT);
			nameTextField_ = new JTextField();								
			nameTextField_.setToolTipText("Enter User Name");
			
			passwordLabel_ = new JDataLabel("PASSWORD: ");
			passwordLabel_.setHorizontalAlignment(SwingConstants.RIGHT);
			// getSelectedText is overridden to return an empty string, so any selection in the
			// password field reports no text.
			passwordField_ = new JPasswordField(){public String getSelectedText(){return new String();}};	
			passwordField_.setToolTipText("Enter Password");
	
			projectLabel_ = new JDataLabel("MISSION: ");
			projectLabel_.setHorizontalAlignment(SwingConstants.RIGHT);
			String missionCopy = mission;
		
			// Not empty here, because the check at the top of this method exits when there are no
			// mission names.
			projectComboBox_ = new JComboBox(sessionProjectTable_.getMissionNames());
			projectComboBox_.setToolTipText("Select a Mission");		
			// Selecting the first mission before the listener is attached gives the spacecraft
			// list below a non-null mission without firing the handler.
			projectComboBox_.setSelectedIndex(0);
			projectComboBox_Handler projectComboBoxHandler = new projectComboBox_Handler();
			projectComboBox_.addItemListener(projectComboBoxHandler);
			projectComboBox_.setMaximumRowCount(6);
					
			spacecraftLabel_ = new JDataLabel("SPACECRAFT: ");
			spacecraftLabel_.setHorizontalAlignment(SwingConstants.RIGHT);
			// The initial spacecraft list belongs to the first mission; later mission changes
			// reload it through projectComboBox_Handler.
			String[] scString = sessionProjectTable_.getSCString((String)projectComboBox_.getSelectedItem());		
			spacecraftComboBox_ = new JComboBox(scString);
			spacecraftComboBox_.setToolTipText("Select a Spacecraft");
			spacecraftComboBox_.setMaximumRowCount(4);		
			
			dssLabel_ = new JDataLabel("DSS: ");
			dssLabel_.setHorizontalAlignment(SwingConstants.RIGHT);
			
			// Must run before the DSS combo box is built so that it gets a non-null vector.
			initializeDSSIdentifiers();
					
			dssComboBox_ = new JComboBox(dssIdentifiers_);
			dssComboBox_.setToolTipText("Select a DSS..");
			dssComboBox_.setMaximumRowCount(5);
			
			//sets currently selected combo box items, if they were passed in 
			validateInitialInputs(mission, projectId, dssId);
		
			
			//adds appropriate labels and fields to left and right panels
			if(displayPasswordWidgets_)
			{
				lFieldPanel_.add(nameLabel_);
				rFieldPanel_.add(nameTextField_);
				lFieldPanel_.add(passwordLabel_);
				rFieldPanel_.add(passwordField_);
			}
						
			lFieldPanel_.add(projectLabel_);
			rFieldPanel_.add(projectComboBox_);
			lFieldPanel_.add(spacecraftLabel_);
			rFieldPanel_.add(spacecraftComboBox_);
			
			if(displayDssWidgets_)
			{
				lFieldPanel_.add(dssLabel_);
				rFieldPanel_.add(dssComboBox_);
			}
			
			fieldPanel_.add(lFieldPanel_, BorderLayout.WEST);
			fieldPanel_.add(rFieldPanel_, BorderLayout.CENTER);
		
		
		mainPanel_.add(fieldPanel_, BorderLayout.NORTH);
		//_________end fieldPanel section______
		getContentPane().add(mainPanel_);
		
		pack();
		// Fixed screen position; the frame is then locked in size and shown from inside the
		// constructor.
		setLocation(500, 500);			
		setResizable(false);
		setVisible(true);			     
	}
	
	
	/**
	 * A numeric project id takes precedence; only when it is absent, non-numeric or unknown is the
	 * mission argument tried, first as a mission name and then as an acronym. The DSS id is
	 * applied last, whichever branch ran.
	 */
	private void validateInitialInputs(String mission, String projectId, String dssId)
	{
		ProjectRec inputRecord = null;		
		boolean validId = false;		
		String pId = new String();
		int iId = 0;
		
		//first check if a project Id was passed in and is valid
		if(projectId != null)
		{			
			pId = projectId.trim();
			
			try
			{
				// A non-numeric id throws and is swallowed, leaving validId false so the mission
				// fallback runs.
				iId = Integer.parseInt(pId);	
				inputRecord = sessionProjectTable_.getProjectRecord(iId);
					
				validId = (inputRecord != null);
			}
			catch(NumberFormatException nfExc){}
		}
			
		if(validId)
		{
			// Selecting the mission fires the item listener, which replaces the spacecraft model
			// with this mission's list, so indexes found in scString line up with the combo box.
			projectComboBox_.setSelectedItem(inputRecord.getMissionName());			
			String[] scString = sessionProjectTable_.getSCString(inputRecord.getMissionName());
			
			boolean foundSC = false;
			int inc = 0;
			
			while(inc < scString.length && !foundSC)
			{
				// Substring match; the first entry containing the id wins. For example, id "4"
				// with entries "41-A", "4-B" selects "41-A" at index 0, because inc becomes 1 and
				// the loop stops.
				foundSC = scString[inc].indexOf(pId) >= 0;
				inc++;
			}
			
			//the loop has already moved one past the matching entry
			if(foundSC)
			{
				spacecraftComboBox_.setSelectedIndex(inc - 1);
			}
		}
		else
		{
			//if there was no valid project Id entered, then check if a mission/acronym
			//was entered and is valid
			String specifiedMission = null;
			
			if(mission != null)
			{				
				// Exact mission names are checked before acronyms, so a string that is both
				// resolves as a mission name.
				if(sessionProjectTable_.isMission(mission))
				{
					specifiedMission = mission;
				}
				else if(sessionProjectTable_.isAcronym(mission))
				{					
					specifiedMission = sessionProjectTable_.getMissionByAcronym(mission);
				}
			}
			
			if(specifiedMission != null)
			{				
				int index = sessionProjectTable_.getIndexByMission(specifiedMission);
				
				// A negative index leaves both combo boxes unchanged.
				if(index >= 0)
				{					
					// When this differs from the current selection, the item listener reloads the
					// spacecraft list first; index 0 then picks its first entry.
					projectComboBox_.setSelectedIndex(index);
					spacecraftComboBox_.setSelectedIndex(0);
				}
			}
		}
		
		//select the dss at the end once the project or spacecraft combo box items have
		//been updated...
		if(dssId != null)
		{
			try
			{
				String dId = dssId.trim();
				// Parsing only rejects non-numeric ids; the search below matches the trimmed
				// string as a substring of each DSS identifier.
				iId = Integer.parseInt(dId);
				
				int index = 0;
				boolean foundDSS = false;
			
				while(index < dssIdentifiers_.size() && !foundDSS)
				{
					// For example, dId "14" against identifiers "None", "14", "140" matches at
					// element 1; index has become 2, so 440 selects 1.
					foundDSS = ((DSSRecord)dssIdentifiers_.elementAt(index)).getIdentifier().indexOf(dId) >= 0;
					index++;
				}
				
				//the loop has already moved one past the matching entry
				if(foundDSS)
				{
					dssComboBox_.setSelectedIndex(index - 1);
				}
			}
			catch(NumberFormatException nfExc){}
		}
	}
	
	/**
	 * Fails with a status message and an error dialog when the trimmed name is empty or the
	 * password has no characters; otherwise stores a PasswordInitializationRecord built from the
	 * trimmed name and the password copied into a String.
	 */
	private boolean authenticate()
	{
		boolean boolAuth = false;
			
		//make sure entry fields aren't empty
		if(nameTextField_.getText().trim().equals("") || passwordField_.getPassword().length == 0)
		{
			SetStatusString("ERROR: Authentication Failed.");							
			new ErrorDialog(this, "You must enter a User Name and Password.");
		}
		else
		{
			initializationRecord_ = new PasswordInitializationRecord(nameTextField_.getText().trim(), new String(passwordField_.getPassword()));
			boolAuth = true;
		}
		return boolAuth;
	}	
	
	/**
	 * Reads the look-and-feel entry "backgroundColor" and applies it to every panel, button and
	 * combo box and to the status area; when the key is absent, UIManager returns null.
	 */
	public void setBackgroundColor() 
	{		
		bgColor_ = javax.swing.UIManager.getColor("backgroundColor");
		
		mainPanel_.setBackground(bgColor_);
		bottomPanel_.setBackground(bgColor_);
		buttonPanel_.setBackground(bgColor_);
		closeButton_.setBackground(bgColor_);
		helpButton_.setBackground(bgColor_);
		okButton_.setBackground(bgColor_);
		clearButton_.setBackground(bgColor_);		
		fieldPanel_.setBackground(bgColor_);
		lFieldPanel_.setBackground(bgColor_);
		rFieldPanel_.setBackground(bgColor_);
		projectComboBox_.setBackground(bgColor_);
		dssComboBox_.setBackground(bgColor_);
		spacecraftComboBox_.setBackground(bgColor_);
		statusPanel_.setBackground(bgColor_);
		statusTextArea_.setBackground(bgColor_);		
	}
	
	
	private void initializeDSSIdentifiers() 
	{
		// Falls back to an empty vector when the session has no DSS records, so the combo box gets
		// an empty list rather than null.
		dssIdentifiers_ = new Vector();

		if(sessionState_.GetDSSRecords() != null)
		{		
			dssIdentifiers_ = sessionState_.GetDSSRecords();
		}		
	}
	
	
	/***************************************************************************************************************************
	 ***************************************************************************************************************************
	 **									--  PRIVATE INNER	CLASSES (HANDLERS)
	 ****************************************************************************************************************************
	 ***************************************************************************************************************************/
		
	/*Handles when a button on buttonPanel has been pushed*/
	class ButtonHandler implements ActionListener 
	{
		public void actionPerformed(ActionEvent e)
		{
			int space = 0, i = 0;
			
			//If user selected "CLOSE" then close initialization dialog window
			if(e.getSource() == closeButton_)
			{
				dispose();
				
				//notify the presentation layer that initialization was cancelled
				if (initializationListener_ != null)	
					initializationListener_.InitializationCancelled();
			}
			
			//resets the status message
			if(e.getSource() == clearButton_)
			{
				// Resets the status text to the "STATUS: " prefix that the other messages also
				// use.
				SetStatusString("STATUS: ");				
			}
			
			//handles what occurs when user selects "OK" to submit information
			else if (e.getSource() == okButton_)
			{		 				
				boolean initializationSuccessful = true;
				SetStatusString("STATUS: Initializing...");
				
				String spacecraftInput = (String) spacecraftComboBox_.getSelectedItem();
				// For example, "42-ALPHA" splits into two tokens and the session spacecraft number
				// becomes "42"; an entry with no dash is stored whole.
				StringTokenizer tokens = new StringTokenizer(spacecraftInput, "-");
					
				//set the spacecraft number for this session
				if(tokens.countTokens() > 1) 
				{
					String token = tokens.nextToken();
					sessionState_.SetSpacecraftNumber(token);
				}
				else
				{
					sessionState_.SetSpacecraftNumber(spacecraftInput);
				}
						
				//set the mission name for this session
				String missionItem = (String) projectComboBox_.getSelectedItem();					
				// Spacecraft, mission and acronym are written before the DSS and password checks,
				// so a rejected submit still leaves these values in the session.
				sessionState_.SetMissionName(missionItem);
						
				//set the mission acronym for this session
				String missionAcronym = sessionProjectTable_.getMissionAcronym(missionItem);					
				sessionState_.SetMissionAcronym(missionAcronym);
				
				if(displayDssWidgets_)
				{
					DSSRecord dssRecord = (DSSRecord) dssComboBox_.getSelectedItem();
					
					// A missing selection or an identifier equal to "None" in any letter case
					// counts as no DSS: the error dialog shows and the window stays open.
					if(dssRecord != null && !dssRecord.getIdentifier().equalsIgnoreCase("None"))					
						sessionState_.SetDSSRecord(dssRecord);
					else
					{
						initializationSuccessful = false;
						new ErrorDialog(BaseInitializationPopup.this, "Please Select a DSS");
					}
				}	
				
				// Credentials are checked only when the DSS check has passed, so at most one error
				// dialog appears per press.
				if(displayPasswordWidgets_ && initializationSuccessful)
				{
					initializationSuccessful = authenticate();
				}
				
				//send back to presentation layer the InitializationRecord to begin authentication
				if (initializationListener_ != null && initializationSuccessful)	
				{
					// The frame closes only when a listener exists and every check passed; with no
					// listener, a successful OK leaves the window open.
					dispose();
					initializationListener_.Initialize(initializationRecord_);					
				}
			}
			
			//displays help dialog for the user
			else if(e.getSource() == helpButton_)
			{
				// Help opens a dialog attached to the help button and reading HELP_FILE_NAME.
				new Help2Dialog(helpButton_, "USER AUTHENTICATION", HELP_FILE_NAME);
			}
		}
	}
	
	/**
	 * Runs for every item event on the mission combo box, so a change fires it for both the
	 * deselected and the selected item; each time it rebuilds the spacecraft list for the current
	 * mission.
	 */
	private class projectComboBox_Handler implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			String missionItem = (String)projectComboBox_.getSelectedItem();		
			String[] scString = sessionProjectTable_.getSCString(missionItem);		
			// A fresh DefaultComboBoxModel built from a non-empty array selects its first entry,
			// so the spacecraft choice resets after each mission change.
			spacecraftComboBox_.setModel(new DefaultComboBoxModel(scString));
		}	
	}	
	
}
