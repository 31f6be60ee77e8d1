package cmd.acmd_dsn_sim;

import cmd.acmd_share.BaseXmlConfigFile;
import cmd.acmd_xml.CMDElement;
import cmd.acmd_xml.CMDXMLParsingUtilities;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Reads the uplink DSN simulator XML config into two maps keyed by server LogicalName: one for the
 * forward service and one for the echo service. Any parse problem surfaces from the constructor as
 * a DsnSimUplinkException, so a constructed object holds a fully read file.
 */
public class DsnSimConfigFile extends BaseXmlConfigFile
{
    // The default config filename to use
    public static final String FILE_RADIATION_DEFAULT_CONFIG_FILENAME = "/local/cmd/acmd/tables/config/DsnSimConfig.xml";
    
    // Tags used for the basic file parsing
    private static final String UPLINK_DSN_SIM_CONFIG_TAG = "UplinkDsnSimConfig";

    // Tags used for sub element
    private static final String HARDWARE_TYPE_TAG = "HardwareType";    
    private static final String TCI_PROGRAM_NAME_TAG = "TciProgramName";
    private static final String TCI_CONFIGURATION_FILENAME_TAG = "TciConfigurationFile";
    private static final String FORWARD_SERVICE_TAG = "ForwardService"; 
    private static final String DSN_SIM_HOST_TAG = "DsnSimHost";    
    private static final String LOGICAL_NAME_TAG = "LogicalName";    
    private static final String CONNECTION_INFO_TAG = "ConnectionInfo";    
    private static final String HOSTNAME_TAG = "Hostname";    
    private static final String PORT_ID_TAG = "PortId";    
    private static final String DEAD_FACTOR_TAG = "DeadFactor";    
    private static final String HEARTBEAT_TAG = "HeartbeatPeriod";    
    private static final String DESTINATION_PATH_TAG = "DestinationPath";    
    private static final String SCP_REMOTE_USER_ID_TAG = "ScpRemoteUserId";
    private static final String RTLOGIC_INFO_TAG = "RtLogicInfo";   
    private static final String ECHO_SERVICE_TAG = "EchoService";  
    
    
    // A list of all the servers contained within the forward service section
    // Mapping is the DsnSimServerInfo object and the key is the LogicalName of the server
    private Map<String, DsnSimServerInfo> forwardServiceList_;        
    
    // A list of all the servers contained within the echo service section
    // Mapping is the DsnSimServerInfo object and the key is the LogicalName of the server
    private Map<String, DsnSimServerInfo> echoServiceList_;        
        
    /**
     * Constructor for a DsnSimConfigFile using the default config filename
     * defined by the FILE_RADIATION_DEFAULT_CONFIG_FILENAME variable
     */
    public DsnSimConfigFile() throws DsnSimUplinkException    
    {
    	this(FILE_RADIATION_DEFAULT_CONFIG_FILENAME);
    }
    
    /**
     * Base state is set up first, then the maps, which must exist before parseFile stores servers
     * in them.
     */
    public DsnSimConfigFile(final String fileName) throws DsnSimUplinkException 
    {
        super.init();
        init();
        parseFile(fileName);
    }

    /**
     * Get all of the forward servers that are provided in the configuration file
     * @return The logical names of all the forward servers
     */
    public Set getAllForwardServers()
    {
    	// The returned set is a live view of the map's keys, not a copy.
    	return forwardServiceList_.keySet();
    }
    
    /**
     * Get all of the echo servers that are provided in the configuration file
     * @return The logical names of all the echo servers
     */
    public Set getAllEchoServers()
    {
    	return echoServiceList_.keySet();
    }
    
