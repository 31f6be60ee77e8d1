package cmd.acmd_share;

import cmd.acmd_json.CmdJSONException;
import cmd.acmd_json.CmdJSONValue;
import cmd.acmd_json.ICMDJSONMessage;
import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;

import java.util.Iterator;
import java.util.List;

/** The CFDPFaultHandlerAssociation class represents association between a CFDP fault and an action to take as a response.
 * Static method IsFaultType() is used to determine if a string is a valid fault type.
 */
public class CFDPFaultHandlerAssociation implements ICMDJSONMessage
{
	
  public static final String FAULT_TOKEN = "FAULT";
  public static final String HANDLER_TOKEN = "HANDLER";
  /**
   * ToString joins tokens and values with this delimiter, and Parse(ParsingString) reads the FAULT
   * and HANDLER keywords.
   */
  public static final String DATA_DELIMITER = " ";
  /**
   * Accepted fault names. IsFaultType and SetFault each list them separately, so adding a fault
   * means updating both.
   */
  public static final String TOO_MANY_ACKNOWLEDGEMENTS_FAULT_TOKEN = "TOOMANYACK";
  public static final String TOO_MANY_NEGATIVE_ACKNOWLEDGEMENTS_FAULT_TOKEN = "TOOMANYNAK";
  public static final String TOO_MANY_KEEP_ALIVES_FAULT_TOKEN = "TOOMANYKEEPALIVE";
  public static final String INVALID_TRANSMIT_MODE_FAULT_TOKEN = "INVALIDXMITMODE";
  public static final String FILE_STORE_REJECT_FAULT_TOKEN = "FILESTOREREJECT";
  public static final String CHECKSUM_ERROR_FAULT_TOKEN = "CHECKSUMERROR";
  public static final String FILE_SIZE_ERROR_FAULT_TOKEN = "FILESIZEERROR";
  public static final String INACTIVITY_FAULT_TOKEN = "INACTIVITY";
  public static final String INVALID_FILE_STRUCTURE_FAULT_TOKEN = "INVALIDFILESTRUCT";
  public static final String CHECK_TIMEOUT_FAULT_TOKEN = "CHECKTIMEOUT";
  //HANDLERS
  public static final String CANCEL_TOKEN = "CANCEL";
  public static final String SUSPEND_TOKEN = "SUSPEND";
  public static final String IGNORE_TOKEN = "IGNORE";
  public static final String ABANDON_TOKEN = "ABANDON";
  
  /**
   * Never null: init() sets both to empty strings, and setters store only accepted tokens. An
   * empty value means the field is not set.
   */
  private String fault_;
  private String handler_;
  
  public static final String FAULT_RECORD_ELEMENT_NAME = "FAULT_RECORD";
  public static final String FAULT_TYPE_ELEMENT_NAME = "FAULT_TYPE";
  public static final String FAULT_HANDLER_ELEMENT_NAME = "FAULT_HANDLER";
	
	// JSON Constants
	public final static String JSON_FAULT_RECORD_TAG = "fault_rec";
	
	public final static String JSON_FAULT_TYPE_KEY = "fal_type";
	public final static String JSON_FAULT_HANDLER_KEY = "fal_hdl";
	
  /**
   * Determines if a string is a CFDPFaultType.
   *
   * @param s the String to check as a CFDPFaultType
   *
   * @return true if the string is a fault type
   */
  public static boolean IsFaultType(String s)
  {
    boolean retn;

    retn = false;
    if(s != null)
    {
      // Exact, case-sensitive match. Null gives false.
      retn = (  s.equals(TOO_MANY_ACKNOWLEDGEMENTS_FAULT_TOKEN)
      	|| s.equals(TOO_MANY_NEGATIVE_ACKNOWLEDGEMENTS_FAULT_TOKEN)
        || s.equals(TOO_MANY_KEEP_ALIVES_FAULT_TOKEN)
        || s.equals(INVALID_TRANSMIT_MODE_FAULT_TOKEN)
        || s.equals(FILE_STORE_REJECT_FAULT_TOKEN)
        || s.equals(CHECKSUM_ERROR_FAULT_TOKEN)
        || s.equals(FILE_SIZE_ERROR_FAULT_TOKEN)
        || s.equals(INACTIVITY_FAULT_TOKEN)
        || s.equals(CHECK_TIMEOUT_FAULT_TOKEN)
        || s.equals(INVALID_FILE_STRUCTURE_FAULT_TOKEN)
      );
    }
    return(retn);
  }
	
  /**
   * init() must come first, because parseJSON fills only fields that are still empty.
   */
  public CFDPFaultHandlerAssociation(CmdJSONValue jsonObj)	{
		init();
		parseJSON(jsonObj);
	}
	
  /**
   * Takes no arguments.  Constructs a CFDPFaultHandlerAssociation.
   */
  public CFDPFaultHandlerAssociation()
  {
    init();
  }
  
  /**
   * Constructs a CFDPFaultHandlerAssociation from the arguments passed in.
   * Values that are not a valid fault or handler are not set.
   */
  public CFDPFaultHandlerAssociation(String fault, String handler)
  {
    init();
    SetFault(fault);
    SetHandler(handler);
  }
  
