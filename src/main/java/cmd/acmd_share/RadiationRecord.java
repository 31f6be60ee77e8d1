/*
 * Holds one radiation record and converts it to and from two forms: a space-separated "TOKEN
 * value" text stream read through a ParsingString, and a CMDElement tree rooted at RAD_RECORD.
 * Every constructor path leaves the String fields non-null (possibly empty) and the Integer fields
 * non-null, while a null Date field means that time is absent. Text parsing reads recognized
 * tokens until it meets one it does not know, then steps back and stops so the caller can continue
 * from there. ToString and ToXMLElement write only fields that differ from their defaults, except
 * the radiated-CLTU count, which is written whenever it is zero or more.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;

import java.util.Date;
import java.util.List;

/**
 * This class holds the values of a radiation record.
 *
 */
public class RadiationRecord
{

	    //constants
	    protected static final String DATA_DELIMITER =  " ";
	    
	    /**
	     * Tokens for the text form; Parse(ParsingString) matches them case-insensitively.
	     * RADIATION_MODE_TOKEN is written by ToString but has no branch in that parser, which
	     * takes the mode from a constructor argument instead.
	     */
	    public static final String RADIATION_MODE_TOKEN = "RADIATION_MODE";
	    public static final String DSS_STATION_ID_TOKEN = "DSS_STATION_ID";
	    public static final String DSS_STATION_BIT_RATE_TOKEN = "DSS_STATION_BIT_RATE";
	    public static final String DSS_STATION_MOD_INDEX_TOKEN = "DSS_STATION_MOD_INDEX";
	    public static final String NUM_CLTUS_RADIATED_TOKEN = "NUM_CLTUS_RADIATED";
	    public static final String RADIATION_STATUS_TOKEN = "RADIATION_STATUS";
	    public static final String DATA_FILENAME_TOKEN = "FILE_NAME";
	    public static final String TOTAL_CLTUS_TO_BE_RADIATED_TOKEN = "TOTAL_CLTUS_TO_BE_RADIATED";
	    public static final String START_CLTU_ID_TOKEN = "START_CLTU_ID";
	    public static final String END_CLTU_ID_TOKEN = "END_CLTU_ID";
	    public static final String BIT1_RADIATION_TIME_TOKEN = "BIT1_RADIATION_TIME";
	    public static final String LAST_BIT_RADIATION_TIME_TOKEN = "LAST_BIT_RADIATION_TIME";
	    public static final String RADIATION_FAILURE_TIME_TOKEN = "RADIATION_FAILURE_TIME";

	    
	    /**
	     * Element names for the XML form; Parse(CMDElement) compares them exactly, so case
	     * matters. There is no element for the radiation mode, and the file-name constant is not
	     * used by ToXMLElement or Parse(CMDElement).
	     */
	    public static final String RAD_RECORD_ELEMENT_NAME = "RAD_RECORD";
	    public static final String DSS_STATION_BIT_RATE_ELEMENT_NAME = "DSS_STATION_BIT_RATE";
	    public static final String DSS_STATION_ID_ELEMENT_NAME = "DSS_STATION_ID";
	    public static final String DSS_STATION_MOD_INDEX_ELEMENT_NAME = "DSS_STATION_MOD_INDEX";
	    public static final String NUM_CLTUS_RADIATED_ELEMENT_NAME = "NUM_CLTUS_RADIATED";
	    public static final String RADIATION_STATUS_ELEMENT_NAME = "RADIATION_STATUS";
	    public static final String DATA_FILENAME_ELEMENT_NAME = "FILE_NAME";
	    public static final String TOTAL_CLTUS_TO_BE_RADIATED_ELEMENT_NAME = "TOTAL_CLTUS_TO_BE_RADIATED";
	    public static final String START_CLTU_ID_ELEMENT_NAME = "START_CLTU_ID";
	    public static final String END_CLTU_ID_ELEMENT_NAME = "END_CLTU_ID";
	    public static final String BIT1_RADIATION_TIME_ELEMENT_NAME = "BIT1_RADIATION_TIME";
	    public static final String LAST_BIT_RADIATION_TIME_ELEMENT_NAME = "LAST_BIT_RADIATION_TIME";
	    public static final String RADIATION_FAILURE_TIME_ELEMENT_NAME = "RADIATION_FAILURE_TIME";

	    // Attributes

