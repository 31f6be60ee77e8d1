/*
 * Contract for a dispatcher that listens on a process communication facility, sends messages,
 * turns received text into messages and routes them to registered customers, reporting status
 * through the int constants below.
 */
package cmd.acmd_share;

import cmd.acmd_util.CuLogfile;
import cmd.acmd_util.ProcessCommunicationFacilityInterface;
import cmd.acmd_util.ProcessCommunicationFacilityListenerInterface;

public interface MessageDispatcherInterface extends ProcessCommunicationFacilityListenerInterface {
   public void Close();

   public boolean Send( InterprocessMessageInterface message );

   public boolean Receive( String receivedData );

   public void RouteMessage( InterprocessMessageInterface message );

   public final int CLOSED = 0;
   public final int OPEN = 1;
   public final int DROPPED = 2;

   public int GetConnectionStatus();
   public boolean ChannelIsOpen();

   public boolean RegisterMessageCustomer( MessageCustomerInterface customer );
   public void UnregisterMessageCustomer( MessageCustomerInterface customer );

   public void ChangeLogFile( CuLogfile log );
   public boolean SwitchCommunicationFacility( ProcessCommunicationFacilityInterface processCommunicationFacility );
}
