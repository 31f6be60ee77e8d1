package cmd.acmd_dsn_sim;

import cmd.acmd_share.DirectiveMessage;
import cmd.acmd_share.FileRec;
import cmd.acmd_util.ParsingString;

import java.util.Vector;

/**
 * Radiate file message is a DSN simulator command message instructing the DSN
 * Simulator to radiate.<br>
 * <br>
 * A radiate file message can be added with corruption patterns, parameters to
 * use for all CLTU generation as well as the delimiter characters.<br>
 * <br>
 */
public class RadiateFileMessage extends DirectiveMessage {

	public static final String SEND_CLTU_STATUS_TOKEN = "SEND_CLTU_STATUS";
	public static final String RAD_FILE_TOKEN = "RAD_FILE";
	public static final String RTL_PORT_TOKEN = "RTL_PORT";
	
	// Send each radiated CLTU status ?
	private boolean sendCltuStatus_;
	
	// File to radiate
	private FileRec fileRecord_;
	
	// Uplink port to use
	private String rtlPort_;
	
	// CLTU corruption pattern
	// This is a vector of CltuCorruptionPattern
	private Vector corruptPatterns_;
	
	// Radiation parameters
	private FileRadiationParameters radParam_;

	// Delimiter
	private FileDelimiter delimiter_;

	/**
	 * Only this constructor sets the message type to RAD_FILE_TOKEN; the parsing constructor
	 * relies on Parse for the header.
	 */
	public RadiateFileMessage() {
		setMessageType(RAD_FILE_TOKEN);
		init();
	}
	/**
	 * The port and file record start non-null, so GetMessageContent always writes them. The
	 * parameters and delimiter start null and are left out until set.
	 */
	private void init() {
		rtlPort_ = new String();
		fileRecord_ = new FileRec ();
		sendCltuStatus_ = false;
		radParam_ = null;
		delimiter_ = null;
		corruptPatterns_ = new Vector();
	}
	
	public RadiateFileMessage(String message) {
		init();
		Parse(message);
	}
	/**
	 * Parses the message body content into the fields of this message.
	 * Parsing stops at the first unknown token.
	 * <P>
	 * @param message The message body content to parse
	 */
	public void InternalParse(String message) {
		// Sub-objects are built from this same ParsingString and consume their own tokens, so
		// parsing resumes right after each one.
		ParsingString str
		  = new ParsingString (message);
		// Keywords match case-insensitively and may come in any order. The first unrecognized
		// token ends parsing and leaves the rest of the message unread.
		while (str.parsePosition<str.length()){
			String token = str.FormNextToken();
			if (token.equalsIgnoreCase(SEND_CLTU_STATUS_TOKEN))
				setSendCltuStatus(new Boolean(str.FormNextToken()).booleanValue());
			else if (token.equalsIgnoreCase(RTL_PORT_TOKEN))
				setRtlPort(str.FormNextToken());
			else if (token.equalsIgnoreCase("RAD_PARAM"))
				radParam_ = new FileRadiationParameters(str);
			else if (token.equalsIgnoreCase("FILE"))
				fileRecord_ = new FileRec(str);
			else if (token.equalsIgnoreCase("CORRUPT_LIST"))
				;// Do nothing more
			else if (token.equalsIgnoreCase("CORRUPT_DATA"))
				this.addCorruptionPattern(new CltuCorruptionPattern(str));
			else if (token.equalsIgnoreCase("DELIMITER")) {
				delimiter_ = new FileDelimiter(str);
			} else
				break;
		}
	}
	
	/**
	 * Override from the abstract parent.
	 */
	public String GetMessageContent(){
		// Output order is header, SEND_CLTU_STATUS, RTL_PORT, parameters, file, delimiter, then
		// corruption list; InternalParse accepts these keywords in any order.
		StringBuffer temp =
			new StringBuffer (super.GetMessageContent()+
			  " "+SEND_CLTU_STATUS_TOKEN+" "+sendCltuStatus_);
		if (rtlPort_ != null)
			temp.append(" "+RTL_PORT_TOKEN+" "+rtlPort_);
		
		if (radParam_ != null)
			temp.append(" "+this.radParam_.ToString());
		if (fileRecord_ != null)
			temp.append(" "+(this.fileRecord_).ToString());
		if (delimiter_ != null)
			temp.append(" "+this.delimiter_.ToString());
		
		// CORRUPT_LIST is written only when at least one pattern exists.
		if (corruptPatterns_.size()>0) {
			temp.append(" CORRUPT_LIST");
			for (int i=0; i<corruptPatterns_.size(); i++) {
				temp.append(" "+((CltuCorruptionPattern)(corruptPatterns_.elementAt(i))).ToString());
			}
		}
		return temp.toString();
	}
	
	/**
	 * Set uplink port to use for radiation.
	 * @param id Must not be null
	 * @throws IllegalArgumentException If id is null
	 */
	public void setRtlPort(String id) throws IllegalArgumentException {
		if (id==null)
			throw new IllegalArgumentException ("setRtlPort: param id cannot be nulled");
		rtlPort_ = new String(id);
	}

