package cmd.acmd_dsn_sim;

import cmd.acmd_util.ByteUtility;
import cmd.acmd_util.ParsingString;
import cmd.acmd_util.StringUtility;
import cmd.acmd_util.StringUtilityNotForGWT;

/**
 * FileRadiationParameters holds attributes of radiation files, such as data rate,
 * clock source, and inter-modulation idle pattern.
 * 
 */
public class FileRadiationParameters implements Cloneable{
	public static final String RAD_PARAM_TOKEN  = "RAD_PARAM";
	public static final String CLOCK_SOURCE_TOKEN = "CLOCK_SOURCE";
	public static final String INTERNAL_TOKEN = "INTERNAL";
	public static final String SUPPORT_EQUIP_TOKEN = "SUPPORT_EQUIP";
	public static final String RATE_TOKEN = "RATE";
	public static final String INTERMOD_TOKEN = "INTERMOD";
	public static final String NONE_TOKEN = "NONE";
	public static final String IDLE_TOKEN = "IDLE";
	public static final String INTERMOD_PATTERN_TOKEN = "INTERMOD_PATTERN";
	public static final String TIMEOUT_FACTOR_TOKEN = "TIMEOUT_FACTOR";
	public static final String IGNORE_TIMING_TOKEN = "IGNORE_TIMING";
	
	public static enum UplinkClockSource {CLOCK_SOURCE_SUPPORT_EQUIPMENT, 
		CLOCK_SOURCE_INTERNAL, CLOCK_SOURCE_UNDEFINED};
	public static enum UplinkIntermodType {INTERMOD_NONE, INTERMOD_IDLE, INTERMOD_UNDEFINED};
	//
	// local variables
	//
	private UplinkClockSource clockSource_ = UplinkClockSource.CLOCK_SOURCE_UNDEFINED;
	private double rate_;			// radiation rate in bits per second
	private byte [] idlePattern_;			// inter-modulation idle pattern, null if no pattern
	private UplinkIntermodType interModType_ = UplinkIntermodType.INTERMOD_UNDEFINED;
	private boolean ignoreTimeInfo_;
	/**
	 * Zero is accepted. ToString omits a zero factor, so it reads back as the parsing default of
	 * 10.
	 */
	private int timeoutFactor_;			// timeout factor : TD timeout = expected transmission time * timeoutFactor_

	//
	// constructors
	//
	/**
	 * FileRadiationParameters constructor with an idle pattern.
	 * @param clockSource  -- clocking source used for :uplink files.
	 * @param rate         -- radiation rate in bits per second
	 * @param ignoreTimeInfo -- ignore timing information in SCMF when radiating the CV CLTU
	 * @param timeoutFactor  -- timeout factor : TD timeout = expected transmission time * timeout factor
	 * @param idlePattern  -- inter-modulator pattern
	 */
	public FileRadiationParameters(UplinkClockSource clockSource, double rate, boolean ignoreTimeInfo, int timeoutFactor,
			byte [] idlePattern)throws IllegalArgumentException{
		// Throws if the rate is not positive, the factor is negative or the pattern is null.
		init(clockSource, rate, ignoreTimeInfo, timeoutFactor);
		interModType_ = UplinkIntermodType.INTERMOD_IDLE;
		setIntermodulationPattern(idlePattern);
	}
	
	/**
	 * FileRadiationParameters constructor without inter-modulation.
	 * @param clockSource  -- clocking source used for :uplink files.
	 * @param rate         -- radiation rate in bits per second
	 * @param ignoreTimeInfo -- ignore timing information in SCMF when radiating the CV CLTU
	 * @param timeoutFactor  -- timeout factor : TD timeout = expected transmission time * timeout factor
	 */
	public FileRadiationParameters(UplinkClockSource clockSource, double rate, 
			boolean ignoreTimeInfo, int timeoutFactor)throws IllegalArgumentException{
		init(clockSource, rate, ignoreTimeInfo, timeoutFactor);
		interModType_ = UplinkIntermodType.INTERMOD_NONE;
	}
	
