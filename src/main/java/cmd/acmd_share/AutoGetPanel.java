package cmd.acmd_share;

import cmd.acmd_util.CuLogfile;

import dom.session.CatObject;
import dom.session.ClientUser;
import dom.session.DOMCatalogServer;
import dom.session.DOMException;
import dom.session.DOMRMIServer;
import dom.session.metaDataException;
import dom.tools.CatGetFile;
import dom.xml.XMLBrowse;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Frame that lets the user pick a local file, or fetch one from DOM, and then runs an auto import
 * through autoImportHandler_. A subclass supplies that handler in createAutoImportHandler.
 * AutoGetSuccessful and the status-window helpers post their Swing work to the event thread. The
 * other observer callbacks change widgets directly on whatever thread calls them.
 */
public abstract class AutoGetPanel extends JFrame implements IAutoGetProgressObserver{

//constants
  final private static String DOM = "DOM";
  final private static String LOCAL = "LOCAL";
  /**
   * The array order is the combo box order, so DOM is the item selected when the frame first
   * opens.
   */
  final private static String [] FILE_LOCATIONS = {DOM, LOCAL};
  final private static String QUERY = "Query";
  final private static String BROWSE = "Browse";
  /**
   * This file is read from missionPathString_ when the user runs a DOM query.
   */
  final private static String AUTOGET_XML_FILE = "AUTOGET-RAD-LIST.xml";
  final private static String CFDP_AUTOQUEUE_TXT = "CFDP Auto Queue";
  final private static String SCMF_AUTOQUEUE_TXT = "SCMF Auto Queue";

//data
  private XMLBrowse xmlBrowse_;
  private String missionPathString_ = "";
  protected CommandSessionState cmdSessionState_;
  protected SessionState cfdpSessionState_;
  protected CuLogfile debugLog_;
  protected DirectiveManager directiveManager_;
  protected IPMDMessageProvider pmdMessageProvider_;
  protected ICFDPMessageProvider cfdpMessageProvider_;
  protected AutoImportHandler autoImportHandler_;

//Screen widgets
  private JPanel mainPanel_, fileLocationPanel_, selectedFilePanel_, startButtonPanel_,
  filePanel_, progressPanel_, progressBarPanel_, buttonsPanel_, statusPanel_;
  private JLabel locationLabel_;
  private JComboBox locationComboBox_;
  private JLabel inputFileLabel_;
  private JTextField inputFileTextField_;
  private JScrollPane fileTableScrollPane_;
  protected JAutoImportTable fileTable_;
  private JLabel progressLabel_;
  private JProgressBar progressBar_;
  private JTextArea statusTextArea_;
  private JScrollPane statusScrollPane_;
  private JButton inputFileBrowseButton_;
  private JCheckBox scmfAutoQueueCheckBox_;
  private JButton importStartButton_, importStopButton_, resetButton_, closeButton_;



  /** Constructor */
  public AutoGetPanel(String title, CuLogfile debugLog, CommandSessionState cmdsessionState,
      SessionState cfdpsessionState, DirectiveManager dirManager, 
      IPMDMessageProvider pmdMessageProvider,
      ICFDPMessageProvider cfdpMessageProvider
      ) throws IllegalArgumentException{

    // The window listener is attached before the argument checks, so it is already in place even
    // if a check below throws.
    super(title);
    init();
    
    // This check must run before missionPathString_ is built, because building it dereferences the
    // session state.
    if(cmdsessionState == null){
      throw new IllegalArgumentException("AutoGetPanel unable to initialize, input cmd session state is null.");
    }

    if(dirManager == null){
      throw new IllegalArgumentException("AutoGetPanel unable to initialize, input directive manager is null.");
    }

    if(pmdMessageProvider == null){
      throw new IllegalArgumentException("AutoGetPanel unable to initialize, input pmd message provider is null.");
    }

    //set data
    debugLog_ = debugLog;
    // debugLog_, cfdpSessionState_ and cfdpMessageProvider_ are not checked and may be null.
    // writeLog skips logging when debugLog_ is null.
    directiveManager_ = dirManager;
    cfdpSessionState_ = cfdpsessionState;
    cmdSessionState_ = cmdsessionState;
    pmdMessageProvider_ = pmdMessageProvider;
    cfdpMessageProvider_ = cfdpMessageProvider;
    // Example: with acronym "ABC" and spacecraft number 12 this gives
    // "/local/cmd/acmd/tables//dom/autoget/ABC/12/".
    missionPathString_ = new StringBuilder()
                            .append("/local/cmd/acmd/tables/")
                            .append("/dom/autoget/")
                            .append(cmdSessionState_.GetMissionAcronym())
                            .append("/")
                            .append(cmdSessionState_.GetSpacecraftNumber())
                            .append("/")
                            .toString();

    //sets up GUI
    createMainPanel();
    // This must follow createMainPanel, because every widget it colours is created there.
    setBackgroundColor();
    pack();
    setLocation(500, 100);
  }


  public void CFDPMessageReceived(ICFDPMessage message){
    writeLog(6, "AutoGetPanel::CFDPMessageReceived()");
    // Messages that arrive while autoImportHandler_ is still null are dropped.
    if(autoImportHandler_ != null){
      autoImportHandler_.CFDPMessageReceived(message);
    }
  }

