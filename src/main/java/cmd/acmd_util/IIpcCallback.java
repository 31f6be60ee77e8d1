package cmd.acmd_util;

/* Callback for a Inter Process Communication module.
 * The callback methods are the following:
 * <ul>
 * <li> connection is up </li>
 * <li> connection is down </i>
 * <li> connection timeout ( If heartbeat is configured) </li>
 * <li> new data is available </li>
 * </ul>
 */

public interface IIpcCallback {

	/**
	 * Invoked from the client thread once the connection opens.
	 */
	public void connectionUp(IIpcCom ipc);
	
	public void connectionDown(IIpcCom ipc);
	
	/**
	 * Relevant only when a heartbeat period is configured.
	 */
	public void connectionTimeout(IIpcCom ipc);
	
	public void dataAvailable(CmdTokenizer message);
}
