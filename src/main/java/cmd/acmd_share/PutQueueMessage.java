/*
 * Bundles several PutMessage objects into one message of type PUTQUEUE and converts the bundle
 * between a space-separated text form and an XML tree. Every constructor first runs init, which
 * sets the type token and a fresh Vector; the string and element constructors then fill that
 * Vector through Parse. GetMessageContent and ToXMLElement each walk the Vector in order and leave
 * the rendering of each entry to that PutMessage. GetPutMessages and ReInitiate lock on the
 * Vector, so a caller gets either a snapshot or an emptied list.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.List;
import java.util.Vector;

/**
 * PutQueueMessage provides a mechanism for packaging multiple
 * PutMessages into a single CFDP_MESSAGE.
 *
 */

public class PutQueueMessage extends DirectiveMessage implements ICFDPMessage,
													   ICMDXMLMessage {
    public static final String PUT_QUEUE_TOKEN         = "PUTQUEUE";
	public static final String PUT_QUEUE_ELEMENT_NAME = "PUT_QUEUE";

    /**
     * Holds the entries in insertion order; they are cast to PutMessage when rendered, so any
     * other object placed here makes GetMessageContent and ToXMLElement throw ClassCastException.
     */
    private Vector putMessageVector_;

    /**
     * Creates an empty PutQueueMessage object.
     */
    public PutQueueMessage() {
		init();
    }

    /**
     * Creates a PutQueueMessage from a list of PutMessages.
     */
    public PutQueueMessage(Vector putMessageVector) {
		init();
		if ( putMessageVector != null ) {
			// Stores a shallow copy, so later changes to the caller's Vector do not reach this
			// message; a null argument keeps the empty Vector from init.
			putMessageVector_ = (Vector)putMessageVector.clone();
		}
    }

    /**
     * Parses putQueueMessage into object and attributes.
     */
    public PutQueueMessage(String putQueueMessage) {
		init();
		Parse(putQueueMessage);
    }
	
    /**
     * Creates a PutQueueMessage from a CMDElement.
     */
    public PutQueueMessage(CMDElement cmdElement) {
		init();
		Parse(cmdElement);
    }

    /**
     * Translates PutQueueMessage into a string message.
     */
    public String GetMessageContent() {
		// Starts with CFDP and the inherited header, then appends one PUT clause per entry; an
		// entry with id 7 whose request text is empty, spacecraft 12 and file f.txt adds " PUT
		// MSGID 7 SCN 12 TRANSACTIONFILE f.txt".
		String putMessage       = new String("CFDP " + super.GetMessageContent());
		PutMessage singlePutMessage;
		CFDPTransactionRequest transactionRequest;
		String spacecraftNumber;
		String transactionFile;

		for ( int index = 0; index < putMessageVector_.size(); ++index ) {
			singlePutMessage = (PutMessage)putMessageVector_.elementAt(index);
			putMessage += " " + "PUT" + " " +
				"MSGID" + " " +  singlePutMessage.GetMessageId();
			boolean useScnTransactionFile = false;
			// A non-empty request text is used as is, and only an empty one selects the
			// SCN/TRANSACTIONFILE form; a null request appends nothing after the message id.
			if ( singlePutMessage.GetTransactionRequest() != null ) {
				transactionRequest = singlePutMessage.GetTransactionRequest();
				if ( transactionRequest.ToString().length() > 0 ) {
					putMessage += " " + transactionRequest.ToString();
				} else {
					useScnTransactionFile = true;
				}
			} 
			if ( useScnTransactionFile == true ) {
				spacecraftNumber = singlePutMessage.GetSpacecraftNumber();
				transactionFile  = singlePutMessage.GetTransactionFile();
				putMessage += " " + "SCN" + " " + spacecraftNumber +
					" " + "TRANSACTIONFILE" + " " + transactionFile;
			}
		}
		return( putMessage );
    }

    /**
     * Returns list of PutMessages.
     */
    public Vector GetPutMessages() {
		synchronized ( putMessageVector_ ) {
			// The copy is taken under the Vector's lock, so the caller can iterate it while other
			// threads add or clear entries.
			return( (Vector)putMessageVector_.clone() );
		}
    }


    /**
     * Re-initiate message by deleting list of PutMessages.
     */
    public void ReInitiate() {
		synchronized ( putMessageVector_ ) {
			// Locks the same Vector as GetPutMessages; the type token and the inherited ids are
			// left as they are.
			putMessageVector_.clear();
		}
    }


    /**
     * establishes the contents of the message from the input string
     * @param pTargetMessage string surrounding the contents of the message.
     */
    public void InternalParse(String pTargetMessage) {

		ParsingString messageParser;
		int          inputStringLength;
		String       firstToken;

		messageParser     = new ParsingString(pTargetMessage);
		inputStringLength = messageParser.length();
		// Tokens are scanned left to right, and any token other than PUT is skipped, so only PUT
		// clauses produce entries.
		while ( messageParser.parsePosition < inputStringLength ) {
			firstToken = messageParser.FormNextToken();
			if ( firstToken.toUpperCase().equals("PUT") ) {
				// Marks where PUT began, on the assumption that FormNextToken leaves parsePosition
				// just after it, so the raw clause text can be cut out afterwards.
				int startCharacterPos = messageParser.parsePosition - 
					"PUT".length();
				// The token after PUT is consumed even when it is not MSGID.
				if ( messageParser.FormNextToken().equals("MSGID") ) {
					// Skip the message id value.
					messageParser.FormNextToken();
				}
				PutMessage singlePutMessage = new PutMessage("");
				// This PutMessage is parsed from the shared parser only so that parsePosition
				// moves to the end of the clause; the object itself is replaced below.
				singlePutMessage.InternalParse(messageParser);
				int endCharacterPos = messageParser.parsePosition;
				String internalData = messageParser.string.substring(startCharacterPos, endCharacterPos);
				// The clause is rebuilt as a length-prefixed string, so a 20-character clause
				// becomes "20 " followed by the clause, and the PutMessage string constructor then
				// parses it again.
				internalData = internalData.length() + " " + internalData;
				singlePutMessage = new PutMessage(internalData);
				putMessageVector_.add(singlePutMessage);
			}
		}
	}
	

    /**
     * Builds the message in xml format.
     */
    public CMDElement ToXMLElement() {
		CMDElement   AggregatePutMessage;  // Root element
		CMDElement   messageIdElement;
		CMDElement   cmdPutQueueElement;    // Intermediate application element
		CMDElement   singlePutMessageElement; // Lowest level application element
		String       utilData;


		AggregatePutMessage = new CMDElement("CFDP_MESSAGE");

		utilData = super.GetMessageId().toString();
		// The id is written only when it is non-empty and not "na" in any letter case; the server
		// id below follows the same rule.
		if ( utilData != null && utilData.length() > 0 &&
			 utilData.equalsIgnoreCase("na") == false ) { 
			messageIdElement = new CMDElement("MESSAGE_ID");
			messageIdElement.setText(utilData);
			AggregatePutMessage.addContent(messageIdElement);
		}

		utilData = super.GetCfdpServerId().toString();
		if ( utilData != null && utilData.length() > 0 &&
			 utilData.equalsIgnoreCase("na") == false ) { 
			messageIdElement = new CMDElement("CFDP_SERVER_ID");
			messageIdElement.setText(utilData);
			AggregatePutMessage.addContent(messageIdElement);
		}


		cmdPutQueueElement = new CMDElement( PUT_QUEUE_ELEMENT_NAME );
		AggregatePutMessage.addContent(cmdPutQueueElement);

		for ( int index = 0; index < putMessageVector_.size(); ++index ) {
			singlePutMessageElement =
				((PutMessage)putMessageVector_.elementAt(index)).ToXMLElement();
			cmdPutQueueElement.addContent(singlePutMessageElement);
		}

		return( AggregatePutMessage );
	}


    /**
     * Parse message from xml format.
     */
    public void Parse(CMDElement cmdElement )
		throws IllegalArgumentException
	{
        StringBuffer messageId    = new StringBuffer();
        StringBuffer cfdpServerId = new StringBuffer();

		// Fills the buffers with the common ids and returns the application element, which must be
		// PUT_QUEUE.
		CMDElement masterPutMessageElement =
			CMDXMLParsingUtilities.ParseCommonMessageElements(cmdElement,
															  messageId,
															  null, cfdpServerId);
		if ( messageId.length() > 0 ) {
			setMessageId(messageId.toString());
		}
		if ( cfdpServerId.length() > 0 ) {
			SetCfdpServerId(cfdpServerId.toString());
		}

		// Parse root application element
		if ( masterPutMessageElement.getName().equals(PUT_QUEUE_ELEMENT_NAME) ) {
			// Take children one at a time
			List inputList = masterPutMessageElement.getChildren();

			// Children are appended to the existing entries rather than replacing them, and
			// children that are not elements, such as text, are skipped.
			for ( Object item : inputList ) {
				if ( item instanceof CMDElement ) {
					putMessageVector_.add(new PutMessage(((CMDElement)item)));
				}
			}
		} else {
			throw new IllegalArgumentException("PutQueueMessage.Parse(CMDElement) : invalid element " +
												masterPutMessageElement.getName() + " found instead of " +
												PUT_QUEUE_ELEMENT_NAME);
		}
    }

    /**
     * Initialize a new PutQueueMessage object.
     */
    private void init() {
		// Every constructor calls this first, so putMessageVector_ is never null after
		// construction.
		setMessageType(PUT_QUEUE_TOKEN);
		putMessageVector_ = new Vector();
    }
}