	    private String radiationMode_;
	    /**
	     * The String fields are set only through setters that turn null into "", so an empty
	     * string marks a value not given and ToString and ToXMLElement skip it.
	     */
	    private String dssId_;
	    private String bitRate_;
	    private String modIndex_;
	    /**
	     * The Integer fields are always filled by an int setter or by a String setter that falls
	     * back to 0, so unboxing them in ToString, ToXMLElement and Parse(CMDElement) cannot meet
	     * null.
	     */
	    private Integer numCltuRadiated_;
	    private String radiationStatus_;
	    private String dataFilename_;
	    private Integer totalCltuToBeRadiated_;
	    private Integer startCltuId_;
	    private Integer endCltuId_;
	    /**
	     * Only settable and readable; neither text nor XML conversion reads or writes this field.
	     */
	    private Integer lastCltuRadiatedId_;
	    /**
	     * Null means the time was never set; the Date setters never store null, so once a time is
	     * set it cannot be cleared.
	     */
	    private Date bit1RadiationTime_;
	    private Date lastBitradiationTime_;
	    private Date radiationFailureTime_;

	    // ---------------------------------------------------------------------------------
	    // RadiationRecord
	    // ---------------------------------------------------------------------------------
	    public RadiationRecord(String radiationMode, ParsingString message)
	    {
	    	// init runs before the mode and the parse so every field has its default and the
	    	// Integer fields are non-null before Parse fills in whatever the stream carries.
	    	super();
	    	init();
	    	setRadiationMode(radiationMode);
	    	// Consumes tokens from the shared ParsingString, leaving its parsePosition at the
	    	// first token this class does not recognize.
	    	Parse(message);
	    	
	    }

	    // ---------------------------------------------------------------------------------
	    // RadiationRecord
	    // ---------------------------------------------------------------------------------
	    public RadiationRecord(String radiationMode)
	    {
	        // Chains to the full constructor with empty strings, zero counts and null times, which
	        // are the same defaults init sets.
	        this(radiationMode, "", "", "", 0, "", "",
	             0, 0, 0, 0, null, null, null);
	    }

	    public RadiationRecord(String radiationMode, FileRec fileRec)
	    {
	        // Only the file name is taken from the FileRec; a null fileRec raises a
	        // NullPointerException here.
	        this(radiationMode, "", "", "", 0, "", fileRec.getFileName(), 0, 0, 0, 0, null, null, null);
	    }
	    
	    // ---------------------------------------------------------------------------------
	    // RadiationRecord
	    // ---------------------------------------------------------------------------------
	    public RadiationRecord(String radiationMode, String dssId, String bitRate, 
	    						String modIndex, int numCltuRadiated, String radiationStatus, 
	    						String dataFilename, int totalCltuToBeRadiated, int startCltuId, 
	    						int endCltuId, int lastCltuRadiatedId, Date bit1RadiationTime, 
	    						Date lastBitRadiationTime, Date radiationFailTime )
	    {
	        // This constructor does not call init; every field is set through its setter, so null
	        // strings still become "" and the int values are boxed.
	        setRadiationMode(radiationMode);
	        setDssId(dssId);
	        setBitRate(bitRate);
	        setModIndex(modIndex);
	        setNumCltuRadiated(numCltuRadiated);
	        setRadiationStatus(radiationStatus);
	    	setDataFilename(dataFilename);
	    	setTotalCltuToBeRadiated(totalCltuToBeRadiated);
	    	setStartCltuId(startCltuId);
	    	setEndCltuId(endCltuId);
	    	setLastCltuRadiatedId(lastCltuRadiatedId);
	    	// A null Date leaves the field at its Java default of null, because these setters
	    	// ignore null.
	    	setBit1RadiationTime(bit1RadiationTime);
	    	setLastBitRadiationTime(lastBitRadiationTime);
	    	setRadiationFailureTime(radiationFailTime);
	    }

	    // --------------------------------------------------------------------------
	    // setRadiationModeString
	    // --------------------------------------------------------------------------
	    public void setRadiationMode(String radiationMode)
	    {
	        // A null mode becomes an empty string, which ToString then omits.
	        if(radiationMode != null){
	        	radiationMode_ = new String(radiationMode);
	        }
	        else{
	        	radiationMode_ = new String("");
	        }
	    }
	    
	    // --------------------------------------------------------------------------
	    // getRadiationModeString
	    // --------------------------------------------------------------------------
	    public String getRadiationMode()
	    {
	    	// Returns a new String, so callers always get a non-null value, "" when no mode was
	    	// set.
	    	return(new String(radiationMode_));
	    }
	    
	    // --------------------------------------------------------------------------
	    // setDssIdString
	    // --------------------------------------------------------------------------
	    public void setDssId(String dssId)
	    {
	        // Same rule as the other String setters: null becomes "", anything else is stored as
	        // given, without trimming.
	        if(dssId != null){
	        	dssId_ = new String(dssId);
	        }
	        else{
	        	dssId_ = new String("");
	        }
	    }
	    
	    
	    // --------------------------------------------------------------------------
	    // getDssIdString
	    // --------------------------------------------------------------------------
	    public String getDssId()
	    {
	    	return(new String(dssId_));
	    }
	    
