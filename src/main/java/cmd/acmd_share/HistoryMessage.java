/*
 * Holds one history record as nine string fields and converts it both ways between two forms: a
 * space-separated keyword text (GetMessageContent writes it, InternalParse reads it) and a
 * CMDElement tree (ToXMLElement writes it, Parse reads it). Every constructor path runs init,
 * which sets the message type to HIST and puts the marker "na" in each field, or "" for the
 * comment. Both the XML writer and the XML reader treat a field still holding its marker as
 * absent. The field-based constructor insists on seven non-empty values, while the XML reader
 * requires only the station number, the within-file number and the file name.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.Iterator;
import java.util.List;

public class HistoryMessage extends AMMOSInterprocessMessage implements ICMDXMLMessage
{

	/**
	 * Message type set by init; the keywords below are written by GetMessageContent and matched
	 * case-insensitively by InternalParse.
	 */
	public static final String HIST_TOKEN = "HIST";

	public static final String CLTU_TOKEN = "CLTU";
	public static final String FILE_TOKEN = "FILE";
	public static final String RADID_TOKEN = "RADID";
	public static final String STARTTIME_TOKEN = "STARTTIME";
	public static final String ENDTIME_TOKEN = "ENDTIME";
	public static final String ERT_TOKEN = "ERT";
	public static final String SCET_TOKEN = "SCET";
	public static final String RESID_RADTIME_TOKEN = "RESID_RADTIME";
	public static final String COMMENT_TOKEN = "COMMENT";
	
    // Possible elements of the CMD_MESSAGE XML Element 
    public static final String HISTORY_ELEMENT_NAME = "HISTORY";
    /**
     * XML child names used by ToXMLElement and Parse; note the pairing: the at-station number
     * holds radid_, while MESSAGE_NUMBER_WITHIN_FILE holds cltu_.
     */
    public static final String RAD_ID_ELEMENT_NAME = "MESSAGE_NUMBER_AT_STATION";            // String
    public static final String FILE_ID_ELEMENT_NAME = "MESSAGE_NUMBER_WITHIN_FILE";          // String
    public static final String FILE_NAME_ELEMENT_NAME = "FILE_NAME";                         // String
    public static final String START_TIME_ELEMENT_NAME = "START_TIME";;                      // String
    public static final String END_TIME_ELEMENT_NAME = "END_TIME";                           // String
    /**
     * SEC_TIME carries scet_ and ER_TIME carries ert_.
     */
    public static final String SEC_TIME_ELEMENT_NAME = "SEC_TIME";                           // String
    public static final String ER_TIME_ELEMENT_NAME = "ER_TIME";                             // String
    public static final String REMAIN_RAD_TIME_ELEMENT_NAME = "REMAINING_RADIATION_TIME";    // String
    public static final String COMMENT_ELEMENT_NAME = "COMMENT";                             // String

	/**
	 * Field values; "na" (or "" for comment_) means not set, and every field starts from that
	 * marker in init.
	 */
	private String cltu_;
	private String file_;
	private String radid_;
	private String starttime_;
	private String endtime_;
	private String ert_;
	private String scet_;
	private String resid_radtime_;
	private String comment_;
	
	
	    
    /**
     * Default Constructor
     */
    public HistoryMessage()
    {
        super();
        // Must follow super so the HIST type and the markers are in place before anything reads
        // the fields.
        init();
    }



	/**
     * Basic Constructor. Parses the provided string into an instance of this object.
     * @param messageString
     */
    public HistoryMessage(String messageString)
    {
        super();
        init();
        // Runs after init, so any field the parsed text leaves untouched keeps its "na" marker.
        Parse(messageString);
    }

	/**
	 * Rejects a null or empty value for each of the first seven arguments with
	 * IllegalArgumentException, checked in argument order so the first bad one is reported;
	 * remainingRadTime and comment are optional.
	 */
	public HistoryMessage(String cltuNumber,
							String fileName,
							String radId,
							String startTime,
							String endTime,
							String ert,
							String scet,
							String remainingRadTime,
							String comment )
		throws IllegalArgumentException
	{
		super();
		
		init();
		
		
      if(cltuNumber == null)
        {
            throw new IllegalArgumentException("HistoryMessage unable to initialize " +
                    " cltuNumber is null.");
        }
        if(cltuNumber.length() <= 0)
        {
            throw new IllegalArgumentException("HistoryMessage unable to initialize" +
                    " cltuNumber is invalid.");
        }
        if(fileName == null)
        {
            throw new IllegalArgumentException("HistoryMessage unable to initialize " +
                    " fileName is null.");
        }
        if(fileName.length() <= 0)
        {
            throw new IllegalArgumentException("HistoryMessage unable to initialize" +
                    " fileName is invalid.");
        }
        if(radId == null)
        {
            throw new IllegalArgumentException("HistoryMessage unable to initialize" +
                    " radId is null.");
        }
        if(radId.length() <= 0)
        {
            throw new IllegalArgumentException("HistoryMessage unable to initialize" +
                    " radId is invalid.");
        }
        if(startTime == null)
        {
            throw new IllegalArgumentException("HistoryMessage unable to initialize" +
                    " startTime is null.");
        }
        if(startTime.length() <= 0)
        {
            throw new IllegalArgumentException("HistoryMessage unable to initialize" +
                    " startTime is invalid.");
        }
        if(endTime == null)
        {
            throw new IllegalArgumentException("HistoryMessage unable to initialize" +
                    " endTime is null.");
        }
        if(endTime.length() <= 0)
        {
            throw new IllegalArgumentException("HistoryMessage unable to initialize" +
                    " endTime is invalid.");
        }
        if(ert == null)
        {
            throw new IllegalArgumentException("HistoryMessage unable to initialize" +
                    " ert is null.");
        }
        if(ert.length() <= 0)
        {
            throw new IllegalArgumentException("HistoryMessage unable to initialize" +
                    " ert is invalid.");
        }
        if(scet == null)
        {
            throw new IllegalArgumentException("HistoryMessage unable to initialize" +
                    " scet is null.");
        }
        if(scet.length() <= 0)
        {
            throw new IllegalArgumentException("HistoryMessage unable to initialize" +
                    " scet is invalid.");
        }
	
	
		// Save the data
		cltu_ = cltuNumber;
		file_ = fileName;
		radid_ = radId;
		starttime_ = startTime;
		endtime_ = endTime;
		ert_ = ert;
		scet_ = scet;
		// A null keeps the marker, so ToXMLElement omits the element; an empty string is stored
		// and, not being "na", is written as an empty REMAINING_RADIATION_TIME element.
		if(remainingRadTime != null)
			resid_radtime_ = remainingRadTime;
		if(comment != null)
			comment_ = comment;
	}
	
	/**
	 * Parse a history message element into its components
	 * @param element 	for message	
	 * @throws IllegalArgumentException
	 */
	public HistoryMessage(CMDElement element)
			throws IllegalArgumentException
    {
        // No explicit init is needed here because Parse(CMDElement) resets the fields itself, and
        // it throws on a body other than HISTORY or on missing required children.
        Parse(element);
    } 

	
    /* (non-Javadoc)
     * @see cmd.acmd_share.AMMOSInterprocessMessage#GetMessageContent()
     */
    @Override
    public String GetMessageContent()
    {
       // Writes each field after its keyword, with unset fields printing as na, and wraps the
       // comment in double quotes so InternalParse can read it back with its quote-delimited token
       // call. For example, cltu_ "7" with the rest at their markers gives the base content
       // followed by " CLTU 7 FILE na ... COMMENT """.
       return new String(super.GetMessageContent()
            + " " + CLTU_TOKEN + " " + cltu_
            + " " + FILE_TOKEN + " " + file_
            + " " + RADID_TOKEN + " " + radid_
            + " " + STARTTIME_TOKEN + " " + starttime_
            + " " + ENDTIME_TOKEN + " " + endtime_
            + " " + ERT_TOKEN + " " + ert_
            + " " + SCET_TOKEN + " " + scet_
            + " " + RESID_RADTIME_TOKEN + " " + resid_radtime_
            + " " + COMMENT_TOKEN + " " + '"'
            + comment_ + '"');
    }

    
    public String GetCltu() 
	{
        return cltu_;
    }


	public String GetFile() 
	{
        return file_;
    }


    /**
     * The only setter; keep the value non-null, since ToXMLElement calls equals on this field.
     */
    public void SetFile(String file)
	{
    	file_ = file;
    }
    
	public String GetRadid() 
	{
        return radid_;
    }


	public String GetStarttime() 
	{
        return starttime_;
    }


	public String GetEndtime() 
	{
        return endtime_;
    }


	public String GetErt() 
	{
        return ert_;
    }


	public String GetScet() 
	{
        return scet_;
    }


	/**
	 * Returns "na" when no remaining radiation time was given.
	 */
	public String GetResid_radtime() 
	{
        return resid_radtime_;
    }


	/**
	 * Returns "" rather than "na" when no comment was set.
	 */
	public String GetComment() 
	{
        return comment_;
    }


	/**
	 * Resets every field to its not-set marker. Parse(CMDElement) calls it too, so a second parse
	 * on the same object drops the old values, and the first-wins guards in Parse depend on this
	 * reset.
	 */
	private void init()
    {
        setMessageType(HIST_TOKEN);
		cltu_ = "na"; 
		file_ = "na"; 
		radid_ = "na";
		starttime_ = "na";
		endtime_ = "na";
		ert_ = "na";
		scet_ = "na";
		resid_radtime_ = "na";
		comment_ = "";
   }
    

	
    /* (non-Javadoc)
     * @see cmd.acmd_share.AMMOSInterprocessMessage#InternalParse(java.lang.String)
     */
    @Override
    public void InternalParse(String messageContent)
    {
        // Walks the tokens in any order: a recognized keyword consumes the next token as its
        // value, and any other token is skipped on its own. A repeated keyword overwrites the
        // earlier value, so the last one wins, unlike the XML reader, where the first one wins.
        ParsingString theMessagePS = new ParsingString(messageContent);
		String currToken;

        // Any exception thrown while reading ends the loop quietly; fields read before it keep
        // their new values and the rest keep what they had.
        try 
        {
			// Stops once the read position reaches the end of the text.
			while(theMessagePS.parsePosition < theMessagePS.length())
			{
				currToken = theMessagePS.FormNextToken();
				if(currToken.equalsIgnoreCase(CLTU_TOKEN))
				{
					cltu_ = theMessagePS.FormNextToken();
				}
				else if(currToken.equalsIgnoreCase(FILE_TOKEN))
				{
					file_ = theMessagePS.FormNextToken();
				}
				else if(currToken.equalsIgnoreCase(RADID_TOKEN))
				{
					radid_ = theMessagePS.FormNextToken();
				}
				else if(currToken.equalsIgnoreCase(STARTTIME_TOKEN))
				{
					starttime_ = theMessagePS.FormNextToken();
				}
				else if(currToken.equalsIgnoreCase(ENDTIME_TOKEN))
				{
					endtime_ = theMessagePS.FormNextToken();
				}
				else if(currToken.equalsIgnoreCase(ERT_TOKEN))
				{
					ert_ = theMessagePS.FormNextToken();
				}
				else if(currToken.equalsIgnoreCase(SCET_TOKEN))
				{
					scet_ = theMessagePS.FormNextToken();
				}
				else if(currToken.equalsIgnoreCase(RESID_RADTIME_TOKEN))
				{
					resid_radtime_ = theMessagePS.FormNextToken();
				}
				else if(currToken.equalsIgnoreCase(COMMENT_TOKEN))
				{
					// Reads the quote-delimited comment in the form GetMessageContent writes it.
					comment_ = theMessagePS.FormNextToken('"');
					// need to change tabs to spaces for display purposes
  					for(int i = 0; i < comment_.length(); ++i) 
					{
						if (comment_.charAt(i) == '\t') 
						{
							comment_ = comment_.substring(0,i) + " " + comment_.substring(i+1);
							// Each tab becomes one space, so "a\tb" becomes "a b"; stepping i back
							// re-examines the same index after the rebuild, which now holds a
							// space.
							--i;
						}
					}
				}
			}
        }
        catch(Exception e)
        {
			// in each case - do nothing except take the values which are provided
        }
    }   


	/**************************************************************************
	* Name: ToXMLElement
	* Description: Returns the History message in XML format
	**************************************************************************/
	public CMDElement ToXMLElement() 
	{
		// Builds a CMD_MESSAGE element with optional MESSAGE_ID and BC_DSS_ID children, then a
		// HISTORY child holding one element for each field not at its marker. For example, with
		// only cltu_ "7" and file_ "f.dat" set, HISTORY gets MESSAGE_NUMBER_WITHIN_FILE 7 and
		// FILE_NAME f.dat.
		CMDElement parent = null;
		String msgId;
		String bcDssId;
	
		parent = new CMDElement("CMD_MESSAGE");
		
		msgId = super.GetMessageId().toString();
		// An id that is empty or "na" in any letter case is left out.
		if ((msgId != null) && (msgId.length() > 0) && (!msgId.equalsIgnoreCase("na"))) 
		{
			CMDElement element = new CMDElement("MESSAGE_ID");;
			element.setText(msgId);
			parent.addContent(element);
			element = null;
		}
		
		bcDssId = super.GetBcDssId().toString();
		if ((bcDssId != null) && (bcDssId.length() > 0) && (!bcDssId.equalsIgnoreCase("na"))) {
			CMDElement element = new CMDElement("BC_DSS_ID");
			element.setText(bcDssId);
			parent.addContent(element);
			element = null;
		}

		// HISTORY is attached before its children are added, and its children always come out in
		// this fixed order, whatever order they were read in.
		CMDElement server = new CMDElement(HistoryMessage.HISTORY_ELEMENT_NAME);
		parent.addContent(server);


		// cltu_ is written under the within-file number name.
		if (!this.cltu_.equals("na") )
		{
			CMDElement endElement = new CMDElement(HistoryMessage.FILE_ID_ELEMENT_NAME);	// msg num within file
			endElement.setText(this.cltu_);
			server.addContent(endElement);
			endElement = null;
		}
	   	if(! this.file_.equals("na"))
		{
			CMDElement endElement = new CMDElement(HistoryMessage.FILE_NAME_ELEMENT_NAME);
			endElement.setText(this.file_);
			server.addContent(endElement);
			endElement = null;
		}
		if (! this.radid_.equals("na"))
		{
			CMDElement endElement = new CMDElement(HistoryMessage.RAD_ID_ELEMENT_NAME);	// msg num at station
			endElement.setText(this.radid_);
			server.addContent(endElement);
			endElement = null;
		}
		if (! this.starttime_.equals("na"))
		{
			CMDElement endElement = new CMDElement(HistoryMessage.START_TIME_ELEMENT_NAME);
			endElement.setText(this.starttime_);
			server.addContent(endElement);
			endElement = null;
		}
		if (! this.endtime_.equals("na"))
		{
			CMDElement endElement = new CMDElement(HistoryMessage.END_TIME_ELEMENT_NAME);
			endElement.setText(this.endtime_);
			server.addContent(endElement);
			endElement = null;
		}
		if(! this.scet_.equals("na"))
		{
			CMDElement endElement = new CMDElement(HistoryMessage.SEC_TIME_ELEMENT_NAME); 
			endElement.setText(this.scet_);
			server.addContent(endElement);
			endElement = null;
		}
		if(! this.ert_.equals("na"))
		{
			CMDElement endElement = new CMDElement(HistoryMessage.ER_TIME_ELEMENT_NAME);
			endElement.setText(this.ert_);
			server.addContent(endElement);
			endElement = null;
		}
		if (! this.resid_radtime_.equals("na"))
		{
			CMDElement endElement = new CMDElement(HistoryMessage.REMAIN_RAD_TIME_ELEMENT_NAME);
			endElement.setText(this.resid_radtime_);
			server.addContent(endElement);
			endElement = null;
		}	
		// comment_ uses "" as its marker, not "na".
		if (! this.comment_.equals(""))
		{
			CMDElement endElement = new CMDElement(HistoryMessage.COMMENT_ELEMENT_NAME);
			endElement.setText(this.comment_);
			server.addContent(endElement);
			endElement = null;
		}	

		return parent;
	}
	
	
	/**
	 * Parse the history message from an XML element
	 *
	 * @param message	XML message
	 * @exception IllegalArgumentException
	 */
	public void Parse(CMDElement message) 
			throws IllegalArgumentException
	{
		// The buffers are filled by ParseCommonMessageElements, which also returns the element
		// treated below as the message body.
		StringBuffer messageId = new StringBuffer();
		StringBuffer bcDssId = new StringBuffer();
     
		// Initialize the variables
		init();

		// First check for common variables
		CMDElement tmpMessage = CMDXMLParsingUtilities.ParseCommonMessageElements(message, messageId, bcDssId,null);  

		// An empty buffer leaves the inherited id unchanged.
		if (messageId.length() > 0) 
		{
			this.setMessageId(messageId.toString());
		}
		if (bcDssId.length() > 0) 
		{
			this.SetBcDssId(bcDssId.toString());
		}
		// The body of a history message should be the only element left
		String type = tmpMessage.getName();
		// A body with any other name is rejected with IllegalArgumentException.
		if (type.equals(HistoryMessage.HISTORY_ELEMENT_NAME)) 
		{
			List theList = tmpMessage.getChildren();
			Iterator it = theList.iterator();
			Object someObject;
			String name, data;
			CMDElement tmpElement;
			int count = 0;
			
			while (it.hasNext()) 
			{
				someObject = it.next();
				// Children that are not CMDElement instances, such as text, are skipped.
				if (someObject instanceof CMDElement) 
				{
					tmpElement = (CMDElement) someObject;
					name = tmpElement.getName();
					// Each field takes only the first matching child, because the guard checks
					// that the field still holds its marker; a later duplicate fails the guard and
					// is ignored.
					if ((name.equals(HistoryMessage.RAD_ID_ELEMENT_NAME)) && this.radid_.equals("na"))
					{
						// Only the three required fields are counted, once each, so count reaches
						// at most 3.
						count += 1;
						radid_ = tmpElement.getText(); 
					}
					else if ((name.equals(HistoryMessage.FILE_ID_ELEMENT_NAME)) && this.cltu_.equals("na"))
					{
						count += 1;
						cltu_ = tmpElement.getText(); 
					}		
					else if ((name.equals(HistoryMessage.FILE_NAME_ELEMENT_NAME)) && this.file_.equals("na"))
					{
						count += 1;
						file_ = tmpElement.getText(); 
					}	
					else if ((name.equals(HistoryMessage.START_TIME_ELEMENT_NAME)) && this.starttime_.equals("na"))
					{
						starttime_ = tmpElement.getText(); 
					}	
					else if ((name.equals(HistoryMessage.END_TIME_ELEMENT_NAME)) && this.endtime_.equals("na"))
					{
						endtime_ = tmpElement.getText(); 
					}	
					else if ((name.equals(HistoryMessage.ER_TIME_ELEMENT_NAME)) && this.ert_.equals("na"))
					{
						ert_ = tmpElement.getText();
					}
					else if ((name.equals(HistoryMessage.SEC_TIME_ELEMENT_NAME)) && this.scet_.equals("na"))
					{
						scet_ = tmpElement.getText();
					}
					else if ((name.equals(HistoryMessage.REMAIN_RAD_TIME_ELEMENT_NAME)) && this.resid_radtime_.equals("na"))
					{
						resid_radtime_ = tmpElement.getText();
					}
					else if ((name.equals(HistoryMessage.COMMENT_ELEMENT_NAME)) && this.comment_.equals(""))
					{
						comment_ = tmpElement.getText();
					}
				}
			}
			// station number, file number and file name are all required
			if (count < 3)
			{
				// For example, a body with the station number and the file name but no within-file
				// number gives count 2, so this throws; the fields already read stay set.
				throw new IllegalArgumentException("HistoryMessage.Parse(CMDElement)" +
						" element does not contain valid data - unable to parse.");
			}
		}
		else 
		{
			throw new IllegalArgumentException("HistoryMessage.Parse(CMDElement)" +
					" message type in element is " + type + " rather than " +
					HistoryMessage.HISTORY_ELEMENT_NAME + " - unable to parse.");
		}
	}


}
