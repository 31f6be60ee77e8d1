package cmd.acmd_util;

import java.awt.Font;
import java.io.IOException;
import java.util.StringTokenizer;

/**
 * FontConfigurationItemAdaptor class
 * This override of the BaseConfigurationItemAdaptor class handles
 * Font objects as the configuration item value for convenience.
 */
public class FontConfigurationItemAdaptor extends BaseConfigurationItemAdaptor
{
	// DATA MEMBERS ============================================================
    public static final String COMPONENT_DELIMITER = ",";

	// PUBLIC ==================================================================
    /** Default constructor, not public. */
    protected FontConfigurationItemAdaptor(){}

    /** 
     * The identifier and value specific constructor.
     * This is the primary constructor  for creating a FontConfigurationItemAdaptor.
     * The provided identifier is combined with the provided value to
     * create an instance of the BaseConfigurationItem that the FontConfigurationItemAdaptor
     * will manage.
     * This version takes the value as a string and cleans it with
     * ParseFontString.
     */
    public FontConfigurationItemAdaptor(String identifier, String value) throws IOException 
    {
        // Stores the cleaned string, so an unparsable value is stored as "" rather than rejected.
        // A null value throws NullPointerException.
        super(new BaseConfigurationItem(identifier, ParseFontString(value)));
    }

    /** 
     * The identifier and value specific constructor.
     * This is the primary constructor  for creating a FontConfigurationItemAdaptor.
     * The provided identifier is combined with the provided value to
     * create an instance of the BaseConfigurationItem that the FontConfigurationItemAdaptor
     * will manage.
     * This version takes the value as a Font object.
     */
    public FontConfigurationItemAdaptor(String identifier, Font value) throws IOException 
    {
        // Stored as name,style,size; a bold 12 point "Dialog" (Font.BOLD is 1) gives
        // "Dialog,1,12". A null Font throws NullPointerException.
        super(new BaseConfigurationItem(identifier, CreateFontString(value)));
    }

    /** 
     * The adapting constructor.
     * This constructor adapts the provided configuration item.
     *
     * @param configurationItem The instance to be adapted.
     */
    public FontConfigurationItemAdaptor(IConfigurationItem configurationItem) throws IOException 
    {
        super(configurationItem);
    }

    /**
     * Accessor for the 'value' of the contained item as a Font
     */
 	public Font GetConfigurationItemFontValue() { return ItemToFont(configurationItem_); }

    /**
     * Modifier for the 'value' of the contained item as a Font
     */
    public void SetConfigurationValue(Font value) throws IOException 
    {
        // Replaces the value without cleaning; CreateFontString output is already in the clean
        // form.
        setValue(CreateFontString(value));
    }
    /**
     *  Cleans the provided value string removing all but the
     *  valid componants.
     */
    public String CleanValue(String value) { return ParseFontString(value); }

    /**
     * Font String parser.
     * "Parses" a font represented as a string in CSV format
     * (name,style,size).
     * @returns A clean font string. This has all but the font
     * componants removed, or is empty if the font string isn't
     * formatted correctly.
     */
    public static String ParseFontString(String fontString) 
    {
        String stylized = new String(); 

            //  Search for font components seperated by commas (",").
        int tokenCount = 0;
        // StringTokenizer skips empty fields, so "Serif,,0,12" has three tokens and is accepted. A
        // name containing a comma gives four tokens and yields "".
        StringTokenizer tokenizer = new StringTokenizer(fontString, COMPONENT_DELIMITER);
        tokenCount = tokenizer.countTokens();

        if ( tokenCount == 3 )
            {
                String fontName = tokenizer.nextToken();
                String fontStyleString = tokenizer.nextToken();
                // The name is not trimmed but style and size are: "Serif, 0, 12" cleans to
                // "Serif,0,12", while " Serif,0,12" keeps its leading space.
                String fontSizeString = tokenizer.nextToken();
                try
                    {
                        // Check for integer-type font style and size.
                        int fontStyle = Integer.parseInt(fontStyleString.trim());
                        // Creating a Font does not check that the name is installed, and style is
                        // not range checked, so only non-numeric style or size makes the result
                        // "".
                        int fontSize = Integer.parseInt(fontSizeString.trim());
                        // Verify that the font can be created.
                        Font recreateFont = new Font(fontName, fontStyle, fontSize);
                        // Reconstruct the font string if possible.
                        if (recreateFont != null)
                            stylized = new String(fontName + COMPONENT_DELIMITER +
                                                  fontStyle + COMPONENT_DELIMITER +
                                                  fontSize);
                    }
                catch(NumberFormatException nfe){}
            }
        // If there are not three valid components, the string stays empty.
        return stylized;
    }
 
    /**
     * Returns the CSV font string (name,style,size) for the
     * provided Font.
     */
    public static String CreateFontString(Font value) 
    {
        return new String(value.getName() + COMPONENT_DELIMITER +
                          value.getStyle() + COMPONENT_DELIMITER +
                          value.getSize());
    }

    /**
     * Item to Font adaptor method.
     * Attemps to convert the 'ConfigurationValue' to a Font
     * object.  
     * if the configuration value isn't valid or the item is null,
     * null is returned.
     * @return A Font object or null if an error occured.
     */
    public static Font ItemToFont(IConfigurationItem item)
    {
        Font convertedFont = null;
        if (item != null)
        {
            // A null value throws NullPointerException in StringTokenizer.
            String convertString = item.GetConfigurationValue();
            StringTokenizer tokenizer = new StringTokenizer(convertString, COMPONENT_DELIMITER);
            if (tokenizer.countTokens() == 3)
            {
                String fontName = tokenizer.nextToken();
                String fontStyleString = tokenizer.nextToken();
                String fontSizeString = tokenizer.nextToken();
                try
                {
                    // Check for integer-type font style and size.
                    int fontStyle = Integer.parseInt(fontStyleString.trim());
                    int fontSize = Integer.parseInt(fontSizeString.trim());
                    // The name is used untrimmed and the numbers trimmed, as in ParseFontString.
                    convertedFont = new Font(fontName, fontStyle, fontSize);
                }
                catch(NumberFormatException nfe){}
            }
        }
        return convertedFont;
    }

    /**
     * Validator. Checks to see that the adaptors 
     * internal item is valid.		
     * Returns 'true' only if the value string is already
     * a clean font string.
     */
    public boolean ValidateItem()
    {
        String value = configurationItem_.GetConfigurationValue();
        // True only for the exact clean form: "Serif, 0, 12" and "Serif,00,12" fail. An empty
        // value parses to "" and so counts as valid.
        return value.equals(ParseFontString(value));
    }

    /**
     * Corrector. Replaces the adaptors internal item value
     * with its cleaned font string.
     * Recall the item value can only be changed through 
     * the adaptor.  However, it is possible to support an
     * empty value and this would result in an invalid item.
     *
     * @throws IOException if one is thrown by the underlying
     * class instance.
     */
    public void CorrectItem()  throws IOException
    {
        String value = configurationItem_.GetConfigurationValue();
        // An unparsable value becomes "", which ValidateItem then accepts.
        value = ParseFontString(value);
        setValue(value);
    }

    }

//EOF
