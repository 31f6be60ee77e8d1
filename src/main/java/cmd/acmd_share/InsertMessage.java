/*
 * Builds and parses INSERT directive messages: GetMessageContent writes QUEUE, one file name,
 * FILELIST and each QueueRec, and InternalParse reads that layout back into the same two fields.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

import java.util.Vector;

public class InsertMessage extends DirectiveMessage
{
    public static final String INSERT_TOKEN = "INSERT";
    public static final String QUEUE_TOKEN = "QUEUE";
    public static final String FILE_LIST_TOKEN = "FILELIST";
    
    
    private String followingFileName_;
    private Vector insertedFiles_;
        
    public InsertMessage (String followingFileName, Vector insertedFiles)
    {
        init();
        
        // The name is trimmed; the vector is cloned shallowly, and every element must be a
        // QueueRec or GetMessageContent throws ClassCastException.
        followingFileName_ = new String(followingFileName.trim());
        insertedFiles_ = (Vector) insertedFiles.clone();
    }
    
    public InsertMessage (String Msg)
    {
        init();
        
        Parse(Msg);
    }
    
    public String GetMessageContent ()
    {
        String tmpStr = new String(super.GetMessageContent());
        // Example: name a.cmd and two records give the base content, then QUEUE a.cmd FILELIST and
        // both record strings.
        tmpStr += " " + QUEUE_TOKEN + " " + followingFileName_ + " " + FILE_LIST_TOKEN;
        
        for (int i = 0; i < insertedFiles_.size(); i++)
            tmpStr += " " + ((QueueRec) insertedFiles_.elementAt(i)).ToString();
            
        return tmpStr;
    }
    
    public String GetFollowingFileName ()
    {
        return new String(followingFileName_);
    }
    
    public Vector GetInsertedFiles ()
    {
        return (Vector) insertedFiles_.clone();
    }
    
    public void InternalParse (String Msg)
    {
        ParsingString    tmpPrs;
        String           tmpTok;

        tmpPrs = new ParsingString(Msg);

        while ( tmpPrs.parsePosition < tmpPrs.length() ) {
            tmpTok = tmpPrs.FormNextToken();

            // FILELIST carries no data and is skipped; a parsed name is not trimmed here as the
            // constructor's is.
            if (tmpTok.equalsIgnoreCase(QUEUE_TOKEN)){
                followingFileName_ = tmpPrs.FormNextToken();
            }
            else if (tmpTok.equalsIgnoreCase(FILE_LIST_TOKEN)){}
            else if (tmpTok.equalsIgnoreCase("FILE"))
                insertedFiles_.add(new QueueRec(tmpPrs));
            
        }
    }
    
    /**
     * An empty name and list are what GetMessageContent writes if parsing finds no QUEUE or FILE.
     */
    private void init ()
    {
    	setMessageType(INSERT_TOKEN); 
        followingFileName_ = new String();
        insertedFiles_ = new Vector();
    }
}