	/**
	 * Get uplink port id to use for radiation.
	 * @return Uplink port id. Never returns null but an empty string maybe if
	 * no rtlPort exists or set.
	 */
	public String getRtlPort() {
		if (rtlPort_==null)
			return "";
		return new String(rtlPort_);
	}
	
	/**
	 * 
	 * @param rec The file record ot assign. The record is copied and does not
	 * copy anything hanging under its reference.
	 * @throws IllegalArgumentException If the rec is null.
	 */
	public void setFileRecord(FileRec rec) throws IllegalArgumentException {
		if (rec==null)
			throw new IllegalArgumentException ("setFileRecord: param record cannot be nulled");
		fileRecord_ = new FileRec(rec);
	}
	
	/**
	 * @return A copy of the file record hanging in this message. Returns null
	 * if no record exists or set.
	 */
	public FileRec getFileRecord() {
		FileRec rec = null;
		if (fileRecord_!=null)
			rec = new FileRec(fileRecord_);
		return rec;
	}
	
	/** 
	 * @param status Set to <code>true</code> if this uplink file is radiated individually so that the radiated CLTU status
	 * is to be sent back to the caller.
	 */
	public void setSendCltuStatus(boolean status) {
		sendCltuStatus_ = status;
	}
	
	/**
	 * @return <code>true</code> if the radiated CLTU status needs to be sent back to the caller.
	 */
	public boolean getSendCltuStatus() {
		return sendCltuStatus_;
	}
	
	/**
	 * Set radiation parameter to use for CLTU generation. The parameters are
	 * respectively specified for transfer frame and CLTU headers.
	 * @param radParam defined by
	 * specifying {@link FileRadiationParameters} instance. Must not be null.
	 * @throws IllegalArgumentException If radParam is null.
	 * @see FileRadiationParameters
	 */
	public void setRadiationParameter (FileRadiationParameters radParam)
		throws IllegalArgumentException {
		if (radParam==null)
			throw new IllegalArgumentException (
			  "setRadiationParameter: radParam cannot be nulled");
		// A clone is stored, so later changes to the caller's instance do not reach this message.
		radParam_ = (FileRadiationParameters) radParam.clone();
	}

	/**
	 * Return a copy of the radiation parameter of this message.
	 * @return A FileRadiationParameters instance or null if no radiation
	 * parameter exists or has been set earlier.
	 */
	public FileRadiationParameters getRadiationParameter () {
		FileRadiationParameters out = null;
		if (radParam_!=null)
			out = (FileRadiationParameters)
			  radParam_.clone();
		return out;
	}

	/**
	 * Set the delimiter characters that the radiator must use to delimit the
	 * command activities in the output.
	 * @param delimiter The FileDelimiter instance.
	 * @throws IllegalArgumentException if delimiter is null.
	 */
	public void setFileDelimiter(FileDelimiter delimiter)
		throws IllegalArgumentException {
		if (delimiter==null)
			throw new IllegalArgumentException
			  ("setFileDelimiter: delimiter cannot be nulled");
		delimiter_ = (FileDelimiter) delimiter.clone();
	}

	/**
	 * Return a copy of the delimiter specified in this message.
	 * @return A FileDelimiter instance or null if no delimiter exists.
	 */
	public FileDelimiter getFileDelimiter() {
		FileDelimiter out = null;
		if (delimiter_!=null)
			out = (FileDelimiter) delimiter_.clone();
		return out;
	}

	/**
	 * Add a CLTU corruption pattern to this message.
	 * @param corruptPattern The corruption pattern to add.
	 * @throws IllegalArgumentException If the corruption pattern is null.
	 */
	public void addCorruptionPattern (
	  CltuCorruptionPattern corruptPattern)
	  throws IllegalArgumentException {
		if (corruptPattern==null)
			throw new IllegalArgumentException (
			  "addCorruptionPattern: pattern cannot be null");
		corruptPatterns_.add (corruptPattern);
	}
	
	/** Remove all the corruption specified for this CLTU radiation request. */
	public void clearAllCorruptionPattern () {
		corruptPatterns_.clear();
	}
	
	/**
	 * @return A copy of the vector of {@link CltuCorruptionPattern} associated
	 * with this CLTU radiation request; empty if no pattern is specified.
	 */
	public Vector getAllCorruptionPatterns () {
		// Vector.clone is shallow: the list is new, but the pattern objects are shared with this
		// message.
		Vector out = null;
		if (corruptPatterns_ != null)
			out = (Vector) corruptPatterns_.clone();
		return (out);
	}
	
	/**
	 * Overriding the super's method.
	 * @param message An RadiateFileMessage instance of which this instance is
	 * compared to.
	 */
	public boolean equals (Object message) {
		// Equality compares the serialized form, so two messages with the same field values
		// written in the same order are equal.
		boolean out = false;
		if (message != null) {
			if (message instanceof RadiateFileMessage)
				out = (this.ToString().equals((
				  (RadiateFileMessage)message).ToString()));
		}
		return out;
	}
	
	/**
	 * Rather than using the default hashCode(), this returns the hashcode of
	 * the string representation of this message.
	 * @return Integer hash code. 
	 */
	public int hashCode() {
		return this.ToString().hashCode();
	}
}