	    // --------------------------------------------------------------------------
	    // setBitRateString
	    // --------------------------------------------------------------------------
	    public void setBitRate(String bitRate)
	    {
	        if(bitRate != null){
	        	bitRate_ = new String(bitRate);
	        }
	        else{
	        	bitRate_ = new String("");
	        }
	    }
	    
	    // --------------------------------------------------------------------------
	    // getBitRateString
	    // --------------------------------------------------------------------------
	    public String getBitRate()
	    {
	    	return(new String(bitRate_));
	    }
	    
	    // --------------------------------------------------------------------------
	    // setModIndexString
	    // --------------------------------------------------------------------------
	    public void setModIndex(String modIndex)
	    {
	        if(modIndex != null){
	        	modIndex_ = new String(modIndex);
	        }
	        else{
	        	modIndex_ = new String("");
	        }
	    }
	    
	    // --------------------------------------------------------------------------
	    // getModIndexString
	    // --------------------------------------------------------------------------
	    public String getModIndex()
	    {
	    	return(new String(modIndex_));
	    }
	    
	    // --------------------------------------------------------------------------
	    // setNumCltuRadiatedString
	    // --------------------------------------------------------------------------
	    public void setNumCltuRadiated(String numCltuRadiated)
	    {
	    	try{
	    		// Integer.valueOf accepts an optional sign and digits only; for example "12" gives
	    		// 12 and "-3" gives -3, while " 12" with a space or "abc" throws.
	    		numCltuRadiated_ = Integer.valueOf(numCltuRadiated);
	    	}
	    	catch(NumberFormatException e){
	    		// Unparsable or null text stores 0, the same value as an absent field, so
	    		// ToXMLElement still writes 0 for this count.
	    		numCltuRadiated_ = 0;
	    	}
	    }
	    
	    // --------------------------------------------------------------------------
	    // setNumCltuRadiatedInteger
	    // --------------------------------------------------------------------------
	    public void setNumCltuRadiated(int numCltuRadiated)
	    {
	    	// Stores negative values as given; ToString and ToXMLElement then omit the count
	    	// because they need it to be zero or more.
	    	numCltuRadiated_ = numCltuRadiated;
	    }
	    
	    // --------------------------------------------------------------------------
	    // getNumCltuRadiatedInteger
	    // --------------------------------------------------------------------------
	    public Integer getNumCltuRadiated()
	    {
	    	// Never null, since every setter stores a number.
	    	return(numCltuRadiated_);
	    }
	    
	    // --------------------------------------------------------------------------
	    // setRadiationStatusString
	    // --------------------------------------------------------------------------
	    public void setRadiationStatus(String radiationStatus)
	    {
	        if(radiationStatus != null){
	        	radiationStatus_ = new String(radiationStatus);
	        }
	        else{
	        	radiationStatus_ = new String("");
	        }
	    }
	    
	    // --------------------------------------------------------------------------
	    // getRadiationStatusString
	    // --------------------------------------------------------------------------
	    public String getRadiationStatus()
	    {
	    	return(new String(radiationStatus_));
	    }
	    
	    // --------------------------------------------------------------------------
	    // setDataFilenameString
	    // --------------------------------------------------------------------------
	    public void setDataFilename(String dataFilename)
	    {
	        if(dataFilename != null){
	        	dataFilename_ = new String(dataFilename);
	        }
	        else{
	        	dataFilename_ = new String("");
	        }
	    }
	    
	    // --------------------------------------------------------------------------
	    // getDataFilenameString
	    // --------------------------------------------------------------------------
	    public String getDataFilename()
	    {
	    	return(new String(dataFilename_));
	    }
	    
	    // --------------------------------------------------------------------------
	    // setTotalCltuToBeRadiatedString
	    // --------------------------------------------------------------------------
	    public void setTotalCltuToBeRadiated(String totalCltuToBeRadiated)
	    {
	    	try{
	    		// Same parsing as the count above; 0 results on failure, and ToString and
	    		// ToXMLElement write this field only when it is above 0.
	    		totalCltuToBeRadiated_ = Integer.valueOf(totalCltuToBeRadiated);
	    	}
	    	catch(NumberFormatException e){
	    		totalCltuToBeRadiated_ = 0;
	    	}
	    }
	    
	    // --------------------------------------------------------------------------
	    // setTotalCltuToBeRadiatedInteger
	    // --------------------------------------------------------------------------
	    public void setTotalCltuToBeRadiated(int totalCltuToBeRadiated)
	    {
	    	totalCltuToBeRadiated_ = totalCltuToBeRadiated;
	    }
	    