    /**
     * 
     * @param serverName Name of the server which information is to be returned
     * @return The server information
     * @throws DsnSimUplinkException Throws if the server name can't be found
     */
    public DsnSimServerInfo getForwardServerInfo(final String serverName) throws DsnSimUplinkException
    {
    	DsnSimServerInfo rv = null;
    	// Hashtable.get throws on a null key, so a null name is guarded here and reported as not
    	// found.
    	if ( serverName != null )
    		rv = forwardServiceList_.get(serverName);
    	if ( rv != null )
    		return rv;
    	else
    		throw new DsnSimUplinkException("Could not find information for server " + serverName);
    }
        
    /**
     * 
     * @param serverName Name of the server which information is to be returned
     * @return The server information
     * @throws DsnSimUplinkException Throws if the server name can't be found
     */
    public DsnSimServerInfo getEchoServerInfo(final String serverName) throws DsnSimUplinkException
    {
    	DsnSimServerInfo rv = null;
    	if ( serverName != null )
    		rv = echoServiceList_.get(serverName);
    	if ( rv != null )
    		return rv;
    	else
    		throw new DsnSimUplinkException("Could not find information for server " + serverName);
    }
    
    /**
     * Initialize the class members
     */
    @Override
    protected boolean init()
    {
        forwardServiceList_ = new Hashtable<String, DsnSimServerInfo>();
        echoServiceList_ = new Hashtable<String, DsnSimServerInfo>();
        return true;
    }


    /**
     * Parse the config file to import all the settings needed
     * @param fileName The name of the file to parse
     * @throws DsnSimUplinkException
     */
    private void parseFile(String fileName) throws DsnSimUplinkException
    {        
        // Any failure in the base parser is rewrapped with its message only; the original cause is
        // not kept.
        try { super.parseFile(fileName, UPLINK_DSN_SIM_CONFIG_TAG); }
        catch ( Exception e ) { throw new DsnSimUplinkException (e.getMessage()); }
        
        // The parsers below share this one iterator and read the top-level sections strictly in
        // sequence, so their call order must match the section order in the file. Elements after
        // EchoService are never read.
        Iterator iter = getAllElements().iterator();
        try
        {      
        	parseFileModification(iter);
        	parseSpacecraftListSection(iter);
        	parseForwardService(iter);
        	parseEchoService(iter);	
        }
        catch (NoSuchElementException e)
        { throw new DsnSimUplinkException("Could not parse file " + fileName + " because don't have enought elements, " + e.getMessage()); }
        catch (Exception e)
        { throw new DsnSimUplinkException("Could not parse file " + fileName + " because don't have enought elements, " + e.getMessage()); }
        
    }
    
    /**
     * Parse out the ForwardService section.  This section is essentially holds
     * a list of servers with all their information.  Each server section will be parsed
     * by parseDsnSimHostForwardService.
     * @param iter The element iterator
     * @throws Exception 
     */
    private void parseForwardService(Iterator iter) throws Exception
    {
    	String TAG = FORWARD_SERVICE_TAG;
    	CMDElement element;
    	List children;
		Iterator childItr;

    	try
    	{
    		// Takes exactly one element, which must be ForwardService. An empty child list is
    		// accepted and leaves no forward servers, but a null one is an error.
    		element = (CMDElement)iter.next();
    		
    		if ( ! element.getName().equals(TAG) )
    			throw new Exception("DsnSimConfigFile: could not find tag " + TAG + ",found " + element.getName());

    		children = element.getChildren();
    		if ( children == null )
    			throw new Exception("DsnSimConfigFile: no child element found for tag " + TAG);
    		
    		childItr = children.iterator();
    		// Every child must be a DsnSimHost; each call consumes exactly one child.
    		while ( childItr.hasNext() )
    			parseDsnSimHostForwardService(childItr);    		
    	}
    	catch (NoSuchElementException e)
    	{ throw new Exception("DsnSimConfigFile: missing tag " + TAG); }    	
    }
 
