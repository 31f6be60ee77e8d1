package cmd.acmd_share;

import cmd.acmd_json.CmdJSONArray;
import cmd.acmd_json.CmdJSONException;
import cmd.acmd_json.CmdJSONValue;
import cmd.acmd_json.ICMDJSONMessage;
import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 
 * This class implements an CFDP pending list message.
 *<p>
 * Message syntax:<br>
 * <code><b>CFDP PENDINGLIST MSGID <i>cmd-message-number</i> 
 * [ROUTING_SCN <i>routing-spacecraft</i>] 
 * [PUT_REQUEST_1] [PUT_REQUEST_2] .. [PUT_REQUEST_N]</b><br>
 *   where each PUT_REQUEST_i starts with the PUT token
 *   followed by the put request parameters.</code>
 * <p>
 * The message carries the whole pending list of Put requests.
 */
public class CFDPPendingListMessage extends DirectiveMessage implements ICFDPMessage, ICMDXMLMessage, ICMDJSONMessage
{

	/*------------------------------------------------------------------------
	* String definitions
	*/

	/** The "PENDINGLIST" token. 
	*/
	public static final String PENDING_LIST_TOKEN = "PENDINGLIST";

	/**
	 * The name of the XML element for this message's Put messages : "PUT_QUEUE".
	 */
	public static final String PUT_QUEUE_ELEMENT_NAME = "PUT_QUEUE";
	
 	/**
 	 * The tag used for sending the pending list message via JSON.
 	 */
	public static final String JSON_PENDING_LIST_TAG = "pending_list";

 	/**
 	 * The tag used for sending the put pending queue list message via JSON.
 	 */
	public static final String JSON_PUT_QUEUE_LIST_TAG = "put_que_list";
	
	/*------------------------------------------------------------------------
	* Member variables
	*/

	/**
	 * A vector of the pending put messages.
	 */
	private Vector putMessageVector_;

	/*------------------------------------------------------------------------
	* Constructors
	*/

	/**
	 * Create an empty CFDPPendingListMessage instance.
	 *
	 */

	public CFDPPendingListMessage()
	{
		// Every constructor calls init first because it sets the message type and creates the put
		// vector, and every other method uses that vector without a null check.
		init();
	}

	/**
	 * Create a CFDPPendingListMessage instance by 
	 * parsing the given JSON value.
	 * @param jsonValue the JSON value representing the message
	 */

	public CFDPPendingListMessage(CmdJSONValue jsonValue)
	{
		// init must run before parseJSON because parsing appends to the vector that init creates.
		init();
		parseJSON(jsonValue);
	}


	/**
	 * Create a CFDPPendingListMessage instance holding a copy
	 * of the given put message vector.
	 * @param putMessageVector a vector of putMessage objects
	 */
	public CFDPPendingListMessage(Vector <PutMessage>putMessageVector)
	{
		init();
		
		// A null vector leaves the list empty instead of failing. The clone is shallow, so the
		// caller's vector can change without affecting this list, but the PutMessage objects
		// inside are shared.
		if (putMessageVector != null)
		{
			putMessageVector_ = (Vector)putMessageVector.clone();
		}
	}

	/**
	 * Parses an CFDP pending list message.
	 * 
	 */
	 
	public CFDPPendingListMessage(String messageString)
	{
		init();
		
		// The vector must exist before parsing, because InternalParse appends each parsed PUT to
		// it.
		Parse(messageString);
	}

	/**
  	 * Parses an CFDP pending list message encoded as an XML element.
  	 * @param element the XML element for this message
  	 */
	public CFDPPendingListMessage(CMDElement element)
	{
		init();

		// This throws IllegalArgumentException out of the constructor when the content element is
		// not PUT_QUEUE.
		Parse(element);
	}

	/*------------------------------------------------------------------------
	* Methods
	*/

