package cmd.acmd_share;

import cmd.acmd_util.CuLogfile;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowStateListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * Base Class that encapsulates the JMenuBar for Command GUI.
 */
public abstract class BaseCmdMenuBar extends JMenuBar
{

    protected SessionState sessionState_;
    protected CuLogfile debugLog_;
    protected IInitializationListener initializationListener_;
    private JFrame parentFrame_;
    private String parentFrameTitle_;

    // EXIT
    private JMenu exitMenu_ = null;
    private JMenuItem exitMenuItem_ = null;

    // CONFIGURATION
    private JMenu configMenu_ = null;
    private JMenuItem reauthenticationMenuItem_;

    // HELP
    private JMenu helpMenu_ = null;
    private JMenuItem aboutHelpMenuItem_ = null;
    private JMenuItem topicsHelpMenu_ = null;
    private JMenuItem[] topicMenuItems_;
    private Vector helpFileNames_; // String, filenames of Help Files
    private Vector helpTopics_; // String, short topic names

    /**
     * Default Constructor.
     */
    public BaseCmdMenuBar()
    {
        // This constructor leaves sessionState_ null, so help and reauthentication need
        // Reinitialize before use.
        super();
        helpFileNames_ = new Vector();
        helpTopics_ = new Vector();
        init();
    }

    /**
     * Constructor. Base Class that encapsulates the JMenuBar for Command GUI.
     * 
     * @param sessionState
     * @param debugLog
     * @param parentFrame
     * @param parentFrameTitle
     */
    public BaseCmdMenuBar(SessionState sessionState, CuLogfile debugLog, JFrame parentFrame, String parentFrameTitle)
    {
        super();
        helpFileNames_ = new Vector();
        helpTopics_ = new Vector();
        sessionState_ = sessionState;
        debugLog_ = debugLog;
        parentFrame_ = parentFrame; // used to shutdown main system.
        // Copying the title throws NullPointerException on null, so a title is required here,
        // unlike in Reinitialize.
        parentFrameTitle_ = new String(parentFrameTitle);
        init();
    }

    /**
     * @param sessionState
     * @param debugLog
     * @param parentFrame
     * @param parentFrameTitle
     * @param initializationListener
     */
    public BaseCmdMenuBar(SessionState sessionState, CuLogfile debugLog, JFrame parentFrame, String parentFrameTitle,
            IInitializationListener initializationListener)
    {
        super();
        helpFileNames_ = new Vector();
        helpTopics_ = new Vector();
        sessionState_ = sessionState;
        debugLog_ = debugLog;
        parentFrame_ = parentFrame;
        parentFrameTitle_ = new String(parentFrameTitle);
        initializationListener_ = initializationListener;
        init();
    }

    /**
     * Reinitialize when reauthenticating; only non-null arguments replace the current settings.
     * 
     * @param sessionState
     * @param debugLog
     * @param parentFrame
     * @param parentFrameTitle
     * @param initializationListener
     */
    public void Reinitialize(SessionState sessionState, CuLogfile debugLog, JFrame parentFrame,
            String parentFrameTitle, IInitializationListener initializationListener)
    {
        // Menus and help topics are not rebuilt, so a new session state affects only actions taken
        // after this call.
        if (sessionState != null)
        {
            sessionState_ = sessionState;
        }

        if (debugLog != null)
        {
            debugLog_ = debugLog;
        }

        if (parentFrame != null)
        {
            parentFrame_ = parentFrame;
        }

        if (parentFrameTitle != null)
        {
            parentFrameTitle_ = new String(parentFrameTitle);
        }

        if (initializationListener != null)
        {
            initializationListener_ = initializationListener;
        }
    }

    /**
     * Configure the GUI with the backgroundColor entry from the UIManager.
     */
    public void SetBackgroundColor()
    {
        // If no "backgroundColor" entry exists, getColor returns null, and a null background makes
        // each component use its parent's.
        Color tempColor = UIManager.getColor("backgroundColor");
        this.setBackground(tempColor);

        if (exitMenu_ != null)
        {
            exitMenu_.setBackground(tempColor);
        }
        if (exitMenuItem_ != null)
        {
            exitMenuItem_.setBackground(tempColor);
        }

        if (configMenu_ != null)
        {
            configMenu_.setBackground(tempColor);
        }
        if (reauthenticationMenuItem_ != null)
        {
            reauthenticationMenuItem_.setBackground(tempColor);
        }

        if (helpMenu_ != null)
        {
            helpMenu_.setBackground(tempColor);
        }
        if (aboutHelpMenuItem_ != null)
        {
            aboutHelpMenuItem_.setBackground(tempColor);
        }
        if (topicsHelpMenu_ != null)
        {
            topicsHelpMenu_.setBackground(tempColor);

            for (int i = 0; i < helpTopics_.size(); i++)
            {
                if (topicMenuItems_[i] != null)
                {
                    topicMenuItems_[i].setBackground(tempColor);
                }
            }
        }
    }

