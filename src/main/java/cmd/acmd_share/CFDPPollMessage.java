package cmd.acmd_share;

/**********************************************************************************************
* This class implements a CFDP poll messages for cmd/acmd
* message exchange.
*<p>
* Message syntax:<br>
* <code><b>CFDP POLL</b></code>
*
* <p>
*
***********************************************************************************************/
 
public class CFDPPollMessage extends PollMessage implements ICFDPMessage
{
	public static final String CFDP_POLL_TOKEN = "CFDP POLL";
	
	public CFDPPollMessage()
	{
		super();
		
		// The CFDP_POLL type is set after super, replacing the type PollMessage set.
		setMessageType(CFDP_POLL_TOKEN);
	}

	public CFDPPollMessage(String msgStr)
	{
		super(msgStr);
		
		// The type is set last, so parsing in super cannot change it.
		setMessageType(CFDP_POLL_TOKEN);
	}


}
