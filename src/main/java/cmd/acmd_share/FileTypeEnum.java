package cmd.acmd_share;

/**
* Enumeration class for CMD File Types.
*/
public enum FileTypeEnum {
	/** No file type */
	NONE				("NONE",				"NONE",				-1),
	/** Normal CMD File */
	SCMF				("SCMF",				"SCMF_T",			 0),
	/** RADS SCMF file */
	RAD_SCMF    		("RAD_SCMF",			"RAD_SCMF_T",		 1),
	/** CLTUF file */
	CLTUF				("CLTUF",				"CLTUF_T",			 2),
	/** RADS-CLTUF file */
	RAD_CLTUF			("RAD_CLTUF",			"RAD_CLTUF_T",		 3),
	/** AutoRad file */
	AUTORAD_LIST		("AUTORAD_LIST",		"AUTORAD_LIST_T",	 4),
	/** RadList file */
	AUTOGET_LIST		("RAD_LIST",			"RAD_LIST_T",		 5),
	/** Lighttime file */
	LIGHTTIME 			("LIGHTTIME",			"LIGHTTIME_T",		 6),
	/** Dsn file */
	CMD_DSN				("CMD_DSN",				"CMD_DSN_T",		 7),
	/** Pkt file */
	CMD_PKT				("CMD_PKT",				"CMD_PKT_T",		 8),
	/** Xlt file */
	CMD_XLT				("CMD_XLT",				"CMD_XLT_T",		 9),
	/** Sclk File */
	SCLK_SCET			("SCLK_SCET",			"SCLK_SCET_T",		10),
	/** Proc Xlt file */
	PROC_XLT			("PROC_XLT",			"PROC_XLT_T",		11),
	/** Mne File */
	CMD_MNE				("CMD_MNE",				"CMD_MNE_T",		12),
        /** CMD XML File */
        CMD_XML				("CMD_XML",				"CMD_XML_T",		13),
        /** CFDP Transaction Log File */
        CFDP_TRANSACTION_LOG		("CFDP_TRANSACTION_LOG",		"CFDP_TRANSACTION_LOG_T",	14);

	/**
	 * The external string value for this instance.
	 */
	private final String value_;

	/**
	 * The string value used when communicating with the DFS.
	 */
	private final String dfsValue_;

	/**
	 * The int value for this instance.
	 */
	private final int intValue_;

	/**
	 * Constructs this Enum with the external string value, dfs string value, and integer value.
	 *
	 * @param value - String value represents the external value of the Enum
	 * @param dfsValue - String value represents the DFS file type
	 * @param intValue - int value represents the internal value of the Enum
	 */
	FileTypeEnum(final String value, final String dfsValue, final int intValue) {
		// Each constant carries three independent values. The int is set explicitly and differs
		// from ordinal(): NONE is -1 and SCMF is 0, while their ordinals are 0 and 1.
		value_ = value;
		intValue_ = intValue;
		dfsValue_ = dfsValue;
	}

	/**
	 * Converts this instance to a string.
	 *
	 * @return String - String representation of this instance
	 */
	public String toString() {
		// Returns the external value, not the constant name, so AUTOGET_LIST gives "RAD_LIST".
		// getEnum(String) matches against this value: getEnum("RAD_LIST") returns AUTOGET_LIST and
		// getEnum("AUTOGET_LIST") returns NONE.
		return value_;
	}

        /**
         * @return String - DFS file type of this instance
         */
        public String dfsValue() {
        	return dfsValue_;
        }

	/**
	 * Converts this instance to an integer.
	 *
	 * @return int - integer representation of this instance
	 */
	public int intValue() {
		return intValue_;
	}

	/**
	 * Converts int values to FileTypeEnums.
	 *
	 * @param value - int value of the file type
	 *
	 * @return FileTypeEnum - FileTypeEnum corresponding to passed in int value
	 *
	 * <P>
	 * Returns <code>NONE</code> if passed int value does not correspond to a valid FileType
	 *</P>
	 */
	public static FileTypeEnum getEnum(final int value) {

		// Any value without a branch below, including -1 and numbers past 14, returns NONE. A new
		// constant needs a branch in this method and in both string lookups, or it maps to NONE.
		FileTypeEnum fte = NONE;

		if (value == SCMF.intValue()) {
			fte = SCMF;
		} else if (value == RAD_SCMF.intValue()) {
			fte = RAD_SCMF;
		} else if (value == CLTUF.intValue()) {
			fte = CLTUF;
		} else if (value == RAD_CLTUF.intValue()) {
			fte = RAD_CLTUF;
		} else if (value == AUTORAD_LIST.intValue()) {
			fte = AUTORAD_LIST;
		} else if (value == AUTOGET_LIST.intValue()) {
			fte = AUTOGET_LIST;
		} else if (value == LIGHTTIME.intValue()) {
			fte = LIGHTTIME;
		} else if (value == CMD_DSN.intValue()) {
			fte = CMD_DSN;
		} else if (value == CMD_PKT.intValue()) {
			fte = CMD_PKT;
		} else if (value == CMD_XLT.intValue()) {
			fte = CMD_XLT;
		} else if (value == SCLK_SCET.intValue()) {
			fte = SCLK_SCET;
		} else if (value == PROC_XLT.intValue()) {
			fte = PROC_XLT;
		} else if (value == CMD_MNE.intValue()) {
			fte = CMD_MNE;
		} else if (value == CMD_XML.intValue()) {
			fte = CMD_XML;
		} else if (value == CFDP_TRANSACTION_LOG.intValue()) {
			fte = CFDP_TRANSACTION_LOG;
		}

		return fte;
	}

