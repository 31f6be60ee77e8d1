package cmd.acmd_share;

import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/*
 *  Message to indicate the type of files uploaded when the directive type is
 *  Radiation.
 */
public class RadiationTypeMessage
	extends DirectiveMessage implements ICMDXMLMessage
{
  public static final String RADIATION_TYPE_TOKEN = "RADTYPE";

  public static final String TYPE_TOKEN = "TYPE";
  public static final String CFDP_TOKEN = "CFDP";
  public static final String SCMF_TOKEN = "SCMF";
  public static final String CLTU_TOKEN = "CLTU";

  //XML & JSON tags
  public static final String RADIATION_TYPE_ELEMENT_NAME = RADIATION_TYPE_TOKEN;
  public static final String TYPE_ELEMENT_NAME = TYPE_TOKEN;

  /**
   * Upper case when set through SetRadiationType; the boolean constructor stores its argument
   * unchanged.
   */
  private String radiationType_;  // CFDP, SCMF or CLTU

  /*
   *  The default constructor.
   */
  public RadiationTypeMessage()
  {
	super();

	init();
  }

  /*
   *  A non-default constructor that parses the input String.
   */
  public RadiationTypeMessage(String messageString)
  {
	init();
	Parse(messageString);
  }

  /*
   *  A non-default constructor that takes a boolean and String as input.  The
   *  boolean is necessary to distinguish this constructor from the one that
   *  accepts a String.
   */
  public RadiationTypeMessage(boolean parseFlag, String type)
  {
	init();

	// Stored without validation or case change, unlike SetRadiationType. A null type throws
	// NullPointerException.
	radiationType_ = new String(type);
  }

  /**
   * No init() call here, because Parse(CMDElement) runs it first.
   */
  public RadiationTypeMessage(CMDElement e) throws IllegalArgumentException
  {
	// Parse calls init()
	this.Parse(e);
  }
  
  /*
   *  Gets the content of this message, including its message type.  Overrides
   *  the method defined by the Message class.
   */
  public String GetMessageContent()
  {
	// Appends "TYPE <type>" to the base content, for example "... TYPE SCMF".
	return new String(super.GetMessageContent() + " " +
		TYPE_TOKEN + " " + radiationType_);
  }

  public boolean SetRadiationType(String type)
  {
	// An unrecognised value leaves the current type unchanged and returns false. A null type
	// throws NullPointerException.
	boolean validInput = false;

	// Accept only CLTU, CFDP, or SCMF.
	if (type.equalsIgnoreCase(CFDP_TOKEN)
		|| type.equalsIgnoreCase(SCMF_TOKEN)
		|| type.equalsIgnoreCase(CLTU_TOKEN))
	{
	  radiationType_ = new String(type.toUpperCase());

	  validInput = true;
	}

	return validInput;
  }

  public String GetRadiationType()
  {
	return radiationType_;
  }

  /*
   *  Initializes all fields to the default values.
   */
  private void init()
  {
	setMessageType(RADIATION_TYPE_TOKEN);

	// Default to SCMF.
	radiationType_ = new String(SCMF_TOKEN);
  }

  /*
   *  Parses the type from a string like TYPE SCMF.
   */
  public void InternalParse(String messageString)
  {
	// Splits on runs of spaces only, so tabs stay inside tokens. Only the first two tokens are
	// examined: "TYPE cfdp" sets CFDP, and any other text keeps the current type.
	String[] tokens = messageString.trim().split("[ ]+");

	try
	{
	  if (tokens.length >= 2)
	  {
		if (tokens[0].equalsIgnoreCase(TYPE_TOKEN))
		{
		  SetRadiationType(tokens[1]);
		}
	  }
	}

	catch (NoSuchElementException nsee)
	{
	  // Just end since this is okay.
	}
  }

  /**
   * Writes MESSAGE_ID, BC_DSS_ID and CFDP_SERVER_ID, each left out when empty or "na", then
   * RADIATION_TYPE with one TYPE child.
   */
  protected void buildXMLElement(CMDElement messageElement)
  {
	CMDElement idElement;

	String tempString = super.GetMessageId().toString();

	if (tempString != null
		&& tempString.length() > 0
		&& tempString.equalsIgnoreCase("na") == false)
	{
	  idElement = new CMDElement("MESSAGE_ID");
	  idElement.setText(tempString);
	  messageElement.addContent(idElement);
	}

	tempString = super.GetBcDssId().toString();

	if (tempString != null
		&& tempString.length() > 0
		&& tempString.equalsIgnoreCase("na") == false)
	{
	  idElement = new CMDElement("BC_DSS_ID");
	  idElement.setText(tempString);
	  messageElement.addContent(idElement);
	}

	tempString = super.GetCfdpServerId().toString();

	if (tempString != null
		&& tempString.length() > 0
		&& tempString.equalsIgnoreCase("na") == false)
	{
          idElement = new CMDElement("CFDP_SERVER_ID");
	  idElement.setText(tempString);
	  messageElement.addContent(idElement);
	}

	CMDElement radiationTypeElement = new CMDElement(RADIATION_TYPE_ELEMENT_NAME);
	messageElement.addContent(radiationTypeElement);

	CMDElement radiationTypeSubElement = new CMDElement(TYPE_ELEMENT_NAME);
	radiationTypeSubElement.setText(GetRadiationType());
	radiationTypeElement.addContent(radiationTypeSubElement);
  }

  public CMDElement ToXMLElement()
  {
	CMDElement messageElement = new CMDElement("CMD_MESSAGE");

	buildXMLElement(messageElement);

	return messageElement;
  }

  /*
   *  Parses the type embedded in the CMDElement element.  Throws
   *  IllegalArgumentException if the element cannot be parsed.
   */
  public void Parse(CMDElement messageElement) throws IllegalArgumentException
  {
	// Parse the common elements in the element's parent class.
	init();

	StringBuffer messageID = new StringBuffer();
	StringBuffer bcDssID = new StringBuffer();
	StringBuffer cfdpServerID = new StringBuffer();
	// Unlike RadiationResultMessage, this message also collects the CFDP server id.
	CMDElement radTypeMessageElement = CMDXMLParsingUtilities.ParseCommonMessageElements(messageElement, messageID, bcDssID, cfdpServerID);

	if (messageID.length() > 0)
	{
	  setMessageId(messageID.toString());
	}

        if (bcDssID.length() > 0)
	{
	  SetBcDssId(bcDssID.toString());
	}

        if (cfdpServerID.length() > 0)
	{
	  SetCfdpServerId(cfdpServerID.toString());
	}

	if (radTypeMessageElement.getName().equals(RADIATION_TYPE_ELEMENT_NAME))
	{
	  // Parse the children.
	  List radiationTypeMessageElementChildren = radTypeMessageElement.getChildren();

	  Iterator childrenIterator = radiationTypeMessageElementChildren.iterator();

	  int childCount = 0;

	  while(childrenIterator.hasNext())
	  {
		Object obj = childrenIterator.next();

		if (obj instanceof CMDElement)
		{
		  CMDElement currentElement = (CMDElement)obj;

		  // With several TYPE children, the last valid value wins. An invalid TYPE still counts,
		  // so parsing succeeds and keeps the default SCMF.
		  if (currentElement.getName().equals(TYPE_ELEMENT_NAME))
		  {
			// Use the currentElement to fill out this object.
			++childCount;
			SetRadiationType(currentElement.getText());
		  }
		}
	  }

	  if (childCount < 1)
	  {
		throw new IllegalArgumentException("RadiationTypeMessage.Parse(CMDElement) element does not contain valid data - unable to parse.");
	  }
	}
	else
	{
	  throw new IllegalArgumentException("RadiationTypeMessage.Parse(CMDElement) message type in element is "
		  + radTypeMessageElement.getName() + " rather than "
		  + RADIATION_TYPE_ELEMENT_NAME + " - unable to parse.");
	}
  }
}
