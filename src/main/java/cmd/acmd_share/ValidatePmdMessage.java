package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

import java.util.Vector;

/**
 * A className object represents the concept of a 
 * VALIDATE_PMD request message.
 * 
 */
public class ValidatePmdMessage extends DirectiveMessage  
{
    /** Identifier for parsing the command message. */
    public static final String VALIDATE_TOKEN = "VALIDATE";
    /** Identifier for parsing the command message. */
    public static final String PMD_TOKEN = "PMD";
    /** Identifier for parsing the command message. */
    public static final String ALL_TOKEN = "ALL";
    /** Identifier for parsing the command message. */
    public static final String FILELIST_TOKEN = "FILELIST";
    /** Identifier for parsing the command message. */
    public static final String FILE_TOKEN = "FILE";
    
    /**
	 *	Validate all PMD records indicator. 
	 */
	private boolean allPmd_;
	
	/**
	 * The file names to be validated.
	 */
    private Vector<String> fileList_;
    
    /**
     * The default Constructor.
     */
    public ValidatePmdMessage() 
    {
    	// Starts in file-list mode with an empty list.
    	init(false);
    }
    
    /**
     * Validate All PMDs Constructor.
     * 
     * @param allPmd if true, then all PMDS will be 
     *               validated
     */
    public ValidatePmdMessage( boolean allPmd )
    {
    	init(allPmd);
    }

	/**
	 * Constructs the message object given an string to use
	 * for initialization.
	 * 
	 * @param data -- data of which the message will be created.
	 */
	public ValidatePmdMessage(String data) 
	{
        init(false);
        Parse(data);
	}

	/**
	 * Initializes the object.
	 * 
	 * @param allPmd indicates whether all PMD exports should be 
	 *        validated or just the file specified in the list.
	 */
	private void init(boolean allPmd) 
	{
		setMessageType(VALIDATE_TOKEN);

		allPmd_ = allPmd;
		fileList_ = new Vector<String>();
	}

	/** 
	 * Adds the given file name to the list of files specified.
	 * 
	 * @param pathToFile path to file to be added.
	 */
    public void addFile(String pathToFile )
    {
    	// Null and empty names are dropped, so the list never holds them.
    	if ((pathToFile != null) && (pathToFile.length() > 0))
    		fileList_.add(pathToFile);
    }
    
    /* Gets the files to validate. */
    public Vector<String> getAllFiles( )
    {
    	// Returns the live vector, so changes made by a caller affect this message.
    	return fileList_;
    }
    
    /**
     * Method used to set the 'All PMD' flag to true
     */
    public void validateAllPmd( )
    {
    	allPmd_ = true;
    }
    
    /**
     * Method used to get the 'All PMD' flag.
     * 
     * @return If true, indicates all PMD records should be validated.
     */
    public boolean getValidateAllPmd( )
    {
    	return allPmd_;
    }
    
	/** 
     * Returns the entire message as a string. 
     * 
     * @return Returns the entire message as a string
     */
    public String GetMessageContent() 
    {
    	StringBuffer content = new StringBuffer(super.GetMessageContent() );
    	
    	content.append(" " + PMD_TOKEN );
    	// In ALL mode no FILE entries are written, even if files were added. File-list mode gives,
    	// for example, " PMD FILELIST FILE a FILE b".
    	if (allPmd_ == true)
    	{
    		content.append(" " + ALL_TOKEN );
    	}
    	else
    	{
    		content.append(" " + FILELIST_TOKEN );
    		String tempFile;
    		for (int i = 0; i < fileList_.size(); i++)
    		{
    			tempFile = (String)fileList_.elementAt(i);
    			content.append(" " + FILE_TOKEN + 
    					       " " + tempFile );
    		}
    	}
    	
        return content.toString();
    }

    /** 
	 * Internal parse method that all child classes that can be
	 * instantiated must have.
	 * 
	 * @param data string to parse.
	 */
    public void InternalParse( String data )
    {
        ParsingString parser = new ParsingString(data);
        
        String nextToken;
        // Keywords are matched after upper-casing, and unknown tokens are skipped. If both ALL and
        // FILELIST appear, whichever comes last decides the mode. File names keep their case.
        while (parser.parsePosition < parser.length()) 
        {
            nextToken = parser.FormNextToken().toUpperCase();
            if (nextToken.equals(PMD_TOKEN))
            {
            	continue; // Ignore this token, no errors.
            }
            else if (nextToken.equals(ALL_TOKEN))
            {
                allPmd_ = true;
            }
            else if (nextToken.equals(FILELIST_TOKEN))
            {
            	allPmd_ = false;
            }
            else if (nextToken.equals(FILE_TOKEN))
            {
            	nextToken = parser.FormNextToken();
            	addFile(nextToken);
            }
        }
    }
}
