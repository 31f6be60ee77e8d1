package cmd.acmd_dsn_sim;

import java.util.Date;

/**
 * This is a listener to the CLTU radiator. The class of the radiator who is
 * interested to be called back when the event of CLTU radiation occurs should
 * implement this interface and register.
 */
public interface IRadiationStatusListener {
	/**
	 * Callback called when CLTUs of an uplink file have been radiated.
	 * @param id Id of radiation session for this file
	 * @param port The radiation port
	 * @param numCltus Number of CLTUs being radiated
	 * @param startTime Radiation start time
	 * @param endTime Radiation end time
	 */
	void cltuRadiated(String id, String port, int numCltus, Date startTime, Date endTime);
	
	/**
	 * Callback called when an uplink file has been radiated.
	 */
	void fileRadiated(String id, String path);
	
	/**
	 * File radiation is failed for any reason.
	 * @param id Id of radiation session for this file.
	 * @param path The path of the uplink file.
	 * @param cause A textual description of the error
	 */
	void fileRadiationFailed(String id, String path, String cause);
}
