package cmd.acmd_dsn_sim;

import cmd.acmd_share.DirectiveMessage;
import cmd.acmd_util.ParsingString;

/**
 * EchoMessage is a DSN_Sim directive to set up "echoing sized data"
 * or "echoing CLTU" radiation message.
 * 
 */
public class EchoMessage extends DirectiveMessage{
	/**
	 * Type tag written into and read back from the serialized form through the superclass.
	 */
	public static final String ECHO_TOKEN = "ECHO";
	public static final String ENABLE_TOKEN = "ENABLE";
	public static final String DISABLE_TOKEN = "DISABLE";
	public static final String DELIMITER_TOKEN = "DELIMITER";
	private CltuEchoParameters echoParam_ = null;		// echoing parameters
	private boolean isEnabled_;			// true if echoing is enabled
	
	//
	// constructors
	//
	/**
	 * Public constructor.
	 */
	public EchoMessage(){
		super();
		setMessageType(ECHO_TOKEN);
		isEnabled_ = false;
	}
	
	/**
	 * Set up echoing sized-data message.
	 * @param   uncodedSize	   	--  size of a CPDU to be received
	 */
	public EchoMessage(int uncodedSize){
		super();
		setMessageType(ECHO_TOKEN);
		isEnabled_ = true;
		echoParam_ = new CltuEchoParameters(uncodedSize);
	}
	
	/**
	 * Set up echoing CLTU message.
	 * @param   start		--  echoing extracts CLTU's from data stream. This is the
	 *                          pattern of the to-be-extracted data. Cannot be nulled.
	 * @param   stop		--  stop pattern. Use null to not specify
	 */
	public EchoMessage(byte [] start, byte [] stop){
		super();
		setMessageType(ECHO_TOKEN);
		isEnabled_ = true;
		echoParam_ = new CltuEchoParameters(start, stop);
	}
	
	/**
	 * EchoMessage constructor - deserializes an object from its String
	 * serialized form.
	 * @param serializedStr  -- serialized string. 
	 */
	public EchoMessage(String serializedStr){
		super();
		isEnabled_ = false;
		Parse(serializedStr);
	}
	
	// parse serialized string
	public void InternalParse(String serializedStr){
		// loop to parse tokens
		ParsingString parser = new ParsingString(serializedStr);
		// Tokens other than ENABLE, DISABLE and DELIMITER are skipped without error. DISABLE ends
		// the loop, so anything after it is ignored; parameters read before it stay set.
		while (parser.parsePosition < parser.length()) {
			String token = parser.FormNextToken();
			if(token.equalsIgnoreCase(DISABLE_TOKEN)) {
				isEnabled_ = false;
				break;
			}
			else if(token.equalsIgnoreCase(ENABLE_TOKEN)) {
				isEnabled_ = true;
				continue;
			}
			else if(token.equalsIgnoreCase(DELIMITER_TOKEN)) {
				// The shared parser is passed on, so where parsing resumes depends on how many
				// tokens this constructor consumes.
				echoParam_ = new CltuEchoParameters(parser);
				continue;
			}
		}
	}
	

	//
	// public
	//
	/**
	 * Public method to return the String representation of this EchoMessage.
	 * @return Serialized String
	 */
	public String GetMessageContent(){
		StringBuffer serial = new StringBuffer(super.GetMessageContent() + " ");
		// A disabled message carries no parameters, so parsing it back leaves echoParam_ null.
		if( ! isEnabled_ ){
			serial.append(DISABLE_TOKEN);
		}
		else{
			serial.append(ENABLE_TOKEN + " ");
			// Assumes echoParam_ is non-null whenever echoing is enabled; the enabling
			// constructors always set it.
			serial.append(DELIMITER_TOKEN + " " + echoParam_.ToString());
		}
		return(serial.toString());
	}
	
	/**
	 * Get the isEnabled_ value of the echo-message.
	 * @return isEnabled_.
	 */
	public boolean isEnabled(){
		return(isEnabled_);
	}
	
	/** 
	 * Return a duplicate of in-used CltuEchoParameters object.
	 * @return a duplication of in-used CltuEchoParameters; returns null if no echoing parameters are set.
	 */
	public CltuEchoParameters getEchoParameter(){
		CltuEchoParameters retPara = null;
		if(echoParam_ != null){
			// Callers get a copy, so changing it leaves this message unchanged.
			retPara = (CltuEchoParameters) echoParam_.clone();
		}
		return(retPara);
	}

}
