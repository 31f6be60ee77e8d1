/*
 * Shows a window for choosing files from a table and sending an export (PUT) request for them in
 * Add or Replace mode, then reports the replies in a status area. The session constructor
 * registers the window with up to three message providers, fixes the export message class and the
 * session type from the class it is given, builds the panel, and loads the file records into
 * either a plain file table or a CFDP file table. OK builds the export message by reflection from
 * the chosen class, routes it through the directive manager and records its message id. The three
 * observer callbacks turn later replies into status lines queued on the Swing event thread.
 * sessionType must be set before createPutPanel runs, because it selects which table and which
 * environment field exist, and the later switches branch on that same value; in standalone mode,
 * closing or sending ends the whole program.
 */
package cmd.acmd_share;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

//************************************************************************
//  Class:  PutPopup.java
//********1*********2*********3*********4*********5*********6*********7**

public class PutPopup extends javax.swing.JFrame implements IUtilityMessageObserver, ICFDPMessageObserver, IPMDMessageObserver
{

    /**
     * Values for sessionType. They pick which file table and which extra fields the window builds.
     * sessionType starts at -1 and is changed only by the constructors and SetSessionType.
     */
    public static final int COMMAND_SESSION = 0;
    public static final int CFDP_SESSION    = 1;

    // instance variables

    private DirectiveManager  directiveManager     = null;
    /**
     * Optional provider of utility replies; it is the only provider ever unregistered, and only
     * just before a standalone exit.
     */
    private IUtilityMessageProvider utilityMessageProvider = null;

    /**
     * Each provider is stored and, when non-null, registered with in the session constructor; a
     * null provider means its kind of reply never reaches this window.
     */
    private ICFDPMessageProvider cfdpMessageProvider = null;

    private IPMDMessageProvider pmdMessageProvider = null;


    /**
     * Supplies the CFDP connection state checked by OK and the spacecraft number stamped on each
     * export message.
     */
    private SessionState sessionState = null;
    /**
     * Class instantiated reflectively for each export; set by SetExportMessageClass, which falls
     * back to ExportMessage.
     */
    private Class        exportMessageClass = null;
    /**
     * Only one of fileTable and cfdpFileTable is created, chosen by sessionType in createPutPanel;
     * the other stays null.
     */
    private JFileTable      fileTable     = null;
    /**
     * Last list handed in, kept so the CLEAR action can reload the table from it.
     */
    private FileRec[]   fileList          = null;
    private JCfdpFileTable cfdpFileTable  = null;
    /**
     * Ids of export messages this window routed, stored as both key and value; PMDMessageReceived
     * shows only replies whose id is present and removes the id on EXPORT_DONE.
     */
    private Hashtable      messageSentIds = null;
    /**
     * -1 only until a constructor runs; both constructors set COMMAND_SESSION, and SetSessionType
     * may then switch it.
     */
    private int         sessionType       = -1;

    // instance declarations

    JScrollPane           tableScrollPane;
    /**
     * Default preferred size; createPutPanel replaces it for either session type before it is
     * applied.
     */
    Dimension             spDim           = new Dimension( 420, 150 ); // size for tablescrollpane
    JPanel                mainPanel;
    JPanel                tablePanel;
    JPanel                leftPanel;
    JPanel                rightPanel;
    JPanel                dataPanel;
    JPanel                optionalPanel;

    JPanel                buttonsPanel;
    JPanel                statusPanel;
    JComboBox             modeComboBox;
    JTextField            environmentTextField;

    JButton               cancelButton;
    JButton               helpButton;
    JButton               okButton;
    JButton               clearButton;

    JTextArea             statusTextArea;
    JScrollPane           statusScrollPane;
    /**
     * Text for the error dialog shown when OK finds nothing to put; reset by clear and cancel.
     */
    String                fileErrString = "";
    int                   filelistLength = 0;

    /**
     * Rows and columns of the status text area.
     */
    private static final int    NUM_ROWS = 4;
    private static final int    NUM_COLUMNS = 35;
    /**
     * Environment sent for command sessions, and for CFDP sessions when the environment field is
     * blank after trimming.
     */
    private static final String selectedmissionenvString = "ops";
    /**
     * Order matters: index 0, "Add", is the mode that clear and cancel restore, and OK compares
     * the chosen text with "Add", sending REPLACE for anything else.
     */
    private static final String[] modeStrings =
    {
        "Add",
        "Replace"
    };

    private static final String helpFileName = "/local/cmd/acmd/help/cmdui/put.hlp";

    /**
     * Filled from the UIManager key "backgroundColor" in setBackgroundColor.
     */
    Color bgColor = null;

