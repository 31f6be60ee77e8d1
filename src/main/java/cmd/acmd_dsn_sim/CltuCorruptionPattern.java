/*
 * Describes one corruption to apply to a CLTU message: which message, the first byte, how many
 * bytes, and whether that range is deleted or overwritten with a repeating byte pattern. An object
 * is built either from checked constructor arguments through init, or by reading keywords from a
 * shared ParsingString. Parsing stops in front of the next CORRUPT_DATA keyword, so a caller can
 * read several entries from one string in turn. ToString writes the same keywords after a
 * CORRUPT_DATA prefix, toTCIFormat writes a compact letter-tagged form, and equals and hashCode
 * both compare the ToString text.
 */
package cmd.acmd_dsn_sim;

import cmd.acmd_util.ByteUtility;
import cmd.acmd_util.ParsingString;
import cmd.acmd_util.StringUtility;
import cmd.acmd_util.StringUtilityNotForGWT;

public class CltuCorruptionPattern {

	public static final String CORRUPT_LIST_TOKEN			= "CORRUPT_LIST"; 
	public static final String CORRUPT_DATA_TOKEN           = "CORRUPT_DATA";
	public static final String MESSAGE_NUM_TOKEN			= "MESSAGE_NUM";
	public static final String DELETE_TOKEN					= "DELETE";
	public static final String MODIFY_TOKEN					= "MODIFY";
	public static final String REPLACE_PATTERN_TOKEN		= "REPLACE_PATTERN";	
	public static final String START_INDEX_TOKEN			= "START_INDEX";
	public static final String BYTE_COUNT_EFFECTED_TOKEN	= "BYTE_COUNT_EFFECTED";
	
	// Supported CLTU corruption action
	public enum CltuCorruptionAction {
		CLTU_CORRUPTION_MODIFICATION,   // data are replaced in corrupted range
		CLTU_CORRUPTION_DELETION,       // corrupted range is deleted
		CLTU_CORRUPTION_UNDEFINED		// undefined action
	};
	
	// message number whose segment(s) will be selected for corruption
	private int messageNumber_ = 0;
	// first byte for corruption in the specified CLTU message
	private int startIndex_ = 0;	
	// number of consecutive bytes for corruption
	private int corruptLength_ = 0; 
 	// action to be taken for the set of corrupted data
	private CltuCorruptionAction action_ = CltuCorruptionAction.CLTU_CORRUPTION_UNDEFINED; 
	// repetive pattern for replacement purpose
	private byte[] corruptPattern_  = null; 
	
		
	/**
	 * Builds a modification entry; init rejects non-positive numbers and a byte count that the
	 * pattern length does not divide.
	 */
	public CltuCorruptionPattern(int messageNumber, 
								 int startIndex,
								 int corruptLength,
								 byte[] corruptPattern) throws IllegalArgumentException {
		super();
		init(CltuCorruptionAction.CLTU_CORRUPTION_MODIFICATION, 
			 messageNumber,
			 startIndex,
			 corruptLength,
			 corruptPattern);				 		
	}
	
	/**
	 * Builds a deletion entry; no pattern is passed, so corruptPattern_ stays null.
	 */
	public CltuCorruptionPattern(int messageNumber, 
								 int startIndex,
								 int corruptLength) throws IllegalArgumentException {
		super();
		init(CltuCorruptionAction.CLTU_CORRUPTION_DELETION, 
			 messageNumber,
			 startIndex,
			 corruptLength,
			 null);				 		
	}

	/**
	 * The action is set to deletion before parsing, so an entry with no MODIFY keyword is a
	 * deletion. Values read here skip init's checks, and any field that is not given stays 0.
	 */
	public CltuCorruptionPattern(ParsingString parsingString) {
		super();
	  	this.action_ = CltuCorruptionAction.CLTU_CORRUPTION_DELETION;
		parse(parsingString);
	}
	
