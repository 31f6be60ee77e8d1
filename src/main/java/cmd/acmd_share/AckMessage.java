package cmd.acmd_share;

/**
*    Ack message class.  This class reflects the Ack messages sent by 
 * endpoints.
*
*/
public class AckMessage extends AMMOSInterprocessMessage 
{
    
    /**
    *    Message type.
    */
    public static final String ACK_TOKEN = "ACK";

    /**
    *    Constructor
    * <p>
    */
    public AckMessage()
    {
        // The base constructor has already set the "na" defaults; this replaces the type with ACK.
        setMessageType( ACK_TOKEN );
    }  
    
    /**
    *    Constructor
    * @param messageStr A message string
    *    <p>
    */
    public AckMessage(String messageStr)
    {
        setMessageType( ACK_TOKEN );

        // Parse may replace ACK with whatever type the message string carries.
        Parse(messageStr);
    }
}
