/*
 * Builds and reads a TRANSLATE directive whose text is a run of space-separated keyword-value
 * pairs: a file name, a path and eight optional settings. init_TranslateMessage sets the message
 * type and empties every field. The fields are then filled either from trimmed constructor
 * arguments or by InternalParse reading message text. GetMessageContent writes FILE and PATH every
 * time, and each optional pair only when its field is non-empty, so the empty string stands for
 * "not set" throughout. The getters hand back copies of the stored strings.
 */
package cmd.acmd_share;

import java.util.StringTokenizer;

public class TranslateMessage extends DirectiveMessage
{
	
	/**
	 * Passed to setMessageType as the message type; each of the other tokens is the keyword that
	 * comes before its value in the message text.
	 */
	public static final String TRANSLATE_TOKEN = "TRANSLATE";
	public static final String FILE_TOKEN = "FILE";
	public static final String PATH_TOKEN = "PATH";
	public static final String SCLKSCET_TOKEN = "SCLKSCET";
	public static final String PROC_XLT_TOKEN = "PROCXLT";
	public static final String OUTPUT_FILE_TOKEN = "OUTFILE";
	public static final String CPF_TOKEN = "CPF";
	public static final String LIGHT_TIME_TOKEN = "LIGHTTIME";
	public static final String INTERLOCK_VALUE_TOKEN = "IV";
	public static final String BIT_RATE_INDEX_TOKEN = "RATEINDEX";
	public static final String COPYTIME_TOKEN = "COPYTIME";

	/**
	 * Sets only the file name and the path; the other eight fields stay empty, so
	 * GetMessageContent leaves their pairs out. A null argument throws NullPointerException at
	 * trim.
	 */
	public TranslateMessage(String fileName, String path)
	{
		super();
		// Must run before the assignments below, because it resets every field to empty and would
		// wipe them if called afterwards.
		init_TranslateMessage();
		fileName_ = new String(fileName.trim());
		path_ = new String(path.trim());
	}

	/**
	 * Pass "" for any setting that should be left out of the message text. Values are trimmed, but
	 * an inner space would still split a value into two tokens when the text is parsed back.
	 */
	public TranslateMessage(String fileName
			, String path
			, String sclkscetFileName
			, String procXltFileName
			, String outputFileName
			, String cpfFileName
			, String lightTimeFileName
			, String interlockValue
			, String bitRateIndex
			, String copyTimeFlag)
	{
		super();
		init_TranslateMessage();
		fileName_ = new String(fileName.trim());
		path_ = new String(path.trim());
		sclkscetFileName_ = new String(sclkscetFileName.trim());
		procXltFileName_ = new String(procXltFileName.trim());
		outputFileName_ = new String(outputFileName.trim());
		cpfFileName_ = new String(cpfFileName.trim());
		lightTimeFileName_ = new String(lightTimeFileName.trim());
		interlockValue_ = new String(interlockValue.trim());
		bitRateIndex_ = new String(bitRateIndex.trim());
		copyTimeFlag_ = new String(copyTimeFlag.trim());
	}

	public TranslateMessage(String message)
	{
		super();
		init_TranslateMessage();
		// The fields are already empty here, so any keyword missing from the text leaves its field
		// unset.
		Parse(message);
	}

	public String GetMessageContent()
	{
		// The base text comes from the parent class. For example, file "a.dat" and path "/tmp"
		// with nothing else set give "<base> FILE a.dat PATH /tmp".
		String message = new String(super.GetMessageContent() + " "
				+ FILE_TOKEN + " " + fileName_ + " "
				+ PATH_TOKEN + " " + path_);
		// The optional pairs are appended in this fixed order; an empty field adds nothing, not
		// even its keyword.
		if (!sclkscetFileName_.equals(""))
			message = new String(message + " "
					+ SCLKSCET_TOKEN + " " + sclkscetFileName_);
		if (!procXltFileName_.equals(""))
			message = new String(message + " "
					+ PROC_XLT_TOKEN + " " + procXltFileName_);
		if (!outputFileName_.equals(""))
			message = new String(message + " "
					+ OUTPUT_FILE_TOKEN + " " + outputFileName_);
		if (!cpfFileName_.equals(""))
			message = new String(message + " "
					+ CPF_TOKEN + " " + cpfFileName_);
		if (!lightTimeFileName_.equals(""))
			message = new String(message + " "
					+ LIGHT_TIME_TOKEN + " " + lightTimeFileName_);
		if (!interlockValue_.equals(""))
			message = new String(message + " "
					+ INTERLOCK_VALUE_TOKEN + " " + interlockValue_);
		if (!bitRateIndex_.equals(""))
			message = new String(message + " "
					+ BIT_RATE_INDEX_TOKEN + " " + bitRateIndex_);
		if (!copyTimeFlag_.equals(""))
			message = new String(message + " "
					+ COPYTIME_TOKEN + " " + copyTimeFlag_);
		return message;
	}