  /** Ends auto importing functionality.
   *
   * @param completedLine last status line, may be null.
   */
  public void AutoGetFinished(String completedLine){
    //empty progress bar.
    progressBar_.setValue(progressBar_.getMinimum());

    //put NO % messages in progress bar.
    progressBar_.setString("");

    //end animation of progress bar (if necessary).
    if(progressBar_.isIndeterminate())
      progressBar_.setIndeterminate(false);

    //Set enable status of fields.
    importStopButton_.setEnabled(false);
    // These restore exactly the controls that AutoGetProcessBegun disabled. Just above, an empty
    // progress string keeps the bar from painting a percentage while idle.
    locationComboBox_.setEnabled(true);
    inputFileTextField_.setEditable(true);
    inputFileBrowseButton_.setEnabled(true);
    scmfAutoQueueCheckBox_.setEnabled(true);
    importStartButton_.setEnabled(true);
    resetButton_.setEnabled(true);
    closeButton_.setEnabled(true);

    //last status line.
    if(completedLine != null){
      addStatusLine(completedLine);
    }
  }



  /** Status update after successful import.  
   *
   */
  public void AutoGetSuccessful(final String diagnostic){
    // The dialog is posted to the event thread, so the caller returns without waiting for the user
    // to dismiss it.
    SwingUtilities.invokeLater( new Runnable(){
      public void run(){
        JOptionPane.showMessageDialog(AutoGetPanel.this,
                                      diagnostic,
                                      "Import Successful",
                                      JOptionPane.INFORMATION_MESSAGE);
      }
    });

  }


  /** Reports an error encountered during the auto-get process.
   *
   */
  public void ErrorEncounteredDuringAutoGet(Exception e, String errorMsg){
    addStatusLine(errorMsg);
    new ErrorDialog(this, errorMsg);
  }


  /********** IAutoGetProgressObserver Interface Method Implementations **************/

  /** Informs observers that the auto-get and auto-queue process has begun.
   *
   */
  public void AutoGetProcessBegun(String id){
    //start progressbar animation (this will be ended by AutoGetFinished).
    progressBar_.setIndeterminate(true);
    // A null string makes the bar paint its default text, replacing the empty string set while
    // idle.
    progressBar_.setString(null);
    //Set enable status of fields.
    locationComboBox_.setEnabled(false);
    inputFileTextField_.setEditable(false);
    inputFileBrowseButton_.setEnabled(false);
    importStopButton_.setEnabled(true);
    scmfAutoQueueCheckBox_.setEnabled(false);
    importStartButton_.setEnabled(false);
    closeButton_.setEnabled(false);
    resetButton_.setEnabled(false);
    //add to status window.
    if(id != null){
      addStatusLine(id);
    }
  }


  /** A status update during auto-get process.
   *
   * @param status string containing status information.
   */
  public void AutoGetStatusUpdate(String status){
    if(status != null){
      addStatusLine(status);
    }
  }


  /** Update the table to reflect this information.
   *
   * @param fileIndex index of fileRec that has been changed
   */
  public void AutoGetFileImported(int fileIndex, String id){
    // Every value is overwritten below; the -1 starts are never used.
    int scrollTo = -1, startingY = -1, visibleAmount = -1, rowHeight = -1;
    JScrollBar vbar = null;

    //show status.
    AutoGetStatusUpdate(id);

    // startingY is the top pixel of row fileIndex, assuming uniform row height. Example: index 6
    // with 16-pixel rows gives 96.
    rowHeight = fileTable_.getRowHeight();
    startingY = (fileIndex * rowHeight);
    vbar = fileTableScrollPane_.getVerticalScrollBar();
    visibleAmount = vbar.getVisibleAmount();
    scrollTo = 0;

    //where should the scrollbar be located?
    if(visibleAmount > 0){
      // Example: startingY 96 with visibleAmount 100 gives 96 + 16 = 112, which is at least 100,
      // so the view scrolls to 96. Index 10 gives 160 % 100 + 16 = 76, so the view stays where it
      // is.
      scrollTo = startingY % visibleAmount;
      scrollTo += rowHeight;               //this seems to line things up more exactly.
    }else{
      // With no visible extent the sum is never below zero, so the view always scrolls to the row.
      scrollTo = startingY + rowHeight;
    }

    //move it down if necessary.
    if(scrollTo >= visibleAmount){
      // updateUI reinstalls the scroll pane's look-and-feel delegate, which forces it to lay out
      // and repaint at the new position.
      vbar.setValue(startingY);
      fileTableScrollPane_.updateUI();
    }
  }


  /** Updates progress bar to reflect amount of files already imported.
   *
   */
  public void AutoGetImportContinues(int valueInt){
    //end animation of progress bar (if necessary).
    if(progressBar_.isIndeterminate()){
      // The first progress value switches the bar from the indeterminate animation to a
      // percentage. Example: maximum 8 and value 2 shows 25%.
      progressBar_.setIndeterminate(false);
      progressBar_.setString(null);
    }
    progressBar_.setValue(valueInt);
  }


  /** Tells observer(s) the total number of files to be attempted (imported.)
   *
   */
  public void AutoGetTotalFilesToBeAttempted(int numberToImport){
    // The minimum stays 0 as set at creation, so values passed to AutoGetImportContinues count
    // files from zero.
    progressBar_.setMaximum(numberToImport);
  }


  /** Auto queue functionality error message.
   *
   */
  public void ErrorEncounteredDuringAutoQueue(Exception e, String errorMsg){
    // setSelected fires no ActionEvent, so AutoQueue_AL does not run. The colour has to be reset
    // by hand.
    scmfAutoQueueCheckBox_.setSelected(false);
    formatAutoQueueButton(scmfAutoQueueCheckBox_);
    addStatusLine(errorMsg);
    new ErrorDialog(this, errorMsg);
  }

