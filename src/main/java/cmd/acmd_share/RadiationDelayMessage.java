package cmd.acmd_share;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class defines the message used to send a radiation delay.
 *
 */
public class RadiationDelayMessage extends DirectiveMessage
{
    // -----------------------------------------------------------------
    /** 
     * constants
     *
     */

	public static final String RADIATION_DELAY_TOKEN = "RADDELAY";

	// -----------------------------------------------------------------
    /**
     * attributes
     */

	private String delayMiliseconds_;

    // -----------------------------------------------------------------
    /**
     * constructors
     */

	public RadiationDelayMessage()
	{
		super();
		init();
	}

	public RadiationDelayMessage(String message)
	{
		super();
		// init runs first so the type token and an empty delay are already in place. If the text
		// holds no usable delay, the delay stays empty.
		init();

		Parse(message);
	}

	public RadiationDelayMessage(int delayMiliseconds)
	{
		super();
		init();

		// A negative argument is ignored and leaves the delay empty.
		SetRadiationDelay(delayMiliseconds);
	}

	// ------------------------------------------------------------------------------------
	// GetMessageContent
	// ------------------------------------------------------------------------------------
	/**
	 * This method returns the message type token and contents.
	 *
	 * @return String message type token and contents.
	 */
	
	public String GetMessageContent()
	{
		
		// The delay follows the base content after one space. When no delay was ever set, only the
		// space is appended.
		return(new String(super.GetMessageContent() + " " + delayMiliseconds_));
	
	}
	
    // ------------------------------------------------------------------------------------
	// SetRadiationDelay
	// ------------------------------------------------------------------------------------
	
    /**
	 * This method sets the radiation delay; negative values are ignored.
     * 
	 * @return true if the delay was set.
	 */
	
    public boolean SetRadiationDelay(int delayMiliseconds)
    {
    	boolean status = false;
    	// Zero is accepted. The delay is kept as decimal text, so 250 is stored as "250".
    	if(delayMiliseconds>=0){
    		delayMiliseconds_ = Integer.toString(delayMiliseconds);
    		status = true;
    	}
    	return(status);
    }
    
    // ------------------------------------------------------------------------------------
	// getRadiationType
	// ------------------------------------------------------------------------------------
	
    /**
	 * This method returns the radiation delay.
     * 
	 * @return String which is the delay in milliseconds.
	 */
	
    public String GetRadiationType()
    {
    	// Returns the delay text, which stays empty until a non-negative delay has been set.
    	return(delayMiliseconds_);
    }
    
    // ------------------------------------------------------------------------------------
    // init
	// ------------------------------------------------------------------------------------
	/**
	 *  This method initializes the attributes.
     */
    
	private void init()
	{
 		setMessageType(RADIATION_DELAY_TOKEN);
 		delayMiliseconds_ = new String();
	}
	
    // ------------------------------------------------------------------------------------
    // InternalParse
	// ------------------------------------------------------------------------------------
	/**
	 *  This method parses the delay from this radiation delay message.  
	 *  
	 *  @param message the message to be parsed.
     */
    
	public void InternalParse(String message)
	{
		// Only the first space-separated token is read and anything after it is ignored. A missing
		// token, a non-numeric token or a negative number leaves the delay as it was.
		StringTokenizer token = new StringTokenizer(message, " ");
		
		String numMiliseconds_;
		
		try{
			
			numMiliseconds_ = token.nextToken();
			
			try{
				SetRadiationDelay(Integer.parseInt(numMiliseconds_));
			}
			catch(NumberFormatException e){
			}

		}
		catch(NoSuchElementException e){
		}
	}

} // end RadiationDelayMessage
