package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * <P>
 * Parse FDM View Message.
 *
 */
public class FDMViewMessage extends AMMOSInterprocessMessage implements ICMDXMLMessage, ICFDPMessage {
    /**
     * Message type token.
     */
    public static final String FDM_VIEW_TOKEN = "FDM_VIEW";

    /**
     * Token indicating spacecraft status.
     */
    public static final String STATUS_TOKEN = "STATUS";

    /**
     * Token indicating spacecraft number.
     */
    public static final String SPACECRAFT_ID_TOKEN = "SPACECRAFT_ID";

    /**
     * Default String value.
     */
    public static final String DEFAULT_STRING_VALUE = "N/A";

    /**
     * Token STATUS UP.
     */
    public static final String UP_TOKEN = "UP";

    /**
     * Token STATUS DOWN.
     */
    public static final String DOWN_TOKEN = "DOWN";

    public static final String FDM_VIEW_ELEMENT_NAME = "FDM_VIEW";
    public static final String STATUS_ELEMENT_NAME = "STATUS";
    public static final String SPACECRAFT_ID_ELEMENT_NAME = "SPACECRAFT_ID";

    /**
     * STATUS token.
     */
    private String status_;

    /**
     * SPACECRAFT_ID token.
     */
    private String spacecraftId_;

    /**
     * Constructor.
     */
    public FDMViewMessage() {
        init();
    }

    /**
     * Constructor.
     *
     * @param status - status of the spacecraft
     * @param spacecraftId - spacecraft id
     */
    public FDMViewMessage(final String status, final String spacecraftId) {
        // this() sets the defaults first. The setters keep the reference as given, so null is
        // accepted here, but ToXMLElement calls equals on both fields and needs them non-null.
        this();
        SetStatus(status);
        SetSpacecraftId(spacecraftId);
    }

    /**
     * Constructor.
     *
     * @param m - parsable message data
     */
    public FDMViewMessage(final String m) {
        init();
        Parse(m);
    }

    /**
     * Constructor.
     *
     * This method parses the incoming element, and if it is in the correct message format, and
     * has all the correct sub elements, then a FDMViewMessage will be returned.
     *
     *<p> Sample XML Message: <BR><CODE>
     *<?xml version="1.0" encoding="UTF-8"?> <BR>
     *<CFDP_MESSAGE><BR>
     *    <MESSAGE_ID>123</MESSAGE_ID><BR>
     *    <FDM_VIEW><BR>
     *        <STATUS>UP</STATUS> <!-- UP or DOWN --> <BR>
     *        <SPACECRAFT_ID>35</SPACECRAFT_ID> <!-- sc scid --> <BR>
     *    </FDM_VIEW><BR>
     *</CFDP_MESSAGE><BR>
     *</CODE></p>
     *
     * @param element - contains the incoming XML message
     *
     * @throws IllegalArgumentException if the element does not represent a valid FDMViewMessage
     */
    public FDMViewMessage(final CMDElement element) throws IllegalArgumentException {
        // Parse(CMDElement) calls init itself, so no defaults are set before it.
        Parse(element);
    }

    /* (non-Javadoc)
     * @see cmd.acmd_share.CMDMessage#GetMessageContent()
     */
    public String GetMessageContent() {
        final String content = super.GetMessageContent() + " " + STATUS_TOKEN + " " + status_ + " "
                + SPACECRAFT_ID_TOKEN + " " + spacecraftId_;

        return new String(content);
    }

    /**
     * @return the status of the spacecraft.
     */
    public String GetStatus() {
        return status_;
    }

    /**
     * Set the status of the spacecraft.
     *
     * @param status - status the spacecraft.
     */
    public void SetStatus(final String status) {
        status_ = status;
    }

    /**
     * @return the spacecraft id.
     */
    public String GetSpacecraftId() {
        return spacecraftId_;
    }

    /**
     * Set the spacecraft id.
     *
     * @param spacecraftId - spacecraft id
     */
    public void SetSpacecraftId(final String spacecraftId) {
        spacecraftId_ = spacecraftId;
    }

    private void init() {
        setMessageType(FDM_VIEW_TOKEN);
        status_ = new String(DEFAULT_STRING_VALUE);
        spacecraftId_ = new String(DEFAULT_STRING_VALUE);
    }

    /* (non-Javadoc)
     * @see cmd.acmd_share.CMDMessage#InternalParse(java.lang.String)
     */
    public void InternalParse(final String m) {
        ParsingString parseStr = new ParsingString(m);

        String token = null;

        try {

            while (parseStr.parsePosition < parseStr.length()) {
                token = parseStr.FormNextToken();

                // The text form accepts any status value; only the XML form restricts it to UP or
                // DOWN.
                if (token.equalsIgnoreCase(STATUS_TOKEN)) {
                    status_ = parseStr.FormNextToken();
                } else if (token.equalsIgnoreCase(SPACECRAFT_ID_TOKEN)) {
                    spacecraftId_ = parseStr.FormNextToken();
                }
            }
        } catch (NoSuchElementException ex) {
            // end of input reached while reading a token
        }
    }

