package cmd.acmd_util;

/**
 * IpcConstants regroups publicly used constants on connection method.
 */
public class IpcConstants {

	/** 
	 * A child process is forked from the work process. 
	 */
	public static final int IPC_USE_REGULAR_FORK = 1;
	/** 
	 * A logical port name is used - The IPC is established through 
	 * a port file. 
	 */
	public static final int IPC_USE_LOGICAL_NAME = 2;      
	/** 
	 * A port and host names are used. 
	 */
	public static final int IPC_USE_HOST_PORT = 3;  
	/** 
	 * An opened socket is used. 
	 */
	public static final int IPC_USE_OPENED_SOCKET = 4;      
	/** 
	 * Determine default top level directory (./). 
	 */
	public static final String IPC_DEFAULT_TOP_DIR = "./";      
}
