/*
 * Carries echoed CLTU bytes as an interprocess message typed CLTU_ECHO. It is built either from
 * raw bytes or from message text passed to the inherited Parse. InternalParse takes the hex value
 * after the first DATA keyword, and GetMessageContent appends "DATA <hex>" to the base content.
 */
package cmd.acmd_dsn_sim;

import cmd.acmd_share.AMMOSInterprocessMessage;
import cmd.acmd_util.ByteUtility;
import cmd.acmd_util.ParsingString;
import cmd.acmd_util.StringUtility;
import cmd.acmd_util.StringUtilityNotForGWT;

public class CltuEchoDataMessage extends AMMOSInterprocessMessage {
	
	public static final String CLTU_ECHO_TOKEN = "CLTU_ECHO";
	public static final String DATA_TOKEN = "DATA";
	
	private byte[] data_ = null; 
	
	public CltuEchoDataMessage(byte[] originalData) throws IllegalArgumentException {
	   super();
	   if (originalData == null)
		   throw(new IllegalArgumentException("CltuEchoDataMessage originalData is null"));
	   
	   super.setMessageType(CLTU_ECHO_TOKEN);
	   data_ = ByteUtility.copyByteArray(originalData);
	}	

	public CltuEchoDataMessage(String messageContent) throws IllegalArgumentException {
	   super();   
	   if (messageContent == null)
		   throw(new IllegalArgumentException("CltuEchoDataMessage rawData is null"));
	   Parse(messageContent);
	}
	
	public void InternalParse(String messageContent) {
		ParsingString parseStr;
		String token;
		
		parseStr = new ParsingString(messageContent);
		// Tokens before DATA are skipped. If there is no DATA keyword, data_ keeps its earlier
		// value.
		while (parseStr.parsePosition < parseStr.length()) {
			token = parseStr.FormNextToken();
			if (token.equalsIgnoreCase(DATA_TOKEN)) {
				data_ = StringUtility.asciiHexToByte(parseStr.FormNextToken());
				break;
			}
		}	
	}
	
	public byte[] getData() {
		return ByteUtility.copyByteArray(data_);
	}
	
	public String GetMessageContent() {
		// When data_ is null, the content ends with the base text plus a trailing space.
		StringBuffer strBuf = new StringBuffer(super.GetMessageContent() + " ");
		
		if (data_ != null)
			strBuf.append(DATA_TOKEN + " " + StringUtilityNotForGWT.byteToAsciiHex(data_));
		
		return strBuf.toString();
	}
}
