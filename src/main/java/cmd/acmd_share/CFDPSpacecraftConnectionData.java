/*
 * Plain holder for one spacecraft's connection settings: the spacecraft id, the manager and
 * command-interface VC strings, the server TCP host and port, and a JMS properties file path. The
 * strings default to empty and the port defaults to 0. No validation is done on any value.
 */
package cmd.acmd_share;

public class CFDPSpacecraftConnectionData
{
	private String spacecraftId_;
	private String managerVc_;
	private String commandIfVc_;
	private String serverTcpHost_;
	private int serverTcpPort_;
	private String jmsPropertiesFile_;
	
	public CFDPSpacecraftConnectionData()
	{
		serverTcpHost_ = "";
		serverTcpPort_ = 0;
		jmsPropertiesFile_ = "";
		spacecraftId_ = "";
		managerVc_ = "";
		commandIfVc_ = "";
	}

	public CFDPSpacecraftConnectionData(String spacecraftId)
	{
		this();
		setSpacecraftId(spacecraftId);
	}

	public String getSpacecraftId()
	{
		return(spacecraftId_);
	}
	
	public void setSpacecraftId(String newId)
	{
		// Each string setter stores a copy, so a null argument throws NullPointerException; the
		// getters return the stored string itself.
		spacecraftId_ = new String(newId);
	}

	public String getManagerVc()
	{
		return(managerVc_);
	}
	
	public void setManagerVc(String newManagerVc)
	{
		managerVc_ = new String(newManagerVc);
	}

	public String getCommandIfVc()
	{
		return(commandIfVc_);
	}
	
	public void setCommandIfVc(String newCommandIfVc)
	{
		commandIfVc_ = new String(newCommandIfVc);
	}

	public String getServerTcpHost()
	{
		return(serverTcpHost_);
	}
	
	public void setServerTcpHost(String newHost)
	{
		serverTcpHost_ = new String(newHost);
	}

	public int getServerTcpPort()
	{
		return(serverTcpPort_);
	}
	
	public void setServerTcpPort(int newPort)
	{
		serverTcpPort_ = newPort;
	}

	public String getJmsPropertiesFile()
	{
		return(jmsPropertiesFile_);
	}
	
	public void setJmsPropertiesFile(String newFile)
	{
		jmsPropertiesFile_ = new String(newFile);
	}

}
