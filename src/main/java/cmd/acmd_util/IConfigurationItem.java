/*
 * Declares a configuration member that also carries one string value.
 */
package cmd.acmd_util;

import java.io.IOException;

public interface IConfigurationItem extends IConfigurationMember {
	//Accessor methods
	public String GetConfigurationValue();
	public void SetConfigurationValue(String configurationValue) throws IOException;
}
