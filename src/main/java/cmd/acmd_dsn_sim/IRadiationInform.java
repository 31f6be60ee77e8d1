package cmd.acmd_dsn_sim;

import java.util.Date;

/**
 * An interface where one can implements the reception of inform message.
 */
public interface IRadiationInform {
		
	/**
	 * Inform that CLTUs of an uplink file have been radiated.
	 * @param id Id of radiation session for this file
	 * @param port The radiation port
	 * @param numCltus Number of CLTUs being radiated
	 * @param startTime Radiation start time
	 * @param endTime Radiation end time
	 */
	void informCltuRadiated(String id, String port, int numCltus, Date startTime, Date endTime);
	
	/**
	 * Informing that the file has finished radiation.
	 * @param id
	 * @param fileName
	 */
	void informFileRadiated(String id, String fileName);
	
	/**
	 * Informing that the file failed to be radiated.
	 * @param id
	 * @param fileName
	 * @param cause
	 */
	void informFileFailedRadiated(String id, String fileName, String cause);
}
