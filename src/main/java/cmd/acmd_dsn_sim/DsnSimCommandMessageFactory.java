/*
 * Adds DSN-SIM message types to the base parser: the base FormMessage is tried first, and if it
 * returns null after finding enough data, the inherited msgType picks a CLTU_ECHO, ECHO or
 * RAD_FILE message built from msgData, ignoring case.
 */
package cmd.acmd_dsn_sim;

import cmd.acmd_share.CommandMessageFactory;
import cmd.acmd_share.InterprocessMessageInterface;

import java.util.NoSuchElementException;

/**
* DSN-SIM specific extension to the <code>CommandMessageFactory</code>
* @see cmd.acmd_share.CommandMessageFactory
* @see cmd.acmd_share.InterprocessMessageInterface
*/
public class DsnSimCommandMessageFactory extends CommandMessageFactory
{
	public InterprocessMessageInterface FormMessage (String orgMsg)
			throws NumberFormatException, NoSuchElementException,
				   StringIndexOutOfBoundsException
	{
		InterprocessMessageInterface	msg = super.FormMessage(orgMsg);
		if (msg != null)
			return msg;
		
		// Any other type, or too little data, sets unableToFormValidMessage_ and returns null.
		if (enoughData_)
		{
			unableToFormValidMessage_ = false;

			if (msgType.equalsIgnoreCase("CLTU_ECHO"))
				msg = new CltuEchoDataMessage(msgData);
			else if (msgType.equalsIgnoreCase("ECHO"))
				msg = new EchoMessage(msgData);
			else if (msgType.equalsIgnoreCase("RAD_FILE"))
				msg = new RadiateFileMessage(msgData);
			else
				unableToFormValidMessage_ = true;
		}
		else
			unableToFormValidMessage_ = true;
		return msg;
	}
}
