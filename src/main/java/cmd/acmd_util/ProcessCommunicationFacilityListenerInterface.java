package cmd.acmd_util;

/** <p>
	  ProcessCommunicationFacilityListenerInterface provides the ability to receive messages from an
	  ProcessCommunicationFacilityInterface.
	  </p>
	  <p>
	  Pre-and-Post Conditions:
	  </p>
	  <ul>
	  <li>
	  An implementation of this interface should be registered as a listener to the implementation of
	  ProcessCommunicationFacilityInterface it desires to receive messages from by calling
	  the ProcessCommunicationFacilityInterface class instances's RegisterCommunicationListener(IProcessCommunicationFacilityListener listener).
	  </li></li>
	  </ul>
	  */ 
public interface ProcessCommunicationFacilityListenerInterface
{
	/** <p>
	      Receives messages from an ProcessCommunicationFacility implementation. This will be called by that implementation
	      if the ProcessCommunicationFacility's RegisterCommunicationListener(this) was called with the identity of the
	      class instance implementing this interface when the class instance was instantiated.
	      </p>
	      */
	public boolean Receive(String message);
}
