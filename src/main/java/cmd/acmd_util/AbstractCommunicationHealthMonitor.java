package cmd.acmd_util;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * AbstractCommunicationHealthMonitor provides the generic structure of an
 * ICommunicationHealthMonitor to simplify implementation. It provides default
 * behavior for the majority of the methods required by the interface. A full
 * implementation of ICommunicationHealthMonitor can be accomplished by
 * extending the AbstractCommunicationHealthMonitor and implementing the
 * remaining interface methods.
 */
public abstract class AbstractCommunicationHealthMonitor implements ICommunicationHealthMonitor
{
    /**
     * The communication facility monitored.
     */
    protected ProcessCommunicationFacilityInterface communicationFacility_;

    /**
     * Log file for logging data.
     */
    protected CuLogfile log_;

    /**
     * Vector of ICommunicationHealthListener items that are observing this
     * communication monitor's status notifications.
     */
    private Vector statusObservers_;

    /**
     * Timer object.
     */
    private Timer timer_;

    /**
     * Generic object for synchronization.
     */
    private Object syncObject_;

    /**
     * Default constructor
     */
    public AbstractCommunicationHealthMonitor()
    {
        // Every constructor runs init() first, because the observer list and the lock object are
        // only created there.
        init();
    }

    /**
     * Constructor that takes the ProcessCommunicationFacilityInterface object
     * to monitor.
     * 
     * @param pcfi
     *            the ProcessCommunicationFacilityInterface object to monitor,
     *            must not be null.
     */
    public AbstractCommunicationHealthMonitor(ProcessCommunicationFacilityInterface pcfi)
    {
        // log_ is still null at this point, so the switch made by SetMonitoredCommunications is
        // not logged.
        init();
        SetMonitoredCommunications(pcfi);
    }

    /**
     * Constructor that takes a CuLogfile object to use for logging purposes.
     * 
     * @param log
     *            the CuLogfile to use for logging purposes.
     */
    public AbstractCommunicationHealthMonitor(CuLogfile log)
    {
        init();
        log_ = log;
    }

    /**
     * Constructor that takes the ProcessCommunicationFacilityInterface object
     * to monitor as well as the CuLogfile object for logging.
     * 
     * @param pcfi
     *            the ProcessCommunicationFacilityInterface object to monitor,
     *            must not be null.
     * @param log
     *            the CuLogfile object to use for logging purposes.
     */
    public AbstractCommunicationHealthMonitor(ProcessCommunicationFacilityInterface pcfi, CuLogfile log)
    {
        init();
        // log_ is assigned before the facility is set so that the switch gets logged.
        log_ = log;
        SetMonitoredCommunications(pcfi);
    }

    /**
     * Returns the ProcessCommunicationFacilityInterface object currently being
     * managed.
     * 
     * @return the ProcessCommunicationFacilityInterface object currently being
     *         managed or null if none.
     */
    public ProcessCommunicationFacilityInterface GetMonitoredCommunications()
    {
        return communicationFacility_;
    }

    /**
     * Sets the ProcessCommunicationFacilityInterface communication facility to
     * monitor. A null facility is ignored and the current one is kept.
     * 
     * @param communicationObject
     *            the ProcessCommunicationFacilityInterface object to monitor,
     *            must not be null.
     * @return always false.
     */
    public boolean SetMonitoredCommunications(ProcessCommunicationFacilityInterface communicationObject)
    {
        boolean retval = false;

        if (communicationObject != null)
        {
            // Unregister from the previous facility first so that it stops sending failure notices
            // to this monitor once it is replaced.
            if (communicationFacility_ != null)
            {
                communicationFacility_.UnregisterCommunicationFailureListener(this);
            }
            communicationFacility_ = communicationObject;
            communicationFacility_.RegisterCommunicationFailureListener(this);
            writeToLog(5, "AbstractCommunicationHealthMonitor.SetMonitoredCommunications() set facility to object: "
                            + communicationFacility_);
        }
        else
        {
            writeToLog(5, "AbstractCommunicationHealthMonitor.SetMonitoredCommunications() given a null new communication facility, no switch will be made.");
        }
        return retval;
    }

    /**
     * Registers the ICommunicationHealthListener; notifications to this listed
     * will be delivered via the listener's ReceiveCommunicationHealthStatus()
     * method.
     * 
     * @param listener
     *            the ICommunicationHealthListener to register.
     */
    public void RegisterCommunicationStatusListener(ICommunicationHealthListener listener)
    {
        // Duplicates are ignored (contains() compares with equals), so each listener is notified
        // at most once per status.
        if (!statusObservers_.contains(listener))
        {
            writeToLog(5, "AbstractCommunicationHealthMonitor.RegisterCommuincationStatusListener() registering listener: "
                            + listener);
            statusObservers_.add(listener);
        }
    }

    /**
     * Unregisters the ICommuicationHealthListener.
     * 
     * @param listener
     *            the ICommuicationHealthListener to unregister.
     */
    public void UnregisterCommunicationStatusListener(ICommunicationHealthListener listener)
    {
        // One removal is enough because registration never adds a listener twice. Removing a
        // listener that is not registered does nothing.
        statusObservers_.remove(listener);
    }

