/*
 * Represents the GUI exit directive both as a space-separated token string and as an XML element.
 * init sets the message type to GUI_EXIT and the exit value to the sentinel "na". The no-arg and
 * String constructors call init, and Parse(CMDElement) calls it itself, so each XML parse starts
 * from that state. SetExit and the two parsers fill the exit value, which GetMessageContent and
 * buildXMLElement write back out.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;
import cmd.acmd_xml.ICMDXMLMessage;

import java.util.Iterator;
import java.util.List;

/****************************************************************************
 * Exit message is sent IPC to CMD
 * from GUI clients
 *****************************************************************************/
public class GUIExitMessage extends DirectiveMessage implements ICMDXMLMessage
{
  public static final String GUI_EXIT_TOKEN = "GUI_EXIT";
  public static final String GUI_EXIT_ELEMENT_NAME = "GUI_EXIT";
  public static final String EXIT_TOKEN = "EXIT";
  public static final String EXIT_ELEMENT_NAME = "EXIT";
  public static final String YES_TOKEN = "YES";
  
  /**
   * Holds "na" until set; SetExit accepts only YES, but both parsers store whatever text follows
   * EXIT.
   */
  private String exit_;

  public GUIExitMessage()
  {
    init();
  }

  public GUIExitMessage(CMDElement messageElement)
    throws IllegalArgumentException
  {
    Parse(messageElement);
  }

  public GUIExitMessage(String message)
  {
    init();
    Parse(message);
  }

  private void init()
  {
    setMessageType(GUI_EXIT_TOKEN);
    exit_ = "na";
  }

  public String GetExit()
  {
    return exit_;
  }
  
  public void SetExit(String exit)
  {
    // Any other value, null included, leaves the current value unchanged, so "no" keeps "na".
    if (exit!=null && exit.equalsIgnoreCase("YES"))
      exit_ = exit;
  }
  
  public String GetMessageContent()
  {
    StringBuffer content = new StringBuffer(super.GetMessageContent());
    // Appended after the inherited content, e.g. " EXIT YES", or " EXIT na" when nothing was set.
    content.append(" "+EXIT_TOKEN+" "+exit_);
    return content.toString();
  }

  public void InternalParse(String message)
  {
    ParsingString ps = new ParsingString(message);
    String token;

    while (ps.parsePosition < ps.length())
    {
      token = ps.FormNextToken();

      // The match is case-sensitive, and the token right after EXIT becomes the value unchecked.
      if (token.equals(EXIT_TOKEN))
        exit_ = ps.FormNextToken();
    }
  }
  
  protected void buildXMLElement(CMDElement messageElement)
  {
    // GUIExitMessage
    CMDElement guiExitElement = new CMDElement(GUI_EXIT_ELEMENT_NAME);
    messageElement.addContent(guiExitElement);
    // The EXIT child is left out while the value is "na" or empty, yet Parse(CMDElement) requires
    // that child.
    if (!exit_.equals("na") && exit_.length() > 0)
    {
      // EXIT
      CMDElement exitElement = new CMDElement(EXIT_ELEMENT_NAME);
      exitElement.setText(exit_);
      guiExitElement.addContent(exitElement);
    }
  }
 
  public CMDElement ToXMLElement()
  {
    CMDElement messageElement = super.ToXMLElement("CMD_MESSAGE");
    buildXMLElement(messageElement);
    return messageElement;
  }

  public void Parse(CMDElement messageElement)
    throws IllegalArgumentException
  {
    StringBuffer idBuffer = new StringBuffer();
    StringBuffer bcDssIdBuffer = new StringBuffer();
    CMDElement dataElement = null;
    boolean found = false;

    init();

    // Fills the id buffers from the common message elements and returns the data element that is
    // checked below.
    dataElement = CMDXMLParsingUtilities.ParseCommonMessageElements(messageElement, idBuffer, bcDssIdBuffer, null);
    if (idBuffer.length() > 0)
      setMessageId(idBuffer.toString());
    if (bcDssIdBuffer.length() > 0)
      SetBcDssId(bcDssIdBuffer.toString());

    if (!dataElement.getName().equals(GUI_EXIT_ELEMENT_NAME))
      throw new IllegalArgumentException("GUIExitMessage.Parse(CMDElement) message type in element is " + dataElement.getName() + " rather than " + GUI_EXIT_ELEMENT_NAME + " - unable to parse.");

    List children = dataElement.getChildren();
    for (Iterator childIt = children.iterator(); childIt.hasNext(); /**/)
    {
      Object obj = childIt.next();
      if (obj instanceof CMDElement)
      {
        CMDElement childElement = (CMDElement) obj;
        // Once an EXIT child has set a value other than "na", later EXIT children are ignored.
        if (childElement.getName().equals(EXIT_ELEMENT_NAME) && exit_.equals("na"))
        {
          exit_ = childElement.getText();
          found = true;
        }
      }
    }

    // A GUI_EXIT element with no EXIT child is rejected here.
    if (!found)
    {
      throw new IllegalArgumentException("GUIExitMessage.Parse(CMDElement) element does not contain valid data - unable to parse.");
    }
  }
}