    /**
     * Called when the user selects the reauthentication menu item. An additional check is made to verify that the user is not connected.
     */
    public void Reauthenticate()
    {
        // Session states other than CommandSessionState make this a no-op.
        if (sessionState_ instanceof CommandSessionState)
        {
            // The dialog objects are not kept; creating them is the whole action.
            if (((CommandSessionState) sessionState_).GetDSNConnectionState() == 1)
            {
                // Only allow reauthentication when not connected.
                new ErrorDialog(this, "Cannot Reauthenticate while connected.");
            }
            else
            { // not CONNECTED

                new BaseInitializationPopup(initializationListener_, sessionState_, null, null, null, "Reauthenticate",
                        true, false);
            } // not CONNECTED
        }
    }

    /**
     * Protected method for writing entries to the log if one has been specified.
     * 
     * @param logLevel
     * @param logEntry
     */
    protected void writeToLog(int logLevel, String logEntry)
    {
        // Entries are dropped without notice when no log was given.
        if (debugLog_ != null)
        {
            debugLog_.writelog(logLevel, logEntry);
        }
    }

    /**
     * Protected method for writing entries to the log if one has been specified.
     * 
     * @param logLevel
     * @param e
     */
    protected void writeToLog(int logLevel, Exception e)
    {
        if (debugLog_ != null)
        {
            debugLog_.writelog(logLevel, e);
        }
    }

    /**
     * @param n
     * @param m
     * @return exit menu
     */
    protected JMenu createExitMenu(String n, int m)
    {
        exitMenu_ = new JMenu(n);
        exitMenu_.setMnemonic(m);
        return exitMenu_;
    }

    /**
     * @param n
     * @param m
     * @return exit menu item
     */
    protected JMenuItem createExitMenuItem(String n, int m)
    {
        exitMenuItem_ = new JMenuItem(n, m);
        exitMenuItem_.addActionListener(new Exit_AL());
        return exitMenuItem_;
    }

    private class Exit_AL implements ActionListener
    {

        @Override
        public void actionPerformed(ActionEvent e)
        {

            // With the default constructor parentFrame_ stays null and Exit does nothing.
            if (BaseCmdMenuBar.this.parentFrame_ != null)
            {
                String messageString = new String("Are you sure you want to quit the " + parentFrameTitle_ + "?");
                ConfirmDialog quitConfirm = new ConfirmDialog(BaseCmdMenuBar.this.parentFrame_, "EXIT "
                        + BaseCmdMenuBar.this.parentFrameTitle_, messageString, true);

                // Zero ends the session; sessionState_ must then be non-null.
                if (quitConfirm.getReturnValue() == 0)
                {
                    // End Session
                    sessionState_.EndSession();
                }

                // Notify the parent frame's window state listeners
                WindowStateListener[] popupListeners = BaseCmdMenuBar.this.parentFrame_.getWindowStateListeners();
                WindowEvent windowEvent = new WindowEvent(BaseCmdMenuBar.this.parentFrame_,
                        WindowEvent.WINDOW_STATE_CHANGED, WindowEvent.WINDOW_CLOSED, WindowEvent.WINDOW_CLOSED);
                for (int i = 0; i < popupListeners.length; i++)
                {
                    popupListeners[i].windowStateChanged(windowEvent);
                }
            }

        }
    }

    /**
     * @param n
     * @param m
     * @return menu
     */
    protected JMenu createConfigMenu(String n, int m)
    {
        configMenu_ = new JMenu(n);
        configMenu_.setMnemonic(m);
        return configMenu_;
    }

