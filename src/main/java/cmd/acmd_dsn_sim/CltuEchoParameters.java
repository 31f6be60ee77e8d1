/*
 * Describes how echoed data are delimited: by a fixed maximum size, or by a start and a tail byte
 * sequence. The array and size constructors check their input; the ParsingString constructor does
 * not. ToString writes the keywords that parse reads, and clone rebuilds an object through the
 * checking constructors, so only a fully formed object clones without error.
 */
package cmd.acmd_dsn_sim;

import cmd.acmd_util.ByteUtility;
import cmd.acmd_util.ParsingString;
import cmd.acmd_util.StringUtility;
import cmd.acmd_util.StringUtilityNotForGWT;

public class CltuEchoParameters  implements Cloneable {
	private static final String DATA_DELIMITER = " ";
	private static final String SIZE_TOKEN = "SIZE";
	private static final String START_SEQ_TOKEN = "START_SEQ";
	private static final String TAIL_SEQ_TOKEN = "TAIL_SEQ";	
	
	// delimiter type: start/tail or fix length
	public enum CltuEchoDelimiter {  CLTU_ECHO_PARAM_DATA_SIZE, 
							        CLTU_ECHO_PARAM_START_TAIL_SEQUENCE,
							        CLTU_ECHO_PARAM_INVALID
	} 

	// delimiter type defined for CLTU Echo parameter 
	private CltuEchoDelimiter delimiterType_ = CltuEchoDelimiter.CLTU_ECHO_PARAM_INVALID;
	// start/tail sequence
	private byte[] startSequence_ = null;
	private byte[] tailSequence_ = null; 
	// maximum fix length of echo data
	private int maxDataSize_ = 0; 
	
	// constructor for start-tail sequence values 
	public CltuEchoParameters(byte[] startSequence, byte[] tailSequence) throws IllegalArgumentException {
		super();
		
		if (startSequence != null && tailSequence != null) {
			delimiterType_ = CltuEchoDelimiter.CLTU_ECHO_PARAM_START_TAIL_SEQUENCE;
			this.startSequence_ = ByteUtility.copyByteArray(startSequence);
			this.tailSequence_ = ByteUtility.copyByteArray(tailSequence);
		}
		else
		   throw(new IllegalArgumentException("CltuEchoParameters: both start/tail sequence must not be nulled"));
	}
	
	public CltuEchoParameters(int dataSize) throws IllegalArgumentException {
		super();
		if (dataSize <= 0)
			throw(new IllegalArgumentException("CltuEchoParameters: data size must be positive"));
		
		delimiterType_ = CltuEchoDelimiter.CLTU_ECHO_PARAM_DATA_SIZE; 
		this.maxDataSize_ = dataSize;
	}	

	/**
	 * If no SIZE, START_SEQ or TAIL_SEQ keyword is found, the delimiter type stays invalid.
	 */
	public CltuEchoParameters(ParsingString parsingString) {
		super();
		
		parse(parsingString);
	}	
	
	private void parse(ParsingString parsingString) {
	  String token;
		
		// Unknown tokens are skipped. START_SEQ and TAIL_SEQ keep the loop going, while SIZE ends
		// it right after its value.
		while (parsingString.parsePosition < parsingString.length()) {
			token = parsingString.FormNextToken();
			if (token.equalsIgnoreCase(SIZE_TOKEN)) {
				delimiterType_ = CltuEchoDelimiter.CLTU_ECHO_PARAM_DATA_SIZE;
				try {
					// A non-numeric size leaves maxDataSize_ at its current value, which is 0 for
					// a new object.
					maxDataSize_ = Integer.parseInt(parsingString.FormNextToken());
				} catch (NumberFormatException e) {
					;
				}
				// Negative sizes are clamped, so "SIZE -5" leaves the type as data size with a
				// size of 0.
				if (maxDataSize_ <= 0)
					maxDataSize_ = 0;
				break;
			}
			else if (token.equalsIgnoreCase(START_SEQ_TOKEN)) {
				// Either sequence can appear without the other, which leaves the missing one null.
				delimiterType_ = CltuEchoDelimiter.CLTU_ECHO_PARAM_START_TAIL_SEQUENCE;
				startSequence_ = StringUtility.asciiHexToByte((parsingString.FormNextToken()));
			}
			else if (token.equalsIgnoreCase(TAIL_SEQ_TOKEN)) {
				delimiterType_ = CltuEchoDelimiter.CLTU_ECHO_PARAM_START_TAIL_SEQUENCE;
				tailSequence_ = StringUtility.asciiHexToByte(parsingString.FormNextToken());
			}			
    	}
    }	
	
	public CltuEchoDelimiter getDelimiterType() {
		return delimiterType_;
	}
	
	public byte[] getStartSequence() { 
		return ByteUtility.copyByteArray(startSequence_); 
	}
	
	public byte[] getTailSequence() { 
		return ByteUtility.copyByteArray(tailSequence_); 
	}
	
	public int getMaxDataSize() { return maxDataSize_; }
	
	public String toString() {
		StringBuffer strBuf = new StringBuffer("Echo param - ");
		
		switch (delimiterType_){
			case CLTU_ECHO_PARAM_START_TAIL_SEQUENCE:
				strBuf.append("delimiter type : start/tail sequence");
				if (startSequence_ != null) {
					strBuf.append(", start sequence: 0x");
					strBuf.append(StringUtilityNotForGWT.byteToAsciiHex(startSequence_));
				}
				if (tailSequence_ != null) {
					strBuf.append(", tail sequence: 0x");
					strBuf.append(StringUtilityNotForGWT.byteToAsciiHex(tailSequence_));
				}
				break;
			case CLTU_ECHO_PARAM_DATA_SIZE:
                strBuf.append("delimiter type : data size: " + maxDataSize_);
                break;
			default:
				break;
		}
		
		return strBuf.toString();
	}

	/**
	 * The start/tail case requires both sequences to be non-null, and the size case requires a
	 * positive size; otherwise the constructor throws IllegalArgumentException. An invalid type
	 * clones as a 65000-byte size delimiter.
	 */
	public final Object clone() {
		CltuEchoParameters clone = null;
		
		switch (this.delimiterType_) {
			case CLTU_ECHO_PARAM_START_TAIL_SEQUENCE:
				clone = new CltuEchoParameters(this.startSequence_, this.tailSequence_);
				break;
			case CLTU_ECHO_PARAM_DATA_SIZE:
				clone = new CltuEchoParameters(this.maxDataSize_);
				break;
			default:
				clone = new CltuEchoParameters(65000);
				break;
		}	
		return clone;
	}
	
	/**
	 * Examples are "START_SEQ <hex> TAIL_SEQ <hex>" or "SIZE 128". An invalid type gives an empty
	 * string.
	 */
	public String ToString() {
		StringBuffer strBuf = new StringBuffer();
		
		switch (delimiterType_){
			case CLTU_ECHO_PARAM_START_TAIL_SEQUENCE:
				if (startSequence_ != null)
					strBuf.append(START_SEQ_TOKEN + " " + StringUtilityNotForGWT.byteToAsciiHex(startSequence_));
				if (tailSequence_ != null)
					strBuf.append(" " + TAIL_SEQ_TOKEN + " " + StringUtilityNotForGWT.byteToAsciiHex(tailSequence_));
				break;
			case CLTU_ECHO_PARAM_DATA_SIZE:
                strBuf.append(SIZE_TOKEN + " " + maxDataSize_);
                break;
			default:
				break;
		}
		
		return strBuf.toString();
	}	
}
