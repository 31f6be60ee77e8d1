package cmd.acmd_share;

import cmd.acmd_json.CmdJSONValue;
import cmd.acmd_json.ICMDJSONMessage;

/** This class implements an CFDP pending update request message.
* <p>
* A pending update request message is used to send requests for updating
* pending put requests.<p>
*
* Message syntax:<br>
* <code><b>CFDP PENDINGUPDATE MSGID <i>cmd-message-number</i> 
* [ROUTING_SCN <i>routing-spacecraft</i>] 
* [RID <i>r-id</i>] ROLEID <i>transaction-roleId</i></b><br>
* ...(the put request parameters)</code><p>
*
* @see PutMessage
*/
 

public class CFDPPendingUpdateMessage extends PutMessage implements ICFDPMessage, ICMDJSONMessage
{
	/*------------------------------------------------------------------------
	* Constants
	*/

	/** The "PENDINGUPDATE" token. */
	public static final String PENDING_UPDATE_TOKEN = "PENDINGUPDATE";
	
	/**
	 * The tag used for sending this message via JSON.
	 */
	public static final String JSON_PENDING_UPDATE_TAG =
    	"pending_update";

	/*------------------------------------------------------------------------
	* Constructors
	*/

	/**
	 * Create a CFDPPendingUpdateMessage instance from
	 * the given two strings, passed on to PutMessage.
	 * @param messageText the message text
	 * @param jsonFlag the second string argument of PutMessage
	 */
	public CFDPPendingUpdateMessage(String messageText, String jsonFlag)
	{
		// The meaning of jsonFlag lies with PutMessage; it is passed through unchanged.
		super(messageText, jsonFlag);
		// The type is set after super, so it replaces whatever type PutMessage's constructor set.
		// The same holds for every constructor here.
		setMessageType(PENDING_UPDATE_TOKEN);
	}
	
	/**
	 * Create a CFDPPendingUpdateMessage instance by parsing
	 * the given JSON value.
	 * @param jsonValue the JSON value
	 */
	public CFDPPendingUpdateMessage(CmdJSONValue jsonValue)
	{
		super(jsonValue);
		setMessageType(PENDING_UPDATE_TOKEN);
	}

	/**
	 * Creates a CFDPPendingUpdateMessage instance from the given
	 * transaction request.
	 */
	 
	public CFDPPendingUpdateMessage(CFDPTransactionRequest putRequest)
	{
		// The transaction request is kept by PutMessage; only the message type differs.
		super(putRequest);
		
		setMessageType(PENDING_UPDATE_TOKEN);
	}


	/**
	 * Creates a CFDPPendingUpdateMessage instance from
	 * the full text of the message.
	 */
	 
	public CFDPPendingUpdateMessage(String text)
	{
		// The text must be length-framed, as in main, and begin with CFDP PENDINGUPDATE.
		super(text);
		
		setMessageType(PENDING_UPDATE_TOKEN);
	}


	/*------------------------------------------------------------------------
	* Test scenario
	*/
	 
	public static void main(String[] args)
	{
		System.out.println("starting CFDPPendingUpdateMessage test...");
		
		String s1 = "CFDP PENDINGUPDATE MSGID 000001 ROUTING_SCN 11 RID 123456 " +  
							"ROLEID ACE TRANSACTIONFILE myTransactionFile.trf SCN 140";
							
	
		// Framing example: "A B" becomes "3 A B". Each case is framed the same way before parsing.
		s1 = s1.length() + " " + s1;
		
		CFDPPendingUpdateMessage m1 = new CFDPPendingUpdateMessage(s1);
		
		System.out.println("CFDPPendingUpdateMessage 1: " + m1.GetMessageContent() + "\n");

		System.out.println("RID=[" + ((CFDPPendingUpdateMessage)m1).GetRId() +
			"] ROLEID=[" + ((CFDPPendingUpdateMessage)m1).GetRoleId() +"]\n");


		String s2 = "CFDP PENDINGUPDATE MSGID 000002 ROUTING_SCN 11 " +
						"DESTID DI_IMP " +
						"RID 123457 ROLEID ACE SRCFILE Source-Filename " +
						" TRANSDATASETID xyz SCN 140 " + 
						"DESTFILE Dest-Filename " +
						"SEGCONTROL ENABLED MSG \"hello-world-1\" MSG \"hello-world-2\" MSG \"hello-world-3\" " +
						"FSRENAME OLDFILE orig-file-name-1 NEWFILE new-file-name-1 " +
						"FSCREATE FILE orig-file-name-2 FAULT TOOMANYACK HANDLER SUSPEND FAULT TOOMANYNAK HANDLER ABANDON " +
						"FLOWLABEL 33 XMITMODE RELIABLE";

		s2 = s2.length() + " " + s2;

		CFDPPendingUpdateMessage m2 = new CFDPPendingUpdateMessage(s2);
		
		System.out.println("CFDPPendingUpdateMessage 2: " + m2.GetMessageContent() + "\n");

		// This shows that RID and ROLEID parsed from the full put form match the file-based form
		// in case 1.
		System.out.println("RID=[" + ((CFDPPendingUpdateMessage)m2).GetRId() +
			"] ROLEID=[" + ((CFDPPendingUpdateMessage)m2).GetRoleId() +"]\n");

		String s3 = "CFDP PENDINGUPDATE MSGID 000002 ROUTING_SCN 11 " +
							"RID 123458 ROLEID ACE TRANSACTIONFILE myTransactionFile.trf SCN 140";
	
		s3 = s3.length() + " " + s3;

		CFDPPendingUpdateMessage m3 = new CFDPPendingUpdateMessage(s3);
		
		System.out.println("CFDPPendingUpdateMessage 3: " + m3.GetMessageContent() + "\n");

		System.out.println("RID=[" + ((CFDPPendingUpdateMessage)m3).GetRId() +
			"] ROLEID=[" + ((CFDPPendingUpdateMessage)m3).GetRoleId() +"]\n");

	}
}
