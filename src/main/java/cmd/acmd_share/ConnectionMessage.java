package cmd.acmd_share;

import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This class will deal with Connection: messages.
 */

public class ConnectionMessage extends DirectiveMessage implements ICMDXMLMessage
{
	public static final String CONNECTION_TOKEN = "CONN";
	public final static String DSS_TOKEN = "DSS";//public conn message tokens

	public static final String CONNECT_TO_STATION_ELEMENT_NAME = "CONNECT_TO_STATION";
	public static final String DSS_ELEMENT_NAME = "DSS";

	private String  dssId_;
	private String  slePassword_;

	/**
	 * No-arg constructor.
	 *
	 */

	public ConnectionMessage()
	{
		super();
		this.init();//initialize class
	}

	/**
	 * Constructor will take new dssID and SLE password to initialize class.
	 *
	 * @param dssId the new dss Id
	 * @param slePassword the new SLE password
	 */

	public ConnectionMessage(String dssId, String slePassword)
	{
		super();
		// Both arguments are trimmed before storing, so a null id or password throws
		// NullPointerException here.
		this.init(dssId.trim(), slePassword.trim());
	}

	/**
	 * Constructor takes in a string and parses it to initialize message.
	 *
	 * @param asciiString the string to parse
	 */

	public ConnectionMessage(String asciiString)
	{
		super();
		this.init();
		// init runs before parsing, so any field the text lacks keeps its default: an empty DSS id
		// and the password "Not_used".
		this.Parse(asciiString);
	}

	/**
	 * Copy constructor.
	 *
	 * @param message the ConnectionMessage to copy
	 */

	public ConnectionMessage(ConnectionMessage message)
	{
		super(message);
		// Copies this class's fields through the getters after the base copy constructor has
		// copied its own state.
		this.init(message.GetDssId(), message.GetSlePassword());
	}

	public ConnectionMessage(CMDElement element)
		throws IllegalArgumentException
	{
		super(CONNECTION_TOKEN);
		this.init();
		this.Parse(element);
	}

	/**
	 * This method will return the message's content as an ASCII string in SLEP format.
	 *
	 * @return the message's content as a String
	 */

	@Override
	public String GetMessageContent()
	{
		// Appends the DSS keyword, id and password to the base content, e.g. id "24" with the
		// default password adds " DSS 24 Not_used".
		return (new String(super.GetMessageContent() + " " +
				            DSS_TOKEN + " " +
							this.dssId_ + " " +
							this.slePassword_));
	}

	/**
	 * This method will return the message's dss Id.
	 *
	 * @return the dssId
	 */

	public String GetDssId()
	{
		return this.dssId_;
	}

	/**
	 * This method will set the message's Dss Id.
	 *
	 * @param dssId
	 *
	 * @return true if sucessful, false otherwise
	 */

	public boolean SetDssId(String dssId)
	{
		boolean status = false;

		if (dssId != null)
		{
			this.dssId_ = dssId;
			status = true;
		}

		return (status);
	}

	/**
	 * This method will return the message's SLE password.
	 *
	 * @return the SLE password
	 */

	public String GetSlePassword()
	{
		return new String(this.slePassword_);
	}

	/**
	 * This method will parse the given string and fill in the message's data
	 * members accordingly.  The string is assumed to be in SLEP format.
	 *
	 * @param messageData the data to parse
	 */

	@Override
	public void InternalParse(String messageData)
	{
		StringTokenizer tokenizer = new StringTokenizer(messageData, " ");
		// The id is taken only when the first token is DSS (any case), but the password is read
		// from whichever token comes next either way.
		if (tokenizer.hasMoreTokens() && (tokenizer.nextToken().trim().equalsIgnoreCase(DSS_TOKEN)) &&
			tokenizer.hasMoreTokens())
		{
			this.dssId_ = new String(tokenizer.nextToken().trim());
		}
		if (tokenizer.hasMoreTokens())
		{
			this.slePassword_ = new String(tokenizer.nextToken().trim());
		}
	}

	/**
	 * This method will parse the given XML element and fill in the message's data members
	 * accordingly.  The element is assumed to be the root element of the message.
	 *
	 * @param element the data to parse
	 */

	@Override
	public void Parse(CMDElement element)
		throws IllegalArgumentException
	{
		// Message id and BC DSS id are applied only when present, so an absent element keeps the
		// current value.
		StringBuffer  bufferMsgId = new StringBuffer();
       	StringBuffer  bufferDssId = new StringBuffer();

       	CMDElement userDataElement = CMDXMLParsingUtilities.ParseCommonMessageElements(element, 
			bufferMsgId, bufferDssId, null);
		if(bufferMsgId.length() > 0)
		{
			this.setMessageId(bufferMsgId.toString());
		}
		if(bufferDssId.length() > 0)
		{
			this.SetBcDssId(bufferDssId.toString());
		}

		if (userDataElement != null) 
		{// ensure user data element is not null
			if (userDataElement.getName().equals(CONNECT_TO_STATION_ELEMENT_NAME))
			{// ensure user data element name is the expected one

				List children = userDataElement.getChildren();

				// At least one child is required. Only DSS children are read; other names and
				// non-element children are ignored, and a later DSS child overwrites an earlier
				// one.
				if (children.size() < 1)
				{
					throw new IllegalArgumentException("Need at least 1 elements");	
				}
				Iterator iter = children.iterator();
				Object   child;
				// pick out the known elements, anything else is ignored
                while(iter.hasNext())
				{
					child = iter.next();
					if (child instanceof CMDElement)
					{// parse out expected elements
						element = (CMDElement)child;
						if (element.getName().equals(DSS_ELEMENT_NAME))
						{
							this.SetDssId(element.getText());
						}
					}
				}
			}
			else
			{// This element is not in the list of expected elements
				throw new IllegalArgumentException("xml element name is " + userDataElement.getName() + " expected " + CONNECT_TO_STATION_ELEMENT_NAME);
			}
		}
		else
		{// no message element
			// A missing user data element is an error.
			throw new IllegalArgumentException("xml element is null");
		} 
	}

	/**
	 * Convert this Directive Message to an XML element based on code in ICMDXMLMessage
	 * @return CMDElement the rootElement of the xml doc.
	*/
	
	@Override
	public CMDElement ToXMLElement()
	{
		CMDElement rootElement, userDataElement, baseElement;

       	// Let the base class add the common elements
 		rootElement = super.ToXMLElement("CMD_MESSAGE");
		// now onto our data
		userDataElement = new CMDElement(CONNECT_TO_STATION_ELEMENT_NAME);
       	// add our elements
		if (this.dssId_.length() > 0)
		{
			// A DSS child is written only for a non-empty id; the password is never written to the
			// XML.
			baseElement = new CMDElement(DSS_ELEMENT_NAME);
			baseElement.setText(this.dssId_);
			userDataElement.addContent(baseElement);
		}

		rootElement.addContent(userDataElement);

		return (rootElement);
	}


 	@Override
 	protected void clear()
	{
		super.clear();

		// Restores this class's defaults after the base class clears its own state.
		this.init();
	}

	private void init(String dssId, String slePassword)
	{
		this.setMessageType(CONNECTION_TOKEN);

		this.dssId_ = dssId;
		this.slePassword_ = slePassword;
	}

	private void init()
	{
		// Default state is an empty DSS id and the password "Not_used".
		this.init(new String(), new String("Not_used"));
	}
}