  /********** End IAutoGetProgressObserver Interface Method Implementations **************/






  /** Shows frame or hides it.
   *
   */
  public void setVisible(boolean show){
    // Showing always goes through showFrame, so the Browse/Query label matches the combo box each
    // time the frame appears.
    if(show){
      showFrame();
    }else{
      super.setVisible(false);
    }
  }




  public void showFrame(){
    writeLog(6, "AutoGetPanel::showFrame");
    setFileLocationChoice();
    super.setVisible(true);
  }

  /** Make the GUI look like it just started up again. **/
  public void Reinitialize(){
    // doClick does nothing on a disabled button. Stop therefore acts only while an import is
    // running, and Close only while it is enabled.
    importStopButton_.doClick();
    closeButton_.doClick();
  }





//--------------------------------------------------------------------------
//--------------------------------------------------------------------------
//--------------------------------------------------------------------------
/** Creates the entire interface for the file panels.
*/
  private void createMainPanel(){
    writeLog(6, "AutoGetPanel::createMainPanel");
    mainPanel_ = new JPanel();
    mainPanel_.setLayout(new BoxLayout(mainPanel_, BoxLayout.Y_AXIS));
    mainPanel_.setBorder(SessionState.EBB3);

    // The calling order sets the top-to-bottom order of the panels in the vertical BoxLayout.
    createAndAddFilePanel();
    createAndAddProgressPanel();
    createAndAddStatusPanel();
    createAndAddButtonsPanel();

    // The handler is created last, after every widget exists and every field is assigned in the
    // constructor, so a subclass may use them.
    createAutoImportHandler();

    getContentPane().add(mainPanel_,BorderLayout.CENTER);
  }






    //--------------------------------------------------------------------------
    /** Creates and adds the file panels to the frame.
    */
    private void createAndAddFilePanel(){
        filePanel_ = new JPanel();
        filePanel_.setLayout(new BoxLayout(filePanel_, BoxLayout.Y_AXIS));

        //create components of file location panel first.
        locationLabel_ = new JLabel("Select File From:");
        locationComboBox_ = new JComboBox(FILE_LOCATIONS);
        locationComboBox_.addActionListener(new FileLocation_AL());

        //create components of file name selection panel.
        Dimension dim = new Dimension(2000,50);
        inputFileLabel_ = new JLabel("Selected File:");
        inputFileTextField_ = new JTextField();
        inputFileTextField_.setMaximumSize(dim);
        // The initial label "Query" matches DOM, the first combo item. setFileLocationChoice keeps
        // it in step afterwards.
        inputFileBrowseButton_ = new JButton("Query");
        inputFileBrowseButton_.addActionListener(new Browse_AL());

        //create components of auto-queue and begin import panel.
        scmfAutoQueueCheckBox_ = new JCheckBox(SCMF_AUTOQUEUE_TXT);
        scmfAutoQueueCheckBox_.setSelected(false);
        scmfAutoQueueCheckBox_.setToolTipText("Queue file after successfully import from DOM");
        scmfAutoQueueCheckBox_.addActionListener(new AutoQueue_AL(scmfAutoQueueCheckBox_));

        importStartButton_ = new JButton("Begin Auto Import");
        importStartButton_.addActionListener(new BeginImport_AL());

        //create panels which will be given location, name and start panel components respectively.
        fileLocationPanel_ = new JPanel();
        fileLocationPanel_.setLayout(new BoxLayout(fileLocationPanel_, BoxLayout.X_AXIS));
        fileLocationPanel_.setBorder(SessionState.EBB1);

        selectedFilePanel_ = new JPanel();
        selectedFilePanel_.setLayout(new BoxLayout(selectedFilePanel_, BoxLayout.X_AXIS));

        startButtonPanel_ = new JPanel();
        startButtonPanel_.setLayout(new BoxLayout(startButtonPanel_, BoxLayout.X_AXIS));
        startButtonPanel_.setBorder(SessionState.EBB3);

        //add components of location panel.
        fileLocationPanel_.add(locationLabel_);
        fileLocationPanel_.add(Box.createHorizontalStrut(2));
        fileLocationPanel_.add(locationComboBox_);
        fileLocationPanel_.add(Box.createHorizontalStrut(10));
        fileLocationPanel_.add(inputFileBrowseButton_);

        //add components of name panel.
        selectedFilePanel_.add(inputFileLabel_);
        selectedFilePanel_.add(Box.createHorizontalStrut(2));
        selectedFilePanel_.add(inputFileTextField_);

        //add components of start panel.
        startButtonPanel_.add(scmfAutoQueueCheckBox_);
        startButtonPanel_.add(Box.createRigidArea(new Dimension(5,0)));
        startButtonPanel_.add(Box.createHorizontalStrut(2));
        startButtonPanel_.add(importStartButton_);


        //add all to file panel.
        filePanel_.add(fileLocationPanel_);
        filePanel_.add(selectedFilePanel_);
        filePanel_.add(startButtonPanel_);

        //add main file panel to main panel.
        mainPanel_.add(filePanel_);

    }




