/*
 * Holds the settings of one RtLogic entry: logical name, TCI configuration filename, host name and
 * port id, all as strings. The config parser builds it with an empty host and port, fills those
 * from the entry's ConnectionInfo, then adds it to a server's RTL map.
 */
package cmd.acmd_dsn_sim;

public class DsnSimRtInfo {
	 private String logicalName_;
	 private String tciConfigurationFilename_;
	 
	 private String hostname_;
	 private String portId_;
	 
	 public DsnSimRtInfo()
	 {		 
		init("", "", "", "");
	 }
	 
	 public DsnSimRtInfo(String logicalName, String hostname, String portId, String tciConfigFilename)
	 {
		 init(logicalName, hostname, portId, tciConfigFilename);
	 }
	 
	 private void init(
			 String logicalName, 
			 String hostname, 
			 String portId, 
			 String tciConfigFilename)
	 {
		 setLogicalName(logicalName);
		 setHostName(hostname);
		 setPortId(portId);
		 setTciConfigFilename(tciConfigFilename);
	 }
	 
	 
	 public void setLogicalName(String logicalName)
	 {
		 // Every setter maps null to an empty string and stores a new String copy, and both
		 // constructors go through these setters, so no getter here ever returns null.
		 if ( logicalName != null )
			 logicalName_ = new String(logicalName);
		 else
			 logicalName_ = new String("");
	 }
	 
	 public String getLogicalName()
	 {
		 return logicalName_;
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
		 
	 public String getTciConfigFilename()
	 {
		 return tciConfigurationFilename_;
	 }
	 
	 public void setTciConfigFilename(String tciConfigFilename)
	 {
		 if ( tciConfigFilename != null )
			 tciConfigurationFilename_ = new String(tciConfigFilename);
		 else
			 tciConfigurationFilename_ = new String("");
	 }	
}