	/**
	 * File Radiation parameters constructor.  It deserializes data from its serialized string form.
	 * @param parser  -- ParsingString to be parsed into FileRadiationParameters. May be null.
	 */
	public FileRadiationParameters(ParsingString parser){
		// Defaults for tokens missing from the string: internal clock, 1000 bps, factor 10. The
		// intermod type stays UNDEFINED unless INTERMOD is read.
		init(UplinkClockSource.CLOCK_SOURCE_INTERNAL, 1000.0, true, 10);
		parse(parser);
	}

	// private method to parse ParsingString
	private void parse(ParsingString parser){
			
		// Parsed objects default to not ignoring timing, overriding the true passed to init above.
		ignoreTimeInfo_ = false;
		// A null parser, a bad number or hex value, an invalid clock source, a rate <= 0 or a
		// negative factor throws here. The exception is swallowed, which ends parsing and keeps
		// the values read so far.
		try{
			while (parser.parsePosition < parser.length()) {
				String token = parser.FormNextToken();
				if(token.equalsIgnoreCase(RAD_PARAM_TOKEN)){
					continue;
				}
				else if(token.equalsIgnoreCase(CLOCK_SOURCE_TOKEN)) {
					setClockSource(parser.FormNextToken());
					continue;
				}
				else if(token.equalsIgnoreCase(IGNORE_TIMING_TOKEN)){
					// new Boolean(String) is true only for "true", ignoring case; any other text
					// gives false.
					setIgnoreTimeInfo(new Boolean(parser.FormNextToken()));
					continue;
				}
				else if(token.equalsIgnoreCase(RATE_TOKEN)){
					String rstr = parser.FormNextToken();
					setDataRate(Double.parseDouble(rstr));
					continue;
				}
				else if(token.equalsIgnoreCase(INTERMOD_TOKEN)) {
					String intermodType = parser.FormNextToken();
					if(intermodType.equalsIgnoreCase(NONE_TOKEN)){
						interModType_ = UplinkIntermodType.INTERMOD_NONE;
						continue;
					}
					else if(intermodType.equalsIgnoreCase(IDLE_TOKEN)){
						interModType_ = UplinkIntermodType.INTERMOD_IDLE;
						idlePattern_ = StringUtility.asciiHexToByte(parser.FormNextToken());
						continue;
					}
					else if(intermodType.equalsIgnoreCase(IGNORE_TIMING_TOKEN)){
						// A bare INTERMOD, as UNDEFINED writes it, leaves IGNORE_TIMING to be read next.
						parser.parsePosition -= intermodType.length();
						continue;
					}
					else{
						// An unknown intermod type is consumed and ends parsing.
						break;
					}
				}
				else if(token.equalsIgnoreCase(TIMEOUT_FACTOR_TOKEN)){
					token = parser.FormNextToken();
					setTimeoutFactor(Integer.parseInt(token));
					continue;				
				}
				else{                         // undefined token, unable to parse
					// Moves back by the token's length, leaving the unrecognized token for whoever
					// reads this parser next.
					parser.parsePosition -= token.length();
					break;
				}
			}
		}
		catch(Exception e){
		}	
	}
	
	// local method to initialize constructors
	private void init(UplinkClockSource clockSource, double rate, boolean ignoreTimeInfo, int timeoutFactor)
	throws IllegalArgumentException{
		setClockSource(clockSource);
		setDataRate(rate);
		setIgnoreTimeInfo(ignoreTimeInfo);
		setTimeoutFactor(timeoutFactor);
	}
	
	/**
	 * Public method getClockSource.
	 * @return clockSource_.
	 */
	public UplinkClockSource getClockSource(){
		return(clockSource_);
	}
	