    /**
     * @param n
     * @param m
     * @return menu item
     */
    protected JMenuItem createReauthenticationMenuItem(String n, int m)
    {
        reauthenticationMenuItem_ = new JMenuItem(n, m);
        // Ctrl+R triggers reauthentication even while the menu is closed.
        reauthenticationMenuItem_.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, KeyEvent.CTRL_MASK));
        reauthenticationMenuItem_.addActionListener(new Reauthentication_AL());
        return reauthenticationMenuItem_;
    }

    private class Reauthentication_AL implements ActionListener
    {

        /**
         * {@inheritDoc}
         */
        @Override
        public void actionPerformed(ActionEvent e)
        {
            BaseCmdMenuBar.this.writeToLog(5, "BaseCmdMenuBar.Reauthenticate_AL.actionPerformed()");
            Reauthenticate();
        }
    }

    /**
     * @param n
     * @param m
     * @return menu
     */
    protected JMenu createHelpMenu(String n, int m)
    {
        helpMenu_ = new JMenu(n);
        helpMenu_.setMnemonic(m);
        return helpMenu_;
    }

    /**
     * @param n
     * @param m
     * @return menu item
     */
    protected JMenuItem createAboutHelpMenuItem(String n, int m)
    {
        aboutHelpMenuItem_ = new JMenuItem(n, m);
        aboutHelpMenuItem_.addActionListener(new AboutHelp_AL());
        return aboutHelpMenuItem_;
    }

    protected JMenuItem createHelpTopicsMenu(String n)
    {
        topicsHelpMenu_ = new JMenu(n);
        // helpTopics_ and helpFileNames_ are cleared on each call so their indices start at zero
        // along with the new item array.
        helpTopics_.clear();
        helpFileNames_.clear();

        Vector topicVector = readHelpTopics();
        // The array is sized from the entries read, so topicMenuItems_[i] and helpTopics_ index i
        // describe the same topic; SetBackgroundColor walks both by that shared index.
        topicMenuItems_ = new JMenuItem[topicVector.size()];

        HelpTopics_AL helpTopics_AL = new HelpTopics_AL();

        for (int i = 0; i < topicVector.size(); i++)
        {
            String topicEntry = (String) topicVector.elementAt(i);
            StringTokenizer topicST = new StringTokenizer(topicEntry, "/");
            String topicTitle = topicST.nextToken();
            helpTopics_.add(topicTitle);

            // readHelpTopics keeps only lines of at least two '/'-separated parts; runs of '/'
            // count as one, so "Setup//setup.hlp" gives title "Setup", and any part after the
            // second is ignored. The file name is trimmed but the title is not.
            String topicFileName = topicST.nextToken().trim();
            helpFileNames_.add(topicFileName);

            topicMenuItems_[i] = new JMenuItem(topicTitle);
            topicMenuItems_[i].addActionListener(helpTopics_AL);
            topicsHelpMenu_.add(topicMenuItems_[i]);
        }

        return topicsHelpMenu_;
    }

    private class AboutHelp_AL implements ActionListener
    {

        /**
         * {@inheritDoc}
         */
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The About file is looked up in the help directory of the current session state each
            // time the item is chosen.
            String helpFileName = sessionState_.GetHelpDirectory() + "cfdpAbout.hlp";

            Help2Dialog h2d = new Help2Dialog(helpMenu_, "About " + parentFrameTitle_, helpFileName);
        }
    }

    /**
     * One instance serves every topic item; it finds the clicked item by reference in
     * topicMenuItems_ and uses the same index into the file name and title lists.
     */
    private class HelpTopics_AL implements ActionListener
    {

        /**
         * {@inheritDoc}
         */
        @Override
        public void actionPerformed(ActionEvent event)
        {
            for (int i = 0; i < helpFileNames_.size(); i++)
            {
                if (event.getSource() == topicMenuItems_[i])
                {
                    // Match!
                    String helpFileName = (String) helpFileNames_.elementAt(i);
                    String helpTopicName = (String) helpTopics_.elementAt(i);

                    // The help directory is joined to the file name with no separator, so it must
                    // end with one.
                    Help2Dialog h2d = new Help2Dialog(helpMenu_, helpTopicName, sessionState_.GetHelpDirectory()
                            + helpFileName);
                    break;
                }
            }

        }
    }

    /**
     * Returns one raw line per topic. It is empty when the index file is missing or unreadable,
     * and holds the lines read so far if an IOException stops reading.
     */
    protected Vector readHelpTopics()
    {
        Vector returnVector = new Vector();
        String fileName = sessionState_.GetHelpDirectory() + "cfdpTopics.index";

        File helpTopicsFile = new File(fileName);

        if (helpTopicsFile.isFile() == false)
        {
            writeToLog(2,
                    "BaseCmdMenuBar.readHelpTopics() : Failed to find topics.index file for help: " + fileName);

        }
        else if (helpTopicsFile.canRead() == false)
        {
            writeToLog(2,
                    "BaseCmdMenuBar.readHelpTopics() : Cannot Read topics.index file for help: " + fileName);

        }
        else
        {

            FileReader fr = null;
            BufferedReader br = null;

            try
            {
                fr = new FileReader(helpTopicsFile);
                br = new BufferedReader(fr);

                /** Boolean flag for end of topic data */
                boolean topicEndFound = false;

                // Skip the first (header) line
                String inputLine = br.readLine();

                // Reading stops at a trimmed line equal to "$$EOF" in any case, or at end of file;
                // everything after the marker is ignored.
                while (topicEndFound == false)
                {
                    inputLine = br.readLine();

                    if (inputLine != null)
                    {
                        String currentLine = inputLine.trim();

                        if (currentLine.equalsIgnoreCase("$$EOF") == false)
                        {
                            // Topic Entry; a blank line or one without both a title and a file
                            // is skipped
                            if (new StringTokenizer(currentLine, "/").countTokens() >= 2)
                            {
                                returnVector.add(currentLine);
                            }
                        }
                        else
                        {
                            topicEndFound = true;
                        }
                    }
                    else
                    {
                        // EOF encountered and $$EOF not found
                        topicEndFound = true;
                    } // EOF Encountered
                } // while not EOF
            }

            catch (IOException ioE)
            {
                // Something went wrong.
                writeToLog(2, "BaseCmdMenuBar.readHelpTopics() : Error Processing HelpTopics File: "
                        + fileName);
            }

            finally
            {

                try
                {
                    // If any files are still open, make sure they are closed.
                    if (br != null)
                    {
                        br.close();
                    }

                    if (fr != null)
                    {
                        fr.close();
                    }
                }
                catch (Exception e)
                {
                    // do nothing
                }
            }

        }

        return returnVector;
    }

    private void init()
    {
        // Constructors call this before any create* method runs, so only the bar itself is colored
        // here; menus built later need another call.
        SetBackgroundColor();
    }
}
