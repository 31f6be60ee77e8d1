/*
 * Holds a PDU count report as eight optional string values: start and report times, total and
 * delta PDU counts, last PDU time, total and delta SFDU counts, and last SFDU time. It converts
 * the report between two forms. One is space-separated NAME value text, read by InternalParse and
 * written by GetMessageContent. The other is an XML element tree, written by ToXMLElement and read
 * by Parse(CMDElement). Each constructor runs init before parsing, either directly or through
 * Parse(CMDElement), so an empty string marks a value that was not supplied, and both writers skip
 * such values.
 */
package cmd.acmd_share;

import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.Iterator;
import java.util.List;

public class CFDPPduCountMessage extends DirectiveMessage implements ICFDPMessage, ICMDXMLMessage
{
    /**
     * Text tokens and XML element names below are spelled identically, so a value keeps the same
     * name in both forms; they are separate constants, so changing one set does not change the
     * other.
     */
    public static final String PDU_COUNT_TOKEN = "PDUCOUNT";

    public static final String START_TIME_TOKEN = "START_TIME";
    public static final String REPORT_TIME_TOKEN = "REPORT_TIME";

    public static final String TOTAL_PDU_COUNT_TOKEN = "TOTAL_PDU_COUNT";
    public static final String DELTA_PDU_COUNT_TOKEN = "DELTA_PDU_COUNT";
    public static final String LAST_PDU_TIME_TOKEN = "LAST_PDU_TIME";

    public static final String TOTAL_SFDU_COUNT_TOKEN = "TOTAL_SFDU_COUNT";
    public static final String DELTA_SFDU_COUNT_TOKEN = "DELTA_SFDU_COUNT";
    public static final String LAST_SFDU_TIME_TOKEN = "LAST_SFDU_TIME";

    public static final String PDU_COUNT_ELEMENT_NAME = "PDUCOUNT";

    public static final String START_TIME_ELEMENT_NAME = "START_TIME";
    public static final String REPORT_TIME_ELEMENT_NAME = "REPORT_TIME";

    public static final String TOTAL_PDU_COUNT_ELEMENT_NAME = "TOTAL_PDU_COUNT";
    public static final String DELTA_PDU_COUNT_ELEMENT_NAME = "DELTA_PDU_COUNT";
    public static final String LAST_PDU_TIME_ELEMENT_NAME = "LAST_PDU_TIME";

    public static final String TOTAL_SFDU_COUNT_ELEMENT_NAME = "TOTAL_SFDU_COUNT";
    public static final String DELTA_SFDU_COUNT_ELEMENT_NAME = "DELTA_SFDU_COUNT";
    public static final String LAST_SFDU_TIME_ELEMENT_NAME = "LAST_SFDU_TIME";

    /**
     * Values as read from text or XML; the empty string assigned by init marks a value that was
     * not supplied.
     */
    private String startTime_;
    private String reportTime_;
    private String totalPdu_;
    private String deltaPdu_;
    private String lastPduTime_;
    private String totalSfdu_;
    private String deltaSfdu_;
    private String lastSfduTime_;

    public CFDPPduCountMessage()
    {
        super();
        init();
    }

    /**
     * Runs init first so that any value missing from the text stays empty, then hands the text to
     * the inherited Parse(String).
     */
    public CFDPPduCountMessage(String sIncomingMessage)
    {
        super();
        init();
        Parse(sIncomingMessage);
    }

    /**
     * No init call here because Parse(CMDElement) starts by calling it; throws
     * IllegalArgumentException when the element is not a PDUCOUNT message or carries none of its
     * values.
     */
    public CFDPPduCountMessage(CMDElement element) throws IllegalArgumentException
    {
        super();
        Parse(element);
    }

