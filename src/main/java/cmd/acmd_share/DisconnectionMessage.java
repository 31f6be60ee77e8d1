package cmd.acmd_share;

import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

public class DisconnectionMessage extends DirectiveMessage implements ICMDXMLMessage
{
    public static final String DISCONNECT_FROM_STATION_ELEMENT_NAME = "DISCONNECT_FROM_STATION";
    public static final String DISCONNECTION_TOKEN = "DISCONN";
    
    /**
     * The message id comes from the counter in DirectiveMessage. DirectiveFactory uses this
     * constructor and discards the command text.
     */
    public DisconnectionMessage()
    {
        super();
        setMessageType(DISCONNECTION_TOKEN);
    }
    
    public DisconnectionMessage(String messageBody)
    {
        super();
        Parse(messageBody);
        setMessageType(DISCONNECTION_TOKEN);
    }
    
    public DisconnectionMessage(cmd.acmd_xml.CMDElement messageElement)
    throws IllegalArgumentException
    {
        super();
        // Here the type is set before parsing, while the String constructor sets it after parsing.
        setMessageType(DISCONNECTION_TOKEN);
        Parse(messageElement);
    }
    
    public void Parse(cmd.acmd_xml.CMDElement messageElement)
    throws IllegalArgumentException
    {
        //messageElement must look like this :
        /*
          <CMD_MESSAGE message_id="messageId" bc_dss_id="dssId">
            <DISCONNECT_FROM_STATION />
          </CMD_MESSAGE>
          
          where 
                message_id - contains the message id for the message
                bc_dss_id - contains the DSS id that should be contacted in order to
                            send this message. This element is optional.
          
          */
        StringBuffer messageId = new StringBuffer();
        StringBuffer bcDssId = new StringBuffer();
        
		CMDXMLParsingUtilities.ParseCommonMessageElements(messageElement,
														messageId,
														bcDssId,
														null);
		// Only non-empty attributes override. A message without message_id keeps its generated id,
		// and bc_dss_id may be absent.
		if(messageId.length() > 0)
		{
			setMessageId(messageId.toString());
		}
		if(bcDssId.length() > 0)
		{
			SetBcDssId(bcDssId.toString());
		}														
        return;
    }
    
    /**
     * The output carries only the common CMD_MESSAGE attributes plus an empty
     * DISCONNECT_FROM_STATION child element.
     */
    public cmd.acmd_xml.CMDElement ToXMLElement()
    {
        //must look like this :
        /*
          <CMD_MESSAGE message_id="messageId" bc_dss_id="dssId">
            <DISCONNECT_FROM_STATION />
          </CMD_MESSAGE>
          */

		cmd.acmd_xml.CMDElement message = super.ToXMLElement("CMD_MESSAGE");
        message.addContent(new cmd.acmd_xml.CMDElement(DISCONNECT_FROM_STATION_ELEMENT_NAME));
        return message;
    }
}
