package cmd.acmd_util;

/** <p>
	  ProcessCommunicationFacilityInterface provides an interface for classes that implement communication facilities that
	  process may use to send and receive messages. The messages are strings, and are sent and received using Callbacks.
	  </p>
	  <p>
	  Pre-and-Post Conditions:
	  </p>
	  <ul>
	  <li>
	  Any class implementing ProcessCommunicationFacilityInterface should be adding a reference to itself as a
	  IProcessCommunicationFacilityListener. This creates the two way asynchronous communication that facilitates this
	  interface.
	  </li></li>
	  </ul>
	  */ 
public interface ProcessCommunicationFacilityInterface
{
	/**
	  PCFI_UP defines a communication facility up state.
	  */ 
	public static final int PCFI_UP = 0;
	
	/**
	  PCFI_FAILED defines a communication facility failed state. This means an unexpected disruption in communication
	  has occurred, which may or may not be recoverable.
	  */ 
	public static final int PCFI_FAILED = 1;
	
	/**
	  PCFI_TIMEOUT defines a communication facility timeout state. This means that some process with the
	    communication facility has timed out, causing an unrecoverable break in communication.
	  */ 
	public static final int PCFI_TIMEOUT = 2;
	
	/**
	  PCFI_DOWN defines a communication facility down state. This means communication is shut down purposefully.
	  */ 
	public static final int PCFI_DOWN = 3;
	
	
	/** <p>
	      Opens all the communication streams required by this communication facility. Returns "true" is all
	      the required communication streams are succesfully opened.
	      </p>
	      */ 
	public boolean Open();
	
	/** <p>
	      Closes all the communication streams required by this communication facility. Returns "true" is all
	      the required communication streams are succesfully closed.
	      </p>
	      */ 
	public boolean Close();
	
	/** <p>
	      Sends a string message over the connection facility. If the send is succesful, true is returned. If
	      the send was unsuccesful, false is returned.
	      </p>
	      */ 
	public boolean Send(String message);
	
	/** <p>
	      Returns true if the communication facility is open, returns false otherwise. A communication facility
	      is "open" if all required communication streams have been opened successfully, and "closed" otherwise.
	      </p>
	      */ 
	public boolean IsOpen();
	
	/** <p>
	      Returns an integer that represents the current state of the communication facility.
	      </p>
	      */ 
	public int GetStatus();
	
	/** <p>
	      Registers a ProcessCommunicationFacilityListenerInterface. From now on, when a message is
	      received, the Receive() method for that instance of ProcessCommunicationFacilityListenerInterface
	      will be called with the received string.
	      Returns true if the registration was successful, false otherwise.
	      </p>
	      <p>
	      Pre-conditions:
	      </p>
	      <ul>
	      <li>
	      The passed in ProcessCommunicationFacilityListenerInterface instance implements the
	      Receive() method.
	      </li>
	      </ul>
	      */
	public boolean RegisterCommunicationListener(ProcessCommunicationFacilityListenerInterface listener);
	
	/** <p>
	      Unregisters a ProcessCommunicationFacilityListenerInterface. When a message is now received,
	      the Receive() method for that instance of ProcessCommunicationFacilityListenerInterface will not be called.
	      Returns true if the unregistration was successful, false otherwise.
	      </p>
	      */
	public boolean UnregisterCommunicationListener(ProcessCommunicationFacilityListenerInterface listener);
	
	/** <p>
	      Registers a ProcessCommunicationFacilityFailureListenerInterface. From now on, when an unexpected disruptionto a communication facility owned by this IProcessCommunicationFacility
	      is encountered, the UnexpectedCommunicationDisruptionEncountered() method for that instance of ProcessCommunicationFacilityFailureListenerInterface
	      will be called.
	      Returns true if the registration was successful, false otherwise.
	      </p>
	      <p>
	      Pre-conditions:
	      </p>
	      <ul>
	      <li>
	      The passed in ProcessCommunicationFacilityFailureListenerInterface instance implements the
	      UnexpectedCommunicationDisruptionEncountered() method.
	      </li>
	      </ul>
	      */
	public boolean RegisterCommunicationFailureListener(ProcessCommunicationFacilityFailureListenerInterface listener);
	
	/** <p>
	      Unregisters a ProcessCommunicationFacilityFailureListenerInterface. When an unexpected disruption to a communication facility owned by this IProcessCommunicationFacility is encountered, the UnexpectedCommunicationDisruptionEncountered() method for that instance of ProcessCommunicationFacilityFailureListenerInterface will not be called.
	      Returns true if the unregistration was successful, false otherwise.
	      </p>
	      */
	public boolean UnregisterCommunicationFailureListener(ProcessCommunicationFacilityFailureListenerInterface listener);
}