	/**
	 * Public method getClockSourceStr.
	 * @return clock source in String.
	 */
	public String getClockSourceStr (){
		switch(clockSource_){
		case CLOCK_SOURCE_INTERNAL:
			return( INTERNAL_TOKEN);
		case CLOCK_SOURCE_SUPPORT_EQUIPMENT:
			return( SUPPORT_EQUIP_TOKEN);
		default:
			return( "");
		}
	}
	/**
	 * Set the attribute clockSource_
	 * @param clockSource
	 */
	public void setClockSource(UplinkClockSource clockSource){
		clockSource_ = clockSource;
	}
	
	/**
	 * setClockSource method
	 * @param clockSourceStr  -- String representation of clock source
	 * @throws IllegalArugmentException -- clockSourceStr is invalid
	 */
	public void setClockSource(String clockSourceStr){
		// Case-insensitive. Any other text throws, and a null string throws NullPointerException.
		if(clockSourceStr.equalsIgnoreCase(SUPPORT_EQUIP_TOKEN)){
			clockSource_ = UplinkClockSource.CLOCK_SOURCE_SUPPORT_EQUIPMENT;
		}
		else if(clockSourceStr.equalsIgnoreCase(INTERNAL_TOKEN)){
			clockSource_ = UplinkClockSource.CLOCK_SOURCE_INTERNAL;
		}
		else{
			throw new IllegalArgumentException("Invalid clock-source " + clockSourceStr);
		}
	}
	
	/**
	 * getInterModType
	 * @return interModType_ : either None or Idle
	 */
	public UplinkIntermodType getInterModType(){
		return(interModType_);
	}
	
	/**
	 * getRate
	 * @return  radiation rate in bits per second
	 */
	public double getDataRate(){
		return(rate_);
	}
	
	/**
	 * setRate
	 * @param rate  -- radiation rate in bits per second
	 * @throws IllegalArgumentException -- if rate <= 0.
	 */
	public void setDataRate(double rate)  throws IllegalArgumentException{
		if(rate <= 0.0){
			throw new IllegalArgumentException("rate must be positive");
		}
		rate_ = rate;
	}
	
	/**
	 * getIgnoreTimeInfo
	 * @return _ignoreTimeInfo in SCMF for CV transferal.
	 */
	public boolean getIgnoreTimeInfo(){
		return(ignoreTimeInfo_);
	}
	
	/**
	 * setIgnoreTimeInto_  <p>
	 * If true, ignore timing information in SCMFW for CV-transferal
	 * @param ignoreTimeInfo  -- if TRUE, ignore SCMFW timing for CV transferal.
	 */
	public void setIgnoreTimeInfo(boolean ignoreTimeInfo){
		ignoreTimeInfo_ = ignoreTimeInfo;
	}
	
	/**
	 * getTimeoutFactor  <p>
	 * TD timeout = expected transmission time * factor
	 * @return timeoutFactor_ in multi.
	 */
	public int getTimeoutFactor(){
		return(timeoutFactor_);
	}
	
	/**
	 * setTimeoutFactor_
	 * @param factor -- timeout factor.
	 * @throws  IllegalArgumentException -- factor is negative
	 */
	public void setTimeoutFactor(int factor) throws IllegalArgumentException{
		// Zero passes even though the message says the factor must be positive.
		if(factor < 0){
			throw new IllegalArgumentException("setTimeoutFactor: factor must be a positive number");
		}
		timeoutFactor_ = factor;
	}
	
	/**
	 * getIntermodulationPattern
	 * @return idlePattern_, null if no pattern
	 */
	public byte [] getIntermodulationPattern(){
		return(ByteUtility.copyByteArray(idlePattern_));
	}
	
	/**
	 * setIntermodulationPattern
	 * @param idlePattern  -- intermodulation pattern.
	 * @throws IllegalArgumentException  -- idlePattern is nulled
	 */
	public void setIntermodulationPattern(byte [] idlePattern)
	throws IllegalArgumentException{
		if(idlePattern == null){
			throw new IllegalArgumentException("setIntermodulationPattern: pattern cannot be nulled");
		}
		// Setting a pattern also switches the type to IDLE.
		interModType_ = UplinkIntermodType.INTERMOD_IDLE;
		idlePattern_ = ByteUtility.copyByteArray(idlePattern);
	}
	
