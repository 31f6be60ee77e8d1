package cmd.acmd_util;

import java.util.TimerTask;

/** <p>
	  RetryCommunicationHealthMonitor provides an implementation of a
	  ICommunicationHealthMonitor that continuously tries to reconnect to the monitored communication facility
	  any time a problem with that facility is encuntered.
	  </p>
	  <p>
	  Pre-conditions:</p>
	  <ul>
	  <li>
	  You can set a ProcessCommunicationFacilityInterface <b>once</b>.
	  Trying to set the ProcessCommunicationFacilityInterface more than once will fail.
	  You can only assume that if you construct this object with the
	  constructor that takes a ProcessCommunicationFacilityInterface, that the
	  ProcessCommunicationFacilityInterface that
	  is set by the constructor cannot be changed. If you construct this
	  object with the default constructor, you can call
	  SetMonitoredCommunications one time to specify a
	  ProcessCommunicationFacilityInterface that you cannot change again.
	  </li>
	  </ul>
	  */
public class RetryCommunicationHealthMonitor extends AbstractCommunicationHealthMonitor
{
	/**
	  Call SetRetryLimit with this parameter to set the RetryLimit to infinite!
	  The value of this is -1.
	  */
	public static final int NO_RETRY_LIMIT = -1;
	
	/** <p>
	      The constructor for the RetryCommunicationHealthMonitor. This
	      class must be configured with the
	      setMonitoredCommunications method and with the
	      retry information before
	      monitoring will occur.
	      </p>
	      */
	public RetryCommunicationHealthMonitor()
	{
		//  Initialize the superclass
		super();
		
		//  Initialize the remaining class data members
		init();
	}
	
	/** <p>
	      The constructor for the RetryCommunicationHealthMonitor.
	      A valid ProcessCommunicationFacilityInterface is required before
	      monitoring will occur.
	      The retryLimit is the maximum number of times that this
	      monitor will attempt to connect the monitored facility.
	      The retryInterval is the amount of time that this monitor
	      will wait between attempting to reconnect to the facility.
	      </p>
	      */
	public RetryCommunicationHealthMonitor(ProcessCommunicationFacilityInterface
	  monitoredCommunications, int retryLimit, int retryInterval)
	{	
		//  Initialize the superclass
		super(monitoredCommunications);
		
		//  Initialize the remaining class data members
		init();
		
		//  Set retry information
		this.SetRetryLimit(retryLimit);
		// The setters reject invalid values and return false, which leaves the init() defaults in
		// place. For example, a limit of -5 leaves retries unlimited, and an interval of -1 leaves
		// it at 0.
		this.SetRetryInterval(retryInterval);
	}
	
	/** <p>
	      The constructor for the RetryCommunicationHealthMonitor
	      with a logfile. A valid ProcessCommunicationFacilityInterface
	      is required before monitoring will occur.
	      </p>
	      */
	public RetryCommunicationHealthMonitor(ProcessCommunicationFacilityInterface
	  monitoredCommunications, int retryLimit, int retryInterval, CuLogfile logfile)
	{	
		//  Initialize the superclass
		super(monitoredCommunications, logfile);
		
		//  Initialize the remaining class data members
		init();
		
		//  Set retry information
		this.SetRetryLimit(retryLimit);
		this.SetRetryInterval(retryInterval);
	}
	