	private void parse(ParsingString parsingString) {
		String token;
		
	 	// A parsed entry always starts with a one-byte pattern, so a deletion read from text still
	 	// has an array for toString to print.
	 	this.corruptPattern_ = new byte[1]; 
				
		try {
			
			// Keywords may come in any order; each one except DELETE consumes the token after it
			// as its value.
			while (parsingString.parsePosition < parsingString.length()) {
				token = parsingString.FormNextToken();
				if (token.equalsIgnoreCase(MESSAGE_NUM_TOKEN))
					messageNumber_ = Integer.parseInt(parsingString.FormNextToken());
				else if (token.equalsIgnoreCase(DELETE_TOKEN))
					action_ = CltuCorruptionAction.CLTU_CORRUPTION_DELETION;
				else if (token.equalsIgnoreCase(MODIFY_TOKEN)) {
					action_ = CltuCorruptionAction.CLTU_CORRUPTION_MODIFICATION;
					corruptPattern_ = StringUtility.asciiHexToByte(parsingString.FormNextToken());
				}
				else if (token.equalsIgnoreCase(START_INDEX_TOKEN)) 
					startIndex_ = Integer.parseInt(parsingString.FormNextToken());
				else if (token.equalsIgnoreCase(BYTE_COUNT_EFFECTED_TOKEN)) 
					corruptLength_ = Integer.parseInt(parsingString.FormNextToken());
				else if (token.equalsIgnoreCase(CORRUPT_DATA_TOKEN)) {
					// next corruption entry starts here: push the token back and stop
					parsingString.parsePosition -= token.length();
					break;
				}
				else
					break;
			}

		} catch (Exception e) {
			// A bad number or failed hex conversion ends parsing quietly. The fields read before
			// it keep their values, and the later fields keep their defaults.
			;
		}	

		// A null pattern returned by the hex conversion is replaced by the one-byte default.
		if (this.corruptPattern_ == null)
		 	this.corruptPattern_ = new byte[1]; 
			
	}
	
	/**
	 * Checks every argument before any field is assigned, so a rejected call leaves the object
	 * unchanged. The pattern is stored only for modification.
	 */
	private void init(CltuCorruptionAction actionType, 
					  int messageNumber, 
					  int startByteIndex,
					  int numBytesTobeReplaced,
					  byte[] replacementPattern) throws IllegalArgumentException {
		if (messageNumber <= 0)
			throw(new IllegalArgumentException("CltuCorruptionPattern:init messageNumber has to be a positive number"));
		// Start index 0 is rejected, so the smallest start index accepted here is 1.
		if (startByteIndex <= 0)
			throw(new IllegalArgumentException("CltuCorruptionPattern:init startByteIndex has to be a positive number"));
		if (numBytesTobeReplaced <= 0)
			throw(new IllegalArgumentException("CltuCorruptionPattern:init numBytesTobeReplaced has to be a positive number"));
		if (actionType == CltuCorruptionAction.CLTU_CORRUPTION_MODIFICATION) {
			if (replacementPattern  == null || replacementPattern.length == 0)
				throw(new IllegalArgumentException("CltuCorruptionPattern:init replacement patten cannot be nulled and must contain at least 1 byte"));
			// For example, 6 bytes with a 3-byte pattern pass because the pattern repeats exactly
			// twice; 7 bytes fail because 7 % 3 is 1.
			if (numBytesTobeReplaced % replacementPattern.length != 0)
				throw(new IllegalArgumentException("CltuCorruptionPattern:init numBytesTobeReplaced must be a multiply of replacement pattern length"));
			corruptPattern_ = ByteUtility.copyByteArray(replacementPattern);
		}
		
		this.action_ = actionType;
		this.messageNumber_ = messageNumber;
		this.startIndex_ = startByteIndex;
		this.corruptLength_ = numBytesTobeReplaced;
	}
	
	// interface to inform the action to be taken
	public CltuCorruptionAction getCorruptionAction() {
		return action_;
	}
	
