/*
 * Carries an end-of-data notice with three optional fields: a last message time, a last message
 * counter and a diagnostic. It moves them between a plain-text token form and an XML element tree.
 * init marks unset fields with sentinels, "na" for the two strings and -1 for the counter. The
 * writers output a field only when it differs from its sentinel, and the XML parser fills a field
 * only while it still holds its sentinel. Parse(CMDElement) calls init itself, so it starts from
 * the sentinels on any object.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.Iterator;

public class EndOfDataMessage extends AMMOSInterprocessMessage
	implements ICMDXMLMessage
{
    public static final String END_OF_DATA_TOKEN =
        "END_OF_DATA";
    public static final String END_OF_DATA_ELEMENT_NAME =
        "END_OF_DATA";

    public static final String LAST_MESSAGE_TIME_TOKEN =
        "LAST_MESSAGE_TIME";
    public static final String DIAGNOSTIC_TOKEN =
        "DIAGNOSTIC";
    public static final String LAST_MESSAGE_COUNTER_TOKEN = 
		"LAST_MESSAGE_COUNTER";

    public static final String LAST_MESSAGE_TIME_ELEMENT_NAME =
        "LAST_MESSAGE_TIME";
    public static final String DIAGNOSTIC_ELEMENT_NAME =
        "DIAGNOSTIC";
    public static final String LAST_MESSAGE_COUNTER_ELEMENT_NAME =
        "LAST_MESSAGE_COUNTER";

    private String lastMessageTime_;
    private String diagnostic_;
	private long lastMessageCounter_;
	/**
	 * Kept as a field rather than a constant; init sets it to -1 and the setter refuses negatives,
	 * so the counter equals it only when unset or when parsed as -1.
	 */
	private long defaultCounter_;

    public EndOfDataMessage()
    {
        super();
        init();
    }

    /**
     * Sets the sentinels before parsing; the CMDElement constructor skips this step because
     * Parse(CMDElement) calls init itself.
     */
    public EndOfDataMessage (String inputString)
    {
        init();
        Parse (inputString);
    }

    public EndOfDataMessage (CMDElement aCMDElement)
	throws IllegalArgumentException
    {
        Parse (aCMDElement);
    }

    private void init()
    {
        setMessageType(END_OF_DATA_TOKEN);
        lastMessageTime_ = "na";
        diagnostic_ = "na";
		defaultCounter_ = -1;
        lastMessageCounter_ = defaultCounter_;
    }

    /**
     * Null or empty input is ignored, so the field keeps its previous value, which is "na" on a
     * new object.
     */
    public void SetLastMessageTime (String lastMessageTime)
    {
        if (lastMessageTime != null && lastMessageTime.length() > 0) {
            lastMessageTime_ = lastMessageTime;
        }
    }

    /**
     * Negative values are ignored, which keeps callers from setting the -1 sentinel; for example
     * SetLastMessageCounter(-5) leaves the counter unchanged.
     */
    public void SetLastMessageCounter(long lastMessageCounter)
    {
        if (lastMessageCounter >= 0) {
            lastMessageCounter_ = lastMessageCounter;
        }
    }

	public long GetLastMessageCounter()
	{
		return lastMessageCounter_;
	}

    public String GetLastMessageTime ()
    {
        return lastMessageTime_;
    }

    public void SetDiagnostic (String diagnostic)
    {
        if (diagnostic != null && diagnostic.length() > 0) {
            diagnostic_ = diagnostic;
        }
    }

    public String GetDiagnostic ()
    {
        return diagnostic_;
    }

    /**
     * Appends each set field after the inherited content, in the fixed order time, counter,
     * diagnostic; with time "T1" and counter 7 set, the result ends in " LAST_MESSAGE_TIME T1
     * LAST_MESSAGE_COUNTER 7" with no diagnostic part.
     */
    public String GetMessageContent()
    {
        StringBuffer m = new StringBuffer(super.GetMessageContent());

        if (!lastMessageTime_.equals("na")) {
            m.append(" ");
            m.append(LAST_MESSAGE_TIME_TOKEN);
            m.append(" ");
            m.append(lastMessageTime_);
        }

        if (lastMessageCounter_ != defaultCounter_) {
            m.append(" ");
            m.append(LAST_MESSAGE_COUNTER_TOKEN);
            m.append(" ");
            m.append(lastMessageCounter_);
        }

        if (diagnostic_ != null &&
            !diagnostic_.equals("na") &&
            diagnostic_.length() > 0) {

            m.append(" ");
            m.append(DIAGNOSTIC_TOKEN);
            m.append(" ");
            m.append(diagnostic_);
        }

        return m.toString();
    }

   //**** Parse aString.
    public void InternalParse (String aString)
    {
        // Matches keywords exactly and case-sensitively, taking the next token as the value; other
        // tokens are consumed and dropped. Unlike the setter, the time is stored even if empty,
        // and a repeated keyword overwrites the earlier value. Long.parseLong throws
        // NumberFormatException on a non-numeric counter.
        ParsingString pS = new ParsingString (aString);
        while (pS.parsePosition < pS.length()) {
            String s = pS.FormNextToken();
            if (s.equals(LAST_MESSAGE_TIME_TOKEN)) {
                lastMessageTime_ = pS.FormNextToken();
            }

            if (s.equals(LAST_MESSAGE_COUNTER_TOKEN)) {
                lastMessageCounter_ = Long.parseLong(pS.FormNextToken());
            }

            if (s.equals(DIAGNOSTIC_TOKEN)) {
                String sD = pS.FormNextToken();
                if (sD != null && sD.length() > 0) {
                    diagnostic_ = sD;
                }
            }
        }
    }

    /**
     * Always adds an END_OF_DATA child to the given element, even when every field is unset, and
     * nests one child inside it for each set field.
     */
    protected void buildXMLElement(CMDElement aCmdElement)
    {
        CMDElement endOfDataElement =
            new CMDElement(END_OF_DATA_ELEMENT_NAME);
        aCmdElement.addContent(endOfDataElement);

        if (!lastMessageTime_.equals("na") &&
            lastMessageTime_.length() > 0) {

            CMDElement lastMessageTime =
                new CMDElement(LAST_MESSAGE_TIME_ELEMENT_NAME);
            lastMessageTime.setText(lastMessageTime_);
            endOfDataElement.addContent(lastMessageTime);
        }

        if (lastMessageCounter_ != defaultCounter_) {

            CMDElement lastMessageCounter =
                new CMDElement(LAST_MESSAGE_COUNTER_ELEMENT_NAME);
            lastMessageCounter.setText(String.valueOf(lastMessageCounter_));
            endOfDataElement.addContent(lastMessageCounter);
        }

        if (!diagnostic_.equals("na") &&
            diagnostic_.length() > 0) {

            CMDElement diagnostic = new CMDElement(DIAGNOSTIC_ELEMENT_NAME);
            diagnostic.setText(diagnostic_);
            endOfDataElement.addContent(diagnostic);
        }
    }

    public CMDElement ToXMLElement()
    {
        // The header element comes from the inherited builder, and the end-of-data child is
        // appended after whatever that builder put in it.
        CMDElement cmdMessageElement =
            super.ToXMLElement("CMD_MESSAGE");
        buildXMLElement(cmdMessageElement);
        return cmdMessageElement;
    }

    public void Parse(CMDElement aCMDMessageElement)
	throws IllegalArgumentException
    {
        init();

        StringBuffer messageId = new StringBuffer();
        StringBuffer bcDssId = new StringBuffer();
        StringBuffer cfdpServerId = null;

        // cfdpServerId is passed as null and not read afterwards, so only the message id and BC
        // DSS id are copied from the header here.
        CMDElement endOfDataElement =
            CMDXMLParsingUtilities.ParseCommonMessageElements(
                aCMDMessageElement, messageId, bcDssId, cfdpServerId);

        if (messageId.length() > 0) {
            setMessageId(messageId.toString());
        }

        if (bcDssId.length() > 0) {
            SetBcDssId(bcDssId.toString());
        }

        if (endOfDataElement.getName().equals(END_OF_DATA_ELEMENT_NAME)) {
            Iterator iter = endOfDataElement.getChildren().iterator();
            while (iter.hasNext()){
            Object o = iter.next();
               if (o instanceof CMDElement) {
                  CMDElement child = (CMDElement) o;
                  String name = child.getName();

                  // A field is taken only while still at its sentinel, so a duplicate child is
                  // ignored and unknown children pass without error; a first counter child holding
                  // -1 leaves the sentinel in place, so a later counter child can still fill it.
                  if (name.equals(LAST_MESSAGE_TIME_ELEMENT_NAME) &&
                      lastMessageTime_.equals("na")) {

                      lastMessageTime_ = child.getText();
                  } else if (name.equals(LAST_MESSAGE_COUNTER_ELEMENT_NAME) &&
                             lastMessageCounter_ == defaultCounter_) {

                      // Non-numeric text throws NumberFormatException, a subclass of
                      // IllegalArgumentException, so it fits the declared throws.
                      lastMessageCounter_ = Long.parseLong(child.getText());
                  } else if (name.equals(DIAGNOSTIC_ELEMENT_NAME) &&
                             diagnostic_.equals("na")) {

                      diagnostic_ = child.getText();
                
                  }
               }
            }
        } else {

            StringBuffer errMsg = new StringBuffer();
            errMsg.append("EndOfDataMessage.Parse(CMDElement) ");
            errMsg.append("message type in element is ");
            errMsg.append(endOfDataElement.getName());
            errMsg.append(" rather than ");
            errMsg.append(END_OF_DATA_ELEMENT_NAME);
            errMsg.append(" - unable to parse.");

            throw new IllegalArgumentException(errMsg.toString());
        }
    }
}
