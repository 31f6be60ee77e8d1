package cmd.acmd_share;

import cmd.acmd_util.CuLogfile;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Vector;

import javax.swing.Timer;

/**
 * This class is responsible for the receiving of and reaction to incoming 
 * heartbeat messages, and the transmission of its own periodic heartbeat message.
 * It uses the Java Swing Timer to periodically transmit the outgoing heartbeat
 * message, and to watch for failure to receive the incoming ones. Note that
 * the class assumes a "push" model of interaction, where the heartbeat messages 
 * are sent out periodically without the need for polling by the remote side. 
 *
 * NOTE: The monitor will detect the failure in connectivity AFTER the 
 * number of intervals exceeding the deadfactor will be elapsed since the 
 * last received heartbeat message/initial startup.
 * 
 * Note also that the monitor is constructed in the stopped (latent) state. The monitor,
 * however, WILL respond to the received remote heartbeat messages and adjust its 
 * parameters to match the received -- see the comments in the 
 * HeartbeatMessageReceived() method. 
 *
 */
public class HeartbeatMonitor implements IHeartbeatMessageObserver, IHeartbeatFailureNotifier, ActionListener
{
	// use the HeartbeatMessage constants
	public static final int INVALID_INTERVAL = HeartbeatMessage.INVALID_INTERVAL;
	public static final int INVALID_DEADFACTOR = HeartbeatMessage.INVALID_DEADFACTOR;

	private IHeartbeatMessageProvider messageProvider_;
	private Vector failureListeners_;
	
	private int missedHeartbeats_;
	private long lastHeartbeatTime_;

  /**
   * One timer does two jobs. Each tick sends the outgoing heartbeat and also counts a missed
   * incoming one.
   */
  private Timer timer_; // sends out the periodicMessage_ periodically AND checks the watchdog
  private MessageDispatcherInterface outgoingHeartbeatDispatcher_;
	/**
	 * periodicMessage_ keeps both values at -1, so each tick sends only the base content.
	 * fullMessage_ carries INTERVAL and DEADFACTOR.
	 */
	private HeartbeatMessage periodicMessage_; // used in continuous timer action
	private HeartbeatMessage fullMessage_; // used in set parameters

	private CuLogfile log_;


	/**
	 * Constructor  
	 *
  */
	public HeartbeatMonitor(IHeartbeatMessageProvider messageProvider, CuLogfile log)
	{
	  init(INVALID_INTERVAL, INVALID_DEADFACTOR, messageProvider, null, log); 
	}

	public HeartbeatMonitor(IHeartbeatMessageProvider messageProvider, MessageDispatcherInterface dispatcher, CuLogfile log)
	{
	  init(INVALID_INTERVAL, INVALID_DEADFACTOR, messageProvider, dispatcher, log); 
	}

  public HeartbeatMonitor(IHeartbeatMessageProvider messageProvider, int interval, int deadfactor, CuLogfile log)
	{
	  init(interval, deadfactor, messageProvider, null, log); 
	}

	public HeartbeatMonitor(IHeartbeatMessageProvider messageProvider, int interval, int deadfactor, MessageDispatcherInterface dispatcher, CuLogfile log)
	{
	  init(interval, deadfactor, messageProvider, dispatcher, log); 
	}
  
	/**
	 * Starts/restarts the timer
	 *
  */
	public void Run()
	{
		if (timer_ == null)
		{
			// Without a positive interval and a non-negative deadfactor, no timer is created and
			// the monitor stays latent. It starts on a later Run once valid values are set.
			if ((fullMessage_.GetInterval() > 0 && fullMessage_.GetDeadfactor() >= 0))      
			{
				timer_ = new Timer(fullMessage_.GetInterval(), this);
				timer_.setRepeats(true);
				timer_.start();
				writeToLog(2, "HeartbeatMonitor.Start() monitor started.");
			}
		}
		else
		{
			if (!timer_.isRunning())
			{
				// restart is only called on a stopped timer, so a running monitor is left as it
				// is.
				timer_.restart();
				writeToLog(2, "HeartbeatMonitor.Start() monitor restarted.");
			}
		}
	}

