package cmd.acmd_util;

/**
* Interface designed so linked together facilities can "receive" data.
*/
public interface ByteDataFacilityListenerInterface
{
  /** 
  * Serves as means for another facility to which this facility is subscribed to send data
  * directly to this facility.
  * Returns:
  * true - successful receiving of data
  * false - unsuccessful receiving of data
  */
  boolean Receive(byte[] data);
}
