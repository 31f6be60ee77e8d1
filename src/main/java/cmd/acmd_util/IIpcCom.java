package cmd.acmd_util;

/** 
 * Interface for an Inter Process Communication module
 * Input of this interface is a set of method to send unformatted 
 * String. The format of the string should be done at the client side.
 */


public interface IIpcCom {
	
	/**
	 * Send unformatted String data
	 * @param message: string to send.
	 */
	public void send(String message);
	
	/**
	 * Close the connection.
	 *
	 */
	public void close();

}