    //--------------------------------------------------------------------------
    /** Creates and adds the import progress panel to the main panel.
    */
    private void createAndAddProgressPanel(){

        progressPanel_ = new JPanel();
        progressPanel_.setLayout(new BorderLayout());

        progressBarPanel_ = new JPanel();
        progressBarPanel_.setLayout(new BoxLayout(progressBarPanel_, BoxLayout.X_AXIS));
        progressBarPanel_.setBorder(SessionState.EBB3);

        // file table for displaying the files being imported.
        fileTable_ = new JAutoImportTable(debugLog_);

        // put file table into a scroll window so that progress can be animated.
        fileTableScrollPane_ = new JScrollPane(fileTable_);

        //create widgets to serve as progress bar for the entire import process.
        progressLabel_ = new JLabel("Progress:");
        progressBar_ = new JProgressBar();
        progressBar_.setMinimum(0);
        progressBar_.setStringPainted(true);
        progressBar_.setString("");
        importStopButton_ = new JButton("Stop");
        importStopButton_.setEnabled(false);
        importStopButton_.addActionListener(new StopImport_AL());

        //add components to progress bar panel.
        progressBarPanel_.add(progressLabel_);
        progressBarPanel_.add(Box.createHorizontalStrut(5));
        progressBarPanel_.add(progressBar_);
        progressBarPanel_.add(Box.createHorizontalStrut(5));
        progressBarPanel_.add(importStopButton_);

        //add file table scroller and progess bar to the rest of the panel.
        progressPanel_.add(fileTableScrollPane_, BorderLayout.CENTER);
        progressPanel_.add(progressBarPanel_, BorderLayout.SOUTH);

        //add progress panel to main panel.
        mainPanel_.add(progressPanel_);
    }



    //--------------------------------------------------------------------------
    /** Creates and adds the status panel to the main panel.
    */
    private void createAndAddStatusPanel(){
      //create panel to hold status text area.
        statusPanel_ = new JPanel();
        statusPanel_.setLayout(new BoxLayout(statusPanel_, BoxLayout.X_AXIS));

        //create status text area.
        statusTextArea_ = new JTextArea("STATUS:", 5, 10);
        statusTextArea_.setEditable(false);
        statusTextArea_.setLineWrap(true);
        statusTextArea_.setWrapStyleWord(true);
        statusScrollPane_ = new JScrollPane(statusTextArea_);

        //add status text area panel to status panel.
        statusPanel_.add(statusScrollPane_);

        //add status panel to main panel.
        mainPanel_.add(statusPanel_);
    }




    //--------------------------------------------------------------------------
    /** Creates and adds the panel holding the reset and close buttons to the main panel.
    */
    private void createAndAddButtonsPanel(){
      buttonsPanel_ = new JPanel();
      buttonsPanel_.setLayout(new BoxLayout(buttonsPanel_, BoxLayout.X_AXIS));
      buttonsPanel_.setBorder(SessionState.EBB2);

      resetButton_ = new JButton("Reset");
      resetButton_.addActionListener(new Reset_AL());

      closeButton_ = new JButton("Close");
      closeButton_.addActionListener(new Close_AL());


      buttonsPanel_.add(resetButton_);
      buttonsPanel_.add(Box.createHorizontalStrut(10));
      buttonsPanel_.add(closeButton_);

      mainPanel_.add(buttonsPanel_);
    }


  /** This method must be implemented to construct an AutoImportHandler for
   * the specific subsystem.
   *
   */
  abstract protected void createAutoImportHandler() throws IllegalArgumentException;

//--------------------------------------------------------------------------
/** Sets the background for all internal Swing components. */
  private void setBackgroundColor(){
    Color backgroundColor = UIManager.getColor("backgroundColor");
    setBackground(backgroundColor);

    mainPanel_.setBackground(backgroundColor);
    filePanel_.setBackground(backgroundColor);
    fileLocationPanel_.setBackground(backgroundColor);
    selectedFilePanel_.setBackground(backgroundColor);
    startButtonPanel_.setBackground(backgroundColor);

    progressPanel_.setBackground(backgroundColor);

    buttonsPanel_.setBackground(backgroundColor);
    statusPanel_.setBackground(backgroundColor);

    locationLabel_.setBackground(backgroundColor);
    inputFileLabel_.setBackground(backgroundColor);
    scmfAutoQueueCheckBox_.setBackground(backgroundColor);
    importStartButton_.setBackground(backgroundColor);

    fileTableScrollPane_.setBackground(backgroundColor);
    fileTableScrollPane_.getViewport().setBackground(Color.white);
    progressLabel_.setBackground(backgroundColor);
    progressBarPanel_.setBackground(backgroundColor);

    statusTextArea_.setBackground(backgroundColor);
    statusScrollPane_.setBackground(backgroundColor);

    resetButton_.setBackground(backgroundColor);
    closeButton_.setBackground(backgroundColor);
  }



  /** Adds a line of text to the status window. Note that it always goes at the end,
   * and tries to insure that the end of the text is in view.
   */
  private synchronized void addStatusLine(final String text){
    // Text is appended on the event thread. The lock covers only the posting, and the event queue
    // keeps lines in call order.
    SwingUtilities.invokeLater( new Runnable() {
      public void run () {
        //add the line.
        writeLog(6, "AutoGetPanel::addStatusLine: " + text);
        // Each line is written as ">> " + text + newline. The bar is then moved to its maximum so
        // the newest line is in view.
        statusTextArea_.setText((statusTextArea_.getText()) +
                                ">> " + text + '\n');


        //set scroll bar to show the bottom.
        statusScrollPane_.getVerticalScrollBar().setValue(statusScrollPane_.getVerticalScrollBar().getMaximum());
      }
    });
  }



