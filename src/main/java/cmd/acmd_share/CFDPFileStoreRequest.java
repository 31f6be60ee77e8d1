/*
 * Holds one file store request as a request token plus one or two path targets, and converts it
 * between three forms: a space-separated text line (Parse(ParsingString) and ToString), an XML
 * record element (Parse(CMDElement) and ToXMLElement) and a JSON object (parseJSON and
 * toJSONElement). Every constructor calls init first, so all three fields start as empty strings
 * rather than null, and the serializers rely on this when they test lengths. Create, delete, make
 * directory, remove directory, deny file and deny directory fill only target1, while rename,
 * append and replace fill both targets. SetTarget2 checks the current request type, so the type
 * must be set before a second target is accepted.
 */
package cmd.acmd_share;

import cmd.acmd_json.CmdJSONException;
import cmd.acmd_json.CmdJSONValue;
import cmd.acmd_json.ICMDJSONMessage;
import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;

import java.util.Iterator;
import java.util.List;

/**
 * CFDPFileStoreRequest.java
 * class to provide a meaningful representation of a CFDP File Store Request Message
*/
public class CFDPFileStoreRequest implements ICMDJSONMessage {
    /*
       tokens relative to creating or deleting a file
     */
    public static final String DATA_DELIMITER = " ";
    
    // request strings
    public static final String CREATE_FILE_TOKEN = "FSCREATE";
    
    /**
     * Keyword written before target1 for the file actions in the text form; Parse skips this
     * position without checking what it holds.
     */
    public static final String FILE_TOKEN = "FILE";
    public static final String DELETE_FILE_TOKEN = "FSDELETE";
    
    // renaming files
    public static final String RENAME_FILE_TOKEN = "FSRENAME";
    /**
     * Rename and replace both write target1 after OLDFILE and target2 after NEWFILE.
     */
    public static final String OLD_FILE_TOKEN = "OLDFILE";
    public static final String NEW_FILE_TOKEN = "NEWFILE";
    
    // appending files
    public static final String APPEND_FILE_TOKEN = "FSAPPEND";
    /**
     * Append writes target1 after DESTFILE and target2 after SRCFILE.
     */
    public static final String DESTINATION_FILE_TOKEN = "DESTFILE";
    public static final String SOURCE_FILE_TOKEN = "SRCFILE";
    
    // replacing files
    public static final String REPLACE_FILE_TOKEN = "FSREPLACE";
    
    // directories
    public static final String MAKE_DIRECTORY_TOKEN = "FSMKDIR";
    /**
     * Keyword written before target1 for make directory, remove directory and deny directory.
     */
    public static final String DIRECTORY_TOKEN = "DIRECTORY";
    public static final String REMOVE_DIRECTORY_TOKEN = "FSRMDIR";

    // for locking resources
    public static final String DENY_FILE_TOKEN = "FSDENYFILE";
    public static final String DENY_DIRECTORY_TOKEN = "FSDENYDIR";
    
    /*
       tokens relative to creating or deleting a file in XML
     */
    public static final String FILE_STORE_RECORD_ELEMENT_NAME = "FILE_STORE_RECORD";
    /**
     * Child element names inside the record; ToXMLElement writes each one only when its field is
     * non-empty.
     */
    public static final String FILE_STORE_REQUEST_ELEMENT_NAME = "REQUEST";
    public static final String FIRST_FILE_ELEMENT_NAME = "FILE_NAME_OR_DIR_NAME";
    public static final String SECOND_FILE_ELEMENT_NAME = "OTHER_FILE_NAME";

    /*
       tokens for JSON
     */
    public static final String JSON_FILE_STORE_RECORD_TAG = "fs_rec";
    /**
     * JSON keys, which like the XML children are written only for non-empty fields.
     */
    public static final String JSON_FILE_STORE_REQUEST_KEY = "fs_req";
    public static final String JSON_FIRST_FILE_KEY = "fir_nm";
    public static final String JSON_SECOND_FILE_KEY = "sec_nm";
    
    /**
     * One of the nine request tokens, or the empty string when no valid type has been set.
     */
    private String requestType_;
    private String target1_;
    private String target2_;
    
    /**
     * parseJSON can throw IllegalArgumentException out of this constructor.
     */
    public CFDPFileStoreRequest(CmdJSONValue o) {
    	init();
    	parseJSON(o);
    }
    
    public CFDPFileStoreRequest() {
        init();
    }
    