    public void InternalParse(String sIncomingMessage)
    {
        String asTokenList[];
        String sTokenName, sTokenValue;

        // Splits only on runs of spaces after trimming, so tabs stay inside tokens; an empty
        // message yields one empty token and the loop returns at once.
        asTokenList = sIncomingMessage.trim().split("[ ]+");

        // Every token, values included, is tried as a name, with the token after it as its value.
        // So for "START_TIME t1 TOTAL_PDU_COUNT 5", startTime_ becomes t1 and totalPdu_ becomes 5,
        // while t1 and 5 match no name and are passed over.
        for (int x = 0; x < asTokenList.length; x++)
        {
            sTokenName = new String(asTokenList[x].trim());

            if (x + 1 < asTokenList.length)
            {
                sTokenValue = new String(asTokenList[x + 1].trim());
            }
            else
            {
                // The last token has no following value, so parsing stops there.
                return;
            }

            // Names match case-insensitively; unknown names are ignored, and a name that appears
            // twice keeps the later value.
            if (sTokenName.equalsIgnoreCase(START_TIME_TOKEN))
            {
                startTime_ = sTokenValue;
            }
            else if (sTokenName.equalsIgnoreCase(REPORT_TIME_TOKEN))
            {
                reportTime_ = sTokenValue;
            }
            else if (sTokenName.equalsIgnoreCase(TOTAL_PDU_COUNT_TOKEN))
            {
                totalPdu_ = sTokenValue;
            }
            else if (sTokenName.equalsIgnoreCase(DELTA_PDU_COUNT_TOKEN))
            {
                deltaPdu_ = sTokenValue;
            }
            else if (sTokenName.equalsIgnoreCase(LAST_PDU_TIME_TOKEN))
            {
                lastPduTime_ = sTokenValue;
            }
            else if (sTokenName.equalsIgnoreCase(TOTAL_SFDU_COUNT_TOKEN))
            {
                totalSfdu_ = sTokenValue;
            }
            else if (sTokenName.equalsIgnoreCase(DELTA_SFDU_COUNT_TOKEN))
            {
                deltaSfdu_ = sTokenValue;
            }
            else if (sTokenName.equalsIgnoreCase(LAST_SFDU_TIME_TOKEN))
            {
                lastSfduTime_ = sTokenValue;
            }
        }
    }

    //
    // Accessor Functions
    //
    public String GetStartTime()
    {
        // Each getter returns the stored string as is: empty when the value was never supplied,
        // otherwise the raw token or element text with no numeric or time conversion.
        return startTime_;
    }
    
    public String GetReportTime()
    {
        return reportTime_;
    }
    
    public String GetTotalPdu()
    {
        return totalPdu_;
    }
    
    public String GetDeltaPdu()
    {
        return deltaPdu_;
    }
    
    public String GetLastPduTime()
    {
        return lastPduTime_;
    }
    
    public String GetTotalSfdu()
    {
        return totalSfdu_;
    }
    
    public String GetDeltaSfdu()
    {
        return deltaSfdu_;
    }
    
    public String GetLastSfduTime()
    {
        return lastSfduTime_;
    }
    
    /**
     * Formats the PDU count message into a string suitable for CMD-to-CMD or ace
     * communications
     * 
     * @return the formatted PDU_COUNT string
     */
    public String GetMessageContent()
    {
        String sReturnValue;

        // The base class content follows the CFDP prefix, then each non-empty value is appended as
        // " NAME value" in a fixed order. So startTime_ t1 and totalPdu_ 5 give "CFDP <base
        // content> START_TIME t1 TOTAL_PDU_COUNT 5", whatever order the input had.
        sReturnValue = new String("CFDP " + super.GetMessageContent());

        // Calling length() on each field relies on init having set it to a string before any
        // parse.
        if (startTime_.length() > 0)
        {
            sReturnValue = sReturnValue.concat(" ").concat(START_TIME_TOKEN)
                    .concat(" ").concat(this.startTime_);
        }

        if (reportTime_.length() > 0)
        {
            sReturnValue = sReturnValue.concat(" ").concat(REPORT_TIME_TOKEN)
                    .concat(" ").concat(this.reportTime_);
        }

        if (totalPdu_.length() > 0)
        {
            sReturnValue = sReturnValue.concat(" ").concat(TOTAL_PDU_COUNT_TOKEN)
                    .concat(" ").concat(this.totalPdu_);
        }

        if (deltaPdu_.length() > 0)
        {
            sReturnValue = sReturnValue.concat(" ").concat(DELTA_PDU_COUNT_TOKEN)
                    .concat(" ").concat(this.deltaPdu_);
        }

        if (lastPduTime_.length() > 0)
        {
            sReturnValue = sReturnValue.concat(" ").concat(LAST_PDU_TIME_TOKEN)
                    .concat(" ").concat(lastPduTime_);
        }

        if (totalSfdu_.length() > 0)
        {
            sReturnValue = sReturnValue.concat(" ").concat(TOTAL_SFDU_COUNT_TOKEN)
                    .concat(" ").concat(this.totalSfdu_);
        }

        if (deltaSfdu_.length() > 0)
        {
            sReturnValue = sReturnValue.concat(" ").concat(DELTA_SFDU_COUNT_TOKEN)
                    .concat(" ").concat(this.deltaSfdu_);
        }

        if (lastSfduTime_.length() > 0)
        {
            sReturnValue = sReturnValue.concat(" ").concat(LAST_SFDU_TIME_TOKEN)
                    .concat(" ").concat(this.lastSfduTime_);
        }

        return sReturnValue;
    }