	/**
	 * Return the directive's contents in regular textual format.
	 * @return the CFDP directive as a string
	 */
	public String GetMessageContent()
	{
		// The output is "CFDP " plus the base directive text, then " PUT" and that put's fields
		// for each put, in list order.
		String retval = new String("CFDP " + super.GetMessageContent());

		PutMessage m;
		int i;
		
		for (i = 0; i < putMessageVector_.size(); i++)
		{
			m = (PutMessage)putMessageVector_.elementAt(i);

			retval += (" " + "PUT");

			// One form per put, as PutMessage writes it: the file form when a file is named, else the request.
			if (m.GetTransactionRequest() != null && m.GetTransactionFile().length() == 0)
			{
				CFDPTransactionRequest trequest = m.GetTransactionRequest();
				retval += " " + trequest.ToString();
			}
			String transactionFileName = m.GetTransactionFile();
			// The file-based form is written only for a non-empty file name. Both RID and ROLEID
			// give RID, ROLEID, TRANSACTIONFILE, SCN. ROLEID alone gives ROLEID, TRANSACTIONFILE,
			// SCN. Any other case gives SCN then TRANSACTIONFILE, and RID is left out.
			if (transactionFileName.length() > 0) {
				String scn = m.GetSpacecraftNumber();
				String rId = m.GetRId();
				String roleId = m.GetRoleId();
				if (rId.length() > 0 && roleId.length() > 0) {
					retval += (" " + "RID" + " " + rId + " " + "ROLEID" + " " + roleId + " " + "TRANSACTIONFILE" + " " + transactionFileName + " " + "SCN" + " " + scn);
				} else if (roleId.length() > 0) {
					retval += (" " + "ROLEID" + " " + roleId + " " + "TRANSACTIONFILE" + " " + transactionFileName + " " + "SCN" + " " + scn);
				} else {
					retval += (" " + "SCN" + " " + scn + " " + "TRANSACTIONFILE" + " " + transactionFileName);
				}
			}
			
		}
		return retval;
	}

	/**
	 * Return all put messages in this pending list.
	 */
	 
	public Vector GetPutMessages()
	{
		Vector v;
		
		// The copy is taken under the vector's lock, so a concurrent ReInitiate cannot clear the
		// list halfway through. Callers can change the returned vector without touching this list.
		synchronized(putMessageVector_)
		{
			v = (Vector)putMessageVector_.clone();
		}
		
		return v;
	}

	/**
	 * Use this method to re-initiate this pending list.
	 */
	 
	public void ReInitiate()
	{
		synchronized(putMessageVector_)
		{
			// This clears under the same lock that GetPutMessages copies under.
			putMessageVector_.clear();
		}
	}


