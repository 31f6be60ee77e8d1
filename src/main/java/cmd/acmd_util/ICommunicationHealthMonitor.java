package cmd.acmd_util;

/**
 *  An interface which objects which monitor inter-process communications and notify listeners regarding their state of health should
 *  implement.
 */
public interface ICommunicationHealthMonitor extends ProcessCommunicationFacilityFailureListenerInterface {

	/**
	 *  Retrieves the communication being monitored.
	 */
	public ProcessCommunicationFacilityInterface GetMonitoredCommunications();

	/**
	 *  Sets the communication to be monitored.
	 */
	public boolean SetMonitoredCommunications(ProcessCommunicationFacilityInterface newCommunications);

	/**
	 *  Provides a listener for the communication(s) health status.
	 */
	public void RegisterCommunicationStatusListener(ICommunicationHealthListener listener);

	/**
	 *  Unregisters a listener for the communication(s) health status.
	 */
	public void UnregisterCommunicationStatusListener(ICommunicationHealthListener listener);

	/**
	 *  Informs the monitor to stop monitoring communications.
	 */
	public void CeaseMonitoring();

	/**
	 *  Provides the monitor with a log file which could be used for debugging.
	 */
	public void SetLogFile(CuLogfile logFile);

}
