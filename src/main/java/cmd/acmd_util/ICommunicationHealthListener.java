package cmd.acmd_util;

/**
 *  An interface which objects which wish to be informed of the health status of interprocess communications should implement.
 */
public interface ICommunicationHealthListener {

	/**
	 *  Invoked to provide listeners with updates on the status of the communications being monitored.
	 */
	public void ReceiveCommunicationHealthStatus(ProcessCommunicationFacilityInterface communications, int status, String description);

}
