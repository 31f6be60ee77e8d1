/*
 * Builds and reads a SETWINDOW directive that ties a command file to an open and a close window
 * time. Construction always runs init() first to set the message type and empty fields, then
 * either copies trimmed arguments or parses message text. GetMessageContent writes "FILE <name>
 * OPENWIN <open> CLOSEWIN <close>" after the parent's content, which is the keyword layout
 * InternalParse scans for.
 */
package cmd.acmd_share;

import java.util.StringTokenizer;

/**
 * Format:
 * <TIME> <INFO> SETWINDOW FILE <fileName> OPENWIN <openWinTime> CLOSEWIN <closeWinTime>
 * 
 */
public class SetWindowMessage extends DirectiveMessage 
{
    public static final String SET_WINDOW_TOKEN = "SETWINDOW";
    public static final String FILE_TOKEN = "FILE";
    public static final String OPEN_WINDOW_TOKEN = "OPENWIN";
    public static final String CLOSE_WINDOW_TOKEN = "CLOSEWIN";
    public static final String IGNORE_TOKEN = "IGNORE";

    //
    // Global Member Variables
    private String fileName_;
    private String openWindowTime_;
    private String closeWindowTime_;

    //
    // Constructor
    public SetWindowMessage(String fileName, String openWindowTime, String closeWindowTime)
    {
        // init() goes first because it resets the fields to empty strings; a null argument throws
        // NullPointerException at trim().
        init();
        fileName_ = new String(fileName.trim());
        openWindowTime_ = new String(openWindowTime.trim());
        closeWindowTime_ = new String(closeWindowTime.trim());
    }
    
    public SetWindowMessage(String messageContent)
    {
        init();
        // Any of the three values missing from the text stays an empty string.
        Parse(messageContent);        
    }
    
    //
    // Over-rides of parent methods
    public String GetMessageContent()
    {
        return new String(super.GetMessageContent() + " " + 
                           FILE_TOKEN + " " +
                           fileName_ + " " +
                           OPEN_WINDOW_TOKEN + " " +
                           openWindowTime_ + " " + 
                           CLOSE_WINDOW_TOKEN + " " +
                           closeWindowTime_);
    }
    
    //
    // Get methods for the data internal to  this message.
    public String GetFileName()
    {
        return new String(fileName_);
    }
    public String GetOpenWindowTime()
    {
        return new String(openWindowTime_);
    } 
    public String GetCloseWindowTime()
    {
        return new String(closeWindowTime_);
    }
    
    //    
    // Overrides of parent classes methods.
    public void InternalParse(String messageContent)
    {
        String token;
        StringTokenizer st = new StringTokenizer(messageContent, " ");
        // No leading keyword is required: every token is checked, so "FILE a.cmd CLOSEWIN t2
        // OPENWIN t1" fills all three fields despite the order. A later duplicate keyword
        // overwrites the earlier value, and a keyword that is the last token changes nothing.
        while(st.hasMoreTokens())
        {
            token = (String) st.nextToken();
            token = token.trim();
            // Keywords match ignoring case, so "openwin" is accepted as well.
            if(token.equalsIgnoreCase(FILE_TOKEN))
            {
                if (st.hasMoreTokens())
                {                        
                    token = (String) st.nextToken();
                    fileName_ = token.trim();
                }  
            }
            else if(token.equalsIgnoreCase(OPEN_WINDOW_TOKEN))
            {
                if(st.hasMoreTokens())
                {
                    token = (String) st.nextToken();
                    openWindowTime_ = token.trim();
                }       
            }
            else if(token.equalsIgnoreCase(CLOSE_WINDOW_TOKEN))
            {
                if(st.hasMoreTokens())
                {
                    token = (String) st.nextToken();
                    closeWindowTime_ = token.trim();
                }
            }
        }
    }

    //
    // Private helper funtions
    //
    private void init()
    {
       setMessageType(SET_WINDOW_TOKEN);
        
        // Fields to track the command file and its
        // transmit window.
        fileName_ = new String();
        openWindowTime_ = new String(); 
        closeWindowTime_ = new String();        
    }
}
