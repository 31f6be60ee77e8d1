/*
 * CFDP form of the import message: each constructor passes its arguments straight to
 * ImportMessage, and the only added behaviour is that GetMessageContent puts "CFDP " in front of
 * the parent's content.
 */
package cmd.acmd_share;

import java.util.Vector;

/**
 * IMPORTMSG CFDP message object
 */
public class CFDPImportMessage extends ImportMessage implements ICFDPMessage
{
    public CFDPImportMessage()
    {
    	super();
    }

    public CFDPImportMessage(Vector extraIdStrings, String definedId)
    {
        super(extraIdStrings, definedId);
    }

    public CFDPImportMessage(String definedId, Vector extraIdStrings)
    {
        super(definedId, extraIdStrings);
    }

    public CFDPImportMessage(DOMCriteriaRec record)
    {
    	super(record);
    }
    
    public CFDPImportMessage(String message)
    {
    	super(message); 
    }
	
	@Override
	public String GetMessageContent() {
    	return new String("CFDP " + super.GetMessageContent());
	}
}
