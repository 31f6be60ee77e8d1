package cmd.acmd_share;

import cmd.acmd_json.CmdJSONException;
import cmd.acmd_json.CmdJSONValue;
import cmd.acmd_json.ICMDJSONMessage;
import cmd.acmd_xml.CMDElement;

/** The CFDPEventMessage class is responsible for providing the
 * ability to send events for display from the daemon where the CFDP components
 * execute to all the CFDP GUIs.
 */
public class CFDPEventMessage
  extends EventMessage
  implements ICFDPMessage, ICMDJSONMessage
{

	/**
	 * Keys of the JSON body. parseJSON and toJSONElement use the same names.
	 */
	public static String JSON_EVENT_TYPE_KEY = "type";
	public static String JSON_CATEGORY_KEY = "cat";
	public static String JSON_MSG_KEY = "msg";
	
	public CFDPEventMessage(CmdJSONValue jsonObj)	{
		// Reads "cat", "type" and "msg" from the top level of the object passed in.
		parseJSON(jsonObj);
	}
	
  /**
   * Creates a CFDP event message with no values.
   */
  public CFDPEventMessage()
  {
  }

  /**
   * Creates a CFDP event message from the string passed in.
   *
   * No syntax checking is done on the message passed in.
   *
   * @param message String
   */
  public CFDPEventMessage(String message)
  {
  	super(message);
  }

  /**
   * Creates a CFDP event message from the CMDElement passed in.
   *
   * @param element <EVENT_MESSAGE>....</EVENT_MESSAGE>
   */
  public CFDPEventMessage(CMDElement element) throws IllegalArgumentException
  {
    super(element);
  }

  /**
   * Returns the message string without the surrounding CMD wrapper. The
   * message returned is in the form of:
   * <p>
   * CFDP <event message>
   *
   * @return String
   */
  public String GetMessageContent()
  { // CFDP <message>
    String message = new String("CFDP" + " " + super.GetMessageContent());

    return message;
  }
  
  /**
	 * Returns the CFDPEventMessage object as an XML element object named
	 * CFDP_MESSAGE, filled in by buildXMLElement().
	 *
	 * @return CMDElement
	 */
	public CMDElement ToXMLElement()
	{
	  // Uses the element name CFDP_MESSAGE. buildXMLElement fills in the content.
	  CMDElement element = new CMDElement("CFDP_MESSAGE");

	  buildXMLElement(element);

	  return element;
	}
	
	public void parseJSON(CmdJSONValue jsonObj) throws IllegalArgumentException {
		try {
			// A missing key raises IllegalArgumentException carrying the JSON error text. The
			// fields are set in order, so fields set before the failure keep their new values.
			SetEventCategory(jsonObj.getString(JSON_CATEGORY_KEY));
			SetEventType(jsonObj.getString(JSON_EVENT_TYPE_KEY));
			SetEvent(jsonObj.getString(JSON_MSG_KEY));
		} catch (CmdJSONException ex) {
			throw new IllegalArgumentException(ex.getMessage());
		}
	}
	
	/*
	 * Adds a body to the superclass json message in the following format:
	 * 
	 * 'body': {'cat': event cat, 'type': event type, 'msg': event}
	 */
	public CmdJSONValue toJSONElement(boolean checkSums) {
		// Produces the superclass object plus "body": {"cat": <category>, "type": <type>, "msg":
		// <event>}.
		CmdJSONValue jsonObj = super.toJSONElement(checkSums);

		CmdJSONValue jsonObjBody = new CmdJSONValue();
		try {
			jsonObjBody.put(JSON_CATEGORY_KEY, GetEventCategory());
			jsonObjBody.put(JSON_EVENT_TYPE_KEY, GetEventType());
			jsonObjBody.put(JSON_MSG_KEY, GetEvent());
			jsonObj.put("body", jsonObjBody);
		} catch (CmdJSONException cmdEx) {
			// should never get to here
		}

		return jsonObj;
	}

}
