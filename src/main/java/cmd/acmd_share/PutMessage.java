/*
 * Models a CFDP PUT directive message that converts between three forms: a space-separated command
 * string, an XML element tree and a JSON value. A message takes one of two shapes. In the file
 * shape, a spacecraft number and a transaction file name are stored here, with an optional request
 * id and role id held on the embedded CFDPTransactionRequest. In the request shape, the whole
 * transaction is delegated to CFDPTransactionRequest. Every serializer chooses the shape by
 * whether the transaction file name is non-empty. All five constructors call init() first, so the
 * fields the parsers test and write are non-null before parsing starts.
 */
package cmd.acmd_share;

import cmd.acmd_json.CmdJSONException;
import cmd.acmd_json.CmdJSONValue;
import cmd.acmd_json.ICMDJSONMessage;
import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.Iterator;
import java.util.List;

public class PutMessage extends DirectiveMessage implements ICFDPMessage, ICMDXMLMessage, ICMDJSONMessage {

/**
 * Message type token of the PUT message
 */
public static final String PUT_TOKEN = "PUT";

// Static attributes used to facilitate CFDP command parsing
public static final String SPACECRAFT_NUMBER_TOKEN = "SCN";
/**
 * Command-string keywords matched by parse(); each one is followed by a single value token.
 */
public static final String TRANSACTION_FILE_TOKEN = "TRANSACTIONFILE";
public static final String REQUEST_ID_TOKEN = "RID";
public static final String ROLE_ID_TOKEN = "ROLEID";


// Static strings used to form XML strings
public static final String PUT_REQUEST_ELEMENT_NAME = "PUT_REQUEST";
/**
 * PUT_REQUEST holds either a TRANSACTION_REQUEST_FILE element (with SPACECRAFT_ID and
 * TRANSACTION_FILE children) or the element produced by CFDPTransactionRequest.ToXMLElement().
 */
public static final String TRANSACTION_REQUEST_FILE_ELEMENT_NAME = "TRANSACTION_REQUEST_FILE";
public static final String TRANSACTION_FILE_ELEMENT_NAME = "TRANSACTION_FILE";
public static final String SPACECRAFT_NUMBER_ELEMENT_NAME = "SPACECRAFT_ID";

/**
 * Static strings used to form JSON strings
 */
public static final String JSON_PUT_REQUEST_TAG = "put_req";
/**
 * These keys sit under "trans_req_file" in the file shape; the request shape nests the request's
 * own JSON under "trans_req" instead.
 */
public static final String JSON_ROLE_ID_KEY = "role_id";
public static final String JSON_REQUEST_ID_KEY = "rid";
public static final String JSON_TRANSACTION_REQUEST_FILE_TAG = "trans_req_file";
public static final String JSON_TRANSACTION_FILE_KEY = "trans_file";
public static final String JSON_SPACECRAFT_NUMBER_KEY = "sc_id";

/**
 * The spacecraft number.
 * A spacecraft's "number" data type is String, not int.
 */
private String spacecraftNumber_;

/**
 * A non-empty value selects the file shape in GetMessageContent, toJSONElement and ToXMLElement;
 * empty means request_ carries the transaction.
 */
private String transactionFileName_;
/**
 * init() sets this to an empty request; in the file shape only its RId and RoleId are read.
 */
private CFDPTransactionRequest request_;

/**
 * Lock used only by the getters and setters below; the parsers and serializers read the fields
 * without it.
 */
private Object syncObject_;

@Override
public String GetMessageContent() {
	// Builds "CFDP " plus the base content plus the PUT fields. With an empty RID and role id, SCN
	// 140 and file myFile, it appends " SCN 140 TRANSACTIONFILE myFile". When a role id is
	// present, SCN moves to the end instead.
	String putMessage = new String("CFDP " + super.GetMessageContent());
	
	if (transactionFileName_.length() > 0) {
		// RID is written only when a role id is also present; a message with an RID but no role id
		// takes the last branch, which omits the RID.
		if ((request_.GetRId().length() > 0) && (request_.GetRoleId().length() > 0)) {
			putMessage += (" " + REQUEST_ID_TOKEN + " " + request_.GetRId() + " " 
					 + ROLE_ID_TOKEN + " " + request_.GetRoleId() + " " + TRANSACTION_FILE_TOKEN + " " 
					+ transactionFileName_  + " " + SPACECRAFT_NUMBER_TOKEN + " " + spacecraftNumber_);
		} 
		else if (request_.GetRoleId().length() > 0) {
			putMessage += (" " + ROLE_ID_TOKEN + " " + request_.GetRoleId() + " " + TRANSACTION_FILE_TOKEN + " " 
					+ transactionFileName_  + " " + SPACECRAFT_NUMBER_TOKEN + " " + spacecraftNumber_);
		}
		else {
			putMessage += (" " + SPACECRAFT_NUMBER_TOKEN + " " + spacecraftNumber_ + 
							" " +  TRANSACTION_FILE_TOKEN + " " + transactionFileName_);
		}
	}
	else {  // transactionRequest
		// In the request shape the text after the base content comes entirely from the request's
		// ToString().
		putMessage += (" " + request_.ToString());
	}

	return putMessage;
}

public String GetRId() {
	return request_.GetRId();
}

public void SetRId(String rid) {
	request_.SetRId(rid);
}

public String GetRoleId() {
	return request_.GetRoleId();
}

public void SetRoleId(String roleId) {
	request_.SetRoleId(roleId);
}

/**
 * Returns a new String built under the lock, so the caller never holds the field's own instance.
 */
public String GetSpacecraftNumber() {
	String retStr;
	synchronized(syncObject_) {
		retStr = new String(spacecraftNumber_);
	}
	
	return retStr;
}

public void SetSpacecraftNumber(String scNumber) {
	synchronized(syncObject_) {
		spacecraftNumber_ = new String(scNumber);
	}

	return;
}

public String GetTransactionFile() {
	String retStr;
	synchronized(syncObject_) {
		retStr = new String(transactionFileName_);
	}
	
	return retStr;
}

public void SetTransactionFile(String xFile) {
	synchronized(syncObject_) {
		transactionFileName_ = new String(xFile);
	}

	return;
}

/**
 * Returns the same request object, not a copy, so changes the caller makes through it show up in
 * this message's output.
 */
public CFDPTransactionRequest GetTransactionRequest() {
	CFDPTransactionRequest retRequest = null;
	
	if (request_ != null) {
		synchronized(syncObject_ ) {
			retRequest = request_;
		}
	}

	return retRequest;
}

/**
 * The first assignment, made while request_ is null, skips the lock; since init() always creates a
 * request, constructed messages take the locked path.
 */
public void SetTransactionRequest(CFDPTransactionRequest transRequest) {
	if (request_ == null) {
		request_ = transRequest;
	}
	else {
		synchronized (syncObject_) {
			request_ = transRequest;
		}
	}
	
	return;
}

/**
 * Builds the file shape directly; request_ stays empty, so RID and ROLEID are left out of the
 * output until SetRId or SetRoleId is called.
 */
public PutMessage(String scNumber, String transactionFile) {
	init();
	spacecraftNumber_ = new String(scNumber);
	transactionFileName_ = new String(transactionFile);
}

public PutMessage(CmdJSONValue msgBodyJSON) {
	init();
	parseJSON(msgBodyJSON);
}

/**
 * init() must run before parsing, because parse() writes into request_ and the serializers test
 * the string fields' lengths.
 */
public PutMessage(String putMessage) {
	init();
	Parse(putMessage);
}

public PutMessage(CMDElement element) {
	init();
	Parse(element);
}

@Override
public void InternalParse(String paramStr) {
		// Wraps the parameter text in a fresh ParsingString starting at its beginning.
		ParsingString parser = new ParsingString(paramStr);

		parse(parser);

		return;
}

/**
 * Takes a shared parser, so after parse() returns, the caller continues from the first token this
 * message did not consume.
 */
public void InternalParse(ParsingString parser) {
	parse(parser);
	
	return;
}

/**
 * Builds the request shape; transactionFileName_ stays empty, so every serializer delegates to
 * transactionRequest.
 */
public PutMessage(CFDPTransactionRequest transactionRequest) {
	init();
	request_ = transactionRequest;
}

@Override
public CmdJSONValue toJSONElement(boolean wrapBody) {
	
	// In the file shape, the body becomes {"trans_req_file": {...}}, and each of rid, role_id and
	// sc_id is added only when non-empty.
	CmdJSONValue result = super.toJSONElement(wrapBody);
	
	// construct body sub-element beneath message root
	CmdJSONValue bodyJSON = new CmdJSONValue();
	
	// get request fields object to build up
	CmdJSONValue requestJSON = new CmdJSONValue();

	try {
		if (transactionFileName_.length() > 0) {
			bodyJSON.put(JSON_TRANSACTION_REQUEST_FILE_TAG, requestJSON);
			
			if (request_.GetRId().length() > 0) {
				requestJSON.put(JSON_REQUEST_ID_KEY, request_.GetRId());
			}
			
			if (request_.GetRoleId().length() > 0) {
				requestJSON.put(JSON_ROLE_ID_KEY, request_.GetRoleId());
			}
			
			if (spacecraftNumber_.length() > 0) {
				requestJSON.put(JSON_SPACECRAFT_NUMBER_KEY, spacecraftNumber_);
			}
			
			if (transactionFileName_.length() > 0) {
				requestJSON.put(JSON_TRANSACTION_FILE_KEY, transactionFileName_);
			}

			// put completed body into message
			result.put("body", bodyJSON);
		}
		else {  // transactionRequest
			// In the request shape, the request's own JSON is nested under "trans_req" and
			// receives the same wrapBody flag.
			bodyJSON.put("trans_req", request_.toJSONElement(wrapBody));
			
			// put completed body into message
			result.put("body", bodyJSON);
		}
	}
	catch (CmdJSONException je) {
		// all keys are constant, so this error is ignored
	}
	
	// With wrapBody false, the base fields from super.toJSONElement are discarded and only the PUT
	// body is returned.
	if (wrapBody) {
		return result;
	}
	else {
		// return just the raw message body
		return bodyJSON;
	}
}


////////////////////////////////////////////////////////////////////////////////////////////
/// <summary>
/// Fills this message from the body of a JSON message
/// </summary>
/// <param name="msgBodyJSON"></param>

public void parseJSON(CmdJSONValue msgBodyJSON) throws IllegalArgumentException
{
    StringBuffer errBuf = new StringBuffer();

    int errCnt = 0;

    try
    {
        // Each field is copied only when its key is present and the current value is still empty.
        // A body carrying "trans_req_file" with just "trans_file" sets only the file name and
        // leaves SCN, RID and role id empty.
        if (!msgBodyJSON.isNull(JSON_TRANSACTION_REQUEST_FILE_TAG))
        {
            // The request is contents of a file attribute - read its fields
            CmdJSONValue requestJSON = msgBodyJSON.getJSONObject(JSON_TRANSACTION_REQUEST_FILE_TAG);

            if (!requestJSON.isNull(JSON_REQUEST_ID_KEY) && (request_.GetRId().length() <= 0))
            {
                request_.SetRId(requestJSON.getString(JSON_REQUEST_ID_KEY));
            }

            if (!requestJSON.isNull(JSON_ROLE_ID_KEY) && (request_.GetRoleId().length() <= 0))
            {
                request_.SetRoleId(requestJSON.getString(JSON_ROLE_ID_KEY));
            }

            if (!requestJSON.isNull(JSON_TRANSACTION_FILE_KEY) && (transactionFileName_.length() <= 0))
            {
                transactionFileName_ = requestJSON.getString(JSON_TRANSACTION_FILE_KEY);
            }

            if (!requestJSON.isNull(JSON_SPACECRAFT_NUMBER_KEY) && (spacecraftNumber_.length() <= 0))
            {
                spacecraftNumber_ = requestJSON.getString(JSON_SPACECRAFT_NUMBER_KEY);
            }
        }
        else if (!msgBodyJSON.isNull("trans_req"))
        {
        	// The message is directly contained in the message
        	CmdJSONValue putJSON = msgBodyJSON.getJSONObject("trans_req");
        	
        	// let CFDPTransaction parse message 
        	request_ = new CFDPTransactionRequest(putJSON);
        }
    }
    catch (CmdJSONException e)
    {
        // Any JSON access failure, such as a key holding a value of the wrong type, becomes an
        // IllegalArgumentException prefixed with the method name.
        throw new IllegalArgumentException ("PutMessage parseJSON() " + e.getMessage());
    }

}  // end parseJSON()


////////////////////////////////////////////////////////////////////////////////////////////

@Override
public CMDElement ToXMLElement() {
	// MESSAGE_ID and CFDP_SERVER_ID are each added only when the value is non-empty and not "na"
	// in any letter case.
	CMDElement result = new CMDElement("CFDP_MESSAGE");
	
	// construct ID sub-elements under CFDP_MESSAGE root
	String putMessageId = super.GetMessageId().toString();

	if ((putMessageId != null) && (putMessageId.length() > 0) && (putMessageId.equalsIgnoreCase("na") == false)) {
		CMDElement putMessageIdElement = new CMDElement("MESSAGE_ID");
		putMessageIdElement.setText(putMessageId);
		result.addContent(putMessageIdElement);
	}
	
	// add cfdp server identifier (if it exists)
	String xCId = super.GetCfdpServerId().toString();
	if ((xCId != null) && (xCId.length() > 0) && (xCId.equalsIgnoreCase("na") == false)) {
		CMDElement cIdElement = new CMDElement("CFDP_SERVER_ID");
		cIdElement.setText(xCId);
		result.addContent(cIdElement);
	}
	
	// construct the PUT_REQUEST element beneath the CFDP_MESSAGE root
	CMDElement putRequestElement = new CMDElement(PUT_REQUEST_ELEMENT_NAME);
	result.addContent(putRequestElement);
	
	// File shape: only SPACECRAFT_ID and TRANSACTION_FILE are written here. RID and role id are
	// not written, unlike the JSON and command-string forms.
	if (transactionFileName_.length() > 0) {
		CMDElement transRequestFileElement = new CMDElement(TRANSACTION_REQUEST_FILE_ELEMENT_NAME);
		putRequestElement.addContent(transRequestFileElement);
		
		if (spacecraftNumber_.length() > 0) {
			CMDElement scNbrElement = new CMDElement(SPACECRAFT_NUMBER_ELEMENT_NAME);
			scNbrElement.setText(spacecraftNumber_);
			transRequestFileElement.addContent(scNbrElement);
		}
		if (transactionFileName_.length() > 0) {
			CMDElement transFileElement = new CMDElement(TRANSACTION_FILE_ELEMENT_NAME);
			transFileElement.setText(transactionFileName_);
			transRequestFileElement.addContent(transFileElement);
		}
	}
	else {  // transactionRequest
		// let the CFDPTransactionRequest insert itself under the PUT_REQUEST
		CMDElement transactionRequestElement = request_.ToXMLElement();
		// add transaction request node(s)
		putRequestElement.addContent(transactionRequestElement);
	}

	return result;
}


////////////////////////////////////////////////////////////////////////////////////////////
	
@Override
public void Parse(CMDElement element) throws IllegalArgumentException {
	StringBuffer messageId = new StringBuffer();
	StringBuffer serverIdBuf = new StringBuffer();
	// Fills the message-id and server-id buffers and returns the element that must be PUT_REQUEST
	// for parsing to continue.
	CMDElement childElem = CMDXMLParsingUtilities.ParseCommonMessageElements(element, messageId, null, serverIdBuf);
	
	if (messageId.length() > 0) {
		this.setMessageId(messageId.toString());
	}
	
	// if the cfdp server identifier exists, store it
	if (serverIdBuf.length() > 0) {
		this.SetCfdpServerId(serverIdBuf.toString());
	}
	
	if (childElem.getName().equals(PUT_REQUEST_ELEMENT_NAME)) {
		 List contentList = childElem.getChildren();
		 
		 int errCnt = 0;
		 
		 Iterator itr = contentList.iterator();
		 
		 // we expect one child element - TRANSACTION_REQUEST_FILE or TRANSACTION_REQUEST
		 if (itr.hasNext()) {
			 // Only the first child of PUT_REQUEST is examined; any further children are ignored.
			 Object obj = itr.next();
			 
			 if (obj instanceof CMDElement) {
				 CMDElement requestElement = (CMDElement)obj;
				 
				 if (requestElement.getName().equals(TRANSACTION_REQUEST_FILE_ELEMENT_NAME)) {
                     Iterator itrRequestContent = requestElement.getChildren().iterator();
                     
                 
                     while (itrRequestContent.hasNext()) {
                    	 Object reqObj = itrRequestContent.next();
                    	 
                    	 if (reqObj instanceof CMDElement) {
                    		 CMDElement reqChild = (CMDElement)reqObj;
                    		 
                    		 String elmName = reqChild.getName();
                    		 
                    		 // TRANSACTION_FILE and SPACECRAFT_ID are each accepted once. A second
                    		 // TRANSACTION_FILE finds the field already non-empty and falls
                    		 // through to the throw, as does any other element name.
                    		 if ((elmName.equals(TRANSACTION_FILE_ELEMENT_NAME) == true) 
                    				 && (transactionFileName_.length() <= 0)) {
                    			 transactionFileName_ = reqChild.getText();
                    		 }
                    		 else if ((elmName.equals(SPACECRAFT_NUMBER_ELEMENT_NAME)) == true
                    				 && (spacecraftNumber_.length() <= 0)) {
                    			 spacecraftNumber_ = reqChild.getText();
                    		 }
                    		 else {
                				 throw new IllegalArgumentException("PutMessage.Parse(CMDElement) duplicate or unexpected element " 
                						 						+ elmName);                    			 
                    		 }
                    	 } // end if request child was a CMDElement
                     } // end while parsing request content
                 } // end if requestElement was file
				 else {  // handle TRANSACTION_REQUEST case
					// Any first child not named TRANSACTION_REQUEST_FILE is handed whole to
					// CFDPTransactionRequest to parse.
					request_ = new CFDPTransactionRequest(requestElement);
				}
			 } // end if the element child was a CMDElement
		 }
	} // end if this is a PUT_REQUEST message
	else {
		// Anything other than PUT_REQUEST after the common elements is rejected.
		throw new IllegalArgumentException("PutMessage.Parse(CMDElement) message type in element is " + 
				childElem.getName() + " rather than " + PUT_REQUEST_ELEMENT_NAME + " - unable to parse.");
	}

}  // end Parse()

/**
 * Reads keyword/value pairs until the end of the string. On DESTID it moves the position back by
 * the token's length and lets a new CFDPTransactionRequest parse from there, replacing any RID or
 * role id already set on request_. On an unknown keyword it moves back the same way and stops, so
 * the caller sees that keyword next.
 */
private void parse(ParsingString parser) {
	String token;
	int length = parser.length();
	
	while (parser.parsePosition < length) {
		// Keywords are matched without regard to case, but values are stored exactly as given.
		token = parser.FormNextToken().toUpperCase();
		if (token.equals(SPACECRAFT_NUMBER_TOKEN)) {
			spacecraftNumber_ = parser.FormNextToken();
		}
		else if (token.equals(REQUEST_ID_TOKEN)) {
			request_.SetRId(parser.FormNextToken());
		}
		else if (token.equals(ROLE_ID_TOKEN)) {
			request_.SetRoleId(parser.FormNextToken());
		}
		else if (token.equals(TRANSACTION_FILE_TOKEN)) {
			transactionFileName_ = parser.FormNextToken();
		}
		else if (token.equals("DESTID") == true) {
			// Notice that the token was not recorded - the parsingString position needs
			// to be reset to the token position (as well as the parser object passed down
			// to the CFDPTransactionRequest ctor.
			parser.parsePosition -= token.length();
			
			// Let the CFDPTransactionRequest (contained in request_) parse the rest of the command string
			request_ = new CFDPTransactionRequest(parser);
 		}
		else {
			// Unrecognized token - Don't throw an exception here (allow the caller to take care of the exception)
			// Reset the parse position to the beginning of the token
			// and do not add it as a parsed token.
			parser.parsePosition -= token.length();

			// terminate the parsing loop and assume the caller will find the new token recognizable
			break;
		}
	}

	return;
}


/**
 * Sets the message type to PUT and gives every field an empty, non-null value, which the length
 * checks in the parsers and serializers rely on.
 */
private void init() {
	syncObject_ = new Object();
	super.setMessageType(PUT_TOKEN);
	spacecraftNumber_ = new String();
	transactionFileName_ = new String();
	request_ = new CFDPTransactionRequest();
}

/**
 * Prints each parsed message back as a command string. Each input is prefixed with its own length:
 * the first string is 48 characters, so the constructor receives "48 PUT MSGID 0000777 SCN 140
 * TRANSACTIONFILE myFile".
 */
public static void main(String[] args) {
	System.out.println("starting PutMessage test...");
	String work = "PUT MSGID 0000777 SCN 140 TRANSACTIONFILE myFile";
	String putMsg = work.length() + " " + work;
	
	PutMessage p = new PutMessage(putMsg);

	System.out.println("putMessage 1: " + p.GetMessageContent() + "\n");
	
	// Exercises the file shape with a role id, where SCN arrives after TRANSACTIONFILE and is
	// placed last in the output.
	work = "CFDP PUT MSGID 000001 ROUTING_SCN 11 ROLEID ACE TRANSACTIONFILE " +
			"myTransactionFile.trf SCN 140";

	putMsg = work.length() + " " + work;
	
	p = new PutMessage(putMsg);

	System.out.println("putMessage 2: " + p.GetMessageContent() + "\n");
	
	// DESTID switches parsing to CFDPTransactionRequest, producing the request shape.
	work = "CFDP PUT MSGID 000002 ROUTING_SCN 11 DESTID DI_IMP " +
			"ROLEID ACE SRCFILE Source-Filename TRANSDATASETID xyz SCN 140 " +
			"DESTFILE Dest-Filename SEGCONTROL ENABLED MSG \"hello-world-1\"" +
			" MSG \"hello-world-2\" MSG \"hello-world-3\"" +
			" FSRENAME OLDFILE orig-file-name-1 NEWFILE new-file-name-1" +
			" FSCREATE FILE orig-file-name-2 FAULT TOOMANYACK HANDLER SUSPEND" +
			" FAULT TOOMANYNAK HANDLER ABANDON FLOWLABEL 33 XMITMODE RELIABLE";
	
	putMsg = work.length() + " " + work;
	
	p = new PutMessage(putMsg);

	System.out.println("putMessage 3: " + p.GetMessageContent() + "\n");
	
	work = "CFDP PUT MSGID 000002 ROUTING_SCN 11 ROLEID VIEWER " +
			"TRANSACTIONFILE myTransactionFile.trf SCN 140";

	putMsg = work.length() + " " + work;
	
	p = new PutMessage(putMsg);

	System.out.println("putMessage 4: " + p.GetMessageContent() + "\n");
	
	work = "CFDP PUT MSGID 000002 ROUTING_SCN 11 DESTID DI_IMP4 " +
			"ROLEID ACE SRCFILE Source-Filename4  SCN 140000 " +
			"DESTFILE Dest-Filename4 SEGCONTROL ENABLED MSG \"hello-world-14\"" +
			" MSG \"hello-world-24\" MSG \"hello-world-34\"" +
			" FSRENAME OLDFILE orig-file-name-14 NEWFILE new-file-name-14" +
			" FSCREATE FILE orig-file-name-24 FAULT TOOMANYACK HANDLER SUSPEND" +
			" FAULT TOOMANYNAK HANDLER ABANDON FLOWLABEL 334 XMITMODE RELIABLE";
	
	putMsg = work.length() + " " + work;
	
	p = new PutMessage(putMsg);

	System.out.println("putMessage 5: " + p.GetMessageContent() + "\n");
	

	
	// Prints the fifth message again, wrapped in brackets.
	System.out.println("putMsg6=[" + p.GetMessageContent() + "]");
	
}

}