  private synchronized void clearStatus(){
    // This is queued like addStatusLine. Lines posted before it are wiped, and lines posted after
    // it survive.
    SwingUtilities.invokeLater(new Runnable(){
      public void run(){
        statusTextArea_.setText("STATUS:\n");
      }
    });
  }




//------------------
/** Sets the text of the Browse button to "Browse" or "Query" depending
* on the value of the locationComboBox_. */
  private synchronized void setFileLocationChoice(){
    SwingUtilities.invokeLater( new Runnable(){
      public void run(){
        String selectedLocation = (String)locationComboBox_.getSelectedItem();
        // The combo box holds only DOM and LOCAL, so one branch always matches.
        if(selectedLocation.equals(DOM)){
          inputFileBrowseButton_.setText(QUERY);
        }else if(selectedLocation.equals(LOCAL)){
          inputFileBrowseButton_.setText(BROWSE);
        }
      }
    });
  }



/** Check the status of the radiation command queue and (if active) verify
 * that a file slated to be auto-queued should not, in fact be auto-queued
 * after import from DOM.
 *
 * <p>If the queue is active, the user will be given a choice: Queue the file
 * when it is imported or do not queue the file.
 *
 * <p>If the queue is not active, the user's choice of auto queueing should
 * be honored.
 *
 */
  private void verifyAutoQueue(){
    // This must run before autoImportHandler_.Start so the handler already has the queue setting.
    boolean auto_queue = scmfAutoQueueCheckBox_.isSelected();
    int rad_status = cmdSessionState_.GetRadiationStatusState();

    //1 means the radiation queue is active.
    if(rad_status == 1 && auto_queue){
      ConfirmDialog confirmDialog = new ConfirmDialog(this,
                                        "Queue Is Active",
                                        "The Radiation Queue is currently active and you have chosen auto queueing.\n" +
                                        "Do you still wish to have SCMF files automatically placed in the queue after being automatically imported?",
                                        true);
      if(confirmDialog.getReturnValue() == JOptionPane.YES_OPTION){
        //they still want auto queue on.
        autoImportHandler_.SetAutoQueue(auto_queue);
      }else{
        // When the user declines, both the checkbox and its colour are cleared, so the screen
        // matches what the handler was told.
        scmfAutoQueueCheckBox_.setSelected(false);
        formatAutoQueueButton(scmfAutoQueueCheckBox_);
        autoImportHandler_.SetAutoQueue(false);
      }

    }else{
      autoImportHandler_.SetAutoQueue(auto_queue);
    }
  }



/** Changes the color of the button if the auto-queue feature is enabled.
 * If it is not enabled ( not selected) the color of component is reset to
 * background.
 *
 */
  private void formatAutoQueueButton(JCheckBox button){
    if(button.isSelected()){
      // Green marks auto queueing as on. Otherwise the look-and-feel "backgroundColor" is
      // restored.
      button.setBackground(Color.green);
    }else{
      button.setBackground(UIManager.getColor("backgroundColor"));
    }
  }




//====== Inner Classes ========================================================
  private class Close_AL implements ActionListener{
    public void actionPerformed(ActionEvent e){
      writeLog(6, "AutoGetPanel::Close_AL.");
      // The table, file name and status are cleared before the frame is disposed. A later
      // setVisible(true) shows it again in that cleared state.
      resetButton_.doClick();
      dispose();
    }
  }




  private class AutoQueue_AL implements ActionListener{
    JCheckBox checkbox_;

    public AutoQueue_AL(JCheckBox check){
      checkbox_ = check;

    }
    public void actionPerformed(ActionEvent e){
      writeLog(6, "AutoGetPanel::AutoQueue_AL.");
      formatAutoQueueButton(checkbox_);
    }
  }





  private class Reset_AL implements ActionListener{
    public void actionPerformed(ActionEvent e){
      writeLog(6, "AutoGetPanel::Reset_AL.");
      fileTable_.clearTable();
      inputFileTextField_.setText("");
      clearStatus();
    }
  }




  private class StopImport_AL implements ActionListener{
    public void actionPerformed(ActionEvent e){
      writeLog(6, "AutoGetPanel::StopImport_AL.");
      // The message is built before PerformCleanup, so it names the file at the handler's current
      // index while the import is still running.
      String importStopMessage = new StringBuilder()
                                    .append("The auto-import process has been stopped by the user.\n")
                                    .append("The file currently being imported, \"")
                                    .append(fileTable_.getFileRecAt(autoImportHandler_.GetCurrentIndex()).getFileName())
                                    .append("\", will be the last file imported.")
                                    .append("\nNo Transaction Request files will be placed in the ")
                                    .append("Pending Requests area.")
                                    .toString();
      //add status to window.
      addStatusLine(importStopMessage);
     //abort import
      autoImportHandler_.PerformCleanup();
      JOptionPane.showMessageDialog(AutoGetPanel.this,
                                    importStopMessage,
                                    "Import Stopped by User",
                                    JOptionPane.INFORMATION_MESSAGE);
      writeLog(6, "AutoGetPanel::StopImport_AL:" + importStopMessage);
    }
  }




