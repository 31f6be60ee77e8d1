package cmd.acmd_share;

import cmd.acmd_util.ProcessCommunicationFacilityInterface;

/**
 *  This class extends the AlarmAnalyzer class to implement sending the current
 *  alarm state to the process communications facility interface when the
 *  alarm state is changed.
 */
public class BroadcastingAlarmAnalyzer extends AlarmAnalyzer {
  private ProcessCommunicationFacilityInterface processCommunications_;
  private boolean alarmOn_;

  /**
   *  Class Constructor.  A reference to the monitor data provider and a process
   *  communications facility interface are stored. The current alarm state is
   *  saved to false (i.e. no alarm).
   *
   *  @param monitorDataProvider A reference to the object to be monitored by
   *                             this class.  This reference must support the
   *                             IMonitorDataProvider interface.
   *
   *  @param processCommunications A reference to the process communications
   *                               facility interface object.
   */
  public BroadcastingAlarmAnalyzer(
      IMonitorDataProvider monitorDataProvider,
      ProcessCommunicationFacilityInterface processCommunications) {
    super(monitorDataProvider);

    this.processCommunications_ = processCommunications;
    // Starting at false means a first call with false neither reaches the base class nor sends a
    // message.
    this.alarmOn_ = false;
  }

  /**
   * This method takes the given boolean value and sets the alarm on.  A
   * StatusMessage is built with the alarm value and sent out through the
   * stored processCommunications.  The alarm is not set again if the current
   * and previous values are the same.
   *
   * @param state boolean indicating if the alarm is to be set or not.
   */
  public void SetAlarmState(boolean state) {
    // If we are setting the status to the current status, we are done.
    if (alarmOn_ != state) {
      // The base class is told only when the state changes.
      super.SetAlarmState(state);

      // With no facility the state is still tracked, just not broadcast.
      if (processCommunications_ != null) {
        String value = new String("OFF");
        if (state) {
          value = new String("ON");
        }
        StatusMessage statusMsg = new StatusMessage();
        statusMsg.SetStatusType("ALARM");
        statusMsg.SetStatus(value);

        processCommunications_.Send(statusMsg.ToString());
      }

      // Updated last, so if Send throws, the stored state is unchanged and the next call with the
      // same state tries again.
      alarmOn_ = state;
    }
  }
}
