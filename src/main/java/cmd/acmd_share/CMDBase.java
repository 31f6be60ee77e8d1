package cmd.acmd_share;

/**
 * Provides common XML tag constants shared by CMD message classes.
 *
 */
abstract public class CMDBase
{
	// See description in individual list element.
	
	/**
	 * Delimiter between elements of tags.
	 */
	protected static final String TAG_DELIMITER = " ";

	/**
	 * Opening brace of an XML tag.
	 */
	protected static final String OPEN_TAG = "<";
	
	/**
	 * Opening brace of an end XML tag.
	 */
	protected static final String END_TAG = "</";
	
	/**
	 * Closing brace of an XML tag.
	 */
	protected static final String CLOSE_TAG = ">";
	
	/**
	 * XML declaration tag.
	 */
	protected static final String XML_DECLARATION_TAG =
		"<?xml version=\"1.0\" encoding=\"UTF-8\"?>";

	/**
	 * CMD Messages tag.
	 */
	protected static final String CMD_MESSAGES_TAG = "cmd:CMDMessages";
	
	/**
	 * DSMS header tag.
	 */
	protected static final String DSMS_HEADER_TAG = "DSMSHeader";
	
	/**
	 * DSMS body tag.
	 */
	protected static final String DSMS_BODY_TAG = "DSMSBody";
	

}