	/**
	 * Parse the specific details of this specialized message.
	 * 
	 * @see DirectiveMessage#InternalParse
	 */
	 
	 
	public void InternalParse(String text)
	{
		ParsingString st = new ParsingString(text);
		
		int endPos = st.length();
		
		// Tokens other than PUT, including MSGID and ROUTING_SCN values, are skipped. Each PUT
		// starts a put whose parameters PutMessage.InternalParse consumes, moving parsePosition
		// past them.
		while(st.parsePosition < endPos)
		{
			// Tokens are upper-cased, so "put" also starts a put.
			String s = st.FormNextToken().toUpperCase();
			
			if (s.equals("PUT"))
			{
				// This steps back over the token so the slice includes the word PUT. It assumes
				// parsePosition sits just after the token. For example, PUT at offset 40 leaves
				// parsePosition at 43, giving startPos 40.
				int startPos = st.parsePosition - "PUT".length();
				
				// This first parse only finds where the put's parameters end; the object is then
				// discarded.
				PutMessage msg = new PutMessage("");
				msg.InternalParse(st);
				
				int currPos = st.parsePosition;
				
				// The slice runs from PUT up to the next PUT or the end of the text, e.g. "PUT RID
				// 1".
				String s2 = st.string.substring(startPos, currPos);
				
				// Add the frame size and the framing space
				
				s2 = s2.length() + " " + s2;
				
				// The framed slice, e.g. "9 PUT RID 1", is reparsed through the String
				// constructor. The stored put is therefore built exactly as a standalone framed
				// PUT message would be.
				msg = new PutMessage(s2);
				
				putMessageVector_.add(msg);
			}
		}
	}
	/**
  	 * Returns an CFDP pending list message encoded as an XML element.
  	 * @return the Element for this message
  	 */
	public CMDElement ToXMLElement()
	{
		// The layout is CFDP_MESSAGE, then optional MESSAGE_ID and CFDP_SERVER_ID, then PUT_QUEUE.
		// PUT_QUEUE is always present, even with no puts.
		CMDElement topElement = new CMDElement("CFDP_MESSAGE");
		
		// The contents of MESSAGE_ID
		String messageId = super.GetMessageId().toString();
		// An id that is empty or "na" in any case is omitted from the XML.
		if (messageId != null && messageId.length() > 0 && ! messageId.equalsIgnoreCase("na"))
		{
			CMDElement messageIdElem = new CMDElement("MESSAGE_ID");
			messageIdElem.setText(messageId);
			topElement.addContent(messageIdElem);		
		}

		// The contents of CFDP_SERVER_ID
		String serverId = super.GetCfdpServerId().toString();
		if (serverId != null && serverId.length() > 0 && ! serverId.equalsIgnoreCase("na"))
		{
			CMDElement serverIdElem = new CMDElement("CFDP_SERVER_ID");
			serverIdElem.setText(serverId);
			topElement.addContent(serverIdElem);		
		}

		// The contents of cfdp message element : PUT_QUEUE
		CMDElement putQueueRootElem = new CMDElement(PUT_QUEUE_ELEMENT_NAME);
		topElement.addContent(putQueueRootElem);		

		for (int i = 0; i < putMessageVector_.size(); i++)
		{
			PutMessage putMessage = (PutMessage)putMessageVector_.elementAt(i);
			CMDElement putMessageElem = putMessage.ToXMLElement();
			putQueueRootElem.addContent(putMessageElem);
		}
		
		return topElement;
	}

	/**
	 * Parses the given XML element representing a CFDPPendingListMessage,
	 * @param cfdpMessageRootElement The CFDP Message root XML element to parse
	 * @throws IllegalArgumentException if the message content element
	 * 				is not "PUT_QUEUE"
	 */
	public void Parse(CMDElement cfdpMessageRootElement) throws IllegalArgumentException
	{
		StringBuffer messageIdStringBuffer = new StringBuffer();
		StringBuffer cfdpServerIdStringBuffer = new StringBuffer();
		
		CMDElement messageContentRootElem = CMDXMLParsingUtilities.ParseCommonMessageElements(
												cfdpMessageRootElement, 
												messageIdStringBuffer,  
												null, 
												cfdpServerIdStringBuffer); 

		// Empty buffers leave the current ids unchanged.
		if (messageIdStringBuffer.length() > 0)
		{
			setMessageId(messageIdStringBuffer.toString());		
		}

		if (cfdpServerIdStringBuffer.length() > 0)
		{
			SetCfdpServerId(cfdpServerIdStringBuffer.toString());		
		}
		
		String messageTypeStr = messageContentRootElem.getName();
		
		// Parsing appends to the current list. Non-element children are skipped, and each element
		// child becomes one PutMessage, in document order.
		if (messageTypeStr.equals(PUT_QUEUE_ELEMENT_NAME))
		{
			List children = messageContentRootElem.getChildren();
	
			Iterator iter = children.iterator();
			Object o;

			int i = 0;
			while(iter.hasNext())
			{
				o= iter.next();
				
				if (o instanceof CMDElement)
				{
					PutMessage putMessage = new PutMessage((CMDElement)o);
					putMessageVector_.add(putMessage);
				}
			}					
		}
		else
		{
			// Any content element other than PUT_QUEUE is rejected without adding puts.
			throw new IllegalArgumentException("CFDPPendingListMessage.Parse(CMDElement) : invalid element "+
										messageTypeStr + " found instead of " +
										PUT_QUEUE_ELEMENT_NAME);
		}

	}

	
	/*------------------------------------------------------------------------
	* Local methods
	*/

