package cmd.acmd_util;

import java.io.IOException;
import java.util.Vector;

/**
 * Keeps two views: configurations as last retrieved from source, and the in-memory tree being
 * edited.
 */
public interface IConfigurationManager {
	/**
	 * Writes every tracked configuration; I/O failures propagate to the caller.
	 */
	public void SaveConfigurations() throws IOException;
	//Retrieves the configuration file(s) from their specific location as defined by the configuration file service(s), and
	//delivers the configuration tree to all the entities associated with this manager.
	public void RetrieveConfigurations() throws IOException;
	//Gets a reference to the retrieved configurations, that is, the configurations as found by the last retrieval-from-source.
	public Vector GetRetrievedConfigurations();
	//Gets a reference to the current configurations, that is, the configurations as they stand in the manager's tree of
	//in-memory configuration groups.
	public Vector GetCurrentConfigurations();
	//Saves the specific configuration as it exists in the in-memory tree of configuration groups.
	public void SaveConfiguration(String configurationName) throws IOException;
	public IConfigurationGroup GetConfigurationGroup(String configurationName);
	public boolean GetConfigurationHasChanged();
	//Registers the specified object as a member of the configuration tree.  Starts watching it for changes.
	public void TrackConfiguration(IConfigurationGroup configurationMember) throws IOException;
	/**
	 * Stops watching a configuration, by identifier or by reference.
	 */
	public void UnTrackConfiguration(String configurationIdentifier) throws IOException;
	public void UnTrackConfiguration(IConfigurationGroup configurationMember) throws IOException;
	/*
	 * Sets the components in the configuration tree to autostore themselves on change.
	 * This will preclude the direct observation of changes in the configuration tree
	 * and cause the members to cery out for full tree saves, which is very inefficient.
	 */
	public void SetSaveOnChange(boolean autoSave) throws IOException;
	/**
	 * Reports the mode set by SetSaveOnChange.
	 */
	public boolean GetSaveOnChange();
	/**
	 * Reload listeners receive ConfigurationsReloaded when configurations are reloaded.
	 */
	public void RegisterConfigurationsReloadListener(IConfigurationsReloadListener configurationsReloadListener);
	public void UnregisterConfigurationsReloadListener(IConfigurationsReloadListener configurationsReloadListener);
}
