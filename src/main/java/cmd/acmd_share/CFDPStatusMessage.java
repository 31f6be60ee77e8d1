package cmd.acmd_share;

/** A StatusMessage specific to CFDP. **/

public class CFDPStatusMessage extends StatusMessage implements ICFDPMessage
    {

//------------------------------------------------------------------------------
// Construction 
//------------------------------------------------------------------------------
    /**
     * Construct with no data.
     **/
    public CFDPStatusMessage() {}

    /**
     * The given message is instantiated and parsed.
     * @param message The {@link String} to Parse.
     **/
    public CFDPStatusMessage(String message)
        {
        // All parsing is done by StatusMessage.
        super(message);
        }

//------------------------------------------------------------------------------
// Abstract Method Implementations 
//------------------------------------------------------------------------------

    /** Construct and return the content portion of the message
     ** @return The content portion of the message
     **/

    @Override
    public String GetMessageContent()
        {
        // Only adds the "CFDP " prefix. Status 0 text "X" becomes "CFDP X" when the base content
        // is "X".
        return(new String("CFDP" + 
                                                           " " + 
                                                           super.GetMessageContent()));
        }

    } // end CFDPStatusMessage
