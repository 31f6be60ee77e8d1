package cmd.acmd_util;

import java.io.IOException;

/**
 * The destination is fixed by the implementation, not passed by the caller.
 */
public interface IConfigurationWriter {
	//Writes the configuration to the specified destination, which must be configured in the implementation.
	public void WriteConfiguration(IConfigurationGroup configuration) throws IOException;
}
