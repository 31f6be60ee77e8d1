package cmd.acmd_share;

import cmd.acmd_util.SingleLogFile;
import cmd.acmd_xml.CMDDocument;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDJDOMException;
import cmd.acmd_xml.CMDSAXBuilder;
import cmd.acmd_xml.CMDXMLParsingUtilities;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

import org.xml.sax.SAXException;

/**
 * Base for XML configuration files. A subclass calls init(), then parseFile or parseURL with its
 * expected root tag, then walks getAllElements() through the section parsers in document order.
 */
public class BaseXmlConfigFile
{

    /*------------------------------------------------------
    	PRIVATE/PROTECTED DECLARATIONS
    -------------------------------------------------------*/
    protected String filename_;
    private Vector modificationList_;
    private Vector spacecraftList_;
    private boolean initialized_ = false;
    private CMDElement root_;
    private List allElements_;

    public Vector getModificationList()
    {
        // A shallow copy: callers cannot change the list but share its elements. Calling this
        // before init() throws a NullPointerException.
        return (Vector) modificationList_.clone();
    }

    public Vector getSpacecraftListInfo()
    {
        return (Vector) spacecraftList_.clone();
    }

    /*------------------------------------------------------
    	METHODS FOR PARSING THE CONFIGURATION FILE
    -------------------------------------------------------*/
    protected BaseXmlConfigFile()
    {
    }


    /**
     * Must run before any section parser, because those add to these lists.
     */
    protected boolean init()
    {
        //create the vector lists
        modificationList_ = new Vector();
        spacecraftList_ = new Vector();

        // child class has to read in its own associated
        // configuration file in implementing. 

        return true;
    }

    protected void setInitialized(boolean isInit_)
    {
        initialized_ = isInit_;
    }

    public boolean getInitialized()
    {
        return initialized_;
    }

    /**
     * Every failure is logged at level 1 and rethrown as a plain Exception carrying only the
     * message text.
     */
    protected void parseFile(String filename, String topLevelTag) throws Exception
    {
        CMDDocument doc = null;

        // Set up the parser
        CMDSAXBuilder builder = new CMDSAXBuilder();

        // Load up and parse the jdom document
        try
        {

            // Try to parse an XML file
            doc = builder.build(filename);

        }
        catch(SAXException e)
        {
            SingleLogFile.instance().write(1, "Failed to parse file " + filename + " " + e.getMessage());
            throw new Exception("Failed to parse file " + filename + " because " + e.getMessage());
        }
        catch(CMDJDOMException e)
        {
            SingleLogFile.instance().write(1, "Failed to parse file " + filename + " " + e.getMessage());
            throw new Exception("Failed to parse file " + filename + " because " + e.getMessage());
        }
        catch(IOException e)
        {
            SingleLogFile.instance().write(1, "Failed to parse file " + filename + " " + e.getMessage());
            throw new Exception("Failed to parse file " + filename + " because " + e.getMessage());
        }
        // Get the top element
        root_ = doc.getRootElement();

        // Verify we have the right element
        if(!root_.getName().equals(topLevelTag))
        {
            SingleLogFile.instance().write(1, "Failed to parse file " + filename + ", Root tag is not " +
                    topLevelTag);
            throw new Exception("Failed to parse file " + filename + " because root tag is not " +
                    topLevelTag);
        }

        // Get access to all the elements at our top level
        allElements_ = root_.getChildren();
        // Only a null list is rejected; a root with no children passes.
        if(allElements_ == null)
        {
            SingleLogFile.instance().write(1, "No element in the file");
            throw new Exception("Failed to parse file " + filename + " because not element found in file");
        }

    }


    protected void parseURL(URL url, String topLevelTag) throws Exception
    {
        CMDDocument doc = null;

        // Set up the parser
        CMDSAXBuilder builder = new CMDSAXBuilder();

        // Load up and parse the jdom document
        try
        {
            //Get an inputstream from the URL object
            URLConnection yc = url.openConnection();
            InputStream in = yc.getInputStream();

            // Try to parse an XML file
            try
            {
                doc = builder.build(in);
            }
            finally
            {
                //Close the stream
                in.close();
            }

        }
        catch(SAXException e)
        {
            SingleLogFile.instance().write(1, "Failed to parse file " + url + " " + e.getMessage());
            throw new Exception("Failed to parse file " + url + " because " + e.getMessage());
        }
        catch(CMDJDOMException e)
        {
            SingleLogFile.instance().write(1, "Failed to parse file " + url + " " + e.getMessage());
            throw new Exception("Failed to parse file " + url + " because " + e.getMessage());
        }
        catch(IOException e)
        {
            SingleLogFile.instance().write(1, "Failed to parse file " + url + " " + e.getMessage());
            throw new Exception("Failed to parse file " + url + " because " + e.getMessage());
        }
        // Get the top element
        root_ = doc.getRootElement();

        // Verify we have the right element
        if(!root_.getName().equals(topLevelTag))
        {
            SingleLogFile.instance().write(1, "Failed to parse file " + url +
                    ", Root tag is not " + topLevelTag);
            throw new Exception("Failed to parse file " + url + " because root tag is not " +
                    topLevelTag);
        }

        // Get access to all the elements at our top level
        allElements_ = root_.getChildren();
        if(allElements_ == null)
        {
            SingleLogFile.instance().write(1, "No element in the file");
            throw new Exception("Failed to parse file " + url + " because not element found in file");
        }
    }

