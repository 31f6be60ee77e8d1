package cmd.acmd_util;

/**
 * Part of implementation of IPC over socket protocol. This is used to tell the
 * other side of client/server communication that we intend to terminate the
 * socket connection
 */


public class IpcTerminateMsg {

    /**
     * The receiver treats a message as terminate only when this token comes first.
     */
    public static final String TERMINATE_TOKEN = "IPC_END";
    
    public IpcTerminateMsg(CmdTokenizer msg)
    {
    }
        
    /**
     * Sent as the bare token, with no arguments.
     */
    @Override
    public String toString() {
        return IpcTerminateMsg.TERMINATE_TOKEN;
    }
}