    /**
     * The action is trimmed and upper-cased, so " fsmkdir " matches FSMKDIR; a two-target action
     * or an unknown word leaves the object empty with no error, and the target itself is not
     * trimmed.
     */
    public CFDPFileStoreRequest(String action, String target) {
        init();
        
        action = action.trim().toUpperCase();
        if(action.equals(CREATE_FILE_TOKEN) || action.equals(DELETE_FILE_TOKEN) ||
           action.equals(MAKE_DIRECTORY_TOKEN) || action.equals(REMOVE_DIRECTORY_TOKEN) ||
           action.equals(DENY_FILE_TOKEN) || action.equals(DENY_DIRECTORY_TOKEN) ) {
            requestType_ = action;
            target1_ = new String(target);
        }
    }
    
    /**
     * Only rename, append and replace are accepted here; any other action leaves all three fields
     * empty.
     */
    public CFDPFileStoreRequest(String action, String target1, String target2) {
        init();
        
        action = action.trim().toUpperCase();
        if(action.equals(RENAME_FILE_TOKEN) || action.equals(APPEND_FILE_TOKEN) ||
           action.equals(REPLACE_FILE_TOKEN) ) {
            requestType_ = action;
            target1_ = new String(target1);
            target2_ = new String(target2);
        }
    }
    
    /**
     * Expects the text form, for example "FSRENAME OLDFILE a.txt NEWFILE b.txt", which gives type
     * FSRENAME, target1 a.txt and target2 b.txt.
     */
    public CFDPFileStoreRequest(String message) {
        init();
        Parse(new ParsingString(message));
    }
    
    public CFDPFileStoreRequest(ParsingString xString) {
        init();
        Parse(xString);
    }
    
    /**
     * Parse(CMDElement) throws IllegalArgumentException for a wrong root name, a bad type or an
     * unexpected child.
     */
    public CFDPFileStoreRequest(CMDElement xElement) {
        init();
        Parse(xElement);
    }
    
    /**
     * Builds the text form that Parse reads back, for example "FSAPPEND DESTFILE d.log SRCFILE
     * s.log"; with an empty or unknown type only the type string itself is returned, which is ""
     * after init.
     */
    public String ToString() {
        String retString;
        
        // start with the request type
        retString = new String(requestType_);
        
        // now do the rest depending on request type
        // this covers "FSCREATE", "FSDELETE" and "FSDENYFILE"
        if(requestType_.equals(CREATE_FILE_TOKEN) || requestType_.equals(DELETE_FILE_TOKEN) ||
            requestType_.equals(DENY_FILE_TOKEN) ) {
            retString += DATA_DELIMITER + FILE_TOKEN + DATA_DELIMITER + target1_;
        }
        // FSRENAME and FSREPLACE
        else if(requestType_.equals(RENAME_FILE_TOKEN) || requestType_.equals(REPLACE_FILE_TOKEN)) {
            retString += DATA_DELIMITER + OLD_FILE_TOKEN + DATA_DELIMITER + target1_ + DATA_DELIMITER +
                         NEW_FILE_TOKEN + DATA_DELIMITER + target2_;
        }
        // FSAPPEND
        else if(requestType_.equals(APPEND_FILE_TOKEN)) {
            retString += DATA_DELIMITER + DESTINATION_FILE_TOKEN + DATA_DELIMITER + target1_ +
                         DATA_DELIMITER + SOURCE_FILE_TOKEN + DATA_DELIMITER + target2_;
        }
        // this covers "FSMKDIR" and "FSRMDIR" and "FSDENYDIR"
        else if(requestType_.equals(MAKE_DIRECTORY_TOKEN) || requestType_.equals(REMOVE_DIRECTORY_TOKEN) ||
                requestType_.equals(DENY_DIRECTORY_TOKEN) ) {
            retString += DATA_DELIMITER + DIRECTORY_TOKEN + DATA_DELIMITER + target1_;
        }
        
        return retString;
    }
    
    public String GetRequestType() {
        return new String(requestType_);
    }
    /**
     * The match is exact and case-sensitive, unlike the constructors, which upper-case first; on
     * no match the field keeps its old value and false is returned.
     */
    public boolean SetRequestType(String requestType) {
        boolean isSet = false;
        
        if( requestType.equals(CREATE_FILE_TOKEN) || requestType.equals(DELETE_FILE_TOKEN) ||
            requestType.equals(MAKE_DIRECTORY_TOKEN) || requestType.equals(REMOVE_DIRECTORY_TOKEN) ||
            requestType.equals(DENY_FILE_TOKEN) || requestType.equals(DENY_DIRECTORY_TOKEN) ||
            requestType.equals(RENAME_FILE_TOKEN) || requestType.equals(APPEND_FILE_TOKEN) ||
            requestType.equals(REPLACE_FILE_TOKEN) ) {
            requestType_ = new String(requestType);
            isSet = true;
        }
        
        return isSet;
    }
    