  private class BeginImport_AL implements ActionListener{
    public void actionPerformed(ActionEvent e){
      writeLog(6, "AutoGetPanel::BeginImport_AL: User has clicked the Begin Import button.");
      fileTable_.clearTable();
      clearStatus();
      String locationText = (String)locationComboBox_.getSelectedItem();
      // With DOM selected, this button does not import. The import starts from HandleGetObjects
      // after a query instead.
      if(locationText.equals(DOM)){
        new ErrorDialog(importStartButton_,
         "DOM is currently selected as the location from which to retrieve the file.\n" +
         "If you wish to query DOM, please use the " + QUERY +
         " button to retrieve the file.");
        writeLog(6,
         "DOM is currently selected as the location from which to retrieve the file.\n" +
         "If you wish to query DOM, please use the " + QUERY + " button to retrieve the file.");
      }else{
        // The name is trimmed first, so only inner spaces count as spaces in validFilename.
        String filename = inputFileTextField_.getText().trim();
        //Check to make sure the filename is ok.
        if(!validFilename(filename)){
          return;
        }
        verifyAutoQueue();
        File file = new File(filename);
        // This second clear also wipes any lines queued while verifyAutoQueue was showing its
        // dialog.
        clearStatus();
        autoImportHandler_.Start(file);
      }
    }
   /** Returns true if filename is valid for local files.
   *
   */
    private boolean validFilename(String filename){
      writeLog(6, "AutoGetPanel::BeginImport_AL:validFilename: " + filename);
      //check for spaces.
      if(filename.indexOf(' ') >= 0){
         new ErrorDialog(importStartButton_,
                         "Invalid filename.\nThere are no spaces allowed within the filename.");
         return false;
      }
      //check for length
      if(filename.length() == 0){
         // Examples: "" and "   " are both rejected here. "/tmp/a b" was already rejected above.
         new ErrorDialog(importStartButton_,
                         "Please enter a filename.");
         return false;
      }
      //check for leading /
      if(filename.charAt(0) != '/'){
         // The empty check must come first, because charAt(0) on an empty string throws. Example:
         // "tmp/a" is rejected and "/tmp/a" is accepted.
         new ErrorDialog(importStartButton_,
                         "Please enter an absolute pathname,\ni.e. The first character must be a '/'");
         return false;
      }else return true;
    }
  }



  private class FileLocation_AL implements ActionListener{
    public void actionPerformed(ActionEvent e){
      setFileLocationChoice();
    }
  }





  private class Browse_AL implements ActionListener{
    JFileChooser fileChooser = null;
    File selectedFile, selecteddirectoryFile;

    public void actionPerformed(ActionEvent e){
      // The choice is deferred to a later event-thread pass, after the click has been fully
      // processed.
      SwingUtilities.invokeLater(new Runnable(){
        public void run(){
          String selectedLocation = (String)locationComboBox_.getSelectedItem();
          writeLog(6, "AutoGetPanel::Browse_AL: User has chosen to Browse " + selectedLocation);

          if(selectedLocation.equals(DOM)){
            domPredefinedQuery();
          }else if(selectedLocation.equals(LOCAL)){
            browseFromLocal();
          }
        }
      });
    }


    private void browseFromLocal(){
      //Set up file chooser
      if(fileChooser == null){
        // The chooser is built once and reused. From the second use on it reopens in the directory
        // remembered below.
        fileChooser = new JFileChooser();
        fileChooser.setDialogTitle("Get File From Local");
      }else{
        fileChooser.setCurrentDirectory(selecteddirectoryFile);
      }
      fileChooser.setApproveButtonMnemonic('O');
      //Get file
      int result = fileChooser.showDialog(AutoGetPanel.this, "OK");
      //Extract file from result.
      if(result == JFileChooser.APPROVE_OPTION){
        selectedFile = fileChooser.getSelectedFile();
        inputFileTextField_.setText(selectedFile.getAbsolutePath());
        selecteddirectoryFile = fileChooser.getCurrentDirectory();
        inputFileTextField_.requestFocus();
      }else if (result == JFileChooser.CANCEL_OPTION){
        // The directory is also remembered on Cancel. Closing the dialog any other way keeps the
        // previous one.
        selecteddirectoryFile = fileChooser.getCurrentDirectory();
      }
    }



    /** Performs a get operation using DOM. Assumes XML file exists in a specific directory.
     * The file in the DOM catalog will be determined by user after a query or browse
     * operation is executed.
     *
     * <p>All DOM exceptions and message outputs will remain local to this method.
     */
    private void domPredefinedQuery(){
      // This is the path of AUTOGET_XML_FILE under missionPathString_.
      String domProperties_path = missionPathString_ + AUTOGET_XML_FILE;
      String dom_xml_path = "";
      Map some_map = new TreeMap();
      some_map.put("","");

      // The wait cursor is reset after the catch, so an Exception from XMLBrowse still restores
      // the default cursor.
      setCursor(new Cursor(Cursor.WAIT_CURSOR));
      try{
        xmlBrowse_ = new XMLBrowse(dom_xml_path,
                                   domProperties_path,  //file from which to retrieve pre-defined values.
                                   some_map,            //contains one empty key-value pair.
                                   new HandleGetObjects());
      }catch(Exception e){
        new ErrorDialog(AutoGetPanel.this, "Error:  " + e.getMessage());
        writeLog(6, e);
      }
      setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }


