package cmd.acmd_util;

/**
* Class used in logging activity.  It stores a 
* reference to an cmd.acmd_util.CuLogfile and provides
* access for insertion of log entries.
* <br><br>
* It is important to note that this class is designed
* simply for association with target objects.  This
* class has no bearing on the configuration or content
* of the logfile object with which it is associated.
*/
public class LogWriter
{
  /**
  * Create new log writer with reference to given
  * logfile object.
  */
  public LogWriter(CuLogfile clf)
  {
    // clf may be null. Every WriteToLog then returns false instead of writing.
    log_ = clf;
  }
  
  /**
  * Create new log writer with no association with
  * logfile object
  */
  public LogWriter()
  {
    log_ = null;
  }
  
  /**
  * Set logfile object with which this log writer should
  * be associated.
  */
  public void SetLog(CuLogfile clf)
  {
    // Passing null detaches the writer. Later writes are silently skipped and report false.
    log_ = clf;
  }
  
  /**
  * Return reference to associated logfile object,
  * null if no association exists.
  */
  public CuLogfile GetLog()
  {
    return log_;
  }
  
  /**
  * Write to associated logfile using default log
  * level of 2.
  *
  * @param message message to write to log
  *
  * @return true if log call was made, false otherwise.
  */
  public boolean WriteToLog(String message)
  {
    // Returns false, with no exception, when no logfile is associated. The level passed is always
    // 2.
    boolean result = false;
    
    if(log_ != null)
    {
      log_.writelog(2,message);
      result = true;
    }
    
    return result;
  }
  
  /**
  * Write to associated logfile using given log
  * level for event.
  *
  * @param logLevel log level information for event
  * @param message message to write to log
  *
  * @return true if log call was made, false otherwise.
  */
  public boolean WriteToLog(int logLevel,String message)
  {
    boolean result = false;

    if(log_ != null)
    {
      log_.writelog(logLevel,message);
      result = true;
    }
    
    return result;    
  }

  /**
  * Write given exception to log using log level
  * of 2.
  *
  * @param ex exception to write to log
  *
  * @return true if log call was made, false otherwise.
  */
  public boolean WriteToLog(Exception ex)
  {
    boolean result = false;
    
    if(log_ != null)
    {
      log_.writelog(2,ex);
      result = true;
    }

    return result;
  }

  /**
  * Write given exception to log using given log
  * level.
  *
  * @param logLevel log level information for exception
  * @param ex exception to write to log
  *
  * @return true if log call was made, false otherwise.
  */
  public boolean WriteToLog(int logLevel,Exception ex)
  {
    boolean result = false;
    
    if(log_ != null)
    {
      log_.writelog(logLevel,ex);
      result = true;
    }

    return result;
  }

  /**
   * May be null at any time. All four write methods check it before each call.
   */
  private CuLogfile log_;
}