	/**
	 * Makes initializations.
	 */
	private void init()
	{
		setMessageType(PENDING_LIST_TOKEN);
		putMessageVector_ = new Vector();
	}


	/*------------------------------------------------------------------------
	* ICMDJSONMessage methods
	*/

	/**
	 * Converts this message to JSON. The put messages are
	 * converted with the opposite nested flag.
	 *
	 * @return this pending list message as a CmdJSONValue
	 */
	public CmdJSONValue toJSONElement(boolean nested)
	{
		// The JSON is the base directive fields plus "body", which holds the puts under
		// put_que_list. Each put is encoded with the opposite nested flag.
		CmdJSONValue retval;

		// PENDING_LIST is treated like a
		// directive so call its base class to build
		// the common JSON elements.

		retval = super.toJSONElement(nested);

		try
		{
			// Now create this message's JSON elements

			CmdJSONValue jsonValue = new CmdJSONValue();

			if (putMessageVector_.size() > 0)
			{
				for (int i = 0; i < putMessageVector_.size(); i++)
				{
					jsonValue.accumulate(JSON_PUT_QUEUE_LIST_TAG,
								 ((PutMessage)putMessageVector_.elementAt(i)).toJSONElement(! nested));
				}
			}

			// "body" is written even with no puts. If building it throws, the base fields are
			// returned without "body".
			retval.put("body", jsonValue);
		}
		catch(CmdJSONException cjex)
		{
			// return the common elements only
		}

		return retval;
	}

	/**
	 * Parses the given JSON value representing a CFDPPendingListMessage,
	 * @param jsonValue The JSON value to parse
	 */
	public void parseJSON(CmdJSONValue jsonValue) throws IllegalArgumentException
	{
		try
		{
			if (! jsonValue.isNull(JSON_PUT_QUEUE_LIST_TAG))
			{
				// Try to get an array.
				try
				{
					// The tag may hold either an array of puts or a single put object. Both shapes
					// are read.
					CmdJSONArray putMessageArray = jsonValue.getJSONArray(JSON_PUT_QUEUE_LIST_TAG);

					for(int i=0; i< putMessageArray.length(); i++)
					{
						CmdJSONValue cmdJsonValue = putMessageArray.getJSONValue(i);

						// Entries without "trans_req_file" or "trans_req" are skipped.
						if(! cmdJsonValue.isNull("trans_req_file")) {
							PutMessage putMessage = new PutMessage(cmdJsonValue);
							 putMessageVector_.add(putMessage);
						} else if(! cmdJsonValue.isNull("trans_req")) {
							PutMessage putMessage = new PutMessage(cmdJsonValue);
							 putMessageVector_.add(putMessage);
						}
					}
				}
				catch(CmdJSONException cjex)
				{
				// Not an array, get the single object

					CmdJSONValue cmdJsonValue =
							jsonValue.getJSONObject(JSON_PUT_QUEUE_LIST_TAG);

					// The single-object fallback applies the same key checks as the array loop.
					if(! cmdJsonValue.isNull("trans_req_file")) {
						PutMessage putMessage = new PutMessage(cmdJsonValue);
						 putMessageVector_.add(putMessage);
					} else if(! cmdJsonValue.isNull("trans_req")) {
						PutMessage putMessage = new PutMessage(cmdJsonValue);
						 putMessageVector_.add(putMessage);
					}
				}
			}
		}
		catch(CmdJSONException cjex)
		{
			// Errors are printed, not thrown. Puts parsed before the error stay in the list.
			System.out.println("CFDPPEndingListMessage parseJSON() " + cjex.getMessage());
		}
	}

