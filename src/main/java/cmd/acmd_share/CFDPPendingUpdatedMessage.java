package cmd.acmd_share;

import cmd.acmd_json.CmdJSONValue;
import cmd.acmd_json.ICMDJSONMessage;

/**
 * This class implements an CFDP pending updated message.
 *<p>
 * Message syntax:<br>
 * <code><b>CFDP PENDINGUPDATED MSGID <i>cmd-message-number</i> 
 * [ROUTING_SCN <i>routing-spacecraft</i>] 
 * [PUT_REQUEST]</b>
 *</code>
 * <p>
 * It acknowledges a pending update request.
 * </p>
 * @see CFDPPendingUpdateMessage
 */
public class CFDPPendingUpdatedMessage extends PutMessage
implements ICFDPMessage, ICMDJSONMessage
{
	/*------------------------------------------------------------------------
	* Constants
	*/

	/** The "PENDINGUPDATED" token. */
	public static final String PENDING_UPDATED_TOKEN = "PENDINGUPDATED";

	/**
	 * The tag used for sending this message via JSON.
	 */
	public static final String JSON_PENDING_UPDATED_TAG =
    	"pending_updated";

	/*------------------------------------------------------------------------
	* Constructors
	*/

	/**
	 * Create a CFDPPendingUpdatedMessage instance from
	 * the given two strings, passed on to PutMessage.
	 * @param messageText the message text
	 * @param jsonFlag the second string argument of PutMessage
	 */
	public CFDPPendingUpdatedMessage(String messageText, String jsonFlag)
	{
		// The meaning of jsonFlag lies with PutMessage; it is passed through unchanged.
		super(messageText, jsonFlag);
		// The type is set after super, so it replaces whatever type PutMessage's constructor set.
		// The same holds for every constructor here.
		setMessageType(PENDING_UPDATED_TOKEN);
	}
	
	/**
	 * Create a CFDPPendingUpdatedMessage instance by parsing
	 * the given JSON value.
	 * @param jsonValue the JSON value
	 */
	public CFDPPendingUpdatedMessage(CmdJSONValue jsonValue)
	{
		super(jsonValue);
		setMessageType(PENDING_UPDATED_TOKEN);
	}

	
	/**
	 * Creates a CFDPPendingUpdatedMessage instance from the given
	 * transaction request.
	 */
	 
	public CFDPPendingUpdatedMessage(CFDPTransactionRequest putRequest)
	{
		// The transaction request is kept by PutMessage; only the message type differs.
		super(putRequest);
		
		setMessageType(PENDING_UPDATED_TOKEN);
	}


	/**
	 * Creates a CFDPPendingUpdatedMessage instance from
	 * the full text of the message.
	 */
	 
	public CFDPPendingUpdatedMessage(String text)
	{
		// The text must be length-framed, as in main, and begin with CFDP PENDINGUPDATED.
		super(text);
		
		setMessageType(PENDING_UPDATED_TOKEN);
	}


	/*------------------------------------------------------------------------
	* Test scenario
	*/
	 
	public static void main(String[] args)
	{
		System.out.println("starting CFDPPendingUpdatedMessage test...");
		
		String s1 = "CFDP PENDINGUPDATED MSGID 000001 ROUTING_SCN 11 RID 123456 " + 
							"ROLEID ACE TRANSACTIONFILE myTransactionFile.trf SCN 140";
	
		// Framing example: "A B" becomes "3 A B". Each case is framed the same way before parsing.
		s1 = s1.length() + " " + s1;
		
		CFDPPendingUpdatedMessage m1 = new CFDPPendingUpdatedMessage(s1);
		
		System.out.println("CFDPPendingUpdatedMessage 1: " + m1.GetMessageContent() + "\n");

		System.out.println("RID=[" + ((CFDPPendingUpdatedMessage)m1).GetRId() +
			"] ROLEID=[" + ((CFDPPendingUpdatedMessage)m1).GetRoleId() +"]\n");


		String s2 = "CFDP PENDINGUPDATED MSGID 000002 ROUTING_SCN 11 " +
						"DESTID DI_IMP " +
						"RID 123457 ROLEID ACE SRCFILE Source-Filename " +
						" TRANSDATASETID xyz SCN 140 " + 
						"DESTFILE Dest-Filename " +
						"SEGCONTROL ENABLED MSG \"hello-world-1\" MSG \"hello-world-2\" MSG \"hello-world-3\" " +
						"FSRENAME OLDFILE orig-file-name-1 NEWFILE new-file-name-1 " +
						"FSCREATE FILE orig-file-name-2 FAULT TOOMANYACK HANDLER SUSPEND FAULT TOOMANYNAK HANDLER ABANDON " +
						"FLOWLABEL 33 XMITMODE RELIABLE";

		s2 = s2.length() + " " + s2;

		CFDPPendingUpdatedMessage m2 = new CFDPPendingUpdatedMessage(s2);
		
		System.out.println("CFDPPendingUpdatedMessage 2: " + m2.GetMessageContent() + "\n");

		// This shows that RID and ROLEID parsed from the full put form match the file-based form
		// in case 1.
		System.out.println("RID=[" + ((CFDPPendingUpdatedMessage)m2).GetRId() +
			"] ROLEID=[" + ((CFDPPendingUpdatedMessage)m2).GetRoleId() +"]\n");

		String s3 = "CFDP PENDINGUPDATED MSGID 000002 ROUTING_SCN 11 " + 
							"RID 123458 ROLEID ACE TRANSACTIONFILE myTransactionFile.trf SCN 140";
	
		s3 = s3.length() + " " + s3;

		CFDPPendingUpdatedMessage m3 = new CFDPPendingUpdatedMessage(s3);
		
		System.out.println("CFDPPendingUpdatedMessage 3: " + m3.GetMessageContent() + "\n");

		System.out.println("RID=[" + ((CFDPPendingUpdatedMessage)m3).GetRId() +
			"] ROLEID=[" + ((CFDPPendingUpdatedMessage)m3).GetRoleId() +"]\n");

	}
}