    /**
     * Parse out each server listed in the ForwardService section.  This function assumes 
     * that the iterator passed in is at the correct element (DSN_SIM_HOST_TAG)
     * @param iter The element iterator
     * @throws Exception 
     */
    private void parseDsnSimHostForwardService(Iterator iter) throws Exception
    {
    	// Children are read by position in this fixed order: LogicalName, HardwareType,
    	// TciProgramName, ConnectionInfo, DestinationPath, ScpRemoteUserId, then zero or more
    	// RtLogicInfo. TAG is updated before each read, so a missing child is reported by the tag
    	// that was expected.
    	String TAG = DSN_SIM_HOST_TAG;
    	CMDElement element;
    	List children;
		Iterator childItr;
		DsnSimServerInfo dsnSimServerInfo;
    	String logicalName, destinationPath, hardwareType, tciProgramName, scpRemoteUserId;

    	try
    	{
    		element = (CMDElement)iter.next();
    		
    		if ( ! element.getName().equals(TAG) )
    			throw new Exception("DsnSimConfigFile: could not find tag " + TAG + ",found " + element.getName());

    		children = element.getChildren();
    		if ( children == null )
    			throw new Exception("DsnSimConfigFile: no child element found for tag " + TAG);
    		    		
    		childItr = children.iterator();
    		
    		// Get the LogicalName
    		TAG = LOGICAL_NAME_TAG;
    		element = (CMDElement)childItr.next();
    		logicalName = CMDXMLParsingUtilities.ParseString(element, TAG);

    		// Get the hardware type
    		TAG = HARDWARE_TYPE_TAG;
    		element = (CMDElement)childItr.next();
    		hardwareType = CMDXMLParsingUtilities.ParseString(element, TAG);
    		
    		// Get the TciProgramName type
    		TAG = TCI_PROGRAM_NAME_TAG;
    		element = (CMDElement)childItr.next();
    		tciProgramName = CMDXMLParsingUtilities.ParseString(element, TAG);
    		
    		// Host, port, heartbeat and dead factor start as placeholders ("" and -1) and are
    		// filled by parseDsnSimConnectionInfo just below. Hardware names other than UCONX or
    		// RTLOGIC leave the type INVALID.
    		dsnSimServerInfo = new DsnSimServerInfo(
    				logicalName, 
    				"", 
    				"", 
    				"", 
    				"", 
    				-1, 
    				-1, 
    				hardwareType,
    				tciProgramName);

    		// Parse the connection info
        	parseDsnSimConnectionInfo(childItr, dsnSimServerInfo, logicalName);
    		
    		// Parse the destination path
    		TAG = DESTINATION_PATH_TAG;
    		element = (CMDElement)childItr.next();
    		destinationPath = CMDXMLParsingUtilities.ParseString(element, TAG);
    		dsnSimServerInfo.setDestinationPath(destinationPath);

    		// Parse the ScpRemoteUserId (an empty value is ignored)
    		TAG = SCP_REMOTE_USER_ID_TAG;
    		// The element itself is still required; an empty value keeps the empty string given to
    		// the constructor.
    		element = (CMDElement)childItr.next();
    		scpRemoteUserId = CMDXMLParsingUtilities.ParseString(element, TAG);
    		if ( !scpRemoteUserId.equals("") )
    			dsnSimServerInfo.setScpRemoteUserId(scpRemoteUserId);
    		
    		// Parse all the RtLogicInfo tags
    		while ( childItr.hasNext() )
    			parseRtLogicInfo(childItr, logicalName, dsnSimServerInfo);
    		
    		// A later DsnSimHost with the same LogicalName replaces this entry without warning.
    		// Hashtable also rejects a null name or value.
    		forwardServiceList_.put(logicalName, dsnSimServerInfo);
    		    		
    	}
    	catch (NoSuchElementException e)
    	{ throw new Exception("DsnSimConfigFile: missing tag " + TAG); }
    }
    
