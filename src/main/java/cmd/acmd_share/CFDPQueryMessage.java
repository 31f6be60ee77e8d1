package cmd.acmd_share;

/**
 * Query message whose text form is the base query content with CFDP in front.
 */
public class CFDPQueryMessage
	extends QueryMessage
	implements ICFDPMessage
{
	public CFDPQueryMessage(boolean synchronous,
							String queryString)
	{
		super(synchronous, queryString);
	}

	public CFDPQueryMessage(String msgText)
	{
		super(msgText);
	}

	public String GetMessageContent()
	{
		/* Format is:
				leading signature bytes
				length
				message origin
				message content

			CFDP QUERY QUERY_STRING or CFDP QUERY SYNCHRONOUS QUERY_STRING
		*/

		String retString = new String("CFDP " +
									  super.GetMessageContent());
		return(retString);
	}
}
