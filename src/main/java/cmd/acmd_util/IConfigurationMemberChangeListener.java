package cmd.acmd_util;

import java.io.IOException;

/**
 * This is an interface which configuration member classes implement to permit configuration
 * group classes to observe them for changes.
 */
public interface IConfigurationMemberChangeListener {
	/**
	 * This method is invoked when the member has changed.
	 * @throws IOException Thrown if the configuration cannot be persisted.
	 */
	public void ConfigurationMemberChanged() throws IOException;
}
