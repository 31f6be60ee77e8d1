package cmd.acmd_dsn_sim;

import cmd.acmd_util.ByteUtility;
import cmd.acmd_util.ParsingString;
import cmd.acmd_util.StringUtility;
import cmd.acmd_util.StringUtilityNotForGWT;

/**
 * FileDelimiter holds the delimitation information of a to-be-radiated file.
 * It can be either size-delimited or pattern-delimited.
 * 
 */
public class FileDelimiter implements Cloneable{
	public static final String DELIMITER_TOKEN = "DELIMITER";
	public static final String SIZE_TOKEN = "SIZE";
	public static final String PATTERN_TOKEN = "PATTERN";
	
	
	/**
	 * UNDEFINED remains only when built from a null parser or when parsing finds no valid SIZE or
	 * PATTERN.
	 */
	public static enum DelimiterType {DELIMITER_TYPE_SIZE, DELIMITER_TYPE_PATTERN, DELIMITER_TYPE_UNDEFINED};
	//
	// local variables
	//
	private int dataSize_ = 0;							// data size, if the data is size-delimited	
	private DelimiterType delimiterType_= DelimiterType.DELIMITER_TYPE_UNDEFINED;
	private byte [] endPattern_ = null;					// end-pattern, if data is pattern-delimited
	//
	// constructors
	//
	/**
	 * Public constructor : specify the radiation file is delimited according to data size.
	 * @param size   -- size of the to-be-radiated file.
	 * @throws IllegalArgumentException -- illegal size =< 0.
	 */
	public FileDelimiter(int size)  throws IllegalArgumentException{
		// check size
		if(size <= 0){  // wrong size
			throw new IllegalArgumentException("FileDelimiter: size must be positive");
		}
		init(size, null);
	}
	
	// common code of constructors
	private void init(int size, byte [] pattern){
		// A null pattern selects size delimitation; with a pattern the size is ignored and stored
		// as 0. The pattern is copied, so later changes to the caller's array have no effect.
		if( pattern == null ){ // size-delimited
			dataSize_ = size;
			delimiterType_= DelimiterType.DELIMITER_TYPE_SIZE;	
		}
		else{  // pattern-delimited
			dataSize_ = 0;
			delimiterType_= DelimiterType.DELIMITER_TYPE_PATTERN;	
			endPattern_ = ByteUtility.copyByteArray(pattern);
		}
	}
	
	/**
	 * Public constructor : specify the radiation file is delimited by a pattern.
	 * @param endPattern   -- byte pattern used to terminate the file.
	 * @throws IllegalArgumentException -- either parameter is nulled or length of endPattern == 0.
	 */
	public FileDelimiter(byte [] endPattern)  throws IllegalArgumentException{
		if(endPattern == null || endPattern.length <= 0){
			throw new IllegalArgumentException(
					"FileDelimiter: endPattern cannot be null or its length is not positive");
		}
		init(0, endPattern);
	}
	
	/** 
	 * Public constructor.
	 * @param parser  -- ParsingString to be parsed into FileDelimiter. May be null.
	 */
	public FileDelimiter(ParsingString parser){
		// With a null parser, the type stays UNDEFINED, the size 0 and the pattern null.
		if(parser != null){
			parse(parser);
		}
	}
	
	// private method to parse ParsingString
	private void parse(ParsingString parser){
		// An optional leading DELIMITER is skipped. The first SIZE or PATTERN decides the type and
		// ends parsing. Any other token is consumed and also ends it.
		try{
			while (parser.parsePosition < parser.length()) {
				String token = parser.FormNextToken();
				if(token.equalsIgnoreCase(DELIMITER_TOKEN)){
					continue;
				}
				else if(token.equalsIgnoreCase(SIZE_TOKEN)) {
					token = parser.FormNextToken();
					int size = Integer.parseInt(token);
					// A size that is not positive leaves the type UNDEFINED.
					if(size > 0){
						init(size, null);
					}
					break;
				}
				else if(token.equalsIgnoreCase(PATTERN_TOKEN)){
					// The type is set only after the hex is decoded into a non-empty pattern.
					token = parser.FormNextToken();
					byte [] pattern = StringUtility.asciiHexToByte(token);
					if(pattern != null && pattern.length > 0){
						init(0, pattern);
					}
					break;
				}
				else{                         // undefined token, stop parsing
					break;
				}
			}
		}
		catch(Exception e){
		}
	}
	
	/**
	 * getDelimiterType -- get delimitation type of this FileDelimiter
	 * @return delimiterType_.
	 */
	public DelimiterType getDelimiterType(){
		return(delimiterType_);
	}
	
	public int getMaxDataSize(){
		return(dataSize_);
	}
	
	public byte [] getEndPattern(){
		return( ByteUtility.copyByteArray(endPattern_));
	}
	
	//
	//  public methods
	/**
	 * Method toString() writes out status of this FileDelimiter object.  It is used
	 * for debug purpose.
	 * @return a String object containing information of this FileDelimiter
	 */
	public String toString(){
		StringBuffer msg = new StringBuffer("File delimiter, type");
		// An UNDEFINED delimiter prints as just "File delimiter, type".
		switch(delimiterType_){
		case DELIMITER_TYPE_SIZE:
			msg.append(" data size, max size " + dataSize_);
			break;
		case DELIMITER_TYPE_PATTERN:
			msg.append(" end-pattern, pattern = 0x" 
					+ StringUtilityNotForGWT.byteToAsciiHex(endPattern_));
			break;
		}
		return(msg.toString());
	}
	
	/**
	 * Return a String representation of this FileDelimiter
	 * @return String representation of the object
	 */
	public String ToString(){
		// Produces the form parse reads, e.g. "DELIMITER SIZE 1024" or "DELIMITER PATTERN <hex>".
		StringBuffer rString = new StringBuffer(DELIMITER_TOKEN + " ");
		switch(delimiterType_){
		case DELIMITER_TYPE_SIZE:
			rString.append(SIZE_TOKEN + " " + dataSize_);
			break;
		case DELIMITER_TYPE_PATTERN:
			rString.append(PATTERN_TOKEN + " " 
					+ StringUtilityNotForGWT.byteToAsciiHex(endPattern_));
			break;
		}
		return(rString.toString());
	}
	
	/**
	 * Overrides equal method.
	 * @return true if they're equal.
	 */
	public boolean equals(Object fileDelimiter){
		boolean retVal = false;
		if(fileDelimiter != null && fileDelimiter instanceof FileDelimiter){
			// Compares serialized forms, so two UNDEFINED delimiters are equal.
			retVal = ToString().equals(((FileDelimiter)fileDelimiter).ToString());
		}
		return(retVal);
	}
	
	/**
	 * Overrides hashCode() method
	 * @return hash code. 
	 */
	public int hashCode(){
		// toString and ToString are built from the same fields, so equal objects still get equal
		// hash codes.
		return(toString().hashCode());
	}
	
	/**
	 * Implement cloneable interface
	 */
	public final Object clone(){
		FileDelimiter fileDelimiter = null;
		switch(delimiterType_){
		case DELIMITER_TYPE_SIZE:
			fileDelimiter = new FileDelimiter(dataSize_);
			break;
		case DELIMITER_TYPE_PATTERN:
			// This constructor throws if endPattern_ is null or empty.
			fileDelimiter = new FileDelimiter(endPattern_);
			break;
		default:
			// An UNDEFINED delimiter clones into a size-delimited one of 65000, which is not equal
			// to the source.
			fileDelimiter = new FileDelimiter(65000);  // default size
			break;
		}
		return(fileDelimiter);
	}
	
}
