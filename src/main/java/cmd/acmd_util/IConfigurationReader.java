package cmd.acmd_util;

import java.io.IOException;

/**
 * The source is fixed by the implementation, not passed by the caller.
 */
public interface IConfigurationReader {
	//Reads the configuration per the information in the source file, which must be configured in the implementation.
	public IConfigurationGroup ReadConfiguration() throws IOException;
}