	/**
	 * Converts a string to a FileTypeEnum.
	 *
	 * @param str - file type string
	 *
	 * @return FileTypeEnum - FileTypeEnum corresponding to passed in string value
	 *
	 * <P>
	 * Returns <code>NONE</code> if passed string value does not correspond to a valid FileType
	 *</P>
	 */
	public static FileTypeEnum getEnum(final String str) {

		FileTypeEnum fte = NONE;

		// null gives NONE without an exception. Other strings are compared case-insensitively, so
		// "scmf" gives SCMF.
		if (str == null) {
			return fte;
        } else if (str.equalsIgnoreCase(SCMF.toString())) {
			fte = SCMF;
		} else if (str.equalsIgnoreCase(RAD_SCMF.toString())) {
			fte = RAD_SCMF;
		} else if (str.equalsIgnoreCase(CLTUF.toString())) {
			fte = CLTUF;
		} else if (str.equalsIgnoreCase(RAD_CLTUF.toString())) {
			fte = RAD_CLTUF;
		} else if (str.equalsIgnoreCase(AUTORAD_LIST.toString())) {
			fte = AUTORAD_LIST;
		} else if (str.equalsIgnoreCase(AUTOGET_LIST.toString())) {
			fte = AUTOGET_LIST;
		} else if (str.equalsIgnoreCase(LIGHTTIME.toString())) {
			fte = LIGHTTIME;
		} else if (str.equalsIgnoreCase(CMD_DSN.toString())) {
			fte = CMD_DSN;
		} else if (str.equalsIgnoreCase(CMD_PKT.toString())) {
			fte = CMD_PKT;
		} else if (str.equalsIgnoreCase(CMD_XLT.toString())) {
			fte = CMD_XLT;
		} else if (str.equalsIgnoreCase(SCLK_SCET.toString())) {
			fte = SCLK_SCET;
		} else if (str.equalsIgnoreCase(PROC_XLT.toString())) {
			fte = PROC_XLT;
		} else if (str.equalsIgnoreCase(CMD_MNE.toString())) {
			fte = CMD_MNE;
		} else if (str.equalsIgnoreCase(CMD_XML.toString())) {
			fte = CMD_XML;
		} else if (str.equalsIgnoreCase(CFDP_TRANSACTION_LOG.toString())) {
			fte = CFDP_TRANSACTION_LOG;
		}

		return fte;
	}

	/**
	 * Converts a string to a DFS FileTypeEnum.
	 *
	 * @param str - file type string
	 *
	 * @return FileTypeEnum - FileTypeEnum corresponding to passed in string value
	 *
	 * <P>
	 * Returns <code>NONE</code> if passed string value does not correspond to a valid FileType
	 *</P>
	 */
	public static FileTypeEnum getDfsEnum(final String str) {

		FileTypeEnum fte = NONE;

		// Matches only the DFS form with its "_T" suffix: "SCMF_T" gives SCMF, while "SCMF" gives
		// NONE.
		if (str == null) {
			return fte;
		} else if (str.equalsIgnoreCase(SCMF.dfsValue())) {
			fte = SCMF;
		} else if (str.equalsIgnoreCase(RAD_SCMF.dfsValue())) {
			fte = RAD_SCMF;
		} else if (str.equalsIgnoreCase(CLTUF.dfsValue())) {
			fte = CLTUF;
		} else if (str.equalsIgnoreCase(RAD_CLTUF.dfsValue())) {
			fte = RAD_CLTUF;
		} else if (str.equalsIgnoreCase(AUTORAD_LIST.dfsValue())) {
			fte = AUTORAD_LIST;
		} else if (str.equalsIgnoreCase(AUTOGET_LIST.dfsValue())) {
			fte = AUTOGET_LIST;
		} else if (str.equalsIgnoreCase(LIGHTTIME.dfsValue())) {
			fte = LIGHTTIME;
		} else if (str.equalsIgnoreCase(CMD_DSN.dfsValue())) {
			fte = CMD_DSN;
		} else if (str.equalsIgnoreCase(CMD_PKT.dfsValue())) {
			fte = CMD_PKT;
		} else if (str.equalsIgnoreCase(CMD_XLT.dfsValue())) {
			fte = CMD_XLT;
		} else if (str.equalsIgnoreCase(SCLK_SCET.dfsValue())) {
			fte = SCLK_SCET;
		} else if (str.equalsIgnoreCase(PROC_XLT.dfsValue())) {
			fte = PROC_XLT;
		} else if (str.equalsIgnoreCase(CMD_MNE.dfsValue())) {
			fte = CMD_MNE;
		} else if (str.equalsIgnoreCase(CMD_XML.dfsValue())) {
			fte = CMD_XML;
		} else if (str.equalsIgnoreCase(CFDP_TRANSACTION_LOG.dfsValue())) {
			fte = CFDP_TRANSACTION_LOG;
		}

		return fte;
	}
}
