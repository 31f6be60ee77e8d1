/*
 * Holds one simulator host's configuration: logical name, hardware type, TCI program name,
 * connection settings, destination path and SCP user, plus a map of its RtLogic entries keyed by
 * logical name. The config parser fills one per DsnSimHost element, first through the
 * string-hardware constructor and then through the setters. Callers may take separate copies with
 * clone. Strings passed to the constructors must be non-null, because init copies each one with
 * new String.
 */
package cmd.acmd_dsn_sim;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DsnSimServerInfo implements Cloneable{
	
	public static final String UPLINK_HARDWARE_UCONX_STR = "UCONX";
	public static final String UPLINK_HARDWARE_RTLOGIC_STR = "RTLOGIC";
	public static final String UPLINK_HARDWARE_INVALID_STR = "INVALID";
	
	/**
	 * Each constant carries the exact text a hardware name must equal for the string constructor
	 * to select it; INVALID is the fallback when nothing matches.
	 */
	public enum UplinkHardwareType
	{
		UPLINK_HARDWARE_UCONX(UPLINK_HARDWARE_UCONX_STR),
		UPLINK_HARDWARE_RTLOGIC(UPLINK_HARDWARE_RTLOGIC_STR),
		UPLINK_HARDWARE_INVALID(UPLINK_HARDWARE_INVALID_STR);
		
		private final String name_;
		
		UplinkHardwareType(String name)
		{
			name_ = new String(name);
		}
		
		public String getName() {
			return name_;
		}		
	}
	
	private String logicalName_;
	private UplinkHardwareType hardwareType_;
	private String tciProgramName_;
	
	private String hostname_;
	private String portId_;
	private String destinationPath_;
	private String scpRemoteUserId_;
	private int heartbeatPeriod_;
	private int deadFactor_;
	
	/**
	 * Keyed by each entry's logical name as added by addRtlInfo; the methods below that speak of a
	 * port id look up this same key.
	 */
	private Map<String, DsnSimRtInfo> rtLogicList_;
	
	public DsnSimServerInfo() {		
		init("", "", "", "", "", -1, -1, 
				UplinkHardwareType.UPLINK_HARDWARE_INVALID,
				"");
	}
	
	public DsnSimServerInfo(
			String logicalName, 
			String hostname, 
			String portId, 
			String destinationPath,
			String scpRemoteUserId,
			int heartbeatPeriod,
			int deadFactor,
			String hardwareName,
			String tciProgramName) {	
		
		init(logicalName, hostname, portId, destinationPath, scpRemoteUserId, heartbeatPeriod, deadFactor, 
				UplinkHardwareType.UPLINK_HARDWARE_INVALID,
				tciProgramName);
		
		// The match is exact and case-sensitive, so a name such as "uconx" or "RTLOGIC " leaves
		// the type at INVALID, as set by init just above; a null hardwareName throws
		// NullPointerException here.
		if (hardwareName.equals(UplinkHardwareType.UPLINK_HARDWARE_UCONX.getName()))
		{
			setHardwareType(UplinkHardwareType.UPLINK_HARDWARE_UCONX);    			
		}
		else if (hardwareName.equals(UplinkHardwareType.UPLINK_HARDWARE_RTLOGIC.getName()))
		{    				
			setHardwareType(UplinkHardwareType.UPLINK_HARDWARE_RTLOGIC);    				
		}
	}
	
	public DsnSimServerInfo(
			String logicalName, 
			String hostname, 
			String portId, 
			String destinationPath,
			String scpRemoteUserId,
			int heartbeatPeriod,
			int deadFactor,
			UplinkHardwareType hardwareType,
			String tciProgramName) {	
		
		init(logicalName, hostname, portId, destinationPath, scpRemoteUserId, heartbeatPeriod, deadFactor, hardwareType,
				tciProgramName);
	}
	
	/**
	 * Replaces the RTL map with an empty one, so every constructor starts with no RtLogic entries;
	 * any null string argument makes new String throw NullPointerException.
	 */
	private void init(
			String logicalName, 
			String hostname, 
			String portId, 
			String destinationPath,
			String scpRemoteUserId,
			int heartbeatPeriod,
			int deadFactor,
			UplinkHardwareType hardwareType,
			String tciProgramName)
	{
		logicalName_ = new String(logicalName);
		hostname_ = new String(hostname);
		portId_ = new String(portId);
		destinationPath_ = new String(destinationPath);
		scpRemoteUserId_ = new String(scpRemoteUserId);
		heartbeatPeriod_ = heartbeatPeriod;
		deadFactor_ = deadFactor;
		rtLogicList_ = new Hashtable<String, DsnSimRtInfo>();
		hardwareType_ = hardwareType;
		tciProgramName_ = new String(tciProgramName); 		
	}
	
	public String getLogicalName()
	{
		return logicalName_;
	}
	 
	public void setLogicalName(String logicalName)
	{
		if ( logicalName != null )
			logicalName_ = new String(logicalName);
		else
			logicalName_ = new String("");
	}
	
	public String getHostName()
	{
		 return hostname_;
	}
	 
	public void setHostName(String hostname)
	{
		if ( hostname != null )
			hostname_ = new String(hostname);	
		else
			hostname_ = new String("");
	}
	 
	public String getPortId()
	{
		return portId_;
	}
	 
	public void setPortId(String portId)
	{
		if ( portId != null )
			portId_ = new String(portId);
		else
			portId_ = new String("");
	}
		 
	 
	public int getHeartbeatPeriod()
	{
		 return heartbeatPeriod_;
	}
	 
	public void setHeartbeatPeriod(int heartbeatPeriod)
	{
		 heartbeatPeriod_ = heartbeatPeriod;
	}
	 
	public int getDeadFactor()
	{
		 return deadFactor_;
	}
	 
	public void setDeadFactor(int deadFactor)
	{
		 deadFactor_ = deadFactor;
	}
	 
	public String getDestinationPath()
	{
		return destinationPath_;
	}
	 
	/**
	 * This setter and setScpRemoteUserId do not map null to an empty string, so a null argument
	 * throws NullPointerException.
	 */
	public void setDestinationPath(String destinationPath)
	{
		destinationPath_ = new String(destinationPath);
	}
	 
	public String getScpRemoteUserId()
	{
		return scpRemoteUserId_;
	}
	 
	public void setScpRemoteUserId(String scpRemoteUserId)
	{
		scpRemoteUserId_ = new String(scpRemoteUserId);
	}
	
	public boolean isValidRtlPortId( String portId)
	{
		return rtLogicList_.containsKey(portId);
	}
	
	public void addRtlInfo(DsnSimRtInfo dsnSimRtInfo)
	{
		// Adding a second entry with the same logical name replaces the first; the entry object
		// itself is stored, not copied.
		rtLogicList_.put(new String(dsnSimRtInfo.getLogicalName()), dsnSimRtInfo);
	}
	
    /**
     * Reset the list of RTL information.
     */
    public void resetRtlInfo()
    {
        rtLogicList_.clear();
    }
		
	public Set getAllRtlPortIds()
	{
		return rtLogicList_.keySet();
	}
	
	/**
	 * Returns null when no entry has this key.
	 */
	public DsnSimRtInfo getRtlInfo (String portId)
	{
		DsnSimRtInfo rv = null;
		if ( rtLogicList_.containsKey(portId))
			rv = rtLogicList_.get(portId);
		return rv;
	}	
	 
	public void setHardwareType(UplinkHardwareType uplinkHardwareType)
	{
		hardwareType_ = uplinkHardwareType;
	}
	
	public UplinkHardwareType getHardwareType()
	{
		return hardwareType_;
	}
	
	/**
	 * A null argument is ignored and the previous name is kept.
	 */
	public void setTciProgramName(String tciProgramName)
	{
		if ( tciProgramName != null )
			tciProgramName_ = new String(tciProgramName);
	}
	
	public String getTciProgramName()
	{
		return tciProgramName_;
	}

	public final Object clone(){
		// The copy gets its own new RTL map, so adding or clearing entries on it leaves the
		// original alone, but both maps hold the same DsnSimRtInfo objects, so changing one
		// entry's host or port shows through both.
		DsnSimServerInfo d = new DsnSimServerInfo(logicalName_, hostname_, 
				portId_, destinationPath_, scpRemoteUserId_, heartbeatPeriod_, deadFactor_, 
				hardwareType_,
				tciProgramName_);
		
		//Copy RTL Logic List
		Iterator sIter = rtLogicList_.values().iterator();		
		while(sIter.hasNext())
		{
			DsnSimRtInfo i =  (DsnSimRtInfo) sIter.next();
			d.addRtlInfo(i);
		}
			
		return d;
	}

}