    public CMDElement ToXMLElement()
    {
        CMDElement cfdpMessage;
        CMDElement pduCount;
        CMDElement item;
        String messageId;
        String ace;

        // Builds a CFDP_MESSAGE root holding optional MESSAGE_ID and CFDP_SERVER_ID children and
        // one PDUCOUNT child, whose children follow the same order and skip rule as the text form.
        cfdpMessage = new CMDElement("CFDP_MESSAGE");

        messageId = super.GetMessageId().toString();

        if (null != messageId && messageId.length() > 0)
        {
            // An id of "na" in any letter case is treated like an empty one and left out of the
            // tree.
            if (false == messageId.equalsIgnoreCase("na"))
            {
                item = new CMDElement("MESSAGE_ID");
                item.setText(messageId);
                cfdpMessage.addContent(item);
            }
        }

        ace = super.GetCfdpServerId().toString();

        if (null != ace && ace.length() > 0)
        {
            if (false == ace.equalsIgnoreCase("na"))
            {
                item = new CMDElement("CFDP_SERVER_ID");
                item.setText(ace);
                cfdpMessage.addContent(item);
            }
        }

        pduCount = new CMDElement(PDU_COUNT_ELEMENT_NAME);
        // The PDUCOUNT element is attached even when every value is empty, in which case it has no
        // children.
        cfdpMessage.addContent(pduCount);

        if (startTime_.length() > 0)
        {
            item = new CMDElement(START_TIME_ELEMENT_NAME);
            item.setText(startTime_);
            pduCount.addContent(item);
        }

        if (reportTime_.length() > 0)
        {
            item = new CMDElement(REPORT_TIME_ELEMENT_NAME);
            item.setText(reportTime_);
            pduCount.addContent(item);
        }

        if (totalPdu_.length() > 0)
        {
            item = new CMDElement(TOTAL_PDU_COUNT_ELEMENT_NAME);
            item.setText(totalPdu_);
            pduCount.addContent(item);
        }

        if (deltaPdu_.length() > 0)
        {
            item = new CMDElement(DELTA_PDU_COUNT_ELEMENT_NAME);
            item.setText(deltaPdu_);
            pduCount.addContent(item);
        }

        if (lastPduTime_.length() > 0)
        {
            item = new CMDElement(LAST_PDU_TIME_ELEMENT_NAME);
            item.setText(lastPduTime_);
            pduCount.addContent(item);
        }

        if (totalSfdu_.length() > 0)
        {
            item = new CMDElement(TOTAL_SFDU_COUNT_ELEMENT_NAME);
            item.setText(totalSfdu_);
            pduCount.addContent(item);
        }

        if (deltaSfdu_.length() > 0)
        {
            item = new CMDElement(DELTA_SFDU_COUNT_ELEMENT_NAME);
            item.setText(deltaSfdu_);
            pduCount.addContent(item);
        }

        if (lastSfduTime_.length() > 0)
        {
            item = new CMDElement(LAST_SFDU_TIME_ELEMENT_NAME);
            item.setText(lastSfduTime_);
            pduCount.addContent(item);
        }

        return cfdpMessage;
    }
    
