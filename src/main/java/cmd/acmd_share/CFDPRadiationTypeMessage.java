package cmd.acmd_share;

import cmd.acmd_xml.CMDElement;

/**
 * Radiation type message whose text form has CFDP in front and whose XML root is CFDP_MESSAGE.
 */
public class CFDPRadiationTypeMessage
	extends RadiationTypeMessage
	implements ICFDPMessage
{
	//-------------------------------------------------------------------
	//							Constructors
	//-------------------------------------------------------------------
	// default constructor
	public CFDPRadiationTypeMessage()
	{
		super();
	}

	// constructor to create from string representation
	public CFDPRadiationTypeMessage(String msgContent)
	{
		super(msgContent);
	}
	
	// constructor to create from XML representation
	public CFDPRadiationTypeMessage(CMDElement msgElement)
	throws IllegalArgumentException
	{
		super(msgElement);
	}

	public String GetMessageContent()
	{
		/* Format is:
				leading signature bytes
				length
				message origin
				message content

			CFDP SERVICES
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