    // used by child to get access to the XML info
    protected List getAllElements()
    {
        return allElements_;
    }

    /**
     * Consumes exactly one element from iter, which must be FileModificationInfo. Each of its
     * children is read as an Update section.
     */
    protected void parseFileModification(Iterator iter) throws Exception {
        String tagName = "FileModificationInfo";
        try {
            // Get the FileModificationInfo Element
            CMDElement element = (CMDElement) iter.next();

            // Verify we have the right element
            if(!element.getName().equals(tagName))
            {
                throw new Exception("BaseXmlConfigFile: could get find tag " + tagName);
            }

            List children = element.getChildren();
            if(children == null)
            {
                throw new Exception("BaseXmlConfigFile: no element found for tag " + tagName);
            }

            // Iterator for the modification list
            Iterator updateIter = children.iterator();

            while(updateIter.hasNext())
            {
                // Gather up the info for each of the items on the list
                parseUpdateSection(updateIter);
            }
        }
        // We don't have as many elements as we expected to have
        catch(NoSuchElementException e)
        {
            throw new Exception("BaseXmlConfigFile: missing tag " + tagName);
        }
    }


    /**
     * Each Update must hold ModificationTime, UserId and Reason in that order. Children after
     * those three are ignored, and each missing one is reported by its own tag name.
     */
    private void parseUpdateSection(Iterator iter) throws Exception {
        String tagName = "Update";
        try {
            // Get the Update Element
            CMDElement element = (CMDElement) iter.next();

            // Verify we have the right element
            if(!element.getName().equals(tagName))
            {
                throw new Exception("BaseXmlConfigFile: could get find tag " + tagName);
            }

            List children = element.getChildren();
            if(children == null)
            {
                throw new Exception("BaseXmlConfigFile: no element found for tag " + tagName);
            }

            Iterator updateIter = children.iterator();

            String modificationTime = "";
            String userId = "";
            String reason = "";

            // modification time
            tagName = "ModificationTime";
            try
            {
                modificationTime = CMDXMLParsingUtilities.ParseString((CMDElement) updateIter.next(), tagName);
            }
            // We don't have as many elements as we expected to have
            catch(NoSuchElementException e)
            {
                throw new Exception("BaseXmlConfigFile: missing tag " + tagName);
            }

            // user id
            tagName = "UserId";
            try
            {
                userId = CMDXMLParsingUtilities.ParseString((CMDElement) updateIter.next(), tagName);
            }
            // We don't have as many elements as we expected to have
            catch(NoSuchElementException e)
            {
                throw new Exception("BaseXmlConfigFile: missing tag " + tagName);
            }

            // reason
            tagName = "Reason";
            try
            {
                reason = CMDXMLParsingUtilities.ParseString((CMDElement) updateIter.next(), tagName);
            }
            // We don't have as many elements as we expected to have
            catch(NoSuchElementException e)
            {
                throw new Exception("BaseXmlConfigFile: missing tag " + tagName);
            }

            // Save the modification record to the modification list
            modificationList_.add(new ModificationRecord(modificationTime, userId, reason));
        }
        // We don't have as many elements as we expected to have
        catch(NoSuchElementException e)
        {
            // Reached only when iter itself is exhausted, so the message names "Update".
            throw new Exception("BaseXmlConfigFile: missing tag " + tagName);
        }
    }


    /**
     * Consumes one element from iter, which must be SpacecraftList. Every child must be
     * SpacecraftId. The list is never cleared, so ids added before a failure remain, and a
     * repeated call also rejects ids from earlier calls.
     */
    protected void parseSpacecraftListSection(Iterator iter) throws Exception
    {
        String tagName = "SpacecraftList";
        try
        {
            // Get the SpacecraftList Element
            CMDElement element = (CMDElement) iter.next();

            // Verify we have the right element
            if(!element.getName().equals(tagName))
            {
                throw new Exception("BaseXmlConfigFile: could get find tag " + tagName);
            }

            List children = element.getChildren();
            if(children == null)
            {
                throw new Exception("BaseXmlConfigFile: no element found for tag " + tagName);
            }

            Iterator updateIter = children.iterator();

            // Loop through all the spacecraft in the list
            while(updateIter.hasNext())
            {
                String spacecraftId = "";

                // Spacecraft ID
                tagName = "SpacecraftId";
                CMDElement spacecraftIdElement = (CMDElement) updateIter.next();
                // Verify we have the tag we are expecting
                if(!spacecraftIdElement.getName().equals(tagName))
                {
                    throw new Exception("BaseXmlConfigFile: could get find tag " + tagName);
                }
                spacecraftId = CMDXMLParsingUtilities.ParseString(spacecraftIdElement, tagName);

                // reject duplicate ids
                if(spacecraftList_.contains(spacecraftId))
                {
                    throw new Exception("BaseXmlConfigFile: found duplicate <SpacecraftId> " + spacecraftId +
                            " within <SpacecraftList> tags");
                }
                else
                {
                    // now add the spacecraft info to the list
                    spacecraftList_.add(spacecraftId);
                }
            }
        }
        // We don't have as many elements as we expected to have
        catch(NoSuchElementException e)
        {
            throw new Exception("BaseXmlConfigFile: missing tag " + tagName);

        }
    }
}
