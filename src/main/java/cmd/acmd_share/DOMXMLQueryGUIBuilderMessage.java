package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * Message holding a list of DOM button records. It is built from operator text or a CMD_MESSAGE
 * XML element and rendered back to both forms.
 */
public class DOMXMLQueryGUIBuilderMessage extends AMMOSInterprocessMessage
   implements ICMDXMLMessage
{
   
   public static final String DOM_XML_QUERY_GUI_BUILDER_TOKEN = "DOM_XML_QUERY_GUI_BUILDER";
   public static final String BUTTON_TOKEN = "BUTTON";
   
   // XML element names
   public static final String DOM_XML_QUERY_GUI_BUILDER_ELEMENT_NAME = "DOM_XML_QUERY_GUI_BUILDER";
   public static final String BUTTON_ELEMENT_NAME = "BUTTON";
   
   /** record for holding information on one button */
   private DOMButtonRec domButtonRec_;      
      
   /** vector of DOMButtonRec objects */
   private Vector domButtonRecVector_;
   
   /** default constructor */
   public DOMXMLQueryGUIBuilderMessage()
   {
      init();
   }
   
   /** constructor for operator input */
   public DOMXMLQueryGUIBuilderMessage(String userInput)
   {
      init();
      Parse(userInput);
   }
   
   /** constructor for xml input */
   public DOMXMLQueryGUIBuilderMessage(CMDElement xmlElement)
      throws IllegalArgumentException
   {     
      // No init() call is needed here because Parse(CMDElement) calls it first.
      Parse(xmlElement);
   }    
   
   public String GetMessageContent()
   {
      // Base content plus one space, then " " before each button. Base "X" with buttons "b1" and
      // "b2" gives "X  b1 b2".
      StringBuffer results = new StringBuffer(super.GetMessageContent() + " " );
      
      if (domButtonRecVector_.size() > 0)
      {
         // add each DOM button to the output
         for (int i = 0; i < domButtonRecVector_.size(); i++)
         {
            results.append(" " + ((DOMButtonRec)domButtonRecVector_.elementAt(i)).ToString());
         }
      }
      
      // return gathered info to caller
      return ( results.toString() );
   }
   
   /**
    * Shallow copy: the caller gets its own Vector, but the DOMButtonRec objects are shared.
    */
   public Vector GetDOMButtonsInfo()   
   {
      // return a copy of the button info vector to the caller
      return( (Vector)domButtonRecVector_.clone() );
   }
   
   /**
    * Replaces the button vector. Parse(CMDElement) relies on this to drop buttons from an earlier
    * parse.
    */
   private void init()
   {
      // set what kind of message is this
      setMessageType(DOM_XML_QUERY_GUI_BUILDER_TOKEN);
      
      // create vector for button info
      domButtonRecVector_ = new Vector();
   }
   
   /**
    * Appends to the existing buttons and does not clear them. Tokens other than BUTTON are
    * skipped, and each DOMButtonRec reads its own fields from the same ParsingString. Parsing ends
    * at the end of input or when no further token can be formed.
    */
   public void InternalParse(String userInput)
   {
      // made a parsing string of user input
      ParsingString parsingString = new ParsingString(userInput);
      try 
      {
         // parse rest of tokens
         while (parsingString.parsePosition < parsingString.length())
         {
            // get next token
            String nextToken = parsingString.FormNextToken();
            DOMButtonRec dButton = null;
            
            if (nextToken.equalsIgnoreCase(BUTTON_TOKEN))
            {
               dButton = new DOMButtonRec(parsingString);
               domButtonRecVector_.add(dButton);
            }
         }         
      }
      // stop parsing when no more tokens can be formed
      catch (NoSuchElementException ignored) {}      
   }
   
   /**
    * MESSAGE_ID and BC_DSS_ID are written only when non-empty and not "na" in any case. The
    * DOM_XML_QUERY_GUI_BUILDER element is always added, even with no buttons.
    */
   protected void buildXMLElement(CMDElement rootElement)
   {
      // create a temp string for the message id
      String strId = super.GetMessageId().toString();
      
      // got any data to add to the element ?
      // make sure need to write message id
      if ((strId != null) 
            && (strId.length() > 0)
            && !(strId.equalsIgnoreCase("na")))
      {
         // make a new xml element
         CMDElement midElement = new CMDElement("MESSAGE_ID");
         
         // set the text
         midElement.setText(strId);
         
         // append the child element to the root element
         rootElement.addContent(midElement);
      }
      
      // create a temp string for the BC_DSS id
      strId = super.GetBcDssId().toString();
      
      // got any data to add to the element ?
      // make sure need to write bc_dss id
      if ((strId != null) 
            && (strId.length() > 0)
            && !(strId.equalsIgnoreCase("na")))
      {
         // make a new xml element
         CMDElement bcDssIdElement = new CMDElement("BC_DSS_ID");
         
         // set the text
         bcDssIdElement.setText(strId);
         
         // append the child element to the root element
         rootElement.addContent(bcDssIdElement);
      }      
      
      // make the dom element to hold buttons
      CMDElement domQueryGUIBuilderElement = new CMDElement(DOM_XML_QUERY_GUI_BUILDER_ELEMENT_NAME);
      
      // append the child element to the root element
      rootElement.addContent(domQueryGUIBuilderElement);
      
      // got any vector elements to add
      if (domButtonRecVector_.size() > 0)
      {
         // loop to add each button record
         for (int i = 0; i < domButtonRecVector_.size(); i++)
         {
            // append the child element to the root element
            domQueryGUIBuilderElement.addContent(((DOMButtonRec)domButtonRecVector_.elementAt(i)).ToXMLElement());
         }
      }
   }
   
   public CMDElement ToXMLElement()
   {
      // make a new xml element
      CMDElement rootElement = new CMDElement("CMD_MESSAGE");
      
      // add elements to the root
      buildXMLElement(rootElement);
      
      // return the element to the caller
      return (rootElement);
   }
   
   /**
    * The common message elements are read first, and the element returned must be
    * DOM_XML_QUERY_GUI_BUILDER. Every element child must be a BUTTON, and at least one is
    * required; non-element children are ignored. A throw can leave the buttons parsed before it in
    * the vector.
    */
   public void Parse(CMDElement xmlElement)
      throws IllegalArgumentException
   {
      // clear internal buffers
      init();
      
      // parse out the child info
      // create temp stringbuffer to hold return from child parse
      StringBuffer midValue = new StringBuffer();
      StringBuffer bcDssIdValue = new StringBuffer();
      
      // parse out the common message child info here
      CMDElement xmlChild = 
         CMDXMLParsingUtilities.ParseCommonMessageElements(xmlElement, midValue, bcDssIdValue,
                                                           null);
      
      // set the message id here
      if (midValue.length() > 0)
         setMessageId(midValue.toString());
      
      // set the BC_DSS id here
      if (bcDssIdValue.length() > 0)
         SetBcDssId(bcDssIdValue.toString());          
      
      // make sure the element is what is expected
      if (xmlChild.getName().equals(DOM_XML_QUERY_GUI_BUILDER_ELEMENT_NAME))
      {
         // loop on child elements of the element
         Iterator iter = xmlChild.getChildren().iterator(); 
         
         // flag to record if got any children
         boolean hadOne = false;
         
         while (iter.hasNext())
         {
            // pick up the item element
            Object nextChild = iter.next();
            
            // make sure it is of correct type
            if (nextChild instanceof CMDElement)
            {
               // cast it to a CMD Element
               CMDElement element = (CMDElement)nextChild;
               
               // get the name of this element
               String elementName = element.getName();
               
               // check for valid element names, fail others
               if (elementName.equals(BUTTON_ELEMENT_NAME))         
               {
                  // make a new button rec, parse the input, add it to the vector
                  DOMButtonRec dButton = new DOMButtonRec();
                  dButton.Parse(element);                         
                  domButtonRecVector_.add(dButton); 
                  
                  // set flag indicating got at least one child element
                  hadOne = true;
               }
               else 
                  throw new IllegalArgumentException("DOMXMLQueryGUIBuilderMessage.Parse(CMDElement) "
                     + "element contains bad element name or duplicate element " +
                     elementName);
            }      
         }
         
         // got at least one button rec?
         if (! hadOne)
         {
            // An empty DOM_XML_QUERY_GUI_BUILDER element is rejected rather than producing a
            // message with no buttons.
            throw new IllegalArgumentException("DOMXMLQueryGUIBuilderMessage.Parse(CMDElement) element "
               + "does not contain valid data - unable to parse.");
         }
      }
      else 
         // throw an exception to indicate catastrophic failure
         throw new IllegalArgumentException("DOMXMLQueryGUIBuilderMessage.Parse(CMDElement) message "
            + "type in element is " + xmlChild.getName() + " rather than "
            + DOM_XML_QUERY_GUI_BUILDER_ELEMENT_NAME + " - unable to parse.");
   }     
}