	/**
	 * clearIntermodulationPattern
	 */
	public void clearIntermodulationPattern(){
		idlePattern_ = null;
		interModType_ = UplinkIntermodType.INTERMOD_NONE;
	}
	
	//
	// Public methods:
	//
	/**
	 * Public method clone()
	 * @return a clone of the object. Null pointer if error.
	 */
	public final Object clone(){
		FileRadiationParameters params = null;
		try{
			// The constructor is chosen by whether a pattern exists, not by interModType_. An
			// UNDEFINED type with no pattern therefore clones as NONE.
			if(idlePattern_ != null){
				params = new FileRadiationParameters(clockSource_, rate_, ignoreTimeInfo_, timeoutFactor_, idlePattern_);
			}
			else{
				params = new FileRadiationParameters(clockSource_, rate_, 
						ignoreTimeInfo_, timeoutFactor_);
			}
		}
		catch(IllegalArgumentException e){
		}
		// Null only if a constructor rejects the copied values.
		return(params);
	}
	
	/**
	 * toString method
	 * @return a String object containing values of this object.
	 */
	public String toString(){
		StringBuffer buffer = new StringBuffer("FileRadiationParameters");
		buffer.append(" rate = " + rate_);
		buffer.append(" clock-source =");
		// The UNDEFINED clock source appends nothing. The intermod text below depends on the
		// pattern, not on interModType_.
		switch(clockSource_){
		case CLOCK_SOURCE_INTERNAL:
			buffer.append(" internal");
			break;
		case CLOCK_SOURCE_SUPPORT_EQUIPMENT:
			buffer.append(", support-equipment");
			break;
		}
		if(idlePattern_ == null){
			buffer.append(", intermod type: None");
		}
		else{
			buffer.append(", intermod type: Idle, pattern: 0x" 
					+ StringUtilityNotForGWT.byteToAsciiHex(idlePattern_));
		}
		buffer.append(", ignore SCMF timing information " + ignoreTimeInfo_);
		
		return(buffer.toString());
	}
	
	/**
	 * ToString -- get String representation
	 * @return a String representation of the object.
	 */
	public String ToString(){
		// Example: "RAD_PARAM CLOCK_SOURCE INTERNAL RATE 2000.0 TIMEOUT_FACTOR 3 INTERMOD NONE
		// IGNORE_TIMING false". The order matches what parse accepts.
		StringBuffer buffer = new StringBuffer(RAD_PARAM_TOKEN + " " 
				+ CLOCK_SOURCE_TOKEN + " " + getClockSourceStr() + " "
				+ RATE_TOKEN + " " + getDataRate());
		if(timeoutFactor_ > 0){
			buffer.append(" " + TIMEOUT_FACTOR_TOKEN + " " + getTimeoutFactor());
		}
		buffer.append(" " + INTERMOD_TOKEN);
		// UNDEFINED writes a bare INTERMOD, which parse skips.
		switch(interModType_){
		case INTERMOD_NONE:
			buffer.append(" " + NONE_TOKEN);
			break;
		case INTERMOD_IDLE:
			buffer.append(" " + IDLE_TOKEN + " "
					+ StringUtilityNotForGWT.byteToAsciiHex(idlePattern_));
			break;
		}
		buffer.append(" " + IGNORE_TIMING_TOKEN + " " + ignoreTimeInfo_);
		return(buffer.toString());
	}
	
	/**
	 * Overrides equal method.
	 * @return true if they're equal.
	 */
	public boolean equals(Object object){
		boolean retVal = false;
		if(object != null && object instanceof FileRadiationParameters){
			// Equality compares serialized forms, so it includes the timeout factor and the
			// pattern's hex text.
			retVal = (ToString().equals(((FileRadiationParameters)object).ToString()));
		}
		return(retVal);
	}
	
	/**
	 * Overrides hashCode() method
	 * @return hash code. 
	 */
	public int hashCode(){
		// Hashes the same serialized form that equals compares.
		return(ToString().hashCode());
	}
	
}