    /**
     * If currently being monitored, ceases observing the communication
     * facility.
     */
    public void CeaseMonitoring()
    {
        // Ending the timer when none is running does nothing, so this is safe to call at any time.
        endTimer();

        if (communicationFacility_ != null)
        {
            communicationFacility_.UnregisterCommunicationFailureListener(this);
            writeToLog(5, "AbstractCommunicationHealthMonitor.CeaseMonitoring() no longer monitoring facility object: "
                            + communicationFacility_);
            // Cleared so that GetMonitoredCommunications reports none and a second call does
            // nothing.
            communicationFacility_ = null;
        }
    }

    /**
     * Sets the logfile to use for logging.
     * 
     * @param logfile
     *            the CuLogfile to use for logging.
     */
    public void SetLogFile(CuLogfile logfile)
    {
        if (log_ != null)
        {
            synchronized (syncObject_)
            {
                log_ = logfile;
            }
        }
        else
        {
            log_ = logfile;
        }
    }

    /**
     * Notifies every ICommunicationHealthListener object in the vector of
     * status observers. The listener is notified by calling its
     * ReceiveCommunicationHealthStatus() method. If the vector is modified
     * during execution of this method, a mid-stream ArrayIndexOutOfBounds
     * exception may occur; that exception is trapped and ignored.
     * 
     * @param a_status
     *            the status code to pass in the notification.
     * @param a_message
     *            the possibly null message to pass with the notification.
     */
    protected void notifyStatusObservers(int a_status, String a_message)
    {
        ICommunicationHealthListener listener;
        // size() is read again on every pass. Listeners added during the loop are also notified. A
        // removal can shift a later listener to an earlier index so that it is skipped.
        for (int i = 0; i < statusObservers_.size(); ++i)
        {
            try
            {
                listener = (ICommunicationHealthListener) statusObservers_.elementAt(i);
                // The facility passed may be null once CeaseMonitoring has run.
                listener.ReceiveCommunicationHealthStatus(communicationFacility_, a_status, a_message);
            }
            catch (ArrayIndexOutOfBoundsException ex)
            {
                // Do nothing at the moment.
            }
        }
    }

    /**
     * Enacts a Timer.
     * 
     * @param task
     *            the TimerTask object that the Timer will run.
     * @param delay
     *            the delay time, in milliseconds, before the Timer's TimerTask
     *            runs.
     */
    protected void enactTimer(TimerTask task, int delay)
    {
        // Only one timer exists at a time. While timer_ is set, even after its task has run, new
        // tasks are ignored rather than queued, so endTimer() must come first.
        if (timer_ == null)
        {
            timer_ = new Timer();
            // The delay is in milliseconds; the task runs again every delay (at least 1 ms) until
            // endTimer(). Timer.schedule throws IllegalArgumentException for a negative delay.
            timer_.schedule(task, delay, Math.max(delay, 1));
            writeToLog(5, "AbstractCommunicationHealthMonitor.enactTimer() created and started timer: "
                            + timer_);
        }
    }

    /**
     * Cancels any timer previously enacted.
     */
    protected void endTimer()
    {
        if (timer_ != null)
        {
            // cancel() discards tasks that have not run yet. A task already running is not
            // interrupted.
            timer_.cancel();
            writeToLog(5, "AbstractCommunicationHealthMonitor.enactTimer() cancelled and nulling timer: "
                            + timer_);
            // A cancelled Timer cannot schedule again, so the next enactTimer() has to create a
            // new one.
            timer_ = null;
        }
    }

    /**
     * Writes the message to the logfile if one set, does nothing otherwise.
     * 
     * @param message
     *            the message to write to the logfile.
     * @return false if no logfile set, true otherwise.
     */
    protected boolean writeToLog(String message)
    {
        boolean retval = false;
        if (log_ != null)
        {
            // Messages without an explicit level are always written at level 2.
            log_.writelog(2, message);
            retval = true;
        }
        return retval;
    }

    /**
     * Helper method that writes the message to the logfile; the level used is
     * provided. If no logfile set, nothing is done.
     * 
     * @param level
     *            the logging level to use.
     * @param message
     *            the message to write to the log.
     * @return false if no logfile set, true otherwise.
     */
    protected boolean writeToLog(int level, String message)
    {
        boolean retval = false;
        if (log_ != null)
        {
            log_.writelog(level, message);
            retval = true;
        }
        return retval;
    }

    /**
     * Writes an exception to the logfile. If no logfile set, nothing is done.
     * 
     * @param exception
     *            the exception to log.
     * @return false if no logfile set, true otherwise.
     */
    protected boolean writeToLog(Exception exception)
    {
        boolean retval = false;
        if (log_ != null)
        {
            log_.writelog(2, exception);
            retval = true;
        }
        return retval;
    }

    /**
     * Writes an exception to the logfile using the indicated debug level. If no
     * logfile set, nothing is done.
     * 
     * @param level
     *            the debug level to use.
     * @param exception
     *            the exception to write to the log.
     * @return false if no logfile set, true otherwise.
     */
    protected boolean writeToLog(int level, Exception exception)
    {
        boolean retval = false;
        if (log_ != null)
        {
            log_.writelog(level, exception);
            retval = true;
        }
        return retval;
    }

    /**
     * Initializes member data.
     */
    private void init()
    {
        syncObject_ = new Object();
        statusObservers_ = new Vector();
    }
}
