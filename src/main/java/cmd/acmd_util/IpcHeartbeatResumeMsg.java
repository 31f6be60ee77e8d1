/*
 * Message whose text is always IPC_RESUME_HB, asking to resume heartbeats; the constructor ignores
 * its tokenizer argument.
 */
package cmd.acmd_util;

/**  
 *        IPC message asking to resume heartbeats.
 */

public class IpcHeartbeatResumeMsg {

       public static final String HEARTBEAT_RESUME_TOKEN = "IPC_RESUME_HB";              
       
        public IpcHeartbeatResumeMsg(CmdTokenizer str)
       {}       
              
      public String toString() {
           return  HEARTBEAT_RESUME_TOKEN;
      }

}
