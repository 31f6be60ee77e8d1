/*
 * Declares the base contract for configuration tree nodes: a settable identifier plus registration
 * of change listeners, through which groups observe their members for changes.
 */
package cmd.acmd_util;

import java.io.IOException;
import java.util.Vector;

public interface IConfigurationMember {
	//Accessor methods
	public String GetConfigurationIdentifier();
	public void SetConfigurationIdentifier(String configurationIdentifier) throws IOException;
	public void RegisterConfigurationMemberChangeListener(IConfigurationMemberChangeListener configurationMemberChangeListener);
	public void UnregisterConfigurationMemberChangeListener(IConfigurationMemberChangeListener configurationMemberChangeListener);
	public Vector GetConfigurationMemberChangeListeners();
}
