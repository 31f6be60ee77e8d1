package cmd.acmd_share;

/**
 * One SN station proxy entry of the SN proxy configuration: the proxy's name and the host and
 * port where it listens.
 */
public class SnStationProxyRecord
{
   private String name_;
   private String hostName_;
   private int portId_;

   public SnStationProxyRecord(String name, String hostName, int portId)
   {
      name_ = name;
      hostName_ = hostName;
      portId_ = portId;
   }

   public String getName() { return name_; }
   public String getHostName() { return hostName_; }
   public int getPortId() { return portId_; }

   public String toString()
   {
      return name_ + " " + hostName_ + ":" + portId_;
   }
}
