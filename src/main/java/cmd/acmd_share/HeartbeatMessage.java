/*
 * A heartbeat message that carries an interval in milliseconds and a deadfactor as INTERVAL and
 * DEADFACTOR tokens after the inherited content. Both values start at -1, meaning unset.
 * GetMessageContent writes them only when both are non-negative, and InternalParse reads them back
 * case-insensitively. HeartbeatMonitor sends instances with and without parameters and adopts the
 * parameters of messages it receives.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

import java.util.NoSuchElementException;

/**
 * HeartbeatMessage is an interprocess message which carries
 * the heartbeat interval and deadfactor
 *
 */

public class HeartbeatMessage extends AMMOSInterprocessMessage 
{
	public static final String HEARTBEAT_TOKEN = "HEARTBEAT";
	public static final String INTERVAL_TOKEN = "INTERVAL";
  public static final String DEADFACTOR_TOKEN = "DEADFACTOR";
	
	public static final int INVALID_INTERVAL = -1;
	public static final int INVALID_DEADFACTOR = -1;

  private int intervalMilliseconds_;
  private int deadfactor_;

	public HeartbeatMessage() 
	{
		super();
		setMessageType(HEARTBEAT_TOKEN);
		init();
  }

	public HeartbeatMessage(String messageString) 
	{
		super();
		init();
		Parse(messageString);
  }

	/**
	 * Sets both values directly without init, so negative arguments stay as given.
	 */
	public HeartbeatMessage(int interval, int deadfactorAllowed)
	{
		super();
		setMessageType(HEARTBEAT_TOKEN);
		SetInterval(interval);
		SetDeadfactor(deadfactorAllowed);
	}

  public String GetMessageContent()  
	{
    String parent = new String(super.GetMessageContent());
    String inter = "";
    String deadfac = "";
		
		// If either value is negative, only the inherited content is sent: 5000 and 3 give "...
		// INTERVAL 5000 DEADFACTOR 3", while 5000 and -1 add nothing.
		if (intervalMilliseconds_ < 0 || deadfactor_ < 0)
			return parent;

		inter = new StringBuilder().append(INTERVAL_TOKEN).append(" ").append(intervalMilliseconds_).toString();
		deadfac = new StringBuilder().append(DEADFACTOR_TOKEN).append(" ").append(deadfactor_).toString();

		return (new StringBuilder().append(parent).append(" ").append(inter).append(" ").append(deadfac).toString());
  }

	public int GetInterval()
	{
		return intervalMilliseconds_;
	}

	public int GetDeadfactor()
	{
		return deadfactor_;
	}

	public void SetInterval(int intervalMilliseconds)
	{
		intervalMilliseconds_ = intervalMilliseconds;
	}

  public void SetDeadfactor(int deadfactor)
	{
		deadfactor_ = deadfactor;
	}

	private void init()
	{
		intervalMilliseconds_ = INVALID_INTERVAL;
		deadfactor_ = INVALID_DEADFACTOR;
	}

	public void InternalParse(String message)
	{
		ParsingString ps = new ParsingString(message);
		String token;

		// Running out of tokens after INTERVAL keeps the values already read. A non-numeric value
		// resets both, so "INTERVAL 5000 DEADFACTOR x" ends with both at -1.
		try
		{
			while (ps.parsePosition < ps.length())
			{
				token = ps.FormNextToken();
				if (token.equalsIgnoreCase(INTERVAL_TOKEN))
					SetInterval(Integer.parseInt(ps.FormNextToken()));
				else if (token.equalsIgnoreCase(DEADFACTOR_TOKEN))
					SetDeadfactor(Integer.parseInt(ps.FormNextToken()));
			}
		}
		catch (NoSuchElementException e)
		{
			// no further token - keep the values parsed so far
			
		}
		catch (NumberFormatException e)
		{
			// the Integer parser could not interprate the next token as a valid number
			intervalMilliseconds_ = INVALID_INTERVAL;
			deadfactor_ = INVALID_DEADFACTOR;
		}

	}
}
