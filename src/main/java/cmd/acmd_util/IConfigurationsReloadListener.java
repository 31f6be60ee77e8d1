package cmd.acmd_util;

/**
 * Notified after a manager reloads one or more configurations.
 */
public interface IConfigurationsReloadListener {
	//Invoked when the a configuration or more has been reloaded.
	public void ConfigurationsReloaded();	
}