    /**
     * Handler given to XMLBrowse. Its fields live across calls, so rmiServer_ carries over from
     * one selection to the next.
     */
    private class HandleGetObjects implements ActionListener{
      List copyFileList = null;
      List targetList = null;
      boolean copyOverwrite = true;
      boolean copyCreationTime = false;
      boolean copyHeaderFile = true;
      boolean copyFile = true;
      String physicalNameString = "";
      String fileNameString = "";
      String dataSetIdString = "";
      String missionNameString = "";
      String missionEnvString = "";
      String siteNameString = "";
      String spacecraftNumber = "";
      String uplinkStatus = "";

      DOMCatalogServer catalogServer_;
      DOMRMIServer rmiServer_;
      CatGetFile catGet_;

      public void actionPerformed(ActionEvent e){
        try{
          writeLog(6, "AutoGetPanel::HandleGetObjects:actionPerformed:");

          // A second import is refused while one is running. No DOM connection is made in that
          // case.
          if(autoImportHandler_.CurrentlyInProgress()){
            writeLog(6, "AutoGetPanel::HandleGetObjects:actionPerformed:An automated import is currently in progress.\n" +
                           "Please wait for current import process to finish.");
            new ErrorDialog(AutoGetPanel.this,
                            "An automated import is currently in progress.\n" +
                            "Please wait for current import process to finish.");
            writeLog(6, "An automated import is currently in progress.\n" +
                           "Please wait for current import process to finish.");
            return;
          }


          CatObject[] dom_objects = xmlBrowse_.getRetrieveObjects();

          //check to see how many was selected in the browser.
          int mutiple_objects = dom_objects.length;
          // More than one selection is rejected. With none selected the loop below does not run
          // and nothing happens, so the loop body runs at most once.
          if(mutiple_objects > 1){
            new ErrorDialog(AutoGetPanel.this,
                            "You must only select one file in the Browser.\n" +
                            "Please retry your query.");
            writeLog(6, "You must only select one file in the Browser.\n" +
                           "Please retry your query.");
            return;
          }

          for(  int i = 0,
                    numobjects = dom_objects.length;
                i < numobjects;
                i++){
            try{

              //get attributes
              fileNameString = dom_objects[i].getAttributes().getValue("FILE_NAME");
              dataSetIdString = dom_objects[i].getAttributes().getValue("DATA_SET_ID");
              missionNameString = dom_objects[i].getAttributes().getValue("MISSION_NAME");
              missionEnvString = dom_objects[i].getAttributes().getValue("MISSION_ENVIRONMENT");
              spacecraftNumber = dom_objects[i].getAttributes().getValue("SPACECRAFT_ID");


              //get host info, then connect to catalog server.
              java.net.URL serverURL = dom_objects[i].getServer();
              // getPort returns -1 when the URL names no port, and that value is passed on
              // unchanged.
              String domHostString = serverURL.getHost();
              int port = serverURL.getPort();

              //connect to catalog server
              if(!createCatalogServer(domHostString, port)) throw new Exception("Could not connect to DOM server " + domHostString + ":" + port);

              //connect to rmi server.
              if(cmdSessionState_.DOMIsUsingRMI()){
                // An empty RMI host or a negative port fails before any RMI object is built. When
                // RMI is off, rmiServer_ keeps its earlier value, which is null until an RMI
                // connection has been made.
                if(cmdSessionState_.GetDOMRMIHostName().equals("") ||
                   cmdSessionState_.GetDOMRMIPortNumber() < 0)
                  throw new Exception("Could not create RMI server instance: RMI Name=[" + cmdSessionState_.GetDOMRMIName() + "]  " +
                                  "RMI Host=[" + cmdSessionState_.GetDOMRMIHostName() + "]  " +
                                  "RMI Port=[" + cmdSessionState_.GetDOMRMIPortNumber() + "]");
                createRmiServer(cmdSessionState_.GetDOMRMIName(),
                                cmdSessionState_.GetDOMRMIHostName(),
                                cmdSessionState_.GetDOMRMIPortNumber());
                if(rmiServer_ == null) throw new Exception("Could not create RMI server instance.");
              }

              //create CatGet object
              if(!createCatGet(catalogServer_, rmiServer_)) throw new Exception("Could not create CatGet object.");

              //construct super query string.
              String mission_name_string = "MISSION_NAME="+missionNameString;
              // Example: mission "M", environment "OPS", spacecraft 5 and file "a.scmf" give
              // "MISSION_NAME=M and FILE_NAME='a.scmf' and SPACECRAFT_ID=5 and
              // MISSION_ENVIRONMENT=OPS". Only the file name is quoted.
              String mission_env_string  = "MISSION_ENVIRONMENT="+missionEnvString;
              String scid_string         = "SPACECRAFT_ID="+spacecraftNumber;
              String filename_string     = "FILE_NAME='"+fileNameString+"'";
              //make the query
              String request =  mission_name_string+
                                " and "+filename_string+
                                " and "+scid_string+
                                " and "+mission_env_string;

              //DOM make the query
              targetList = catGet_.execSuperQueryGetAll("localroot",dataSetIdString+"_T", request, "", "",1);
              //files matching the query are in target list so copy them to the local tmp directory.
              int fileListSize = targetList.size();
              // Exactly one match is required. The early returns still close catGet_ in the
              // finally block below.
              if(0 == fileListSize){
                new ErrorDialog(AutoGetPanel.this, "No files found matching the given parameters.");
                return;
              }else if(fileListSize > 1){
                new ErrorDialog(AutoGetPanel.this, "More than one file matched the given parameters.");
                return;
              }else{ //exactly one file found, proceed with auto-get.
                // Example: acronym "ABC" and spacecraft 12 give
                // "/local/cmd/acmd/ops/tmp/ABC/ABC12/".
                String localDir = new StringBuilder()
                                    .append("/local/cmd/acmd/ops/tmp/")
                                    .append(cmdSessionState_.GetMissionAcronym())
                                    .append("/")
                                    .append(cmdSessionState_.GetMissionAcronym())
                                    .append(cmdSessionState_.GetSpacecraftNumber())
                                    .append("/")
                                    .toString();
                copyFileList = catGet_.copyFiles(localDir,
                                                copyOverwrite,
                                                copyCreationTime,
                                                copyHeaderFile,
                                                copyFile);

                // Nulling catGet_ here makes the next selection build a new CatGetFile for that
                // selection's servers.
                closeCatGet();
                //TODO ensure that no duplicate file is created if same file is retrieved more than once.
                File getFile = new File(localDir + fileNameString);
                // The local copy is removed only when the JVM exits normally.
                getFile.deleteOnExit();
                //Put name of get file in name text field.
                inputFileTextField_.setText(getFile.getName());
                // The text field now holds only the bare file name, not the full path passed to
                // Start.
                verifyAutoQueue();
                clearStatus();
                autoImportHandler_.Start(getFile);
              } //end if-else (fileListSize)
            } //end try
            catch(metaDataException me){
                // A metadata error is reported for this object only. Any other Exception leaves
                // the loop and is reported by the outer catch.
                new ErrorDialog(AutoGetPanel.this, "Exception, no metadata: " + me.getMessage());
            }
            finally{
                closeCatGet();
            }
          }//end for loop
        }catch (Exception ex){
              new ErrorDialog(AutoGetPanel.this, "Exception, GET operation failed: " + ex.getMessage());
              writeLog(6, ex);
        }
      }//end actionPerformed

//-------------------------------------------------------------------------------------
//          HELPER METHODS USED BY ACTION_LISTENER
//-------------------------------------------------------------------------------------