	    // --------------------------------------------------------------------------
	    // getTotalCltuToBeRadiatedInteger
	    // --------------------------------------------------------------------------
	    public Integer getTotalCltuToBeRadiated()
	    {
	    	return(totalCltuToBeRadiated_);
	    }
	    
	    // --------------------------------------------------------------------------
	    // setStartCltuIdString
	    // --------------------------------------------------------------------------
	    public void setStartCltuId(String startCltuId)
	    {
	    	try{
	    		// Parse failures store 0, which ToString and ToXMLElement treat as not set.
	    		startCltuId_ = Integer.valueOf(startCltuId);
	    	}
	    	catch(NumberFormatException e){
	    		startCltuId_ = 0;
	    	}
	    }
	    
	    // --------------------------------------------------------------------------
	    // setStartCltuIdInteger
	    // --------------------------------------------------------------------------
	    public void setStartCltuId(int startCltuId)
	    {
	    	startCltuId_ = startCltuId;
	    }
	    
	    // --------------------------------------------------------------------------
	    // getStartCltuIdInteger
	    // --------------------------------------------------------------------------
	    public Integer getStartCltuId()
	    {
	    	return(startCltuId_);
	    }
	    
	    // --------------------------------------------------------------------------
	    // setEndCltuIdString
	    // --------------------------------------------------------------------------
	    public void setEndCltuId(String endCltuId)
	    {
	    	try{
	    		// Parse failures store 0, which ToString and ToXMLElement treat as not set.
	    		endCltuId_ = Integer.valueOf(endCltuId);
	    	}
	    	catch(NumberFormatException e){
	    		endCltuId_ = 0;
	    	}
	    }
	    
	    // --------------------------------------------------------------------------
	    // setEndCltuIdInteger
	    // --------------------------------------------------------------------------
	    public void setEndCltuId(int endCltuId)
	    {
	    	endCltuId_ = endCltuId;
	    }
	    
	    // --------------------------------------------------------------------------
	    // getEndCltuIdInteger
	    // --------------------------------------------------------------------------
	    public Integer getEndCltuId()
	    {
	    	return(endCltuId_);
	    }
	    
	    // --------------------------------------------------------------------------
	    // setLastCltuRadiatedIdString
	    // --------------------------------------------------------------------------
	    public void setLastCltuRadiatedId(String lastCltuRadiatedId)
	    {
	    	try{
	    		// Parse failures store 0; this value is kept in memory only.
	    		lastCltuRadiatedId_ = Integer.valueOf(lastCltuRadiatedId);
	    	}
	    	catch(NumberFormatException e){
	    		lastCltuRadiatedId_ = 0;
	    	}
	    }
	    
	    // --------------------------------------------------------------------------
	    // setLastCltuRadiatedIdInteger
	    // --------------------------------------------------------------------------
	    public void setLastCltuRadiatedId(int lastCltuRadiatedId)
	    {
	    	lastCltuRadiatedId_ = lastCltuRadiatedId;
	    }
	    
	    // --------------------------------------------------------------------------
	    // getLastCltuRadiatedIdInteger
	    // --------------------------------------------------------------------------
	    public Integer getLastCltuRadiatedId()
	    {
	    	return(lastCltuRadiatedId_);
	    }
	    
	    // --------------------------------------------------------------------------
	    // setBit1RadiationTimeDate
	    // --------------------------------------------------------------------------
	    public void setBit1RadiationTime(Date bit1RadiationTime)
	    {
	        // A null argument leaves the current time in place rather than clearing it.
	        if(bit1RadiationTime != null){
	        	// Stores a clone so that later changes to the caller's Date object do not alter
	        	// this record.
	        	bit1RadiationTime_ = (Date)(bit1RadiationTime.clone());
	        }
	    }
	    
	    // --------------------------------------------------------------------------
	    // setBit1RadiationTimeString
	    // --------------------------------------------------------------------------
	    public void setBit1RadiationTime(String bit1RadiationTime)
	    {
	        if(bit1RadiationTime != null){
	        	// The conversion is delegated to TimeUtilityMethods; this class relies only on it
	        	// returning null for text it cannot convert.
	        	Date date = TimeUtilityMethods.StringToDate(bit1RadiationTime);
	        	// Text that does not convert leaves any earlier time unchanged instead of clearing
	        	// it.
	        	if(date != null){
	        		bit1RadiationTime_ = date;
	        	}
	        }
	    }
	    
	    // --------------------------------------------------------------------------
	    // getBit1RadiationTime
	    // --------------------------------------------------------------------------
	    public Date getBit1RadiationTime()
	    {
	    	if(bit1RadiationTime_ != null){
	    		// Returns a clone so callers cannot change the stored time through the returned
	    		// object.
	    		return((Date)(bit1RadiationTime_.clone()));
	    	}
	    	else{
	    		return(null);
	    	}
	    }
	    
