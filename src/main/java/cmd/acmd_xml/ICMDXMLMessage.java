package cmd.acmd_xml;

// Common message interface definitions to be shared between all CMD message types
// that we implement.

public interface ICMDXMLMessage {

    // Values for root element of document.
    public static final String CMD_MESSAGE_ROOT_ELEMENT_NAME = "CMDMessage";
    public static final String CFDP_MESSAGE_ROOT_ELEMENT_NAME = "CFDPMessage";

    // VALUES FOR ELEMENT NAMES WITHIN DOCUMENT.
    public static final String CMD_MESSAGE_ELEMENT_NAME = "CMD_MESSAGE";
    /**
     * ParseCommonMessageElements accepts these three names, ignoring case, as the top-level
     * message element.
     */
    public static final String CFDP_MESSAGE_ELEMENT_NAME = "CFDP_MESSAGE";
    public static final String CMD_SIM_MESSAGE_ELEMENT_NAME = "CMD_SIM_MESSAGE";

    // VALUES FOR MESSAGE TYPE ATTRIBUTES
    public static final String CMD_MESSAGE_TYPE = "CMD_MESSAGE";
    /**
     * The message type values are the same strings as the element names above.
     */
    public static final String CFDP_MESSAGE_TYPE = "CFDP_MESSAGE";
    public static final String CMD_SIM_MESSAGE_TYPE = "CMD_SIM_MESSAGE";

    // VALUES FOR SOURCE ATTRIBUTES
    public static final String CMD_MESSAGE_SOURCE_NAME = "TTC_CMD";
    public static final String CFDP_MESSAGE_SOURCE_NAME = "TTC_CFDP";
    public static final String CMD_SIM_MESSAGE_SOURCE_NAME = "TTC_CMD_SIM";

    // Values for our default schema locations..
    public static final String CMD_DEFAULT_SCHEMA_NAME = "/local/cmd/acmd/tables/schema/cmd/CMDMessage.xsd";
    /**
     * Schema locations are absolute local file paths.
     */
    public static final String SIMCMD_DEFAULT_SCHEMA_NAME = "/local/cmd/acmd/tables/schema/sim/CMDSIMMessage.xsd";
    public static final String CFDP_DEFAULT_SCHEMA_NAME = "/local/cmd/acmd/tables/schema/cmd/CFDPMessage.xsd";
    public static final String CMD_NAMESPACE = "cmd";
    public static final String CFDP_NAMESPACE = "cfdp";
    public static final String XML_SCHEMA_INSTANCE_NAMESPACE = "xsi";
    public static final String DEFAULT_NAMESPACE_URI = "http://schemas.example/cmd/schema";
    public static final String XML_SCHEMA_INSTANCE_URI = "http://www.w3.org/2001/XMLSchema-instance";

    // Schema Version
    public static final String CMD_DEFAULT_SCHEMA_VERSION = "1.0";
    public static final String SIMCMD_DEFAULT_SCHEMA_VERSION = "1.0";
    public static final String CFDP_DEFAULT_SCHEMA_VERSION = "1.0";

    // Element names for common message fields.
    public static final String MESSAGE_ID_ELEMENT_NAME = "MESSAGE_ID";
    /**
     * These three are the common fields ParseCommonMessageElements copies out. Any other child
     * name is taken as the message-specific element.
     */
    public static final String BC_DSS_ID_ELEMENT_NAME = "BC_DSS_ID";
    public static final String CFDP_SERVER_ID_ELEMENT_NAME = "CFDP_SERVER_ID";

    CMDElement ToXMLElement();
    /**
     * Implementations report malformed input with IllegalArgumentException, as
     * ParseCommonMessageElements does.
     */
    void Parse( CMDElement e )
       throws IllegalArgumentException;
}