	/**
	 * Stops the timer, leaves the last known interval/deadfactor in force
	 *
  */
	public void Stop()
	{
		if (timer_ != null)
		{
			if (timer_.isRunning())
				timer_.stop();
		}
		writeToLog(2, "HeartbeatMonitor.Stop() monitor stopped.");
	}

	public void SendHeartbeatParameterMessage()
	{
		if (outgoingHeartbeatDispatcher_ != null)
		{
			try
			{
				// A failed send is logged here, as the periodic send in
				// actionPerformed logs its failures.
				outgoingHeartbeatDispatcher_.Send(fullMessage_);
			}
			catch (Exception e)
			{
				writeToLog(1, "HeartbeatMonitor.SendHeartbeatParameterMessage() failed to send heartbeat parameter message: "+e.getMessage());
			}
		}
	}

	/**
	 * Interval setter method
	 * Adjusts the timer delay to a positive interval, otherwise stops the timer
	 *
	 * @param intervalMilliseconds The new outgoing heartbeat message interval in millisec
	 *
  */
	public void SetInterval(int intervalMilliseconds)
	{
		fullMessage_.SetInterval(intervalMilliseconds);
		writeToLog(5, "HeartbeatMonitor.SetInterval() set interval to "+fullMessage_.GetInterval());

		if (timer_ != null)
		{
			// An interval of zero or less stops the timer but keeps it. A later Run restarts it.
			if (fullMessage_.GetInterval() > 0)
			{
				timer_.setDelay(fullMessage_.GetInterval());
				writeToLog(5, "HeartbeatMonitor.SetInterval() set timer delay to "+fullMessage_.GetInterval());
			}
			else
			{
				timer_.stop();
				writeToLog(5, "HeartbeatMonitor.SetInterval() stopped timer.");
			}
		}
	}

	/**
	 * Deadfactor setter method
	 *
	 * @param deadfactor The new deadfactor
	 *
  */
	public void SetDeadfactor(int deadfactor)
	{
		fullMessage_.SetDeadfactor(deadfactor);
		writeToLog(5, "HeartbeatMonitor.SetDeadfactor() set interval to "+fullMessage_.GetDeadfactor());
	}

	/**
	 * Interval getter method
	 *
	 * @return the outgoing interval
	 *
  */
	public int GetInterval()
	{
		return fullMessage_.GetInterval();
	}
	
	/**
	 * Deadfactor getter method
	 *
	 * @return the outgoing deadfactor
	 *
  */
	public int GetDeadfactor()
	{
		return fullMessage_.GetDeadfactor();
	}
	
	//////////////////////////////////////////////////////////////////
	//////////////////// IHeartbeatMessageObserver implementor methods
	//////////////////////////////////////////////////////////////////
	
	/**
	 * Implementor method of the interface
	 *
	 * Resets the missed heartbeats counter and saves the new wrt last
	 * received heartbeat time, then sets the outgoing heartbeat monitor
	 * parameters in accordance with the parameters of the received heartbeat message,
	 * if the received message carries valid ones.
	 *
	 * @param message The new heartbeat parameter message
	 *
	 */
	public void HeartbeatMessageReceived(HeartbeatMessage message)
	{
		writeToLog(6, "HeartbeatMonitor.HeartbeatMessageReceived() received heartbeat message: "+message.ToString());
		missedHeartbeats_ = 0;
		lastHeartbeatTime_ = new Date().getTime();
		// adjust the parameters
		if (message.GetInterval() != INVALID_INTERVAL && message.GetDeadfactor() != INVALID_DEADFACTOR)
		{
			// Both incoming values are adopted together, so this side matches the remote side's
			// timing.
			SetInterval(message.GetInterval());
			SetDeadfactor(message.GetDeadfactor());
		}
	}

	//////////////////////////////////////////////////////////////////////////////
	/////////////////////////// IHeartbeatFailureNotifier implementor methods
	//////////////////////////////////////////////////////////////////////////////

