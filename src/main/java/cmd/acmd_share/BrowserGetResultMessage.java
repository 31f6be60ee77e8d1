/*
 * Holds the result of a browser get: a status restricted to 0 or 1, a diagnostic text and a data
 * set id, and converts it to and from a space-separated token form and XML. The status is stored
 * as an index into DOMQueryResultMessage.STATUS_TEXT, and its text is always written or read
 * through that array. GetMessageContent writes the token form and InternalParse reads it back;
 * there the diagnostic appears only when the status is 0. ToXMLElement, through buildXMLElement,
 * writes the XML form and Parse(CMDElement) reads it; there status, diagnostic and data set id are
 * always present.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.NoSuchElementException;

public class
BrowserGetResultMessage
	extends AMMOSInterprocessMessage implements ICMDXMLMessage
	{
	public static final String
	BROWSER_GET_RESULT_TOKEN = "BROWSER_GET_RESULT";

	public static final String
	DIAGNOSTIC_TOKEN = "DIAGNOSTIC";

	public static final String
	STATUS_TOKEN = "STATUS";

	public static final String
	DATA_SET_ID_TOKEN = "DATA_SET_ID";

	public static final String
  BROWSER_GET_RESULT_ELEMENT_NAME  = "BROWSER_GET_RESULT";

  public static final String
  STATUS_ELEMENT_NAME              = "STATUS";

  public static final String
  DIAGNOSTIC_ELEMENT_NAME          = "DIAGNOSTIC";

  public static final String
  DATA_SET_ID_ELEMENT_NAME         = "DATA_SET_ID";

	private String
	dataSetId_;

	/**
	 * Always 0 or 1, because SetStatus, SetStatusFromString and InternalParse store only those
	 * values; GetMessageContent and GetStatusInString use it directly as an array index.
	 */
	private int
	status_;

	private String
	diagnostic_;


	public
	BrowserGetResultMessage()
		{
		init("","","");
		}

	public
	BrowserGetResultMessage(
		String		status,
		String		diagnostic,
		String		dsId)
		{
		init(status, diagnostic, dsId);
		}

	public
	BrowserGetResultMessage(
		String	data)
		{
		init("", "","");
		Parse(data);
		}


  public
      BrowserGetResultMessage(
          CMDElement element)
          throws IllegalArgumentException
  {
      Parse(element);
  }

	public String
	GetMessageContent()
		{
		StringBuffer
		buf = new StringBuffer(super.GetMessageContent() + " ");

		buf.append(STATUS_TOKEN + " " + DOMQueryResultMessage.STATUS_TEXT[status_] + " ");

		// The diagnostic is written in double quotes and only for status 0, after an extra space;
		// the data set id is left out when empty.
		if (status_ == 0)
			buf.append(" " + DIAGNOSTIC_TOKEN + " \"" + diagnostic_ + '"' + " ");

		if (GetDataSetId().length() > 0)
			buf.append(DATA_SET_ID_TOKEN + " " + GetDataSetId() + " ");

		return buf.toString();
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
	GetStatusInString()
		{
		return DOMQueryResultMessage.STATUS_TEXT[status_];
		}

	public int
	GetStatus()
		{
		return status_;
		}

	public boolean
	SetStatus(
		int	status)
		{
		// Any value other than 0 or 1 is refused with false and leaves the current status
		// unchanged.
		switch (status)
			{
			case 0:
			case 1:
				status_ = status;
				return true;

			default:
				return false;
			}
		}

	public boolean
	SetStatusFromString(
		String	status)
		{
		// Matching is exact and case-sensitive, unlike InternalParse; text that matches neither
		// status text returns false and keeps the current status, so init never fails on its
		// status argument.
		if (status != null)
			{
			if(status.equals(DOMQueryResultMessage.STATUS_TEXT[0]))
				{
				SetStatus(0);
				return true;
				}
			else
				if(status.equals(DOMQueryResultMessage.STATUS_TEXT[1]))
					{
					SetStatus(1);
					return true;
					}
			}
		return false;
		}

	public boolean
	SetDiagnostic(
		String	diagnostic)
		{
		if (diagnostic != null)
			{
			diagnostic_ = new String(diagnostic);
			return true;
			}

		return false;
		}

	public String
	GetDiagnostic()
		{
		return diagnostic_;
		}

	private void
	init(
		String	status,
		String	diagnostic,
		String	dsId)
		{
		setMessageType(BROWSER_GET_RESULT_TOKEN);
		SetStatusFromString(status);
		SetDiagnostic(diagnostic);
		SetDataSetId(dsId);
		}

	public void
	InternalParse(
		String	data)
		{
		ParsingString
		temp = new ParsingString(data);

		String
		token;
		String
		stemp;

		try
			{
			while(temp.parsePosition < temp.length())
				{
				token = temp.FormNextToken();

				// Token order matters: DIAGNOSTIC is honoured only if status_ is 0 at that moment,
				// so an earlier STATUS naming index 1 causes the diagnostic to be skipped. The
				// diagnostic is read with the double-quote character passed to FormNextToken,
				// matching the quotes GetMessageContent writes. Only NoSuchElementException is
				// caught; it ends the loop and keeps earlier values.
				if (token.equalsIgnoreCase(DATA_SET_ID_TOKEN))
					SetDataSetId(temp.FormNextToken());
				else
					if (token.equalsIgnoreCase(STATUS_TOKEN))
						{
						stemp = temp.FormNextToken();

						if (stemp.equalsIgnoreCase(DOMQueryResultMessage.STATUS_TEXT[0]))
							status_ = 0;
						else
							if (stemp.equalsIgnoreCase(DOMQueryResultMessage.STATUS_TEXT[1]))
								status_ = 1;
						}
					else
						if (token.equalsIgnoreCase(DIAGNOSTIC_TOKEN) && status_ == 0)
							diagnostic_ = temp.FormNextToken('"');
				}
			}
		catch (NoSuchElementException e)
			{
			}
		}

  /**
   * Fills the given parent: MESSAGE_ID and BC_DSS_ID are skipped when empty or "na" in any letter
   * case, and the BROWSER_GET_RESULT child always carries STATUS, DIAGNOSTIC and DATA_SET_ID, even
   * when empty.
   */
  protected void buildXMLElement(CMDElement parent) {
  String temp = super.GetMessageId().toString();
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

  CMDElement element = new CMDElement(BROWSER_GET_RESULT_ELEMENT_NAME);
  parent.addContent(element);

  CMDElement etemp = new CMDElement(STATUS_ELEMENT_NAME);
  etemp.setText(GetStatusInString());
  element.addContent(etemp);

  etemp = new CMDElement(DIAGNOSTIC_ELEMENT_NAME);
  etemp.setText(GetDiagnostic());
  element.addContent(etemp);

  etemp = new CMDElement(DATA_SET_ID_ELEMENT_NAME);
  etemp.setText(GetDataSetId());
  element.addContent(etemp);
}

public CMDElement ToXMLElement() {
  CMDElement parent = new CMDElement("CMD_MESSAGE");
  buildXMLElement(parent);
  return parent;
}

  public void
  Parse(
      CMDElement element)
      throws
      IllegalArgumentException
  {
      // Clears the diagnostic and data set id, so values from an earlier parse do not carry over.
      init("","","");

      // parse out General info for Xml Messages
      // this routine also checks for correct CMDElement
      StringBuffer    sb = new StringBuffer();
      StringBuffer    s2 = new StringBuffer();
      CMDElement  orig = CMDXMLParsingUtilities.ParseCommonMessageElements(element, sb, s2, null);
      if (sb.length() > 0) {
        setMessageId(sb.toString());
      }
      if (s2.length() > 0) {
        SetBcDssId(s2.toString());
      }

      if (!orig.getName().equals(BROWSER_GET_RESULT_TOKEN)) {
          throw new IllegalArgumentException("BrowserGetResultMessage.Parse(CMDElement) message type in element is " + orig.getName() + " rather than " + BROWSER_GET_RESULT_TOKEN + " - unable to parse.");

      }
      int count = 0;

      // Unlike BrowserGetMessage, any unknown child tag throws. DATA_SET_ID is accepted only while
      // the id is still empty, so a second one after a non-empty value falls through to the throw;
      // STATUS and DIAGNOSTIC may repeat, and the last one wins.
      for (Object o : orig.getChildren()) {

        if (o instanceof CMDElement) {
          CMDElement e = (CMDElement) o;
          String tag = e.getName();

          if (tag.equals(DATA_SET_ID_ELEMENT_NAME) &&
               GetDataSetId().equals("") ) {
              SetDataSetId(e.getText());
              count++;
          }
          else if (tag.equals(STATUS_ELEMENT_NAME)) {
              // The return value is not checked, so this child is counted whether or not its text
              // matched a status text.
              SetStatusFromString(e.getText());
              count++;
          }
          else if (tag.equals(DIAGNOSTIC_ELEMENT_NAME)) {
              SetDiagnostic(e.getText());
              count++;
          }
          else {

            throw new IllegalArgumentException("BrowserGetResultMessage.Parse(CMDElement) element contains bad element name or duplicate element " + tag);
          }
        }
      } // end loop over elements

      // count includes every accepted child, repeats too, so a body with only STATUS and
      // DIAGNOSTIC (count 2) is rejected.
      if (count < 3) {
        throw new IllegalArgumentException("BrowserGetResultMessage.Parse(CMDElement) element does not contain valid data - unable to parse.");
      }
  }
}
