/*
 * Represents an event notice made of a category, a type and free text, and converts it among a
 * plain-text token form, an XML element tree and a JSON value. init gives ADVISORY as the category
 * and "N/A" as type and text. Every parser treats these defaults as "not yet set" and fills a
 * field only while it still holds its default. The XML and JSON parsers accept only values from
 * the fixed token lists, compared case-sensitively. They need all three fields and throw
 * IllegalArgumentException otherwise, while the writers leave out any field still at "N/A".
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
import java.util.Locale;
import java.util.NoSuchElementException;

public class EventMessage extends AMMOSInterprocessMessage
	implements ICMDXMLMessage, ICMDJSONMessage
{
	public static final String EVENT_TOKEN             = "EVENT";
	public static final String ADVISORY_TOKEN          = "ADVISORY";
	public static final String WARNING_TOKEN           = "WARNING";
	public static final String ALARM_TOKEN             = "ALARM";
	public static final String CONN_TOKEN              = "CONN";
	public static final String RADN_TOKEN              = "RADN";
	public static final String PMD_TOKEN               = "PMD";
	public static final String CFDP_TOKEN              = "CFDP";
    public static final String TX_TOKEN                = "TX";
	public static final String LOG_TOKEN               = "LOG";
	/**
	 * Marks type and text as unset; the category default is ADVISORY, so a category is always
	 * written out.
	 */
	public static final String DEFAULT_STRING_VALUE    = "N/A";
	
    public static final String EVENT_ELEMENT_NAME               = "EVENT";
    public static final String EVENT_CATEGORY_TYPE_ELEMENT_NAME = "EVENT_CATEGORY_TYPE";
    public static final String EVENT_TYPE_ELEMENT_NAME          = "EVENT_TYPE";
    public static final String MESSAGE_ELEMENT_NAME             = "MESSAGE";

    //**** JSON tags
    public static final String JSON_EVENT_TAG           = "EVENT";
    public static final String JSON_EVENT_CATEGORY_KEY  = "eve_category";
    public static final String JSON_EVENT_TYPE_KEY      = "eve_type";
    public static final String JSON_EVENT_MESSAGE_KEY   = "msg";
    
	private String event_;
	private String eventType_;
	private String eventCategory_;

    //**** A boolean that is true only if this originated from the
    //**** CRS, rather than from an expert GUI.
    private boolean fromCrs_;

	
	public EventMessage()
	{
		super();
		init();
	}

    /**
     * The setters store values as given, with no check against the token lists; only the parsers
     * filter values.
     */
    public EventMessage(String eventCategory,
                        String eventType,
                        String event)
    {
        this();
        SetEventCategory(eventCategory);
        SetEventType(eventType);
        SetEvent(event);
    }
    
	public EventMessage(String aString)
	{
		init();
		Parse(aString);
	}
	
	/**
	 * parseJSON relies on the defaults set here, since it fills only fields still at them.
	 */
	public EventMessage (CmdJSONValue json)
	{
	    init();
	    parseJSON(json);
	}
	
	/**
	 * No init call here because Parse(CMDElement) starts by calling it.
	 */
	public EventMessage (CMDElement aCMDElement)
	throws IllegalArgumentException
	{
		Parse (aCMDElement);
	}
	
	/**
	 * Writes the header, then category and type separated by spaces, then the text in double
	 * quotes so InternalParse can read it as one token; for example, WARNING, CONN and link lost
	 * give content ending in WARNING CONN "link lost".
	 */
	public String GetMessageContent ()
	{
		return new String (super.GetMessageContent () +
						   " " +
						   eventCategory_ +
						   " " +
						   eventType_ +
						   " \"" +
						   event_ + "\"");
	}

	public String GetEventCategory ()
	{
		return eventCategory_;
	}
	
	public void SetEventCategory (String eventCategory)
	{
		eventCategory_ = eventCategory;
	}

	public String GetEventType ()
	{
		return eventType_;
	}
	
	public void SetEventType (String eventType)
	{
		eventType_ = eventType;
	}

	public String GetEvent ()
	{
		return event_;
	}

	public void SetEvent (String event)
	{
		event_ = event;
	}

    /**
     * fromCrs_ is not written by GetMessageContent, buildXMLElement or toJSONElement, so it is
     * lost when the message goes through any of these forms.
     */
    public boolean GetFromCrs() 
    {
        return fromCrs_;
    }

    public void SetFromCrs(boolean b) 
    {
        fromCrs_ = b;
    }    

	/**
	 * Every constructor path reaches this, either directly or through Parse(CMDElement), so the
	 * parsers start from these defaults.
	 */
	private void init()
	{
		setMessageType (EVENT_TOKEN);
	
		//**** Default to the advisory eventCategory_
		String h = ADVISORY_TOKEN;
		eventCategory_ = new String (h);
		h = DEFAULT_STRING_VALUE;
		
		//**** Default to the N/A eventType_
		eventType_ = new String (h);
	
		//**** Default to the N/A event_
		event_ = new String (h);

        //**** Default fromCrs_ to false.
        fromCrs_ = false;
	}
		
	public void InternalParse (String inputString)
	{
		// Fields are positional: category, then type, then quoted text. A token outside the known
		// lists still uses its position and leaves the default. Matching here ignores case and
		// stores the token in upper case, as the XML and JSON parsers compare exactly.
		ParsingString pS = new ParsingString (inputString);
		// If the tokenizer throws NoSuchElementException, parsing stops and any field not yet
		// reached keeps its default.
		try {
			String aCategory = pS.FormNextToken ();
			if (aCategory.equalsIgnoreCase(ADVISORY_TOKEN) ||
				aCategory.equalsIgnoreCase(WARNING_TOKEN)  ||
				aCategory.equalsIgnoreCase(ALARM_TOKEN)    ||
				aCategory.equalsIgnoreCase(LOG_TOKEN)) {
				
				eventCategory_ = new String (aCategory.toUpperCase (Locale.ROOT));
			}
	
			String aType = pS.FormNextToken ();
			if (aType.equalsIgnoreCase(CONN_TOKEN) ||
				aType.equalsIgnoreCase(RADN_TOKEN) ||
				aType.equalsIgnoreCase(PMD_TOKEN)  ||
				aType.equalsIgnoreCase(CFDP_TOKEN) ||
				aType.equalsIgnoreCase(TX_TOKEN)) {

				eventType_ = new String (aType.toUpperCase (Locale.ROOT));
			}
	
			//**** The event text is enclosed in quotes
			if (inputString.indexOf ('\"') > 0) {
				// Only a quote after the first character counts, as category and type precede the
				// text; with no quote the text keeps its "N/A" default.
				event_ = pS.FormNextToken ('\"');
			}
		}catch (NoSuchElementException nsee) {
		}
	}
	
	/**
	 * Writes the header ids as direct children of the given element, skipping any that is empty or
	 * "na" in any case. It then adds an EVENT child with one element for each field not at "N/A".
	 * Parse needs all three fields, so XML written with type or text unset is rejected when read
	 * back.
	 */
	protected void buildXMLElement (CMDElement aCmdElement)
	{
		CMDElement eventElement, anElement;
		
	    //**** Create the element
		String messageId = super.GetMessageId ().toString ();
		if (messageId != null && 
			messageId.length () > 0 && 
			!messageId.equalsIgnoreCase ("na")) {

			anElement = new CMDElement ("MESSAGE_ID");
			anElement.setText (messageId);
			aCmdElement.addContent (anElement);
		}
	
		String bcDssId = super.GetBcDssId ().toString ();
		if (bcDssId != null && 
			bcDssId.length () > 0 &&
			!bcDssId.equalsIgnoreCase ("na")) {
			
			anElement = new CMDElement ("BC_DSS_ID");
			anElement.setText (bcDssId);
			aCmdElement.addContent (anElement);
		}

		String cfdpServerId = super.GetCfdpServerId ().toString ();
		if (cfdpServerId != null && 
			cfdpServerId.length () > 0 &&
			!cfdpServerId.equalsIgnoreCase ("na")) {
			
			anElement = new CMDElement ("CFDP_SERVER_ID");
			anElement.setText (cfdpServerId);
			aCmdElement.addContent (anElement);
		}

		//**** Create the eventElement
		eventElement = new CMDElement (EVENT_ELEMENT_NAME);
		aCmdElement.addContent (eventElement);

		//**** Create the eventCategory_ element
		if (!eventCategory_.equals (DEFAULT_STRING_VALUE)) {
		    anElement = new CMDElement (EVENT_CATEGORY_TYPE_ELEMENT_NAME);
			anElement.setText (eventCategory_);
			eventElement.addContent (anElement);
		}
	
		//**** Create the eventType_ element
		if (!eventType_.equals (DEFAULT_STRING_VALUE)) {
			anElement = new CMDElement (EVENT_TYPE_ELEMENT_NAME);
			anElement.setText (eventType_);
			eventElement.addContent (anElement);
		}
	
		//**** Create the event_ element
		if (!event_.equals (DEFAULT_STRING_VALUE)) {
			anElement = new CMDElement (MESSAGE_ELEMENT_NAME);
			anElement.setText (event_);
			eventElement.addContent (anElement);
		}	
	}
	
	//**** Turn ourselves into a CMDElement:
	public CMDElement ToXMLElement ()
	{
	    //**** Get ourselves a command element and attach our 
		//**** message header information
		CMDElement cmdMessageElement = new CMDElement ("CMD_MESSAGE");
		// The root is built here rather than by the inherited ToXMLElement, so the header ids come
		// only from buildXMLElement.
		buildXMLElement (cmdMessageElement);
		return cmdMessageElement;
	}

	//**** Parse from an xml element
    public void Parse (CMDElement aCMDMessageElement)
		throws IllegalArgumentException
    {
		//**** Start clean
		init();
		
		//**** First, parse the common parts
		StringBuffer messageId = new StringBuffer ();
		StringBuffer bcDssId = new StringBuffer ();
		StringBuffer cfdpServerId = new StringBuffer ();
        
        // cfdpServerId gets a buffer here, unlike in the end-of-data parser, so a CFDP server id
        // in the header is kept.
        CMDElement eventElement =  
			CMDXMLParsingUtilities.ParseCommonMessageElements (
				aCMDMessageElement, messageId, bcDssId, cfdpServerId);
    
		if (messageId != null && messageId.length () > 0) {
			setMessageId (messageId.toString ()); 
		}
	
		if (bcDssId != null && bcDssId.length () > 0) {
			SetBcDssId (bcDssId.toString ()); 
		}

		if (cfdpServerId != null && cfdpServerId.length () > 0) {
			SetCfdpServerId (cfdpServerId.toString ()); 
		}
		
		//**** Now get the values in this element
		if (eventElement.getName ().equals (EVENT_ELEMENT_NAME)) {
			// Counts accepted fields; a category or type whose text is not in its token list is
			// skipped without counting, so the check after the loop rejects the message.
			int goodValueCount = 0;
			Iterator iter = eventElement.getChildren().iterator();
			while (iter.hasNext()){
			  Object o = iter.next();
                        	// Children that are not CMDElements are skipped and never trigger the
                        	// exception below.
                        	if (o instanceof CMDElement) {

               					CMDElement child = (CMDElement) o;
                 				// A field is taken only while still at its default, so any unknown
                 				// name, or a second element for a field that has already moved off
                 				// its default, reaches the else branch and throws; the category
                 				// test checks for ADVISORY because that is its default.
                 				String name = child.getName();
					
				//**** EVENT_CATEGORY_TYPE
				if (name.equals (EVENT_CATEGORY_TYPE_ELEMENT_NAME) &&
					eventCategory_.equals (ADVISORY_TOKEN)) {

					//**** Make sure it's a good one
					if (child.getText ().equals (ADVISORY_TOKEN) ||
						child.getText ().equals (WARNING_TOKEN)  ||
						child.getText ().equals (ALARM_TOKEN)    ||
						child.getText ().equals (LOG_TOKEN)) {

						goodValueCount++;
						eventCategory_ = child.getText();
					}
				} else if (name.equals (EVENT_TYPE_ELEMENT_NAME) &&
						   eventType_.equals (DEFAULT_STRING_VALUE)) {

					//**** Make sure it's a good one
					if (child.getText ().equals (CONN_TOKEN) ||
						child.getText ().equals (RADN_TOKEN) ||
						child.getText ().equals (PMD_TOKEN)  ||
						child.getText ().equals (CFDP_TOKEN) ||
                        child.getText ().equals (TX_TOKEN)) {

						goodValueCount++;
						eventType_ = child.getText();
					}
				} else if (name.equals (MESSAGE_ELEMENT_NAME) &&
						   event_.equals (DEFAULT_STRING_VALUE)) {
					goodValueCount++;
					event_ = child.getText();
				} else {
					throw new IllegalArgumentException (
						"EventMessage.Parse(CMDElement) element contains " +
						"bad element name or duplicate element " + name);
				}
			    }
            }
	    
		
		//**** Require all fields
		if (goodValueCount < 3) {
			// Fewer than three accepted fields ends here, for example a valid category and type
			// with no MESSAGE element.
			throw new IllegalArgumentException ("EventMessage.Parse" +
				"(CMDElement) element does not contain valid data - " +
				"unable to parse.");
		}
	} else {

	    //**** Throw an exception
	    StringBuffer errMsg = new StringBuffer ();
	    errMsg.append ("EventMessage.Parse(CMDElement) ");
	    errMsg.append ("message type in element is ");
	    errMsg.append (eventElement.getName ());
	    errMsg.append (" rather than ");
	    errMsg.append (EVENT_ELEMENT_NAME);
	    errMsg.append (" - unable to parse.");
			
	    throw new IllegalArgumentException (errMsg.toString ());
	}
    }

    //**** Turns itself into a JSON element
    public CmdJSONValue toJSONElement (boolean addSpecialFields) 
    {
        // Starts from the inherited JSON value and nests the fields under "body", as in
        // {"eve_category":"ALARM","eve_type":"TX","msg":"..."}, leaving out any field at "N/A"; a
        // CmdJSONException is swallowed, so the value can come back without a body.
        CmdJSONValue json = super.toJSONElement (addSpecialFields);
        CmdJSONValue body = new CmdJSONValue();
        try {
            if (!eventCategory_.equals (DEFAULT_STRING_VALUE)) {
               body.put (JSON_EVENT_CATEGORY_KEY,
                     eventCategory_);
            }
        	 if (!eventType_.equals (DEFAULT_STRING_VALUE)) {
        	   body.put (JSON_EVENT_TYPE_KEY,
        	             eventType_);
        	}
        	 if (!event_.equals (DEFAULT_STRING_VALUE)) {
        	     body.put(JSON_EVENT_MESSAGE_KEY,
        	              event_);
        	}
        	json.put("body", body);
        } catch (CmdJSONException e) {
        }
         

        return json;
    }
    
    //**** Parse from a JSONValue
    public void parseJSON (CmdJSONValue jsonVal)
    throws IllegalArgumentException
    {
        StringBuffer localSbBuf = new StringBuffer();
        // Keys are looked up on jsonVal directly, so it must be the object that holds
        // eve_category, eve_type and msg. No init is called here, so fields must still hold their
        // defaults; on an object whose category has already left ADVISORY, the category key is
        // skipped and the count falls short.
        int goodValueCount = 0; 

        try {
             
            if (!jsonVal.isNull(JSON_EVENT_CATEGORY_KEY) && 
                   eventCategory_.equals(ADVISORY_TOKEN)) {
                
                // The value must match a token exactly, including case; "alarm" is rejected here,
                // while InternalParse would accept it.
                if (jsonVal.getString(JSON_EVENT_CATEGORY_KEY).equals (WARNING_TOKEN) ||
                    jsonVal.getString(JSON_EVENT_CATEGORY_KEY).equals (ALARM_TOKEN)    ||
                    jsonVal.getString(JSON_EVENT_CATEGORY_KEY).equals (ADVISORY_TOKEN)    ||
                    jsonVal.getString(JSON_EVENT_CATEGORY_KEY).equals (LOG_TOKEN)) {

                    goodValueCount++;
                    eventCategory_ =jsonVal.getString(JSON_EVENT_CATEGORY_KEY);
                }
            }
            
            if (!jsonVal.isNull(JSON_EVENT_TYPE_KEY)  &&
                  eventType_.equals (DEFAULT_STRING_VALUE)) {
                
                if (jsonVal.getString(JSON_EVENT_TYPE_KEY).equals (CONN_TOKEN) ||
                    jsonVal.getString(JSON_EVENT_TYPE_KEY).equals (RADN_TOKEN) ||
                    jsonVal.getString(JSON_EVENT_TYPE_KEY).equals (PMD_TOKEN)  ||
                    jsonVal.getString(JSON_EVENT_TYPE_KEY).equals (CFDP_TOKEN) ||
                    jsonVal.getString(JSON_EVENT_TYPE_KEY).equals (TX_TOKEN)) {

                    goodValueCount++;
                    eventType_ = jsonVal.getString(JSON_EVENT_TYPE_KEY);
                }
            }
            
            if (!jsonVal.isNull(JSON_EVENT_MESSAGE_KEY) &&
                     event_.equals (DEFAULT_STRING_VALUE)) {
               
                    goodValueCount++;
                    event_ = jsonVal.getString(JSON_EVENT_MESSAGE_KEY);
                
            }
        
      
    
    //**** Require all fields
    if (goodValueCount < 3) {
        // Any missing or invalid field leaves the count below three and ends here.
        throw new IllegalArgumentException ("EventMessage.parseJSON" +
                "(CmdJSONValue) does not contain valid data - " +
                "unable to parse.");
       }
    } catch (CmdJSONException e) {
        // Errors from the JSON library are rethrown as IllegalArgumentException carrying the
        // library's message.
        throw new IllegalArgumentException ("EventMessage " +
                                "parseJSON() " + e.getMessage());
    }
 
    }    

}