	// interface to get the message number whose segment will be selected for corruption
	public int getMessageNumber() { 
		return messageNumber_;
	}

	// interface to get the start byte index for corruption in the specified CLTU message
	public int getStartByteIndex() {
		return startIndex_;
	}
	
	// interface to get the number of consecutive bytes for corruption
	public int getNumBytesToBeCorrupted() {
		return corruptLength_;
	}
	
	// interface to get the repetitive pattern for corruption
	public byte[] getReplacementPattern() {
		return ByteUtility.copyByteArray(corruptPattern_);
	}
	
	/**
	 * Human-readable text. Each pattern byte is printed as two lowercase hex digits, so bytes 0x0A
	 * and -1 print as "0aff". The undefined action adds no action text.
	 */
	public String toString() {
		StringBuffer strBuf = new StringBuffer("Corruption info:");
		switch (action_) {
			case CLTU_CORRUPTION_MODIFICATION:
				strBuf.append(", action: modification");
				break;
			case CLTU_CORRUPTION_DELETION:
				strBuf.append(", action: deletion");
				break;
			default:
				break;
		}
		
		strBuf.append(", message number " + messageNumber_);
		strBuf.append(", start byte index " + startIndex_);		
		strBuf.append(", corrupt length(byte) " + corruptLength_);
		if (corruptPattern_ != null) {
			strBuf.append(" corrupt pattern 0x");
			for (int i  = 0; i < corruptPattern_.length; i++) 
				strBuf.append(String.format("%02x", corruptPattern_[i]));
		}	
		
		return strBuf.toString();
	}
	
	/**
	 * Keyword form, for example "CORRUPT_DATA MESSAGE_NUM 2 DELETE START_INDEX 5
	 * BYTE_COUNT_EFFECTED 4". A deletion omits the pattern.
	 */
	public String ToString() {
		StringBuffer strBuf = new StringBuffer(CORRUPT_DATA_TOKEN +
											   " " + 
											   MESSAGE_NUM_TOKEN +
											   " " + messageNumber_
											   );
		switch (action_) {
			case CLTU_CORRUPTION_MODIFICATION:	
					strBuf.append(" " + MODIFY_TOKEN);	
					if (corruptPattern_ != null)
						strBuf.append(" " + StringUtilityNotForGWT.byteToAsciiHex(corruptPattern_));
				break;
			case CLTU_CORRUPTION_DELETION:
					strBuf.append(" " + DELETE_TOKEN);
				break;
			default:
				break;
		}
		
		strBuf.append(" " + START_INDEX_TOKEN + " " + startIndex_);
		strBuf.append(" " + BYTE_COUNT_EFFECTED_TOKEN + " " + corruptLength_);
		
		return strBuf.toString();
	}
	
	/**
	 * Modification gives "M2S5L6P" followed by the pattern in hex. Every other action, including
	 * undefined, gives the R form, such as "R2S5L4".
	 */
	public String toTCIFormat() {
		String result = null;
		
		if (action_ == CltuCorruptionAction.CLTU_CORRUPTION_MODIFICATION)
			result = "M" + messageNumber_ + 
					 "S" + startIndex_ + "L" + corruptLength_ + 
					 "P" + StringUtilityNotForGWT.byteToAsciiHex(corruptPattern_);
		else
			result = "R" + messageNumber_ + 
					 "S" + startIndex_ + "L" + corruptLength_; 

		
		return result;
	}
	
	/**
	 * Equality compares ToString text. Two deletions that differ only in their pattern bytes are
	 * therefore equal, because ToString leaves the pattern out for deletion.
	 */
	public boolean equals(Object object) {
		boolean result = false;
		
		if (object != null && object instanceof CltuCorruptionPattern) {
			result = (this.ToString().equals(((CltuCorruptionPattern)(object)).ToString()));
		}
		return result;
	}
	
	/**
	 * Hashes the same text that equals compares, so equal objects get equal hashes.
	 */
	public int hashCode() {
		return ToString().hashCode();
	}
}