    /**
     * Parses out the RtLogicInfo section of a DsnSimHost section. 
     * @param iter The element iterator
     * @param serverLogicalName Name of the service's server
     * @param dsnSimServerInfo The server's dsnSimServerInfo
     * @throws Exception
     */
    private void parseRtLogicInfo(Iterator iter, String serverLogicalName, DsnSimServerInfo dsnSimServerInfo) throws Exception
    {
    	// Expects one RtLogicInfo element whose children are LogicalName, an optional
    	// TciConfigurationFile, then ConnectionInfo.
    	String parentTag = DSN_SIM_HOST_TAG;
    	String TAG = RTLOGIC_INFO_TAG;
    	CMDElement element;
    	List children;
    	String logicalName;
    	String tciConfigFilename;
    	Iterator childItr;
    	int index_in_children = 0;

    	try
    	{
    		element = (CMDElement)iter.next();
    		
    		if ( ! element.getName().equals(TAG) )
    			throw new Exception("1 DsnSimConfigFile: could not find tag " + 
    					parentTag + 
    					"/" + 
    					TAG + 
    					", found " + 
    					element.getName());

    		children = element.getChildren();
    		if ( children == null )
    			throw new Exception("DsnSimConfigFile: no element found for tag " + parentTag +
    					"/" + 
    					TAG);
    		    		
    		childItr = children.iterator();

    		// Get the LogicalName
    		TAG = LOGICAL_NAME_TAG;
    		element = (CMDElement)childItr.next();
    		logicalName = CMDXMLParsingUtilities.ParseString(element, TAG);
			   		

    		tciConfigFilename =  new String(""); 
    		// Get the tci config filename (optional): the next child is read only when it is one
			if ( children.size() > 1 &&
					((CMDElement)children.get(1)).getName().equals(TCI_CONFIGURATION_FILENAME_TAG) ) {
        		TAG = TCI_CONFIGURATION_FILENAME_TAG;
        		element = (CMDElement)childItr.next();
        		tciConfigFilename = CMDXMLParsingUtilities.ParseString(element, TAG);
			}
    		
    		DsnSimRtInfo rtInfo = new DsnSimRtInfo(logicalName, "", "", tciConfigFilename);

    		// Parse the connection info
    		parseRTLConnectionInfo(childItr, rtInfo, serverLogicalName);
    		
    		// Entries are keyed by this RtLogicInfo LogicalName; a repeated name replaces the
    		// earlier one.
    		dsnSimServerInfo.addRtlInfo(rtInfo);
    	}    	
    	catch (NoSuchElementException e)
    	{ throw new Exception("DsnSimConfigFile: missing tag " + parentTag + "/" + TAG); }
    }

