/*
 * Heartbeat message whose text is always IPC_HB; IpcClient sends it periodically and does not
 * forward incoming messages that contain it.
 */
package cmd.acmd_util;

/**  
 *        IPC heartbeat message.
 */

public class IpcHeartbeatMsg {

       public static final String HEARTBEAT_TOKEN = "IPC_HB";              
       
        public IpcHeartbeatMsg(CmdTokenizer str)
       {}       
              
      public String toString() {
           return  HEARTBEAT_TOKEN;
      }

}
