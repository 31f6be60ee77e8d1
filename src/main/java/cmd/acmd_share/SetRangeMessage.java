/*
 * Builds and reads a SETRANGE directive naming a command file and the start and end CLTU to
 * transmit from it. Either constructor runs init() first, which sets the message type and empty
 * field values, then fills the fields from arguments or from parsed text. GetMessageContent writes
 * the fields after the parent's content as "QUEUE FILE <name> RANGE <start> <end>", the same
 * keyword layout InternalParse reads back.
 */
package cmd.acmd_share;

import java.util.StringTokenizer;

public class SetRangeMessage extends DirectiveMessage
{
    public static final String SET_RANGE_TOKEN = "SETRANGE";
    public static final String QUEUE_TOKEN = "QUEUE";
    public static final String FILE_TOKEN = "FILE";
    public static final String RANGE_TOKEN = "RANGE";
    
    //
    // Global Member Variables
    private String fileName_;
    private String startCLTU_;
    private String endCLTU_;

    //
    // Constructor
    public SetRangeMessage(String fileName, String startCLTU, String endCLTU)
    {
        // init() must run before the assignments below because it also resets these fields to
        // empty strings; trimming means a null argument throws NullPointerException.
        init();
        fileName_ = new String(fileName.trim());
        startCLTU_ = new String(startCLTU.trim());
        endCLTU_ = new String(endCLTU.trim());
    }
    
    public SetRangeMessage(String messageContent)
    {
        init();
        // Any field the text does not supply keeps the empty value set by init().
        Parse(messageContent);        
    }
    
    //
    // Over-rides of parent methods
    public String GetMessageContent()
    {
        // For name cmds.txt, start 5 and end 10 this appends " QUEUE FILE cmds.txt RANGE 5 10" to
        // the parent's content.
        return new String(super.GetMessageContent() + " " + 
                           QUEUE_TOKEN  + " " +
                           FILE_TOKEN + " " +
                           fileName_ + " " +
                           RANGE_TOKEN + " " +
                           startCLTU_ + " " + 
                           endCLTU_);
    }
    
    //
    // Get methods for the data internal to  this message.
    public String GetFileName()
    {
        return new String(fileName_);
    }
    public String GetStartCLTU()
    {
        return new String(startCLTU_);
    } 
    public String GetEndCLTU()
    {
        return new String(endCLTU_);
    }
    
    //    
    // Overrides of parent classes methods.
    public void InternalParse(String messageContent)
    {
        String token;
        StringTokenizer st = new StringTokenizer(messageContent, " ");
        if (st.hasMoreTokens())
        {            
            token = (String) st.nextToken();
            // Text whose first token is not QUEUE (in any case) is not parsed further, leaving all
            // three fields empty.
            if(token.equalsIgnoreCase(QUEUE_TOKEN))
            {
                while(st.hasMoreTokens())
                {
                    token = (String) st.nextToken();
                    token = token.trim();
                    // Keywords may come in any order and unknown tokens are skipped; a repeated
                    // keyword overwrites the earlier value. Since tokens split on spaces, a file
                    // name containing a space keeps only its first word.
                    if(token.equalsIgnoreCase(FILE_TOKEN))
                    {
                        if (st.hasMoreTokens())
                        {                        
                            token = (String) st.nextToken();
                            fileName_ = token.trim();
                        }
                    }
                    else if(token.equalsIgnoreCase(RANGE_TOKEN))
                    {
                        if(st.hasMoreTokens())
                        {
                            token = (String) st.nextToken();
                            startCLTU_ = token.trim();
                            // A RANGE followed by a single token sets only the start CLTU and
                            // leaves the end CLTU empty.
                            if(st.hasMoreTokens())
                            {
                                token = (String) st.nextToken();
                                endCLTU_ = token.trim();                       
                            }
                        }   
                    }    
                }
            }
        }
    }

    //
    // Private helper funtions
    //
    private void init()
    {
       setMessageType(SET_RANGE_TOKEN);
        
        // Fields to track the CLTUs to transmit from
        // command files.
        fileName_ = new String();
        startCLTU_ = new String(); 
        endCLTU_ = new String();        
    }

}
