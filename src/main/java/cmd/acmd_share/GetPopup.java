/*
 * Collects criteria for fetching files either from the DOM store or from a local directory, turns
 * them into an import message and routes it through the directive manager. Replies come back
 * through the utility, PMD and CFDP observer callbacks. Each sent message id is kept in
 * messageSentIds, so PMD results are shown only for this window's own requests, and the id is
 * dropped on IMPORT_DONE. The parent identity (0 for DOM, 1 for CFDP) decides which file types are
 * offered, whether a spacecraft must be picked, and where the message's spacecraft number comes
 * from. The import message class is chosen once and then instantiated by reflection for every
 * request. In standalone mode, OK and CLOSE end the process.
 */
package cmd.acmd_share;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileFilter;

/**
 * <p>Title: GET pop-up</p>
 * <p>Description: imports files from DOM or local disk.</p>
 */

public class GetPopup extends JFrame implements IUtilityMessageObserver, ICFDPMessageObserver, IPMDMessageObserver
  {
  /**
   * Set only by the full constructor; every import message built in performOKAction is handed to
   * its RouteDirective.
   */
  private DirectiveManager directiveManager = null;
  private IUtilityMessageProvider utilityMessageProvider = null;
  private ICFDPMessageProvider cfdpMessageProvider = null;
  private IPMDMessageProvider pmdMessageProvider = null;
  private SessionState sessionState = null;
  /**
   * Class that generateImportMessage instantiates by reflection; SetImportMessageClass guarantees
   * it is ImportMessage or one of its subclasses whenever it is set.
   */
  private Class importMessageClass;
  /**
   * Holds 0 or 1 only, because setParentGUIIdentity rejects anything else; read and written under
   * syncObject_.
   */
  private Integer parentGUIIdentity_ = new Integer(0);
  /**
   * Lock for parentGUIIdentity_; it must exist before setParentGUIIdentity runs in the
   * constructor.
   */
  private Object syncObject_ = null;
  /**
   * Ids of import messages this window routed, stored as both key and value; only replies carrying
   * one of these ids reach the status area.
   */
  private Hashtable messageSentIds;
  Container c;
  GridBagLayout gbLayout;
  GridBagConstraints gbConstraints;
  JPanel mainPanel, upperPanel, buttonsPanel, statusPanel;
  JLargeLabel dummy1Label, dummy2Label,optionLabel, spacecraftNumberLabel, functionLabel, filenameLabel, versionLabel,
              siteLabel, timeLabel;
  JComboBox  optionComboBox, spacecraftNumberComboBox, functionComboBox, siteComboBox, timeoperatorComboBox;
  /**
   * Backing list for the spacecraft combo box; it is refilled by showFrame when empty and replaced
   * when an authentication response brings a different list.
   */
  Vector     spacecraftNumbersVector;
  JTextField filenameTextField, versionTextField, timeTextField;
  JButton    filenameBrowseButton, cancelButton, helpButton, okButton, clearButton;
  JTextArea  statusTextArea;
  JScrollPane statusScrollPane;
  /**
   * Holds the time text after performOKAction normalizes it, so the DOM branch builds its
   * criterion from the checked form rather than the raw field.
   */
  String timetextfieldString;
  /**
   * Stays empty until a browse selection or the first local OK sets it; after that it is reused
   * for every later local request, because nothing clears it.
   */
  String selecteddirectoryString = "";
  /**
   * Base of every local path; the mission acronym and the acronym plus spacecraft number are
   * appended as two sub-directories.
   */
  String localdirString = "/local/cmd/acmd/db/";
  Color bgColor = null;

  private static final String helpFileName = "/local/cmd/acmd/help/cmdui/get.hlp";
  private static final String[] optionStrings = {
      "SCMF",
      "CMD_DSN",
      "CMD_MNE",
      "CMD_PKT",
      "CMD_XLT",
      "LIGHTTIME",
      "SCLK_SCET",
      "RAD_SCMF"};
  private static final String[] functionStrings = {"DOM", "Local"};
  private static final String[] siteidStrings = {"0", "1", "2", "3", "4", "5", "6"};
  /**
   * Choices for the site combo box, which is enabled only while CMD_XLT is the selected option.
   */
  private static final String[] sitenameStrings = {"MASTER", "MCCC", "SEQTRAN", "SEQGEN", "GSOC", "HYBSIM"};
  private static final String[] timeoperatorStrings = new String[] {"=", "<", ">", "<=", ">="};
  /**
   * True only through the no-argument constructor; it makes OK and CLOSE call System.exit instead
   * of hiding the frame.
   */
  boolean standalone = false;
  /**
   * Initial size of the status text area in rows and columns; the scroll pane handles longer
   * histories.
   */
  private static final int NUM_ROWS = 4;
  private static final int NUM_COLUMNS = 45;


//Construct the pop-up
  public GetPopup(IUtilityMessageProvider utilityMessageProvider, ICFDPMessageProvider cfdpMessageProvider,
                  IPMDMessageProvider pmdMessageProvider, DirectiveManager directiveManager, SessionState sessionState, Class importMessageClass, int parentGUIIdentity) {
    // Sets the frame title; the layout and providers are set up below.
    super("GET (from DOM or local disk)");
    syncObject_ = new Object();
    this.directiveManager = directiveManager;

    this.utilityMessageProvider = utilityMessageProvider;
    // Each provider is optional; registering makes this frame receive that provider's callbacks,
    // and a null provider simply means that kind of reply is never seen.
    if (this.utilityMessageProvider != null) {
      this.utilityMessageProvider.RegisterUtilityMessageObserver(this);
    }

    this.cfdpMessageProvider = cfdpMessageProvider;
    if (this.cfdpMessageProvider != null) {
      this.cfdpMessageProvider.RegisterCFDPMessageObserver(this);
    }
    this.pmdMessageProvider = pmdMessageProvider;
    if (this.pmdMessageProvider != null) {
      this.pmdMessageProvider.RegisterPMDMessageObserver(this);
    }
    this.sessionState = sessionState;
    // Any class that is null, not an ImportMessage, or cannot be built with a no-argument
    // constructor is replaced by ImportMessage itself.
    SetImportMessageClass(importMessageClass);
    // Must come before createGetPanel: building the panel calls setVisible(true), which runs
    // showFrame and reads the identity. Values other than 0 or 1 leave the default 0.
    setParentGUIIdentity(parentGUIIdentity);

    messageSentIds = new Hashtable();

    standalone = false;
    // Builds the components and shows the frame at once.
    createGetPanel();
  }



 /**
  * Standalone form: it takes the shared session state, registers with no provider, and leaves the
  * directive manager and import class unset.
  */
 public GetPopup() {
    super("GET (from DOM or local disk)");
    syncObject_ = new Object();
    sessionState = CommandSessionState.GetInstance();
    messageSentIds = new Hashtable();
    standalone = true;
    createGetPanel();
  }


/**
 * Showing always goes through showFrame, so the combo box contents are refreshed each time the
 * window is opened; hiding uses the plain frame behaviour.
 */
public void setVisible(boolean b) {
    if (b == true) {
       showFrame();
    } else {
      super.setVisible(false);
    }
 }

public void showFrame(){
 // The session's spacecraft list is fetched only when the current list is empty, so a list already
 // replaced by an authentication response is kept.
 if (spacecraftNumbersVector.size() <= 0) {
      spacecraftNumbersVector = sessionState.GetSpacecraftNumbers();
      spacecraftNumberComboBox.setModel(new DefaultComboBoxModel(spacecraftNumbersVector));
    }
    spacecraftNumberComboBox.setSelectedItem(sessionState.GetSpacecraftNumber());
    // parent identity 0 = DOM, 1 = CFDP
    if(getParentGUIIdentity() == 0)
    {
        	// DOM parent: offers command file types with SCMF preselected and hides the spacecraft
        	// row, because generateImportMessage takes the number from the session in this mode.
        	optionComboBox.setModel(new DefaultComboBoxModel(sessionState.GetCMDFileTypes()));
          optionComboBox.setSelectedItem(new String("SCMF"));
          spacecraftNumberComboBox.setVisible(false);
          spacecraftNumberLabel.setVisible(false);
    }
    else if(getParentGUIIdentity() == 1)
    {
     // CFDP parent: offers CFDP file types and shows the spacecraft row; its selection becomes the
     // message's spacecraft number and must be non-null before OK proceeds.
     optionComboBox.setModel(new DefaultComboBoxModel(sessionState.GetCFDPFileTypes()));
     spacecraftNumberComboBox.setVisible(true);
     spacecraftNumberLabel.setVisible(true);
    }
  super.setVisible(true);
  }


 public void reinitialize()
  {
  }

 public void closeDisplay()
 {
   // A programmatic click sends the close through ButtonHandler, the same path as a user click, so
   // in standalone mode this also exits the process.
   cancelButton.doClick();
 }


 private void createGetPanel() {
        // Lays out the upper panel as a grid with labels in column 1, operator and spacer in
        // columns 2 and 3, inputs in column 4, and the browse button in column 6; the top-level
        // panels stack vertically.
        c = getContentPane();

    mainPanel = new JPanel();
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    mainPanel.setBorder(SessionState.EBB10);

    upperPanel = new JPanel();
    gbLayout = new GridBagLayout();
    upperPanel.setLayout(gbLayout);
    upperPanel.setBorder(SessionState.EBB2010);
    // Makes Tab cycle inside the upper panel; CustomKeyDispatcher supplies the jumps between this
    // panel and the buttons panel.
    upperPanel.setFocusCycleRoot(true);

    buttonsPanel = new JPanel();
    buttonsPanel.setBorder(SessionState.EBB0020);

    gbConstraints = new GridBagConstraints();

    optionLabel = new JLargeLabel("Option:");
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    // The arguments to addComponent are row first, then column; the labels fill rows 0 to 6.
    addComponent(optionLabel, 0, 1, 1, 1);

    spacecraftNumberLabel = new JLargeLabel("Spacecraft Number:");
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    addComponent(spacecraftNumberLabel, 1, 1, 1, 1);

    functionLabel = new JLargeLabel("Function:");
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    addComponent(functionLabel, 2, 1, 1, 1);

    filenameLabel = new JLargeLabel("Filename:");
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    addComponent(filenameLabel, 3, 1, 1, 1);

    versionLabel = new JLargeLabel("Version:");
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    addComponent(versionLabel, 4, 1, 1, 1);

    siteLabel = new JLargeLabel("Site:");
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    addComponent(siteLabel, 5, 1, 1, 1);

    timeLabel = new JLargeLabel("Time:");
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    addComponent(timeLabel, 6, 1, 1, 1);

    // Starts with command file types; showFrame swaps the model to match the parent identity each
    // time the window is shown.
    optionComboBox = new JComboBox( sessionState.GetCMDFileTypes() );
    optionComboBox.addActionListener(new OptionComboBox_AL());
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    addComponent(optionComboBox, 0, 4, 1, 1);
    optionComboBox.setToolTipText("Select a filetype");

    spacecraftNumbersVector = sessionState.GetSpacecraftNumbers();
    spacecraftNumberComboBox = new JComboBox(spacecraftNumbersVector);
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    addComponent(spacecraftNumberComboBox, 1, 4, 1, 1);
    spacecraftNumberComboBox.setToolTipText("Select the spacecraft number");

    functionComboBox = new JComboBox(functionStrings);
    functionComboBox.addActionListener(new FunctionComboBox_AL());
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    addComponent(functionComboBox, 2, 4, 1, 1);
    functionComboBox.setToolTipText("Select Get from DOM or Local Disk");

    // 17 is the preferred width in columns; the HORIZONTAL fill lets the field stretch to the
    // width of the grid column.
    filenameTextField = new JTextField(17);
    filenameTextField.setEnabled(true);

    gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    addComponent(filenameTextField, 3, 4, 1, 1);
    filenameTextField.setToolTipText("Enter a specific filename or leave blank for all files ");

    versionTextField = new JTextField(17);
    versionTextField.setEnabled(true);

    gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    addComponent(versionTextField, 4, 4, 1, 1);
    versionTextField.setToolTipText("Enter the Version String found in the SFDU header");

    siteComboBox = new JComboBox(sitenameStrings);
    // Starts disabled to match the initial option; OptionComboBox_AL turns it on only for CMD_XLT.
    siteComboBox.setEnabled(false);

    gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    addComponent(siteComboBox, 5, 4, 1, 1);
    siteComboBox.setToolTipText("For Cmd_XLT Files, the site the file was prepared for");

    timeoperatorComboBox = new JComboBox(timeoperatorStrings);

    gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    // The time row puts the operator at column 2 and a blank spacer at column 3, so the time text
    // lines up with the other inputs in column 4.
    addComponent(timeoperatorComboBox, 6, 2, 1, 1);
    timeoperatorComboBox.setToolTipText("Enter time selection operator for get operation");

    dummy1Label = new JLargeLabel(" ");

      gbConstraints.fill = GridBagConstraints.HORIZONTAL;
      addComponent(dummy1Label, 6, 3, 1, 1);

    timeTextField = new JTextField(17);
    timeTextField.setEditable(true);
    gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    addComponent(timeTextField, 6, 4, 1, 1);
    timeTextField.setToolTipText("Enter time criteria for get operation");

     // setup means of invoking the buttons via the Enter key
      KeyStroke keyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);

      dummy2Label = new JLargeLabel(" ");

      gbConstraints.fill = GridBagConstraints.HORIZONTAL;
      // Blank spacer at row 2, column 5, which keeps column 5 between the inputs and the browse
      // button.
      addComponent(dummy2Label, 2, 5, 1, 1);


    filenameBrowseButton = new JButton("BROWSE");
    // Enabled only while the function is Local; FunctionComboBox_AL toggles it, and the key
    // dispatcher's routing depends on this state.
    filenameBrowseButton.setEnabled(false);
    filenameBrowseButton.setMnemonic('B');
    FilenameBrowserButton_AL filenamebrowser = new FilenameBrowserButton_AL();
    filenameBrowseButton.addActionListener(filenamebrowser);
    // Enter on the focused browse button opens the chooser, in the same way as a click.
    filenameBrowseButton.registerKeyboardAction(filenamebrowser, "enter", keyStroke, JComponent.WHEN_FOCUSED);
    filenameBrowseButton.setToolTipText("Provides a file selection box for local get operation");

    gbConstraints.fill = GridBagConstraints.HORIZONTAL;
    addComponent(filenameBrowseButton, 3, 6, 1, 1);



    ButtonHandler button_handler = new ButtonHandler();
    okButton = new JButton("OK");
    okButton.setMnemonic('O');
    // OK's binding applies anywhere in the window, so Enter submits from any field. The
    // WHEN_FOCUSED bindings on the other buttons are checked first, so Enter on a focused CLEAR,
    // CLOSE, HELP or BROWSE runs that button instead.
    okButton.registerKeyboardAction(button_handler,"enter",keyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
    okButton.addActionListener(button_handler);
    okButton.setToolTipText("Executes the current request");

    clearButton = new JButton("CLEAR");
    clearButton.addActionListener(button_handler);
    clearButton.registerKeyboardAction(button_handler,"enter",keyStroke,JComponent.WHEN_FOCUSED);
    // R is used because C is taken by CLOSE.
    clearButton.setMnemonic('R');
    clearButton.setToolTipText("Clears text fields and status field");

    cancelButton = new JButton("CLOSE");
    cancelButton.registerKeyboardAction(button_handler,"enter",keyStroke,JComponent.WHEN_FOCUSED);
    cancelButton.setMnemonic('C');
    cancelButton.addActionListener(button_handler);
    cancelButton.setToolTipText("Closes the Popup Window");

    helpButton = new JButton("HELP");
    helpButton.registerKeyboardAction(button_handler,"enter",keyStroke,JComponent.WHEN_FOCUSED);
    helpButton.setMnemonic('H');
    helpButton.addActionListener(button_handler);
    helpButton.setToolTipText("Displays Help Text");

    // Keeps Tab inside the button row; the dispatcher links its ends back to the upper panel.
    buttonsPanel.setFocusCycleRoot(true);

    // Glue on both ends centres the buttons, which are spaced by fixed 20-pixel struts.
    buttonsPanel.add(Box.createHorizontalGlue());
    buttonsPanel.add(okButton);
    buttonsPanel.add(Box.createHorizontalStrut(20));
    buttonsPanel.add(clearButton);
    buttonsPanel.add(Box.createHorizontalStrut(20));
    buttonsPanel.add(cancelButton);
    buttonsPanel.add(Box.createHorizontalStrut(20));
    buttonsPanel.add(helpButton);
    buttonsPanel.add(Box.createHorizontalGlue());

    statusPanel = new JPanel();
    statusPanel.setBorder(SessionState.ETCHED_BORDER);
    statusPanel.setLayout(new BoxLayout(statusPanel, BoxLayout.X_AXIS));

    // Starts with the "STATUS:" header; setStatusString appends each reply on a new line beneath
    // it.
    statusTextArea = new JTextArea("STATUS:", NUM_ROWS, NUM_COLUMNS);
    statusTextArea.setBorder(SessionState.EBB0);
    statusTextArea.setEditable(false);
    statusTextArea.setLineWrap(true);
    statusTextArea.setWrapStyleWord(true);
    statusTextArea.setToolTipText("Displays status of all requests");
    statusScrollPane = new JScrollPane(statusTextArea);
    statusScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    // The horizontal bar is never shown, which relies on the word wrapping set above to keep long
    // messages readable.
    statusScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    statusPanel.add(statusScrollPane);

    // assemble parts
    mainPanel.add(upperPanel, BorderLayout.NORTH);
    // The main panel uses BoxLayout, which ignores these BorderLayout constraints; the panels
    // stack top to bottom in the order they are added.
    mainPanel.add(buttonsPanel, BorderLayout.CENTER);
    mainPanel.add(statusPanel, BorderLayout.SOUTH);

    // insert main panel
    c.add(mainPanel);

    // attach custom key dispatcher that redirects Tab / Shift-Tab focus traversal
    KeyboardFocusManager currentManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
    // Registered on the application-wide focus manager, so it sees every key event before normal
    // dispatch, not only those in this window.
    currentManager.addKeyEventDispatcher(new CustomKeyDispatcher());

 filenameTextField.requestFocus();

    // Sizes the frame from the preferred sizes of the components; it must run after all components
    // are added.
    pack();

    // Fixed screen position and size; the layout is not built to be resized.
    setLocation(450,60);
    setResizable(false);

    // Colours are applied before the frame first appears.
    setBackgroundColor();
    // Goes through the overridden setVisible and so through showFrame, which needs the parent
    // identity and session state already set.
    setVisible(true);

    // give textFilename the initial focus
    filenameTextField.requestFocus();
  } // createGetPanel


  //Method for setting GUI background color.
  public void setBackgroundColor() {
   // Reads the application's own UIManager key; if it is undefined the result is null, and Swing
   // then has each component use its parent's background.
   bgColor = UIManager.getColor("backgroundColor");
   mainPanel.setBackground(bgColor);
   upperPanel.setBackground(bgColor);
   buttonsPanel.setBackground(bgColor);
   statusPanel.setBackground(bgColor);
   statusTextArea.setBackground(bgColor);
   statusScrollPane.setBackground(bgColor);
   optionComboBox.setBackground(bgColor);
   spacecraftNumberComboBox.setBackground(bgColor);
   functionComboBox.setBackground(bgColor);
   siteComboBox.setBackground(bgColor);
   timeoperatorComboBox.setBackground(bgColor);
   filenameBrowseButton.setBackground(bgColor);
   cancelButton.setBackground(bgColor);
   helpButton.setBackground(bgColor);
   okButton.setBackground(bgColor);
   clearButton.setBackground(bgColor);
 }



  /**
   * Resets the status text.
   */
  public void initializeDisplay() { statusTextArea.setText("STATUS:"); }

  // ****** IUtilityMessageObserver methods ... BEGIN ******
  public void UtilityMessageReceived(UtilityMessage message) {
    // Only IMPORT replies are shown; unlike PMD replies they are not filtered by message id.
    if (message.GetAction().equalsIgnoreCase("IMPORT")) {
      setStatusString(new String(message.GetAction() + " " + message.GetStatus() + " " + message.GetDiagnosticMessage()));
    }
  }

  // ***** IPMDMessageObserver methods ... BEGIN *****

  public void PMDMessageReceived(PMDMessage message) {
    // PMD replies share the id filter and formatting in displayPMDMessageResults.
    displayPMDMessageResults(message);
  }

  // ***** IPMDMessageObserver methods ... END *****

  // ***** ICFDPMessageObserver methods ... BEGIN *****
  public void CFDPMessageReceived(ICFDPMessage message) {
    if (message instanceof CFDPPMDMessage) {
      CFDPPMDMessage pmdMsg = (CFDPPMDMessage)message;
      // A CFDP-wrapped PMD reply is treated exactly like a direct PMD reply.
      displayPMDMessageResults(pmdMsg);
    }
    else if (message instanceof CFDPAuthenticationResponseMessage) {
      CFDPAuthenticationResponseMessage machineAuthenticationResponseMessage_ = (CFDPAuthenticationResponseMessage) message;
      // When authentication reports a different spacecraft list, the list and the combo box model
      // are replaced, so the choices follow the numbers the CFDP side now allows.
      if(!spacecraftNumbersVector.equals(machineAuthenticationResponseMessage_.GetSpacecraftNumbers())) {
        spacecraftNumbersVector.clear();
        spacecraftNumbersVector = machineAuthenticationResponseMessage_.GetSpacecraftNumbers();
        spacecraftNumberComboBox.setModel(new DefaultComboBoxModel(spacecraftNumbersVector));

      }
    }
  }

  // ***** ICFDPMessageObserver methods ... END *****

  public void setStatusString(final String inStatus)
  {
    // this really little utility method will post a call to invoke a run in the GUI thread

   SwingUtilities.invokeLater(
                                 new Runnable()
                                 {
                                    // Runs on the Swing event thread, whatever thread delivered
                                    // the message.
                                    public void run()
                                    {
                                       // The leading newline puts each entry on its own line, with
                                       // the first one under the "STATUS:" header.
                                       statusTextArea.append("\n" + inStatus);
                                       // Scrolls to the bottom so the newest entry stays visible.
                                       statusScrollPane.getVerticalScrollBar().setValue(statusScrollPane.getVerticalScrollBar().getMaximum());
                                    }
                                 }
                              );

  } // setStatusString

  /**
   * Row comes before column in the arguments. The shared constraints object is reused;
   * setConstraints stores a copy, so changing it for the next component does not disturb earlier
   * ones.
   */
  void addComponent(Component component, int gridy, int gridx, int width, int height) {
    gbConstraints.gridx = gridx;
    gbConstraints.gridy = gridy;
    gbConstraints.gridwidth = width;
    gbConstraints.gridheight = height;
   gbLayout.setConstraints(component, gbConstraints);
    upperPanel.add(component);
  } // addComponent


  private void performClearAction()
  {
    // Index 0 of the function list is DOM, so selecting it lets FunctionComboBox_AL restore DOM
    // mode. The spacecraft and site selections and any browsed directory are left as they are.
    statusTextArea.setText("STATUS: ");
    optionComboBox.setSelectedIndex(0);
    functionComboBox.setSelectedIndex(0);
    timeoperatorComboBox.setSelectedIndex(0);
    filenameTextField.setText("");
    versionTextField.setText("");
    timeTextField.setText("");
    filenameTextField.requestFocus();
  } // performClearAction



  private void performCancelAction()
  {
    // Standalone: only the utility observer is unregistered before the process exits.
    if (standalone == true) {
      if (utilityMessageProvider != null) {
        utilityMessageProvider.UnregisterUtilityMessageObserver(this);
      }
      System.exit(0);
    } else {
      // Embedded: the inputs are reset and the frame only hides, so its registrations stay in
      // place and a later show reuses the same instance; the status text is kept.
      optionComboBox.setSelectedIndex(0);
      functionComboBox.setSelectedIndex(0);
      timeoperatorComboBox.setSelectedIndex(0);
      filenameTextField.setText("");
      versionTextField.setText("");
      timeTextField.setText("");
      filenameTextField.requestFocus();
      setVisible(false);
    }
  } // performCancelAction


  private void performHelpAction()
  {
    // The help button, the title "GET FILE" and the help file path are the whole input; nothing
    // else changes.
    Help2Dialog helpDialog = new Help2Dialog(helpButton, "GET FILE", helpFileName);
  } // performHelpAction


  private void performOKAction()
  {
   // Stays 1 (send) unless the confirm dialog below returns 1, which sets it to 0 and skips
   // sending.
   int returnDataValue = 1;
   boolean goodFilenameString = false;
   boolean goodTimeString = true;
   String timecriteriaString = "";
   String message1 = "";
   String message2 = "";
   // A CFDP parent needs a live connection and a selected spacecraft; either failure is shown in a
   // dialog and the status, and returns before anything is validated or sent.
   if(getParentGUIIdentity() == 1) {
    if(!sessionState.CFDPIsConnected()) {
      String errstr = new String("CFDP is not connected, cannot import files.");
      ErrorDialog errDialog = new ErrorDialog(this, errstr);
      statusTextArea.setText("STATUS: " + errstr);
      return;
    }
    else if(spacecraftNumberComboBox.getSelectedItem() == null) {
        String errstr = new String("Invalid Spacecraft Number selected.\nTry closing this \"GET\" popup and bringing it back up.");
        ErrorDialog errDialog = new ErrorDialog(this, errstr);
        statusTextArea.setText("STATUS: " + errstr);
        return;
      }
   }

   // Optimistic status; each validation failure below resets it to a bare "STATUS:".
   statusTextArea.setText("STATUS: Import in Progress...");
   String filenameString = filenameTextField.getText();
   // Any space rejects the name, for example "a b.scmf". An empty filename passes and means all
   // files matching the other criteria.
   if (filenameString.indexOf(' ') != -1) {
     message1 = "Invalid filename.\n" + "There is no space allowed within filename.\n\n";
     statusTextArea.setText("STATUS:");
   } else {
     goodFilenameString = true;
   }

   timetextfieldString = timeTextField.getText();
     // An empty time field means no time criterion. Otherwise the checker both validates the text
     // and supplies the normalized string that replaces it, even when the check fails; sending
     // then stops.
     if (!timetextfieldString.equals("")) {
        DateTimeFormatCheck checkDateTimeString = new DateTimeFormatCheck();
        checkDateTimeString.checkDateTimeString(timetextfieldString);
        goodTimeString = checkDateTimeString.getDateTimeFormatStatus();
        if (!goodTimeString) {
          message2 = "Time format should be  YYYY-DDDTHH:MM:SS.FFF" + "\n" + "\n";
          statusTextArea.setText("STATUS:");
        }
        timetextfieldString =  checkDateTimeString.getDateTimeString();
      }

    String what = functionComboBox.getSelectedItem().toString();

    // Both error texts are joined so that one dialog reports every bad input at once.
    if((goodFilenameString == false) || (goodTimeString == false)) {
      // Do not proceed; display input error dialog message
      ErrorDialog errDialog = new ErrorDialog(this, message1 + message2);
       statusTextArea.setText("STATUS:");
    }
    // Both operands are plain booleans, so the single & gives the same result as &&.
    if (goodFilenameString == true & goodTimeString == true) {
      String option = optionComboBox.getSelectedItem().toString();
      String version = versionTextField.getText();
      String timeoperator = timeoperatorComboBox.getSelectedItem().toString();
      String siteName = "";

      // Only CMD_XLT requests carry a site; every other type sends an empty site name.
      if (option.equals("CMD_XLT")) {
        siteName = siteComboBox.getSelectedItem().toString();
      }

      if (what.equals("DOM")) {
        // The criterion is the operator followed by the normalized time, so operator "<=" with
        // time T gives "<=T"; an empty time leaves the criterion empty.
        if (!timetextfieldString.equals("")) {
          timecriteriaString = timeoperator + timetextfieldString;
        }
        // For these five types, a request with no filename, version or time would fetch every file
        // of that type, so the user is asked first.
        if (option.equals("SCMF") || option.equals("CMD_DSN") || option.equals("CMD_PKT") || option.equals("CMD_MNE")
            || option.equals("RAD_SCMF")) {
          // with no criteria at all, ask before getting every file of this type
          if (filenameString.equals("") & version.equals("") & timetextfieldString.equals("")) {
            ConfirmDialog confirmDialog = new ConfirmDialog(okButton,"Warning","WARNING: Do you reall want to get ALL the "
                                                         + option + " files from DOM?\n "
                                                         + " This could take a long time and fill up local PMD",true);
            if (confirmDialog.getReturnValue() == 1) {
              returnDataValue = 0;
            }
          }
        }
        if (returnDataValue != 0)  {
          Vector parameters = new Vector();
          // The second field is always empty here; the site name is empty unless the option is
          // CMD_XLT.
          DOMCriteriaRec cmdRec = new DOMCriteriaRec(option, "", filenameString, version, timecriteriaString,
                                                     siteName);
            // attach the saved CFDP uplink status when the file type defines one and the parent is CFDP
            if(((sessionState.IsCFDPUplinkStatusDefinedForFileType((String) optionComboBox.getSelectedItem())) || (sessionState.IsCFDPUplinkStatusDefinedForSuperFileType((String) optionComboBox.getSelectedItem()))) &&
                (sessionState.GetCFDPUplinkStatusValue().length() > 0) && (getParentGUIIdentity() == 1))
            {
              // Needs a non-empty saved value; a DOM parent never gets this attribute.
              cmdRec.SetAttribute("CFDP_UPLINK_STATUS", sessionState.GetCFDPUplinkStatusValue());

            }

          parameters.addElement(cmdRec);
          ImportMessage importMessage = this.generateImportMessage(parameters);
          if (importMessage != null) {
            directiveManager.RouteDirective(importMessage);
            // Recording the id is what lets displayPMDMessageResults report the replies to this
            // request.
            messageSentIds.put(importMessage.GetMessageId(), importMessage.GetMessageId());
          }
        }
      }
      else { // follow the function local branch here
        if (selecteddirectoryString.equals("")){
          // Default local directory built from the session, e.g. acronym "M" and spacecraft number
          // "7" give "/local/cmd/acmd/db/M/M7/".
          selecteddirectoryString = localdirString   ;
          selecteddirectoryString = selecteddirectoryString + sessionState.GetMissionAcronym() + "/" + sessionState.GetMissionAcronym() + sessionState.GetSpacecraftNumber() + "/";
        }
          Vector pmdFileLists = new Vector();
          // A single queue entry holding the trimmed filename, with every other field empty.
          pmdFileLists.add(new QueueRec(filenameString.trim(), "", "", "", "", "", "", "", ""));

          Vector parameters = new Vector();
          // The directory String comes first and the list second; generateImportMessage needs a
          // public constructor with exactly these parameter types, in this order.
          parameters.addElement(selecteddirectoryString);
          parameters.addElement(pmdFileLists);
          ImportMessage importMessage = this.generateImportMessage(parameters);
          if (importMessage != null) {
            directiveManager.RouteDirective(importMessage);
            messageSentIds.put(importMessage.GetMessageId(), importMessage.GetMessageId());
          }
        }

      // if we're a standalone then clean up and exit
      if (standalone == true) {
        if (utilityMessageProvider != null) {
          utilityMessageProvider.UnregisterUtilityMessageObserver(this);
        }
        System.exit(0);
      }
     }
    } // performOKAction

  public int getParentGUIIdentity() {
    int parentGUIIdentity = 0;
    // Read under the same lock as the setter, so callers on other threads see a consistent value.
    synchronized (syncObject_) {
      parentGUIIdentity = parentGUIIdentity_.intValue();
    }
    return parentGUIIdentity;
  }

  public boolean setParentGUIIdentity(int parentGUIIdentity) {
    boolean returnValue = false;
    synchronized (syncObject_) {
      // only 0 (DOM) and 1 (CFDP) are accepted
      if(parentGUIIdentity == 0 || parentGUIIdentity == 1) {
        parentGUIIdentity_ = new Integer(parentGUIIdentity);
        returnValue = true;
      }
    }
    return returnValue;
  }

  public void SetImportMessageClass(Class importMessageClass) {
    try {
      if(importMessageClass != null) {
        try {
          // The class is tested by building one throwaway instance with its no-argument
          // constructor; a class without one, or one that is not an ImportMessage, falls back to
          // ImportMessage.
          Object importMessageObject = importMessageClass.newInstance();
          if(importMessageObject instanceof ImportMessage) {
            this.importMessageClass = importMessageClass;
          }
          else {
            this.importMessageClass = Class.forName("cmd.acmd_share.ImportMessage");
          }
        }
        catch (InstantiationException ie) {
          this.importMessageClass = Class.forName("cmd.acmd_share.ImportMessage");
        }
        catch (IllegalAccessException iae) {
          this.importMessageClass = Class.forName("cmd.acmd_share.ImportMessage");
        }
      }
      else {
        // A null argument also selects the plain ImportMessage class.
        this.importMessageClass = Class.forName("cmd.acmd_share.ImportMessage");
      }
    }
    catch (ClassNotFoundException e) {
    }
  }

  private ImportMessage generateImportMessage(Vector parameters) {
    ImportMessage importMessage = null;
    try {
      // The constructor is found by the exact runtime class of each parameter. The DOM branch
      // therefore needs a public (DOMCriteriaRec) constructor and the local branch a (String,
      // Vector) one; a constructor declared with a supertype is not matched.
      Class[] typeArray = new Class[parameters.size()];
      Object[] valueArray =  new Object[parameters.size()];
      for (int counter = 0; counter < parameters.size(); counter++) {
        typeArray[counter] = parameters.elementAt(counter).getClass();
        valueArray[counter] = parameters.elementAt(counter);
      }
      Constructor importMessageConstructor = importMessageClass.getConstructor(typeArray);
      Object importMessageObject = importMessageConstructor.newInstance(valueArray);
      if(importMessageObject instanceof ImportMessage){
        importMessage = (ImportMessage) importMessageObject;
        // A DOM parent takes the spacecraft number from the session; a CFDP parent uses the
        // trimmed combo box selection, which performOKAction already checked is non-null.
        if(getParentGUIIdentity() == 0) {
          importMessage.SetSpacecraftNumber(sessionState.GetSpacecraftNumber());
        }
        else if(getParentGUIIdentity() == 1) {
          importMessage.SetSpacecraftNumber(((String)spacecraftNumberComboBox.getSelectedItem()).trim());
        }
      }
    }
    catch (InstantiationException ie) {
     // Each reflection failure is printed to stderr and leaves the result null; callers skip
     // routing when null is returned.
     System.err.println("GetPopup.generateImportMessage() instantiation exception encountered:  " + ie.getMessage());
    }
    catch (NoSuchMethodException nsme) {
     System.err.println("GetPopup.generateImportMessage() no such method exception encountered:  " + nsme.getMessage());
    }
    catch (IllegalAccessException iae) {
     System.err.println("GetPopup.generateImportMessage() illegal access exception encountered:  " + iae.getMessage());
    }
    catch (InvocationTargetException ite) {
       System.err.println("GetPopup.generateImportMessage() invocation target exception encountered:  " + ite.getMessage());
    }

    if (importMessage == null) {
      // Tells the user that nothing was sent, replacing the optimistic in-progress text.
      statusTextArea.setText("STATUS: Import request could not be created.");
    }
    return importMessage;
  }

  private void displayPMDMessageResults(PMDMessage message) {
    // only report on messages this pop-up sent
    Comparable messageId = message.GetMessageId();
    // Replies to requests from elsewhere, or to requests already finished with IMPORT_DONE, are
    // ignored.
    if (messageSentIds.containsKey(messageId)) {
      String action = message.GetListType();

      // Query-stage messages are silently skipped and never reach the status area.
      if (action.equalsIgnoreCase("IMPORT_QUERY") ||
        action.equalsIgnoreCase("IMPORT_QUERY_RESULT") ||
        action.equalsIgnoreCase("IMPORT_QUERY_ERROR")) {
          return;
      }
      if (action.equalsIgnoreCase("IMPORT_DONE")) {
          // this is the last message that we're going to get
          messageSentIds.remove(messageId);
          // IMPORT_DONE removes the id, so any later message with the same id is ignored. A
          // non-empty diagnostic is appended after " - ".
          if (message.GetDiagnosticMessage().length() > 0) {
            action = action + " - " + message.GetDiagnosticMessage();
          }
      }
      else if (action.equalsIgnoreCase("IMPORT_RESULT") ||
             action.equalsIgnoreCase("IMPORT_REDUNDANT") ||
             action.equalsIgnoreCase("IMPORT_ERROR")) {
          // Each file name is appended to the type, e.g. IMPORT_RESULT with files a.scmf and
          // b.scmf and diagnostic "d" gives "IMPORT_RESULT a.scmf b.scmf - d".
          Vector filesInfo = message.GetFilesInfo();
          for (int i = 0; i < filesInfo.size(); i++) {
            FileRec filesInfoRec = (FileRec) filesInfo.elementAt(i);
            action = action + " " + filesInfoRec.getFileName();
          }
          if (message.GetDiagnosticMessage().length() > 0) {
            action = action + " - " + message.GetDiagnosticMessage();
          }
      }
      // List types other than those handled above are shown as the bare type name.
      setStatusString(action);
    }
  }

  // custom key dispatcher redirecting Tab / Shift-Tab focus traversal
  private class CustomKeyDispatcher implements KeyEventDispatcher {

    /**
     * Connects the upper and button focus cycles. Tab from HELP goes to the time field, or to
     * BROWSE in Local mode; Tab from the time field or BROWSE goes to HELP. Shift-Tab runs this in
     * reverse between OK and the option box, using the function box in Local mode, where the
     * option box is disabled. Only pressed and released events match, since typed events carry no
     * key code.
     */
    public boolean dispatchKeyEvent(KeyEvent  e) {

      // if source of this event is the help button AND
      // it's tab being pressed AND shift key does NOT accompany it ...
      // move on to the timeTextField (or the browse button when enabled) and stop this event
      if(e.getComponent() == helpButton &&
         e.getKeyCode() == KeyEvent.VK_TAB &&
        !e.isShiftDown()) {
         if(!filenameBrowseButton.isEnabled()){
          KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
          manager.redispatchEvent(timeTextField, e);
          // Returning true tells the focus manager that the event is fully handled after it has
          // been redispatched to the chosen component.
          return true;
        }
        else {
          KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
          manager.redispatchEvent(filenameBrowseButton, e);
          return true;
         }

      }
      if(e.getComponent() == timeTextField &&
         e.getKeyCode() == KeyEvent.VK_TAB &&
        !e.isShiftDown()) {
          KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
          manager.redispatchEvent(helpButton, e);
          return true;
      }

      if(e.getComponent() == optionComboBox &&
         e.getKeyCode() == KeyEvent.VK_TAB &&
        e.isShiftDown()) {
          KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
          manager.redispatchEvent(okButton, e);
          return true;
      }
      if(e.getComponent() == okButton &&
         e.getKeyCode() == KeyEvent.VK_TAB &&
        e.isShiftDown()) {
         if(!filenameBrowseButton.isEnabled()){
          KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
          manager.redispatchEvent(optionComboBox, e);
          return true;
        }
        else {
           KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
          manager.redispatchEvent(functionComboBox, e);
          return true;
         }

      }
      if(e.getComponent() == functionComboBox &&
         e.getKeyCode() == KeyEvent.VK_TAB &&
        e.isShiftDown() &&
        filenameBrowseButton.isEnabled()) {
          KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
          manager.redispatchEvent(okButton, e);
          return true;
      }
      if(e.getComponent() == filenameBrowseButton &&
              e.getKeyCode() == KeyEvent.VK_TAB &&
              !e.isShiftDown() &&
              filenameBrowseButton.isEnabled()) {
                      KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
                      manager.redispatchEvent(helpButton, e);
                      return true;
      }
      // otherwise, let the event fly
      return false;
    }
  }

  // event handler
  private class ButtonHandler implements ActionListener {

    /**
     * Clicks, the Enter bindings and closeDisplay's doClick all arrive here and are told apart by
     * their source button.
     */
    public void actionPerformed(ActionEvent event) {
      if(event.getSource() == okButton) {
        performOKAction();
      }
      else if(event.getSource() == clearButton) {
        performClearAction();
      }
      else if(event.getSource() == helpButton) {
        performHelpAction();
      }
      else if(event.getSource() == cancelButton) {
        performCancelAction();
      }
    }
  }


class OptionComboBox_AL implements ActionListener{
  Object preSelectedObject=null;
  /**
   * Enables the site box only for CMD_XLT. Clears the filename when the selection differs from the
   * last one handled; since preSelectedObject starts null, the first event always clears it.
   */
  public void actionPerformed(ActionEvent event) {
     Object currentSelectedObject = optionComboBox.getSelectedItem();
     if(currentSelectedObject.toString().equals("CMD_XLT")){
      siteComboBox.setEnabled(true);
     }
     else{
      siteComboBox.setEnabled(false);

     }
     if(!currentSelectedObject.equals(preSelectedObject)){
      filenameTextField.setText("");
      preSelectedObject = currentSelectedObject;
     }
    // Focus returns to the filename field after every option change.
    filenameTextField.requestFocus();
  }

}

  class FilenameBrowserButton_AL implements ActionListener{

    /**
     * Created on the first click and then reused, so later dialogs keep their filter and start
     * where the user last left off.
     */
    JFileChooser fileChooser = null; // instance of file chooser
    File selectedFile, selecteddirectoryFile;
    Rectangle rectangle;
    public void actionPerformed(ActionEvent event) {

      if (fileChooser == null){
         // start in the mission/spacecraft directory without altering the base directory
         fileChooser = new JFileChooser(localdirString  + sessionState.GetMissionAcronym()  + "/" + sessionState.GetMissionAcronym() + sessionState.GetSpacecraftNumber());
        fileChooser.setDialogTitle("Get File From Local");
        FileFilter defaultFilter = fileChooser.getFileFilter();
        FileFilter MNEFilter = new FileTypeFilter("mne", "Just .mne extension.");
          FileFilter SCMFFilter = new FileTypeFilter("scmf", "Just .scmf extension.");
          FileFilter CPFFilter = new FileTypeFilter("cpf", "Just .cpf extension.");
        fileChooser.addChoosableFileFilter(MNEFilter);
        fileChooser.addChoosableFileFilter(SCMFFilter);
          fileChooser.addChoosableFileFilter(CPFFilter);
         // The extension filters are offered, but the chooser's original default filter stays
         // selected, so all files are listed at first.
         fileChooser.setFileFilter(defaultFilter);
      }
      else {
           // Reopens in the directory from the last approve or cancel; JFileChooser treats a null
           // directory as its default one.
           fileChooser.setCurrentDirectory(selecteddirectoryFile);
       }
      fileChooser.setApproveButtonMnemonic('O');
      // Modal dialog with "OK" as the approve text; the call blocks until the user closes it.
      int returnVal = fileChooser.showDialog(c, "OK");
          if(returnVal == JFileChooser.APPROVE_OPTION) {
            selectedFile = fileChooser.getSelectedFile();
            // Only the file name goes into the field. The directory is kept separately, with a
            // trailing "/", for the local branch of performOKAction.
            filenameTextField.setText(selectedFile.getName());
            selecteddirectoryFile = fileChooser.getCurrentDirectory();
            selecteddirectoryString = selecteddirectoryFile.toString() + "/";
             filenameTextField.requestFocus();
        }
        else if(returnVal == JFileChooser.CANCEL_OPTION) {
          // Cancel remembers where the user browsed, but leaves selecteddirectoryString as it was.
          selecteddirectoryFile = fileChooser.getCurrentDirectory();
        }

    }

  }


class FunctionComboBox_AL implements ActionListener{

  public void actionPerformed(ActionEvent event) {
    String functionString = functionComboBox.getSelectedItem().toString();
    // Local mode enables BROWSE and greys out the option, version and time inputs, none of which
    // the local branch of performOKAction reads. The filename stays enabled in both modes.
    if(functionString.equals("Local")){
     filenameBrowseButton.setEnabled(true);
     optionComboBox.setEnabled(false);
     versionTextField.setEnabled(false);
     versionTextField.setBackground(bgColor);
     timeoperatorComboBox.setEnabled(false);
     timeTextField.setEnabled(false);
     timeTextField.setBackground(bgColor);
    filenameTextField.requestFocus();
    }
    else {
     // DOM mode reverses each change and repaints the re-enabled text fields white.
     filenameBrowseButton.setEnabled(false);
     optionComboBox.setEnabled(true);
     versionTextField.setEnabled(true);
     versionTextField.setBackground(Color.WHITE);
     timeoperatorComboBox.setEnabled(true);
     timeTextField.setEnabled(true);
     timeTextField.setBackground(Color.WHITE);
    filenameTextField.requestFocus();
    }

  }

 }
}
