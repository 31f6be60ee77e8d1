/*
 * Builds the XML wrapper text for DSMS messages as plain strings. GetDSMSHeader assembles a
 * DSMSHeader element from fixed message-type, schema and source values plus the caller's mission
 * and spacecraft fields. The two body methods return the opening and closing DSMSBody tags, which
 * a caller places around its payload.
 */
package cmd.acmd_share;

public class DSMSGeneral extends CMDBase
{
   private static final String DSMS_CREATION_TIME_TAG  = "dsms:DSMS_CREATION_TIME";
   private static final String DSMS_MESSAGE_TYPE_TAG   = "dsms:DSMS_MESSAGE_TYPE";
   private static final String DSMS_SOURCE_NAME_TAG    = "dsms:DSMS_SOURCE_NAME";
   private static final String DSMS_SCHEMA_NAME_TAG    = "dsms:DSMS_SCHEMA_NAME";
   private static final String DSMS_SCHEMA_VERSION_TAG = "dsms:DSMS_SCHEMA_VERSION";
   private static final String DSMS_MISSION_ID_TAG     = "dsms:DSMS_MISSION_ID";
   private static final String DSMS_MISSION_NAME_TAG   = "dsms:DSMS_MISSION_NAME";
   private static final String DSMS_SPACECRAFT_ID_TAG  = "dsms:DSMS_SPACECRAFT_ID";
   private static final String DSMS_SPACECRAFT_NAME_TAG  = "dsms:DSMS_SPACECRAFT_NAME";

   private static final String DSMS_MESSAGE_TYPE_DATA   = "CMDMessage";
   private static final String DSMS_SOURCE_NAME_DATA    = "CMD";
   private static final String DSMS_SCHEMA_NAME_DATA    = "CMDMessages.xsd";
   private static final String DSMS_SCHEMA_VERSION_DATA = "1.0";

   static public String GetDSMSHeader( final String missionID,
				       final String missionName,
				       final String spacecraftID,
				       final String spacecraftName )
   {
      // Elements are written in a fixed order: creation time, message type, schema name, schema
      // version, source name, mission ID, mission name, then spacecraft ID. The creation time
      // comes from TimeUtilityMethods.GetUTCDateAndTimeFull() on each call. Arguments are
      // concatenated as given, so a null mission or spacecraft ID appears as the text "null".
      String dsmsHeader = new String(  "<DSMSHeader>"
				     + "<" + DSMS_CREATION_TIME_TAG  + ">"
				           + TimeUtilityMethods.GetUTCDateAndTimeFull()
				     + "</" + DSMS_CREATION_TIME_TAG + ">"
				     + "<" + DSMS_MESSAGE_TYPE_TAG   + ">"
				           + DSMS_MESSAGE_TYPE_DATA
				     + "</" + DSMS_MESSAGE_TYPE_TAG + ">"
				     + "<" + DSMS_SCHEMA_NAME_TAG    + ">"
				           + DSMS_SCHEMA_NAME_DATA
				     + "</" + DSMS_SCHEMA_NAME_TAG + ">"
				     + "<" + DSMS_SCHEMA_VERSION_TAG + ">"
				           + DSMS_SCHEMA_VERSION_DATA
				     + "</" + DSMS_SCHEMA_VERSION_TAG + ">"
				     + "<" + DSMS_SOURCE_NAME_TAG + ">"
				           + DSMS_SOURCE_NAME_DATA
				     + "</" + DSMS_SOURCE_NAME_TAG + ">"
				     + "<" + DSMS_MISSION_ID_TAG  + ">"
				           + missionID
				     + "</" + DSMS_MISSION_ID_TAG + ">"
				     + "<" + DSMS_MISSION_NAME_TAG  + ">"
				           + missionName
				     + "</" + DSMS_MISSION_NAME_TAG + ">"
				     + "<" + DSMS_SPACECRAFT_ID_TAG  + ">"
				           + spacecraftID
				     + "</" + DSMS_SPACECRAFT_ID_TAG + ">"   );

      String spacecraftNameTag = new String();
      // The spacecraft name element is optional: an empty name leaves it out, so the header closes
      // right after the spacecraft ID. A null name throws NullPointerException here, so callers
      // pass "" when they have no name.
      if ( spacecraftName.length() > 0 )
	 spacecraftNameTag = spacecraftNameTag.concat(  "<" + DSMS_SPACECRAFT_NAME_TAG + ">"
							+ spacecraftName
							+ "</" + DSMS_SPACECRAFT_NAME_TAG + ">"    );
      
      String dsmsHeaderClose  = new String(  "</DSMSHeader>" );

      return new String(  dsmsHeader
			+ spacecraftNameTag
			+ dsmsHeaderClose    );
   }

   static public String GetDSMSBodyBegin()
   {
      return new String(  "<DSMSBody>" );
   }

   static public String GetDSMSBodyEnd()
   {
      return new String(  "</DSMSBody>" );
   }
}
