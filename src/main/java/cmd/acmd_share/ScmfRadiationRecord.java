/*
 * Extends the radiation record for SCMF mode with one extra value, the radiated SCMF file name,
 * which its setter never leaves null. The name travels in two encodings. In the text form,
 * ToString appends a RAD_SCMF_FILE_NAME keyword and value, and Parse(ParsingString) consumes that
 * pair from the string's current parse position. In the XML form, ToXMLElement nests FILE_NAME,
 * RAD_SCMF_FILE_NAME and the parent's element under SCMF_RECORD, and Parse(CMDElement) reads them
 * back. init resets only the SCMF file name; the parent keeps its own fields.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ScmfRadiationRecord extends RadiationRecord
{
  public static final String SCMF_MODE_TOKEN = "SCMF";
  public static final String RAD_SCMF_FILENAME_TOKEN = "RAD_SCMF_FILE_NAME";

  // XML element names
  public static final String SCMF_RECORD_ELEMENT_NAME = "SCMF_RECORD";
  public static final String RAD_SCMF_FILENAME_ELEMENT_NAME = "RAD_SCMF_FILE_NAME";

  private String radScmfFilename_;

  /**
   * Parse runs after the parent constructor has been given sm, reading the optional SCMF file name
   * from wherever the parse position then stands.
   */
  public ScmfRadiationRecord(ParsingString sm)
  {
    super(SCMF_MODE_TOKEN, sm);
    init();
    Parse(sm);
  } // constructor


  public ScmfRadiationRecord()
  {
    super(SCMF_MODE_TOKEN);
    init();
  } // constructor


  /**
   * Unlike the other constructors this one skips init; setRadScmfFilename alone initializes the
   * field, turning a null name into an empty one.
   */
  public ScmfRadiationRecord(FileRec rec, String radScmfFilename)
  {
    super(SCMF_MODE_TOKEN, rec);
    setRadScmfFilename(radScmfFilename);
  }


  public ScmfRadiationRecord(String dssId, String channel,
                             String modulationIndex,
                             int projectId, String projectName,
                             String radScId, int startCltuId,
                             int endCltuId, int cltuRadiated,
                             int lastRadiatedCltu,
                             Date radiationTime, Date radiationBegin1Time,
                             Date radiationFailTime, String scmfFilename)
  {
    super(SCMF_MODE_TOKEN, dssId, channel, modulationIndex,
          projectId, projectName, radScId, startCltuId, endCltuId,
          cltuRadiated, lastRadiatedCltu, radiationTime,
          radiationBegin1Time, radiationFailTime);
    setRadScmfFilename(scmfFilename);
  }


  /**
   * Stores a copy and maps null to the empty string, so later equals and length calls on the field
   * do not meet null.
   */
  public void setRadScmfFilename(String scmfFilename)
  {
    if (scmfFilename != null)
      radScmfFilename_ = new String(scmfFilename);
    else
      radScmfFilename_ = new String("");
  }

  public String getRadScmfFilename()
  {
    return(new String(radScmfFilename_));
  }

  /**
   * The keyword pair is written only for a non-empty name, e.g. " RAD_SCMF_FILE_NAME a.scmf"
   * appended to the parent text, which is the form Parse(ParsingString) looks for.
   */
  public String ToString()
  {
    String out = super.ToString();
    if (radScmfFilename_.length() > 0)
      out += (" " + RAD_SCMF_FILENAME_TOKEN + " " + radScmfFilename_);
    return(out);
  }

  // XML methods
  public CMDElement ToXMLElement()
  {
    // build a top-level element
    CMDElement e = new CMDElement(SCMF_RECORD_ELEMENT_NAME);

    // add the data file name element
    if (getDataFilename().equals("") == false)
    {
      CMDElement sub = new CMDElement("FILE_NAME");
      sub.setText(getDataFilename());
      e.addContent(sub);
    }

    // add the radiation scmf file name element
    if (radScmfFilename_.equals("") == false)
    {
      CMDElement sub = new CMDElement(RAD_SCMF_FILENAME_ELEMENT_NAME);
      sub.setText(radScmfFilename_);
      e.addContent(sub);
    }

    // add the parent's data
    e.addContent(super.ToXMLElement());

    return(e);
  }


  // reads the radiation record parameters from a CMDElement object; the data
  // file name and radiation record elements are required
  public void Parse(CMDElement node) throws IllegalArgumentException
  {
    // Only the SCMF file name is cleared here; the data file name is left as it was, and a
    // FILE_NAME child is accepted only while that name is still empty.
    init();
    if (node.getName().equals(SCMF_RECORD_ELEMENT_NAME))
    {
      try
      {
        List children = node.getChildren();
        Iterator iterator = children.iterator();
        boolean haveFilename = false;
        boolean haveRadRecord = false;

        while (iterator.hasNext())
        {
          Object o = iterator.next();
          // Children that are not CMDElement objects are skipped without error.
          if (o instanceof CMDElement)
          {
            CMDElement kid = (CMDElement) o;
            String elementName = kid.getName();
            // Each name is accepted once. These cases fall through to the exception below: a
            // FILE_NAME after a non-empty one, a RAD_SCMF_FILE_NAME after a non-empty one, a
            // second RAD_RECORD, or any other element name.
            if (elementName.equals("FILE_NAME") && (getDataFilename().equals("")))
            {
              haveFilename = true;
              String filename = kid.getText();
              this.setDataFilename(filename);
            }
            else
              if (elementName.equals(RAD_SCMF_FILENAME_ELEMENT_NAME) && (radScmfFilename_.equals("")))
              {
                String radScmfFilename = kid.getText();
                setRadScmfFilename(radScmfFilename);
              }
              else
                if (elementName.equals("RAD_RECORD") && (haveRadRecord == false))
                {
                  haveRadRecord = true;
                  super.Parse(kid);
                }
                else
                  throw new IllegalArgumentException("ScmfRadiationRecord.Parse(CMDElement) element contains bad element name or duplicate element " + elementName);
          }
        }
        // FILE_NAME and RAD_RECORD are required; RAD_SCMF_FILE_NAME is optional and stays empty
        // when absent.
        if ((haveRadRecord == false) || (haveFilename == false))
          throw new IllegalArgumentException("ScmfRadiationRecord.Parse(CMDElement): missing required element");
      }
      catch(Exception e)
      {
        // Every exception from the loop, including the IllegalArgumentExceptions thrown above, is
        // rewrapped here, so callers see this message with the inner exception's text appended.
        throw new IllegalArgumentException("RadiationRecord.Parse(CMDElement) invalid data found " + e.toString());
      }
    }
    else
    {
      throw new IllegalArgumentException("ScmfRadiationRecord.Parse(CMDElement): invalid element found " + node.getName() + " instead of " + SCMF_RECORD_ELEMENT_NAME);
    }
  }

  public void Parse(ParsingString s)
  {
    String token;
    // Consumes keyword/value pairs until the first other token, e.g. remaining text
    // "RAD_SCMF_FILE_NAME a.scmf NEXT" sets the name to a.scmf, then reads NEXT and stops.
    while (s.parsePosition < s.length())
    {
      token = s.FormNextToken();
      if (token.equalsIgnoreCase(RAD_SCMF_FILENAME_TOKEN))
        setRadScmfFilename(s.FormNextToken().trim());
      else
      {
        // Stepping back by the token's length leaves the non-matching token for whatever parses
        // the string next.
        s.parsePosition = s.parsePosition - token.length(); // put it back
        break;
      }
    }
  }

  protected void init()
  {
    setRadScmfFilename("");
  }

}