	    // --------------------------------------------------------------------------
	    // setLastBitRadiationTimeDate
	    // --------------------------------------------------------------------------
	    public void setLastBitRadiationTime(Date lastBitRadiationTime)
	    {
	        if(lastBitRadiationTime != null){
	        	// Stores a clone; a null argument keeps the existing value.
	        	lastBitradiationTime_ = (Date)(lastBitRadiationTime.clone());
	        }
	    }
	    
	    // --------------------------------------------------------------------------
	    // setLastBitRadiationTimeString
	    // --------------------------------------------------------------------------
	    public void setLastBitRadiationTime(String lastBitRadiationTime)
	    {
	        if(lastBitRadiationTime != null){
	        	// Unconvertible text leaves the previous last-bit time in place.
	        	Date date = TimeUtilityMethods.StringToDate(lastBitRadiationTime);
	        	if(date != null){
	        		lastBitradiationTime_ = date;
	        	}
	        }
	    }
	    
	    // --------------------------------------------------------------------------
	    // getLastBitRadiationTime
	    // --------------------------------------------------------------------------
	    public Date getLastBitRadiationTime()
	    {
	    	if(lastBitradiationTime_ != null){
	    		return((Date)(lastBitradiationTime_.clone()));
	    	}
	    	else{
	    		return(null);
	    	}
	    }

	    // --------------------------------------------------------------------------
	    // setRadiationFailTimeDate
	    // --------------------------------------------------------------------------
	    public void setRadiationFailureTime(Date radiationFailureTime)
	    {
	        if(radiationFailureTime != null){
	        	// Stores a clone; a null argument keeps the existing value.
	        	radiationFailureTime_ = (Date)(radiationFailureTime.clone());
	        }
	    }
	    
	    // --------------------------------------------------------------------------
	    // setRadiationFailTimeString
	    // --------------------------------------------------------------------------
	    public void setRadiationFailureTime(String radiationFailureTime)
	    {
	        if(radiationFailureTime != null){
	        	// Unconvertible text leaves the previous failure time in place.
	        	Date date = TimeUtilityMethods.StringToDate(radiationFailureTime);
	        	if(date != null){
	        		radiationFailureTime_ = date;
	        	}
	        }
	    }
	    
	    // --------------------------------------------------------------------------
	    // getRadiationFailTime
	    // --------------------------------------------------------------------------
	    public Date getRadiationFailureTime()
	    {
	    	if(radiationFailureTime_ != null){
	    		return((Date)(radiationFailureTime_.clone()));
	    	}
	    	else{
	    		return(null);
	    	}
	    }
	 
	 // ---------------------------------------------------------------------------------
	 // Parse
	 // ---------------------------------------------------------------------------------
	 private void Parse (ParsingString message)
	    {
	    	
	    	// Each pass reads a key token and, when it is recognized, one value token after it.
	    	String token;

	        //go through message until end is reached or an expected token is not found
	        while(message.parsePosition < message.length())
	        {
	            // FormNextToken advances message.parsePosition; the rewind in the final else
	            // depends on that position.
	            token = message.FormNextToken();
	           
	            // Keys compare case-insensitively, and each value is trimmed before it goes to a
	            // setter, so surrounding spaces do not make a number unparsable.
	            if(token.equalsIgnoreCase(DSS_STATION_ID_TOKEN))
	            {
	                setDssId(message.FormNextToken().trim());
	            }
	            else if(token.equalsIgnoreCase(DSS_STATION_BIT_RATE_TOKEN))
	            {
	                setBitRate(message.FormNextToken().trim());
	            }
	            else if(token.equalsIgnoreCase(DSS_STATION_MOD_INDEX_TOKEN))
	            {
	                setModIndex(message.FormNextToken().trim());
	            }
	            else if(token.equalsIgnoreCase(NUM_CLTUS_RADIATED_TOKEN))
	            {
	                // For example "NUM_CLTUS_RADIATED 7" stores 7, while "NUM_CLTUS_RADIATED x"
	                // stores 0 and parsing continues with the next key.
	                setNumCltuRadiated(message.FormNextToken().trim());
	            }
	            else if(token.equalsIgnoreCase(RADIATION_STATUS_TOKEN))
	            {
	                setRadiationStatus(message.FormNextToken().trim());
	            }
	            else if(token.equalsIgnoreCase(DATA_FILENAME_TOKEN))
	            {
	                setDataFilename(message.FormNextToken().trim());
	            }
	            else if(token.equalsIgnoreCase(TOTAL_CLTUS_TO_BE_RADIATED_TOKEN))
	            {
	                setTotalCltuToBeRadiated(message.FormNextToken().trim());
	            }
	            else if(token.equalsIgnoreCase(START_CLTU_ID_TOKEN))
	            {
	                setStartCltuId(message.FormNextToken().trim());
	            }
	            else if(token.equalsIgnoreCase(END_CLTU_ID_TOKEN))
	            {
	                setEndCltuId(message.FormNextToken().trim());
	            }
	            else if(token.equalsIgnoreCase(BIT1_RADIATION_TIME_TOKEN))
	            {	
	                // A time value that does not convert keeps the earlier time and still consumes
	                // the value token.
	                setBit1RadiationTime(message.FormNextToken().trim());
	            }
	            else if(token.equalsIgnoreCase(LAST_BIT_RADIATION_TIME_TOKEN))
	            {
	                setLastBitRadiationTime(message.FormNextToken().trim());
	            }
	            else if(token.equalsIgnoreCase(RADIATION_FAILURE_TIME_TOKEN))
	            {
	                setRadiationFailureTime(message.FormNextToken().trim());
	            }
	            else
	            {
	                // token is not recognized (not ours), re-do the last token
	                // and exit the loop
	                message.parsePosition -= token.length();
	                // After stepping back by the key's length, the unrecognized token is left for
	                // the caller's own parser; this is the loop's normal exit when the record is
	                // followed by other data.
	                break;
	            }
	                
	        }
	   }