    /**
     * True only for the no-argument constructor; then CLOSE and a validated OK end the program
     * through System.exit.
     */
    boolean standalone = false;

    // session constructor; the session type is taken from the export message class
    
    public PutPopup( IUtilityMessageProvider umo, ICFDPMessageProvider cfdpo,  IPMDMessageProvider pmo, DirectiveManager dm,
                     SessionState sessionState, Class messageClass, FileRec[] fileList )
    {
        super( "PUT (to DOM)" ); 

        // Order is important: the default set here may be overridden by SetSessionType from
        // messageClass, and only after that does createPutPanel build the matching table and
        // fields.
        sessionType          = COMMAND_SESSION;

        directiveManager     = dm;
        utilityMessageProvider = umo;
        if ( utilityMessageProvider != null )
            utilityMessageProvider.RegisterUtilityMessageObserver( this );

        cfdpMessageProvider  = cfdpo;
        if ( cfdpMessageProvider != null )
            cfdpMessageProvider.RegisterCFDPMessageObserver( this );

        pmdMessageProvider   = pmo;
        if ( pmdMessageProvider != null )
            pmdMessageProvider.RegisterPMDMessageObserver( this );

        // Falls back to ExportMessage when messageClass is null, cannot be instantiated, or is not
        // an ExportMessage.
        this.SetExportMessageClass( messageClass );
        this.SetSessionType( messageClass );
        this.sessionState = sessionState;
        this.fileList     = fileList;
        // fileList must not be null here; an empty array is allowed and leads to the "No files"
        // status note.
        this.filelistLength = fileList.length;
        // Starts empty; each routed export adds its id here.
        messageSentIds = new Hashtable();

        standalone = false;
        // createPutPanel also packs and shows the frame, so the rows are appended to a table that
        // is already visible.
        createPutPanel();
        switch ( sessionType )
        {
            case COMMAND_SESSION: for( int i = 0; i < filelistLength; i++ )
                                      fileTable.appendFile( this.fileList[i] );
                                  break;

            case CFDP_SESSION:    for( int i = 0; i < filelistLength; i++ )
                                      cfdpFileTable.appendFile( this.fileList[i] );
                                  break;
        }
        // An empty list still shows the window, with this note under the status heading.
        if ( filelistLength == 0 )
        {
            statusTextArea.append( "\nNo files available to display" );
        }
    }

    // main program constructor

    public PutPopup()
    {
        // Standalone mode: no providers, session state, file list or message class are set, so the
        // table starts empty and the session type stays COMMAND_SESSION.
        super( "PUT (to DOM)" );

        standalone = true;
        sessionType = COMMAND_SESSION;
        createPutPanel();
    }

    // reinitializes selected file table

    public void reinitializeFiles( FileRec[] fileList )
    {
        // Replaces the stored list and rebuilds the active table from scratch; removing all rows
        // first also drops the current selection, so the user must reselect.
        this.fileList = fileList;
        filelistLength = fileList.length;

        switch ( sessionType )
        {
            case COMMAND_SESSION: fileTable.removeAllFiles();
                                  for( int i = 0; i < filelistLength; i++ )
                                      fileTable.appendFile( this.fileList[i] );
                                  break;

            case CFDP_SESSION:    cfdpFileTable.removeAllFiles();
                                  for( int i = 0; i < filelistLength; i++ )
                                      cfdpFileTable.appendFile( this.fileList[i] );
                                  break;

        }   // end switch
    }

    // closes the popup by triggering the cancel button

    public void closeDisplay()
    {
        // Goes through ButtonHandler like a real click, so a standalone window exits and a session
        // window is hidden.
        cancelButton.doClick();
    }

    // builds panel, initializes components, and displays popup instance

