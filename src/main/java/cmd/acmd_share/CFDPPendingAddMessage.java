/*
 * Represents a PENDINGADD CFDP message and reuses PutMessage for all parsing and formatting. Each
 * constructor lets the base class build the message from text, text with a role id, JSON, or a
 * transaction request, then sets the type to PENDINGADD. main parses three text samples and prints
 * their content, RID and role id.
 */
package cmd.acmd_share;

import cmd.acmd_json.CmdJSONValue;
import cmd.acmd_json.ICMDJSONMessage;

public class CFDPPendingAddMessage extends PutMessage implements ICFDPMessage, ICMDJSONMessage
{
    public static final String PENDING_ADD_TOKEN = "PENDINGADD";
    public static final String JSON_PENDING_ADD_TAG = "pending_add";
    
    public CFDPPendingAddMessage(String sIncomingMessage, String roleId)
    {
        super(sIncomingMessage, roleId);
        // The type is set after the base constructor has finished, so PENDINGADD replaces any type
        // the base constructor left behind.
        super.setMessageType(PENDING_ADD_TOKEN);
    }
    
    public CFDPPendingAddMessage(CmdJSONValue jVal)
    {
        super(jVal);
        super.setMessageType(PENDING_ADD_TOKEN);
    }
    
    public CFDPPendingAddMessage(CFDPTransactionRequest request)
    {
        super(request);
        super.setMessageType(PENDING_ADD_TOKEN);
    }
    
    public CFDPPendingAddMessage(String request)
    {
        super(request);
        super.setMessageType(PENDING_ADD_TOKEN);
    }
    
	/**
	 * For unit-testing purposes
	 */
	public static void main(String[] args)
	{
        String content1 = "CFDP PENDINGADD MSGID 000001 ROUTING_SCN 11 RID 123456 ROLEID ACE TRANSACTIONFILE myTransactionFile.trf SCN 140";
        // The length is taken before the prefix is added, so a sample "abc" would become "3 abc";
        // the same is done for each sample.
        content1 = content1.length() + " " + content1;

        // Exercises destination, file, message, filestore, fault handler and transmission options,
        // and has no RID, so its printed RID shows what the base class yields when none is
        // supplied.
        String content2 = "CFDP PENDINGADD MSGID 000002 ROUTING_SCN 11 DESTID DI_IMP ROLEID ACE SRCFILE Source-Filename  TRANSDATASETID xyz SCN 140 DESTFILE Dest-Filename SEGCONTROL ENABLED MSG \"hello-world-1\" MSG \"hello-world-2\" MSG \"hello-world-3\" FSRENAME OLDFILE orig-file-name-1 NEWFILE new-file-name-1 FSCREATE FILE orig-file-name-2 FAULT TOOMANYACK HANDLER SUSPEND FAULT TOOMANYNAK HANDLER ABANDON FLOWLABEL 33 XMITMODE RELIABLE";
        content2 = content2.length() + " " + content2;

        // Carries neither RID nor DESTID, leaving only the transaction file and routing values.
        String content3 = "CFDP PENDINGADD MSGID 000002 ROUTING_SCN 11 ROLEID ACE TRANSACTIONFILE myTransactionFile.trf SCN 140";
        content3 = content3.length() + " " + content3;

		System.out.println("starting CFDPPendingAddMessage test...");

        // Each sample goes through the single-string constructor, so the role id comes from the
        // ROLEID token rather than a separate argument.
        CFDPPendingAddMessage msg1 = new CFDPPendingAddMessage(content1);
        System.out.println("CFDPPendingAddMessage 1: " + msg1.GetMessageContent()+"\n");
        System.out.println("RID=["+msg1.GetRId()+"] ROLEID=["+ msg1.GetRoleId()+"]\n");

        CFDPPendingAddMessage msg2 = new CFDPPendingAddMessage(content2);
        System.out.println("CFDPPendingAddMessage 2: " + msg2.GetMessageContent()+"\n");
        System.out.println("RID=["+msg2.GetRId()+"] ROLEID=["+ msg2.GetRoleId()+"]\n");

        CFDPPendingAddMessage msg3 = new CFDPPendingAddMessage(content3);
        System.out.println("CFDPPendingAddMessage 3: " + msg3.GetMessageContent()+"\n");
        System.out.println("RID=["+msg3.GetRId()+"] ROLEID=["+ msg3.GetRoleId()+"]\n");

	}
}
