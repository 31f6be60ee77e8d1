package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

import java.util.Vector;

/**
 *  The VerifyFileMessage class represents a request
 *  to verify the file specified on the
 *  message.
 *  
 */
public class VerifyFileMessage extends DirectiveMessage 
{
    public static final String VERIFY_TOKEN                  = "VERIFY_FILE";
    public static final String BITRATE_TOKEN                 = "BITRATE";
    public static final String MISSION_ENVIRONMENT_TOKEN     = "MSNENV";
    public static final String FILE_LIST_TOKEN               = "FILELIST";
    
    /** The bitrate to use during the verification. */
    private Vector<Double> bitrates_;
    
    /**
     * Sentinel returned by GetBitrate when no bitrate is stored. Because it is negative,
     * SetBitrate(double) would never store it.
     */
    public static final double DEFAULT_BITRATE = -1.0; 

    /** The mission environment. */ 
    private String missionEnvironment_;

    /** List of file records to verify. */
    private Vector<FileRec> fileRecords_;

    /**
     * Default VerifyFileMessage constructor.
     */
    public VerifyFileMessage( )
    {
    	init( );
    }

    /**
     * Constructor used to create an Verify File Message with
     * the given bitrate.
     * 
     * @param bitrate The bitrate to use during verification. It is
     *        only set if it is not negative.
     */
    public VerifyFileMessage( double bitrate )
    {
    	init( );
		
    	// A negative bitrate is ignored, so the message starts with no bitrate.
    	SetBitrate(bitrate);
    }

    /** Constructs the message object given an string to use
	 * for initialization.
	 * 
	 * @param data -- data of which the message will be created.
	 */
	public VerifyFileMessage(String data) 
	{
        init( );
        
        Parse( data );
	}

    /**
     * Returns the entire message as a string. 
     * 
     * @return Returns the entire message as a string
     */
    public String GetMessageContent() 
    {
        String content = new String(super.GetMessageContent());
        
        if (bitrates_.size() >= 0)
        {
            for (int i = 0; i < bitrates_.size(); i++)
            {
                // Each stored bitrate becomes its own BITRATE pair in Double.toString form. For
                // example, 2000 is written as " BITRATE 2000.0".
                content += " " + BITRATE_TOKEN + " " + bitrates_.elementAt(i);
            }
        }
        
        // MSNENV is written only when non-empty. SetMissionEnvironment turns null into an empty
        // string, so this check is enough.
        if (missionEnvironment_.length() > 0)
        {
            content = content.concat(" " + MISSION_ENVIRONMENT_TOKEN +
            		" " + missionEnvironment_);
        }
        // Always add the list token.
        content = content + " " + FILE_LIST_TOKEN;
        if (fileRecords_.size() > 0){
            for (int i = 0; i < fileRecords_.size(); i++){
                // Records follow FILELIST in insertion order.
                content += (" " + (fileRecords_.elementAt(i)).ToString());
            }
        }
        return content;
    }

    /**
     * Accessor to the bitrate for verifying the file.
     * 
     * @return The bitrate used for verifying files
     *         or DEFAULT_BITRATE if not set.
     */
    public double GetBitrate( )
    {
    	// Only the first stored bitrate is reported; later ones are reachable only through
    	// GetBitrates.
    	if (bitrates_.size() > 0){
    		return ((Double)bitrates_.elementAt(0)).doubleValue();
    	} else {
    		return DEFAULT_BITRATE;
    	}
    }
    
    /**
     * Method to set the bitrate to be used for verifying the file.
     * 
     * @param bitrate The bitrate used for file verification.
     */
    public void SetBitrate(double bitrate)
    {
    	// Zero is kept; only negative values are dropped.
    	if (bitrate >= 0){
    		bitrates_.add(new Double(bitrate));
    	}
    }

    public void SetBitrate(String bitrate){
        try
        {
            // Unlike the double overload, there is no sign check here. Text that cannot be parsed
            // as a number is ignored.
            bitrates_.add(new Double(bitrate));
        }
        catch (NumberFormatException e)
        {
            //do nothing
        }
    }

    public void SetBitrates(Vector<String> incomingBitrates)
    {
        // The first bad entry stops the loop. Earlier entries stay added and later ones are
        // skipped: ["1","x","3"] adds only 1.0.
        try
        {
           for (int i = 0; i < incomingBitrates.size(); i++)
           {
              String temp = ((String)incomingBitrates.elementAt(i)).toString();
              bitrates_.add(new Double(temp));
           }
        }
        catch (NumberFormatException e)
        {
           //do nothing
        }
    }

    /**
     * Every value is added, including negatives.
     */
    public void SetBitrates(double [] bitrates){
        for (int i = 0; i < bitrates.length; i++){
            bitrates_.add(new Double(bitrates[i]));
        }
    }

    public Vector<Double> GetBitrates(){
        // Returns the live vector, not a copy.
        return bitrates_; 
    }
 
    public String GetMissionEnvironment(){
        return this.missionEnvironment_;
    }
    public void SetMissionEnvironment(String mission){
        // Null is normalized to an empty string, so length checks never see null.
        if (mission != null){
            this.missionEnvironment_ = mission;
        } else {
            this.missionEnvironment_ = new String();
        }
    }
    public Vector GetFileRecords(){
        // Shallow copy: the list can be changed freely, but the FileRec objects inside are shared
        // with this message.
        return (Vector)fileRecords_.clone();
    }
    public void AddFileRecord(FileRec newRecord){
        this.fileRecords_.add(newRecord);
    }

    public void InternalParse(String commandString) {
        // read string and parse into reasonable objects.
        ParsingString parser = new ParsingString(commandString);
        
        String nextToken;
        int parserLength = parser.length();
        // The length is read once. On FILE the parser is handed to FileRec, which consumes that
        // record's fields before the loop continues. Unknown tokens are skipped.
        while (parser.parsePosition < parserLength){
           nextToken = parser.FormNextToken().toUpperCase();
           if (nextToken.equalsIgnoreCase(FILE_LIST_TOKEN))
           {
              // Do nothing
           } else if (nextToken.equalsIgnoreCase("FILE"))
           {
              fileRecords_.add(new FileRec(parser));
           } else if (nextToken.equalsIgnoreCase(BITRATE_TOKEN)){
              this.SetBitrate (parser.FormNextToken());
           } else if (nextToken.equalsIgnoreCase(MISSION_ENVIRONMENT_TOKEN)){
              this.SetMissionEnvironment(parser.FormNextToken());
           }
        }
    }

    /** Inits the Verify File Message. */
    private void init() 
    {
    	 setMessageType(VERIFY_TOKEN);
    	 bitrates_ = new Vector<Double>();
         missionEnvironment_ = new String();
         fileRecords_ = new Vector<FileRec>();
    }
 
}
