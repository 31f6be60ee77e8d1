/*
 * Represents a put-from-pending directive that carries an optional RID and ROLEID on top of the
 * DirectiveMessage base, and sets the message type to PUTFROMPENDING. It can be built empty, from
 * a CmdJSONValue or from message text. Every constructor runs init() first, so both fields start
 * as empty strings before any parsing happens. Text parsing fills the fields from keyword/value
 * pairs, and GetMessageContent and toJSONElement write each field back only when it is non-empty.
 * The getters and setters copy the strings while holding syncObject_.
 */
package cmd.acmd_share;

import cmd.acmd_json.CmdJSONException;
import cmd.acmd_json.CmdJSONValue;
import cmd.acmd_json.ICMDJSONMessage;
import cmd.acmd_util.ParsingString;

public class CFDPPutFromPendingMessage
	extends DirectiveMessage
	implements ICFDPMessage,
						 ICMDJSONMessage
{
	public static final String PUT_FROM_PENDING_TOKEN = "PUTFROMPENDING";
	public static final String JSON_PUT_FROM_PENDING_TAG = "put_from_pending";

	private String rId_;
	private String roleId_;

	/**
	 * Lock taken by the four getters and setters; it is created in init().
	 */
	private Object syncObject_;

	public CFDPPutFromPendingMessage()
	{
		super();
		init();
	}

	public CFDPPutFromPendingMessage(CmdJSONValue jsonElement)
	{
		this();
		parseJSON(jsonElement);
	}

	public CFDPPutFromPendingMessage(String msgText)
	{
		this();
		Parse(msgText);
	}

	public String GetMessageContent()
	{
		/* Format is:
				leading signature bytes
				length
				message origin
				message content

			PUTFROMPENDING MSGID 000001 ROUTING_SCN 11 RID 3653001986
		*/

		String retString = new String("CFDP " +
									  super.GetMessageContent());

		// Empty fields are left out. With both set the content ends in " RID 42 ROLEID ACE", and
		// with neither set it is just "CFDP " plus the base content.
		if (rId_.length() > 0)
		{
			retString += " " + "RID" + " " + rId_;
		}
		if (roleId_.length() > 0)
		{
			retString += " " + "ROLEID" + " " + roleId_;
		}
		return(retString);
	}

	public String GetRId()
	{
		String idCopy;

		synchronized(syncObject_)
		{
			idCopy = new String(rId_);
		}
		return(idCopy);
	}

	public void SetRId(String newId)
	{
		synchronized(syncObject_)
		{
			rId_ = new String(newId);
		}
	}

	public String GetRoleId()
	{
		String roleCopy;

		synchronized(syncObject_)
		{
			roleCopy = new String(roleId_);
		}
		return(roleCopy);
	}

	public void SetRoleId(String roleId)
	{
		synchronized(syncObject_)
		{
			roleId_ = new String(roleId);
		}
	}

	public void InternalParse(String msgContent)
	{
		ParsingString token;

		token = new ParsingString(msgContent);
		parse(token);
	}

	public void InternalParse(ParsingString msgContent)
	{
		parse(msgContent);
	}

	private void parse(ParsingString msgContent)
	{
		int msgLength;
		String parsedString;

		msgLength = msgContent.length();
		while(msgContent.parsePosition < msgLength)
		{
			// Keywords are uppercased only for matching, so "rid" also works, but the value that
			// follows is stored exactly as read.
			parsedString = msgContent.FormNextToken().toUpperCase();
			if (parsedString.equals("RID"))
			{
				rId_ = msgContent.FormNextToken();
			}
			else if (parsedString.equals("ROLEID"))
			{
				roleId_ = msgContent.FormNextToken();
			}
			else
			{
				// didn't get desired token so reset position and exit
				msgContent.parsePosition -= parsedString.length();
				// Parsing stops at the first token that is neither keyword, after moving
				// parsePosition back by that token's length so the token can be read again.
				break;
			}
		}
	}

	private void init()
	{
		syncObject_ = new Object();
		rId_ = new String();
		roleId_ = new String();
		setMessageType(PUT_FROM_PENDING_TOKEN);
	}

	public CmdJSONValue toJSONElement(boolean desiredOnly)
	{
		CmdJSONValue retValue;
		CmdJSONValue radiationValue;

		// build the base element first, taking care of anything up in the ancestors
		retValue = super.toJSONElement(desiredOnly);

		// now complete building the radiation with this class's data
		radiationValue = new CmdJSONValue();
		try
		{
			if (rId_.length() > 0)
			{
				radiationValue.put("rid", rId_);
			}
			if (roleId_.length() > 0)
			{
				radiationValue.put("role_id", roleId_);
			}
			// The body object is attached even when both fields are empty. If a put fails, the
			// exception is dropped and the base element is returned, possibly without a body.
			retValue.put("body", radiationValue);
		}
		catch(CmdJSONException cjeIgnore)
		{
			// ignore these
		}
		return(retValue);
	}

	public void parseJSON(CmdJSONValue jsonValue)
	throws IllegalArgumentException
	{
		try
		{
			// A missing or null key is skipped, so values already present stay as they are.
			if (!jsonValue.isNull("rid"))
			{
				// only set it when still empty to prevent overwriting
				if (rId_.length() <= 0)
				{
					rId_ = jsonValue.getString("rid");
				}
			}
			if (!jsonValue.isNull("role_id"))
			{
				// only set it when still empty to prevent overwriting
				if (roleId_.length() <= 0)
				{
					roleId_ = jsonValue.getString("role_id");
				}
			}
		}
		catch(CmdJSONException cjeError)
		{
			// Any CmdJSONException from the lookups is rethrown as an IllegalArgumentException,
			// with the original message appended.
			throw new IllegalArgumentException("CFDPPutFromPendingMessage parseJSON() " + cjeError.getMessage());
		}
	}

	/////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////////////////
	public static void main(String[] args)
	{
		CFDPPutFromPendingMessage testObject;
		String testString;

		System.out.println("starting CFDPPutFromPendingMessage test...");

		testString = "PUTFROMPENDING MSGID 000001 ROUTING_SCN 11 RID 1234567890 ROLEID ACE";
		// Puts the content length and a space before the text. This content is 68 characters long,
		// so the input begins "68 PUTFROMPENDING".
		testString = testString.length() + " " + testString;
		testObject = new CFDPPutFromPendingMessage(testString);
		System.out.println("CFDPPutFromPendingMessage: " + testObject.GetMessageContent());
	}
}