    public String GetTarget1() {
        return new String(target1_);
    }
    /**
     * Accepts any string, including an empty one, so the result is always true.
     */
    public boolean SetTarget1(String target1) {
        boolean isSet = true;
        target1_ = new String(target1);
        
        return isSet;
    }
    
    public String GetTarget2() {
        return new String(target2_);
    }
    /**
     * Depends on requestType_ already holding a two-target type; otherwise target2_ is left
     * unchanged and false is returned.
     */
    public boolean SetTarget2(String target2) {
        boolean isSet = false;
        
        // only allow set for RENAME, APPEND and REPLACE
        if(requestType_.equals(RENAME_FILE_TOKEN) || requestType_.equals(APPEND_FILE_TOKEN) ||
            requestType_.equals(REPLACE_FILE_TOKEN) ) {
            target2_ = new String(target2);
            isSet = true;
        }
        
        return isSet;
    }
    
    // The parse function of a given string should never return anything,
    // the resulting parse should be the variable assignment for a given
    // object.
    public void Parse(ParsingString xParser) {
        // The first token names the request and is upper-cased, so "fscreate" is read the same as
        // "FSCREATE".
        String parseString = xParser.FormNextToken();
        
        parseString = parseString.toUpperCase();
        
        // determine which request has come in
        // this block covers "FSCREATE", "FSDELETE", "FSDENYFILE", "FSMKDIR", "FSRMDIR" and "FSDENYDIR"
        if(parseString.equals(CREATE_FILE_TOKEN) || parseString.equals(DELETE_FILE_TOKEN) ||
            parseString.equals(MAKE_DIRECTORY_TOKEN) || parseString.equals(REMOVE_DIRECTORY_TOKEN) ||
            parseString.equals(DENY_FILE_TOKEN) || parseString.equals(DENY_DIRECTORY_TOKEN) ) {
            // Single-target layout: type, keyword, target, so the keyword token that follows is
            // read and dropped.
            requestType_ = parseString;
            
            // don't need to make sure that the next is "file"
            // just move to the next token
            xParser.FormNextToken();
            
            // get next token to parse from
            parseString = xParser.FormNextToken();
            target1_ = parseString;
        }
        else if(parseString.equals(RENAME_FILE_TOKEN) || parseString.equals(APPEND_FILE_TOKEN) || parseString.equals(REPLACE_FILE_TOKEN) ) {
            // Two-target layout: type, keyword, target1, keyword, target2, so four more tokens are
            // read and the two keywords are dropped.
            requestType_ = parseString;
            
            // don't need to make sure that the next is "oldfile"
            // just move to the next token
            xParser.FormNextToken();
            
            // get next token to parse from and store as the old file
            parseString = xParser.FormNextToken();
            target1_ = parseString;
            
            // don't need to make sure that the next is "newfile"
            // move to the next token...newfile
            xParser.FormNextToken();
            
            // get next token to parse from and store as the new file
            parseString = xParser.FormNextToken();
            target2_ = parseString;
        }
        
        // An unrecognized first token leaves all fields as they were, which is empty when called
        // from a constructor.
        return;
    }
    
    /**
     * For FSDELETE with target1 a.txt this gives FILE_STORE_RECORD holding REQUEST "FSDELETE" and
     * FILE_NAME_OR_DIR_NAME "a.txt", with no OTHER_FILE_NAME because target2_ is empty.
     */
    public CMDElement ToXMLElement() {
        CMDElement xElement, xFSElement;

        xFSElement = new CMDElement(FILE_STORE_RECORD_ELEMENT_NAME);
        
        if(requestType_.length() > 0) {
            xElement = new CMDElement(FILE_STORE_REQUEST_ELEMENT_NAME);
            xElement.setText(requestType_);
            xFSElement.addContent(xElement);
        }
        
        if(target1_.length() > 0) {
            xElement = new CMDElement(FIRST_FILE_ELEMENT_NAME);
            xElement.setText(target1_);
            xFSElement.addContent(xElement);
        }
        
        if(target2_.length() > 0) {
            xElement = new CMDElement(SECOND_FILE_ELEMENT_NAME);
            xElement.setText(target2_);
            xFSElement.addContent(xElement);
        }
        
        return xFSElement;
    }
    