	/*------------------------------------------------------------------------
	* Test scenario
	*/
	 
	public static void main(String[] args)
	{
		// Each case frames its text with its length and a space before parsing. The cases cover
		// both ids, full put parameters, several puts, ROLEID only, and mixed forms.
		System.out.println("starting CFDPPendingListMessage test...");
		
		String s1 = "CFDP PENDINGLIST MSGID 000001 ROUTING_SCN 11 PUT RID " + "10000000" + " ROLEID " + "ACE1" + " TRANSACTIONFILE " + "myTransactionFile.trf" + " SCN 140";
	
		// Framing example: "A B" becomes "3 A B".
		s1 = s1.length() + " " + s1;

		CFDPPendingListMessage m1 = new CFDPPendingListMessage(s1);
		
		System.out.println("CFDPPendingListMessage 1=[" + m1.GetMessageContent() + "]" + "\n");

		String s2 = "CFDP PENDINGLIST MSGID 000002 ROUTING_SCN 11 PUT " +
						"DESTID DI_IMP " +
						"RID 10000000 ROLEID ACE2 SRCFILE Source-Filename " +
						" TRANSDATASETID xyz SCN 140 " + 
						"DESTFILE Dest-Filename " +
						"SEGCONTROL ENABLED MSG \"hello-world-1\" MSG \"hello-world-2\" MSG \"hello-world-3\" " +
						"FSRENAME OLDFILE orig-file-name-1 NEWFILE new-file-name-1 " +
						"FSCREATE FILE orig-file-name-2 FAULT TOOMANYACK HANDLER SUSPEND FAULT TOOMANYNAK HANDLER ABANDON " +
						"FLOWLABEL 33 XMITMODE RELIABLE";

		s2 = s2.length() + " " + s2;

		CFDPPendingListMessage m2 = new CFDPPendingListMessage(s2);
		
		System.out.println("CFDPPendingListMessage 2=[" + m2.GetMessageContent() + "]" + "\n");

		String s3 = "CFDP PENDINGLIST MSGID 000002 ROUTING_SCN 11 PUT " +
						"DESTID DI_IMP " +
						"RID 10000000 ROLEID ACE31 SRCFILE Source-Filename " +
						" TRANSDATASETID xyz SCN 140 " + 
						"DESTFILE Dest-Filename " +
						"SEGCONTROL ENABLED MSG \"hello-world-1\" MSG \"hello-world-2\" MSG \"hello-world-3\" " +
						"FSRENAME OLDFILE orig-file-name-1 NEWFILE new-file-name-1 " +
						"FSCREATE FILE orig-file-name-2 FAULT TOOMANYACK HANDLER SUSPEND FAULT TOOMANYNAK HANDLER ABANDON " +
						"FLOWLABEL 33 XMITMODE RELIABLE " +
						"PUT " +
						"DESTID DI_IMP " +
						"RID 10000001 ROLEID ACE32 SRCFILE Source-Filename3 " +
						" TRANSDATASETID xyz3 SCN 1403 " + 
						"DESTFILE Dest-Filename3 " +
						"SEGCONTROL ENABLED MSG \"hello-world-13\" " +
						"FSRENAME OLDFILE orig-file-name-13 NEWFILE new-file-name-13 " +
						"FAULT TOOMANYACK HANDLER SUSPEND " +
						"FLOWLABEL 333 XMITMODE RELIABLE";

		s3 = s3.length() + " " + s3;

		CFDPPendingListMessage m3 = new CFDPPendingListMessage(s3);
		
		System.out.println("CFDPPendingListMessage 3=[" + m3.GetMessageContent() + "]" + "\n");

		String s4 = "CFDP PENDINGLIST MSGID 000001 ROUTING_SCN 11 PUT RID " +
															 "10000001" + " ROLEID " + 
															 "ACE41" + " TRANSACTIONFILE " + 
															 "myTransactionFile41.trf" + " SCN 1401";
	
		s4 += " PUT RID 10000002 ROLEID ACE42";
		s4 +=" TRANSACTIONFILE myTransactionFile42.trf SCN 1402";
		s4 = s4.length() + " " + s4;

		CFDPPendingListMessage m4 = new CFDPPendingListMessage(s4);
		
		System.out.println("CFDPPendingListMessage 4=[" + m4.GetMessageContent() + "]" + "\n");

		String s5 = "CFDP PENDINGLIST MSGID 000001 ROUTING_SCN 11 PUT RID " +
															 "10000008" + " ROLEID " + 
															 "ACE51" + " TRANSACTIONFILE " +
															 "myTransactionFile41.trf" + " SCN 1401";
	
		s5 += " PUT RID 10000009 ROLEID ACE52";
		s5 += " TRANSACTIONFILE myTransactionFile42.trf SCN 1402 " +
				"PUT " +
				"DESTID DI_IMP " +
				"RID 10000000 ROLEID ACE53 SRCFILE Source-Filename " +
				" TRANSDATASETID xyz SCN 140 " + 
				"DESTFILE Dest-Filename " +
				"SEGCONTROL ENABLED MSG \"hello-world-1\" MSG \"hello-world-2\" MSG \"hello-world-3\" " +
				"FSRENAME OLDFILE orig-file-name-1 NEWFILE new-file-name-1 " +
				"FSCREATE FILE orig-file-name-2 FAULT TOOMANYACK HANDLER SUSPEND FAULT TOOMANYNAK HANDLER ABANDON " +
				"FLOWLABEL 33 XMITMODE RELIABLE " +
				"PUT " +
				"DESTID DI_IMP " +
				"RID 10000001 ROLEID ACE54 SRCFILE Source-Filename3 " +
				" TRANSDATASETID xyz3 SCN 1403 " + 
				"DESTFILE Dest-Filename3 " +
				"SEGCONTROL ENABLED MSG \"hello-world-13\" " +
				"FSRENAME OLDFILE orig-file-name-13 NEWFILE new-file-name-13 " +
				"FAULT TOOMANYACK HANDLER SUSPEND " +
				"FLOWLABEL 333 XMITMODE RELIABLE";

		s5 = s5.length() + " " + s5;

		CFDPPendingListMessage m5 = new CFDPPendingListMessage(s5);
		
		System.out.println("CFDPPendingListMessage 5=[" + m5.GetMessageContent() + "]" + "\n");



		String s6 = "CFDP PENDINGLIST MSGID 000001 ROUTING_SCN 11 PUT " +
															  "ROLEID ACE61" + " TRANSACTIONFILE " +
															  "myTransactionFile4123.trf" + " SCN 140123";
	
		s6 += " PUT ROLEID ACE62";
		s6 += " TRANSACTIONFILE myTransactionFile4223.trf SCN 140223";
		s6 = s6.length() + " " + s6;

		CFDPPendingListMessage m6 = new CFDPPendingListMessage(s6);
		
		System.out.println("CFDPPendingListMessage 6=[" + m6.GetMessageContent() + "]" + "\n");

		String s7 = "CFDP PENDINGLIST MSGID 000001 ROUTING_SCN 11 PUT " +
															 "ROLEID ACE71" + " TRANSACTIONFILE " + 
															 "myTransactionFile41237.trf" + " SCN 1401237";
	
		s7 += " PUT RID 7777777 ROLEID ACE72";
		s7 +=" TRANSACTIONFILE myTransactionFile42237.trf SCN 1402237";
		s7 = s7.length() + " " + s7;

		CFDPPendingListMessage m7 = new CFDPPendingListMessage(s7);
		
		System.out.println("CFDPPendingListMessage 7=[" + m7.GetMessageContent() + "]" + "\n");

	}
}
