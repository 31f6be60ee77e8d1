package cmd.acmd_share;

import cmd.acmd_xml.CMDElement;

/**
 * Shutdown or restart message whose text form has CFDP in front and whose XML root is
 * CFDP_MESSAGE.
 */
public class CFDPShutdownMessage
	extends ShutdownMessage
	implements ICFDPMessage
{
	public CFDPShutdownMessage() { super(); }

	// constructor to create from string representation
	public CFDPShutdownMessage(String msgContent)
	{
		super(msgContent);
	}
	
	// constructor to create from XML representation
	public CFDPShutdownMessage(CMDElement msgElement)
	throws IllegalArgumentException
	{
		super(msgElement);
	}

	// constructor to create from string representation
	public CFDPShutdownMessage(boolean typeRestart, String shutdownString)
	{
		super(typeRestart, shutdownString);
	}
	
	public String GetMessageContent()
	{
		/* Format is:
				leading signature bytes
				length
				message origin
				message content

			CFDP SHUTDOWN (RESTART) MESSAGE
		*/

		String retString = new String("CFDP " +
									  super.GetMessageContent());
		return(retString);
	}

	//====================================================================
	//
	//			XML Element generation and parsing methods
	//
	//====================================================================
	public CMDElement ToXMLElement()
	{
		CMDElement retElement;

		// Only the root name is set here; the base's buildXMLElement fills the rest.
		retElement = new CMDElement("CFDP_MESSAGE");
		buildXMLElement(retElement);
		return(retElement);
	}
}
