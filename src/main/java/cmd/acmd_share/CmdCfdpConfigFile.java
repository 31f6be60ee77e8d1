/*
 * Loads the CFDP configuration XML, from a file path or a URL, into fields that the getters then
 * expose. init resets every field to its default and has the base class parse the document under
 * the CmdCfdpConfig root. parseIndividual then walks the top-level elements in a fixed order: two
 * leading sections, the Common section, and one or more Mission sections. Each section parser
 * takes the shared iterator, checks that the next element has the expected name, and reads its
 * children strictly by position. Element order in the XML therefore matters, and a missing child
 * surfaces as an Exception naming the tag. Mission parsing fills the mission-name list and the
 * spacecraft table keyed by spacecraft id.
 */
package cmd.acmd_share;

import cmd.acmd_util.SingleLogFile;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;

import java.net.URL;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
* It provides read-access information in the CmdCfdpConfigFile.xml
*/
public class CmdCfdpConfigFile extends BaseCmdConfigFile
{
public static final String DEFAULT_CMD_CFDP_CONFIG_FILENAME = "/local/cmd/acmd/tables/config/cmdcfdpconfig.xml";

/**
 * Root element name passed to the base class's parseFile and parseURL along with the source.
 */
private final String CMD_CFDP_CONFIG_TAG = "CmdCfdpConfig";
private final String CONNECTION_TAG = "Connection";
private final String CONNECTION_TIMOUT_TAG = "ConnectionTimeout";
private final String IO_TIMOUT_TAG = "IOTimeout";
private final String HEARTBEAT_INTERVAL_TAG = "HeartbeatInterval";
private final String CFDP_UPLINK_STATUS_SUPER_FILE_TYPES_TAG = "CfdpUplinkStatusSuperFileTypes";
private final String REQUEST_FILE_TYPES_TAG = "RequestFileTypes";
private final String CFDP_UPLINK_STATUS_VALUE_TAG = "CfdpUplinkStatusValue";
private final String GUI_TAG = "Gui";
private final String MAX_PENDING_PUT_REQUEST_DISPLAYED_TAG = "MaxPendingPutRequestDisplayed";
private final String COMPLETED_TRANSACTION_PERIOD = "CompletedTransactionPeriod";
private final String MAX_COMPLETE_TRANSACTION_DISPLAYED_TAG = "MaxCompleteTransactionDisplayed";
private final String ABSOLUTE_MAX_COMPLETE_TRANSACTION_DISPLAYED_TAG = "AbsoluteMaxCompleteTransactionDisplayed";
private final String TABLE_SORTING_PERIOD_TAG = "TableSortingPeriod";
private final String CFDP_MANAGER_VC_NAME_TAG = "CfdpManagerVCName";
private final String CFDP_CMD_IF_NAME_TAG = "CfdpCmdIfVCName";
private final String CFDP_VIEW_TAG = "CfdpView";
private final String CFDP_VIEW_BCS_TCP_HOST_TAG = "CfdpViewBcsTcpHost";
private final String CFDP_VIEW_BCS_TCP_PORTID_TAG = "CfdpViewBcsTcpPortId";
private final String JMS_PROPERTIES_FILENAME_TAG = "JMSPropertiesFilename";

private static SingleCmdCfdpConfigFile instance_ = null;

/**
 * Filled from the Common/Connection section; init resets it to zero before each parse.
 */
private int connectionTimeout_;
private int ioTimeout_;
private int heartbeatInterval_;
/**
 * Mission names in document order, one per Mission section; isMissionExist searches this list.
 */
private Vector allMissionNames_ = new Vector();
private Vector uplinkStatusSuperFileTypes_ = new Vector();
private Vector requestFileTypes_ = new Vector();
private String cfdpUplinkStatusValue_ = new String();
/**
 * Gui values start at 1 (0 for the sorting period), and init restores the same values before each
 * parse so a parse that stops early leaves these defaults behind.
 */
private int maxPendingPutRequestDisplayed_ = 1;
private int completedTransactionPeriod_ = 1;
private int maxCompleteTransactionDisplayed_ = 1;
private int absoluteMaxCompleteTransactionDisplayed_ = 1;
private int tableSortingPeriod_ = 0;

// 0 = JMS, 2 = TCP
private int broadcastMethod_ = 2;

/**
 * Maps SpacecraftId text to its CFDPSpacecraftConnectionData. A later Spacecraft with the same id
 * replaces the earlier entry, even when the two sit in different missions.
 */
private Hashtable spacecraftInfo_ = new Hashtable();

/**
 * Read by init only while filename_ is null.
 */
private URL url_;

public CmdCfdpConfigFile(String filename)
{
    // Copies the path into the inherited filename_, which makes init take the file branch.
    filename_ = new String(filename);
}

public CmdCfdpConfigFile(URL url)
{
    // filename_ is not set here, so init takes the URL branch as long as the inherited field is
    // still null.
    url_ = url;
}

@Override
public boolean init()
{
    //Don't re-initialize if we've already done this
    if(getInitialized() == true)
    {
        return true;
    }
    
    // Base initialization must succeed before any field is touched; on failure the previous values
    // stay in place and false is returned.
    if(super.init() != true)
    {
        return false;
    }
    
    // Reset to the same defaults as the field initializers so that a second parse after reInit
    // starts empty. Without this, mission names would be appended again and spacecraft entries
    // from the earlier file would linger in the table.
    connectionTimeout_ = 0;
    ioTimeout_ = 0;
    heartbeatInterval_ = 0;
    allMissionNames_ = new Vector();
    uplinkStatusSuperFileTypes_ = new Vector();
    requestFileTypes_ = new Vector();
    cfdpUplinkStatusValue_ = new String();
    maxPendingPutRequestDisplayed_ = 1;
    completedTransactionPeriod_ = 1;
    maxCompleteTransactionDisplayed_ = 1;
    absoluteMaxCompleteTransactionDisplayed_ = 1;
    tableSortingPeriod_ = 0;
    broadcastMethod_ = 2;
    spacecraftInfo_ = new Hashtable();

    boolean success = false;
    
    // A file path takes priority over the URL; since reInit always sets filename_, the file branch
    // is chosen after it.
    if(filename_!=null){
        success = parseFile(filename_);
    }else{
        success = parseURL(url_);
    }

    // The initialized flag mirrors the parse result, so after a failure the next init parses again
    // instead of returning early. Fields may be partly filled after a failure because the parsers
    // write them as they go.
    setInitialized(success);
    return success;
}

/**
 * Clears the initialized flag first, since init would otherwise return early. It then switches the
 * source to the given file and reruns the full reset and parse, even if the object was built from
 * a URL.
 */
public boolean reInit(String filename)
{
    setInitialized(false);
    filename_ = new String(filename);
    return init();
}

/**
 * Returns true is missionName matches one of the mission names
 * in CmdCfdpConfig.xml file
 * @param missionName.
 */
public boolean isMissionExist(String missionName){
    // Vector.contains compares with equals, so the match is exact and case-sensitive.
    if (allMissionNames_.contains(missionName)){
    	return true;
    }
    return false;
}

/**
 * Zero until a successful parse of the Connection section fills it.
 */
public int getConnectionTimeout() {
	return connectionTimeout_;
}

public int getIoTimeout() {
	return ioTimeout_;
}

public int getHeartbeatInterval() {
	return heartbeatInterval_;
}

public Vector getUplinkStatusSuperFileTypes() {
	// Returns a shallow clone, so callers can add or remove entries without changing the parsed
	// list, though the elements themselves are shared.
	return (Vector) uplinkStatusSuperFileTypes_.clone();
}

public Vector getRequestFileTypes() {
	return (Vector) requestFileTypes_.clone();
}

public String getCfdpUplinkStatusValue() {
	return new String(cfdpUplinkStatusValue_);
}

public int getMaxPendingPutRequestDisplayed() {
	return maxPendingPutRequestDisplayed_;
}

public int getCompletedTransactionPeriod() {
	return completedTransactionPeriod_;
}

public int getMaxCompleteTransactionDisplayed() {
	return maxCompleteTransactionDisplayed_;
}

public int getAbsoluteMaxCompleteTransactionDisplayed() {
	return absoluteMaxCompleteTransactionDisplayed_;
}

public int getTableSortingPeriod() {
	return tableSortingPeriod_;
}

/**
 * Returns 0 or 2 as set from the Broadcast section, or 2 before any parse.
 */
public int getBroadcastMethod() {
	return broadcastMethod_;
}

public CFDPSpacecraftConnectionData getCfdpSpacecraftConnectionData(String name) {
	// Returns null when no Spacecraft section carried this id; a null name makes Hashtable.get
	// throw NullPointerException.
	return (CFDPSpacecraftConnectionData) spacecraftInfo_.get(name);
}

/**
* Parse CmdCfdpConfig.xml
*/
private boolean parseURL(URL url)
{
    try
    {
        // Any exception from the base parse is printed and becomes a false result before
        // parseIndividual runs.
        super.parseURL(url, CMD_CFDP_CONFIG_TAG);
    }
    catch(Exception e)
    {
        e.printStackTrace();
        System.out.println("exception : " + e.getMessage());
        return false;
    }
    
    return parseIndividual();
}

private boolean parseFile(String filename)
{
    try
    {
        // Unlike parseURL, a failure here turns into false without printing anything.
        super.parseFile(filename, CMD_CFDP_CONFIG_TAG);
    }
    catch (Exception e)
    {
        return false;
    }
    return parseIndividual();
}

private boolean parseIndividual()
{

    // The top-level children are consumed strictly in this order. Each helper pulls the elements
    // it needs from this same iterator, so reordering these calls or the XML sections breaks
    // parsing.
    Iterator itor = getAllElements().iterator();
    try
    {
        parseFileModification(itor);
        parseSpacecraftListSection(itor);
        parseCommonSection(itor);
        // Everything left after Common must be Mission sections, and having none of them is an
        // error.
        if(!itor.hasNext())
        {
            SingleLogFile.instance().write(1, "Need at least one mission specific section");
            return false;
        }
        else
        {
            while (itor.hasNext())
            {
                // Each pass consumes exactly one top-level element, so any non-Mission element
                // after Common aborts the whole parse.
                parseMissionInfo(itor);
            }
        }
        return true;
    }
    catch (NoSuchElementException noMissingElement)
    {
        // Reached when an iterator runs dry without being converted. The section parsers in this
        // file rethrow their own NoSuchElementException as a plain Exception carrying the tag
        // name, which lands in the next catch.
        SingleLogFile.instance().write(1, "Don't have enough element");
        return false;
    }
    catch (Exception exception)
    {
        // Also catches ClassCastException when an element is not a CMDElement, and the failures
        // from the section parsers.
        SingleLogFile.instance().write(1, "Failed to parse file because " + exception.getMessage());
        return false;
    }
}


//***********Parsing Common Section ************************************
/**
*
* Generall format is :
*   <Common>
*       <Connection>
*         ...
*       </Connection>
*
*       <FileTypes>
*          ....
*       </FileTypes>
*
*       <Gui>
*           ....
*       </Gui>
*
*       <Broadcast>
*           ....
*       </Broadcast>
*
*       <SchemaInfo>
*           ....
*       </SchemaInfo>
*   </Common>
*/
private void parseCommonSection(Iterator itor)
throws Exception
{
    // Name reported if the top-level iterator is exhausted before Common is reached.
    String missingTag = "Common";
    try
    {
        CMDElement elem = (CMDElement) itor.next();
        if (!elem.getName().equals(missingTag))
        {
            throw new Exception("SingleCmdCfdpConfigFile: could get find tag " +
                                 missingTag);
        }
        List list = elem.getChildren();
        if (list == null)
        {
            throw new Exception("SingleCmdCfdpConfigFile: no element found for tag " +
                                 missingTag);
        }

        // Connection, FileTypes, Gui, Broadcast and SchemaInfo share this one iterator, so they
        // must appear in that order; children after SchemaInfo are not read.
        Iterator subItor = list.iterator();

        parseConnectionSection(subItor);
        parseFileTypes(subItor);
        parseCommonGuiSection(subItor);
        parseBroadcastSection(subItor);
        parseSchemaInfo(subItor);
    }
    catch (NoSuchElementException noMissingElement)
    {
        // Converts running out of elements into a plain Exception so parseIndividual logs the tag
        // name instead of the generic shortage message.
        throw new Exception("SingleCmdCfdpConfigFile: missing tag " + missingTag);
    }
}

/**
*   <Connection>
*       <ConnectionTimeout>2</ConnectionTimeout>
*       <IOTimeout>2</IOTimeout
*       <HeartbeatInterval>120</HeartbeatInterval>
*   </Connection>
*/
private void parseConnectionSection(Iterator itor)
throws Exception
{
    // tag is updated before each child is read so the catch below names the first missing child.
    // For example, with only ConnectionTimeout present the message ends in IOTimeout.
    String tag = CONNECTION_TAG;
    try
    {
        CMDElement elem = (CMDElement) itor.next();
        if (!elem.getName().equals(tag))
        {
            throw new Exception("SingleCmdCfdpConfigFile: could get find tag " +
                                 tag);
        }
        List list = elem.getChildren();
        if (list == null)
        {
            throw new Exception("SingleCmdCfdpConfigFile: no element found for tag " +
                                 tag);
        }
        Iterator subItor = list.iterator();

        tag = CONNECTION_TIMOUT_TAG;
        // Children are taken by position, not looked up by name; ParseInteger receives the
        // expected tag name and the bounds 0 and 2000000000.
        connectionTimeout_ = CMDXMLParsingUtilities.ParseInteger
                                (
                                    (CMDElement)subItor.next(),
                                    tag, 0, 2000000000
                                );

        tag = IO_TIMOUT_TAG;
        ioTimeout_ = CMDXMLParsingUtilities.ParseInteger
                                (
                                    (CMDElement)subItor.next(),
                                    tag, 0, 2000000000
                                );
        tag = HEARTBEAT_INTERVAL_TAG;
        heartbeatInterval_ = CMDXMLParsingUtilities.ParseInteger
                                (
                                    (CMDElement)subItor.next(),
                                    tag, 0, 2000000000
                                );

    }
    catch (NoSuchElementException noMissingElement)
    {
        throw new Exception("SingleCmdCfdpConfigFile: missing tag " + tag);
    }
}

/**
*   <FileTypes>
*       <ValidFileTypes>
*       </ValidFileTypes>
*       <UplinkableFileTypes>
*       </UplinkableFileTypes>
*       <CfdpUplinkStatusSuperFileTypes>
*       </CfdpUplinkStatusSuperFileTypes>
*       <RequestFileTypes>
*       </RequestFileTypes>
*       <CfdpUplinkStatusValue>
*       </CfdpUplinkStatusValue>
*   </FileTypes>
*/
private void parseFileTypes(Iterator itor)
throws Exception
{
    String tag = "FileTypes";
    try
    {
        CMDElement elem = (CMDElement) itor.next();
        if (!elem.getName().equals(tag))
        {
            throw new Exception("SingleCmdCfdpConfigFile: could get find tag " +
                                 tag);
        }
        List list = elem.getChildren();
        if (list == null)
        {
            throw new Exception("SingleCmdCfdpConfigFile: no element found for tag " +
                                 tag);
        }
        Iterator subItor = list.iterator();

        // ValidFileTypes and UplinkableFileTypes are consumed by their own parsers first. The next
        // two children go to the two-argument parseFileTypes overload with the expected tag name,
        // and the fifth is read as a single string.
        parseValidFileTypes(subItor);
        parseUplinkableFileTypes(subItor);
        uplinkStatusSuperFileTypes_ = parseFileTypes(subItor,
                                                     CFDP_UPLINK_STATUS_SUPER_FILE_TYPES_TAG);
        requestFileTypes_ = parseFileTypes(subItor,
                                           REQUEST_FILE_TYPES_TAG);
        tag = CFDP_UPLINK_STATUS_VALUE_TAG;
        cfdpUplinkStatusValue_ = CMDXMLParsingUtilities.ParseString(
                                                        (CMDElement)subItor.next(),
                                                        tag);
    }
    catch (NoSuchElementException noMissingElement)
    {
        throw new Exception("SingleCmdCfdpConfigFile: missing tag " + tag);
    }
}

/**
*   <Gui>
*       <MaxPendingPutRequestDisplayed>100</MaxPendingPutRequestDisplayed>
*       <CompletedTransactionPeriod>24</CompletedTransactionPeriod>
*       <MaxCompleteTransactionDisplayed>100</MaxCompleteTransactionDisplayed>
*       <AbsoluteMaxCompleteTransactionDisplayed>200</AbsoluteMaxCompleteTransactionDisplayed>
*       <TableSortingPeriod>10</TableSortingPeriod>
*   </Gui>
*/
private void parseCommonGuiSection(Iterator itor)
throws Exception
{
    String tag = GUI_TAG;
    try
    {
        CMDElement elem = (CMDElement) itor.next();
        if (!elem.getName().equals(tag))
        {
            throw new Exception("SingleCmdCfdpConfigFile: could get find tag " +
                                 tag);
        }
        List list = elem.getChildren();
        if (list == null)
        {
            throw new Exception("SingleCmdCfdpConfigFile: no element found for tag " +
                                 tag);
        }
        Iterator subItor = list.iterator();

        // Five integers are read in fixed order; the first four are passed the bounds 0 and
        // 2000000000.
        tag = MAX_PENDING_PUT_REQUEST_DISPLAYED_TAG;
        maxPendingPutRequestDisplayed_ = CMDXMLParsingUtilities.ParseInteger
                                (
                                    (CMDElement)subItor.next(),
                                    tag, 0, 2000000000
                                );

        tag = COMPLETED_TRANSACTION_PERIOD;
        completedTransactionPeriod_ = CMDXMLParsingUtilities.ParseInteger
                                (
                                    (CMDElement)subItor.next(),
                                    tag, 0, 2000000000
                                );

        tag = MAX_COMPLETE_TRANSACTION_DISPLAYED_TAG;
        maxCompleteTransactionDisplayed_ = CMDXMLParsingUtilities.ParseInteger
                                (
                                    (CMDElement)subItor.next(),
                                    tag, 0, 2000000000
                                );

        tag = ABSOLUTE_MAX_COMPLETE_TRANSACTION_DISPLAYED_TAG;
        absoluteMaxCompleteTransactionDisplayed_ = CMDXMLParsingUtilities.ParseInteger
                                (
                                    (CMDElement)subItor.next(),
                                    tag, 0, 2000000000
                                );

        tag = TABLE_SORTING_PERIOD_TAG;
        // TableSortingPeriod gets a tighter upper bound of 3600 than the other Gui values.
        tableSortingPeriod_ = CMDXMLParsingUtilities.ParseInteger(
                                           (CMDElement)subItor.next(),
                                           tag, 0, 3600);
    }
    catch (NoSuchElementException noMissingElement)
    {
        throw new Exception("SingleCmdCfdpConfigFile: missing tag " + tag);
    }
}

/**
*   <Broadcast>
*       <BroadcastMethod>TCP</BroadCastMethod>
*   </Broadcast>
*/
private void parseBroadcastSection(Iterator itor)
throws Exception
{
    String tag = "Broadcast";
    try
    {
        CMDElement elem = (CMDElement) itor.next();
        if (!elem.getName().equals(tag))
        {
            throw new Exception("SingleCmdCfdpConfigFile: could get find tag " +
                                 tag);
        }
        List list = elem.getChildren();
        if (list == null)
        {
            throw new Exception("SingleCmdCfdpConfigFile: no element found for tag " +
                                 tag);
        }
        Iterator subItor = list.iterator();

        tag = "BroadcastMethod";
        String method = CMDXMLParsingUtilities.ParseString(
                                               (CMDElement)subItor.next(),
                                               tag);
        // Matching ignores case, so jms or Tcp are accepted; for example, TCP sets 2. Any other
        // text throws and fails the whole parse.
        if(method.equalsIgnoreCase("JMS"))
        {
            broadcastMethod_ = 0;
        }
        else if (method.equalsIgnoreCase("TCP"))
        {
            broadcastMethod_ = 2;
        }
        else
        {
            throw new Exception("SingleCmdCfdpConfigFile: invalid value [" +
                                method + "] for " + tag);
        }
    }
    catch (NoSuchElementException noMissingElement)
    {
        throw new Exception("SingleCmdCfdpConfigFile: missing tag " + tag);
    }
}

/**
*   <SchemaInfo>
*       <SchemaTablePath>.</SchemaTablePath>
*       <SchemaVersion>0.2.0</SchemaVersion>
*       <SchemaLocation>CmdCfdpConfig.xsd</SchemaLocation>
*       <SchemaValidation>true</SchemaValidation>
*       <SchemaNamespace></SchemaNamespace>
*   </SchemaInfo>
*/
private void parseSchemaInfo(Iterator itor)
throws Exception
{
    String tag = "SchemaInfo";
    try
    {
        CMDElement elem = (CMDElement) itor.next();
        if (!elem.getName().equals(tag))
        {
            throw new Exception("SingleCmdCfdpConfigFile: could get find tag " +
                                 tag);
        }
        List list = elem.getChildren();
        if (list == null)
        {
            throw new Exception("SingleCmdCfdpConfigFile: no element found for tag " +
                                 tag);
        }
        Iterator subItor = list.iterator();

        // The five values go to the inherited setters in document order; SchemaValidation is read
        // as a boolean and the rest as strings.
        tag = "SchemaTablePath";
        setSchemaTablePath(CMDXMLParsingUtilities.ParseString(
                                                  (CMDElement)subItor.next(),
                                                  tag));
        tag = "SchemaVersion";
        setSchemaVersion(CMDXMLParsingUtilities.ParseString(
                                                (CMDElement)subItor.next(),
                                                tag));
        tag = "SchemaLocation";
        setSchemaLocation(CMDXMLParsingUtilities.ParseString(
                                                 (CMDElement)subItor.next(),
                                                 tag));
        tag = "SchemaValidation";
        setSchemaValidation(CMDXMLParsingUtilities.ParseBoolean(
                                                   (CMDElement)subItor.next(),
                                                   tag));
        tag = "SchemaNamespace";
        setSchemaNamespace(CMDXMLParsingUtilities.ParseString(
                                                  (CMDElement)subItor.next(),
                                                  tag));
    }
    catch (NoSuchElementException noMissingElement)
    {
        throw new Exception("SingleCmdCfdpConfigFile: missing tag " + tag);
    }
}
//***********End of Parsing Common Section ************************************


//***********Parsing Mission Section ************************************
/**
 *   <Mission>
 *
 * *      <MissionName>SAHOPA</MissionName>
 *        <Spacecraft>
 *        </Spacecraft>
 *   </Mission>
*/
private void parseMissionInfo(Iterator itor)
throws Exception
{
    String tag = "Mission";
    try
    {
        CMDElement elem = (CMDElement) itor.next();
        if (!elem.getName().equals(tag))
        {
            throw new Exception("SingleCmdCfdpConfigFile: could get find tag " +
                                 tag);
        }
        List list = elem.getChildren();
        if (list == null)
        {
            throw new Exception("SingleCmdCfdpConfigFile: no element found for tag " +
                                 tag);
        }
        Iterator subItor = list.iterator();

        tag = "MissionName";
        String name = CMDXMLParsingUtilities.ParseString(
                                                (CMDElement)subItor.next(),
                                                tag);
        // The name is recorded before the spacecraft sections are checked, so a failing mission
        // still leaves its name in the list although init reports failure.
        allMissionNames_.addElement(name);

        // At least one child must follow MissionName, and every remaining child is parsed as a
        // Spacecraft section.
        if(!subItor.hasNext())
        {
            throw new Exception("SingleCmdCfdpConfigFile: " +
                                "need at least 1 spacecraft sesion for each mission");
        }
        else
        {
            while (subItor.hasNext())
            {
                parseSpacecraftInfo(subItor);
            }
        }
    }
    catch (NoSuchElementException noMissingElement)
    {
        throw new Exception("SingleCmdCfdpConfigFile: missing tag " + tag);
    }
}

/**
 * *            <Spacecraft>
 * *                <SpacecraftId>ST5</SpacecraftId>
 * *            </Spacecraft>
 */
private void parseSpacecraftInfo(Iterator itor)
throws Exception
{
    String tag = "Spacecraft";
    try
    {
        CMDElement elem = (CMDElement) itor.next();
        if (!elem.getName().equals(tag))
        {
            // The message includes the element actually found, which helps locate a misplaced
            // section.
            throw new Exception("SingleCmdCfdpConfigFile: " +
                                 "could get find tag " + tag +
                                 " found " + elem.getName());
        }
        List list = elem.getChildren();
        if (list == null)
        {
            throw new Exception("SingleCmdCfdpConfigFile: no element found for tag " +
                                 tag);
        }
        Iterator subItor = list.iterator();

        tag = "SpacecraftId";
        String spacecraftId = CMDXMLParsingUtilities.ParseString(
                                                         (CMDElement)subItor.next(),
                                                         tag);

        // Built with the id and filled by the two helpers. It enters the table only after both
        // succeed, so a failing Spacecraft adds no entry.
        CFDPSpacecraftConnectionData cfdpSpacecraftConnectionData = new CFDPSpacecraftConnectionData(spacecraftId);

        // Inside each Spacecraft, Connection must come before CfdpView; children after CfdpView
        // are not read.
        parseSpacecraftConnectionSection(subItor, cfdpSpacecraftConnectionData);
        parseSpacecraftCfdpViewSection(subItor, cfdpSpacecraftConnectionData);

        // add element to table
        spacecraftInfo_.put(spacecraftId, cfdpSpacecraftConnectionData);
    }
    catch (NoSuchElementException noMissingElement)
    {
        throw new Exception("SingleCmdCfdpConfigFile: missing tag " + tag);
    }
}

/**
 *   <Connection>
 *        <CfdpManagerVCName>CfdpManager</CfdpManagerVCName>
 *        <CfdpCmdIfVCName>CfdpCmdIf</CfdpCmdIfVCName>
 *   </Connection>
*/
private void parseSpacecraftConnectionSection(Iterator itor, CFDPSpacecraftConnectionData data)
throws Exception
{
    // Same tag name as the Common connection section, but here the children are the two VC names
    // rather than timeouts.
    String tag = CONNECTION_TAG;
    try
    {
        CMDElement elem = (CMDElement) itor.next();
        if (!elem.getName().equals(tag))
        {
            throw new Exception("SingleCmdCfdpConfigFile: could get find tag " +
                                 tag);
        }
        List list = elem.getChildren();
        if (list == null)
        {
            throw new Exception("SingleCmdCfdpConfigFile: no element found for tag " +
                                 tag);
        }
        Iterator subItor = list.iterator();

        tag = CFDP_MANAGER_VC_NAME_TAG;
        data.setManagerVc(CMDXMLParsingUtilities.ParseString(
                                             (CMDElement)subItor.next(),
                                             tag));

        tag = CFDP_CMD_IF_NAME_TAG;
        data.setCommandIfVc(CMDXMLParsingUtilities.ParseString(
                                               (CMDElement)subItor.next(),
                                               tag));
    }
    catch (NoSuchElementException noMissingElement)
    {
        throw new Exception("SingleCmdCfdpConfigFile: missing tag " + tag);
    }
}

/**
 *   <CfdpView>
 *       <CfdpViewBcsTcpHost>LocalHost</CfdpViewBcsTcpHost>
 *       <CfdpViewBcsTcpPortId>15673</CfdpViewBcsTcpPortId>
 *       <JMSPropertiesFilename>IpacsViewJMSParameters.properties</JMSPropertiesFilename>
 *   </CfdpView>
*/
private void parseSpacecraftCfdpViewSection(Iterator itor, CFDPSpacecraftConnectionData data)
throws Exception
{
    String tag = CFDP_VIEW_TAG;
    try
    {
        CMDElement elem = (CMDElement) itor.next();
        if (!elem.getName().equals(tag))
        {
            throw new Exception("SingleCmdCfdpConfigFile: could get find tag " +
                                 tag);
        }
        List list = elem.getChildren();
        if (list == null)
        {
            throw new Exception("SingleCmdCfdpConfigFile: no element found for tag " +
                                 tag);
        }
        Iterator subItor = list.iterator();

        // Host and JMS properties file are read as strings, and the port as an integer with the
        // bounds 0 and 2000000000.
        tag = CFDP_VIEW_BCS_TCP_HOST_TAG;
        data.setServerTcpHost(CMDXMLParsingUtilities.ParseString(
                                             (CMDElement)subItor.next(),
                                             tag));
        tag = CFDP_VIEW_BCS_TCP_PORTID_TAG;
        data.setServerTcpPort(CMDXMLParsingUtilities.ParseInteger(
                                             (CMDElement)subItor.next(),
                                              tag, 0, 2000000000));
        tag = JMS_PROPERTIES_FILENAME_TAG;
        data.setJmsPropertiesFile(CMDXMLParsingUtilities.ParseString(
                                             (CMDElement)subItor.next(),
                                             tag));
    }
    catch (NoSuchElementException noMissingElement)
    {
        throw new Exception("SingleCmdCfdpConfigFile: missing tag " + tag);
    }
}
//***********End of Parsing Mission Section ************************************
}
