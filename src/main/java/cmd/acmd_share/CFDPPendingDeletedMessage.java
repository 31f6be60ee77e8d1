/*
 * Represents a PENDINGDELETED message and reuses CFDPPutFromPendingMessage for parsing and
 * formatting. Its two constructors build the base from JSON or from text, then set the
 * PENDINGDELETED type, and main prints one parsed sample.
 */
package cmd.acmd_share;

import cmd.acmd_json.CmdJSONValue;
import cmd.acmd_json.ICMDJSONMessage;

/**
 * Represents PENDINGDELETED commands.
 */
public class CFDPPendingDeletedMessage extends CFDPPutFromPendingMessage implements ICFDPMessage, ICMDJSONMessage
{
    public static final String PENDING_DELETED_TOKEN = "PENDINGDELETED";
    public static final String JSON_PENDING_DELETED_TAG = "pending_deleted";

    public CFDPPendingDeletedMessage(CmdJSONValue jVal)
    {
        super(jVal);
        super.setMessageType(PENDING_DELETED_TOKEN);
    }
    
    public CFDPPendingDeletedMessage(String incomingMessage)
    {
        super(incomingMessage);
        // Set after the base constructor runs, so it overrides any type the base assigned.
        super.setMessageType(PENDING_DELETED_TOKEN);
    }
    
	/**
	 * For unit-testing purposes
	 */
	public static void main(String[] args)
	{
        String content = "PENDINGDELETED MSGID 000001 ROUTING_SCN 11 RID 123456 ROLEID ACE";
        // Prefixed with its own length, so "abc" would become "3 abc", and carries no leading CFDP
        // word.
        content = content.length() + " " + content;

		System.out.println("starting CFDPPendingDeletedMessage test...");

        CFDPPendingDeletedMessage msg = new CFDPPendingDeletedMessage(content);
        System.out.println("CFDPPendingDeletedMessage: " + msg.GetMessageContent());
        System.out.println("RID=["+msg.GetRId()+"] ROLEID=["+ msg.GetRoleId()+"]\n");

	}
}
