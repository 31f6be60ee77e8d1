/*
 * Holds a radiation result, made of an optional spacecraft number plus lists of SCMF and CFDP
 * radiation records, and converts it between three forms: a space-separated token string, an XML
 * element tree, and its in-memory fields. The token string is built by GetMessageContent and read
 * back by InternalParse, while ToXMLElement and Parse(CMDElement) do the same for XML. Every
 * constructor runs init first so both lists exist and the spacecraft number is an empty string
 * before any record is added.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

/*
 *  The result Radiation message, used to notify of positive and negative
 *  acceptance responses.
 */
public class RadiationResultMessage
	extends DirectiveMessage implements ICMDXMLMessage
{
  /**
   * Set as the message type in init, so it is the word that super.GetMessageContent places at the
   * head of the token string.
   */
  public static final String RADIATION_RESULT_TOKEN = "RADIATION_RESULT";

  public static final String SPACECRAFT_NUMBER_TOKEN = "SCN";

  //XML & JSON tags
  public static final String RADIATION_RESULT_ELEMENT_NAME = "RADIATION_RESULT";
  public static final String SCMF_RADIATION_RECORDS_ELEMENT_NAME = "SCMF_RADIATION_RECORDS";
  public static final String CFDP_RADIATION_RECORDS_ELEMENT_NAME = "CFDP_RADIATION_RECORDS";

  /**
   * Both lists hold records of one kind each and are cast back to that kind on every read, so only
   * matching record types may be added.
   */
  private Vector scmfList_ = null;
  private Vector cfdpList_ = null;
  private String spacecraftNumber_;

  public RadiationResultMessage()
  {
	super();
	init();
  }

  /**
   * Parse runs init again, so the init call here only guards the lists if Parse fails before its
   * own reset.
   */
  public RadiationResultMessage(CMDElement e)
  {
	init();
	this.Parse(e);
  }

  public RadiationResultMessage(String messageString)
  {
	init();
	Parse(messageString);
  }

  /**
   * Creates a message with exactly one SCMF record and an empty CFDP list.
   */
  public RadiationResultMessage(String spacecraftNumber, ScmfRadiationRecord record)
  {
	init();
	spacecraftNumber_ = spacecraftNumber;
	scmfList_.add(record);
  }

  public RadiationResultMessage(String spacecraftNumber, CFDPRadiationRecord record)
  {
	init();
	spacecraftNumber_ = spacecraftNumber;
	cfdpList_.add(record);
  }

  public void addScmfRecord(ScmfRadiationRecord record)
  {
	scmfList_.add(record);
  }

  public void addCfdpRecord(CFDPRadiationRecord record)
  {
	cfdpList_.add(record);
  }

  /*
   *  Retrieves the content of this message, including its message type.
   *  Overrides the method defined in Message.
   */
  public String GetMessageContent()
  {
	String messageContent = super.GetMessageContent();

	// An empty spacecraft number leaves out the whole "SCN value" pair rather than writing "SCN"
	// with no value.
	if (!spacecraftNumber_.equalsIgnoreCase(""))
	{
	  messageContent = messageContent.concat(" " +
		  SPACECRAFT_NUMBER_TOKEN + " " + spacecraftNumber_);
	}

	// All SCMF records are written before any CFDP record, so the order in which the two kinds
	// were added is not kept. For example, SCN 7 with one record of each kind gives "<base> SCN 7
	// <scmf record> <cfdp record>".
	if (scmfList_.size() > 0)
	{
	  for (int j = 0; j < scmfList_.size(); ++j)
	  {
		ScmfRadiationRecord rec = (ScmfRadiationRecord)scmfList_.elementAt(j);
		String content = rec.ToString();
		messageContent = messageContent.concat(" " + content);
	  }
	}

	if (cfdpList_.size() > 0)
	{
	  for (int j = 0; j < cfdpList_.size(); ++j)
	  {
		CFDPRadiationRecord rec = (CFDPRadiationRecord)cfdpList_.elementAt(j);
		String content = rec.ToString();
		messageContent = messageContent.concat(" " + content);
	  }
	}

	return messageContent;
  }

  /*
   *  Parses an input string into a Radiation Result Message.
   */
  public void InternalParse(String messageString)
  {
	// Tokens that are neither SCN nor RADIATION_MODE are skipped. Records are appended to whatever
	// the lists already hold, because this method does not reset them.
	ParsingString ps = new ParsingString(messageString);

	// Running out of tokens part-way ends the parse quietly and keeps every field and record read
	// up to that point.
	try
	{
	  while (ps.parsePosition < ps.length())
	  {
		String token = ps.FormNextToken();

		// Fill in the spacecraftNumber_.
		if (token.equalsIgnoreCase(SPACECRAFT_NUMBER_TOKEN))
		{
		  spacecraftNumber_ = ps.FormNextToken();
		  continue;
		}

		// Fill in the SCMF and CFDP token lists.
		if (token.equalsIgnoreCase("RADIATION_MODE"))
		{
		  // Only an SCMF or CFDP value after RADIATION_MODE creates a record. Any other value is
		  // consumed and skipped.
		  token = ps.FormNextToken();

		  if (token.equalsIgnoreCase(RadiationTypeMessage.SCMF_TOKEN))
		  {
			// The record constructor reads its own fields from the shared ParsingString and moves
			// its position forward, so the loop carries on after that record's tokens.
			scmfList_.add(new ScmfRadiationRecord(ps));
		  }
		  else if (token.equalsIgnoreCase(RadiationTypeMessage.CFDP_TOKEN))
		  {
			cfdpList_.add(new CFDPRadiationRecord(ps));
		  }
		}
	  }
	}
	catch (NoSuchElementException nsee)
	{
	  // Just continue on; this is okay.
	}
  }

  public CMDElement ToXMLElement()
  {
	CMDElement messageElement = new CMDElement("CMD_MESSAGE");

	CMDElement idElement;

	// The ID element is written only when the value is non-empty and not "na" in any letter case.
	// BC_DSS_ID below follows the same rule.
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

	CMDElement RadiationResultElement = new CMDElement(RADIATION_RESULT_ELEMENT_NAME);

	messageElement.addContent(RadiationResultElement);

	// An empty list gives no container element at all, not an empty one, and Parse accepts that
	// absence.
	if (scmfList_.size() > 0)
	{
	  CMDElement scmfRadiationContainerElement = new CMDElement(SCMF_RADIATION_RECORDS_ELEMENT_NAME);

	  for (int j = 0; j < scmfList_.size(); ++j)
	  {
		ScmfRadiationRecord rec = (ScmfRadiationRecord)scmfList_.elementAt(j);
		CMDElement scmfElement = rec.ToXMLElement();
		scmfRadiationContainerElement.addContent(scmfElement);
	  }

	  RadiationResultElement.addContent(scmfRadiationContainerElement);
	}

	if (cfdpList_.size() > 0)
	{
	  CMDElement cfdpRadiationContainerElement = new CMDElement(CFDP_RADIATION_RECORDS_ELEMENT_NAME);

	  for (int j = 0; j < cfdpList_.size(); ++j)
	  {
		CFDPRadiationRecord rec = (CFDPRadiationRecord)cfdpList_.elementAt(j);
		CMDElement cfdpElement = rec.ToXMLElement();
		cfdpRadiationContainerElement.addContent(cfdpElement);
	  }

	  RadiationResultElement.addContent(cfdpRadiationContainerElement);
	}

	return messageElement;
  }

  public void Parse(CMDElement messageElement) throws IllegalArgumentException
  {
	// Resets the type, number and lists so that parsing replaces the current contents instead of
	// adding to them.
	init();

	StringBuffer messageID = new StringBuffer();
	StringBuffer bcDssID = new StringBuffer();
	// Passing null for the last buffer means no CFDP server ID is collected for this message type.
	// The method returns the element that follows the common ID elements.
	CMDElement RadiationResultElement = CMDXMLParsingUtilities.ParseCommonMessageElements(messageElement, messageID, bcDssID, null);

	if (messageID.length() > 0)
	{
	  setMessageId(messageID.toString());
	}

	if (bcDssID.length() > 0)
	{
	  SetBcDssId(bcDssID.toString());
	}

	if (RadiationResultElement.getName().equals(RADIATION_RESULT_ELEMENT_NAME))
	{
	  // Parse the children

	  List radiationContainers = RadiationResultElement.getChildren();

	  Iterator childrenIterator = radiationContainers.iterator();

	  while (childrenIterator.hasNext())
	  {
		Object child= childrenIterator.next();

		// Children that are not elements, such as text, are ignored. Any element child other than
		// the two container names throws.
		if (child instanceof CMDElement)
		{
		  CMDElement currentElement = (CMDElement)child;

		  if (currentElement.getName().equals(SCMF_RADIATION_RECORDS_ELEMENT_NAME))
		  {
			// Parse gather the records from this container
			List scmfRecordList = currentElement.getChildren();

			Iterator recordIt = scmfRecordList.iterator();

			int recordCount = 1;

			while (recordIt.hasNext())
			{
			  Object recChild = recordIt.next();

			  // Every element inside a container becomes a record whatever its name. If this or a
			  // later step throws, the records added so far stay in the lists.
			  if (recChild instanceof CMDElement)
			  {
				ScmfRadiationRecord record = new ScmfRadiationRecord();
				record.Parse((CMDElement)recChild);
				scmfList_.add(record);
				++recordCount;
			  }
			}
		  }
		  else if (currentElement.getName().equals(CFDP_RADIATION_RECORDS_ELEMENT_NAME))
		  {
			// Parse gather the records from this container
			List cfdpRecordList = currentElement.getChildren();

			Iterator recordIt = cfdpRecordList.iterator();

			int recordCount = 1;

			while (recordIt.hasNext())
			{
			  Object recChild = recordIt.next();

			  if (recChild instanceof CMDElement)
			  {
				CMDElement recElement = (CMDElement)recChild;

				CFDPRadiationRecord record = new CFDPRadiationRecord();

				record.Parse(recElement);

				cfdpList_.add(record);

				++recordCount;
			  }
			}
		  }
		  else
		  {
			throw new IllegalArgumentException("RadiationResultMessage.Parse(CMDElement) element contains bad element name "
				+ currentElement.getName());
		  }
		}
	  }
	}
	else
	{
	  throw new IllegalArgumentException("radiationResultMessage.Parse(CMDElement): invalid element found " + messageElement.getName()
		  + " instead of " + RADIATION_RESULT_ELEMENT_NAME);
	}
  }

  public Vector GetScmfList()
  {
	// The clone is a new Vector, so adding to or removing from it leaves this message unchanged.
	// The record objects themselves are shared.
	return (Vector)scmfList_.clone();
  }

  public Vector GetCfdpList()
  {
	return (Vector)cfdpList_.clone();
  }

  public String GetSpacecraftNumber()
  {
	// Returns an empty string, not null, when no SCN token or constructor value set it.
	return spacecraftNumber_;
  }

  /*
   *  Initializes the data for this message.
   */
  private void init()
  {
	setMessageType(RADIATION_RESULT_TOKEN);

	spacecraftNumber_ = new String("");

	scmfList_ = new Vector();

	cfdpList_ = new Vector();
  }
}
