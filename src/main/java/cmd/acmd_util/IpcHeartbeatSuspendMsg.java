/*
 * Message whose text is always IPC_SUSPEND_HB, asking to suspend heartbeats; the constructor
 * ignores its tokenizer argument.
 */
package cmd.acmd_util;

/**  
 *        IPC message asking to suspend heartbeats.
 */

public class IpcHeartbeatSuspendMsg {

       public static final String HEARTBEAT_SUSPEND_TOKEN = "IPC_SUSPEND_HB";              
       
        public IpcHeartbeatSuspendMsg(CmdTokenizer str)
       {}       
              
      public String toString() {
           return  HEARTBEAT_SUSPEND_TOKEN;
      }

}
