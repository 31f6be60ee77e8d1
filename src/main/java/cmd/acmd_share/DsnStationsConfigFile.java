/*
 * Loads a DSN station list from an XML file or URL and answers lookups on it by station
 * identifier. init parses once through the inherited file or URL reader, then walks the top-level
 * elements in a fixed order. First comes the file modification block, then a DsnStations container
 * whose StationInfo children each become one DSSRecord. Lookups compare identifiers without regard
 * to case and never match a record whose identifier is "None". Any parse failure is logged and
 * makes init return false, leaving the object marked uninitialized.
 */
package cmd.acmd_share;

import cmd.acmd_util.SingleLogFile;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;

import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
  * This class represents the 'DsnStationsConfig' XML structure.
  */

public class DsnStationsConfigFile extends BaseCmdConfigFile
{

    // XML element statics for this file
    protected static final String DSN_STATIONS_CONFIG_TAG  = "DsnStationsConfig";
    /**
     * Container element names are compared with equals, so DsnStations and StationInfo must match
     * in case as well as spelling.
     */
    protected static final String DSN_STATIONS_TAG         = "DsnStations";
    protected static final String STATION_INFO_TAG     = "StationInfo";
    protected static final String ID_TAG                = "Id";
    protected static final String DSS_NUM_TAG           = "DssNum";
    protected static final String JPL_DSN_STATION_TAG   = "JPLDsnStation";
    protected static final String STATION_TYPE_TAG      = "StationType";
    protected static final String SLE_VERSION_TAG       = "SleVersion";
    protected static final String SIM_STATION_TAG       = "SimStation";
    protected static final String THROWN_EVENT_IMPLEMENTED_TAG  = "ThrownEventImplemented";
    protected static final String DESCRIPTION_TAG       = "Description";
    
    // state variables
    private Vector<DSSRecord> dssRecords_;
    /**
     * Read only when filename_ is null, so a name given through reInit takes priority over a URL
     * given at construction.
     */
    private URL url_;

    public DsnStationsConfigFile(String filename_)
    {
        this.filename_ = filename_;
        init();
    }

    public DsnStationsConfigFile(URL url)
    {
        this.url_ = url;
        init();
    }
    
    /**
     * Get DssRecords
     */
    public Vector<DSSRecord> getDssRecords()
    {
        // Vector.clone is shallow: callers get their own list but share the DSSRecord objects held
        // here.
        return (Vector<DSSRecord>) dssRecords_.clone();
    }
    
    /**
     * Get a copy of the DssRecord with the given dss ID, or an empty record if none matches
     * @param index
     */
    public DSSRecord getDssRecord(String index)
    {
        DSSRecord dssRecord = null;
        
        for (int i = 0; i < dssRecords_.size(); i++) 
        {
            // Records named "None" are skipped, so even asking for "none" finds nothing;
            // getDssIndex and isDssValid follow the same rule.
            if (dssRecords_.elementAt(i).getIdentifier().equalsIgnoreCase("None"))
            {
                continue;
            }

            if (dssRecords_.elementAt(i).getIdentifier().equalsIgnoreCase(index))
            {
                dssRecord = new DSSRecord(dssRecords_.elementAt(i));
                break;
            }
        }
        
        // An unknown id yields a default-constructed DSSRecord instead of null, so callers cannot
        // use null to detect a miss; isDssValid or getDssIndex tell them instead.
        return dssRecord != null ? dssRecord : (new DSSRecord());
    }
    
    /**
     * Get DssRecord Index in the records given dss ID
     * @param dssID
     */
    public int getDssIndex(String dssID)
    {
        int idx = -1;
        
        for (int i = 0; i < dssRecords_.size(); i++) 
        {
            if (dssRecords_.elementAt(i).getIdentifier().equalsIgnoreCase("None"))
            {
                continue;
            }

            if (dssRecords_.elementAt(i).getIdentifier().equalsIgnoreCase(dssID))
            {
                // The index counts "None" entries too, so it lines up with positions in the list
                // from getDssRecords; -1 means no match.
                idx = i;
                break;
            }
        }
        return idx;
    }
    
    /**
     * Check if the DSS ID given is Valid
     * @param dssID
     */
    public boolean isDssValid(String dssID)
    {
        boolean valid = false;
        
        for (int i = 0; i < dssRecords_.size(); i++) 
        {
            if (dssRecords_.elementAt(i).getIdentifier().equalsIgnoreCase("None"))
            {
                continue;
            }

            if (dssRecords_.elementAt(i).getIdentifier().equalsIgnoreCase(dssID))
            {
                valid = true;
                break;
            }
        }
        
        return valid;
    }
    
    // parse the configured file or URL into the DSS records
    public boolean init()
    {
        // Once a parse has succeeded, init returns at once, which is why reInit clears the flag
        // before calling it.
        if (getInitialized())
        {
            return true;
        }

        if (!super.init())
        {
            return false;
        }

        // A fresh list on each real parse means reInit replaces the previous records. A failed
        // parse leaves this new list holding whatever stations were read before the failure.
        dssRecords_ = new Vector<DSSRecord>();
        
        boolean success;
        
        if (filename_ != null)
        {
            success = parseFile(filename_);
        }
        else
        {
            success = parseURL(url_);
        }

        setInitialized(success);
        return success;
    }
    
    /**
     * Reinitialize using a new config filename.
     * @param filename Name of new config file.
     */
    public boolean reInit(String filename)
    {
        setInitialized(false);
        // new String throws NullPointerException for a null name, after only the initialized flag
        // has changed.
        filename_ = new String(filename);
        return init();
    }

