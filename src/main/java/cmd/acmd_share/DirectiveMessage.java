/*
 * Base for directive messages that gives each new directive an id made of a prefix, a colon and an
 * eight-digit counter value. GetNextId hands out the counter under a class-wide lock. The
 * no-argument constructor combines that value with the static prefix or, failing that, the
 * instance prefix. ResetMessageId re-applies the instance prefix to an existing id.
 */
package cmd.acmd_share;

public abstract class DirectiveMessage extends AMMOSInterprocessMessage
{
    public static final String INVALID_TOKEN = "invalid";
    public static final String MESSAGE_ID_DELIMITER = ":";
    
    /**
     * Shared by every directive type in the process; always eight digits, starting at "00000001".
     */
    private static String nextId_ = new String("00000001");
    public static synchronized String GetNextId()
    {
        String toReturn = new String(INVALID_TOKEN);
        try
        {
            // The stored value is returned and the counter advanced. For example "00000009" is
            // returned and the store becomes "00000010", which the chain below pads to eight
            // digits.
            long nextId = Long.parseLong(nextId_);
            if(nextId < 99999999)
            {
                toReturn = new String(nextId_);
                nextId++;
            }
            else
            {
                // When the stored value has reached 99999999, this call returns it and the
                // counter restarts at "00000001".
                toReturn = new String(nextId_);
                nextId = 1;
            }
            String nextIdAsString = Long.toString(nextId);
            if(nextId < 10L)
            {
                nextId_ = new String("0000000" + nextIdAsString);
            }
            else if(nextId < 100L)
            {
                nextId_ = new String("000000" + nextIdAsString);
            }
            else if(nextId < 1000L)
            {
                nextId_ = new String("00000" + nextIdAsString);
            }
            else if(nextId < 10000L)
            {
                nextId_ = new String("0000" + nextIdAsString);
            }
            else if(nextId < 100000L)
            {
                nextId_ = new String("000" + nextIdAsString);
            }
            else if(nextId < 1000000L)
            {
                nextId_ = new String("00" + nextIdAsString);
            }
            else if(nextId < 10000000L)
            {
                nextId_ = new String("0" + nextIdAsString);
            }
            else
            {
                nextId_ = nextIdAsString;
            }
        }
        catch(NumberFormatException nfe)//do nothing
        {}
        return toReturn;
    }
    
    public void ResetMessageId()
	{
		// Prepends the instance prefix to the current id without checking whether one is already
		// there, so each call adds another prefix and delimiter.
		this.setMessageId(this.GetMessagePrefixIdNonStatic() + MESSAGE_ID_DELIMITER +
							GetMessageId());
	}
    
    public DirectiveMessage()
    {
        if(GetMessagePrefixId().length() > 0)
        {
            setMessageId(GetMessagePrefixId() + MESSAGE_ID_DELIMITER + GetNextId());
        }
        else if(GetMessagePrefixIdNonStatic().length() > 0)
        {
            setMessageId(GetMessagePrefixIdNonStatic() + MESSAGE_ID_DELIMITER +
                        GetNextId());
        }
        else
        {
            setMessageId(GetNextId());
        }
    }
    
    public DirectiveMessage(String messageBody)
    {
        // Uses the given string as the whole message id and draws nothing from the counter.
        setMessageId(messageBody);
    }
    
    public DirectiveMessage(DirectiveMessage directiveMessage)
    {
        super(directiveMessage);
    }

    protected void clear()
    {
        super.clear();
    }
}
