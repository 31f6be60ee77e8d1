/*
 * Builds and parses IMPORT directive messages that list files from a local path or from DOM,
 * either as file records or as a criteria record. Every constructor runs init first so all string
 * fields start empty rather than null, then fills one form, or, when given a string, passes it to
 * the inherited Parse. GetMessageContent appends keyword tokens to the DirectiveMessage base
 * content, and InternalParse recognises the same keywords, so a new token needs handling on both
 * sides.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

import java.util.Vector;

public class ImportMessage extends DirectiveMessage
{

    public static final String IMPORT_TOKEN = "IMPORT"; 
    public static final String DOM_TOKEN = "DOM"; 
    public static final String LOCAL_TOKEN = "LOCAL"; 
    public static final String DOM_FILE_LIST_TOKEN = "DBLIST"; 
    public static final String LOCAL_FILE_LIST_TOKEN = "FILELIST";
    public static final String DOM_ENVIRONMENT_TOKEN = "MSNENV"; 
    public static final String SPACECRAFT_NUMBER_TOKEN = "SCN"; 
    public static final String REAL_SPACECRAFT_NUMBER_TOKEN = "RSCN"; 
    public static final String PATH_TOKEN = "PATH"; 
    private String target_;
    private String path_;

    //list type token (file list or criteria)
    private String listType_;
    /**
     * Every element must implement IRecord, since GetMessageContent casts to it; parsing adds
     * FileRec entries.
     */
    private Vector importFiles_;
    /**
     * When non-null, its text replaces the DBLIST file list in the DOM form.
     */
    private DOMCriteriaRec criteria_;
    
    private String domEnvironment_;
    
    private String spacecraftNumber_;
    
    
    //Real spacecraft number
    private String realSpacecraftNumber_;


    public ImportMessage ()
    {
        super("");
        init();
    }
    
    /**
     * The vector is cloned shallowly, so later changes to the caller's vector leave this list
     * alone while the records stay shared; a null vector or environment throws
     * NullPointerException.
     */
    public ImportMessage (Vector importFiles, String domEnvironment)
    {
        init();
        
        target_ = new String(DOM_TOKEN);
        listType_ = new String(DOM_FILE_LIST_TOKEN);
        importFiles_ = (Vector) importFiles.clone();
        domEnvironment_ = new String(domEnvironment);
    }
    
    public ImportMessage (String path, Vector importFiles)
    {
        init();

        listType_ = new String(LOCAL_FILE_LIST_TOKEN);
        target_ = new String(LOCAL_TOKEN);
        importFiles_ = (Vector) importFiles.clone();
        path_ = new String(path);
    }
    
    /**
     * A null criteria falls back to an empty DBLIST list when the message is written.
     */
    public ImportMessage (DOMCriteriaRec criteria)
    {
        init();

        listType_ = new String("CRITERIA");
        target_ = new String(DOM_TOKEN);
        criteria_ = criteria;
    }

    public ImportMessage (String InputMessageString)
    {
        init();
        
        Parse(InputMessageString);
    }
    
    /**
     * Example, local form with path /data, SCN 12 and one file: base content, then LOCAL /data SCN
     * 12 FILELIST and the file's text. Any other target, even the empty one of an unfilled
     * message, takes the DOM branch, where SCN, PATH and RSCN follow the list and appear only when
     * non-empty.
     */
    public String GetMessageContent ()
    {
        String tmpStr = new String(super.GetMessageContent());
        tmpStr += " " + target_;

        if (target_.equalsIgnoreCase(LOCAL_TOKEN)) {
            tmpStr += " " + path_;
            
            if ((spacecraftNumber_.length() > 0))
                tmpStr += " " + SPACECRAFT_NUMBER_TOKEN + " " + spacecraftNumber_;    
            
            tmpStr += " " + LOCAL_FILE_LIST_TOKEN;
    
            if ( importFiles_ != null ) {
                for (int i = 0 ; i < importFiles_.size() ; i++) {
                    tmpStr += " " + ((IRecord) importFiles_.elementAt(i)).ToString();
                }
            }
            
        } else {
            // is DOM
            if (criteria_ != null) {
                tmpStr += " " + criteria_.ToString();
            } else {
                tmpStr += " " + DOM_FILE_LIST_TOKEN;
        
                if ( importFiles_ != null ) {
                    for (int i = 0 ; i < importFiles_.size() ; i++) {
                        tmpStr += " " + ((IRecord) importFiles_.elementAt(i)).ToString();
                    }
                }
        
                // The environment is written only in the file-list form, never after criteria.
                if (domEnvironment_.length() > 0)
                    tmpStr += " " + DOM_ENVIRONMENT_TOKEN + " " + domEnvironment_;        
            }
    
            if (!spacecraftNumber_.equals("")) {
                tmpStr += " " + SPACECRAFT_NUMBER_TOKEN + " " + spacecraftNumber_;                
            }
            if (!path_.equals("")) {
                tmpStr += " " + PATH_TOKEN + " " + path_;                
            }
            if (!realSpacecraftNumber_.equals("")) {
                tmpStr += " " + REAL_SPACECRAFT_NUMBER_TOKEN + " " + realSpacecraftNumber_;                
            }        
        }

        return tmpStr;
    }
    
    public String GetPath ()
    {
        return path_;
    }

    public String GetSpacecraftNumber ()
    {
        return spacecraftNumber_;
    }
    
    public void SetSpacecraftNumber (String spacecraftNumber)
    {
        spacecraftNumber_ = new String(spacecraftNumber);
    }
    
    public String GetRealSpacecraftNumber ()
    {
        return realSpacecraftNumber_;
    }
    
    public String GetTarget ()
    {
        return target_;
    }
    
    public DOMCriteriaRec GetCriteria ()
    {
        return criteria_;
    }
    
    public String GetDOMEnvironment ()
    {
        return domEnvironment_;
    }
    
    public Vector GetImportFiles ()
    {
        return (Vector) importFiles_.clone();
    }
    
    /**
     * Tokens are upper-cased and dispatched on keywords; unknown ones are skipped, repeated scalar
     * keywords overwrite earlier values, and each FILE or FILE_NAME adds a record. Because target_
     * takes the upper-cased token, local is stored as LOCAL.
     */
    public void InternalParse (String Msg)
    {
        ParsingString    tmpPrs;
        int              lineLength;
        String           tmpTok;
        FileRec         tmpRec = null;

        tmpPrs = new ParsingString(Msg);
        // The loop stops once parsePosition reaches this length, which is read once beforehand.
        lineLength = tmpPrs.length();

        while ( tmpPrs.parsePosition < lineLength ) {
            tmpTok = tmpPrs.FormNextToken().toUpperCase();
            
            if ((tmpTok.equalsIgnoreCase(LOCAL_TOKEN)) || (tmpTok.equalsIgnoreCase(DOM_TOKEN))) {
                target_ = tmpTok;
                
                //LOCAL_TOKEN has a path as following informations
                if (target_.equalsIgnoreCase(LOCAL_TOKEN)) {
                    // The path is simply the next token after LOCAL, with no keyword of its own.
                    path_ = tmpPrs.FormNextToken();
                }
            } else if ((tmpTok.equalsIgnoreCase(LOCAL_FILE_LIST_TOKEN)) || (tmpTok.equalsIgnoreCase(DOM_FILE_LIST_TOKEN))){
                listType_ = tmpTok;
            } else if ((tmpTok.equalsIgnoreCase("FILE")) || (tmpTok.equalsIgnoreCase("FILE_NAME"))) {
                // The parser itself goes to FileRec, so the record is built from the text that
                // follows, as with CRITERIA below.
                importFiles_.add(new FileRec(tmpPrs));
            } else if (tmpTok.equalsIgnoreCase(DOM_ENVIRONMENT_TOKEN)) {
                domEnvironment_ = tmpPrs.FormNextToken();
            } else if (tmpTok.equalsIgnoreCase(SPACECRAFT_NUMBER_TOKEN)) {
                spacecraftNumber_ = tmpPrs.FormNextToken();
            } else if (tmpTok.equalsIgnoreCase(PATH_TOKEN)) {
                path_ = tmpPrs.FormNextToken();
            } else if (tmpTok.equalsIgnoreCase("CRITERIA")) {
                criteria_ = new DOMCriteriaRec(tmpPrs);
            } else if (tmpTok.equalsIgnoreCase(REAL_SPACECRAFT_NUMBER_TOKEN)) {
                realSpacecraftNumber_ = tmpPrs.FormNextToken();
            }
                    
        }
    }
    
    /**
     * Non-null fields let GetMessageContent call length and equals without checks; a null
     * criteria_ makes the file-list form the default.
     */
    private void init ()
    {
    	setMessageType(IMPORT_TOKEN); 
        target_ = new String();
        listType_ = new String();
        path_ = new String();
        importFiles_ = new Vector();
        criteria_ = null;
        domEnvironment_ = new String();
        spacecraftNumber_ = new String();
        realSpacecraftNumber_ = new String();
    }
}
