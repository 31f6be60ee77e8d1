package cmd.acmd_share;

import cmd.acmd_json.CmdJSONException;
import cmd.acmd_json.CmdJSONValue;
import cmd.acmd_json.ICMDJSONMessage;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.Iterator;
import java.util.List;

/*
 *  Defines the response type as used in XML and JSON messages
 */
public class ResponseType
	implements ICMDXMLMessage, ICMDJSONMessage
{
  public static final String RESPONSE_ELEMENT_NAME = "RESPONSE";
  public static final String HTTP_CODE_ELEMENT_NAME = "HTTP_CODE";
  /** default value for HTTP code */
  public static final int HTTP_CODE_DEFAULT = -1;

  public static final String STATUS_OK_TOKEN = "OK";
  public static final String STATUS_ERROR_TOKEN = "ERROR";

  public static final String STATUS_ELEMENT_NAME = "STATUS";
  public static final String DIAGNOSTIC_ELEMENT_NAME = "DIAG";

  // JSON tags
  public static final String JSON_RESPONSE_TAG = "response";
  
  public static final String JSON_STATUS_KEY = "status";
  public static final String JSON_STATUS_OK_KEY = "ok";
  public static final String JSON_STATUS_ERROR_KEY = "error";  
  public static final String JSON_DIAG_KEY = "diag";

  // actual member data follows
  private String status_;
  private String diagnostic_;
  /**
   * -1 marks an unset code, and ToXMLElement then leaves out HTTP_CODE.
   */
  private int httpCode_;
  
  /**
   * Default constructor
   */
  public ResponseType()
  {
	init();
  }

  /**
   * Construct a ResponseType using a JSON object
   * @param j JSON value
   */
  public ResponseType(CmdJSONValue j)
  {
	init();
	parseJSON(j);
  }
  
  private void init()
  {
	// Empty strings mean unset; both serializers skip an empty status.
	status_ = "";
	diagnostic_ = "";
	httpCode_ = HTTP_CODE_DEFAULT;
  }

  /**
   * Set the status member
   * @param s status value
   */
  public void setStatus(String s)
  {
	// is the value a legal one
	// broaden it to also accept OK and ERROR (json definition ok/error)
	if(s.equals(STATUS_OK_TOKEN) ||
	  s.equals(STATUS_ERROR_TOKEN) ||
	  s.equals(JSON_STATUS_OK_KEY) ||
	  s.equals(JSON_STATUS_ERROR_KEY))
	  status_ = s;
  }

  /** Get the status member
   * 
   * @return the status value
   */
  public String getStatus()
  {
	return status_;
  }

  /**
	* Set the diagnostic member
	* @param d diagnostic value
	*/
  public void setDiagnostic(String d)
  {
	// null is ignored, so the previous diagnostic stays.
	if(d != null)
	  diagnostic_ = d;
  }

  /** Get the diagnostic member
   * 
   * @return the diagnostic value
   */
  public String getDiagnostic()
  {
	return diagnostic_;
  }

  /**
	* Set the http code member
	* param  c The http code as a String
	*/
  public void setHttpCode(String c)
  {
	try
	{
	  // Non-numeric or negative input is ignored and the previous code stays: "200" sets 200, "-5"
	  // changes nothing.
	  int code = Integer.parseInt(c);

	  if(code >= 0)
	  {
		httpCode_ = code;
	  }
	}
	catch (Exception e)
	{
	  // input isn't a legal number
	}
  }

  /**
	* Set the http code member
	* param  c The http code as an int
	*/
  public void setHttpCode(int c)
  {
	// Any int is stored, negatives included; -1 makes the code count as unset again.
	httpCode_ = c;
  }

  /** Get the http code member
   * 
   * @return the httpCode value
   */
  public int getHttpCode()
  {
	return httpCode_;
  }

  /**
   * parse an XML element into this object
   * @param e XML element
   */
  public void Parse(CMDElement e)
	  throws IllegalArgumentException
  {
	if(e == null)
	{
	  throw new IllegalArgumentException("xml element is null");
	}
	else if(!e.getName().equals(RESPONSE_ELEMENT_NAME))
	{
	  throw new IllegalArgumentException("xml element name is "
		  + e.getName() +
		  " expected " +
		  RESPONSE_ELEMENT_NAME);
	}

	List kids = e.getChildren();

	// At least one child is required, but no particular one. STATUS, DIAG and HTTP_CODE are each
	// optional, unknown names are ignored, and a repeated child overwrites the earlier value.
	if(kids.size() < 1)
	{
	  throw new IllegalArgumentException("Need at least 1 elements");
	}

	Iterator kidIt = kids.iterator();

	while(kidIt.hasNext())
	{
	  Object o = kidIt.next();
	  if(o instanceof CMDElement)
	  {
		CMDElement kid = (CMDElement) o;

		if(kid.getName().equals(STATUS_ELEMENT_NAME))
		{
		  // setStatus drops any value other than OK, ERROR, ok or error without notice.
		  setStatus(kid.getText());
		}
		else if(kid.getName().equals(DIAGNOSTIC_ELEMENT_NAME))
		{
		  setDiagnostic(kid.getText());
		}
                else if(kid.getName().equals(HTTP_CODE_ELEMENT_NAME))
                {
                  setHttpCode(kid.getText());
                }
	  }
	}
  }

  /**
   * Generate an XML element representing this object
   * @return an XML element representing this object
   */
  public CMDElement ToXMLElement()
  {
	CMDElement me = new CMDElement(RESPONSE_ELEMENT_NAME);
	if(status_.length() > 0)
	{
	  CMDElement e = new CMDElement(STATUS_ELEMENT_NAME);
	  e.setText(status_);
	  me.addContent(e);
	}
	// DIAG is written, even when empty, only when the status equals ERROR exactly; the lower-case
	// error form gets no DIAG.
	if(status_.equals(STATUS_ERROR_TOKEN))
	{
	  CMDElement e = new CMDElement(DIAGNOSTIC_ELEMENT_NAME);
	  e.setText(diagnostic_);
	  me.addContent(e);
	}
	if(httpCode_ != HTTP_CODE_DEFAULT)
	{
	  CMDElement e = new CMDElement(HTTP_CODE_ELEMENT_NAME);
	  e.setText(Integer.toString(httpCode_));
	  me.addContent(e);
	}
	return me;
  }

  /**
	* generate a JSON object representing this response object
	* @param pretty not used here
	* @return a json object representing this object
	*/
  public CmdJSONValue toJSONElement(boolean pretty)
  {
	CmdJSONValue j = new CmdJSONValue();

	try
	{
	  // JSON output carries only status and diag, the HTTP code never. diag is written for any
	  // status when it is non-empty.
	  if(getStatus().length() > 0)
		j.put(JSON_STATUS_KEY, getStatus());					
	  if(getDiagnostic().length() > 0)
		j.put(JSON_DIAG_KEY, getDiagnostic());								
	}
	catch (CmdJSONException e)
	{
	  // there is no way to recover from this
	}

	return j;
  }

	/**
	 * Parse a JSON object containing a response
	 * @param singleton JSON object
	 */
  public void parseJSON(CmdJSONValue singleton)
	  throws IllegalArgumentException
  {
	try
	{
	  // Status and diag are read from the object under the response key, not from singleton
	  // itself.
	  if(!singleton.isNull(JSON_RESPONSE_TAG))
	  {
		CmdJSONValue o = singleton.getJSONObject(JSON_RESPONSE_TAG);

		if(!o.isNull(JSON_STATUS_KEY))
		  setStatus(o.getString(JSON_STATUS_KEY));
		if(!o.isNull(JSON_DIAG_KEY))
		  setDiagnostic(o.getString(JSON_DIAG_KEY));
	  }
	}
	catch (CmdJSONException e)
	{
	  // Fields set before the error stay set; the JSON error text is appended to the message.
	  throw new IllegalArgumentException("ResponseType parseJSON() "+e.getMessage());
	}
  }


}
