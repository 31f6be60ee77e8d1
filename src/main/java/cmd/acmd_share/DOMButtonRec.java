package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;

import java.util.Iterator;
import java.util.List;

/**
 * <pre>
 * TelecomPart
 *
 * Purpose:
 * This class will encapsulate data relevant to a DOM Query XML file button.
 * These records exist in a radio button group in the menu of an InputPanel.
 * This class would be used as a list of data needed to define files on the disk which
 * would contain queries to be executed by the DOM Interface (via a DOMButton)
 * 
 * Design Notes:
 * This class is similiar in functionality to the DOMButtonEvent class.
 *
 * </pre>
 */

public class DOMButtonRec
{
  

  public final static String DATA_DELIMITER = " ";

  public final static String BUTTON_TOKEN = "BUTTON";
  public final static String BUTTON_LABEL_TOKEN = "BUTTON_LABEL";
  public final static String DATA_SET_ID_TOKEN = "DATA_SET_ID";
  public final static String XML_FILENAME_TOKEN = "XML_FILENAME";

  public static final String BUTTON_ELEMENT_NAME = "BUTTON";
  public static final String BUTTON_LABEL_ELEMENT_NAME = "BUTTON_LABEL";
  public static final String DATA_SET_ID_ELEMENT_NAME = "DATA_SET_ID";
  public static final String XML_FILENAME_ELEMENT_NAME = "XML_FILENAME";

  private String  buttonLabel_;
  private String  xmlFilename_;
  private String  dataSetId_;

  /***********************************************************/
  /*  Public methods.                                        */
  /***********************************************************/

  public DOMButtonRec()
  {
    super();
    // All three fields start empty, so the getters and ToString see non-null values.
    this.init();
  }

  public DOMButtonRec(String messageData)
  {
    this.init();
    this.parse(messageData);
  }

  public DOMButtonRec(ParsingString parsingString)
  {
    this.init();
    this.parse(parsingString);
  }

  public DOMButtonRec(String buttonLabel, String dataSetId, String xmlFilename)
  {
    super();
    // The setters ignore null, so a null argument leaves that field empty.
    this.init();
    this.init(buttonLabel, dataSetId, xmlFilename);
  }

  public String GetButtonLabel()
  {
    return (this.buttonLabel_);
  }


  public void SetButtonLabel(String value)
  {
    if (value != null)
    {
      this.buttonLabel_ = new String(value);
    }
  }

  public String GetDataSetId()
  {
    return (this.dataSetId_);
  }

  public void SetDataSetId(String value)
  {
    if (value != null)
    {
      this.dataSetId_ = new String(value);
    }
  }

  public String GetXmlFilename()
  {
    return (this.xmlFilename_);
  }

  public void SetXmlFilename(String value)
  {
    if (value != null)
    {
      this.xmlFilename_ = new String(value);
    }
  }

  /**
   * This method will provide a string representing this Event data.
   *
   * @return the data from this class as a string
   */

  public String ToString()
  {
    // Each non-empty field adds " TOKEN value" and empty fields are left out, e.g. label "Run" and
    // file "q.xml" give " BUTTON_LABEL Run XML_FILENAME q.xml" with a leading space.
    StringBuffer theEvent = new StringBuffer();

    if (this.GetButtonLabel().length() > 0)
    {
      theEvent.append(DATA_DELIMITER + BUTTON_LABEL_TOKEN + DATA_DELIMITER + this.GetButtonLabel());
    }

    if (this.GetDataSetId().length() > 0)
    {
      theEvent.append(DATA_DELIMITER + DATA_SET_ID_TOKEN + DATA_DELIMITER + this.GetDataSetId());
    }

    if (this.GetXmlFilename().length() > 0)
    {
      theEvent.append(DATA_DELIMITER + XML_FILENAME_TOKEN + DATA_DELIMITER + this.GetXmlFilename());
    }

    return (theEvent.toString());
  }

  private void parse(String messageData)
  {
    this.parse(new ParsingString(messageData));
  }

  /**
   * This method will parse the given data string.
   * Syntax: | BUTTON_LABEL <ButtonLabel> | DATA_SET_ID <DataSetId> | XML_FILENAME <XmlFileName> |
   *
   * @param parsingString the data to parse
   */

  private void parse(ParsingString parsingString)
  {
    boolean  commandDataErrorFound = false;
    String   token;

    while ((parsingString.parsePosition < parsingString.length()) && !commandDataErrorFound)
    {
      // Keywords match in any case and unknown tokens are skipped. A repeated keyword overwrites
      // the earlier value.
      token = parsingString.FormNextToken();

      if (token.equalsIgnoreCase(BUTTON_LABEL_TOKEN))
      {
        this.SetButtonLabel(parsingString.FormNextToken().trim());
      }
      else if (token.equalsIgnoreCase(DATA_SET_ID_TOKEN))
      {
        this.SetDataSetId(parsingString.FormNextToken().trim());
      }
      else if (token.equalsIgnoreCase(XML_FILENAME_TOKEN))
      {
        this.SetXmlFilename(parsingString.FormNextToken().trim());
      }
    }
  }

