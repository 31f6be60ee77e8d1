/*
 * Builds a Swing window of query buttons from a per-mission XML builder file, then turns what the
 * operator picks in an XML browse session into import directives. The constructor records the
 * session, the directive manager and the parent identity, which selects the "cmd/" or "cfdp/"
 * subdirectory. It then calls readInfoFile, which parses the builder file into four parallel
 * vectors and the infoString table and checks that every XML file it names exists and parses
 * cleanly; only then does createPanel build the window. A button press reaches DoXML, which opens
 * an XMLBrowse on that button's file with a HandleGetObjects callback, and that callback routes an
 * ImportMessage or CFDPImportMessage for each retrieved object. The error field is shared by the
 * parse catch blocks and HandleParserError, so it is zero before each parse and any nonzero value
 * rejects the file.
 */
package cmd.acmd_share;

import dom.session.CatObject;
import dom.session.metaDataException;
import dom.xml.XMLBrowse;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DOMXMLQuery extends JFrame
{
    private static final String queryGUIBuilderString = "DOMXMLQueryGUIBuilder.xml";
    private static final int itemsPerRow = 4;
    /**
     * The four vectors run in parallel: position i in each describes button i, and readInfoFile
     * pads the title and name vectors so that they stay the same length as the label vector.
     */
    public Vector buttonLabelVector = new Vector();
    public Vector xmlFileNameVector = new Vector();
    public Vector uniqueTitleVector = new Vector();
    public Vector nameUsedByQueryVector = new Vector();
    GridBagLayout gbLayout;
    GridBagConstraints gbConstraints;
    JPanel upperPanel, buttonsPanel;
    JButton bButton[], closeButton, helpButton;
    /**
     * Replaced on every button press; HandleGetObjects always reads from the most recently created
     * browse session.
     */
    XMLBrowse xmlBrowse = null;
    Color bgColor = null;
    /**
     * Counter raised by the parse catch blocks and by HandleParserError; a nonzero value after a
     * parse marks that file as bad.
     */
    int error = 0;
    int totalButtons;
    String rmiString = "";
    String missionString = "";
    /**
     * One row per button: [0] label, [1] XML file name relative to the mission directory, [2]
     * unique title, [3] name used by the query.
     */
    String infoString[][];
    /**
     * Starts at -1, so if the setter rejects the constructor's value, no subdirectory is appended
     * and no directive is routed.
     */
    private Integer parentGUIIdentity_ = new Integer(-1);
    private Object syncObject_ = new Object(); // object for sync access
    private DirectiveManager directiveManager = null;
    private SessionState sessionState;
    /**
     * Default base path, replaced by the configured ez query path when that path is non-empty.
     */
    private String missionPathString = "/local/cmd/acmd/tables//dom/";
    private String helpFileName = "/local/cmd/acmd/help/cmdui/domquery.hlp";
    private static final String QUERY_GUI_BUILDER_NOT_THERE = " does not exist!!!";
    private static final String XML_FILE_FOR_BUTTON_NOT_THERE = "Each button has one associated XML file.\n";
    private static final String MASTER_XML_FILE_PROBLEM = "DOMXMLQueryGUIBuilder.xml file format error!\nPlease check with System Administrator!!!\n";
    private static final String XML_FILE_PROBLEM = "XML file format error!\nPlease check with System Administrator!!!\n";

    /**
     * The identity must be set before readInfoFile because it chooses the subdirectory. If
     * readInfoFile fails, createPanel is skipped and the frame gets no content.
     */
    public DOMXMLQuery(SessionState sessionStateParam, DirectiveManager directiveManagerParam, int parentGUIIdentityParam)
    {
        super("DOM XML Defined Query");
        sessionState = sessionStateParam;
        directiveManager = directiveManagerParam;
        setParentGUIIdentity(parentGUIIdentityParam);
        helpFileName = sessionState.GetHelpDirectory()
                + "domquery.hlp";

        if (readInfoFile())
            createPanel();
    }

    /**
     * Passed to XMLBrowse on each button press, so it must be set before the buttons are used;
     * until then it is empty.
     */
    public void setRMIString(String RMIString)
    {
        this.rmiString = RMIString;
    }

    /**
     * Clicking the button programmatically runs the same listener as the CLOSE button, so the
     * window is hidden rather than disposed.
     */
    public void closeDisplay()
    {
        closeButton.doClick();
    }

    /**
     * Returns true only when the builder file exists and parses without errors or warnings, and
     * every file it names exists and parses the same way. Each failure shows one ErrorDialog and
     * returns false.
     */
    private boolean readInfoFile()
    {
        int index = 0,  i;
        boolean complete = true;
        String errorString = "";
        String buttonLabel = "";
        String xmlFileName = "";
        String uniqueTitle = "";
        String nameUsedByQuery = "";
        String fileName = "";
        String brokenFileName = "";
        String brokenFileFormat = "";
        DocumentBuilderFactory factory = null;
        Document doc = null;
        DocumentBuilder builder = null;
        Object break1;
        HandleParserError parserError = null;

        // Get the ez query path from the cmdconfig
        // Note that the config file may not exist.
        if (sessionState.GetCMDConfigFile() != null)
        {
            String ezQueryPath = sessionState.GetCMDConfigFile().getEzQueryPath();
            // Example: the path "/data/ez" becomes "/data/ez/"; with identity 0 and mission "ABC",
            // the builder file is "/data/ez/cmd/ABC/DOMXMLQueryGUIBuilder.xml".
            if (ezQueryPath.length() > 0)
            {
               // if no trailing file separator append one
               if (ezQueryPath.charAt(ezQueryPath.length()-1) != File.separatorChar)
                     ezQueryPath += File.separator;
               missionPathString = ezQueryPath;
            }
        }         
        // Identity 0 appends "cmd/" and identity 1 appends "cfdp/"; any other value leaves the
        // base path unchanged.
        if (getParentGUIIdentity() == 0)
            missionPathString += "cmd/";
        else if (getParentGUIIdentity() == 1)
            missionPathString += "cfdp/";
        missionString = sessionState.GetMissionAcronym();
        fileName = missionPathString + missionString + "/" + queryGUIBuilderString;
        File file
                = new File(fileName);

        if (!file.exists())
        {
            new ErrorDialog(this, file + QUERY_GUI_BUILDER_NOT_THERE);
            return false;
        }

        try
        {
            factory = DocumentBuilderFactory.newInstance();
            // Validation is on, and HandleParserError counts even warnings, so any validation
            // message rejects the file.
            factory.setValidating(true);
            factory.setNamespaceAware(true);
            parserError = new HandleParserError();
            builder = factory.newDocumentBuilder();
            builder.setErrorHandler(parserError);
            // The absolute path is given to the parser as a "file:" URI.
            doc = builder.parse("file:" + file.getAbsolutePath());
        }
        catch (ParserConfigurationException pce)
        {
            error++;
        }
        catch (SAXParseException spe)
        {
            error++;
        }
        catch (SAXException sxe)
        {
            Exception x = sxe;
            if (sxe.getException() != null)
                x = sxe.getException();
            x.printStackTrace();
            error++;
        }
        catch (IOException ioe)
        {
            ioe.printStackTrace();
            error++;
        }

        // The error count may have been raised by a catch block or by the error handler during
        // parsing.
        if (error != 0)
        {
            new ErrorDialog(this, MASTER_XML_FILE_PROBLEM + file);
            return false;
        }

        // Walks the tree: getNextElement skips non-element nodes such as the doctype to reach the
        // root, then the first element child of the root is the first button. Each following
        // sibling element is another button, and the element children of a button are its fields.
        Node startNode = doc.getFirstChild();

        if (startNode != null)
        {
            startNode = getNextElement(startNode);
            startNode = startNode.getFirstChild(); //gets to "Button"
            startNode = getNextElement(startNode);

            while (startNode != null)
            {
                Node progLevel = getNextElement(startNode.getFirstChild());
                // A button element with no element children is skipped without advancing index, so
                // it adds no row.
                if (progLevel == null)
                {
                    startNode = getNextElement(startNode.getNextSibling());
                    continue;
                }
                while (progLevel != null)
                {
                    // Fields are matched by exact element name and their first child's text is
                    // trimmed; unrecognised names are ignored.
                    if (progLevel.getNodeName().equals("ButtonLabel"))
                    {
                        buttonLabel = progLevel.getFirstChild().getNodeValue().trim();
                        // index equals the number of buttons already read, so add(index, ...)
                        // appends at the end.
                        buttonLabelVector.add(index, buttonLabel);
                    }
                    if (progLevel.getNodeName().equals("XMLFileName"))
                    {
                        xmlFileName = progLevel.getFirstChild().getNodeValue().trim();
                        xmlFileNameVector.add(index, xmlFileName);
                    }
                    if (progLevel.getNodeName().equals("UniqueTitle"))
                    {
                        uniqueTitle = progLevel.getFirstChild().getNodeValue().trim();
                        uniqueTitleVector.add(index, uniqueTitle);
                    }
                    if (progLevel.getNodeName().equals("NameUsedByQuery"))
                    {
                        nameUsedByQuery = progLevel.getFirstChild().getNodeValue().trim();
                        nameUsedByQueryVector.add(index, nameUsedByQuery);
                    }
                    progLevel = getNextElement(progLevel.getNextSibling());
                }
                // A button without UniqueTitle gets empty title and name entries so the rows stay
                // aligned. Example: if the third button lacks it, the title vector has size 2
                // against 3 labels, so "" is added at position 2 in both vectors.
                if (uniqueTitleVector.size() < buttonLabelVector.size()) {
                    uniqueTitleVector.add(index, "");
                    nameUsedByQueryVector.add(index, "");
                }
                index++;
                startNode = getNextElement(startNode.getNextSibling());
            }
            totalButtons = buttonLabelVector.size();
            infoString = new String[totalButtons][4];

            for (i = 0; i < totalButtons; i++)
            {
                // Concatenating with "" turns each vector element into its String form.
                infoString[i][0]
                        = "" + buttonLabelVector.elementAt(i);
                infoString[i][1]
                        = "" + xmlFileNameVector.elementAt(i);
                infoString[i][2]
                        = "" + uniqueTitleVector.elementAt(i);
                infoString[i][3]
                        = "" + nameUsedByQueryVector.elementAt(i);
            }
        }

        // Checks every button file before reporting, so one dialog lists all the missing files.
        for (i = 0; i < totalButtons; i++)
        {
            File file1
                    = new File(missionPathString + missionString + "/" + infoString[i][1]);

            if (!file1.exists())
            {
                errorString += (file1 + " for button '" + infoString[i][0] + "' does not exit.\n");
                complete = false;
            }
        }
        if (!complete)
        {
            new ErrorDialog(this, XML_FILE_FOR_BUTTON_NOT_THERE
                    + errorString + "Please contact the System Administrator.");
            return complete;
        }
        if (complete)
        {
            // Reset before the per-file parses. Resetting again after each file keeps one bad file
            // from marking the later ones as bad.
            error
                    = 0;
            for (i = 0; i < totalButtons; i++)
            {
                File file1
                        = new File(missionPathString + missionString + "/" + infoString[i][1]);

                try
                {
                    // Reuses the factory from the builder parse, so the button files get the same
                    // validating, namespace-aware settings and the same error handler.
                    builder = factory.newDocumentBuilder();
                    builder.setErrorHandler(parserError);
                    // The parsed document is overwritten on each pass; this loop only detects
                    // format errors.
                    doc = builder.parse("file:" + file1.getAbsolutePath());
                }
                catch (ParserConfigurationException pce)
                {
                    error++;
                }
                catch (SAXParseException spe)
                {
                    error++;
                }
                catch (SAXException sxe)
                {
                    Exception x = sxe;
                    if (sxe.getException() != null)
                        x = sxe.getException();
                    x.printStackTrace();
                    error++;
                }
                catch (IOException ioe)
                {
                    ioe.printStackTrace();
                    error++;
                }

                if (error != 0)
                {
                    brokenFileFormat += (file1 + " has XML format errors.\n");
                    complete = false;
                }
                error = 0;
            }
        }

        // One dialog lists every button file that failed to parse.
        if (!complete)
        {

            new ErrorDialog(this, XML_FILE_PROBLEM
                    + brokenFileFormat);
        }
        return complete;
    }

    /**
     * Returns el itself if it is an element, otherwise the first following sibling that is an
     * element, or null if none exists or el is null. It never descends into children.
     */
    private Node getNextElement(Node el)
    {

        if (el == null)
        {
            return null;
        }
        int nodeType = el.getNodeType();
        while ((nodeType != Node.ELEMENT_NODE))
        {
            el = el.getNextSibling();
            if (el == null)
            {
                return null;
            }
            nodeType = el.getNodeType();
        }
        return el;
    }

    /**
     * Lays out column 1 with one button per row (three buttons take rows 0 to 2), with blank
     * labels in columns 0 and 2 of row 0 for margin. CLOSE and HELP go in a separate bottom panel.
     */
    private void createPanel()
    {
        Container container = getContentPane();

        upperPanel = new JPanel();
        gbLayout = new GridBagLayout();
        upperPanel.setLayout(gbLayout);
        upperPanel.setBorder(SessionState.EBB2010);
        upperPanel.setFocusCycleRoot(true);
        buttonsPanel = new JPanel();
        buttonsPanel.setBorder(SessionState.EBB0020);
        gbConstraints = new GridBagConstraints();
        DoXML doXML = new DoXML();

        // blank labels on both sides of the button column
        addComponent(new JLabel("                            "), 0, 0, 1, 1);
        addComponent(new JLabel("                            "), 0, 2, 1, 1);
        // Button i takes its label from infoString row i, and DoXML relies on this matching index
        // to find the button's file.
        bButton = new JButton[totalButtons];
        for (int i = 0; i < totalButtons; i++)
        {
            bButton[i]
                    = new JButton(infoString[i][0]);
            addComponent(bButton[i], i,  1,  1,  1);
            bButton[i].addActionListener(doXML);
            bButton[i].setFocusable(false);
        }

        KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
        ButtonHandler handler = new ButtonHandler();

        closeButton = new JButton("CLOSE");
        buttonsPanel.add(Box.createHorizontalStrut(10));
        buttonsPanel.add(closeButton);
        closeButton.registerKeyboardAction(handler, "enter", enter, KeyEvent.VK_UNDEFINED);
        closeButton.setMnemonic('C');
        closeButton.addActionListener(handler);
        closeButton.setFocusable(false);

        helpButton = new JButton("HELP");
        buttonsPanel.add(Box.createHorizontalStrut(10));
        buttonsPanel.add(helpButton);
        buttonsPanel.add(Box.createHorizontalGlue());
        helpButton.registerKeyboardAction(handler, "enter", enter, KeyEvent.VK_UNDEFINED);
        helpButton.setMnemonic('H');
        helpButton.addActionListener(handler);
        helpButton.setFocusable(false);

        // BorderLayout position strings for the content pane: the query grid goes on top and the
        // CLOSE/HELP row below.
        container.add(upperPanel, "North");
        container.add(buttonsPanel, "South");
        // pack sizes the frame before it is positioned and fixed in size. Colours are applied
        // before the frame is shown.
        pack();
        setLocation(600, 60);
        setResizable(false);

        setBackgroundColor();
        setVisible(true);
    }

    /**
     * Takes the row before the column. The one shared constraints object is overwritten on each
     * call, which works because GridBagLayout.setConstraints stores a copy.
     */
    void addComponent(Component component, int rowI, int column, int manyColumns, int manyRows)
    {

        gbConstraints.fill
                = GridBagConstraints.HORIZONTAL;
        gbConstraints.gridx
                = column;
        gbConstraints.gridy
                = rowI;
        gbConstraints.gridwidth
                = manyColumns;
        gbConstraints.gridheight
                = manyRows;
        gbLayout.setConstraints(component, gbConstraints);
        upperPanel.add(component);
    }

    /**
     * Reads the "backgroundColor" key from the UIManager defaults. It needs createPanel to have
     * run, since it touches every panel and button.
     */
    public void setBackgroundColor()
    {
        bgColor = UIManager.getColor("backgroundColor");
        upperPanel.setBackground(bgColor);
        buttonsPanel.setBackground(bgColor);
        for (int i = 0; i < totalButtons; i++)
        {
            bButton[i].setBackground(bgColor);
        }
        closeButton.setBackground(bgColor);
        helpButton.setBackground(bgColor);
    }

    /**
     * Reads under the same lock as the setter.
     */
    public int getParentGUIIdentity()
    {
        int retVal = 0;

        synchronized (syncObject_)
        {
            retVal = parentGUIIdentity_.intValue();
        }
        return retVal;
    }

    /**
     * Accepts only 0 or 1; any other value returns false and leaves the stored identity unchanged.
     */
    public boolean setParentGUIIdentity(int identity)
    {
        boolean retVal = false;
        synchronized (syncObject_)
        {
            if (identity == 0
                    || identity == 1)
            {
                parentGUIIdentity_
                        = new Integer(identity);
                retVal
                        = true;
            }
        }
        return retVal;
    }

    /**
     * Hides the frame without disposing it, so the same instance can be shown again.
     */
    private void performCloseAction()
    {
        setVisible(false);
    }

    private void performHelpAction()
    {
        // The help dialog is anchored to the help button and reads the file named in the
        // constructor.
        new Help2Dialog(helpButton, "DOM XML Defined Query", helpFileName);
    }

    /**
     * Shared by the CLOSE and HELP buttons and their Enter bindings; it decides what to do by
     * comparing the event source.
     */
    private class ButtonHandler implements ActionListener
    {

        public void actionPerformed(ActionEvent event)
        {
            if (event.getSource() == helpButton)
            {
                performHelpAction();
            }
            else if (event.getSource() == closeButton)
            {
                performCloseAction();
            }
        }
    }

    /**
     * Callback given to each XMLBrowse. On an action it reads the session's retrieved objects and
     * routes one directive per object. The fields are overwritten for every object.
     */
    private class HandleGetObjects implements ActionListener
    {

        String physicalNameString = "";
        String targetNameString = "";
        String dataSetIdString = "";
        String missionNameString = "";
        String missionEnvString = "";
        String siteNameString = "";
        String spacecraftNumber = "";
        String uplinkStatus = "";

        public void actionPerformed(ActionEvent event)
        {
            try
            {
                CatObject targetObjects[] = xmlBrowse.getRetrieveObjects();
                CatObject object;

                for (int i = 0; i < targetObjects.length; i++)
                {
                    object = targetObjects[i];
                    try
                    {
                        targetNameString = object.getAttributes().getValue("FILE_NAME");
                        dataSetIdString = object.getAttributes().getValue("DATA_SET_ID");
                        missionNameString = object.getAttributes().getValue("MISSION_NAME");
                        missionEnvString = object.getAttributes().getValue("MISSION_ENVIRONMENT");
                        spacecraftNumber = object.getAttributes().getValue("SPACECRAFT_ID");
                        try
                        {
                            // Uplink status is optional: any failure to read it leaves an empty
                            // string.
                            uplinkStatus = object.getAttributes().getValue("CFDP_UPLINK_STATUS");
                        }
                        catch (Exception e)
                        {
                            uplinkStatus = "";
                        }

                        // Compares only the first 6 characters, "CMD_XL", so "CMD_XLT_A" takes the
                        // site name and "CMD_XYZ" gets an empty one.
                        if (dataSetIdString.regionMatches(0, "CMD_XLT", 0, 6))
                        {
                            siteNameString = object.getAttributes().getValue("SITE_NAME");
                        }
                        else
                        {
                            siteNameString = "";
                        }

                        String strings[] = new String[1];

                        strings[0] = targetNameString + " " + dataSetIdString + " " + "" + " " + "" + " " + missionEnvString + " " + siteNameString;
                        // The parent identity picks the message class. Both classes get the same
                        // criteria record and spacecraft number, and with any other identity
                        // nothing is routed.
                        if (getParentGUIIdentity() == 0)
                        {
                            ImportMessage importMessage
                                    = new ImportMessage(
                                            new DOMCriteriaRec(dataSetIdString, missionEnvString, targetNameString,
                                                               "", "", siteNameString, "", "",
                                                               uplinkStatus));
                            importMessage.SetSpacecraftNumber(spacecraftNumber);
                            directiveManager.RouteDirective(importMessage);
                        }
                        else if (getParentGUIIdentity() == 1)
                        {
                            CFDPImportMessage importMessage
                                    = new CFDPImportMessage(
                                            new DOMCriteriaRec(dataSetIdString, missionEnvString, targetNameString,
                                                               "", "", siteNameString, "", "",
                                                               uplinkStatus));
                            importMessage.SetSpacecraftNumber(spacecraftNumber);
                            directiveManager.RouteDirective(importMessage);
                        }
                    }
                    catch (metaDataException e)
                    {
                        // A missing-metadata failure reports only that object and the loop goes on
                        // to the next.
                        new ErrorDialog(DOMXMLQuery.this, "Exception, no metadata: " + e.getMessage());
                    }
                }
            }
            catch (Exception e)
            {
                // Any other failure, including one from reading the retrieved objects, ends
                // processing of the remaining objects with a single dialog.
                new ErrorDialog(DOMXMLQuery.this, "Exception, GET operation failed: " + e.getMessage());
            }
        }
    }

    /**
     * Finds the pressed button by a linear search over bButton and opens a browse session on that
     * button's XML file.
     */
    private class DoXML implements ActionListener
    {

        public void actionPerformed(ActionEvent event)
        {
            boolean found = false;
            for (int i = 0; (!found) & (i < totalButtons); i++)
            {
                if (event.getSource() == bButton[i])
                {
                    // A one-entry map from the button's unique title to its query name; both are
                    // empty strings when the builder file gave none.
                    Map<String, String> uTitleName = new TreeMap<String, String>();
                    uTitleName.put(infoString[i][2], infoString[i][3]);
                    try
                    {
                        // The wait cursor covers the XMLBrowse construction. It is always restored
                        // after the loop because the failure is caught inside.
                        setCursor(new Cursor(Cursor.WAIT_CURSOR));
                        xmlBrowse = new XMLBrowse(rmiString, missionPathString + missionString + "/" + infoString[i][1],
                                                  uTitleName, new HandleGetObjects());
                    }
                    catch (Exception ez)
                    {
                        new ErrorDialog(DOMXMLQuery.this, "Error:  " + ez.getMessage());
                    }
                    found = true;
                }
            }
            setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Counts fatal errors, errors and warnings alike into the outer error field without throwing,
     * so any parser message rejects the file being read.
     */
    private class HandleParserError implements ErrorHandler
    {

        public void fatalError(SAXParseException exception)
        {
            error++;
        }

        public void error(SAXParseException exception)
        {
            error++;
        }

        public void warning(SAXParseException exception)
        {
            error++;
        }
    }
}