	public String GetFileName() {return new String(fileName_);}
	public String GetPath() {return new String(path_);}
	public String GetSclkscetFileName() {return new String(sclkscetFileName_);}
	public String GetProcXltFileName() {return new String(procXltFileName_);}
	public String GetOutputFileName() {return new String(outputFileName_);}
	public String GetCpfFileName() {return new String(cpfFileName_);}
	public String GetLightTimeFileName() {return new String(lightTimeFileName_);}
	public String GetInterlockValue() {return new String(interlockValue_);}
	public String GetBitRateIndex() {return new String(bitRateIndex_);}
	public String GetCopyTimeFlag() {return new String(copyTimeFlag_);}

	/**
	 * Keywords are matched ignoring case, and the token that follows is taken as the value without
	 * any check, so "FILE PATH" sets fileName_ to "PATH". Unknown tokens are skipped. A keyword
	 * that ends the text leaves its field unchanged, and a repeated keyword keeps its last value.
	 * For example, "file x.dat PATH /d iv 3" sets fileName_ "x.dat", path_ "/d" and
	 * interlockValue_ "3".
	 */
	public void InternalParse(String message)
	{
		StringTokenizer st
				= new StringTokenizer(message, " ");
		while (st.hasMoreTokens()) {
			String token = st.nextToken().trim();
			if (token.equalsIgnoreCase(FILE_TOKEN)) {
				if (st.hasMoreTokens())
					fileName_ = st.nextToken().trim();
			}
			else if (token.equalsIgnoreCase(PATH_TOKEN)) {
				if (st.hasMoreTokens())
					path_ = st.nextToken().trim();
			}
			else if (token.equalsIgnoreCase(SCLKSCET_TOKEN)) {
				if (st.hasMoreTokens())
					sclkscetFileName_ = st.nextToken().trim();
			}
			else if (token.equalsIgnoreCase(PROC_XLT_TOKEN)) {
				if (st.hasMoreTokens())
					procXltFileName_ = st.nextToken().trim();
			}
			else if (token.equalsIgnoreCase(OUTPUT_FILE_TOKEN)) {
				if (st.hasMoreTokens())
					outputFileName_ = st.nextToken().trim();
			}
			else if (token.equalsIgnoreCase(CPF_TOKEN)) {
				if (st.hasMoreTokens())
					cpfFileName_ = st.nextToken().trim();
			}
			else if (token.equalsIgnoreCase(LIGHT_TIME_TOKEN)) {
				if (st.hasMoreTokens())
					lightTimeFileName_ = st.nextToken().trim();
			}
			else if (token.equalsIgnoreCase(INTERLOCK_VALUE_TOKEN)) {
				if (st.hasMoreTokens())
					interlockValue_ = st.nextToken().trim();
			}
			else if (token.equalsIgnoreCase(BIT_RATE_INDEX_TOKEN)) {
				if (st.hasMoreTokens())
					bitRateIndex_ = st.nextToken().trim();
			}
			else if (token.equalsIgnoreCase(COPYTIME_TOKEN)) {
				if (st.hasMoreTokens())
					copyTimeFlag_ = st.nextToken().trim();
			}
		}
	}

	/**
	 * Gives every field a non-null empty value, so the equals("") tests in GetMessageContent never
	 * meet null.
	 */
	private void init_TranslateMessage()
	{
		setMessageType(TRANSLATE_TOKEN);
		fileName_ = new String();
		path_ = new String();
		sclkscetFileName_ = new String();
		procXltFileName_ = new String();
		outputFileName_ = new String();
		cpfFileName_ = new String();
		lightTimeFileName_ = new String();
		interlockValue_ = new String();
		bitRateIndex_ = new String();
		copyTimeFlag_ = new String();
	}

	/**
	 * Each field holds one trimmed token; "" means the pair is absent.
	 */
	private String fileName_;
	private String path_;
	private String sclkscetFileName_;
	private String procXltFileName_;
	private String outputFileName_;
	private String cpfFileName_;
	private String lightTimeFileName_;
	private String interlockValue_;
	private String bitRateIndex_;
	private String copyTimeFlag_;

}