  public CMDElement ToXMLElement()
  {
    CMDElement rootElement, currentElement;
    // All three children are always written in fixed order, even when empty, because
    // Parse(CMDElement) needs all three to count.
    rootElement = new CMDElement(BUTTON_ELEMENT_NAME);
    currentElement = new CMDElement(BUTTON_LABEL_ELEMENT_NAME);
    currentElement.setText(this.GetButtonLabel());
    rootElement.addContent(currentElement);
    currentElement = new CMDElement(DATA_SET_ID_ELEMENT_NAME);
    currentElement.setText(this.GetDataSetId());
    rootElement.addContent(currentElement);
    
    currentElement = new CMDElement(XML_FILENAME_ELEMENT_NAME);
    currentElement.setText(this.GetXmlFilename());
    rootElement.addContent(currentElement);
    
    return(rootElement);
  }

  public void Parse(CMDElement element) throws IllegalArgumentException
  {
    // Any exception inside the try, including this method's own IllegalArgumentExceptions, a
    // missing first child or a non-element child failing the cast, is rethrown as
    // IllegalArgumentException with the cause's text.
    if (element.getName().equals(BUTTON_ELEMENT_NAME))
    {
      try
      {
        List children = element.getChildren();
        // should have 3 child objects labeled BUTTON_LABEL_ELEMENT_NAME,
        // then DATA_SET_ID_ELEMENT_NAME and XML_FILENAME_ELEMENT_NAME
        CMDElement currentElement= null;
        int       numberOfParsedElements = 0;
		
		
        Iterator iter = children.iterator();
        // Ensure first element is BUTTON_LABEL_ELEMENT_NAME
        Object   obj = iter.next();
        currentElement = (CMDElement)obj;

        // The first child supplies the label. If it is not a BUTTON_LABEL element, or a label is
        // already set, the element is rejected.
        if (currentElement.getName().equals(BUTTON_LABEL_ELEMENT_NAME) && this.GetButtonLabel().equals(""))
        {
          numberOfParsedElements += 1;
	  
          this.SetButtonLabel(currentElement.getText());
        }
        else
        {
          throw new IllegalArgumentException("DOMButtonRec.Parse(CMDElement) element contains bad element name or duplicate element "
                                             + currentElement.getName());
        }
		
        // Parse the rest of the elements - each must be a Element of some sort
        // We know that the whole message element content has been received - so
        // all data members can be set - as long as we don't encounter any duplicate data
        // elements (each of these element names are only expected ONCE).
        
        while (iter.hasNext())
        {
          
          String   newName = null;
          obj = iter.next();
          currentElement = (CMDElement)obj;
          newName = currentElement.getName();
	  
          if (obj instanceof CMDElement)
          {// check for expected element names
            // Each field is accepted only while still empty. A second occurrence, or any element
            // when this record already holds values, throws.
            if ((newName.equals(DATA_SET_ID_ELEMENT_NAME)) && this.GetDataSetId().equals(""))
            {
              numberOfParsedElements += 1;
              
              this.SetDataSetId(currentElement.getText());
            }
	    else if ((newName.equals(XML_FILENAME_ELEMENT_NAME)) && this.GetXmlFilename().equals(""))
            {
              numberOfParsedElements += 1;
	      
              this.SetXmlFilename(currentElement.getText());
            }
            else
            {// duplicate or unknown element
              
              throw new IllegalArgumentException("DOMButtonRec.Parse(CMDElement) element contains bad element name or duplicate element "
                                                 + newName);
            }
          }
        }
	
        // now need to check that we obtained at least the 3 expected data members
        if (numberOfParsedElements < 3)
        {
          // The first child counts as one, and a duplicate has already thrown, so a count of 3
          // means both remaining elements were found.
          throw new IllegalArgumentException("DOMButtonRec.Parse(CMDElement) element does not "
                                             + "contain valid data - unable to parse.");
        }
      }
      catch (Exception e)
      {
        throw new IllegalArgumentException("DOMButtonRec.Parse(CMDElement) invalid data found " + e.toString());
      }
    }
    else
    {
      throw new IllegalArgumentException("DOMButtonRec.Parse(CMDElement) message type in element is "
                                         + element.getName() + " rather than " + BUTTON_ELEMENT_NAME + " - unable to parse.");
    }
  }
  
  /** Initailize the class */
  private void init(String buttonLabel, String dataSetId, String xmlFilename)
  {
    this.SetButtonLabel(buttonLabel);
    this.SetDataSetId(dataSetId);
    this.SetXmlFilename(xmlFilename);
  }

  /** Clear the class */
  private void init()
  {

    // Empty strings, not null, so the duplicate checks in Parse(CMDElement) can compare against
    // "".
    this.init("", "", "");  // button label, data set id, xml file name

  }
}