  /**
   * Parses the string as a fault string.  If the string is malformed, fault and/or
   * handler will be empty.
   *
   * @param faultString the string to parse
   */
  public CFDPFaultHandlerAssociation(String faultString)
  {
    init();
    Parse(new ParsingString(faultString));
  }

  /**
   * Creates a CFDPFaultHandlerAssociation from the ParsingString passed in.
   *
   * @param fault ParsingString The ParsingString to construct the fault handler from.
   */
  public CFDPFaultHandlerAssociation(ParsingString fault)
  {
    init();
    Parse(fault);
  }

  /**
   * Creates a CFDPFaultHandlerAssociation from the CMDElement passed in.
   *
   * @param element <FAULT_RECORD><FAULT_TYPE>fault type</FAULT_TYPE>
   *        <FAULT_HANDLER>fault handler</FAULT_HANDLER></FAULT_RECORD>
   */
  public CFDPFaultHandlerAssociation(CMDElement element)
  {
  	init();
  	Parse(element);
  }

  /**
   * Returns a string representation of the object in this example
   * format: FAULT <fault> HANDLER <handler>
   *
   * @return String
   */
  public String ToString()
  {
    // For example, "FAULT INACTIVITY HANDLER CANCEL". An unset field leaves its value empty, as in
    // "FAULT  HANDLER CANCEL".
    return (new String(FAULT_TOKEN + DATA_DELIMITER + fault_ + DATA_DELIMITER + HANDLER_TOKEN + DATA_DELIMITER + handler_));
  }
  
  public String GetFault()
  {
    return (new String(fault_));
  }
  
  public boolean SetFault(String fault)
  {
    boolean retn;

    retn = false;
    // Matching is case-sensitive, although Parse upper-cases only the keywords. An unknown value
    // returns false and keeps the previous fault. fault must not be null.
    if( fault.equals(TOO_MANY_ACKNOWLEDGEMENTS_FAULT_TOKEN)
      || fault.equals(TOO_MANY_NEGATIVE_ACKNOWLEDGEMENTS_FAULT_TOKEN)
      || fault.equals(TOO_MANY_KEEP_ALIVES_FAULT_TOKEN)
      || fault.equals(INVALID_TRANSMIT_MODE_FAULT_TOKEN)
      || fault.equals(FILE_STORE_REJECT_FAULT_TOKEN)
      || fault.equals(CHECKSUM_ERROR_FAULT_TOKEN)
      || fault.equals(FILE_SIZE_ERROR_FAULT_TOKEN)
      || fault.equals(INVALID_FILE_STRUCTURE_FAULT_TOKEN)
      || fault.equals(CHECK_TIMEOUT_FAULT_TOKEN)
      || fault.equals(INACTIVITY_FAULT_TOKEN)
    )
    {
      fault_ = new String(fault);
      retn = true;
    }
    return(retn);
  }
  
  public String GetHandler()
  {
    return (new String(handler_));
  }
  
  public boolean SetHandler( String handler)
  {
    boolean retn;

    retn = false;
    // Same rules as SetFault: exact match only, an unknown value keeps the previous handler, and
    // handler must not be null.
    if(  handler.equals(CANCEL_TOKEN)
      || handler.equals(SUSPEND_TOKEN)
      || handler.equals(IGNORE_TOKEN)
      || handler.equals(ABANDON_TOKEN)
    )
    {
      handler_ = new String(handler);
      retn = true;
    }
    return(retn);
  }
  
  /**
   * Parses the string for a valid FaultHandler.
   * If missing fields occur, they can be identified by the emptiness of the fields.
   * 
   * @param fault the ParsingString to parse fault handler information from.
   * Parsing stops at the first token that is neither "FAULT" nor "HANDLER", which
   * is left unconsumed.  A length of zero indicates a parsing field is missing.
   */
  public void Parse(ParsingString fault)
  {
    String currentWord = null;
    int parseEnd = fault.length();
    boolean faultFound = false;
      boolean handlerFound = false;

    // Stops once both keywords are seen, so a following FAULT is left in the string for another
    // association.
    while ((fault.parsePosition < parseEnd) && (!faultFound || !handlerFound))
    {
        currentWord = fault.FormNextToken().toUpperCase();
        if (currentWord.equals(FAULT_TOKEN))
        {
          SetFault(fault.FormNextToken());
          // The keyword counts as found even if SetFault rejects the value, and the fault then
          // stays empty.
          faultFound = true;
        }
        else if (currentWord.equals(HANDLER_TOKEN))
        {
             SetHandler(fault.FormNextToken());
             handlerFound = true;
        }
        else
        {	// put the unknown token back and stop
           fault.parsePosition -= (currentWord.length());
           break;
        }
    }
  }
  
