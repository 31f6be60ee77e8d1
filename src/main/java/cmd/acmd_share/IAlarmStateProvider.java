/*
 * Registers alarm observers and exposes the alarm flag for reading and setting.
 */
package cmd.acmd_share;

public interface IAlarmStateProvider
{
	public boolean RegisterAlarmStateObserver(IAlarmStateObserver observer);
	public void UnregisterAlarmStateObserver(IAlarmStateObserver observer);
	public boolean GetAlarmState();
	public void SetAlarmState(boolean alarm);
}