    public CMDElement ToXMLElement() {
        CMDElement message = new CMDElement("CFDP_MESSAGE");
        String intData = "";

        intData = super.GetMessageId().toString();

        // MESSAGE_ID is written only when it is non-empty and not "na" in any case. CFDP_SERVER_ID
        // below follows the same rule.
        if ((intData != null) && (intData.length() > 0) && !intData.equalsIgnoreCase("na")) {
            CMDElement sub = new CMDElement("MESSAGE_ID");
            sub.setText(intData);
            message.addContent(sub);
        }

        intData = super.GetCfdpServerId().toString();

        if ((intData != null) && (intData.length() > 0) && !intData.equalsIgnoreCase("na")) {
            CMDElement sub = new CMDElement("CFDP_SERVER_ID");
            sub.setText(intData);
            message.addContent(sub);
        }

        // FDM_VIEW is always written, but fields still at "N/A" are left out. Parse(CMDElement)
        // needs both children, so a message meant to be read back that way must have both set.
        CMDElement fdmView = new CMDElement(FDM_VIEW_ELEMENT_NAME);
        message.addContent(fdmView);

        if (!status_.equals(DEFAULT_STRING_VALUE)) {
            CMDElement sub = new CMDElement(STATUS_ELEMENT_NAME);
            sub.setText(status_);
            fdmView.addContent(sub);
        }

        if (!spacecraftId_.equals(DEFAULT_STRING_VALUE)) {
            CMDElement sub = new CMDElement(SPACECRAFT_ID_ELEMENT_NAME);
            sub.setText(spacecraftId_);
            fdmView.addContent(sub);
        }

        return message;
    }

    public void Parse(final CMDElement xmlElement) throws IllegalArgumentException {
        init();

        /* Get the common elements and put them in the passed buffers */
        StringBuffer id = new StringBuffer("");
        StringBuffer cfdpServerId = new StringBuffer("");
        CMDElement fdmView = CMDXMLParsingUtilities.ParseCommonMessageElements(xmlElement, id, null, cfdpServerId);

        // The ID and server ID are set only when present; otherwise they are left unchanged.
        if (id.length() > 0) {
            setMessageId(id.toString());
        }

        if (cfdpServerId.length() > 0) {
            SetCfdpServerId(cfdpServerId.toString());
        }

        if (fdmView.getName().equals(FDM_VIEW_ELEMENT_NAME)) {
            List elements = fdmView.getChildren();
            Iterator iter = elements.iterator();
            CMDElement element = null;
            String elementName = "";
            int found = 0;

            while (iter.hasNext()) {
                Object next = iter.next();

                if (next instanceof CMDElement) {
                    element = (CMDElement) next;
                    elementName = element.getName();

                    // Only the first valid STATUS is taken, because status_ no longer holds the
                    // default after it. Matching is case-sensitive, and an unknown value such as
                    // "up" is skipped without an error, so it only shows up as a missing field
                    // below.
                    if (elementName.equals(STATUS_ELEMENT_NAME) && status_.equals(DEFAULT_STRING_VALUE)) {
                        if (element.getText().equals(UP_TOKEN) || element.getText().equals(DOWN_TOKEN)) {
                            found++;
                            status_ = element.getText();
                        }
                    } else if (elementName.equals(SPACECRAFT_ID_ELEMENT_NAME)
                            && spacecraftId_.equals(DEFAULT_STRING_VALUE)) {
                        try {

                            // SPACECRAFT_ID must be a positive decimal int: "35" is taken, while
                            // "0", "-1" or "abc" throw. A SPACECRAFT_ID after a valid one is
                            // ignored.
                            if (Integer.parseInt(element.getText()) > 0) {
                                found++;
                                spacecraftId_ = element.getText();
                            } else {
                                // This exception passes the handler below, since
                                // IllegalArgumentException is the superclass of
                                // NumberFormatException, not a subclass.
                                throw new IllegalArgumentException("FDMViewMessage.Parse(CMDElement) element, "
                                        + elementName + ", contains bad element value " + "'" + element.getText() + "'");
                            }
                        } catch (NumberFormatException ex) {
                            // this was a bad number
                            throw new IllegalArgumentException("FDMViewMessage.Parse(CMDElement) element, "
                                    + elementName + ", contains bad element value " + "'" + element.getText() + "'");
                        }
                    }
                }
            }

            // found reaches at most 2, one per field, so this throws unless both a valid STATUS
            // and a valid SPACECRAFT_ID were seen.
            if (found < 2) {
                throw new IllegalArgumentException(
                        "FDMViewMessage.Parse(CMDElement) element does not contain valid data - unable to parse.");
            }
        } else {
            // The child returned by ParseCommonMessageElements must be FDM_VIEW, and any other
            // message type is rejected.
            throw new IllegalArgumentException("FDMViewMessage.Parse(CMDElement) message type in element is "
                    + fdmView.getName() + " rather than " + FDM_VIEW_ELEMENT_NAME + " - unable to parse.");
        }
    }
}
