package cmd.acmd_share;

import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Class CMDViewBroadcastConfigFile implements the parsing for the CMD View Broadcast configuration file. <br>
 */
public class CMDViewBroadcastConfigFile extends BaseXmlConfigFile
{
    /**
     * The path used by the no-argument constructor.
     */
    public static final String DEFAULT_CMDVIEW_BROADCAST_CONFIG_FILENAME = "/local/cmd/acmd/tables/config/cvbsdConfig.xml";

    private static final String CMDVIEW_BCS_ROOT_TAG = "CmdViewBroadcast";

    // Connection Information Tag Names
    private static final String CONNECTION_INFO_TAG = "ConnectionInfo";
    private static final String HOSTNAME_TAG = "HostName";
    private static final String PORTID_TAG = "PortId";

    // Message Information Tag Names
    private static final String INITIAL_POLLING_PERIOD_TAG = "InitialPollingPeriod";
    private static final String POLLING_PERIOD_TAG = "PollingPeriod";
    private static final String CONNECTION_DEADFACTOR_TAG = "ConnectionDeadFactor";
    private static final String RETAIN_MESSAGE_FACTOR = "RetainMessageFactor";
    private static final String SUPPRESS_MONITOR_DATA_TAG = "SuppressMonitorData";

    /**
     * Constructor.
     *
     */
    public CMDViewBroadcastConfigFile() throws Exception
    {
      init(DEFAULT_CMDVIEW_BROADCAST_CONFIG_FILENAME);
      parseFile(DEFAULT_CMDVIEW_BROADCAST_CONFIG_FILENAME, CMDVIEW_BCS_ROOT_TAG);
    } // end CMDViewBroadcastConfigFile ctor

    /**
     * Constructor.
     * @param filename is the file to parse
     */
    public CMDViewBroadcastConfigFile(String filename) throws Exception
    {
        // Only init runs here, and init parses the given file itself.
        init(filename);
    } // end CMDViewBroadcastConfigFile ctor

    // Private common cotr initiation
    private void init(String filename) throws Exception
    {
        // Base initialization must come before parsing, which fills the element list read below.
        super.init();

        // first parse this file
        super.parseFile(filename, CMDVIEW_BCS_ROOT_TAG);

        // next parse FileModification and SCListInfo from base class
        Iterator iter = getAllElements().iterator();

        try
        {
            // All sections share one iterator and consume top-level elements in sequence. The file
            // must list them in exactly this order: file modification, spacecraft list,
            // ConnectionInfo, then the message fields.
            parseFileModification(iter);
            parseSpacecraftListSection(iter);

            // next parse ConnectionInfo
            parseConnectionInfo(iter);

            // next parse the message information
            parseMessageInfo(iter);
        }
        catch (NoSuchElementException ex)
        {
            // A NoSuchElementException reaching here ends parsing quietly, and fields not yet read
            // keep their defaults (null, 0, false). The two local sections convert their own into
            // a plain Exception, which goes to the catch below.
            return;
        }
        catch (Exception ex)
        {
            // Any other failure is rethrown with only the original message text.
            throw new Exception("CMDViewBroadcastConfigFile failed to parse" + ", reason " + ex.getMessage());
        }
    } // end init

    // Private method for hidding the parsing of the ConnectionInfo
    private void parseConnectionInfo(Iterator iter) throws Exception
    {
        String expectedTag = CONNECTION_INFO_TAG;
        try
        {
            String parentName;
            CMDElement e;

            // Get to the root for connection info
            e = (CMDElement)iter.next();
            parentName = e.getName();
            // The very next top-level element must be named ConnectionInfo. It is not searched for
            // further ahead.
            if (!parentName.equals(expectedTag))
            {
                throw new Exception("CMDViewBroadcastConfigFile: could get find tag " + expectedTag);
            }
            else
            {
                // setup the child iterator
                List kids = e.getChildren();
                if (kids == null)
                {
                    throw new Exception("CMDViewBroadcastConfigFile: no element found for tag " + expectedTag);
                }
                // Children are read positionally, HostName first and then PortId. Extra children
                // after these are ignored.
                Iterator kidsIt = kids.iterator();

                // set up the expectedTag
                expectedTag = HOSTNAME_TAG;
                // parse HOSTNAME_TAG
                hostname_ = CMDXMLParsingUtilities.ParseString((CMDElement)kidsIt.next(), expectedTag);

                // set up the expectedTag
                expectedTag = PORTID_TAG;
                // parse PORTID_TAG
                portId_ = CMDXMLParsingUtilities.ParseInteger((CMDElement)kidsIt.next(), expectedTag, 1, 65536);
            }
        }
        catch (NoSuchElementException ex)
        {
            // Reports whichever tag was being expected when elements ran out: ConnectionInfo
            // itself, HostName or PortId.
            throw new Exception("CMDViewBroadcastConfigFile: missing tag " + expectedTag);
        }
    } // end parseConnectionInfo

    // Private method for hidding the parsing of the message information
    private void parseMessageInfo(Iterator iter) throws Exception
    {

        // expectedTag is updated before each read so the error names the absent element. These
        // fields are top-level siblings that follow ConnectionInfo, not children of a wrapper.
        String expectedTag = INITIAL_POLLING_PERIOD_TAG;
        try
        {
           // parse INITIAL_POLLING_PERIOD_TAG
            initialPollingPeriod_ = CMDXMLParsingUtilities.ParseInteger((CMDElement)iter.next(), expectedTag, 1, 65536);

            expectedTag = POLLING_PERIOD_TAG;
            // parse POLLING_PERIOD_TAG
            pollingPeriod_ = CMDXMLParsingUtilities.ParseInteger((CMDElement)iter.next(), expectedTag, 1, 65536);

            expectedTag = CONNECTION_DEADFACTOR_TAG;
            // parse CONNECTION_DEADFACTOR_TAG
            connectionDeadFactor_ = CMDXMLParsingUtilities.ParseInteger((CMDElement)iter.next(), expectedTag, 1, 65536);

            expectedTag = RETAIN_MESSAGE_FACTOR;
            // parse RETAIN_MESSAGE_FACTOR
            retainMessageFactor_ = CMDXMLParsingUtilities.ParseInteger((CMDElement)iter.next(), expectedTag, 1, 65536);

            expectedTag = SUPPRESS_MONITOR_DATA_TAG;
            // parse SUPPRESS_MONITOR_DATA_TAG
            suppressMonitorData_ = CMDXMLParsingUtilities.ParseBoolean((CMDElement)iter.next(), expectedTag);
        }
        catch (NoSuchElementException ex)
        {
            throw new Exception("CMDViewBroadcastConfigFile:parseMessageInfo: could get find tag " + expectedTag);
        }
    } // end parseMessageInfo

    public String getHostName()
    {
        return hostname_;
    }

    public int getPortId()
    {
        return portId_;
    }

    public int getInitialPollingPeriod()
    {
        return initialPollingPeriod_;
    }

    public int getPollingPeriod()
    {
        return pollingPeriod_;
    }

    public int getConnectionDeadFactor()
    {
        return connectionDeadFactor_;
    }

    public int getRetainMessageFactor()
    {
        return retainMessageFactor_;
    }

    public boolean getSuppressMonitorData()
    {
        return suppressMonitorData_;
    }


    /**
     * These keep their Java defaults if parsing ended early through the quiet return in init.
     */
    private String hostname_;
    private int portId_;
    private int initialPollingPeriod_;
    private int pollingPeriod_;
    private int connectionDeadFactor_;
    private int retainMessageFactor_;
    private boolean suppressMonitorData_;
} // end class CMDViewBroadcastConfigFile
