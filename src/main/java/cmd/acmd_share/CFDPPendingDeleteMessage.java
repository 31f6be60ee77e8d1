/*
 * Represents a PENDINGDELETE message and reuses CFDPPutFromPendingMessage for parsing and
 * formatting. Each constructor builds the base from nothing, from JSON or from text, then sets the
 * PENDINGDELETE type, and main prints one parsed sample.
 */
package cmd.acmd_share;

import cmd.acmd_json.CmdJSONValue;
import cmd.acmd_json.ICMDJSONMessage;

/**
 * Represents PENDINGDELETE commands.
 */
public class CFDPPendingDeleteMessage extends CFDPPutFromPendingMessage implements ICFDPMessage, ICMDJSONMessage
{
    public static final String PENDING_DELETE_TOKEN = "PENDINGDELETE";
    public static final String JSON_PENDING_DELETE_TAG = "pending_delete";

    public CFDPPendingDeleteMessage()
    {
        super();
        
        // Set after the base constructor runs, so it overrides any type the base assigned.
        super.setMessageType(PENDING_DELETE_TOKEN);
    }
    
    public CFDPPendingDeleteMessage(CmdJSONValue jPendingDelete)
    {
        super(jPendingDelete);
        super.setMessageType(PENDING_DELETE_TOKEN);
    }
    
    public CFDPPendingDeleteMessage(String incomingMessage)
    {
        super(incomingMessage);
        super.setMessageType(PENDING_DELETE_TOKEN);
    }
    
	/**
	 * For unit-testing purposes
	 */
	public static void main(String[] args)
	{
        String content = "PENDINGDELETE MSGID 000001 ROUTING_SCN 11 RID 123456 ROLEID ACE";
        // Prefixed with its own length like the other samples, so "abc" would become "3 abc";
        // unlike the PENDINGADD samples, the text has no leading CFDP word.
        content = content.length() + " " + content;

		System.out.println("starting CFDPPendingDeleteMessage test...");

        CFDPPendingDeleteMessage msg = new CFDPPendingDeleteMessage(content);
        System.out.println("CFDPPendingDeleteMessage: " + msg.GetMessageContent());
        System.out.println("RID=["+msg.GetRId()+"] ROLEID=["+ msg.GetRoleId()+"]\n");
	}
}