	   // ---------------------------------------------------------------------------------
	   // ToString
	   // ---------------------------------------------------------------------------------
	   public String ToString() 
	    {

	        // Builds " TOKEN value" pairs in a fixed order, each starting with a space, so a
	        // non-empty result begins with a space and an empty result means every written field
	        // was at its default.
	        String result = new String();

	        // The mode comes first; Parse(ParsingString) has no branch for this key, so reading
	        // this text back through that method stops at it.
	        if(radiationMode_.length() > 0){
	        	result = result.concat(" " + RADIATION_MODE_TOKEN + " " + radiationMode_);
	        }
	        if(dssId_.length() > 0){
	        	result = result.concat(" " + DSS_STATION_ID_TOKEN + " " + dssId_);
	        }
	        if(bitRate_.length() > 0){
	        	result = result.concat(" " + DSS_STATION_BIT_RATE_TOKEN + " " + bitRate_);
	        }
	        if(modIndex_.length() > 0){
	        	result = result.concat(" " + DSS_STATION_MOD_INDEX_TOKEN + " " + modIndex_);
	        }
	        // Uses zero or more, so a default record still writes its count; for example a record
	        // with only mode "M" gives " RADIATION_MODE M NUM_CLTUS_RADIATED 0".
	        if(numCltuRadiated_ >= 0){
	        	result = result.concat(" " + NUM_CLTUS_RADIATED_TOKEN + " " + numCltuRadiated_);
	        }
	        if(radiationStatus_.length() > 0){
	        	result = result.concat(" " + RADIATION_STATUS_TOKEN + " " + radiationStatus_);
	        }
	        if(dataFilename_.length() > 0){
	        	result = result.concat(" " + DATA_FILENAME_TOKEN + " " + dataFilename_);
	        }
	        // The totals and CLTU ids are written only when positive, so a value of 0 or below is
	        // indistinguishable from not set.
	        if(totalCltuToBeRadiated_ > 0){
	        	result = result.concat(" " + TOTAL_CLTUS_TO_BE_RADIATED_TOKEN + " " + totalCltuToBeRadiated_);
	        }
	        if(startCltuId_ > 0){
	        	result = result.concat(" " + START_CLTU_ID_TOKEN + " " + startCltuId_);
	        }
	        if(endCltuId_ > 0){
	        	result = result.concat(" " + END_CLTU_ID_TOKEN + " " + endCltuId_);
	        }
	        if(bit1RadiationTime_ != null){
	        	// Times go through TimeUtilityMethods.DateToString; the last radiated CLTU id is
	        	// not written at all.
	        	result = result.concat(" " + BIT1_RADIATION_TIME_TOKEN + " " + TimeUtilityMethods.DateToString(bit1RadiationTime_));
	        }
	        if(lastBitradiationTime_ != null){
	        	result = result.concat(" " + LAST_BIT_RADIATION_TIME_TOKEN + " " + TimeUtilityMethods.DateToString(lastBitradiationTime_));
	        }
	        if(radiationFailureTime_ != null){
	        	result = result.concat(" " + RADIATION_FAILURE_TIME_TOKEN + " " + TimeUtilityMethods.DateToString(radiationFailureTime_));
	        }
	        return(result);
	    }

	    
	    
