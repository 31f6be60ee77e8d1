/*
 * Carries a SHUTDOWN directive whose type is CMD, SESSION or CFDP, with SESSION as the default set
 * by init(). The type can come from a constructor argument, from message text through
 * InternalParse, or from an XML element through Parse(CMDElement). ToXMLElement writes the element
 * layout that Parse(CMDElement) reads, so the message can travel as text or as XML. Both parsers
 * drop a type that is not one of the three tokens and keep the default.
 */
package cmd.acmd_share;

import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Format:
 * <TIME> <INFO> SHUTDOWN [CMD|SESSION|CFDP]
 * 
 */
public class ShutdownMessage extends DirectiveMessage implements ICMDXMLMessage
{

    public static final String SHUTDOWN_TOKEN = "SHUTDOWN";
    public static final String CMD_TOKEN = "CMD";
    public static final String SESSION_TOKEN = "SESSION";
    public static final String CFDP_TOKEN = "CFDP";
    
    // constants for XML
    public static final String SHUTDOWN_ELEMENT_NAME = "SHUTDOWN";
    public static final String SHUTDOWN_TYPE_ELEMENT_NAME = "SHUTDOWN_TYPE";
    
    //
    // Global Member Variables
    private String shutdownType_;
    
    // 
    // Constructors
    public ShutdownMessage()
    {
        init();
    }
    
    public ShutdownMessage(String messageContent)
    {
        init();
        Parse(messageContent);        
    }

    /**
     * The boolean argument is not read; it separates this overload, which stores the type as given
     * without checking it, from the one that parses text.
     */
    public ShutdownMessage(boolean BAD_BOOLEAN,String shutdownType)
    {
        init();
        shutdownType_ = new String(shutdownType);
    }
    
    public ShutdownMessage(CMDElement cmdElement) throws IllegalArgumentException
    {
        // No init() call here because Parse(CMDElement) calls it before reading the element.
        Parse(cmdElement);
    }

    //
    // Over-rides of parent methods
    public String GetMessageContent()
    {
        return new String(super.GetMessageContent() + " " + shutdownType_);
    }
    
    public String GetShutdownType()
    {
        return shutdownType_;
    }

    private void init()
    {
        setMessageType(SHUTDOWN_TOKEN);
        shutdownType_ = new String(SESSION_TOKEN);
    }
    
    //    
    // Overrides of parent classes methods.
    public void InternalParse(String messageContent)
    {
        // Splitting on runs of spaces makes "  CFDP  " yield CFDP as the first token; empty text
        // gives one empty token, which matches nothing and leaves SESSION.
        String []tokens = messageContent.trim().split("[ ]+");
        try
        {
            String indicator = (String) tokens[0];
            if((indicator.equalsIgnoreCase(CMD_TOKEN)) ||
               (indicator.equalsIgnoreCase(SESSION_TOKEN)) ||
               (indicator.equalsIgnoreCase(CFDP_TOKEN)))
            {
                // The match ignores case but the token is stored as written, so "cmd" stays
                // lowercase. The XML parse below also ignores case.
                shutdownType_ = indicator;
            }
        }
        catch(NoSuchElementException nsee)
        {
            // No damage -- use default values
        }
    }
    
    // Methods to manage parsing and writing to XML.
    public CMDElement ToXMLElement()
    {
        // The result has the shape CMD_MESSAGE containing optional MESSAGE_ID, BC_DSS_ID and
        // CFDP_SERVER_ID, followed by SHUTDOWN holding SHUTDOWN_TYPE.
        CMDElement messageElement = new CMDElement("CMD_MESSAGE");
        // Calls overridden to avoid duplication or forgotten fields per child.
        buildXMLElement(messageElement);
        return messageElement;
    }
    
    protected void buildXMLElement(CMDElement messageElement)
    {
        CMDElement childElement;
        
        String elementValue = super.GetMessageId().toString();
        // An id is written only if it is non-empty and not "na" in any case, so such placeholder
        // ids are left out of the XML.
        if((elementValue != null) &&
           (elementValue.length() > 0) &&
           !elementValue.equalsIgnoreCase("na"))
        {
            childElement = new CMDElement("MESSAGE_ID");
            childElement.setText(elementValue);
            messageElement.addContent(childElement);
        }
        
        elementValue = super.GetBcDssId().toString();
        if((elementValue != null) &&
           (elementValue.length() > 0) &&
           !elementValue.equalsIgnoreCase("na"))
        {
            childElement = new CMDElement("BC_DSS_ID");
            childElement.setText(elementValue);
            messageElement.addContent(childElement);
        }

        elementValue = super.GetCfdpServerId().toString();
        if((elementValue != null) && 
           (elementValue.length() > 0) &&
           !elementValue.equalsIgnoreCase("na"))
        {
            childElement = new CMDElement("CFDP_SERVER_ID");
            childElement.setText(elementValue);
            messageElement.addContent(childElement);
        }
        
        // SHUTDOWN is added after the optional id elements, so it is the last child of
        // CMD_MESSAGE.
        CMDElement shutdownElement = new CMDElement(SHUTDOWN_ELEMENT_NAME);
        messageElement.addContent(shutdownElement);

        CMDElement levelElement = new CMDElement(SHUTDOWN_TYPE_ELEMENT_NAME);
        levelElement.setText(shutdownType_);
        shutdownElement.addContent(levelElement);
    }

    public void Parse(CMDElement element)  throws IllegalArgumentException
    {
        CMDElement childElement = null;
        // Resetting first means a missing or invalid SHUTDOWN_TYPE yields SESSION rather than a
        // value left from an earlier parse.
        init();
        StringBuffer result = new StringBuffer();
        StringBuffer bcDssId = new StringBuffer();
        StringBuffer serverId = new StringBuffer();
        childElement =
            CMDXMLParsingUtilities.ParseCommonMessageElements(element, result, bcDssId, serverId);
        // Each id is set only when its buffer is non-empty, so absent ids leave the current values
        // untouched.
        if (result.length() > 0)
	        setMessageId(result.toString());
        
        if(bcDssId.length() > 0)
	        SetBcDssId(bcDssId.toString());
        
        if(serverId.length() > 0)
	        SetCfdpServerId(serverId.toString());

        // Parse unique fields.
        if(!childElement.getName().equals(SHUTDOWN_ELEMENT_NAME))
        {
            return;
        }
        CMDElement shutdownElement = childElement;
        CMDElement shutdownTypeElement = null;
        List contents = shutdownElement.getChildren();
        Iterator itr = contents.iterator();
        // Non-element children and children with other names are skipped; if several SHUTDOWN_TYPE
        // children hold valid tokens, the last one wins. Matching ignores case, so "cfdp" is
        // accepted and stored as "cfdp".
        while(itr.hasNext())
        {
            Object obj = itr.next();
            if(obj instanceof CMDElement)
            {
                shutdownTypeElement = (CMDElement) obj;
                if(shutdownTypeElement.getName().equals(SHUTDOWN_TYPE_ELEMENT_NAME))
                {
                    if((shutdownTypeElement.getText().equalsIgnoreCase(ShutdownMessage.CMD_TOKEN)) ||
                       (shutdownTypeElement.getText().equalsIgnoreCase(ShutdownMessage.CFDP_TOKEN)) ||
                       (shutdownTypeElement.getText().equalsIgnoreCase(ShutdownMessage.SESSION_TOKEN)))
                    {
                        this.shutdownType_ = shutdownTypeElement.getText();
                    }
                }    
            }       
        }           
    }
}
