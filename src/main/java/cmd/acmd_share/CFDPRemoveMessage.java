/*
 * Adapts the parent's remove message for CFDP. The constructors pass a spacecraft id with a Vector
 * of requests or a single request, or the full message text, straight to RemoveMessage.
 * GetMessageContent puts "CFDP " in front of the parent's content.
 */
package cmd.acmd_share;

import java.util.Vector;

public class CFDPRemoveMessage
	extends RemoveMessage
	implements ICFDPMessage
{
	public CFDPRemoveMessage(String idSpaceCraft, Vector vRequests)
	{
		super(idSpaceCraft, vRequests);
	}

	public CFDPRemoveMessage(String idSpaceCraft, String vRequest)
	{
		super(idSpaceCraft, vRequest);
	}

	public CFDPRemoveMessage(String message)
	{
		super(message);
	}

	public String GetMessageContent()
	{
		/* Format is:
				leading signature bytes
				length
				message origin
				message content

			CFDP REMOVE ...........
		*/

		String retString = new String("CFDP " +
									  super.GetMessageContent());
		return(retString);
	}
}
