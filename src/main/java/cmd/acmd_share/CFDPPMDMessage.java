/*
 * CFDP form of PMDMessage: constructors defer to the parent, GetMessageContent puts "CFDP " in
 * front of the parent's content, and ToXMLElement fills a CFDP_MESSAGE root through the inherited
 * buildXMLElement.
 */
package cmd.acmd_share;

import cmd.acmd_xml.CMDElement;

public class CFDPPMDMessage extends PMDMessage implements ICFDPMessage {

    public CFDPPMDMessage()
    {
    }

    public CFDPPMDMessage(String messageToParse)
    {
        super(messageToParse);
    }
    
    public CFDPPMDMessage(CMDElement xMessage) throws IllegalArgumentException
    {
    	super(xMessage);
    }
    
    public String GetMessageContent() {
    	return new String("CFDP " + super.GetMessageContent());
    }
    
    public CMDElement ToXMLElement() {
        CMDElement xMessage = new CMDElement("CFDP_MESSAGE");

        buildXMLElement(xMessage);
        
        return xMessage;
    }

}
