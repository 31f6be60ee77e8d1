/*
 * Holds the constants shared by the command tools: numeric codes for broadcast methods and DTS
 * broadcast types, each paired with a text name, XML element tag names, numeric range bounds, the
 * largest port number, durations in seconds, and the simulation spacecraft id. The class has no
 * methods or state, so the values are read directly wherever they are needed.
 */
package cmd.acmd_share;

public class ConfigFileConstants {

    /**
     * The four method codes run 0 to 3 and each pairs with the _TEXT constant of the same name,
     * for example TCP_BROADCAST_METHOD 2 and "TCP"; a new method needs both a code and a text.
     */
    public static final int JMS_BROADCAST_METHOD = 0;
    public static final int DTS_BROADCAST_METHOD = 1;
    public static final int TCP_BROADCAST_METHOD = 2;
    public static final int HTTP_BROADCAST_METHOD = 3;
    
	/**
	 * DTS broadcast types are numbered separately from the methods, so 1 means MULTICAST here but
	 * DTS among the methods; the two sets must not be compared with each other.
	 */
	public static final int BROADCAST_DTS_BROADCAST_TYPE = 0;
	public static final int MULTICAST_DTS_BROADCAST_TYPE = 1;
	public static final int VIRTUAL_CHANNEL_DTS_BROADCAST_TYPE = 2;
	
	public static final String JMS_BROADCAST_METHOD_TEXT = "JMS";
	public static final String DTS_BROADCAST_METHOD_TEXT = "DTS";
	public static final String TCP_BROADCAST_METHOD_TEXT = "TCP";
	public static final String HTTP_BROADCAST_METHOD_TEXT = "HTTP";
	
	public static final String BROADCAST_DTS_BROADCAST_TYPE_TEXT = "BROADCAST";
	public static final String MULTICAST_DTS_BROADCAST_TYPE_TEXT = "MULTICAST";
	public static final String VIRTUAL_CHANNEL_DTS_BROADCAST_TYPE_TEXT = "VIRTUALCHANNEL";

    // Base elements
    public static final String UPDATE_TAG = "Update";
    public static final String MODIFICATION_INFO_TAG = "FileModificationInfo";
    public static final String MODIFICATION_TIME_TAG = "ModificationTime";
    public static final String USER_ID_TAG = "UserId";
    public static final String REASON_TAG = "Reason";
    public static final String SPACECRAFT_LIST_TAG = "SpacecraftList";
    public static final String COMMON_TAG = "Common";
    public static final String FILE_TYPES_TAG = "FileTypes";
    public static final String VALID_FILE_TYPES_TAG = "ValidFileTypes";
    public static final String TYPE_TAG = "Type";
    public static final String UPLINKABLE_FILE_TYPES_TAG = "UplinkableFileTypes";
    public static final String BROADCAST_METHOD_TAG = "BroadcastMethod";
    public static final String BROADCAST_TAG = "Broadcast";
    public static final String DTS_BROADCAST_TYPE_TAG = "DTSBroadcastType";
    public static final String SCHEMA_INFO_TAG ="SchemaInfo";
    public static final String SCHEMA_TABLE_PATH_TAG ="SchemaTablePath";
    public static final String SCHEMA_VERSION_TAG = "SchemaVersion";
    public static final String SCHEMA_LOCATION_TAG = "SchemaLocation";
    public static final String SCHEMA_VALIDATION_TAG = "SchemaValidation";
    public static final String SCHEMA_NAMESPACE_TAG = "SchemaNamespace";
    public static final String MISSION_TAG = "Mission";
    public static final String MISSION_NAME_TAG = "MissionName";
    public static final String SPACECRAFT_TAG = "Spacecraft";
    public static final String SPACECRAFT_ID_TAG = "SpacecraftId";

	// Useful constants
    public static final int MIN_INT_RANGE = 1;
    /**
     * The integer range is 1 to 2000000000, below Integer.MAX_VALUE 2147483647, so a value at the
     * bound still fits in an int.
     */
    public static final int MAX_INT_RANGE = 2000000000;
    public static final double MIN_DOUBLE_RANGE = 0.0;
    /**
     * The double range starts at 0.0 while the integer range starts at 1, so zero is inside one
     * range but not the other.
     */
    public static final double MAX_DOUBLE_RANGE = 20000000.0;

   	/**
   	 * Ports are 16-bit unsigned numbers, so 65535 is the highest valid port.
   	 */
   	public static final int MAX_PORT = 65535;

   	/**
   	 * All durations are in seconds, for example ONE_WEEK_IN_SECONDS 604800 = 7 × 86400, and
   	 * TWO_WEEKS_IN_SECONDS is twice that.
   	 */
   	public static final int FIVE_SECONDS = 5;
   	public static final int ONE_MINUTE_IN_SECONDS = 60;
	public static final int TWO_MINUTES_IN_SECONDS = 120;
	public static final int FIVE_MINUTES_IN_SECONDS = 300;
	public static final int ONE_HOUR_IN_SECONDS = 3600;
	public static final int ONE_DAY_IN_SECONDS = 86400;
	public static final int ONE_WEEK_IN_SECONDS = 604800;
	public static final int TWO_WEEKS_IN_SECONDS = 1209600;
	
	// Simulation scid value and string
	public static final String SIM_SCID_STR = "99";
	/**
	 * Holds the same id as SIM_SCID_STR, as an int; change both together.
	 */
	public static final int SIM_SCID = 99;

	// Separator
	public static final String PERIOD = ".";

}
