package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

import java.util.NoSuchElementException;

/** * DSN NCRS Data Message.
**/
public class CRSDataMessage extends AMMOSInterprocessMessage {

    /** * use this to identify as a NCRS Data Message* */
    static final String CRS_DATA_MESSAGE_IDENTIFIER_TOKEN = "NCRS";

    /** * broadcast spacecraft number identifier* */
    static final String BROADCAST_SPACECRAFT_NUMBER_TOKEN = "BCSCN";

    /** * broadcast DSS number identifier* */
    static final String BROADCAST_DSS_NUMBER_TOKEN = "BCDSSN";

    /** * data payload length identifier* */
    static final String DATA_PAYLOAD_LENGTH_TOKEN = "DATA_LENGTH";

    /** * data identifier* */
    static final String DATA_TOKEN = "DATA";

    // the spacecraft number for this message
    private String spacecraftNumber_;

    // the DSS number of the broadcaster
    private String dssNumber_;

    // message data
    private String data_;

    /** * Creates a new CRSDataMessage Object
    **/
    public CRSDataMessage() {
        super();
        init();
    }

    /** * Creates a new CRSDataMessage Object
    @param message the string of data
    representing this CRSDataMessage object
    **/
    public CRSDataMessage(String message) {
        super();
        init();
        this.Parse(message);
    }

    /** * Get a message constructed from this message's content
    @return a message String
    **/
    public String GetMessageContent() {
        // DATA_LENGTH is computed from data_, and DATA must come last because InternalParse reads
        // that many characters after it and stops. Example: "... BCSCN 5 BCDSSN 14 DATA_LENGTH 5
        // DATA hello".
        return new String(super.GetMessageContent() + " "
            + BROADCAST_SPACECRAFT_NUMBER_TOKEN + " " + spacecraftNumber_ + " "
            + BROADCAST_DSS_NUMBER_TOKEN + " " + dssNumber_ + " "
            + DATA_PAYLOAD_LENGTH_TOKEN + " " + data_.length() + " " + DATA_TOKEN
            + " " + data_);
    }

    /** * Get the spacecraft broadcast number
    @return the spacecraft broadcast number
    **/
    public String GetSpacecraftNumber() {
        return new String(spacecraftNumber_);
    }

    /** * Get the broadcast DSS number
    @return the broadcast DSS number
    **/
    public String GetDSSNumber() {
        return new String(dssNumber_);
    }

    /** * Get the data length
    @return the data length
    **/
    public int GetLength() {
        return data_.length();
    }

    /** * Get the message data
    @return the data
    **/
    public String GetData() {
        return new String(data_);
    }

    /** * Set the broadcast spacecraft number
    @param spacecraftNumber the new value of the
    spacecraft number
    @return whether or not the parameter was valid (Default is "na")
    **/
    public boolean SetSpacecraftNumber(String spacecraftNumber) {
        boolean rval = false;
        try {
            // Only non-negative integers are accepted. "-1" or "abc" return false and keep the
            // previous value.
            rval = (Integer.parseInt(spacecraftNumber) >= 0);
            if (rval) {
                spacecraftNumber_ = new String(spacecraftNumber);
            }
        } catch (NumberFormatException e) {
        }
        return rval;
    }

    /** * Set the DSS number
    @param dssNumber the new value of the DSS number
    @return true on success
    **/
    public boolean SetDSSNumber(String dssNumber) {
        boolean rval = false;
        try {
            rval = (Integer.parseInt(dssNumber) >= 0);
            if (rval) {
                dssNumber_ = new String(dssNumber);
            }
        } catch (NumberFormatException e) {
        }
        return rval;
    }

    /** * Set the data
    @param data the new value of the data
    @return whether or not the parameter was valid (Default is "na")
    **/
    public boolean SetData(String data) {
        boolean rval = false;
        // Empty text, or "na" in any case, is rejected and data_ is unchanged.
        if (data.length() > 0 && (!data.equalsIgnoreCase("na"))) {
            data_ = new String(data);
            rval = true;
        }
        return rval;
    }

    /** * Do an internal message parsing on the CRS Data string
    passed in to method
    @param message the string of data
    representing this CRSDataMessage object
    **/
    public void InternalParse(String message) {
        ParsingString parser = new ParsingString(message);

        try {
            String currToken;
            int dataLength = 0;
            while (parser.parsePosition < parser.length()) {
                currToken = parser.FormNextToken();
                if (currToken.equalsIgnoreCase(BROADCAST_SPACECRAFT_NUMBER_TOKEN)) {
                    SetSpacecraftNumber(parser.FormNextToken());
                } else if (currToken.equalsIgnoreCase(BROADCAST_DSS_NUMBER_TOKEN)) {
                    SetDSSNumber(parser.FormNextToken());
                } else if (currToken.equalsIgnoreCase(DATA_PAYLOAD_LENGTH_TOKEN)) {
                    // DATA_LENGTH must come before DATA. Otherwise the length stays 0, the payload
                    // is empty and SetData rejects it.
                    dataLength = Integer.parseInt(parser.FormNextToken());
                } else if (currToken.equalsIgnoreCase(DATA_TOKEN)) {
                    // Whitespace after DATA is skipped so the length counts from the first payload
                    // character. Because the payload is read by length, it may contain spaces,
                    // e.g. "DATA_LENGTH 9 DATA hi there".
                    while (Character.isWhitespace(message.charAt(parser.parsePosition))) {
                        parser.parsePosition++;
                    }
                    // A length past the end of the message throws IndexOutOfBoundsException, which
                    // is swallowed; data_ then keeps its previous value.
                    SetData(message.substring(
                        parser.parsePosition,
                        parser.parsePosition + dataLength).trim());

                    // Force the parser to exit
                    parser.parsePosition = parser.length();
                }
            }
        } catch (NumberFormatException e) {
        } catch (NoSuchElementException e) {
        } catch (IndexOutOfBoundsException e) {
        }
    }

    /** * initialize values
    **/
    private void init() {
        // initialize member variables
        setMessageType(CRS_DATA_MESSAGE_IDENTIFIER_TOKEN);
        spacecraftNumber_ = new String("na");
        // "na" marks each field as unset.
        dssNumber_ = new String("na");
        data_ = new String("na");
    }
}
