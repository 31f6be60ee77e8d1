package cmd.acmd_share;

import java.util.StringTokenizer;

/**
 * This class defines the message used to carry a radiation activate
 * / inactivate / abort request or status.
 * <br>The fields of this message are as follows:
 * <br>
 * <ul>
 *	<li> Radiation message type: Token constant signifying this is a
 * 		radiation message.
 * 	<li> Radiation state: for example "INACTIVE", "ACTIVE" or "ABORT".
 * </ul>
 * A sample message is:
 * <br>
 * <code>
 * RADN ACTIVE
 * </code>
 *
 */
public class RadiationMessage extends DirectiveMessage
{
    // -----------------------------------------------------------------
    /** 
     * constants
     *
     */

	public static final String RADIATION_TOKEN = "RADN";

	/**
	 * These are the state values a message may carry. Neither the constructor nor the parser
	 * checks the state against them.
	 */
	public static final String ACTIVE_TOKEN = "ACTIVE";
	public static final String INACTIVE_TOKEN = "INACTIVE";
	public static final String ABORT_TOKEN = "ABORT";

	// -----------------------------------------------------------------
    /**
     * attributes
     */

	private String state_;

    // -----------------------------------------------------------------
    /**
     * constructors
     */

	public RadiationMessage(boolean abort, String state)
	{
		super();
		init();

		// The state is stored as given. A null state throws here.
		state_ = new String(state);
	}

	public RadiationMessage(String message)
	{
		super();
		// init runs first so the type token is set and the state starts empty before the text is
		// parsed.
		init();

		Parse(message);
	}

	/**
	 * This method returns the current state of radiation.
	 *
	 * @return state String
	 */
	public String GetRadiationState()
	{
		return(new String(state_));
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
		
		// The state follows the base content after one space. An empty state leaves only a
		// trailing space.
		return(new String(super.GetMessageContent() + " " + state_));
	
	}
	
    // ------------------------------------------------------------------------------------
    // InternalParse
	// ------------------------------------------------------------------------------------
	/**
	 *  This method parses the radiation state from this message, if present.
	 *  
	 *  @param message the message to be parsed.
     */

	public void InternalParse(String message)
	{
		StringTokenizer token = new StringTokenizer(message, " ");
	
		// Only the first token becomes the state. With no token, the previous state, which is
		// empty after init, is kept.
		if(token.hasMoreTokens())
		{
			state_ = new String(token.nextToken().trim());
		}

	}

    // ------------------------------------------------------------------------------------
    // init
	// ------------------------------------------------------------------------------------
	/**
	 *  This method initializes the attributes.
     */
    
	private void init()
	{
 		setMessageType(RADIATION_TOKEN);
 		state_ = new String();
	}

} // end RadiationMessage