    /**
     * Parse out the connenction info section.  This section is part of the 
     * DsnSimHost section for forward service and echo service
     * @param iter The element iterator
     * @param dsnSimServerInfo A server information object to which the ConnectionInfo will be added
     * @param serverLogicalName Name of the forward/echo service that this ConnectionInfo is contain in
     * @throws Exception
     */
    private void parseDsnSimConnectionInfo(Iterator iter, DsnSimServerInfo dsnSimServerInfo, String serverLogicalName) throws Exception
    {
    	// Expects a ConnectionInfo element with Hostname, PortId, HeartbeatPeriod and DeadFactor
    	// in that order. Values are stored only after all four are read, so a failure leaves the
    	// placeholders untouched.
    	String parentTag = DSN_SIM_HOST_TAG;
    	String TAG = CONNECTION_INFO_TAG;
    	CMDElement element;
    	List children;
    	Iterator childItr;

    	try
    	{
    		element = (CMDElement)iter.next();
    		
    		if ( ! element.getName().equals(TAG) )
    			throw new Exception("2 DsnSimConfigFile: could not find tag " + 
    					parentTag + 
    					"/" + 
    					TAG + 
    					", found " + 
    					element.getName());

    		children = element.getChildren();
    		if ( children == null )
    			throw new Exception("DsnSimConfigFile: no element found for tag " + parentTag +
    					"/" + 
    					TAG);
    		    		
    		childItr = children.iterator();
    		
    		// Get the Hostname
    		TAG = HOSTNAME_TAG;
    		element = (CMDElement)childItr.next();
    		String hostname = CMDXMLParsingUtilities.ParseString(element, TAG);

    		// Get the port id 
    		TAG = PORT_ID_TAG;
    		element = (CMDElement)childItr.next();
    		String portId = CMDXMLParsingUtilities.ParseString(element, TAG);
    		
    		// Parse the heartbeat
    		TAG = HEARTBEAT_TAG;
    		element = (CMDElement)childItr.next();
    		// Both integers accept the full int range, so zero and negative values are not
    		// rejected here.
    		int heartbeatPeriod = CMDXMLParsingUtilities.ParseInteger(element, TAG, Integer.MIN_VALUE, Integer.MAX_VALUE);
    		
    		// Parse the deadfactor
    		TAG = DEAD_FACTOR_TAG;
    		element = (CMDElement)childItr.next();
    		int deadFactor = CMDXMLParsingUtilities.ParseInteger(element, TAG, Integer.MIN_VALUE, Integer.MAX_VALUE);
    		
    		dsnSimServerInfo.setHostName(hostname);
    		dsnSimServerInfo.setPortId(portId);
    		dsnSimServerInfo.setHeartbeatPeriod(heartbeatPeriod);    				
    		dsnSimServerInfo.setDeadFactor(deadFactor);
    	}
    	
      	catch (NoSuchElementException e)
    	{ throw new Exception("DsnSimConfigFile: missing tag " + parentTag + "/" + TAG); }
    	    	
    }
    

    /**
     * Parse out the connenction info section.  This section is part of the 
     * RtLogicInfo section.
     * @param iter The element iterator
     * @param rtInfo An RtLogic information object to which the ConnectionInfo will be added
     * @param serverLogicalName Name of the service's server that this ConnectionInfo is contain in
     * @throws Exception
     */
    private void parseRTLConnectionInfo(Iterator iter, DsnSimRtInfo rtInfo, String serverLogicalName) throws Exception
    {
    	// Works like parseDsnSimConnectionInfo but reads only Hostname and PortId; the RtLogic
    	// info has no heartbeat or dead factor.
    	String parentTag = RTLOGIC_INFO_TAG;
    	String TAG = CONNECTION_INFO_TAG;
    	CMDElement element;
    	List children;
    	Iterator childItr;

    	try
    	{
    		element = (CMDElement)iter.next();
    		
    		if ( ! element.getName().equals(TAG) )
    			throw new Exception("DsnSimConfigFile: could not find tag " + 
    					parentTag + 
    					"/" + 
    					TAG + 
    					", found " + 
    					element.getName());

    		children = element.getChildren();
    		if ( children == null )
    			throw new Exception("DsnSimConfigFile: no element found for tag " + parentTag +
    					"/" + 
    					TAG);
    		    		
    		childItr = children.iterator();
    		
    		// Get the Hostname
    		TAG = HOSTNAME_TAG;
    		element = (CMDElement)childItr.next();
    		String hostname = CMDXMLParsingUtilities.ParseString(element, TAG);

    		// Get the port id 
    		TAG = PORT_ID_TAG;
    		element = (CMDElement)childItr.next();
    		String portId = CMDXMLParsingUtilities.ParseString(element, TAG);
    		    		
    		rtInfo.setHostName(hostname);
    		rtInfo.setPortId(portId);
    	}
    	
      	catch (NoSuchElementException e)
    	{ throw new Exception("DsnSimConfigFile: missing tag " + parentTag + "/" + TAG); }
    	    	
    }

    
    /**
     * Parse out the echo service section.
     * @param iter The element iterator
     * @throws Exception 
     */
    private void parseEchoService(Iterator iter) throws Exception
    {
    	String TAG = ECHO_SERVICE_TAG;
    	CMDElement element;
		List children;
		Iterator itChildElement;

    	try
    	{
    		// Takes exactly one element, which must be EchoService and must come right after
    		// ForwardService.
    		element = (CMDElement)iter.next();
    		
    		if ( ! element.getName().equals(TAG) )
    			throw new Exception("DsnSimConfigFile: could not find tag " + TAG);

    		children = element.getChildren();
    		if ( children == null )
    			throw new Exception("DsnSimConfigFile: no element found for tag " + TAG);
    		    		
    		itChildElement = children.iterator();
    		while ( itChildElement.hasNext() )
    			parseEchoServiceServer(itChildElement);    		
    	}
    	catch (NoSuchElementException e)
    	{ throw new Exception("DsnSimConfigFile: missing tag " + TAG); }    	
    }
 
