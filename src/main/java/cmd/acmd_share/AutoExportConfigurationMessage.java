package cmd.acmd_share;

import java.util.StringTokenizer;

/**
 * 
 * Used to configure whether or not the automatic downlink radiation scmf file
 * export process is active.
 * 
 * 
 * 
 */
public class AutoExportConfigurationMessage
        extends DirectiveMessage
{

    //
    // PUBLIC CONSTANTS
    //

    /**
     * The Command Manager-defined string that indicates we are sending a
     * request to activate automatic export.
     */
    public static final String AUTO_EXPORT_TOKEN = "AUTORADSCMFEXP";

    /**
     * Token used to turn on the automatic export function.
     */
    public static final String ON_TOKEN = "ON";

    /**
     * Token used to turn off the automatic export function.
     */
    public static final String OFF_TOKEN = "OFF";


    //
    // PRIVATE PROPERTIES
    //

    /**
     * String value to represent the automatic export configuration.
     * 
     * ON -- Automatic export will be turned on. OFF -- Automatic export
     * will be turned off.
     */
    private String autoExport_;


    /**
     * Constructor that takes the desired automatic export configuration value
     * and formats the message content.
     * 
     * @param autoExport
     *            The desired configuration setting for automatic export.
     *            <code>true</code> will cause automatic export to be activated,
     *            whereas <code>false</code> will deactivate automatic export.
     */
    public AutoExportConfigurationMessage(boolean autoExport)
    {
        // init sets the message type and the OFF default; both branches below then replace the
        // default.
        this.init();

        // Initialize the auto export field.
        if (autoExport)
        {
            this.autoExport_ = new String(ON_TOKEN);
        }
        else
        {
            this.autoExport_ = new String(OFF_TOKEN);
        }
    }


    /**
     * Constructor that takes the message data and reconstructs the message.
     * 
     * @param messageContent
     *            The message received in string format.
     */
    public AutoExportConfigurationMessage(String messageContent)
    {
        // init runs first so the message type and the OFF default are in place before any parsed
        // value replaces them.
        this.init();

        // Parse the message and extract the data
        this.Parse(messageContent);
    }


    //
    // PUBLIC METHODS
    //

    /**
     * Returns the String content of this message.
     * 
     * @return The contents of this message converted to a string representation
     */
    @Override
    public String GetMessageContent()
    {

        // The setting follows the base content after a single space, as ON or OFF.
        String retVal = new String(super.GetMessageContent() + " "
                + autoExport_);

        return retVal;
    }


    /**
     * Sets the configuration activity for automatic export.
     * 
     * @param autoExport
     *            The desired configuration setting for automatic export.
     *            <code>ON_TOKEN</code> will cause automatic export to be
     *            activated, whereas <code>OFF_TOKEN</code> will deactivate
     *            automatic export.
     * @return <code>true</code> if autoExport is set to the setting desired;
     *         otherwise <code>false</code> is returned.
     */
    public boolean SetAutoExportConfigurationSetting(String autoExport)
    {

        // Only the two tokens are accepted, ignoring case, so "on" stores ON. Anything else
        // returns false and leaves the current value unchanged.
        boolean retVal = true;

        if (autoExport.equalsIgnoreCase(AutoExportConfigurationMessage.ON_TOKEN))
        {
            // Store the upper-case constant, not the caller's spelling, so GetMessageContent
            // always emits ON or OFF.
            this.autoExport_ = new String(AutoExportConfigurationMessage.ON_TOKEN);
        }
        else if (autoExport.equalsIgnoreCase(OFF_TOKEN))
        {
            this.autoExport_ = new String(AutoExportConfigurationMessage.OFF_TOKEN);
        }
        else
        {
            retVal = false;
        }

        return retVal;
    }


    /**
     * Returns a <code>String</code> representation of what the desired
     * automatic export configuration setting is.
     * 
     * @return <code>String</code> representation of the automatic export
     *         configuration setting.
     */
    public String GetAutoExportConfigurationSetting()
    {

        // Never null, because init sets OFF before anything else can run.
        return new String(autoExport_);
    }


    /**
     * Parses the message data and extracts data to store.
     * 
     * @param messageContent
     *            The message data that was received from the CM.
     */
    @Override
    public void InternalParse(String messageContent)
    {

        // Only the first space-separated token is read and later ones are ignored. Empty content
        // keeps the current value. The setter's result is not checked, so an unrecognized token
        // also keeps it.
        StringTokenizer tokenizer = new StringTokenizer(messageContent, " ");

        // Get the automatic export configuration setting.
        if (tokenizer.hasMoreTokens())
        {
            this.SetAutoExportConfigurationSetting(tokenizer.nextToken().trim());
        }
    }


    //
    // PRIVATE METHODS
    // ---------------
    //

    /**
     * Initializes the fields and variables.
     * 
     */
    private void init()
    {

        // OFF holds until a constructor or the setter replaces it.
        this.setMessageType(AutoExportConfigurationMessage.AUTO_EXPORT_TOKEN);

        // DEFAULT: Turn the export file behavior off by default.
        this.autoExport_ = new String(AutoExportConfigurationMessage.OFF_TOKEN);
    }

}
