/*
 * Builds and reads an UPDATE directive that carries one of four settings: bit rate with modulation
 * index, intermod state, command modulation state or range modulation state. Each typed
 * constructor fills exactly one setting. The string constructor can fill several through
 * InternalParse. GetMessageContent writes only the first non-empty setting in the order bit rate,
 * intermod, command modulation, range modulation, so a lower setting is dropped whenever a higher
 * one is set. An empty string means a setting is absent.
 */
package cmd.acmd_share;

import java.util.StringTokenizer;

public class UpdateMessage extends DirectiveMessage
{
	/**
	 * Passed to setMessageType as the message type; the other tokens are keywords and ON/OFF state
	 * values.
	 */
	public static final String UPDATE_TOKEN = "UPDATE";
	public static final String BIT_RATE_TOKEN = "BITRATE";
	public static final String MOD_TOKEN = "MOD";
	public static final String INTERMOD_TOKEN = "INTERMOD";
	public static final String CMD_MODULATION_TOKEN = "CMDMOD";
	public static final String RANGE_MODULATION_TOKEN = "RANGEMOD";
	public static final String ON_TOKEN = "ON";
	public static final String OFF_TOKEN = "OFF";

	// update bit rate constructor
	public UpdateMessage(String bitRate, String mod)
	{
		super();
		init_UpdateMessage();
		// Both values are stored trimmed, and GetMessageContent writes them together as one
		// BITRATE ... MOD ... pair.
		bitRate_ = new String(bitRate.trim());
		mod_ = new String(mod.trim());
	}

	// update intermod set constructor
	public UpdateMessage(boolean intermodSet, String setting)
	{
		super();
		init_UpdateMessage();
		// Anything other than ON, ignoring case, gives OFF; for example, "on" stores ON and "yes"
		// stores OFF.
		intermod_ = new String(OFF_TOKEN);
		if (setting.trim().equalsIgnoreCase(ON_TOKEN))
			intermod_ = new String(ON_TOKEN);
	}

	// update range modulation constructor
	public UpdateMessage(boolean setRangemod, boolean rangemod, String setting)
	{
		super();
		init_UpdateMessage();
		// Same mapping as the intermod constructor: only ON, ignoring case, gives ON.
		rangeMod_ = new String(OFF_TOKEN);
		if (setting.trim().equalsIgnoreCase(ON_TOKEN))
			rangeMod_ = new String(ON_TOKEN);
	}

	// update command modulation constructor
	public UpdateMessage(boolean cmdModulation)
	{
		super();
		init_UpdateMessage();
		if (cmdModulation)
			cmdMod_ = new String(ON_TOKEN);
		else
			cmdMod_ = new String(OFF_TOKEN);
	}

	public UpdateMessage(String message)
	{
		super();
		init_UpdateMessage();
		Parse(message);
	}


	public String GetMessageContent()
	{
		String message = new String(super.GetMessageContent());
		// For example, bit rate "2000" with mod "1" gives "<base> BITRATE 2000 MOD 1". MOD is
		// written even when mod_ is empty.
		if (!bitRate_.equals(""))
			message = new String(message
				+ " " + BIT_RATE_TOKEN + " " + bitRate_
				+ " " + MOD_TOKEN + " " + mod_);
		else if (!intermod_.equals(""))
			message = new String(message + " "
				+ INTERMOD_TOKEN + " " + intermod_);
		else if (!cmdMod_.equals(""))
			message = new String(message + " "
				+ CMD_MODULATION_TOKEN + " " + cmdMod_);
		else if (!rangeMod_.equals(""))
			message = new String(message + " "
				+ RANGE_MODULATION_TOKEN + " " + rangeMod_);
		return message;
	}

	/**
	 * Fields are returned directly; parsed values are not normalized, so they may be "on" rather
	 * than ON.
	 */
	public String GetBitRate() {return bitRate_;}
	public String GetModIndex() {return mod_;}
	public String GetIntermodState() {return intermod_;}
	public String GetRangeModulationState() {return rangeMod_;}
	public String GetCmdModulationState() {return cmdMod_;}

	/**
	 * Works like the keyword scan in TranslateMessage: a keyword matched ignoring case, then the
	 * next token taken as its value. Unknown tokens are skipped, and a trailing keyword leaves its
	 * field unchanged.
	 */
	public void InternalParse(String message)
	{
		StringTokenizer st = new StringTokenizer(message, " ");
		while (st.hasMoreTokens()) {
			String token = st.nextToken().trim();
			if (token.equalsIgnoreCase(BIT_RATE_TOKEN)) {
				if (st.hasMoreTokens())
					bitRate_ = st.nextToken().trim();
			}
			else if (token.equalsIgnoreCase(MOD_TOKEN)) {
				if (st.hasMoreTokens())
					mod_ = st.nextToken().trim();
			}
			else if (token.equalsIgnoreCase(INTERMOD_TOKEN)) {
				if (st.hasMoreTokens())
					intermod_ = st.nextToken().trim();
			}
			else if (token.equalsIgnoreCase(CMD_MODULATION_TOKEN)) {
				if (st.hasMoreTokens())
					cmdMod_ = st.nextToken().trim();
			}
			else if (token.equalsIgnoreCase(RANGE_MODULATION_TOKEN)) {
				if (st.hasMoreTokens())
					rangeMod_ = st.nextToken().trim();
			}
		}
	}

	private void init_UpdateMessage()
	{
		// Empties all five settings so the equals("") checks in GetMessageContent work on a
		// message that carries only one of them.
		setMessageType(UPDATE_TOKEN);
		bitRate_ = new String();
		mod_ = new String();
		cmdMod_ = new String();
		intermod_ = new String();
		rangeMod_ = new String();
	}

	private String bitRate_;
	private String mod_;
	private String cmdMod_;
	private String intermod_;
	private String rangeMod_;
}
