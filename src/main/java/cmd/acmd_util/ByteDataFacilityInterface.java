package cmd.acmd_util;

/**
* Interface designed to link together two or more facilities by allowing one facility to send
* raw data to the other facility and notifying the second facility that "receive" was called 
* upon to receive data from the other facility. Follows a "subscribed" model, in which the
* primary facility is required to remember the facilities with which it is linked in order
* to notify them when "receive" has been called.
*/
public interface ByteDataFacilityInterface
{
  /**
  * Allows another facility to subscribe to this facility.
  * Returns:
  * true - successful subscription
  * false - unsuccessful subscription
  */
  boolean RegisterByteDataFacilityListener(ByteDataFacilityListenerInterface facility);
  /**
  * Allows another facility to unsubscribe from this facility.
  * Returns:
  * true - successful unsubscription
  * false - unsuccessful unsubscription
  */
  boolean UnregisterByteDataFacilityListener(ByteDataFacilityListenerInterface facility);
}