	    // ---------------------------------------------------------------------------------
	    // ToXMLElement
	    // ---------------------------------------------------------------------------------
	    public CMDElement ToXMLElement() 
	    {
	        
	        // One variable is reused for each child element, which is built, filled and appended
	        // in turn.
	        CMDElement cmpt = null;

	        // Children are added in the order below: count, status, station id, bit rate,
	        // modulation index, totals and ids, then the three times; mode and file name are not
	        // included.
	        CMDElement root = new CMDElement(RAD_RECORD_ELEMENT_NAME);
	        
	        // The count element is written whenever the count is zero or more, matching ToString.
	        if(numCltuRadiated_ >= 0) 
	        {
	            cmpt = new CMDElement(NUM_CLTUS_RADIATED_ELEMENT_NAME);
	            cmpt.setText(numCltuRadiated_.toString());
	            root.addContent(cmpt);
	        }
	        // Empty strings are the defaults set by init and the setters, so only given values
	        // become elements.
	        if(!radiationStatus_.equals("")) 
	        {
	            cmpt = new CMDElement(RADIATION_STATUS_ELEMENT_NAME);
	            cmpt.setText(radiationStatus_);
	            root.addContent(cmpt);
	        }
	        if(!dssId_.equals("")) 
	        {
	            cmpt = new CMDElement(DSS_STATION_ID_ELEMENT_NAME);
	            cmpt.setText(dssId_);
	            root.addContent(cmpt);
	        }
	        if(!bitRate_.equals("")) 
	        {
	            cmpt = new CMDElement(DSS_STATION_BIT_RATE_ELEMENT_NAME);
	            cmpt.setText(bitRate_);
	            root.addContent(cmpt);
	        }
	        if(!modIndex_.equals("")) 
	        {
	            cmpt = new CMDElement(DSS_STATION_MOD_INDEX_ELEMENT_NAME);
	            cmpt.setText(modIndex_);
	            root.addContent(cmpt);
	        }
	        // As in ToString, the totals and ids are emitted only when above 0.
	        if(totalCltuToBeRadiated_ > 0) 
	        {
	            cmpt = new CMDElement(TOTAL_CLTUS_TO_BE_RADIATED_ELEMENT_NAME);
	            cmpt.setText(totalCltuToBeRadiated_.toString());
	            root.addContent(cmpt);
	        }
	        if(startCltuId_ > 0) 
	        {
	            cmpt = new CMDElement(START_CLTU_ID_ELEMENT_NAME);
	            cmpt.setText(startCltuId_.toString());
	            root.addContent(cmpt);
	        }
	        if(endCltuId_ > 0) 
	        {
	            cmpt = new CMDElement(END_CLTU_ID_ELEMENT_NAME);
	            cmpt.setText(endCltuId_.toString());
	            root.addContent(cmpt);
	        }
	        // A time element appears only when that time was set to a non-null Date.
	        if(bit1RadiationTime_ != null) 
	        {
	            cmpt = new CMDElement(BIT1_RADIATION_TIME_ELEMENT_NAME);
	            cmpt.setText(TimeUtilityMethods.DateToString(bit1RadiationTime_));
	            root.addContent(cmpt);
	        }
	        if(lastBitradiationTime_ != null) 
	        {
	            cmpt = new CMDElement(LAST_BIT_RADIATION_TIME_ELEMENT_NAME);
	            cmpt.setText(TimeUtilityMethods.DateToString(lastBitradiationTime_));
	            root.addContent(cmpt);
	        }
	        if(radiationFailureTime_ != null) 
	        {
	            cmpt = new CMDElement(RADIATION_FAILURE_TIME_ELEMENT_NAME);
	            cmpt.setText(TimeUtilityMethods.DateToString(radiationFailureTime_));
	            root.addContent(cmpt);
	        }

	        // The returned tree is built afresh on each call; the record keeps no reference to it.
	        return (root);
	    }
	    
	    

