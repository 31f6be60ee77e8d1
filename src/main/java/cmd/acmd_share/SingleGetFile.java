/*
 * Reads a host ID and a mission environment from a GetFile XML document and keeps them in one
 * shared instance. The file can be named directly or built from a host ID and mission environment.
 * init parses the file once, and one iterator walks the root's elements through the
 * file-modification section, the spacecraft-list section and then the Common element. GetHostId
 * and GetMissionEnvironment return empty strings until a parse has stored values.
 */
package cmd.acmd_share;

import cmd.acmd_util.SingleLogFile;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

public class SingleGetFile extends BaseXmlConfigFile {

    public static final String DEFAULT_DIR_PATH = "/local/cmd/acmd/tables/" +
                                                  "/dom/dom_web/";
    public static final String DEFAULT_GETFILE_FILENAME = "GetFile.xml";

    private static final String GET_FILE_TAG = "GetFile";

    private static final String COMMON_TAG = "Common";
    private static final String HOST_ID_TAG = "HostID";
    private static final String MISSION_ENVIRONMENT_TAG = "MissionEnvironment";

    private static Object syncObject_ = new Object();
    private static SingleGetFile instance_ = null;
    /**
     * Both fields start empty, and the getters return that until parseCommon sets them.
     */
    private String hostId_ = "";
    private String missionEnvironment_ = "";
    

    public static SingleGetFile getInstance(String filename) {
        synchronized (syncObject_) {
            if (instance_ == null) {
                instance_ = new SingleGetFile(filename);
            }
            return instance_;
        }
    }
    public static SingleGetFile getInstance(String hostId,
                                             String missionEnvironment) {
        // Example: hostId "h1" and missionEnvironment "ops" give
        // "/local/cmd/acmd/tables//dom/dom_web/h1/ops/GetFile.xml". The name matters only if no
        // instance exists yet, because getInstance(String) ignores it otherwise.
        String filename = DEFAULT_DIR_PATH
                          + hostId
                          + "/" + missionEnvironment
                          + "/"
                          + DEFAULT_GETFILE_FILENAME;
        return getInstance(filename);
    }


    private SingleGetFile(String filename) {
        filename_ = new String(filename);
    }

    @Override
    public boolean init() {
        // Returns at once after a successful parse. Base setup must succeed first, and the parse
        // result is then stored as the initialized flag.
        if (getInitialized()) {
            return true;
        }
        if (!super.init()) {
            return false;
        }
        boolean ret = parseFile(filename_);
        setInitialized(ret);
        return ret;
    }


    public String GetHostId() {
        return hostId_;
    }

    public String GetMissionEnvironment() {
        return missionEnvironment_;
    }

    
    private boolean parseFile(String filename) {

        try {
            // A failed base-class read returns false without logging.
            super.parseFile(filename, GET_FILE_TAG);
        } catch (Exception e) {
            return false;
        }
        Iterator it = getAllElements().iterator();

        try {
            parseFileModification(it);
            parseSpacecraftListSection(it);
            parseCommon(it);
            return true;
        }

        catch (NoSuchElementException ex) {
            // Reached when one of the shared sections runs out of elements. A shortfall inside
            // parseCommon arrives below as a plain Exception naming the tag.
            SingleLogFile.instance().write(1,
                                    "Don't have enough element");
            return false;
        }

        catch (Exception e) {
            SingleLogFile.instance().write(1,
                    "Failed to parse file because " + e.getMessage());
            return false;
        }
    }


    /**
     * Parse the Common element and its HostID and MissionEnvironment children.
     * @param iterator over the remaining elements.
     * @throws Exception with incorrect format of the Common element.
     */

    private void parseCommon(Iterator iterator) throws Exception {
        // tag starts as Common, so an exhausted outer iterator produces "missing tag Common". It
        // is switched before each child read so the message names the child that was missing.
        String tag = COMMON_TAG;
        List children;

        try {
            CMDElement e = (CMDElement) iterator.next();
            // The element in this position must be named exactly Common; any other element fails
            // the parse rather than being skipped.
            if (e.getName().equals(tag) == false) {
                throw new Exception("SingleGetFile: could get find tag "
                                    + tag);
            }
            children = e.getChildren();
            if (children == null) {
                throw new Exception("SingleGetFile: no element found for tag "
                                    + tag);
            }

            // Children are read by position, HostID first and then MissionEnvironment. Any further
            // children are ignored, and an empty child list fails with "missing tag HostID".
            Iterator it = children.iterator();
            tag = HOST_ID_TAG;
            hostId_ = CMDXMLParsingUtilities.ParseString((CMDElement)it.next(), tag);
            
            tag = MISSION_ENVIRONMENT_TAG;
            missionEnvironment_ = CMDXMLParsingUtilities.ParseString((CMDElement)it.next(), tag);
        }

        catch (NoSuchElementException ex) {
            throw new Exception("SingleGetFile: missing tag " + tag);
        }
    }
}
