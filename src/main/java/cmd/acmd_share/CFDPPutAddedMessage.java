package cmd.acmd_share;

import cmd.acmd_json.CmdJSONValue;
import cmd.acmd_json.ICMDJSONMessage;

/**
 * This class implements an CFDP put added message.
 *<p>
 * Message syntax:<br>
 * <code><b>CFDP PUTADDED MSGID <i>cmd-message-number</i> 
 * [ROUTING_SCN <i>routing-spacecraft</i>] 
 * [RID <i>r-id</i>] ROLEID <i>transaction-roleId</i></b><br>
 * ...(the put request parameters)</code><p>
 *
 * It acknowledges that a Put request was added to the pending list.
 */
 
public class CFDPPutAddedMessage extends PutMessage
									implements
									ICFDPMessage,
									ICMDJSONMessage
{
	/*------------------------------------------------------------------------
	* Constants
	*/

	/** The "PUTADDED" token. */
	public static final String PUT_ADDED_TOKEN = "PUTADDED";

	/**
	 * The tag used for sending this message via JSON.
	 */
	public static final String JSON_PUT_ADDED_TAG =
    	"put_added";

	private Object syncObject_;

    private CFDPTransactionRequest request_;
    private String rId_;
    private String spacecraftNumber_;
    private String transactionFileName_;

	/*------------------------------------------------------------------------
	* Constructors
	*/

	/**
	 * Create a CFDPPutAddedMessage instance from
	 * the given two strings, passed on to PutMessage.
	 * @param messageText the message text
	 * @param jsonFlag the second string argument of PutMessage
	 */
	public CFDPPutAddedMessage(String messageText, String jsonFlag)
	{
		// The meaning of jsonFlag lies with PutMessage; it is passed through unchanged.
		super(messageText, jsonFlag);
		// The type is set after super, so it replaces whatever type PutMessage's constructor set.
		// The same holds for every constructor here.
		setMessageType(PUT_ADDED_TOKEN);	}
	
	/**
	 * Create a CFDPPutAddedMessage instance by parsing
	 * the given JSON value.
	 * @param jsonValue the JSON value
	 */
	public CFDPPutAddedMessage(CmdJSONValue jsonValue)
	{
		super(jsonValue);
		setMessageType(PUT_ADDED_TOKEN);	}

	/**
	 * Creates a CFDPPutAddedMessage instance from the given
	 * transaction request.
	 */
	 
	public CFDPPutAddedMessage(CFDPTransactionRequest putRequest)
	{
		// The transaction request is kept by PutMessage; only the message type differs.
		super(putRequest);
		
		setMessageType(PUT_ADDED_TOKEN);
	}


	/**
	 * Creates a CFDPPutAddedMessage instance from
	 * the full text of the message.
	 */
	 
	public CFDPPutAddedMessage(String text)
	{
		// The text must be length-framed, as in main, and begin with CFDP PUTADDED.
		super(text);
		
		setMessageType(PUT_ADDED_TOKEN);
	}

	/*------------------------------------------------------------------------
	* Test scenario
	*/
	 
	public static void main(String[] args)
	{
		System.out.println("starting CFDPPutAddedMessage test...");
		
		String s1 = "CFDP PUTADDED MSGID 000001 ROUTING_SCN 11 " + 
							"RID 123456 ROLEID ACE TRANSACTIONFILE myTransactionFile.trf SCN 140";
	
		// Framing example: "A B" becomes "3 A B". Each case is framed the same way before parsing.
		s1 = s1.length() + " " + s1;
		
		CFDPPutAddedMessage m1 = new CFDPPutAddedMessage(s1);
		
		System.out.println("CFDPPutAddedMessage 1 : " + m1.GetMessageContent() + "\n");

		String s2 = "CFDP PUTADDED MSGID 000002 ROUTING_SCN 11 " +
						"DESTID DI_IMP " +
						"RID 123457 ROLEID ACE SRCFILE Source-Filename " +
						" TRANSDATASETID xyz SCN 140 " + 
						"DESTFILE Dest-Filename " +
						"SEGCONTROL ENABLED MSG \"hello-world-1\" MSG \"hello-world-2\" MSG \"hello-world-3\" " +
						"FSRENAME OLDFILE orig-file-name-1 NEWFILE new-file-name-1 " +
						"FSCREATE FILE orig-file-name-2 FAULT TOOMANYACK HANDLER SUSPEND FAULT TOOMANYNAK HANDLER ABANDON " +
						"FLOWLABEL 33 XMITMODE RELIABLE";

		s2 = s2.length() + " " + s2;

		CFDPPutAddedMessage m2 = new CFDPPutAddedMessage(s2);
		
		System.out.println("CFDPPutAddedMessage 2 : " + m2.GetMessageContent() + "\n");

		String s3 = "CFDP PUTADDED MSGID 000002 ROUTING_SCN 11 " +
						"RID 123458 ROLEID ACE TRANSACTIONFILE myTransactionFile.trf SCN 140";

		s3 = s3.length() + " " + s3;

		CFDPPutAddedMessage m3 = new CFDPPutAddedMessage(s3);
		
		System.out.println("CFDPPutAddedMessage 3 : " + m3.GetMessageContent() + "\n");

	}
}
