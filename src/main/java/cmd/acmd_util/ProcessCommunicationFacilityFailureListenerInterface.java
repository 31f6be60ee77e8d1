package cmd.acmd_util;

/** <p>
	  ProcessCommunicationFacilityFailureListenerInterface provides the ability to receive notification from an
	  IProcessCommunicationFacility that it has encountered an unexpected disruption to a communication facility.
	  This interface is suited to be applied to longer communication scenarios maintained by a class implementing
	  IProcessCommunicationFacility handles the brief communication pauses involved in file writes, system calls,
	  and socket sends.
	  </p>
	  <p>
	  Pre-and-Post Conditions:
	  </p>
	  <ul>
	  <li>
	  A class that implements this interface must register itself with an IProcessCommunicationFacility by calling
	  that class instance's RegisterCommunicationFailureListener() method.
	  </li>
	  <li>
	  A class that implements this interface should unregisteritself from an IProcessCommunicationFacility when it
	  	is finished with its job, by calling that class instance's UnregisterCommunicationFailureListener() method.
	  </li>
	  </ul>
	  */
public interface ProcessCommunicationFacilityFailureListenerInterface
{
	/** <p>
	      This method is called by an IProcessCommunicationFacility when that IProcessCommunicationFacility
	      encounters an unexpected disruption to a communication facility.
	      </p>
	      <p>
	      Pre-conditions:
	      </p>
	      <ul>
	      <li>
	      This method should only be called by an IProcessCommunicationFacility the class instance implementing
	      this interface is registered with.
	      </li>
	      </ul>
	      */ 
	public void UnexpectedCommunicationDisruptionEncountered(Object source, String explanation);
}
