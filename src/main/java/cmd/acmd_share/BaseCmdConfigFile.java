/*
 * Holds the command application's configuration items on top of those of BaseXmlConfigFile: two
 * lists of file-type names and several schema settings. init resets every item to an empty or
 * false default, but only after the superclass init succeeds. The two parse methods each consume
 * the next element from a caller's iterator and replace one list. List getters hand out copies,
 * and string setters store new String copies of their input.
 */
package cmd.acmd_share;

import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 *  Base class to hold data from a config file for CMD application
 */
public class BaseCmdConfigFile extends BaseXmlConfigFile
{
    // Additional configuration items beyond those of BaseXmlConfigFile
    private String cmdPath_;
    private Vector validFileTypes_;
    private Vector uplinkableFileTypes_;
    private String schemaTablePath_;
    private String schemaVersion_;
    private String schemaLocation_;
    private boolean schemaValidation_;
    private String schemaNamespace_;


    public Vector getValidFileTypes() {
        // Vector.clone gives a shallow copy, so callers can add or remove entries without changing
        // the stored list, though the element strings are shared.
        return((Vector)validFileTypes_.clone());
    }

    public Vector getUplinkableFileTypes() {
        return((Vector)uplinkableFileTypes_.clone());
    }

    public String getSchemaTablePath() {
        return schemaTablePath_;
    }

    protected void setSchemaTablePath(String in) {
        schemaTablePath_ = new String(in);
    }

    public String getSchemaVersion() {
        return schemaVersion_;
    }

    /**
     * Initialize internal data to default values
     */
    @Override
    protected boolean init() {
        // If the superclass init fails, false is returned before any field here is reset.
        if (!super.init()) return false;
        cmdPath_ = new String("");
        validFileTypes_ = new Vector();
        uplinkableFileTypes_ = new Vector();
        schemaTablePath_ = new String("");
        schemaVersion_ = new String("");
        schemaLocation_ = new String("");
        schemaValidation_ = false;
        schemaNamespace_ = new String("");
        return true;
    }

    protected void setSchemaVersion(String in) {
        schemaVersion_ = new String(in);
    }

    public String getSchemaLocation() {
        return schemaLocation_;
    }

    protected void setSchemaLocation(String in) {
        schemaLocation_ = new String(in);
    }

    public boolean getSchemaValidation() {
        return schemaValidation_;
    }

    protected void setSchemaValidation(boolean v) {
        schemaValidation_ = v;
    }

    public String getSchemaNamespace() {
        return schemaNamespace_;
    }

    protected void setSchemaNamespace(String in) {
        schemaNamespace_ = new String(in);
    }

    /**
     * Default constructor does nothing
     */
    protected BaseCmdConfigFile() {  }

    /**
     * Parse List of file types under given root tag
     */
    protected Vector parseFileTypes(Iterator i, String rootTag)
      throws Exception
    {
        Vector typeList = new Vector();
        // tmp names the tag reported in error messages; it starts as the root tag and becomes
        // "Type" once children are read, so a NoSuchElementException reports whichever tag was
        // being read.
        String tmp = rootTag;
        try
        {
            // Takes exactly one element from the caller's iterator, so config elements must arrive
            // in the order the caller expects; an exhausted iterator throws
            // NoSuchElementException, reported below as a missing tag.
            CMDElement root = (CMDElement)i.next();
            if(!root.getName().equals(tmp)) {
                throw(new Exception("BaseCmdConfigFile:could get find tag " + tmp));
            }
            List fileTypes = root.getChildren();
            if(fileTypes == null) {
                throw(new Exception("BaseCmdConfigFile: no element found for tag " + tmp));
            }
            Iterator j = fileTypes.iterator();
            try
            {
                tmp = "Type";
                // Children are added in document order, so a root with children for MUX and NVM
                // yields the vector [MUX, NVM].
                while(j.hasNext()) {
                    CMDElement subele = (CMDElement)j.next();
                    typeList.add(
                      CMDXMLParsingUtilities.ParseString(subele, tmp));
                }
            }
            catch(NoSuchElementException e) {
                throw(new Exception("BaseCmdConfigFile: missing tag " + tmp));
            }
        }
        catch(NoSuchElementException e) {
            throw(new Exception("BaseCmdConfigFile: missing tag " + tmp));
        }
        return typeList;
    }

    /**
     * Parse list of valid file types
     */
    protected void parseValidFileTypes(Iterator i) throws Exception {
        // The whole list is replaced only if parsing succeeds; on an exception the earlier list
        // stays.
        validFileTypes_ = parseFileTypes(i, "ValidFileTypes");
    }

    /**
     * Parse list of uplinkable file types
     */
    protected void parseUplinkableFileTypes(Iterator i) throws Exception {
        uplinkableFileTypes_ = parseFileTypes(i, "UplinkableFileTypes");
    }
}
