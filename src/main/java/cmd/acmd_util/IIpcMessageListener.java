package cmd.acmd_util;

/* 
 * Interface for a Ipc message listener.
 * It provides a callback to
 * forward incoming messages.
 */

public interface IIpcMessageListener {
	
	/**
	 * Receives raw text; IpcClient tokenizes it before dispatching.
	 */
	public void messagesAvailable(String messages);

}
