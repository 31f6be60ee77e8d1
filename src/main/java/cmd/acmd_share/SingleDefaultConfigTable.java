/*
 * Loads a fixed-order set of default settings from an XML file whose root tag is Defaultconfig and
 * keeps them in one process-wide instance. getInstance creates the object with a file name, and
 * init then parses that file. The base class reads the file, and one iterator walks the element
 * list through the file-modification section, then the spacecraft-list section, then the fourteen
 * default-setting elements. Each value is taken in the order the iterator yields it. The getters
 * hold file values only after init has returned true; before that they return Java defaults.
 */
package cmd.acmd_share;

import cmd.acmd_util.SingleLogFile;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class SingleDefaultConfigTable extends BaseXmlConfigFile {
    
    
    /**
     * Root tag passed to the base-class parse in parseFile.
     */
    private static final String DEFAULT_CONFIG_TAG = "Defaultconfig";
    
    /**
     * Tag names handed to the parsing utilities and used in the missing-tag message; they are
     * listed in the same order that parseDefaultSetting reads them.
     */
    private static final String MISSION_ID_TAG = "MissionId";
    private static final String PMD_DIRECTORY_TAG = "PmdDirectory";
    private static final String AUTO_RAD_SCMF_EXPORT_TO_DOM_TAG = "AutoRadScmfExportToDOM";
    private static final String USE_DOM_RMI_TAG = "UseDOMRMI";
    private static final String BROADCAST_METHOD_TAG = "BroadcastMethod";
    private static final String SCHEMA_VALIDATION_TAG = "SchemaValidation";
    private static final String DEFAULT_QUEUE_PANEL_FONT_SIZE_TAG = "DefaultQueuePanelFontSize";
    private static final String DEFAULT_QUEUE_PANEL_FILE_INFO_OVERLAY_DISPLAY_TAG = "DefaultQueuePanelFileInfoOverlayDisplay";
    private static final String CHECK_FILE_RADIATED_DEFAULT_TAG = "CheckFileRadiatedDefault";
    private static final String GRAYOUT_CHECK_FILE_RADIATED_TAG = "GrayoutCheckFileRadiated";
    private static final String DOM_SCMF_RETRIEVAL_CHECK_TAG = "DOMSCMFRetrievalCheck";
    private static final String SCMF_CHECKSUM_VALIDATION_TAG = "SCMFChecksumValidation";
    private static final String GRAYOUT_CHECKSUM_VALIDATION_TAG = "GrayoutChecksumValidation";
    private static final String AUTO_SCMF_DELETE_FROM_PMD_TAG = "AutoSCMFDeleteFromPMD";
        
    /**
     * Lock that guards creation of instance_, so concurrent first calls to getInstance build only
     * one object.
     */
    private static Object syncObject_ = new Object();
    private static SingleDefaultConfigTable instance_ = null;
    
    /**
     * Parsed setting values. Each stays at its Java default (0, null or false) until
     * parseDefaultSetting reaches its element. If parsing stops partway, the earlier fields keep
     * their new values and the later ones do not change.
     */
    private int missionId_;
    private String pmdDirectory_;
    private boolean autoRadScmfExportToDOM_;
    private boolean useDomRmi_;
    private String broadcastMethod_;
    private boolean schemaValidation_;
    private int defaultQueuePanelFontSize_;
    private boolean defaultQueuePanelFileInfoOverlayDisplay_;
    private boolean checkFileRadiatedDefault_;
    private boolean grayoutCheckFileRadiated_;
    private boolean domSCMFRetrievalCheck_;
    private boolean scmfChecksumValidation_;
    private boolean grayoutChecksumValidation_;
    private boolean autoSCMFDeleteFromPMD_;
    
    
    /**
     * Singleton pattern.
     * @return the single instance
     */
    public static SingleDefaultConfigTable getInstance(String filename) {
        // The filename is used only by the call that creates the instance. Later calls return the
        // existing object whatever name they pass, so the first caller decides which file is read.
        synchronized (syncObject_) {
            if(instance_ == null) {
                instance_ = new SingleDefaultConfigTable(filename);
            }
            return instance_;
        }
    }
    
    
    /**
     * Constructor.
     *
     */
    private SingleDefaultConfigTable(String filename) {
        // Copies the name into the base-class field that init later parses; a null name throws
        // NullPointerException here.
        filename_ = new String(filename);
    }    
    
    
    /**
     * @see BaseXmlConfigFile#init()
     */
    @Override
    public boolean init() {
        // After a successful parse, further calls return at once without rereading the file.
        if (getInitialized()) {
            return true;
        }
        // Base-class setup must succeed before the file is read; if it returns false, the
        // initialized flag is left untouched.
        if (!super.init()) {
            return false;
        }
        // The parse result is stored with setInitialized and returned, so a failed parse is not
        // recorded as done.
        boolean ret = parseFile(filename_);
        setInitialized(ret);
        return ret;
    }    
    
    /***************************************************************************/
    
    /**
     * @return the missionId_
     */
    public int getMissionId() {
        return missionId_;
    }


    /**
     * @return the pmdDirectory_
     */
    public String getPmdDirectory() {
        return pmdDirectory_;
    }


    /**
     * @return the autoRadScmfExportToDOM_
     */
    public boolean getAutoRadScmfExportToDOM() {
        return autoRadScmfExportToDOM_;
    }


    /**
     * @return the useDomRmi_
     */
    public boolean getUseDomRmi() {
        return useDomRmi_;
    }


    /**
     * @return the broadcastMethod_
     */
    public String getBroadcastMethod() {
        return broadcastMethod_;
    }


    /**
     * @return the schemaValidation_
     */
    public boolean getSchemaValidation() {
        return schemaValidation_;
    }


    /**
     * @return the defaultQueuePanelFontSize_
     */
    public int getDefaultQueuePanelFontSize() {
        return defaultQueuePanelFontSize_;
    }


    /**
     * @return the defaultQueuePanelFileInfoOverlayDisplay_
     */
    public boolean getDefaultQueuePanelFileInfoOverlayDisplay() {
        return defaultQueuePanelFileInfoOverlayDisplay_;
    }


    /**
     * @return the checkFileRadiatedDefault_
     */
    public boolean getCheckFileRadiatedDefault() {
        return checkFileRadiatedDefault_;
    }


    /**
     * @return the grayoutCheckFileRadiated_
     */
    public boolean getGrayoutCheckFileRadiated() {
        return grayoutCheckFileRadiated_;
    }


    /**
     * @return the domSCMFRetrievalCheck_
     */
    public boolean getDOMSCMFRetrievalCheck() {
        return domSCMFRetrievalCheck_;
    }


    /**
     * @return the scmfChecksumValidation_
     */
    public boolean getSCMFChecksumValidation() {
        return scmfChecksumValidation_;
    }


    /**
     * @return the grayoutChecksumValidation_
     */
    public boolean getGrayoutChecksumValidation() {
        return grayoutChecksumValidation_;
    }


    /**
     * @return the autoSCMFDeleteFromPMD_
     */
    public boolean getAutoSCMFDeleteFromPMD() {
        return autoSCMFDeleteFromPMD_;
    }


    /***************************************************************************/
   
    private boolean parseFile(String filename) {
   
        // Any failure in the base-class read returns false without logging, unlike the section
        // failures below.
        try {
            super.parseFile(filename, DEFAULT_CONFIG_TAG);
        }
        catch(Exception e) {
            return false;
        }
        // The same iterator is handed to all three steps in file order; reordering the calls
        // changes which elements each step receives.
        Iterator it = getAllElements().iterator();
        
        try {
            parseFileModification(it);
            parseSpacecraftListSection(it);   
            parseDefaultSetting(it);
            
            return true;
        }
        
        catch (NoSuchElementException ex) {
            // Reached when one of the first two sections runs out of elements itself. A shortfall
            // inside parseDefaultSetting arrives instead as a plain Exception naming the tag and
            // is logged below.
            SingleLogFile.instance().write(1, "Don't have enough element");
            return false;
        }
        
        catch (Exception e) {
            // Catches the rethrown missing-tag message, a cast failure from an entry that is not a
            // CMDElement, or any error from the parsing utilities. It logs the error at level 1
            // and returns false.
            SingleLogFile.instance().write(1, "Failed to parse file because " + e.getMessage());
            return false;
        }
    }
    
    /**
     * Reads the fourteen settings strictly in sequence, one element per setting. It sets tag
     * before each read so that the catch block can name the element that was absent.
     */
    private void parseDefaultSetting(Iterator it) throws Exception {
        
        String tag = null;
        
        try {
            tag = MISSION_ID_TAG;
            // Bounds 0 and 2000000000 are passed to the integer parser here; the font size below
            // uses the same limits.
            missionId_ = CMDXMLParsingUtilities.ParseInteger( (CMDElement)it.next(), tag, 0, 2000000000 );

            tag = PMD_DIRECTORY_TAG;
            pmdDirectory_ = CMDXMLParsingUtilities.ParseString( (CMDElement)it.next(), tag );

            tag = AUTO_RAD_SCMF_EXPORT_TO_DOM_TAG;
            autoRadScmfExportToDOM_ = CMDXMLParsingUtilities.ParseBoolean( (CMDElement)it.next(), tag );

            tag = USE_DOM_RMI_TAG;
            useDomRmi_ = CMDXMLParsingUtilities.ParseBoolean( (CMDElement)it.next(), tag );
        
            tag = BROADCAST_METHOD_TAG;
            broadcastMethod_ = CMDXMLParsingUtilities.ParseString( (CMDElement)it.next(), tag );
        
            tag = SCHEMA_VALIDATION_TAG;
            schemaValidation_ = CMDXMLParsingUtilities.ParseBoolean( (CMDElement)it.next(), tag );
        
            tag = DEFAULT_QUEUE_PANEL_FONT_SIZE_TAG;
            defaultQueuePanelFontSize_ = CMDXMLParsingUtilities.ParseInteger( (CMDElement)it.next(), tag, 0, 2000000000 );
        
            tag = DEFAULT_QUEUE_PANEL_FILE_INFO_OVERLAY_DISPLAY_TAG;
            defaultQueuePanelFileInfoOverlayDisplay_ = CMDXMLParsingUtilities.ParseBoolean( (CMDElement)it.next(), tag );
        
            tag = CHECK_FILE_RADIATED_DEFAULT_TAG;
            checkFileRadiatedDefault_ = CMDXMLParsingUtilities.ParseBoolean( (CMDElement)it.next(), tag );
        
            tag = GRAYOUT_CHECK_FILE_RADIATED_TAG;
            grayoutCheckFileRadiated_ = CMDXMLParsingUtilities.ParseBoolean( (CMDElement)it.next(), tag );
        
            tag = DOM_SCMF_RETRIEVAL_CHECK_TAG;
            domSCMFRetrievalCheck_ = CMDXMLParsingUtilities.ParseBoolean( (CMDElement)it.next(), tag );
        
            tag = SCMF_CHECKSUM_VALIDATION_TAG;
            scmfChecksumValidation_ = CMDXMLParsingUtilities.ParseBoolean( (CMDElement)it.next(), tag );
        
            tag = GRAYOUT_CHECKSUM_VALIDATION_TAG;
            grayoutChecksumValidation_ = CMDXMLParsingUtilities.ParseBoolean( (CMDElement)it.next(), tag );
        
            tag = AUTO_SCMF_DELETE_FROM_PMD_TAG;
            autoSCMFDeleteFromPMD_ = CMDXMLParsingUtilities.ParseBoolean( (CMDElement)it.next(), tag );
        
        } 
        
        catch (NoSuchElementException ex) {
            // Example: if only three elements remain here, the fourth next() throws and the
            // message reads "missing tag UseDOMRMI". By then missionId_, pmdDirectory_ and
            // autoRadScmfExportToDOM_ have already been set.
            throw new Exception("SingleDefaultConfigTable: missing tag " + tag);
        }
    }
}