	public void RegisterHeartbeatFailureListener(IHeartbeatFailureListener listener)
	{
		// The duplicate check uses equals, so one listener is never notified twice for the same
		// tick.
		if (!failureListeners_.contains(listener))
			failureListeners_.add(listener);
	}	
	public void UnregisterHeartbeatFailureListener(IHeartbeatFailureListener listener)
	{
		failureListeners_.remove(listener);
	}	

	//////////////////////////////////////////////////
	//////////////// ActionListener implementor methods
	/////////////////////////////////////////////////
	
	/**
	 * Implementor method of the interface
	 *
	 * This method is invoked when the inner timer hits and serves as the hub
	 * of the outgoing heartbeat message transmission from the monitor and 
	 * of the failure-to-receive incoming heartbeat watchdog
	 *
	 * @param e Event param passed by the timer
	 *
  */
	public void actionPerformed(ActionEvent e)
	{
	  // send out the periodic message
	  if (outgoingHeartbeatDispatcher_ != null)
	  {
		  try
		  {
			  outgoingHeartbeatDispatcher_.Send(periodicMessage_); 
			  writeToLog(6, "HeartbeatMonitor.actionPerformed() sent heartbeat message.");
	    }
			catch (Exception ee)
			{
    		writeToLog(1, "HeartbeatMonitor.actionPerformed() failed to send heartbeat message: "+ee.getMessage());
	    }
	  }

		// calculate the time elapsed since last incoming heartbeat 
		long elapsedMilliseconds = (new Date()).getTime() - lastHeartbeatTime_; 
		writeToLog(6, "HeartbeatMonitor.actionPerformed() time since last incomming heartbeat message "+elapsedMilliseconds+" milliseconds.");

		// the interval expired without the incoming heartbeat being received
		if (elapsedMilliseconds > fullMessage_.GetInterval())
		{
			missedHeartbeats_ = missedHeartbeats_ + 1;
			writeToLog(2, "HeartbeatMonitor.actionPerformed() did not receive heartbeat message "+missedHeartbeats_);
		}
		// if we've exceeded the number of deadfactor intervals, send notification
		if (missedHeartbeats_ > fullMessage_.GetDeadfactor())
		{
    	writeToLog(1, "HeartbeatMonitor.actionPerformed() number of skipped heartbeats has exceeded the deadfactor.");
			notifyFailureListeners();
		}
  }

	protected void writeToLog(int logLevel, String message)
	{
		if (log_ != null)
			log_.writelog(logLevel, message);
	}
	protected void writeToLog(int logLevel, Exception e)
	{
		if (log_ != null)
			log_.writelog(logLevel, e);
	}
	
	/**
	 * Initializes all the member data
	 *
  */
	private void init(int interval, int deadfactor, IHeartbeatMessageProvider messageProvider, MessageDispatcherInterface dispatcher, CuLogfile log)
	{
		messageProvider_ = messageProvider;
		// Registering with the provider is what makes HeartbeatMessageReceived get called. A null
		// provider leaves the monitor deaf to incoming heartbeats.
		if (messageProvider_ != null)          
			messageProvider_.RegisterHeartbeatMessageObserver(this);
		failureListeners_ = new Vector();
		missedHeartbeats_ = 0;
		lastHeartbeatTime_ = 0;
		outgoingHeartbeatDispatcher_ = dispatcher;
		periodicMessage_ = new HeartbeatMessage();
		// The constructor values go only into fullMessage_. They are not checked here, and invalid
		// ones simply stop Run from creating a timer.
		fullMessage_ = new HeartbeatMessage(interval, deadfactor);
		log_ = log;
		
		writeToLog(2, "HeartbeatMonitor.init() monitor initialized: interval is "+interval+" deadfactor is "+deadfactor+".");
	}
	
	private void notifyFailureListeners()
	{
		// Listeners are called in registration order on the timer's thread.
		for (int i=0; i < failureListeners_.size(); i++)
			((IHeartbeatFailureListener) failureListeners_.elementAt(i)).HeartbeatFailureEncountered(this);
	}

}