    /**
     * Children are handled in document order, and SetTarget2 needs the type already set, so
     * REQUEST must come before OTHER_FILE_NAME; the order ToXMLElement writes meets this.
     */
    public void Parse(CMDElement xFSElement) throws IllegalArgumentException {
        String elementName;
        
        // the argument should be of type file store request element
        if(xFSElement.getName().equals(FILE_STORE_RECORD_ELEMENT_NAME)) {
            List xList = xFSElement.getChildren();
            Iterator it = xList.iterator();
            while(it.hasNext()) {
                Object o = it.next();
                // Children that are not CMDElement instances are skipped without error.
                if(o instanceof CMDElement) {
                    CMDElement childElement = (CMDElement)o;
                    elementName = childElement.getName();

                    if(elementName.equals(FILE_STORE_REQUEST_ELEMENT_NAME)) {
                        // The type text goes to SetRequestType unchanged, so a lower-case type is
                        // rejected here.
                        if(!SetRequestType(childElement.getText())) {
                            throw new java.lang.IllegalArgumentException("CFDPFileStoreRequest.Parse(CMDElement) bad request type found " + childElement.getText());
                        }
                    }
                    else if(elementName.equals(FIRST_FILE_ELEMENT_NAME)) {
                        SetTarget1(childElement.getText());
                    }
                    else if(elementName.equals(SECOND_FILE_ELEMENT_NAME)) {
                        if(!SetTarget2(childElement.getText())) {
                            throw new java.lang.IllegalArgumentException("CFDPFileStoreRequest.Parse(CMDElement) invalid element "+SECOND_FILE_ELEMENT_NAME+" found because request type");
                        }
                    }
                    else {
                        throw new java.lang.IllegalArgumentException("CFDPFileStoreRequest.Parse(CMDElement) message unexpected element "+elementName);
                    }
                }
            }
        }
        else {
            throw new java.lang.IllegalArgumentException("CFDPFileStoreRequest.Parse(CMDElement) message type in element is " +
                xFSElement.getName() + " rather than "+FILE_STORE_RECORD_ELEMENT_NAME+" - unable to parse.");
        }
    }
  
    // local method to handle all the variable initialization
    private void init() {
        requestType_ = new String();
        target1_ = new String();
        target2_ = new String();
    }

    /**
     * A CmdJSONException from put stops the filling, and the object built up to that point is
     * returned.
     */
    public CmdJSONValue toJSONElement(boolean full) {
        CmdJSONValue o = new CmdJSONValue();
        
        try {
	        if (requestType_.length() > 0) {
	            o.put(JSON_FILE_STORE_REQUEST_KEY, requestType_);
	        }
	        
	        if (target1_.length() > 0) {
	        	o.put(JSON_FIRST_FILE_KEY, target1_);            
	        }
	        
	        if (target2_.length() > 0) {
	        	o.put(JSON_SECOND_FILE_KEY, target2_);            
	        }
        }
        catch(CmdJSONException cje) {
        	
        }
        
        return o;

    } 
        
    /**
     * Parse the contents of CmdJSONValue into the CFDPFileStoreRequest
     * 
     * @param o - holds JSON Values containing CFDPFileStoreRequest data
     * @throws IllegalArgumentException if JSON is bad
     */
    public void parseJSON(CmdJSONValue o) throws IllegalArgumentException
    {
        // Every key is optional and an absent key leaves its field unchanged; a rejected type and
        // a rejected second name are both collected in sb and reported together in a single
        // exception.
        boolean error = false;
        StringBuffer sb = new StringBuffer();
        try {
        // The type is handled before sec_nm so that SetTarget2 can see it; if the type is bad or
        // missing, sec_nm is rejected as well.
        if (!o.isNull(JSON_FILE_STORE_REQUEST_KEY) &&
        	!SetRequestType(o.getString(JSON_FILE_STORE_REQUEST_KEY))) {
        	sb.append(JSON_FILE_STORE_REQUEST_KEY + ":" + o.getString(JSON_FILE_STORE_REQUEST_KEY) + "\n");
        	error = true;
        }
        if (!o.isNull(JSON_FIRST_FILE_KEY)) 
        	SetTarget1(o.getString(JSON_FIRST_FILE_KEY));
        if (!o.isNull(JSON_SECOND_FILE_KEY) &&
               	!SetTarget2(o.getString(JSON_SECOND_FILE_KEY))) {
            sb.append(JSON_SECOND_FILE_KEY + ":" + o.getString(JSON_SECOND_FILE_KEY) + "\n");
               	error = true;
        }
        
        if (error) {
        	throw new java.lang.IllegalArgumentException
        	  ("CFDPFileStoreRequest.parseJSON() element contains bad value: [" + sb.toString() + "]");
        }
        }
        catch(CmdJSONException jsone) {
        	// JSON access errors are turned into IllegalArgumentException, the same exception used
        	// for bad values.
        	throw new IllegalArgumentException("CFDPFileStoreRequest parseJSON() " + jsone.getMessage());
        }
    }
}
