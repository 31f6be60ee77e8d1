/*
 * Declares one callback that receives a state after it changes.
 */
package cmd.acmd_util;

public interface IStateObserver {
	public void StateChanged(IState newState);
}