  /**
   * Creates a CMDElement that represents the fault-handler association.
   *
   * @return CMDElement <FAULT_RECORD><FAULT_TYPE>fault type</FAULT_TYPE>
        <FAULT_HANDLER>fault handler</FAULT_HANDLER></FAULT_RECORD>
   */
  public CMDElement ToXMLElement()
  {
    CMDElement workElement;
    CMDElement faultRecord = new CMDElement(FAULT_RECORD_ELEMENT_NAME);

    // Unset fields are omitted, so an empty association yields an empty FAULT_RECORD.
    if (fault_.length() > 0)
    {
      workElement = new CMDElement(FAULT_TYPE_ELEMENT_NAME);
      workElement.setText(fault_);
      faultRecord.addContent(workElement);
    }

     if (handler_.length() > 0)
    {
      workElement = new CMDElement(FAULT_HANDLER_ELEMENT_NAME);
      workElement.setText(handler_);
      faultRecord.addContent(workElement);
    }

    return(faultRecord);
  }

  /**
   * Parses the element passed in as a FAULT_RECORD element.
   *
   * @param element The element to parse
   */
  public void Parse(CMDElement element) throws IllegalArgumentException
  {
    //make sure the element is a FAULT_RECORD
    if(element.getName().equals(FAULT_RECORD_ELEMENT_NAME))
    {
      List<?> subElements = element.getChildren();
      Iterator<?> elementIterator = subElements.iterator();
      int index = 0;

      while (elementIterator.hasNext())
      {
        Object next = elementIterator.next();

        // Non-element children, such as text, are skipped.
        if (next instanceof CMDElement)
        {
          CMDElement currentElement = (CMDElement)next;
          String name = currentElement.getName();

          //get the fault type
          if (name.equals(FAULT_TYPE_ELEMENT_NAME) && (fault_.length() <= 0))
          {
            if(!SetFault(currentElement.getText()))
              throw new IllegalArgumentException("CFDPFaultHandlerAssociation.Parse(CMDElement) bad fault type "
              																								 + currentElement.getText());
          }
          else if (name.equals(FAULT_HANDLER_ELEMENT_NAME) && (handler_.length() <= 0))
          {
            if(!SetHandler(currentElement.getText()))
              throw new IllegalArgumentException("CFDPFaultHandlerAssociation.Parse(CMDElement) bad handler "
              																								 + currentElement.getText());
          }
          else
          {
            throw new IllegalArgumentException("CFDPFaultHandlerAssociation.Parse(CMDElement) unexpected element "
              																								 + name + " or duplicated element");
          }
        }
      }
    }
    else
    {
      throw new IllegalArgumentException("CFDPFaultHandlerAssociation.Parse(CMDElement) message type in element is "
      +  element.getName() + " rather than " + FAULT_RECORD_ELEMENT_NAME + " - unable to parse.");
    }
  }
  
  /**
   * Initializes the fault and handler to empty strings.
   */
  private void init()
  {
    fault_ = new String();
    handler_ = new String();
  }
  
	@Override
	public CmdJSONValue toJSONElement(boolean checkSums) {
		CmdJSONValue jsonObj = new CmdJSONValue();
		try {
			// Unset fields are omitted, as in ToXMLElement.
			if (fault_.length() > 0) {
				jsonObj.put(JSON_FAULT_TYPE_KEY, fault_);
			}
			if (handler_.length() > 0) {
				jsonObj.put(JSON_FAULT_HANDLER_KEY, handler_);
			}
		} catch (CmdJSONException ex) {
			// should never happen
		}

		return jsonObj;
	}
   
   
	public void parseJSON(CmdJSONValue jsonObj) throws IllegalArgumentException {
		try {
			// Both values are checked before throwing, so the message lists every bad value, for
			// example "fal_type:X\nfal_hdl:Y\n".
			boolean badValue = false;
			StringBuffer errorStrBuf = new StringBuffer(); // in case bad values are received

			// A field that is already set is not overwritten by the JSON value.
			if (!jsonObj.isNull(JSON_FAULT_TYPE_KEY) && (fault_.length() <= 0)) {
				if (!SetFault(jsonObj.getString(JSON_FAULT_TYPE_KEY))) {
					badValue = true;
					errorStrBuf.append(JSON_FAULT_TYPE_KEY+":"+jsonObj.getString(JSON_FAULT_TYPE_KEY) + "\n");
				}
			}

			if (!jsonObj.isNull(JSON_FAULT_HANDLER_KEY) && (handler_.length() <= 0)) {
				if (!SetHandler(jsonObj.getString(JSON_FAULT_HANDLER_KEY))) {
					badValue = true;
					errorStrBuf.append(JSON_FAULT_HANDLER_KEY+":"+jsonObj.getString(JSON_FAULT_HANDLER_KEY) + "\n");
				}
			}

			if (badValue == true) {
				throw new IllegalArgumentException(
						"CFDPFaultHandlerAssociation.parseJSON()element contains bad value: [" 
								+ errorStrBuf.toString() + "]");
			}

		} catch (CmdJSONException cmdEx) {
			// JSON access errors are rethrown as IllegalArgumentException, matching
			// Parse(CMDElement).
			throw new IllegalArgumentException(
					"CFDPFaultHandlerAssociation parseJSON() "
							+ cmdEx.getMessage());
		}
	}
   
}