	/** <p>
	      Called when an unexpected disruption to the communication facility
	      currently monitored is encountered.
	      Will immediately attempt a reconnection to the facility up to the
	      number of retries specified by retryLimit_, with the interval
	      between retries specified by retryInterval_.
	      If it fails every retry attempt, it fails.
	      This does *NOT* detect an unopened connection and will *NOT*
	      attempt to reopen it; only a failed comm link
	      will cause this code to run.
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
		// The order here is: log, notify observers, detach and close, then make the first reopen
		// attempt on this same thread.
		writeToLog(2,
		  "RetryCommunicationHealthMonitor.UnexpectedCommunicationDisruptionEncountered() notifying listeners of problem with facility: " +
		  communicationFacility_ + " - " + explanation);
		
		//  Notify interested observers about the failure.
		notifyStatusObservers(3,
		  "communication channel connection lost - " + explanation);
		
		//  Unlisten from the communication facility, if it is still open.
		if ((communicationFacility_ != null) && communicationFacility_.IsOpen())
		{
			writeToLog(5,
			  "RetryCommunicationHealthMonitor.UnexpectedCommunicationDisruptionEncountered() unregistering from facility, closing facility.");
			// Unregistering before Close means a disruption reported while the facility closes
			// does not re-enter this method.
			communicationFacility_.UnregisterCommunicationFailureListener(this);
			communicationFacility_.Close();
			writeToLog(5,
			  "RetryCommunicationHealthMonitor.UnexpectedCommunicationDisruptionEncountered() unregistered from facility, closed facility.");
		}
		
		//  Attempt to reopen the facility
		retry();
	}
	
	/** <p>
	      The retry monitor adds to the SetMonitoredCommunications by reseting the number of try attempts left.
	      </p>
	      */
	public boolean SetMonitoredCommunications(ProcessCommunicationFacilityInterface
	  monitoredCommunications)
	{
		// The retry state is reset only when the superclass accepts the facility.
		boolean success = super.SetMonitoredCommunications(monitoredCommunications);
		
		if (success)
		{
			//  Reset the retry attempt count
			endTimer();
			// Any pending timer from the old facility is stopped, and the count restarts so the
			// new facility gets the full retry limit.
			numberOfRetries_ = 0;
		}
		
		return success;
	}
	
	/** <p>
	      Sets the maximum number of retries for this
	      RetryCommunicationHealthMonitor. If NO_RETRY_LIMIT is specified
	      for parameter retryLimitIn, then it is set to infinite.
	      Otherwise, it must be zero or a positive integer, and
	      represents the number of retries to attempt before
	      signalling that communication has been lost.
	      Returns true if successful, false otherwise.
	      </p>
	      */
	public boolean SetRetryLimit(int retryLimitIn)
	{
		boolean success = false;
		
		//  Verify that the input is applicable, and set the class data member
		//  if it is.
		if ((retryLimitIn >= 0) || (retryLimitIn == NO_RETRY_LIMIT))
		{
			// -1 means unlimited. A limit of 0 makes retry() give up at once without opening
			// anything, and observers are told of the failure immediately.
			retryLimit_ = retryLimitIn;
			success = true;
			
			writeToLog(5,
			  "RetryCommunicationHealthMonitor.SetRetryLimit() retry limit is now: " +
			  retryLimit_);
		}
		
		return success;
	}
	
	/** <p>
	      Returns the maximum number of retries for this
	      RetryCommunicationHealthMonitor.
	      If it is set to infinite, returns -1, otherwise returns a
	      positive integer, and that represents the number of retries
	      to attempt before signalling that communication has been lost.
	      </p>
	      */
	public int GetRetryLimit()
	{
		return retryLimit_;
	}
	
	/** <p>
	      Sets the time between retries for this
	      RetryCommunicationHealthMonitor. This is set to interval
	      that will pass between repetitions of the retry attempt to repair communication if communication is lost.
	      This must be a positive or zero millisecond
	      integer, or it will fail. Returns "true" if successful,
	      or false otherwise.
	      </p>
	      */
	public boolean SetRetryInterval(int retryIntervalIn)
	{
		boolean success = false;
		
		//  Verify that the input is applicable, and set the class data member
		//  if it is.
		if ((retryIntervalIn >= 0))
		{
			// 0 is accepted and stored as is. The documentation states milliseconds.
			retryInterval_ = retryIntervalIn;
			success = true;
			
			writeToLog(5,
			  "RetryCommunicationHealthMonitor.SetRetryInterval() retry interval is now: " +
			  retryInterval_);
		}
		
		return success;
	}
	
	/** <p>
	      Returns the retry interval for this
	      RetryCommunicationHealthMonitor. This is the interval
	      that will pass between repetitions of the retry attempt to repair communication if communication is lost.
	      </p>
	      */
	public int GetRetryInterval()
	{
		return retryInterval_;
	}
	