    /**
     * Parses the specified element and populates the calling object
     * 
     * @param messageElement - the XML element to be parsed
     */
    public void Parse(CMDElement messageElement) throws IllegalArgumentException
    {
        final String FUNCTION_NAME = "CFDPPduCountMessage.Parse(CMDElement)";
        String elementName;
        List listOfChildren;
        Object childObj;
        CMDElement pduElement;
        int count = 0;
        
        // Clearing the fields first matters because each branch below only fills a field that is
        // still empty.
        init();

        StringBuffer messageId = new StringBuffer();
        StringBuffer aceId = new StringBuffer();

        Iterator iter;

        // Pulls the message and server ids into the buffers and returns the element expected to
        // hold the PDU count; no buffer is passed for the third value, so it is not collected
        // here.
        pduElement = CMDXMLParsingUtilities.ParseCommonMessageElements(messageElement, messageId, null, aceId);

        // Ids are set only when present, so an absent id leaves whatever the base class already
        // holds.
        if (messageId.length() > 0)
        {
            this.setMessageId(messageId.toString());
        }

        if (aceId.length() > 0)
        {
            this.SetCfdpServerId(aceId.toString());
        }

        elementName = pduElement.getName();

        if (elementName.equals(PDU_COUNT_ELEMENT_NAME))
        {
            listOfChildren = pduElement.getChildren();
            iter = listOfChildren.iterator();
            while (iter.hasNext())
            {
                // Children that are not CMDElement instances are skipped without being counted.
                childObj = iter.next();

                if (childObj instanceof CMDElement)
                {
                    pduElement = (CMDElement) childObj;
                    elementName = pduElement.getName();

                    // The length check makes the first non-empty occurrence of each name win and
                    // ignores later duplicates, unlike the text parser, where the last one wins.
                    // An earlier occurrence with empty text leaves the field empty, so a later one
                    // can still fill it.
                    if (elementName.equals(START_TIME_ELEMENT_NAME)
                            && this.startTime_.length() == 0)
                    {
                        count++;
                        this.startTime_ = pduElement.getText();
                    }
                    else if (elementName.equals(REPORT_TIME_ELEMENT_NAME)
                            && this.reportTime_.length() == 0)
                    {
                        count++;
                        this.reportTime_ = pduElement.getText();
                    }
                    else if (elementName.equals(TOTAL_PDU_COUNT_ELEMENT_NAME)
                            && this.totalPdu_.length() == 0)
                    {
                        count++;
                        this.totalPdu_ = pduElement.getText();
                    }
                    else if (elementName.equals(DELTA_PDU_COUNT_ELEMENT_NAME)
                            && this.deltaPdu_.length() == 0)
                    {
                        count++;
                        this.deltaPdu_ = pduElement.getText();
                    }
                    else if (elementName.equals(LAST_PDU_TIME_ELEMENT_NAME)
                            && this.lastPduTime_.length() == 0)
                    {
                        count++;
                        this.lastPduTime_ = pduElement.getText();
                    }
                    else if (elementName.equals(TOTAL_SFDU_COUNT_ELEMENT_NAME)
                            && this.totalSfdu_.length() == 0)
                    {
                        count++;
                        this.totalSfdu_ = pduElement.getText();
                    }
                    else if (elementName.equals(DELTA_SFDU_COUNT_ELEMENT_NAME)
                            && this.deltaSfdu_.length() == 0)
                    {
                        count++;
                        this.deltaSfdu_ = pduElement.getText();
                    }
                    else if (elementName.equals(LAST_SFDU_TIME_ELEMENT_NAME)
                            && this.lastSfduTime_.length() == 0)
                    {
                        count++;
                        this.lastSfduTime_ = pduElement.getText();
                    }
                }
            }

            // count tallies matched children, including ones with empty text. So a PDUCOUNT
            // element with only unknown children fails here, while one holding a single empty
            // START_TIME passes.
            if (count < 1)
            {
                throw new IllegalArgumentException(FUNCTION_NAME
                        + " element does not contain valid data - unable to parse.");
            }
        }
        else
        {
            // Reached when the element returned by the common-element step has any name other than
            // PDUCOUNT; the exception text names the element found.
            throw new IllegalArgumentException(FUNCTION_NAME
                    + " message type in element is " + elementName + " rather than "
                    + PDU_COUNT_ELEMENT_NAME + " - unable to parse.");
        }
    }

    private void init()
    {
        // Setting the type here keeps it PDUCOUNT after every reset, including the one at the
        // start of Parse(CMDElement).
        super.setMessageType(PDU_COUNT_TOKEN);
        startTime_ = new String("");
        reportTime_ = new String("");
        totalPdu_ = new String("");
        deltaPdu_ = new String("");
        lastPduTime_ = new String("");
        totalSfdu_ = new String("");
        deltaSfdu_ = new String("");
        lastSfduTime_ = new String("");
    }
}
