package cmd.acmd_share;

import cmd.acmd_util.CuLogfile;
import cmd.acmd_util.SingleLogFile;

import java.util.Date;

/** This class oversees the construction and reporting of ScmfRadiationRecords.
  */


public class ScmfRadiationRecordManager implements IHistoryMessageObserver,
                                                   IStatusMessageObserver,
                                                   IQueueContentsChangedObserver,
                                                   IParameterMessageObserver
{
  private  CommandSessionState sessionState_;
  private  ScmfRadiationRecord activeFile_;
  private String firstInQueue_;
  private IHistoryMessageProvider historyMessageProvider_;
  private IStatusMessageProvider statusMessageProvider_;
  private IParameterMessageProvider parameterMessageProvider_;

  private boolean useJmsForBroadcast_;
  private MessageDispatcherInterface msgDispatcher_;

  private String bitRate_;
  private String modIndex_;

  private CuLogfile debugLog_;

  public ScmfRadiationRecordManager(IHistoryMessageProvider historyMessageProvider,
                                    IStatusMessageProvider statusMessageProvider,
                                    IParameterMessageProvider parameterMessageProvider,
                                    boolean useJmsForBroadcast,
                                    MessageDispatcherInterface msgDispatcher,
                                    CuLogfile log)
  {
    sessionState_ = CommandSessionState.GetInstance();
    historyMessageProvider_ = historyMessageProvider;
    statusMessageProvider_ =  statusMessageProvider;
    parameterMessageProvider_ = parameterMessageProvider;

    useJmsForBroadcast_ = useJmsForBroadcast;
    msgDispatcher_ = msgDispatcher;

    // A null log falls back to the shared log handle.
    if (log != null)
      debugLog_ = log;
    else
      debugLog_ = SingleLogFile.instance().getLogHandle();

    sessionState_.RegisterQueueContentsChangedObserver (this);
    historyMessageProvider_.RegisterHistoryMessageObserver(this);
    statusMessageProvider_.RegisterStatusMessageObserver(this);
    parameterMessageProvider_.RegisterParameterMessageObserver(this);

    // activeFile_, firstInQueue_ and the rate fields stay null until reinit runs.
    reinit();  // set up initial variables
 }

  /**
   * Drops the current record without saving it, then switches the result log to a name for this
   * session.
   */
  public void reinit()
  {
    debugLog_.writelog(4, "ScmfRadiationRecordManager: reinit");
    activeFile_ = new ScmfRadiationRecord();
    firstInQueue_ = new String("");
    bitRate_ = new String("");
    modIndex_ = new String("");

    // create new log name
    UTCMoment moment = sessionState_.GetSessionStartTime();
    // Hour, minute and second are joined with no separator between them.
    String tempLogName = new String(sessionState_.GetUserLogsDirectory() + sessionState_.GetMissionAcronym() + sessionState_.GetSpacecraftNumber()  +
                          "_" + moment.GetYear() + "_" + moment.GetDay() + "_" + moment.GetHour() + moment.GetMinute() + moment.GetSecond() + 
                          "_RADRESULT.cmd_log");
    OLogFile out =  OLogFile.instance();
    // The previous log is closed before the new name is opened.
    out.close();
    out.open(tempLogName);
  }

  /** Called when the queued cmd files change. Checks to see the first file
    * in the queue. If the file is not already queued in <code>activeFile_</code>
    * at takes the following actions:
    * <UL>
    * <LI>creates a new <code>ScmfRadiationRecord</code> if the file names
    *     don't match</LI>
    * <LI>sets the <code>dataFilename</code> field accordingly</LI>
    * <LI>updates the start and end CltuIds from the queue record</LI>
    * </UL>
    */
  public void QueueContentsChanged()
  {
    // An empty queue leaves the current record untouched.
    if (sessionState_.GetQueueTable().returnSize() <= 0)
      return;

    // if the file isn't already in activeFile_ then handle it
    QueueRec rec = sessionState_.GetQueueTable().getRecByPosition(0);
    // Compares the head record's full text, so any change to it, not only the file name, is
    // processed again.
    if (firstInQueue_.equals(rec.ToString()) == false)
    {
      debugLog_.writelog(4, "ScmfRadiationRecordManager: QueueContentsChanged: " + rec);
      // Only a new file name starts a fresh record. The same name keeps radiation data already
      // gathered and just refreshes the range and link settings.
      if (rec.getFileName().equals(activeFile_.getDataFilename()) == false)
      {
        activeFile_ = new ScmfRadiationRecord();
        activeFile_.setDataFilename(rec.getFileName());
      }
      activeFile_.setStartCltuId(rec.getStart());
      activeFile_.setEndCltuId(rec.getEnd());

      // update the DSS, modulation index and bit rate fields from latest values
      activeFile_.setDssId(sessionState_.GetDSSRecord().getIdentifier());
      activeFile_.setBitRate(bitRate_);
      activeFile_.setModIndex(modIndex_);

      // update total CLTU to be radiated
      int startCltu;
      int endCltu;
      try
      {
        startCltu = Integer.parseInt(rec.getStart());
        endCltu = Integer.parseInt(rec.getEnd());
        // The range is inclusive: start 10 and end 14 give 5. On an unparsable ID the previous
        // total stays.
        activeFile_.setTotalCltuToBeRadiated((endCltu - startCltu + 1));
      }
      catch (NumberFormatException nfe)
      {
        // bad CLTU ID, so can't count the total
      }

      // Recorded only after processing, so repeated notifications for the same head are skipped.
      firstInQueue_ = rec.ToString();
    }
  }

  /** Called when history messages are received. Adds the following data to the
    * current <code>ScmfRadiationRecord</code> if the file name matches
    * <code>activeFile_</code>:
    * <UL>
    * <LI>if <code>CLTU_ID</code> equals startCltuToRadiate update bit1 rad 
    *                                                                 time</LI>
    * <LI>update last bit radiation time</LI>
    * <LI>update last CLTU radiated </LI>
    * </UL>
    */
  public void HistoryMessageReceived(HistoryMessage hm)
  {
    // Messages for any other file are ignored.
    if (activeFile_.getDataFilename().equals(hm.GetFile()))
    {
      debugLog_.writelog(5, "ScmfRadiationRecordManager: HistoryMessageReceived: " + hm.ToString());
      // Compared as strings, so the message's CLTU text must match the start ID's toString form
      // exactly.
      if (hm.GetCltu().equals(activeFile_.getStartCltuId().toString()))
      {
        debugLog_.writelog(5, "ScmfRadiationRecordManager: HistoryMessageReceived: update bit1 with " + hm.GetStarttime() + " for file " + activeFile_.getDataFilename());
        // update when the first bit was radiated
        activeFile_.setBit1RadiationTime(hm.GetStarttime());  
      }
      // Every message overwrites these, so they reflect the latest message received, not the
      // highest CLTU.
      activeFile_.setLastBitRadiationTime(hm.GetEndtime());
      try
      {
        activeFile_.setLastCltuRadiatedId(hm.GetCltu());
      }
      catch (NumberFormatException nfe)
      {
        debugLog_.writelog(1, "ScmfRadiationRecordManager: HistoryMessageReceived: bad last CLTUId radiated " + hm.GetCltu());
      }
    }
  }

  /** Called when status messages are received. If the message is related to radiation
    * takes the following actions:
    * <UL>
    * <LI>radiation complete <code>processRadiationOK</code> is called</LI>
    * <LI>radiation partial/expired/failed <code>processRadiationFailed</code> is 
    *     called</LI>
    * </UL>
    * Connection status messages are passed to <code>processConnectionStatus</code>.
    */
  public void StatusMessageReceived(StatusMessage statusMsg)
  {
    // Only RADN and CONN types are handled. RADN statuses other than the four listed are ignored.
    if (statusMsg.GetStatusType().equalsIgnoreCase("RADN"))
    {
      // check for completion or abort
      if (statusMsg.GetStatus().equalsIgnoreCase("COMPLETE"))
        processRadiationOK(statusMsg);
      else
        if (statusMsg.GetStatus().equalsIgnoreCase("PARTIAL") ||
            statusMsg.GetStatus().equalsIgnoreCase("EXPIRED") ||
            statusMsg.GetStatus().equalsIgnoreCase("FAILED"))
          processRadiationFailed(statusMsg);
    }
    else
      if (statusMsg.GetStatusType().equalsIgnoreCase("CONN"))
        processConnectionStatus(statusMsg);

  }

  /** Called when parameter message received. Updates <CODE>bitRate_</CODE> and
    * <CODE>modIndex_</CODE> for radiation record when bit rate is modified.
    * @param pm input message to use to update <CODE>bitRate_</CODE> and
    *           <CODE>modIndex_</CODE>.
    */
  public void ParameterMessageReceived(ParamsMessage pm)
  {
    // Bit rate and modulation index are updated together, and only when the bit rate is flagged as
    // modified. They are also applied to the open record.
    if (pm.BitrateModified())
    {
      bitRate_ = pm.GetBitrate().trim();
      modIndex_ = pm.GetMod().trim();
      activeFile_.setBitRate(bitRate_);
      activeFile_.setModIndex(modIndex_);
    }
  }

  /** After radiation, copies the status, scmf filename and 
    * <code>TotalCLTUToBeRadiated</code> into the active record and saves it.
    * @param statusMsg <code>StatusMessage</code> to read rad_scmf_filename from
    */
  private void processRadiationOK(StatusMessage statusMsg)
  {
    debugLog_.writelog(6, "processRadiationOK for file " + statusMsg.GetFile());
    // A completion for any other file is only logged, and the active record is kept.
    if (activeFile_.getDataFilename().equals(statusMsg.GetFile()))
    {
      debugLog_.writelog(4, "processRadiationOK match active file " + statusMsg.GetFile());
      activeFile_.setRadScmfFilename(statusMsg.GetRadScmfFile());
      activeFile_.setRadiationStatus(statusMsg.GetStatus());

      // assume all CLTUs radiated
      activeFile_.setNumCltuRadiated(activeFile_.getTotalCltuToBeRadiated().intValue());

      // write result to log file and dispatch if needed
      saveToFile();
    } // end if matching file name
    else
    {
      debugLog_.writelog(1, "processRadiationOK: unexpected file " + statusMsg.GetFile());
    } // end non-matching file name
  }


  /** Writes the info found in the <code>ScmfRadiationRecord</code> to the
    * radiation result log file, sends it by JMS if requested and starts a
    * new record.
    **/
  private void  saveToFile()
  {
    // write to log file
    if (activeFile_ != null)
    {
      debugLog_.writelog(4, "ScmfRadiationRecordManager:saveToFile: " );

      // build data message
      String projectName = sessionState_.GetMissionName();
      String spacecraftNumber = sessionState_.GetSpacecraftNumber();
      ProjectTable projectTable = sessionState_.GetProjectTable();
      String spacecraftNames[] = projectTable.getSCName(projectName);
      ProjectRec rec = projectTable.getProjectRecord(projectName);
      int spacecraftIndx = rec.getSCNameIndex(spacecraftNumber);
      String spacecraftName = new String();
      // An index of -1 leaves the spacecraft name empty.
      if (spacecraftIndx != -1)
        spacecraftName = spacecraftName.concat(spacecraftNames[spacecraftIndx]);

      CMDRadiationResultMessage resultMsg =
        new CMDRadiationResultMessage(rec.getMissionID(), projectName,
                                      spacecraftNumber,
                                      spacecraftName, activeFile_);

      // write to log
      OLogFile.instance().write(resultMsg.GetRadiationResultMessage());

      // send rad result in JMS if requested
      if ((useJmsForBroadcast_ == true) && (msgDispatcher_ != null))
      {
        RadiationResultMessage msg = new RadiationResultMessage(spacecraftNumber, activeFile_);
        msgDispatcher_.Send(msg);
      }
    }

    // clean up for next time
    activeFile_ = new ScmfRadiationRecord();
    firstInQueue_  = new String("");
  }  

  private void processRadiationFailed(StatusMessage statusMsg)
  {
    debugLog_.writelog(6, "processRadiationFailed for file " + statusMsg.GetFile());
    // Unlike processRadiationOK, a failure for another file is dropped without logging.
    if (activeFile_.getDataFilename().equals(statusMsg.GetFile()))
    {
      debugLog_.writelog(4, "processRadiationFailed match active file " + statusMsg.GetFile());
      activeFile_.setRadScmfFilename(statusMsg.GetRadScmfFile());
      activeFile_.setRadiationStatus(statusMsg.GetStatus());
      // The failure time is the local clock when the status arrives.
      activeFile_.setRadiationFailureTime(new Date());

      // update number of CLTUs sent based on last and first values
      int cltuSent = activeFile_.getLastCltuRadiatedId().intValue() -
                     activeFile_.getStartCltuId().intValue() + 1;
      if (cltuSent > 0)
        activeFile_.setNumCltuRadiated(cltuSent);
      saveToFile();
    } // end if matching file name
  }

  private void processConnectionStatus(StatusMessage sm)
  {
    debugLog_.writelog(6, "processConnectionStatus for file " + sm.GetFile());
    // Only CONNECTED refreshes the DSS identifier.
    if (sm.GetStatus().equals("CONNECTED"))
    {
      if (activeFile_ != null)
      {
        // update DSS identifier
        activeFile_.setDssId(sessionState_.GetDSSRecord().getIdentifier());
      }
    }
  }

  /**
   * Sets the debug <code>CuLogfile</code> instance for the radiation record
   * manager.
   * @param debug log to write debug messages to
   */
  public void setDebugLog (CuLogfile debug)
  {
    debugLog_ = debug;
  }

}