	    // ---------------------------------------------------------------------------------
	    // Parse
	    // ---------------------------------------------------------------------------------
	    public void Parse (CMDElement root) throws IllegalArgumentException
	    {
	        // Check message type
	        if(!root.getName().equals(RAD_RECORD_ELEMENT_NAME)) {
	            // This check sits outside the try block, so a wrong root name raises this
	            // exception directly rather than the wrapped one below.
	            throw new IllegalArgumentException("RadiationRecord.Parse(CMDElement) message type " +
	                                               "in element is " + root.getName() +
	                                               " rather than " + RAD_RECORD_ELEMENT_NAME +
	                                               " - unable to parse.");
	        }

	        try {
	            // Parse all the data in this CMDElement
	        	
	        	int count = 0;
	            // getChildren returns a raw List; entries that are not CMDElement instances are
	            // skipped without error.
	            List subcomponents = root.getChildren();
	            for (Object o : subcomponents) {
	                
	            	// Check object type...
	                if(o instanceof CMDElement) {
	                    // ...cast object to CMDElement
	                    CMDElement comp = (CMDElement)o;

	                    String elementName = comp.getName();

	                    // An element is accepted only while its field is still at its default,
	                    // which is how a repeated element is caught; a count of 0, however, leaves
	                    // the field at its default, so a second count element is then still
	                    // accepted.
	                    if(elementName.equals(NUM_CLTUS_RADIATED_ELEMENT_NAME) && numCltuRadiated_ <= 0) {
	                    	// Only the count and the status add to count, so these two are the
	                    	// elements a record must carry to pass the check after the loop.
	                    	count++;
	                        setNumCltuRadiated(comp.getText());
	                    } else if(elementName.equals(RADIATION_STATUS_ELEMENT_NAME)  && radiationStatus_.equals("")) {
	                    	count++;
	                        setRadiationStatus(comp.getText());
	                    } else if(elementName.equals(DSS_STATION_ID_ELEMENT_NAME)  && dssId_.equals("")) {
	                        // Station, rate, index, totals, ids and times are optional and do not
	                        // add to count.
	                        setDssId(comp.getText());
	                    } else if(elementName.equals(DSS_STATION_BIT_RATE_ELEMENT_NAME)  && bitRate_.equals("")) {
	                        setBitRate(comp.getText());
	                    } else if(elementName.equals(DSS_STATION_MOD_INDEX_ELEMENT_NAME)  && modIndex_.equals("")) {
	                        setModIndex(comp.getText());
	                    } else if(elementName.equals(TOTAL_CLTUS_TO_BE_RADIATED_ELEMENT_NAME)  && totalCltuToBeRadiated_ <= 0) {
	                        setTotalCltuToBeRadiated(comp.getText());
	                    } else if(elementName.equals(START_CLTU_ID_ELEMENT_NAME)  && startCltuId_ <= 0) {
	                        setStartCltuId(comp.getText());
	                    } else if(elementName.equals(END_CLTU_ID_ELEMENT_NAME)  && endCltuId_ <= 0) {
	                        setEndCltuId(comp.getText());
	                    } else if(elementName.equals(BIT1_RADIATION_TIME_ELEMENT_NAME)  && bit1RadiationTime_ == null) {
	                        setBit1RadiationTime(comp.getText());
	                    } else if(elementName.equals(LAST_BIT_RADIATION_TIME_ELEMENT_NAME)  && lastBitradiationTime_ == null) {
	                        setLastBitRadiationTime(comp.getText());
	                    } else if(elementName.equals(RADIATION_FAILURE_TIME_ELEMENT_NAME)  && radiationFailureTime_ == null) {
	                        setRadiationFailureTime(comp.getText());
	                    } else {
	                    	// Unknown or duplicate element name
	                        throw new IllegalArgumentException("RadiationRecord.Parse(CMDElement) element " +
	                                                           "contains bad element name or duplicate element " +
	                                                           elementName);
	                    }
	                }
	            }
	            // With fewer than two counted elements, for example a record with a status but no
	            // count element, parsing fails even though the status has already been stored.
	            if(count<2) throw new IllegalArgumentException("RadiationRecord.Parse(CMDElement) " +
	            		"element does not contain valid data - unable to parse.");
	        } catch (Exception e) {
	        	// Every exception from inside the try, including the two IllegalArgumentExceptions
	        	// thrown above, is rewrapped, so the message reads "invalid data found" followed
	        	// by the inner exception's text; fields set before the failure keep their new
	        	// values.
	        	throw new IllegalArgumentException("RadiationRecord.Parse(CMDElement) " +
	                    "invalid data found " + e.toString());
	        }
	    }
	 
	//------------------------------------------------------------------------------------
	    // init
	    // ------------------------------------------------------------------------------------
	    private void init()
	    {
	        // Sets every field to the value ToString and ToXMLElement treat as not set, apart from
	        // the count, whose 0 is still written.
	        setRadiationMode("");
	        setDssId("");
	        setBitRate("");
	        setModIndex("");
	        setNumCltuRadiated(0);
	        setRadiationStatus("");
	        setDataFilename("");
	        setTotalCltuToBeRadiated(0);
	        setStartCltuId(0);
	        setEndCltuId(0);
	        setLastCltuRadiatedId(0);
	        // The casts select the Date overloads, since a bare null would match both the Date and
	        // String setters and not compile; the call stores nothing, leaving the field null.
	        setBit1RadiationTime((Date)null);
	        setLastBitRadiationTime((Date)null);
	        setRadiationFailureTime((Date)null);

	    }
	    
	    
	    
 }