    private boolean parseURL(URL url)
    {
        try
        {
            super.parseURL(url, DSN_STATIONS_CONFIG_TAG);
        }
        catch (Exception e)
        {
            return false;
        }
        return parseIndividual();
    }

    private boolean parseFile(String filename)
    {
        try
        {
            super.parseFile(filename, DSN_STATIONS_CONFIG_TAG);
        }
        catch (Exception e)
        {
            // The file path prints the stack trace before returning false, while parseURL drops
            // the exception silently.
            e.printStackTrace();
            return false;
        }
        return parseIndividual();
    }
    
    
    private boolean parseIndividual()
    {
        // One iterator is shared by the steps below, so each must consume exactly its own elements
        // for the next to start at the right one.
        Iterator iterator = getAllElements().iterator();
        
        try
        {
            // (fileinfo)
            parseFileModification(iterator);
            
            // (DsnStations)
            parseDsnStations(iterator);
            
            return true;
        }
        catch (NoSuchElementException e)
        {
            // Messages go to the shared log at level 1. Missing elements inside DsnStations
            // already arrive as Exception carrying the tag path, so they take the second branch
            // below.
            SingleLogFile.instance().
                    write(1, "Don't have enough element");
            return false;
        }
        catch (Exception e)
        {
            SingleLogFile.instance().
                     write(1, "Failed to parse file because " + e.getMessage());
            return false;
        }
    }
    

    private void parseDsnStations(Iterator iterator)
    throws Exception
    {
        String tagName = DSN_STATIONS_TAG;
        try
        {
            CMDElement element = (CMDElement) iterator.next();
            
            if (!element.getName().equals(tagName))
            {
                throw new Exception("DsnStationsConfigFile: could get find tag " + tagName);
            }
            
            List temp = element.getChildren();
            // An empty DsnStations container passes, yielding zero records while init still
            // returns true.
            if (temp == null)
            {
                throw new Exception("DsnStationsConfigFile: no element found for tag " + tagName);
            }
            
            Iterator element_it = temp.iterator();
            // Each call consumes exactly one child, so every child of DsnStations must be a
            // StationInfo element or the whole parse fails.
            while (element_it.hasNext())
            {
                parseStationInfo(element_it);
            }
        }
        catch (NoSuchElementException e)
        {
            throw new Exception("DsnStationsConfigFile: missing tag " + tagName);
        }
    }
    
    
    private void parseStationInfo(Iterator iterator)
    throws Exception
    {
        String parentTagName = DSN_STATIONS_TAG;
        String tagName = STATION_INFO_TAG;
        try
        {
            CMDElement parentElement = (CMDElement) iterator.next();
            if (!parentElement.getName().equals(tagName))
            {
                throw new Exception("DsnStationsConfigFile: could get find tag " 
                                    + parentTagName + "/" + tagName);
            }
            List temp = parentElement.getChildren();
            if (temp == null)
            {
                throw new Exception("DsnStationsConfigFile: no element found for tag "
                                    + parentTagName + "/" + tagName);
            }

            Iterator element_it = temp.iterator();
            // tagName is updated before each read, so if the children run out, the missing-tag
            // message names the element that was expected. Example: a StationInfo holding only Id
            // and DssNum reports "DsnStations/JPLDsnStation".
            tagName = ID_TAG;
            String id, dssNum, stationType, sleVersion, description;
            boolean jplDsnStation, simStation, thrownEventImplemented;
            // Children are taken in sequence from the iterator in this order: Id, DssNum,
            // JPLDsnStation, StationType, SleVersion, SimStation, ThrownEventImplemented,
            // Description. Any children after Description are ignored.
            id = CMDXMLParsingUtilities.
                ParseString((CMDElement) element_it.next(), tagName);
            
            tagName = DSS_NUM_TAG;
            dssNum = CMDXMLParsingUtilities.
                ParseString((CMDElement) element_it.next(), tagName);
            
            tagName = JPL_DSN_STATION_TAG;
            jplDsnStation = CMDXMLParsingUtilities.
                ParseBoolean((CMDElement) element_it.next(), tagName);
            
            tagName = STATION_TYPE_TAG;
            stationType = CMDXMLParsingUtilities.
                ParseString((CMDElement) element_it.next(), tagName);
            
            tagName = SLE_VERSION_TAG;
            sleVersion = CMDXMLParsingUtilities.
                ParseString((CMDElement) element_it.next(), tagName);
            
            tagName = SIM_STATION_TAG;
            simStation = CMDXMLParsingUtilities.
                ParseBoolean((CMDElement) element_it.next(), tagName);
            
            tagName = THROWN_EVENT_IMPLEMENTED_TAG;
            thrownEventImplemented = CMDXMLParsingUtilities.
                ParseBoolean((CMDElement) element_it.next(), tagName);
            
            tagName = DESCRIPTION_TAG;
            description = CMDXMLParsingUtilities.
                ParseString((CMDElement) element_it.next(), tagName);
            
            // The record is added only after all eight fields are read, so a StationInfo with a
            // missing child adds nothing.
            dssRecords_.add(new DSSRecord(id, dssNum, 
                                          jplDsnStation, stationType, sleVersion, 
                                          simStation, thrownEventImplemented, description));
        }
        catch (NoSuchElementException e)
        {
            throw new Exception("DsnStationsConfigFile: missing tag " + 
                                parentTagName + "/" + tagName);
        }
    }

}
