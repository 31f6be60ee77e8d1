package cmd.acmd_share;

import java.util.StringTokenizer;

/**
 * A className object represents the concept of a 
 * VERIFY request message.
 * 
 */
public class VerifyMessage extends DirectiveMessage  
{
    public static final String VERIFY_TOKEN = "VERIFY";
    public static final String FILE_TOKEN   = "FILE";
    public static final String TYPE_TOKEN   = "TYPE";
    
    /**
	 *	Path and file name of file to verify. 
	 */
    private String fileName_;
   
    /**
     * Type of file being verifyed.
     */
    private String fileType_;
    
    
    /**
     * Constructor used to create an Verify Message.
     * 
     * @param fileToVerify The file that is to be verified.
     * @param fileFormatType The type of the file.
     */
    public VerifyMessage(String fileToVerify, String fileFormatType )
    {
    	init();
		// Both values are trimmed. A null argument throws NullPointerException.
		fileName_ = new String(fileToVerify.trim());
		fileType_ = new String(fileFormatType.trim());
    }
    
    
	/**
	 * Constructs the message object given an string to use
	 * for initialization.
	 * 
	 * @param data -- data of which the message will be created.
	 */
	public VerifyMessage(String data) 
	{
		init();

	    Parse(data);
	}

	
	 /** 
     * Returns the entire message as a string. 
     * 
     * @return Returns the entire message as a string
     */
    public String GetMessageContent() 
    {
    	// Format is "<base> FILE <name> TYPE <type>". The name is written unquoted, so
    	// InternalParse joins the words after FILE, up to TYPE, with single spaces.
    	String content = new String(super.GetMessageContent() + " " + 
    								FILE_TOKEN + " " + fileName_ + 
    	                            " " + TYPE_TOKEN + " " + fileType_ ); 
    	
    	return content;
    }

    /**
     * Gets the file name.
     * 
     * @return Returns fileName.
     */
    public String GetFileName() 
    {
        // Returns a new String, not the stored reference.
        return (new String(fileName_));
    }

    /**
     * Gets the file type.
     * 
     * @return Returns fileType.
     */
    public String GetFileType() 
    {
        return (new String(fileType_));
    }
    
    /**
     * This method takes in the data that defines the message 
     * without the message type. The format of the data must be be as
     * follows:
     * 
     * <VERIFY>:= VERIFY FILE <full filepath for filename> TYPE <filetype>
     * 
     * @param data    the data from which to get the fields for the 
     *                message.
     */
    public void InternalParse(String data)
    {
        // Keywords are matched ignoring case, in any order. A repeated keyword overwrites the
        // earlier value. A keyword at the end with no value leaves that field unchanged.
        StringTokenizer st = new StringTokenizer(data, " ");

        // Field tokens.
        String nameToken;
            
        while (st.hasMoreTokens())
        {                        
        	// Read the field name token.
            nameToken = (String)st.nextToken();
            nameToken = nameToken.trim();
            if (nameToken.equalsIgnoreCase(FILE_TOKEN) == true)
            {
            	if(st.hasMoreTokens())
            	{
                    fileName_ = (String)st.nextToken();
            	    fileName_ = fileName_.trim();
            	    // The name runs up to TYPE, whose value the branch below reads.
            	    while (st.hasMoreTokens())
            	    {
            	        String part = (String)st.nextToken();
            	        if (part.equalsIgnoreCase(TYPE_TOKEN) == true)
            	        {
            	            nameToken = part;
            	            break;
            	        }
            	        fileName_ = fileName_ + " " + part;
            	    }
            	}
            }
            if (nameToken.equalsIgnoreCase(TYPE_TOKEN) == true)
            {
                if(st.hasMoreTokens())
                {
                    fileType_ = (String)st.nextToken();
            	    fileType_ = fileType_.trim();
                }
            }
        }	
    }

       /** Inits the Verify Message. */
    private void init() 
    {
    	 // Empty strings rather than null, so GetMessageContent never writes "null" when a field
    	 // was not parsed.
    	 setMessageType(VERIFY_TOKEN);
         fileName_ = new String();
         fileType_ = new String();
    }
   
}
