/*
 * Callbacks for alarm changes: entry into and exit from the alarm state, plus named reasons for
 * front-end, transmitter, CMG and TCT conditions, each passed as a name with its rationale or
 * state text.
 */
package cmd.acmd_share;

public interface IAlarmStateObserver
{
	public void AlarmStateTriggered();
	public void AlarmStateCanceled();
	public void FrontEndMonitoringStatusQualifierReceived(String name, String rationale) ;
	public void TransmitterMonitoringStatusQualifierReceived(String name, String rationale) ;
	public void TransmitterOutputStateReceived(	String name, String state) ;
	public void CMGLossOfReferenceSignalReasonReceived(String name, String rationale) ;
	public void TCTErrorReasonReceived(String name, String rationale) ;
	public void CMGSignalVerificationFailureReasonReceived( String name,	String rationale);
}
