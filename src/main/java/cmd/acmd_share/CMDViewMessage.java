/*
 * Holds a command-view message with three text fields (status, spacecraft ID and DSS station ID)
 * that start as "N/A" and can be set directly, read from a keyword/value string, or read from a
 * CMD_VIEW XML element. GetMessageContent and InternalParse use the same keyword text form.
 * ToXMLElement writes a CMD_MESSAGE tree that Parse(CMDElement) can read back. Each constructor
 * and the XML parse first call init, so every field starts at "N/A" and the message type is
 * CMD_VIEW before any value is filled in.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class CMDViewMessage extends AMMOSInterprocessMessage
    implements ICMDXMLMessage {

    /******************************************************/
    // ***** PUBLIC CONSTANTS
    /******************************************************/

    public static final String CMD_VIEW_TOKEN;

    public static final String STATUS_TOKEN;

    public static final String SPACECRAFT_ID_TOKEN;

    public static final String DSS_STATION_ID_TOKEN;

    /**
     * Marks a field as unset: ToXMLElement leaves out fields still holding it, and
     * Parse(CMDElement) accepts a field's element only while the field still holds it.
     */
    public static final String DEFAULT_STRING_VALUE;

    /**
     * UP and DOWN are the only status values Parse(CMDElement) accepts; the keyword parse and the
     * setters take any text.
     */
    public static final String UP_TOKEN;

    public static final String DOWN_TOKEN;

    public static final String CMD_VIEW_ELEMENT_NAME;

    public static final String STATUS_ELEMENT_NAME;

    public static final String SPACECRAFT_ID_ELEMENT_NAME;

    public static final String DSS_STATION_ID_ELEMENT_NAME;

    static {
        CMD_VIEW_TOKEN = "CMD_VIEW";
        STATUS_TOKEN = "STATUS";
        SPACECRAFT_ID_TOKEN = "SPACECRAFT_ID";
        DSS_STATION_ID_TOKEN = "DSS_STATION_ID";
        DEFAULT_STRING_VALUE = "N/A";
        UP_TOKEN = "UP";
        DOWN_TOKEN = "DOWN";
        CMD_VIEW_ELEMENT_NAME = "CMD_VIEW";
        STATUS_ELEMENT_NAME = "STATUS";
        SPACECRAFT_ID_ELEMENT_NAME = "SPACECRAFT_ID";
        DSS_STATION_ID_ELEMENT_NAME = "DSS_STATION_ID";
    }

    /******************************************************/
    // ***** PRIVATE DATA MEMBERS
    /******************************************************/

    private String status_;

    private String spacecraftId_;

    private String dssStationId_;

    /******************************************************/
    // ***** PUBLIC CONSTRUCTORS
    /******************************************************/

    public CMDViewMessage() {
        super();
        init();
    }

    /**
     * The setters store values as given with no checks, so invalid values here pass through to
     * GetMessageContent and ToXMLElement.
     */
    public CMDViewMessage(String status, String spacecraftId, String dssStationId) {
        super();
        init();
        SetStatus(status);
        SetSpacecraftId(spacecraftId);
        SetDssStationId(dssStationId);
    }

    public CMDViewMessage(String message) {
        super();
        init();
        this.Parse(message);
    }

    /**
     * No init call here, because Parse(CMDElement) starts with init; it throws
     * IllegalArgumentException for the cases described at that method.
     */
    public CMDViewMessage(CMDElement element) throws IllegalArgumentException {
        super();
        this.Parse(element);
    }

    /******************************************************/
    // ***** PUBLIC METHODS
    /******************************************************/

    public String GetMessageContent() {
        // Appends the three fields after the base content, e.g. "... STATUS UP SPACECRAFT_ID 42
        // DSS_STATION_ID 14", with unset fields written as N/A.
        String rval = new String(super.GetMessageContent() + " "
            + STATUS_TOKEN + " " + status_ + " " + SPACECRAFT_ID_TOKEN + " "
            + spacecraftId_ + " " + DSS_STATION_ID_TOKEN + " " + dssStationId_);
        return rval;
    }

    public String GetStatus() {
        return status_;
    }

    public void SetStatus(String status) {
        status_ = status;
    }

    public String GetSpacecraftId() {
        return spacecraftId_;
    }

    public void SetSpacecraftId(String spacecraftId) {
        spacecraftId_ = spacecraftId;
    }

    public String GetDssStationId() {
        return dssStationId_;
    }

    public void SetDssStationId(String dssStationId) {
        dssStationId_ = dssStationId;
    }

    /**
     * Reads keyword/value pairs: each STATUS, SPACECRAFT_ID or DSS_STATION_ID keyword, matched in
     * any case, takes the next token as its value, and other tokens are skipped. A later repeat
     * overwrites an earlier one. A keyword at the end with no value leaves the field unchanged,
     * because the NoSuchElementException is swallowed.
     */
    public void InternalParse(String message) {
        ParsingString parser = new ParsingString(message);
        try {
            while (parser.parsePosition < parser.length()) {
                String currToken = parser.FormNextToken();
                if (currToken.equalsIgnoreCase(STATUS_TOKEN)) {
                    status_ = parser.FormNextToken();
                } else if (currToken.equalsIgnoreCase(SPACECRAFT_ID_TOKEN)) {
                    spacecraftId_ = parser.FormNextToken();
                } else if (currToken.equalsIgnoreCase(DSS_STATION_ID_TOKEN)) {
                    dssStationId_ = parser.FormNextToken();
                }
            }
        } catch (NoSuchElementException e) {
        }
    }

    /**
     * Builds CMD_MESSAGE with optional MESSAGE_ID and BC_DSS_ID children and a CMD_VIEW child that
     * holds only the fields not equal to "N/A".
     */
    public CMDElement ToXMLElement() {
        CMDElement root = new CMDElement("CMD_MESSAGE");

        String msgId = super.GetMessageId().toString();
        // IDs that are empty or "na" (any case) are left out, so an unset base ID adds no element.
        if (msgId != null && msgId.length() > 0 && !msgId.equalsIgnoreCase("na")) {
            CMDElement idElem = new CMDElement("MESSAGE_ID");
            idElem.setText(msgId);
            root.addContent(idElem);
        }

        String bcId = super.GetBcDssId().toString();
        if (bcId != null && bcId.length() > 0 && !bcId.equalsIgnoreCase("na")) {
            CMDElement idElem = new CMDElement("BC_DSS_ID");
            idElem.setText(bcId);
            root.addContent(idElem);
        }

        CMDElement cmdView = new CMDElement(CMD_VIEW_ELEMENT_NAME);
        root.addContent(cmdView);

        // Leaving out "N/A" fields means a message with any field unset makes XML that
        // Parse(CMDElement) rejects, because it needs all three.
        if (!status_.equals(DEFAULT_STRING_VALUE)) {
            CMDElement status = new CMDElement(STATUS_ELEMENT_NAME);
            status.setText(status_);
            cmdView.addContent(status);
        }

        if (!spacecraftId_.equals(DEFAULT_STRING_VALUE)) {
            CMDElement spacecraftId = new CMDElement(SPACECRAFT_ID_ELEMENT_NAME);
            spacecraftId.setText(spacecraftId_);
            cmdView.addContent(spacecraftId);
        }

        if (!dssStationId_.equals(DEFAULT_STRING_VALUE)) {
            CMDElement dssSiteId = new CMDElement(DSS_STATION_ID_ELEMENT_NAME);
            dssSiteId.setText(dssStationId_);
            cmdView.addContent(dssSiteId);
        }
        return root;
    }

    /**
     * Clears all fields first, so values from an earlier parse or setter never carry over into the
     * result.
     */
    public void Parse(CMDElement element) throws IllegalArgumentException {
        // Reset all local data
        init();

        StringBuffer msgId = new StringBuffer();
        StringBuffer bcId = new StringBuffer();
        // Fills the two buffers with the common IDs and returns the element checked below, which
        // must be named CMD_VIEW.
        CMDElement cmdViewElem = CMDXMLParsingUtilities.ParseCommonMessageElements(element, msgId, bcId, null);

        if (msgId.length() > 0) {
            setMessageId(msgId.toString());
        }

        if (bcId.length() > 0) {
            SetBcDssId(bcId.toString());
        }

        if (cmdViewElem.getName().equals(CMD_VIEW_ELEMENT_NAME)) {
            int numDataElems = 0;

            List children = cmdViewElem.getChildren();
            Iterator iter = children.iterator();
            while (iter.hasNext()) {
                Object obj = iter.next();
                if (obj instanceof CMDElement) {
                    CMDElement child = (CMDElement) obj;
                    String attrName = child.getName();
                    // A field's element is accepted only while that field is unset, so a second
                    // element for a field already set falls to the final else and throws as a
                    // duplicate.
                    if (attrName.equals(STATUS_ELEMENT_NAME)
                        && status_.equals(DEFAULT_STRING_VALUE)) {
                        // Values other than UP or DOWN are ignored
                        if (child.getText().equals(UP_TOKEN)
                            || child.getText().equals(DOWN_TOKEN)) {
                            numDataElems++;
                            status_ = child.getText();
                        }
                    } else if (attrName.equals(SPACECRAFT_ID_ELEMENT_NAME)
                        && spacecraftId_.equals(DEFAULT_STRING_VALUE)) {
                        // The spacecraft ID must parse as a positive int: "0" or "-3" throws from
                        // the else branch, and "abc" throws NumberFormatException, which is
                        // rethrown as IllegalArgumentException.
                        try {
                            if (Integer.parseInt(child.getText()) > 0) {
                                numDataElems++;
                                spacecraftId_ = child.getText();
                            } else {
                                throw new IllegalArgumentException("CMDViewMessage.Parse(CMDElement) element, "
                                    + attrName + ", contains bad element value "
                                    + "'" + child.getText() + "'");
                            }
                        } catch (NumberFormatException e) {
                            throw new IllegalArgumentException("CMDViewMessage.Parse(CMDElement) element, "
                                + attrName + ", contains bad element value " + "'"
                                + child.getText() + "'");
                        }
                    } else if (attrName.equals(DSS_STATION_ID_ELEMENT_NAME)
                        && dssStationId_.equals(DEFAULT_STRING_VALUE)) {
                        // The station ID is taken as any text, with no check.
                        numDataElems++;
                        dssStationId_ = child.getText();
                    } else {
                        // Any other child name, or a repeat of a field already set, ends the parse
                        // with an exception.
                        throw new IllegalArgumentException("CMDViewMessage.Parse(CMDElement) element contains bad element name or duplicate element "
                            + attrName);
                    }
                }
            }

            // Three accepted elements are needed: for example, a valid STATUS and SPACECRAFT_ID
            // with no DSS_STATION_ID counts 2 and is rejected, as is a STATUS of "UNKNOWN", which
            // is ignored and not counted.
            if (numDataElems < 3) {
                throw new IllegalArgumentException("CMDViewMessage.Parse(CMDElement) element does not contain valid data - unable to parse.");
            }

        } else {
            throw new IllegalArgumentException("CMDViewMessage.Parse(CMDElement) message type in element is "
                + cmdViewElem.getName()
                + " rather than "
                + CMD_VIEW_ELEMENT_NAME
                + " - unable to parse.");
        }
    }

    /******************************************************/
    // ***** PRIVATE METHODS
    /******************************************************/

    private void init() {
        // Each field gets its own new String of "N/A", and the equals checks elsewhere compare by
        // content.
        setMessageType(CMD_VIEW_TOKEN);
        status_ = new String(DEFAULT_STRING_VALUE);
        spacecraftId_ = new String(DEFAULT_STRING_VALUE);
        dssStationId_ = new String(DEFAULT_STRING_VALUE);
    }
}