    private void createPutPanel()
    {
        // Builds the panels top to bottom: table, mode and environment inputs, buttons, status
        // area; only a CFDP session gets the environment field and the "(Optional)" label.
        Container cont = getContentPane();

        mainPanel = new JPanel();
        mainPanel.setLayout( new BoxLayout( mainPanel, BoxLayout.Y_AXIS ) );
        mainPanel.setBorder( SessionState.EBB10 );

        tablePanel = new JPanel();
        tablePanel.setLayout( new BoxLayout( tablePanel, BoxLayout.Y_AXIS ) );

        JLabel tableLabel = new JLabel( "Select file(s) to be PUT:" );
        tableLabel.setFont( SessionState.TITLE_FONT );
        tableLabel.setAlignmentX( LEFT_ALIGNMENT );
        tableLabel.setForeground( Color.black );

        // Both tables get the same selection mode, font, tooltip and selection listener; only the
        // table class and the scroll pane width differ.
        switch ( sessionType )
        {
            case COMMAND_SESSION: fileTable = new JFileTable();
                                  fileTable.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
                                  fileTable.setFont( new Font( "Dialog", Font.PLAIN, 14 ) );
                                  fileTable.setToolTipText( "Select file(s) for Put with the left mouse button");
                                  fileTable.getSelectionModel().addListSelectionListener(new SelectionListener());
                                  tableScrollPane = new JScrollPane( fileTable );
                                  // Command tables are 300 pixels wide and CFDP tables 420; both
                                  // are 100 pixels high.
                                  spDim = new Dimension( 300, 100 );
                                  break;

            case CFDP_SESSION:    cfdpFileTable = new JCfdpFileTable();
                                  cfdpFileTable.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
                                  cfdpFileTable.setFont( new Font( "Dialog", Font.PLAIN, 14 ) );
                                  cfdpFileTable.setToolTipText( "Select file(s) for Put with the left mouse button");
                                  cfdpFileTable.getSelectionModel().addListSelectionListener(new SelectionListener());
                                  tableScrollPane = new JScrollPane( cfdpFileTable );
                                  spDim = new Dimension( 420, 100 );
                                  break;

        }   // end switch

        tableScrollPane.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS );
        tableScrollPane.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED );
        tableScrollPane.setPreferredSize( spDim );
        // Start the table scrolled to its top-left corner.
        tableScrollPane.getViewport().setViewPosition( new Point(0,0) );

        // add components to tablePanel

            tablePanel.add( tableLabel ) ;
            tablePanel.add( tableScrollPane );

        dataPanel = new JPanel();
        dataPanel.setLayout( new BoxLayout( dataPanel, BoxLayout.X_AXIS ) );

        leftPanel = new JPanel();
        leftPanel.setLayout( new BoxLayout( leftPanel, BoxLayout.Y_AXIS ) );

        JLargeLabel modeLabel = new JLargeLabel( "Mode:         " );

        leftPanel.add( modeLabel );

        optionalPanel = new JPanel();
        optionalPanel.setLayout( new BorderLayout() );

        // The environment label and field are added in matching order to leftPanel and rightPanel,
        // so each label lines up with its input.
        if ( sessionType==CFDP_SESSION )
        {
    
            JLargeLabel envLabel = new JLargeLabel( "Environment:  " );

            leftPanel.add( envLabel );

            JLabel optionalLabel = new JLabel( "(Optional)" );
            optionalLabel.setFont( SessionState.DIALOG12 );

            optionalPanel.add( optionalLabel, BorderLayout.WEST );
        }

        rightPanel = new JPanel();
        rightPanel.setLayout( new BoxLayout( rightPanel, BoxLayout.Y_AXIS ) );

        modeComboBox = new JComboBox( modeStrings );
        modeComboBox.setToolTipText("Select Add or Replace Mode for Put operation");
        // rightPanel and buttonsPanel are focus cycle roots, which keeps focus traversal inside
        // each panel; CustomKeyDispatcher then links Tab between the mode combo box and the
        // buttons.
        rightPanel.setFocusCycleRoot( true );
        rightPanel.add( modeComboBox );

        if ( sessionType==CFDP_SESSION )
        {
            environmentTextField = new JTextField();
            rightPanel.add( environmentTextField );
        }

        dataPanel.add( leftPanel );
        dataPanel.add( rightPanel );

        buttonsPanel = new JPanel();
        buttonsPanel.setBorder( SessionState.EBB10 );

        ButtonHandler bh = new ButtonHandler();

        // Enter is bound on OK and CLEAR for the whole focused window, but on CLOSE and HELP only
        // while that button has focus; each binding sends its action to the same ButtonHandler
        // with that button as source.
        KeyStroke enterKS = KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0 );

        okButton = new JButton( "OK" );
        okButton.registerKeyboardAction( bh, "enter", enterKS, JComponent.WHEN_IN_FOCUSED_WINDOW );
        okButton.addActionListener( bh );
        okButton.setMnemonic( 'O' );
        okButton.setToolTipText("Executes the Put operation");

        clearButton = new JButton( "CLEAR" );
        clearButton.registerKeyboardAction( bh, "enter", enterKS, JComponent.WHEN_IN_FOCUSED_WINDOW );
        clearButton.addActionListener( bh );
        clearButton.setMnemonic( 'R' );
        clearButton.setToolTipText("Clears status field");

        cancelButton = new JButton( "CLOSE" );
        cancelButton.registerKeyboardAction( bh, "enter", enterKS, JComponent.WHEN_FOCUSED );
        cancelButton.addActionListener( bh );
        cancelButton.setMnemonic( 'C' );
        cancelButton.setToolTipText("Closes the Popup Window");

        helpButton = new JButton( "HELP" );
        helpButton.registerKeyboardAction( bh, "enter", enterKS, JComponent.WHEN_FOCUSED );
        helpButton.addActionListener( bh );
        helpButton.setMnemonic( 'H' );
        helpButton.setToolTipText("Displays Help Text");

        buttonsPanel.setFocusCycleRoot( true );

        // add comps to buttonsPanel

        buttonsPanel.add( Box.createHorizontalGlue() );
        buttonsPanel.add( okButton );
        buttonsPanel.add( Box.createHorizontalStrut( 20 ) );
        buttonsPanel.add( clearButton );
        buttonsPanel.add( Box.createHorizontalStrut( 20 ) );
        buttonsPanel.add( cancelButton );
        buttonsPanel.add( Box.createHorizontalStrut( 20 ) );
        buttonsPanel.add( helpButton );
        buttonsPanel.add( Box.createHorizontalGlue() );

        statusPanel = new JPanel();
        statusPanel.setLayout( new BoxLayout( statusPanel, BoxLayout.X_AXIS ) );
        statusPanel.setBorder( SessionState.ETCHED_BORDER );

        // Status text always starts with the "STATUS:" heading; replies are appended on new lines
        // below it.
        statusTextArea = new JTextArea( "STATUS:", NUM_ROWS, NUM_COLUMNS );
        statusTextArea.setBorder( SessionState.EBB0 );
        statusTextArea.setEditable( false );
        statusTextArea.setLineWrap( true );
        statusTextArea.setWrapStyleWord( true );
        statusTextArea.setToolTipText("Displays status of all requests");

        statusScrollPane = new JScrollPane( statusTextArea );
        statusScrollPane.setVerticalScrollBarPolicy( ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED );
        statusScrollPane.setHorizontalScrollBarPolicy( ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER );

        statusPanel.add( statusScrollPane );

        mainPanel.add( tablePanel );
        mainPanel.add( Box.createVerticalStrut( 10 ) );
        mainPanel.add( dataPanel );

        // CFDP sessions place the optional label between the inputs and the buttons with
        // zero-height struts, while command sessions use a 10-pixel gap instead.
        if ( sessionType == CFDP_SESSION )
        {
            mainPanel.add( Box.createVerticalStrut( 0 ) );
            mainPanel.add( optionalPanel );
            mainPanel.add( Box.createVerticalStrut( 0 ) );
        }
        else
            mainPanel.add( Box.createVerticalStrut( 10 ) );
        mainPanel.add( buttonsPanel );
        mainPanel.add( Box.createVerticalStrut( 10 ) );
        mainPanel.add( statusPanel );

        cont.add( mainPanel );

        // register this global custom key dispatcher to do focus traversal within this dialog

        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher( new CustomKeyDispatcher() );

        // pack sizes the frame to its preferred component sizes before it is placed at a fixed
        // screen spot and made non-resizable.
        this.pack();
        this.setLocation( 450, 60);
        this.setResizable( false );
        // Colors are set before the frame becomes visible; OK then gets the initial focus.
        this.setBackgroundColor();
        this.setVisible( true );
        okButton.requestFocus( );
    }

    // set the background color of components

    public void setBackgroundColor()
    {
        // If the look and feel defines no such key, getColor gives null and the components inherit
        // the background of their parent.
        bgColor = UIManager.getColor("backgroundColor");
        mainPanel.setBackground( bgColor );
        tablePanel.setBackground( bgColor );
        dataPanel.setBackground( bgColor );
        optionalPanel.setBackground( bgColor );
        leftPanel.setBackground( bgColor );
        rightPanel.setBackground( bgColor );
        buttonsPanel.setBackground( bgColor );
        statusPanel.setBackground( bgColor );
        statusTextArea.setBackground( bgColor );
        statusScrollPane.setBackground( bgColor );
        // The status viewport is always white, whatever bgColor is.
        statusScrollPane.getViewport().setBackground( Color.white );
        modeComboBox.setBackground( bgColor );
        cancelButton.setBackground( bgColor );
        helpButton.setBackground( bgColor );
        okButton.setBackground( bgColor );
        clearButton.setBackground( bgColor );
    }

    // receives utility messages and shows the status of export actions

    public void UtilityMessageReceived( UtilityMessage utilityMessage )
    {
        // Only EXPORT actions, in any letter case, produce a status line, built as action, status
        // and diagnostic separated by spaces.
        if ( utilityMessage.GetAction().equalsIgnoreCase( "EXPORT" ) )
        {
            this.setStatusString( new String( utilityMessage.GetAction() + " " + utilityMessage.GetStatus() + " " + utilityMessage.GetDiagnosticMessage() ) );
        }
    }

    // receives result messages from CFDP and shows the export status they contain
    
    public void CFDPMessageReceived( ICFDPMessage cfdpMessage )
    {
        // Every CFDPPMDMessage is considered, whether or not this window sent it; other CFDP
        // message types are ignored.
        if ( cfdpMessage instanceof CFDPPMDMessage )
        {
            boolean goodmessage = true;
            CFDPPMDMessage resultMessage = (CFDPPMDMessage) cfdpMessage;
            String status = new String();
            String cfdpExportType = resultMessage.GetListType();
            // The list type picks the status prefix, and unknown list types produce no status
            // line. Example: EXPORT_DONE for file a.dat with diagnostic "na" gives "EXPORT DONE
            // a.dat"; with diagnostic "late" it gives EXPORT DONE a.dat "late".
            if ( cfdpExportType.equalsIgnoreCase( "EXPORT_RESULT" ) )
            {
                status = new String( "EXPORT INPROGRESS Successfully exported" );
            }
            else if ( cfdpExportType.equalsIgnoreCase( "EXPORT_ERROR" ) )
            {
                status = new String( "EXPORT ERROR" );
            }
            else if ( cfdpExportType.equalsIgnoreCase( "EXPORT_DONE" ) )
            {
                status = new String( "EXPORT DONE" );
            }
            else
            {
                goodmessage = false;
            }

            if ( goodmessage )
            {
                // Every file name in the reply is appended, separated by single spaces.
                Vector files = resultMessage.GetFilesInfo();
                
                if ( files.size() > 0 )
                {
                    for ( int i = 0; i < files.size(); i++ )
                    {
                        status = status + " " + ((FileRec)files.elementAt(i)).getFileName();
                    }
                }

                String diagnosticText = resultMessage.GetDiagnosticMessage();

                // "na" in any letter case means no diagnostic; anything else is appended in double
                // quotes.
                if ( !diagnosticText.equalsIgnoreCase( "na" ) )
                    status = status + " \"" + diagnosticText + '"';

                this.setStatusString( status );
            }
        }
    }

    /**
     * Shows replies only for export messages this window routed, matched by message id. The line
     * starts with the raw list type. Example: EXPORT_RESULT listing b.dat and c.dat with
     * diagnostic "ok" gives "EXPORT_RESULT b.dat c.dat - ok"; EXPORT_DONE gives just "EXPORT_DONE"
     * and forgets the id, so later replies with that id are ignored.
     */
    public void PMDMessageReceived( PMDMessage message )
    {
        Comparable messageId = message.GetMessageId();

        if ( messageSentIds.containsKey( messageId ) )
        {
            String status = message.GetListType();

            // Removing the id here ends tracking for that export; the done line is still shown
            // below.
            if ( status.equalsIgnoreCase( "EXPORT_DONE" ) )
            {
                messageSentIds.remove( messageId );
            }
            else if ( status.equalsIgnoreCase( "EXPORT_RESULT" ) ||
                      status.equalsIgnoreCase( "EXPORT_ERROR" ) )
            {
                Vector files = message.GetFilesInfo();
                for ( int i = 0; i < files.size(); i++ )
                {
                    FileRec aFile = (FileRec) files.elementAt(i);
                    status = status + " " + aFile.getFileName();
                }

                // An empty diagnostic adds nothing after the file names.
                if ( message.GetDiagnosticMessage().length() > 0 )
                {
                    status = status + " - " + message.GetDiagnosticMessage();
                }
            }

            // Other list types for a tracked id are shown as the bare list type.
            this.setStatusString( status );
        }
    }

    // updates status window with given string using SwingUtilities so
    // updates are thread safe

    public void setStatusString(final String inStatus)
    {
        // Replies may arrive off the Swing event thread, so the append is queued with invokeLater;
        // lines appear in the order they were queued.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                statusTextArea.append("\n" + inStatus.trim());
                // Scrolls to the bottom so the newest line is in view.
                statusScrollPane.getVerticalScrollBar().setValue( statusScrollPane.getVerticalScrollBar().getMaximum() );
            }
        });
    }

    // called by the clear button action

    private void performClearAction()
    {
        // environmentTextField exists only for CFDP sessions, so it is cleared only then.
        if ( sessionType==CFDP_SESSION )
        {
            environmentTextField.setText( "" );
        }
        // Resets status, error text, table rows and mode to their starting state, then returns
        // focus to OK.
        statusTextArea.setText( "STATUS: " );
        fileErrString = "";
        // Reloading from the stored list drops the current selection.
        this.reinitializeFiles( fileList );
        modeComboBox.setSelectedIndex( 0 );
        okButton.requestFocus();
    }

    /**
     * Resets only the status text, leaving table, selection and mode as they are.
     */
    public void clearStatusText()
    {
        statusTextArea.setText( "STATUS: " );
    }

    /**
     * Session windows are only hidden, not disposed, and stay registered with their providers, so
     * they keep receiving replies and can be shown again with their table intact.
     */
    private void performCancelAction()
    {
        if (standalone)
        {
            if ( utilityMessageProvider != null )
                utilityMessageProvider.UnregisterUtilityMessageObserver( this );

            System.exit(0);
        }
        else
        {
            fileErrString = "";
            modeComboBox.setSelectedIndex( 0 );
            okButton.requestFocus();
            // Mode and focus are reset before hiding, so a reshown window starts at Add with OK
            // focused.
            this.setVisible( false );
        }
    }

    // called by the help button action

    private void performHelpAction()
    {
        // launch popup help dialog

        new Help2Dialog( helpButton, "PUT FILE", helpFileName );
    }

    /**
     * Sends one export message for all selected files. A CFDP session first requires a CFDP
     * connection; then the active table must have rows and a selection, else an ErrorDialog shows
     * fileErrString. The selected rows become FileRec entries, and mode, true, the file vector and
     * the environment feed generateExportMessage; a created message is routed and its id recorded
     * for PMDMessageReceived.
     */
    private void performOKAction()
    {
        boolean okToPut = false;
        Vector filesToExport = new Vector();

        if ( sessionType == CFDP_SESSION )
        {
            // Checked before anything else, so a disconnected CFDP session neither touches
            // fileErrString nor builds a message.
            if (!sessionState.CFDPIsConnected())
            {
                // error message

                String cfdpDisconnectedStatus = new String( "CFDP is not connected, cannot export files." );
                new ErrorDialog( this, cfdpDisconnectedStatus );
                statusTextArea.setText( "STATUS: " + cfdpDisconnectedStatus );
                return;
            }
        }

        // Set before validation; each failed check replaces it with a bare "STATUS:".
        statusTextArea.setText( "STATUS: Export in Progress..." );

        switch ( sessionType )
        {
            case COMMAND_SESSION: if ( fileTable.isEmpty() )
                                  {
                                      fileErrString = "No files available for selection";
                                      statusTextArea.setText( "STATUS:" );
                                  }
                                  else if ( fileTable.isSelectionEmpty() )
                                  {
                                      fileErrString = "You must select file(s) to be PUT";
                                      statusTextArea.setText( "STATUS:" );
                                  }
                                  else
                                      okToPut = true;
                                  break;

            case CFDP_SESSION:    if ( cfdpFileTable.isEmpty() )
                                  {
                                      fileErrString = "No files available for selection";
                                      statusTextArea.setText( "STATUS:" );
                                  }
                                  else if ( cfdpFileTable.isSelectionEmpty() )
                                  {
                                      fileErrString = "You must select file(s) to be PUT";
                                      statusTextArea.setText( "STATUS:" );
                                  }
                                  else
                                      okToPut = true;
                                  break;

        }   // end switch

        // fileErrString holds the text of whichever check failed.
        if ( !okToPut )
            new ErrorDialog( this, fileErrString );
        else
        {
            int[] selectedIndices = null;

            switch( sessionType )
            {
                case COMMAND_SESSION:   selectedIndices = fileTable.getSelectedIndices();
                                        break;

                case CFDP_SESSION:      selectedIndices = cfdpFileTable.getSelectedIndices();
                                        break;
            }

            String fileDestinationDirectory = null;
            String environment = null;

            String modeSelected = modeComboBox.getSelectedItem().toString();

            // Example: selecting rows 0 and 2 puts the records at positions 0 and 2 into
            // filesToExport, in the order of the returned index array.
            for ( int i = 0; i < selectedIndices.length; i++ )
            {
                switch ( sessionType )
                {
                    case COMMAND_SESSION:   filesToExport.add( fileTable.getRecByPosition( selectedIndices[ i ] ) );
                                            break;

                    case CFDP_SESSION:      filesToExport.add( cfdpFileTable.getRecByPosition( selectedIndices[ i ] ) );
                                            break;
                }
            }

            // Only the exact text "Add" chooses ADD; the other entry sends REPLACE, and the two
            // branches differ only in that first argument.
            if ( modeSelected.equals( "Add" ) )
            {
                // generate PUT TO DOM message

                Vector constructorArgs = new Vector();
                // Argument order and runtime classes (String, Boolean, Vector, String) must match
                // a public constructor of exportMessageClass, since generateExportMessage looks it
                // up by exactly these classes.
                constructorArgs.addElement( "ADD" );
                constructorArgs.addElement( new Boolean( true ) );
                constructorArgs.addElement( filesToExport );

                if ( sessionType == COMMAND_SESSION )
                    constructorArgs.addElement( this.selectedmissionenvString );
                else if ( sessionType == CFDP_SESSION )
                {
                    // A blank or all-space entry falls back to the "ops" environment.
                    environment = environmentTextField.getText().trim();
                    if ( environment != null && environment.length() > 0 )
                        constructorArgs.addElement( environment );
                    else
                        constructorArgs.addElement( this.selectedmissionenvString );
                }

                ExportMessage exportMessage = this.generateExportMessage( constructorArgs );

                // A null result has already been logged to stderr by generateExportMessage.
                // Nothing is routed or tracked, and the status reports that no export was sent.
                if ( exportMessage != null )
                {
                    directiveManager.RouteDirective( exportMessage );
                    // Recording the id lets PMDMessageReceived show the replies to this message.
                    messageSentIds.put( exportMessage.GetMessageId(), exportMessage.GetMessageId() );
                }
                else
                    statusTextArea.setText( "STATUS: Export message could not be created, nothing was sent" );
            }
            else
            {
                // generate PUT REPLACE message

                Vector constructorArgs = new Vector();
                constructorArgs.addElement( "REPLACE" );
                constructorArgs.addElement( new Boolean( true ) );
                constructorArgs.addElement( filesToExport );

                if ( sessionType == COMMAND_SESSION )
                    constructorArgs.addElement( this.selectedmissionenvString );
                else if ( sessionType == CFDP_SESSION )
                {
                    environment = environmentTextField.getText().trim();
                    if ( environment != null && environment.length() > 0 )
                        constructorArgs.addElement( environment );
                    else
                        constructorArgs.addElement( this.selectedmissionenvString );
                }

                ExportMessage exportMessage = this.generateExportMessage( constructorArgs );

                if ( exportMessage != null )
                {
                    directiveManager.RouteDirective( exportMessage );
                    messageSentIds.put( exportMessage.GetMessageId(), exportMessage.GetMessageId() );
                }
                else
                    statusTextArea.setText( "STATUS: Export message could not be created, nothing was sent" );
            }

            // In standalone mode the program exits after any OK that passed validation, whether or
            // not a message was created.
            if (standalone)
            {
                if ( utilityMessageProvider != null )
                    utilityMessageProvider.UnregisterUtilityMessageObserver( this );

                System.exit(0);
            }
        }
    }

    /**
     * Tests the class by creating one instance through its no-argument constructor and keeps it
     * only if that instance is an ExportMessage. Null, a class that cannot be instantiated or
     * accessed, or any other type falls back to ExportMessage itself. If even that lookup fails,
     * exportMessageClass keeps its previous value.
     */
    public void SetExportMessageClass( Class messageClass )
    {
        try
        {
            if ( messageClass != null )
            {
                try
                {
                    if ( messageClass.newInstance() instanceof ExportMessage )
                    {
                        exportMessageClass = messageClass;
                    }
                    else
                    {
                        exportMessageClass = Class.forName( "cmd.acmd_share.ExportMessage" );
                    }
                }
                catch ( InstantiationException ie_err )
                {
                    exportMessageClass = Class.forName( "cmd.acmd_share.ExportMessage" );
                }
                catch ( IllegalAccessException iae_err )
                {
                    exportMessageClass = Class.forName( "cmd.acmd_share.ExportMessage" );
                }
            }
            else
            {
                exportMessageClass = Class.forName( "cmd.acmd_share.ExportMessage" );
            }
        }
        catch ( ClassNotFoundException cnfe )
        {
            // no message
        }
    }

    /**
     * Creates throwaway instances through the no-argument constructor: a CFDPExportMessage gives
     * CFDP_SESSION, otherwise an ExportMessage gives COMMAND_SESSION. The CFDP test runs first, so
     * a class passing both tests is treated as CFDP. Null, other types, or instantiation or access
     * failures leave sessionType unchanged.
     */
    public void SetSessionType( Class messageClass )
    {
        if ( messageClass != null )
        {
            try
            {
                if ( messageClass.newInstance() instanceof CFDPExportMessage )
                    sessionType = CFDP_SESSION;
                else if ( messageClass.newInstance() instanceof ExportMessage )
                    sessionType = COMMAND_SESSION;
            }
            catch ( InstantiationException ie_err )
            {
            }
            catch ( IllegalAccessException iae_err )
            {
            }
        }
    }

    /**
     * Creates an instance of exportMessageClass by reflection. Each argument's runtime class
     * becomes the parameter type, so the lookup needs a public constructor with exactly those
     * classes; one declared with a primitive boolean or a List parameter, for example, is not
     * found. Caught reflection failures are printed to stderr and give null, as does an object
     * that is not an ExportMessage.
     */
    private ExportMessage generateExportMessage( Vector constructorArgs )
    {
        ExportMessage exportMessage = null;

        try
        {
            // Parallel arrays: argumentTypes[i] is the class of arguments[i].
            Class[] argumentTypes = new Class[ constructorArgs.size() ];
            Object[] arguments = new Object[ constructorArgs.size() ];
            for ( int i = 0; i < constructorArgs.size(); i++ )
            {
                argumentTypes[ i ] = constructorArgs.elementAt( i ).getClass();
                arguments[ i ] = constructorArgs.elementAt( i );
            }
            Constructor messageClassConstructor = exportMessageClass.getConstructor( argumentTypes );
            Object instanceObject = messageClassConstructor.newInstance( arguments );
            if ( instanceObject instanceof ExportMessage )
            {
                exportMessage = (ExportMessage) instanceObject;

                // Each message is stamped with the current spacecraft number from sessionState.
                exportMessage.SetSpacecraftNumber( sessionState.GetSpacecraftNumber() );
            }
        }
        catch ( InstantiationException ie_err )
        {
            System.err.println( "PutPopup.generateExportMessage() instantiation exception encountered:  " + ie_err.getMessage() );
        }
        catch ( NoSuchMethodException nsme_err )
        {
            System.err.println( "PutPopup.generateExportMessage() no such method exception encountered:  " + nsme_err.getMessage() );
        }
        catch ( IllegalAccessException iae_err )
        {
            System.err.println( "PutPopup.generateExportMessage() illegal access exception encountered:  " + iae_err.getMessage() );
        }
        catch ( InvocationTargetException ite_err )
        {
            System.err.println( "PutPopup.generateExportMessage() invocation target exception encountered:  " + ite_err.getMessage() );
        }

        // null means no message; performOKAction then routes nothing and reports that in the
        // status.
        return exportMessage;
    }

    /**
     * One listener serves all four buttons, for clicks and for the Enter bindings; the event
     * source picks the action, and any other source does nothing.
     */
    private class ButtonHandler implements ActionListener
    {
        public void actionPerformed ( ActionEvent event )
        {
            if ( event.getSource() == okButton )
                performOKAction();
            else if ( event.getSource() == clearButton )
                performClearAction();
            else if ( event.getSource() == helpButton )
                performHelpAction();
            else if ( event.getSource() == cancelButton )
                performCancelAction();
        }
    }

    /**
     * Registered with the global KeyboardFocusManager, so it sees key events for every window in
     * the program. Tab links HELP and the mode combo box both ways, and Shift+Tab links the combo
     * box and OK both ways.
     */
    private class CustomKeyDispatcher implements KeyEventDispatcher
    {
        public boolean dispatchKeyEvent( KeyEvent keyEvent )
        {
            boolean didWork = false;

            // when you are in the help button and hit tab, go to the combo box

            if ( keyEvent.getComponent() == helpButton && keyEvent.getKeyCode() == KeyEvent.VK_TAB && !keyEvent.isShiftDown() )
            {
                KeyboardFocusManager keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

                // redispatch to the combo box

                keyboardFocusManager.redispatchEvent( modeComboBox, keyEvent );
                didWork = true;
            }

            else if ( keyEvent.getComponent() == modeComboBox && keyEvent.getKeyCode() == KeyEvent.VK_TAB && !keyEvent.isShiftDown() )
            {
                KeyboardFocusManager keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

                // redispatch to the help button

                keyboardFocusManager.redispatchEvent( helpButton, keyEvent );
                didWork = true;
            }

            else if ( keyEvent.getComponent() == modeComboBox && keyEvent.getKeyCode() == KeyEvent.VK_TAB && keyEvent.isShiftDown() )
            {
                KeyboardFocusManager keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

                // redispatch to the ok button

                keyboardFocusManager.redispatchEvent( okButton, keyEvent );
                didWork = true;
            }

            else if ( keyEvent.getComponent() == okButton && keyEvent.getKeyCode() == KeyEvent.VK_TAB && keyEvent.isShiftDown() )
            {
                KeyboardFocusManager keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();

                // redispatch to the combo box

                keyboardFocusManager.redispatchEvent( modeComboBox, keyEvent );
                didWork = true;
            }

            // true tells the focus manager the event was handled, so it is not dispatched further;
            // false lets normal processing continue.
            return didWork;
        }
    }

    /**
     * Any change to the table selection moves focus to OK, so the next key press acts on the OK
     * button.
     */
    private class SelectionListener implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent event)
        {
            // set the focus on the OK button

            okButton.requestFocus();
        }
    }
}
