/*
 * Holds a browser-get directive with four text fields (file name, data set id, spacecraft id,
 * mission environment) and converts it to and from a space-separated token form and an XML element
 * tree. Every constructor runs init, either directly or through Parse(CMDElement), so the message
 * type is BROWSER_GET and every field is an empty string before any value is set.
 * GetMessageContent writes the token form and InternalParse reads it back; ToXMLElement writes the
 * XML form and Parse(CMDElement) reads it. Only the XML reader requires all four fields to be
 * non-empty.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

public class
BrowserGetMessage
	extends DirectiveMessage
	implements ICMDXMLMessage
	{ 
	/**
	 * Keywords of the text form; InternalParse matches them case-insensitively, while
	 * Parse(CMDElement) compares the XML tag names below case-sensitively.
	 */
	public static final String
	BROWSER_GET_TOKEN			= "BROWSER_GET";
	
	public static final String
	FILE_NAME_TOKEN				= "FILE_NAME";
	
	public static final String
	DATA_SET_ID_TOKEN			= "DATA_SET_ID";
	
	public static final String
	SPACECRAFT_ID_TOKEN			= "SPACECRAFT_ID";
	
	public static final String
	MISSION_ENVIRONMENT_TOKEN	= "MISSION_ENVIRONMENT";


    public static final String
    BROWSER_GET_ELEMENT_NAME = "BROWSER_GET";

    public static final String
    FILE_NAME_ELEMENT_NAME   = "FILE_NAME";

    public static final String
    DATA_SET_ID_ELEMENT_NAME = "DATA_SET_ID";

    public static final String
    SPACECRAFT_ID_ELEMENT_NAME = "SPACECRAFT_ID";

    public static final String
    MISSION_ENVIRONMENT_ELEMENT_NAME = "MISSION_ENVIRONMENT";


    /**
     * The four fields are never null: init sets them to "" and every setter ignores a null
     * argument, so the length() and equals("") checks elsewhere need no null guard.
     */
    private String
	fileName_;

	private String
	dataSetId_;

	private String
	spacecraftId_;

	private String
	missionEnvironment_;


	public
	BrowserGetMessage()
		{
        init();
		}

	public
	BrowserGetMessage(
		String	msg)
		{
		init();
		Parse(msg);
		}

	public
	BrowserGetMessage(
		String	fname,
		String	dsId,
		String	scId,
		String	me)
		{
		init();
		SetFileName(fname);
		SetDataSetId(dsId);
		SetSpacecraftId(scId);
		SetMissionEnvironment(me);
		}

	/**
	 * Does not call init itself, because Parse(CMDElement) starts with it; an element that fails
	 * its checks throws IllegalArgumentException out of this constructor.
	 */
	public
	BrowserGetMessage(
		CMDElement	element)
		throws IllegalArgumentException
		{
		Parse (element);
		}

	public String
	GetMessageContent()
		{
		// Empty fields are left out; for example, with only file name "a.dat" set, the result is
		// the base content, a space, then "FILE_NAME a.dat ". The mission environment pair alone
		// has no trailing space.
		StringBuffer	msg = new StringBuffer(super.GetMessageContent() + " ");

		if (GetFileName().length() > 0)
			msg.append(
				FILE_NAME_TOKEN + " " + GetFileName() + " ");

		if (GetDataSetId().length() > 0)
			msg.append(
				DATA_SET_ID_TOKEN + " " + GetDataSetId() + " ");

		if (GetSpacecraftId().length() > 0)
			msg.append(
				SPACECRAFT_ID_TOKEN + " " + GetSpacecraftId() + " ");

		if (GetMissionEnvironment().length() > 0)
			msg.append(
				MISSION_ENVIRONMENT_TOKEN + " "+ GetMissionEnvironment());
		return msg.toString();
		}

	public String
	GetFileName()
		{
		return fileName_;
		}

	public void
	SetFileName(
		String	fname)
		{
		// A null argument keeps the previous value; the other three setters follow the same rule.
		if (fname != null)
			fileName_ = new String (fname);
		}

	public String
	GetDataSetId()
		{
		return dataSetId_;
		}

	public void
	SetDataSetId(
		String	dsId)
		{
		if (dsId != null)
			dataSetId_ = new String(dsId);
		}

	public String
	GetSpacecraftId()
		{
		return spacecraftId_;
		}

	public void
	SetSpacecraftId(
		String	scId)
		{
		if (scId != null)
			spacecraftId_ = new String(scId);
		}

	public String
	GetMissionEnvironment()
		{
		return missionEnvironment_;
		}

	public void
	SetMissionEnvironment(
		String	me)
		{
		if (me != null)
			missionEnvironment_ = new String(me);
		}

	private void
	init()
		{
		// Parse(CMDElement) relies on this reset to discard values from an earlier parse.
		setMessageType(BROWSER_GET_TOKEN);
		fileName_ = "";
		dataSetId_ = "";
		spacecraftId_ = "";
		missionEnvironment_ = "";
		}

	public void
	InternalParse(
		String	data)
		{
		// Each recognised keyword consumes the following token as its value, unknown tokens are
		// skipped, and a repeated keyword overwrites the earlier value. Any exception, for
		// instance running out of tokens after a keyword, ends the loop and keeps the values read
		// so far.
		ParsingString	temp = new ParsingString(data);
		String			token;
		try
			{
			while (temp.parsePosition < temp.length())
				{
				token = temp.FormNextToken();

				if (token.equalsIgnoreCase(FILE_NAME_TOKEN))
					SetFileName(temp.FormNextToken());
				else
					if (token.equalsIgnoreCase(DATA_SET_ID_TOKEN))
						SetDataSetId(temp.FormNextToken());
				else
					if (token.equalsIgnoreCase(SPACECRAFT_ID_TOKEN))
						SetSpacecraftId(temp.FormNextToken());
				else
					if (token.equalsIgnoreCase(MISSION_ENVIRONMENT_TOKEN))
						SetMissionEnvironment(temp.FormNextToken());
				}
			}
		catch (Exception e)
			{
			}
		}

	public CMDElement
	ToXMLElement() {
	  CMDElement parent = new CMDElement("CMD_MESSAGE");
	  String temp = super.GetMessageId().toString();
	  // MESSAGE_ID and BC_DSS_ID are emitted only when non-empty and not "na" in any letter case;
	  // the four BROWSER_GET children below are always emitted, even when empty.
	  if (temp != null && temp.length() > 0 && !temp.equalsIgnoreCase("na")) {
	    CMDElement msgId = new CMDElement("MESSAGE_ID");
	    msgId.setText(temp);
	    parent.addContent(msgId);
	  }
	  temp = super.GetBcDssId().toString();
	  if (temp != null && temp.length() > 0 && !temp.equalsIgnoreCase("na")) {
	    CMDElement dssId = new CMDElement("BC_DSS_ID");
	    dssId.setText(temp);
	    parent.addContent(dssId);
	  }

	  CMDElement element = new CMDElement(BROWSER_GET_ELEMENT_NAME);
	  parent.addContent(element);

	  CMDElement etemp = new CMDElement(FILE_NAME_ELEMENT_NAME);
	  etemp.setText(GetFileName());
	  element.addContent(etemp);

	  etemp = new CMDElement(DATA_SET_ID_ELEMENT_NAME);
	  etemp.setText(GetDataSetId());
	  element.addContent(etemp);

	  etemp = new CMDElement(SPACECRAFT_ID_ELEMENT_NAME);
	  etemp.setText(GetSpacecraftId());
	  element.addContent(etemp);

	  etemp = new CMDElement(MISSION_ENVIRONMENT_ELEMENT_NAME);
	  etemp.setText(GetMissionEnvironment());
	  element.addContent(etemp);

	  return parent;
	}

	public void Parse(CMDElement element)
	        throws IllegalArgumentException {
	      init();

	      // parse out General info for XML Messages
	      // this routine also checks for correct CMDElement
	      StringBuffer sb   = new StringBuffer();
	      StringBuffer s2   = new StringBuffer();
	      // What the helper writes into sb is stored as the message id and what it writes into s2
	      // as the BC DSS id; the returned element is the message body, whose name is checked
	      // next.
	      CMDElement orig = CMDXMLParsingUtilities.ParseCommonMessageElements(element, sb, s2, null);
	      if (sb.length() > 0) {
	        setMessageId(sb.toString());
	      }
	      if (s2.length() > 0) {
	        SetBcDssId(s2.toString());
	      }

	      if (!orig.getName().equals(BROWSER_GET_TOKEN)) {
	        throw new IllegalArgumentException("BrowserGetMessage.Parse(CMDElement) message type in element is " + orig.getName() + " rather than " + BROWSER_GET_TOKEN + " - unable to parse.");
	      }


	      for (Object o : orig.getChildren()) {
	        if (o instanceof CMDElement) {
	          CMDElement e = (CMDElement) o;
	          String tag = e.getName();

	          // The empty-value test means the first child of each tag with non-empty text wins
	          // and later duplicates are ignored; children with other tags are skipped rather than
	          // rejected.
	          if (tag.equals(FILE_NAME_ELEMENT_NAME) &&
	              GetFileName().equals("")) {
	            SetFileName(e.getText());
	          } else if (tag.equals(DATA_SET_ID_ELEMENT_NAME) &&
	              GetDataSetId().equals("")) {
	            SetDataSetId(e.getText());
	          } else if (tag.equals(SPACECRAFT_ID_ELEMENT_NAME) &&
	              GetSpacecraftId().equals("")) {
	            SetSpacecraftId(e.getText());
	          } else if (tag.equals(MISSION_ENVIRONMENT_ELEMENT_NAME) &&
	              GetMissionEnvironment().equals("")) {
	            SetMissionEnvironment(e.getText());
	          }
	        }
	      } // end loop over elements

	      // A message that lacks any of the four values, or gives one only as empty text, is
	      // rejected after the loop.
	      if (GetFileName().length() <= 0 ||
	          GetDataSetId().length() <= 0 ||
	          GetSpacecraftId().length() <= 0 ||
	          GetMissionEnvironment().length() <= 0) {
	        throw new IllegalArgumentException("BrowserGetMessage.Parse(CMDElement) element does not contain valid data - unable to parse.");
	      }
	    }
	}
