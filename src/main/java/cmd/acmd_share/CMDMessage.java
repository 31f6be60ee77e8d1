package cmd.acmd_share;

/**
 * Class CMDMessage implements basic ACMD XML message needs such as constructing the message tags for begin and end of the XML message. <br>
 */
public class CMDMessage extends CMDBase
{
    /**
     * Returns a cmd:CMDMessages begin XML tag for message construction.
     * @return Returns a cmd:CMDMessages begin XML tag.
     */
    public static String GetCMDMessageBegin()
    {
        // The opening tag declares the default, cmd, dsms and xsi namespaces and the schema
        // location. Every cmd: prefixed element nested inside depends on these declarations. The
        // concat keeps one space between the tag name and the first attribute.
        return (new String("<cmd:CMDMessages ".concat(CMD_MESSAGES_DATA) + ">"));
    } // end GetCMDMessageBegin

    /**
     * Returns a cmd:CMDMessages end XML tag for message construction.
     * @return Returns a cmd:CMDMessages end XML tag.
     */
    public static String GetCMDMessageEnd()
    {
        // Closes the element opened by GetCMDMessageBegin. Callers place the whole message between
        // the two calls.
        return (new String("</cmd:CMDMessages>"));
    } // end GetCMDMessageEnd


    //
    // Private SECTION
    //
    private static final String CMD_MESSAGES_DATA = "xmlns=\"http://schemas.example/cmd/schema\" xmlns:cmd=\"http://schemas.example/cmd/schema\" xmlns:dsms=\"http://schemas.example/globalschema\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation= \"http://schemas.example/cmd/schema /local/cmd/acmd/tables/schema/CMDMessages.xsd\"";

    /**
     * Constructor. <br>
     */
    public CMDMessage()
    {
    }

} //end CMDMessage