	/** <p>
	      Attempts to reopen the monitored communication facility.
	      If the attempt fails, the retry timer is started so that further
	      attempts are made up to the number of retries specified by retryLimit_,
	      with the interval between retries specified by retryInterval_.
	      Once the retry limit is reached, no more attempts are made and the
	      status observers are notified of the failure.
	      </p>
	      */
	protected void retry()
	{
		//  Only try this while the retry limit has not been reached
		if ((retryLimit_ == NO_RETRY_LIMIT) || (numberOfRetries_ < retryLimit_))
		{
			if (communicationFacility_ != null)
			{
				//  Attempt to reopen the connection.
				writeToLog(5,
				  "RetryCommunicationHealthMonitor.retry() attempting to reconnect faclity: " +
				  communicationFacility_ + " attempt number " + numberOfRetries_);
				notifyStatusObservers(3,
				  "attempting to reconnect communication channel");
				// A successful reopen re-registers for failure events, because the disruption
				// handler unregistered before closing.
				if (communicationFacility_.Open())
				{
					//  Register with the facility to listen to communication disruption events.
					communicationFacility_.RegisterCommunicationFailureListener(this);
					
					//  Notify interested observers about recovery from the failure.
					notifyStatusObservers(0,
					  "communication channel reconnected");
					
					writeToLog(5,
					  "RetryCommunicationHealthMonitor.retry() reconnected faclity: " +
					  communicationFacility_);
					
					// The reset gives the next disruption the full limit again and lets its first
					// failure start the timer again.
					numberOfRetries_ = 0;
					endTimer();
				}
				else    //  If the retry attempts fail ...
				{
					//  Retry again
					if ((numberOfRetries_ == 0))
					{
						// Only the first failure of a run starts the repeating timer, with a fresh
						// task (a cancelled one can't be scheduled again). Later failures only count up.
						enactTimer(timerTask_ = new RetryTimerTask(), retryInterval_);
					}
					// Worked example with limit 3: failed attempts move the count 0→1, 1→2 and
					// 2→3. The next run sees 3 >= 3, ends the timer and gives up.
					numberOfRetries_ += 1;
				}
			}
			else
			{
				writeToLog(5,
			  	"RetryCommunicationHealthMonitor.retry() facility is null, unable to reopen.");
			}
		}
		//  If the retry attempts fail ...
		else
		{
			//  End the retry timer.
			endTimer();
			
			writeToLog(5,
				  "RetryCommunicationHealthMonitor.retry() unable to reconnect facility: " +
				  communicationFacility_ + " no more attempts will be made.");
			//  Drop the facility and notify interested observers.
			communicationFacility_ = null;
			// With the facility dropped, later retry() calls only log that it is null.
			notifyStatusObservers(1,
			   "unable to reconnect communication channel");
		}
	}
	
	/**
	 * Defaults are unlimited retries, a 0 ms interval and no retries counted.
	 */
	private void init()
	{
		//  This sets the RetryLimit to infinite.
		retryLimit_ = NO_RETRY_LIMIT;
		retryInterval_ = 0;
		numberOfRetries_ = 0;
		
		//  Initialize the retry TimerTask.
		timerTask_ = new RetryTimerTask();
	}
	
	//  Class Data Members
	//  Number of retries attempted against the monitored communications and their interval
	private int retryLimit_;
	private int retryInterval_;
	//  The already tried amount of retries
	private int numberOfRetries_;
	// The only timer task required for the class.
	private RetryTimerTask timerTask_;
	
	/** <p> [RetryTimerTask] </p>
 		  * <p> Extends the [TimerTask]. </p>
 		  * <p> Runs a retry attempt each time the retry timer elapses. </p>
 		  **/
	private class RetryTimerTask extends TimerTask
	{		
 		/** <p> [run() method] </p>
 		  * <p> Called when the retry timer elapses; attempts to reopen the facility. </p>
 		  **/
 		public void run()
 		{
 			// This runs retry() on the timer's thread, not on the thread that reported the
 			// disruption.
 			retry();
 		} 
 	}  // End RetryTimerTask
}