    /**
     * Parses out each echo server from the Dsn Sim server.
     * This function assumes that the iterator passed in is at the 
     * DSN_SIM_HOST_TAG tag.
     * @param iter The element iterator
     * @throws Exception
     */
    private void parseEchoServiceServer(Iterator iter) throws Exception
    {
    	// Children in order: LogicalName, HardwareType, TciProgramName, ConnectionInfo,
    	// DestinationPath, then exactly one RtLogicInfo. Unlike forward hosts there is no
    	// ScpRemoteUserId, and any children after the first RtLogicInfo are ignored.
    	String echoServiceTag = ECHO_SERVICE_TAG;
    	String TAG = DSN_SIM_HOST_TAG;
    	CMDElement element;
		List children;
		Iterator childItr;
    	DsnSimServerInfo dsnSimServerInfo;
    	String logicalName, hardwareType, tciProgramName, destinationPath;

    	try
    	{
    		element = (CMDElement)iter.next();
    		
    		if ( ! element.getName().equals(TAG) )
    			throw new Exception("3 DsnSimConfigFile: could not find tag " + 
    					echoServiceTag + 
    					"/" + 
    					TAG + 
    					" found " + 
    					element.getName());

    		children = element.getChildren();
    		if ( children == null )
    			throw new Exception("DsnSimConfigFile: no element found for tag " + echoServiceTag +
    					"/" + 
    					TAG);
    		    		
    		childItr = children.iterator();

    		// Get the LogicalName
    		TAG = LOGICAL_NAME_TAG;
    		element = (CMDElement)childItr.next();
    		logicalName = CMDXMLParsingUtilities.ParseString(element, TAG);
    		
    		// Get the Hardware Type
    		TAG = HARDWARE_TYPE_TAG;
    		element = (CMDElement)childItr.next();
    		hardwareType = CMDXMLParsingUtilities.ParseString(element, TAG);
    		
    		// Get the TciProgramName type
    		TAG = TCI_PROGRAM_NAME_TAG;
    		element = (CMDElement)childItr.next();
    		tciProgramName = CMDXMLParsingUtilities.ParseString(element, TAG);
    		
    		dsnSimServerInfo = new DsnSimServerInfo(logicalName, "", "", "", "", -1, -1, hardwareType, tciProgramName);

    		// Parse the connection info
    		parseDsnSimConnectionInfo(childItr, dsnSimServerInfo, logicalName);
    		    		    			
    		// Parse the DestinationPath info
    		TAG = DESTINATION_PATH_TAG;
    		element = (CMDElement)childItr.next();
    		destinationPath = CMDXMLParsingUtilities.ParseString(element, TAG);
    		dsnSimServerInfo.setDestinationPath(destinationPath);
    		
    		// Parse the RtLogicInfo info
    		parseRtLogicInfo(childItr, logicalName, dsnSimServerInfo);
    		
    		// Same replacement rule as the forward map: a repeated LogicalName overwrites the
    		// earlier server.
    		echoServiceList_.put(logicalName, dsnSimServerInfo);
    	}
      	catch (NoSuchElementException e)
    	{ throw new Exception("DsnSimConfigFile: missing tag " + echoServiceTag + "/" + TAG); }    	    	
    }
   
}