      private boolean createCatalogServer(String domHostString, int port){
        catalogServer_ = new DOMCatalogServer(domHostString, port);
        if(catalogServer_ == null) writeLog(3, "AutoGetPanel.createCatalogServer()," +
                    "unable to create catalog server for " +
                    " DOM HOST ID = " + domHostString + "," +
                    " DOM PORT ID = " + port);
        else                       writeLog(3, "AutoGetPanel.createCatalogServer(), " +
                    "created catalog server for " +
                    " DOM HOST ID = " + domHostString + "," +
                    " DOM PORT ID = " + port);
        return (catalogServer_ != null);
      }


      private boolean createRmiServer(String name, String host, int port){

        // An empty name selects the constructor that takes only host and port.
        if(name.length() > 0)  rmiServer_ = new DOMRMIServer(name, host, port);
        else                   rmiServer_ = new DOMRMIServer(host, port);

        if(rmiServer_ == null) writeLog(3, "AutoGetPanel.createRmiServer(), " +
                                           " unable to create rmi server for " +
                                           " RMI NAME = " + name + "," +
                                           " RMI HOST ID = " + host + "," +
                                           " RMI PORT ID = " + port);
        else                   writeLog(3, "AutoGetPanel.createRmiServer(), " +
                                           " created rmi server for " +
                                           " RMI NAME = " + name + "," +
                                           " RMI HOST ID = " + host + "," +
                                           " RMI PORT ID = " + port);
        return (rmiServer_ != null);
      }


      private boolean createCatGet(DOMCatalogServer dcServer, DOMRMIServer rmiServer){

        // An existing catGet_ is returned as is, even if different servers are passed. A
        // DOMException is logged and yields false.
        if(catGet_ == null){
          try{
            catGet_ = new CatGetFile(dcServer,
                                     rmiServer, //may be null
                                     new ClientUser());
            if(catGet_ == null) writeLog(3, "AutoGetPanel.createCatGet(), " +
                                            "unable to create CatGetFile object.");
            else                writeLog(3, "AutoGetPanel.createCatGet(), " +
                                            "created CatGetFile object.");
          }catch(DOMException domx){
            writeLog(3, "AutoGetPanel.createCatGet(), " +
                        "unable to create CatGetFile object - " +
                        domx.getMessage());
            writeLog(5, domx);
          }
        }
        return (catGet_ != null);
      }


      private void closeCatGet(){
        if(catGet_ != null){
          try{
            // catGet_ is nulled only when cleanUp succeeds. After a failure the old object stays
            // and is reused.
            catGet_.cleanUp();
            catGet_ = null;
          }catch(Exception ex){
            writeLog(1, "AutoGetPanel.closeCatGet(), " +
                        "unable to close the connection - " +
                        ex.getMessage());
            writeLog(5, ex);
          }
        }
      }

    }//end inner class for get objects

  } //end inner class Browse_AL




  private void init(){
    addWindowListener( new WindowAdapter(){
      public void windowClosing(WindowEvent e){
        // Listeners run before JFrame applies its default close operation, so this already blocks
        // the first close attempt. Only the Close button disposes the frame.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        new ErrorDialog(AutoGetPanel.this,
                        "You must close by selecting the \"Close\" button.");
      }
    });
  }



  private void writeLog(int level, String message){
    // Logging is skipped silently when no log file was supplied.
    if(debugLog_ != null)  debugLog_.writelog(level, message);
  }



  private void writeLog(int level, Exception  x){
    if(debugLog_ != null)  debugLog_.writelog(level, x);
  }



}//end AutoGetPanel
