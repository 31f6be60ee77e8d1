/*
 * Loads one spacecraft's email-notification settings from an XML file whose root tag is
 * EmailConfig, failing with an IOException on any layout it does not expect. The constructor first
 * resets the fields through init, then checks the path, then parseFile reads the base class's
 * element list with one shared iterator. The steps run in a fixed order: file modification,
 * spacecraft list (which must name this spacecraft), sender address, host, debug flag and
 * recipients, and then any leftover element is rejected. Each step takes the next element by
 * position, so the tags must appear in that order. The email and cell-phone addresses of every
 * recipient are pooled into one set.
 */
package cmd.acmd_share;

import cmd.acmd_util.SingleLogFile;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;

import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class XMLEmailNotifierConfigFile 
extends BaseXmlConfigFile
implements IEmailNotifierConfigFile
{
    /**
     * Top-level tag names, listed in the order parseFile expects them in the file.
     */
    public static final String EMAIL_CONFIG_TAG        = "EmailConfig";
    public static final String SENDER_EMAIL_ADDRESS_TAG = "SenderEmailAddress";
    public static final String EMAIL_HOST_TAG          = "EmailHost";
    public static final String EMAIL_DEBUG_ON_TAG      = "EmailDebugOn";
    public static final String RECIPIENTS_TAG          = "Recipients";  
    /**
     * Child tags of each Recipient; parseRecipientInfo reads them by position, so Name,
     * EmailAddress and CellPhoneAddress must come in that order.
     */
    public static final String  RECIPIENT_TAG                 = "Recipient";
    public static final String  RECIPIENT_NAME_TAG            = "Name";
    public static final String  RECIPIENT_EMAIL_ADDRESS_TAG   = "EmailAddress";
    public static final String  RECIPIENT_CELL_PHONE_ADDRESS_TAG = "CellPhoneAddress";    
    
    /**
     * Compared as its decimal string against the base class's spacecraft list; for example, id 42
     * requires "42" there.
     */
    private int spacecraftId_;
    private String senderEmailAddress_;
    private String emailHost_;
    private boolean emailDebugOn_;
    /**
     * Holds only addresses, never names. Because it is a set, an address given by two recipients,
     * or used as both email and cell phone, is stored once.
     */
    private HashSet<String> recipients_;
    
    /**
     * init must run before initializeFromConfigFile, because it sets filename_, which the second
     * call checks and parses.
     */
    public XMLEmailNotifierConfigFile (int spacecraftId, String filename)
    throws IOException
    {
        spacecraftId_ = spacecraftId;
        this.init(filename);
        initializeFromConfigFile();
    }
    
    /**
     * Returns false and leaves every field untouched when the base init fails; otherwise it stores
     * the path and resets all parsed values to empty or false before parsing fills them.
     */
    private boolean init(String filename)
    throws IOException
    {
        boolean retval = false;
        
        if (! super.init())
        {
           return  retval;  
        }

        filename_            = filename;
        senderEmailAddress_ = new String();
        emailHost_           = new String();
        emailDebugOn_        = false;
        recipients_          = new HashSet<String>();
         
        retval               = true;    
        return retval;
    }    
    
    @Override
    public String GetFullFilePathAndFilename()
    {
        return filename_;   
    }  
    
    @Override
    public String GetSenderEmailAddress()
    {
        return senderEmailAddress_;   
    }
    
    @Override
    public String GetEmailHost()
    {
        return emailHost_;   
    }
    
    /**
     * Hands back the field itself, so callers see and share the same set this object fills.
     */
    @Override
    public final HashSet<String> GetRecipients() 
    {
        return recipients_;
    }

    @Override
    public boolean GetEmailDebugOn()
    {
        return emailDebugOn_;   
    }
    
    /**
     * Rejects a null or zero-length path up front, so parseFile never gets one.
     */
    private void initializeFromConfigFile()
    throws IOException
    {
        if (filename_ == null)
        {
            String message = "config file path is null";
            throw new IOException(message);
        }
        else if (filename_.length() == 0)
        {
            String message = "config file path is empty";
            throw new IOException(message);
        }
        
        parseFile(filename_);
    }
    
    /**
     * Any failure is written to the log at level 1 and then raised as an IOException. Reaching the
     * end means success, so the method returns true on every path that returns at all.
     */
    private boolean parseFile(String filename)
    throws IOException
    {
        try
        {         
             super.parseFile(filename, 
                             EMAIL_CONFIG_TAG);   
        }
        catch (Exception ex)
        {
             String message = "XMLEmailNotifierConfigFile: Failed to parse file because " + 
                              ex.getMessage();
             SingleLogFile.instance().write(1,
                                            message);
             throw new IOException(message);
        }
        
        // A single iterator is passed through every step, so each step starts where the one before
        // it stopped.
        Iterator it = getAllElements().iterator();
        try
        {
            parseFileModification(it);
            parseSpacecraftListSection(it); 
            // Only checked after the spacecraft list has been parsed from the same iterator.
            if (! getSpacecraftListInfo().contains(Integer.toString(spacecraftId_)))
            {
                String message = "XMLEmailNotifierConfigFile: " + filename_ +
                                 " does not have the correct spacecraft Id under " +
                                 "<" + "SpacecraftList" + ">";
                throw new IOException(message);  
            }
           
            // These four calls each consume exactly one element, so a swapped or missing tag fails
            // at the first step whose name does not match.
            parseSenderEmailAddress(it);
            parseEmailHost(it);
            parseEmailDebugOn(it);
            parseRecipients(it);
            
            // Unlike extra children inside a Recipient, which are only logged, leftover top-level
            // elements make the whole parse fail.
            String extraParams = anyExtraParameters(it);
            if (! extraParams.equals(""))
            {
                String message = "XMLEmailNotifierConfigFile: extra tags under <" + 
                                 EMAIL_CONFIG_TAG + "> : " + extraParams;   
                throw new IOException(message);
            }
        }
        catch (NoSuchElementException ex)
        {          
             String message = "XMLEmailNotifierConfigFile: Don't have enough element";
             SingleLogFile.instance().write(1,
                                            message);
             throw new IOException(message);
        }
        catch (Exception ex)
        {           
             String message = "XMLEmailNotifierConfigFile: Failed to parse file because " + 
                              ex.getMessage();
             SingleLogFile.instance().write(1,
                                            message);
             throw new IOException(message);
        }
        return true;
    }
    
    /**
     * Takes the next element, which must be named SenderEmailAddress. A different name reports
     * "could not find tag"; running out of elements reports "missing tag".
     */
    private void parseSenderEmailAddress(Iterator it)
    throws IOException
    {
        String tag = SENDER_EMAIL_ADDRESS_TAG; 
        try
        {
            CMDElement el = (CMDElement)it.next();
            if (el.getName().equals(tag))
            {    
               senderEmailAddress_ = CMDXMLParsingUtilities.ParseString(el, tag);
            }
            else 
            {
                String message = "XMLEmailNotifierConfigFile: " +
                                 "could not find tag: " +
                                 tag; 
                throw new IOException(message);
            }            
        }                
        catch (NoSuchElementException ex)
        {
            String message = "XMLEmailNotifierConfigFile: missing tag: " + 
                             tag;
            throw new IOException(message);                
        }
    }
    
    /**
     * Same positional pattern as parseSenderEmailAddress, for the EmailHost element.
     */
    private void parseEmailHost(Iterator it)
    throws IOException
    {
        String tag = EMAIL_HOST_TAG; 
        try
        {
            CMDElement el = (CMDElement)it.next();
            if (el.getName().equals(tag))
            {    
               emailHost_ = CMDXMLParsingUtilities.ParseString(el, tag);
            }
            else 
            {
                String message = "XMLEmailNotifierConfigFile: " +
                                 "could not find tag: " +
                                 tag; 
                throw new IOException(message);
            }            
        }                
        catch (NoSuchElementException ex)
        {
            String message = "XMLEmailNotifierConfigFile: missing tag: " + 
                             tag;
            throw new IOException(message);                
        } 
    }
    
    /**
     * Same positional pattern, but the value is read with ParseBoolean into emailDebugOn_.
     */
    private void parseEmailDebugOn(Iterator it)
    throws IOException
    {
        String tag = EMAIL_DEBUG_ON_TAG; 
        try
        {
            CMDElement el = (CMDElement)it.next();
            if (el.getName().equals(tag))
            {    
               emailDebugOn_ = CMDXMLParsingUtilities.ParseBoolean(el, 
                                                                   tag);
            }
            else 
            {
                String message = "XMLEmailNotifierConfigFile: " +
                                 "could not find tag: " +
                                 tag; 
                throw new IOException(message);
            }            
        }                
        catch (NoSuchElementException ex)
        {
            String message = "XMLEmailNotifierConfigFile: missing tag: " + 
                             tag;
            throw new IOException(message);                
        } 
    }
    
    /**
     * A Recipients element with a null child list is an error. An empty child list passes and
     * leaves recipients_ empty.
     */
    private void parseRecipients(Iterator it)
    throws IOException
    {
        String tag = RECIPIENTS_TAG;
        try
        {
            CMDElement el = (CMDElement)it.next();
            if (el.getName().equals(tag))
            {    
               List childrenEl = el.getChildren();
               if (childrenEl == null)
               {
                    String message = "XMLEmailNotifierConfigFile: no element found for tag: " +
                                     tag; 
                    throw new IOException(message);
               }
               Iterator it1 = childrenEl.iterator();
               // Each call consumes exactly one child, so the loop ends once every Recipient has
               // been handled.
               while (it1.hasNext() == true)
               {
                   parseRecipientInfo(it1);   
               } 
            }
            else 
            {
                String message = "XMLEmailNotifierConfigFile: " +
                                 "could not find tag: " +
                                 tag; 
                throw new IOException(message);
            }            
        }                
        catch (NoSuchElementException ex)
        {
            String message = "XMLEmailNotifierConfigFile: missing tag: " + 
                             tag;
            throw new IOException(message);                
        } 
    }
    
    /**
     * Reads one Recipient, whose first three children must be Name, EmailAddress and
     * CellPhoneAddress. Each address is added to recipients_ as soon as it parses, so an address
     * can already be in the set when a later field fails and the method throws.
     */
    private void parseRecipientInfo(Iterator it)
    throws IOException
    {
        // tag is reassigned before each child is read, so the outer "missing tag" message names
        // the child that ran out. For example, a Recipient holding only Name fails at the
        // EmailAddress read with "missing tag: EmailAddress".
        String tag = RECIPIENT_TAG;
        // names of child elements that could not be parsed as expected
        String tmpStr = "";
        try
        {
            CMDElement el = (CMDElement)it.next();
            if (el.getName().equals(tag))
            {    
               List childrenEl = el.getChildren();
               if (childrenEl == null)
               {
                    String message = "XMLEmailNotifierConfigFile: no element found for tag: " +
                                     tag; 
                    throw new IOException(message);
               }
               Iterator it1 = childrenEl.iterator();
               boolean hasName = false;
               boolean hasEmail = false;
               boolean hasCellPhone = false;
               String recipientName = "";
    
               // The first child is taken as the name, whatever it is called.
               tag     = RECIPIENT_NAME_TAG;
               CMDElement nameEl = (CMDElement)it1.next();               
               try
               {  
                   recipientName = CMDXMLParsingUtilities.ParseString(nameEl, tag);                 
                   hasName = true;
               }               
               catch (NoSuchElementException ne)
               {
                   if ((nameEl != null) && 
                       (! nameEl.getName().equals("")))
                   {
                       tmpStr += "'" + nameEl.getName() + "'";
                   }
               }          
               
               tag         = RECIPIENT_EMAIL_ADDRESS_TAG;
               CMDElement emailEl = (CMDElement)it1.next();              
               try
               {
                   recipients_.add(CMDXMLParsingUtilities.ParseString(emailEl, tag));
                   hasEmail = true;
               }
               catch (NoSuchElementException ne)
               {
                   if (emailEl != null && 
                       ! emailEl.getName().equals(""))
                   {
                       // Builds a comma-separated list of quoted names, with no leading comma
                       // before the first entry.
                       if (tmpStr.equals(""))
                       {
                           tmpStr += "'" + emailEl.getName() + "'";
                       }
                       else
                       {
                           tmpStr += ", " + "'" + emailEl.getName() + "'";
                           
                       }
                   }
               }  
               
               tag                  = RECIPIENT_CELL_PHONE_ADDRESS_TAG; 
               CMDElement cellPhoneEl = (CMDElement)it1.next();               
               try
               {
                   recipients_.add(CMDXMLParsingUtilities.ParseString(cellPhoneEl,
                                                                      tag));
                   hasCellPhone = true;
               }
               catch (NoSuchElementException ne)
               {
                   if (cellPhoneEl != null && 
                       ! cellPhoneEl.getName().equals(""))
                   {
                       if (tmpStr.equals(""))
                       {
                           tmpStr += "'" + cellPhoneEl.getName() + "'";
                       }
                       else
                       {
                           tmpStr += ", " + 
                                     "'" + cellPhoneEl.getName() + "'";
                       }
                   }
               } 
                   
               
               // All three fields are required. The message names the recipient when the name
               // parsed, and otherwise gives the general rule.
               if ((! hasName) || 
                   (! hasEmail) || 
                   (! hasCellPhone))
               {
                   String message = "";
                   if (! recipientName.equals(""))
                   {
                       message = "'" + recipientName + "'" + 
                                     " does not have required fields: " + 
                                     "'" + RECIPIENT_NAME_TAG + "'" + 
                                     ", " + 
                                     "'" + RECIPIENT_EMAIL_ADDRESS_TAG + "'" + 
                                     ", and/or " + 
                                     "'" + RECIPIENT_CELL_PHONE_ADDRESS_TAG + "'";
                   }
                   else
                   {
                       message = "'" + RECIPIENT_NAME_TAG + "'" + 
                                     ", " + 
                                     "'" + RECIPIENT_EMAIL_ADDRESS_TAG + "'" + 
                                     ", and " + 
                                     "'" + RECIPIENT_CELL_PHONE_ADDRESS_TAG + "'" +
                                     " are required fileds for each pair of " +
                                     "<" +  RECIPIENT_TAG + ">" +
                                     "</" + RECIPIENT_TAG + ">";
                   }
                   throw new IOException(message);
               }
               
               // Children after the third are drained here and only logged at level 1; they do not
               // stop the parse.
               String extraParams = anyExtraParameters(it1);
               if (! extraParams.equals("") || ! tmpStr.equals(""))
               {
                   SingleLogFile.instance().write(1,
                                                  "XMLEmailNotifierConfigFile: " +
                                                  " extra tags within <" + 
                                                  RECIPIENT_TAG + "> section under <" +
                                                  RECIPIENT_NAME_TAG + ">" + 
                                                  recipientName + 
                                                  "</" + RECIPIENT_NAME_TAG + "> : " + 
                                                  extraParams + " " + tmpStr );
               }
            }
            else 
            {
                // tag still holds RECIPIENT_TAG here, since it is only reassigned inside the
                // matching branch.
                String message = "XMLEmailNotifierConfigFile: " +
                                 "could not find tag: " +
                                 tag; 
                throw new IOException(message);
            }            
        }                
        catch (NoSuchElementException ex)
        {
            String message = "XMLEmailNotifierConfigFile: missing tag: " + 
                             tag;
            throw new IOException(message);                
        } 
    }
    
    // Consumes the remaining elements and returns their names as a comma-separated, quoted list.
    private String anyExtraParameters(Iterator it)
    {
        String retval = "";
        // Leaves the iterator exhausted, so callers must not read from it afterwards.
        while (it.hasNext())
        {
            CMDElement el = (CMDElement)it.next(); 
            // For leftover elements A and B, the result is "'A', 'B'"; with none left it stays "",
            // which callers test for.
            if (retval.equals(""))
            {
                retval += "'" + el.getName() + "'";    
            }
            else
            {
                retval += ", '" + el.getName() + "'";   
            }
        }            
        return retval;
    }
}
