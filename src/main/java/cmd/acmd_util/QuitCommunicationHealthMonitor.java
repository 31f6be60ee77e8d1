package cmd.acmd_util;

/** <p>
	  QuitCommunicationHealthMonitor provides an implementation of a
	  ICommunicationHealthMonitor that quits communication in order to try
	  and deal with the lingering effects of this problem.
	  </p>
	  <p>
	  Pre-conditions:</p>
	  <ul>
	  <li>
	  You can only set a ProcessCommunicationFacilityInterface <b>once</b>.
	  Trying to set the ProcessCommunicationFacilityInterface more than once will
	  fail.
	  You can assume that if you construct this object with the
	  constructor that takes a ProcessCommunicationFacilityInterface, that the
	  ProcessCommunicationFacilityInterface that
	  is set by the constructor cannot be changed. If you construct this
	  object with the default constructor, you can call
	  SetMonitoredCommunications one time to specify a
	  ProcessCommunicationFacilityInterface that you cannot change again.
	  </li>
	  </ul>
	  */
public class QuitCommunicationHealthMonitor extends AbstractCommunicationHealthMonitor
{
	/** <p>
	      The constructor for the QuitCommunicationHealthMonitor. This
	      class must be configured with the
	      setMonitoredCommunications method before
	      monitoring will occur.
	      </p>
	      */
	public QuitCommunicationHealthMonitor()
	{
		//  Initialize the superclass
		super();
		
		//  Initialize the remaining class data members
		init();
	}
	
	/** <p>
	      The constructor for the QuitCommunicationHealthMonitor.
	      A valid ProcessCommunicationFacilityInterface is required before
	      monitoring will occur.
	      </p>
	      */
	public QuitCommunicationHealthMonitor(ProcessCommunicationFacilityInterface
	  monitoredCommunications)
	{	
		//  Initialize the superclass
		super(monitoredCommunications);
		
		//  Initialize the remaining class data members
		init();
	}
	
	/** <p>
	      The constructor for the QuitCommunicationHealthMonitor
	      with a logfile. A valid
	      ProcessCommunicationFacilityInterface is required before
	      monitoring will occur.
	      </p>
	      */
	public QuitCommunicationHealthMonitor(ProcessCommunicationFacilityInterface
	  monitoredCommunications, CuLogfile logfile)
	{	
		//  Initialize the superclass
		super(monitoredCommunications, logfile);
		
		//  Initialize the remaining class data members
		init();
	}
	
	/** <p>
	      Called when an unexpected disruption to the monitored communication facility
	      is encountered. Notifies the status observers of the failure and stops
	      monitoring the facility; no reconnection is attempted.
	      </p>
	      <p>
	      Pre-conditions:
	      </p>
	      <ul>
	      <li>
	      This method should only be sent by a
	      ProcessCommunicationFacilityInterface that this
	      communication monitor has registered with.</li></ul>
	      */
	public void UnexpectedCommunicationDisruptionEncountered(Object source, String explanation)
	{
		//  Notify interested observers about the failure.
		notifyStatusObservers(1, explanation);
		//  Unregister from the facility, because we are finished communicating with it.
		if (communicationFacility_ != null)
		{
			// Unregistering stops further disruption callbacks to this monitor. The facility is
			// neither closed nor reopened. Nulling the field makes a repeated call skip this
			// block, while observers are still notified each time.
			communicationFacility_.UnregisterCommunicationFailureListener(this);
			communicationFacility_ = null;
		}
	}
	
	/**
	 * This monitor keeps no state beyond the superclass, so there is nothing to initialize.
	 */
	private void init()
	{
	}
}
