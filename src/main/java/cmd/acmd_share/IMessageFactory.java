package cmd.acmd_share;

import java.io.IOException;
import java.util.NoSuchElementException;

/**
 * Interface for MessageFactory class
 *
 */
public interface IMessageFactory
{
    /**
     * Returns the InterprocessMessage instance specified by the MsgId in
     * the passed message text.
     *
     * @param msgText The String from which to form a message.
     * @exception NumberFormatException, NoSuchElementException, StringIndexOutOfBoundsException, IOException, IllegalArgumentException
     * @return		InterprocessMessageInterface
     */
    public InterprocessMessageInterface FormMessage(String msgText) throws
            NumberFormatException, NoSuchElementException,
            StringIndexOutOfBoundsException, IOException,
            IllegalArgumentException;

	/**
	 * These getters take no arguments, so they report state held by the factory itself, not a
	 * value worked out from any input. Callers read them separately from FormMessage.
	 */
	public int GetMessageLength();

	public boolean GetEnoughData();

	public boolean GetUnableToFormValidMessage();

	public boolean GetUnwrapCRSDataMessage();

	/**
	 * The only setter here; the other factory state can only be read.
	 */
	public void SetUnwrapCRSDataMessage(boolean value);
}
