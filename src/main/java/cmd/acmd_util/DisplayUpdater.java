package cmd.acmd_util;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * DisplayUpdater class
 * 
 * <code>DisplayUpdater</code> is a class that is used to
 * invoke display update code asynchronously - on it's own thread.
 *
 */
public class DisplayUpdater extends Thread
{
	// DATA MEMBERS ============================================================
	private long sleepTime_ = 300000;
	private boolean continueRunning_;
	private boolean isRunning_;
	private Vector runnableQueue_;
	private Boolean okToInterrupt_;

  private static DisplayUpdater commonInstance_ = null;
  private static Object commonSyncObject_ = new Object();
	// PUBLIC ==================================================================
  /**
   * Accesstor to the Common Display Updater instance.
   * The class keeps a common instance of the Display Updater
   * for use by any component needing its functionality.
   */
  public static DisplayUpdater CommonInstance()
  {
    // Created lazily, exactly once under the lock, and started at once, so all callers share one
    // thread.
    synchronized(commonSyncObject_)
    {
      if (commonInstance_== null)
        {
          commonInstance_ = new DisplayUpdater();
          commonInstance_.start();
        }
    }
    return commonInstance_;
  }
  private Object syncObject_ = new Object();
  /**
   * Class constructor. 
   */
  public DisplayUpdater()
  {
    isRunning_ = false;
    continueRunning_ = true;
    // Replaced rather than mutated. Every read and write goes through syncObject_.
    okToInterrupt_ = new Boolean(true);
    runnableQueue_ = new Vector();
  }
  
  /**
   * Run status flag.
   */
  public boolean IsRunning()
  {
    return isRunning_;
  }
  
   /**
   * Stop running flag.
   */
  public void StopRunning()
  {
    // Only stops the loop at its next check. The thread is not interrupted, so a sleeping thread
    // can take up to sleepTime_ (300000 ms, five minutes) to exit.
    continueRunning_ = false;
  }
  
  /**
   * Add a runnable to the list and, if needed, interrupt the 
   * thread so it can process it.
   */
  public void UpdateDisplay(Runnable runnable)
  {
      // Put the request in the vector
    runnableQueue_.addElement(runnable);
    
    // If the thread is stopped and it's ok to interrupt - do it.
    if (!isRunning_ && continueRunning_)
    {
        synchronized(syncObject_)
        {
            // The interrupt only wakes the sleep. It is withheld while invokeAndWait runs, because
            // an interrupt there would end the wait with InterruptedException.
            if (okToInterrupt_.booleanValue())
                this.interrupt();
        }
    }
  }

	/**
	 * Method implemented from the Runnable interface.
	 */
  public void run()
  {
    // the run method executes until it is told to stop running
    while(continueRunning_)
    {
      // Set before draining so UpdateDisplay skips the interrupt while the queue is being worked.
      isRunning_ = true;
      try
      {
        // remove and update the display displays one by one 
        while(runnableQueue_.size() > 0)
        {
          // take the first one off the list
          Runnable e = (Runnable)runnableQueue_.firstElement();
          
          // remove it from the list
          runnableQueue_.remove(e);

          // process it
          synchronized(syncObject_)
          {
            okToInterrupt_ = new Boolean(false);
          }
          // Blocks until the runnable finishes on the Swing event thread. An exception thrown by
          // the runnable arrives as InvocationTargetException; interrupts are allowed again either
          // way, and the outer loop then starts draining again.
          try
          {
            SwingUtilities.invokeAndWait(e);
          }
          finally
          {
            synchronized(syncObject_)
            {
              okToInterrupt_ = new Boolean(true);
            }
          }
        }
 
        // Turn off the flag
        isRunning_ = false;
        
        // sleep until interrupted, unless a runnable arrived after the queue was seen empty
        if (runnableQueue_.size() == 0)
          sleep(sleepTime_);
      }
      catch(InterruptedException ie) {}
      catch (java.lang.reflect.InvocationTargetException ex)
      {
        ex.printStackTrace();
      }
    }   
    // Cleared on exit so IsRunning reports false once the thread has stopped.
    isRunning_ = false;
  }
	// PRIVATE =================================================================
}
