/*
 * Models a DOM result reply as a set of fields: a response keyword, an optional source location, a
 * list of file records, success and error counts, and a diagnostic. A message is filled in one of
 * two ways: from values through the constructors and setters, or from text through InternalParse,
 * which sends each keyword to the matching setter or field. GetMessageContent writes the fields
 * back as text after the base content, using the same keywords. Every constructor runs init first,
 * so no field starts null and both counts start at -1, meaning unset. The response and location
 * setters check their input against fixed keyword sets and ignore other values.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

import java.util.NoSuchElementException;
import java.util.Vector;

/**
 *  DOM Result message.
 *
 */
public class DOMResultMessage extends AMMOSInterprocessMessage {

    public static final String DOM_TOKEN = "DOM";
    
    public static final String IMPORT_RESULT_TOKEN = "IMPORT_RESULT";
    public static final String IMPORT_ERROR_TOKEN = "IMPORT_ERROR";
    public static final String IMPORT_DONE_TOKEN = "IMPORT_DONE";

    public static final String EXPORT_RESULT_TOKEN = "EXPORT_RESULT";
    public static final String EXPORT_ERROR_TOKEN = "EXPORT_ERROR";
    public static final String EXPORT_DONE_TOKEN = "EXPORT_DONE";

    public static final String UPDATE_RESULT_TOKEN = "DOMUPDATE_RESULT";
    public static final String UPDATE_ERROR_TOKEN = "DOMUPDATE_ERROR";
    public static final String UPDATE_DONE_TOKEN = "DOMUPDATE_DONE";

    public static final String DBLIST_TOKEN = "DBLIST";

    public static final String FILE_TOKEN = "FILE";
    public static final String TYPE_TOKEN = "TYPE";
    public static final String NUMBER_OF_ERRORS_TOKEN = "N_ERRORS";
    public static final String NUMBER_OF_SUCCESSES_TOKEN = "N_SUCCESSES";
    public static final String DIAGNOSTIC_TOKEN = "DIAGNOSTIC";

    public static final String SOURCE_TOKEN = "SRC";
    public static final String LOCAL_TOKEN = "LOCAL";
    public static final String PMD_TOKEN = "PMD";

    private String response_;
    private String fileLocation_;
    private String diagnostic_;
    /**
     * Holds IRecord objects; GetMessageContent casts each element to IRecord, so adding anything
     * else fails when the content is built.
     */
    private Vector resultFiles_;
    /**
     * Each count uses -1 to mean unset, and GetMessageContent skips any negative count.
     */
    int numberOfSuccesses_;
    int numberOfErrors_;
    
    // ** ** ** ** public methods
    public DOMResultMessage() {
        init();
    }

    /**
     * Copies each string and clones the list, so every argument must be non-null. The response and
     * location are stored as given, without the checks the setters apply.
     */
    public DOMResultMessage(String response, String fileLocation, Vector resultFiles, int numberOfSuccesses, int numberOfErrors, String diagnostic) {
        init();
        response_ = new String(response);
        fileLocation_ = new String(fileLocation);
        resultFiles_ = (Vector)resultFiles.clone();
        numberOfSuccesses_ = numberOfSuccesses;
        numberOfErrors_ = numberOfErrors;
        diagnostic_ = new String(diagnostic);
    }

    /**
     * Works like the full constructor but leaves both counts at -1, so GetMessageContent omits
     * them.
     */
    public DOMResultMessage(String response, String fileLocation, Vector resultFiles, String diagnostic) {
        init();
        response_ = new String(response);
        fileLocation_ = new String(fileLocation);
        resultFiles_ = (Vector)resultFiles.clone();
        diagnostic_ = new String(diagnostic);
    }

    /**
     * Stores both references directly; the location stays empty, so no SRC is written.
     */
    public DOMResultMessage(String response, String diagnostic) {
        init();
        response_ = response;
        diagnostic_ = diagnostic;
    }

    public DOMResultMessage(String response, Vector resultFiles, String diagnostic) {
        init();
        response_ = response;
        resultFiles_ = (Vector)resultFiles.clone();
        diagnostic_ = diagnostic;
    }

    /**
     * Hands the text to the inherited Parse after init, so any field the text does not set keeps
     * its default.
     */
    public DOMResultMessage(String content) {
        init();
        Parse(content);
    }

    // Gets methods.
    public String GetResponse() { return response_; }
    public String GetFileLocation() { return fileLocation_; }
    /**
     * Returns a shallow copy: the caller can add or remove entries without changing this message,
     * but the record objects themselves are shared.
     */
    public Vector GetResultFiles() { return (Vector)resultFiles_.clone(); }
    public int GetNumberOfErrors() { return numberOfErrors_; }
    public int GetNumberOfSuccesses() { return numberOfSuccesses_; }

    // Sets methods.
    public void SetResponse(String response) { 
        // Accepts only the nine result, error and done keywords, matched ignoring case, and keeps
        // the caller's spelling. Any other value, DBLIST included, is ignored and the old response
        // stays; a null argument throws.
        if (response.equalsIgnoreCase(IMPORT_RESULT_TOKEN) ||
            response.equalsIgnoreCase(IMPORT_ERROR_TOKEN) ||
            response.equalsIgnoreCase(IMPORT_DONE_TOKEN) ||
            response.equalsIgnoreCase(EXPORT_RESULT_TOKEN) ||
            response.equalsIgnoreCase(EXPORT_ERROR_TOKEN) ||
            response.equalsIgnoreCase(EXPORT_DONE_TOKEN) ||
            response.equalsIgnoreCase(UPDATE_RESULT_TOKEN) ||
            response.equalsIgnoreCase(UPDATE_DONE_TOKEN) ||
            response.equalsIgnoreCase(UPDATE_ERROR_TOKEN))
                response_ = new String(response);
    }
    // Sets methods.
    public void SetFileLocation( String fileLocation ) {
        // Stores LOCAL or PMD in any case, upper-cased, so "local" becomes LOCAL; other values are
        // dropped and the old location stays.
        if( fileLocation.equalsIgnoreCase( LOCAL_TOKEN ) ||
            fileLocation.equalsIgnoreCase( PMD_TOKEN ) )
        fileLocation_ = new String( fileLocation.toUpperCase() );
    }
    public void SetNumberOfErrors( int numberOfErrors ) { numberOfErrors_ = numberOfErrors; }
    public void SetNumberOfSuccesses( int numberOfSuccesses ) { numberOfSuccesses_ = numberOfSuccesses; }
    public void SetDiagnostic(String diagnostic) { diagnostic_ = diagnostic; }
    public String getDiagnostic() { return diagnostic_; }

    /**
     * Makes one pass over the tokens and acts on each keyword. Unrecognised tokens are skipped,
     * and a keyword that appears again overwrites the earlier value.
     */
    public void InternalParse(String content) {
        // Setup
        ParsingString     pStr = new ParsingString(content);
        String            token, file_name, file_type;
        
        // Parse
        try {
            // If the tokenizer throws NoSuchElementException, parsing stops and every field read
            // up to that point is kept.
            while (pStr.parsePosition < pStr.length()) {
                token = pStr.FormNextToken();

                if( token.equalsIgnoreCase( IMPORT_RESULT_TOKEN ) ||
                    token.equalsIgnoreCase( IMPORT_DONE_TOKEN ) ||
                    token.equalsIgnoreCase( IMPORT_ERROR_TOKEN ) ||
                    token.equalsIgnoreCase( EXPORT_RESULT_TOKEN ) ||
                    token.equalsIgnoreCase( EXPORT_DONE_TOKEN ) ||
                    token.equalsIgnoreCase( EXPORT_ERROR_TOKEN ) ||
                    token.equalsIgnoreCase( UPDATE_RESULT_TOKEN ) ||
                    token.equalsIgnoreCase( UPDATE_DONE_TOKEN ) ||
                    token.equalsIgnoreCase( UPDATE_ERROR_TOKEN ) )
                {
                    SetResponse( token );
                }
                else if( token.equalsIgnoreCase( DBLIST_TOKEN ) ) { }
                else if( token.equalsIgnoreCase( FILE_TOKEN ) ||
                         token.equalsIgnoreCase( "FILE_NAME" ) ) {
                
                    // FileRec gets the shared ParsingString, so whatever it consumes is not seen
                    // again by this loop.
                    IRecord rec = new FileRec(pStr);
                    resultFiles_.add(rec);
                }
                else if( token.equalsIgnoreCase( SOURCE_TOKEN ) ) {
                    SetFileLocation( pStr.FormNextToken() );
                }
                else if (token.equalsIgnoreCase(DIAGNOSTIC_TOKEN)) {
                    // Passes the quote character as the delimiter, which matches the quoted form
                    // GetMessageContent writes.
                    SetDiagnostic(pStr.FormNextToken('"'));
                } else if (token.equalsIgnoreCase(NUMBER_OF_SUCCESSES_TOKEN)) {
                    try
                    {
                        // A non-numeric count is ignored, and the field keeps its earlier value,
                        // or -1 if nothing set it.
                        SetNumberOfSuccesses( Integer.parseInt( pStr.FormNextToken() ) );
                    }
                    catch( NumberFormatException nfe ) { }
                }
                else if (token.equalsIgnoreCase(NUMBER_OF_ERRORS_TOKEN)) {
                    try
                    {
                        SetNumberOfErrors( Integer.parseInt( pStr.FormNextToken() ) );
                    }
                    catch( NumberFormatException nfe ) { }
                }
            }
        } catch(NoSuchElementException e) {
        }
    }

    /**
     * Field order is response, SRC LOCAL, DBLIST with records, counts, then the diagnostic, which
     * comes last and is always present. SRC is written only for LOCAL and matched
     * case-sensitively, which works because SetFileLocation stores upper case. For example
     * IMPORT_DONE, LOCAL, no files, 3 successes, errors unset and diagnostic ok give <base>
     * IMPORT_DONE SRC LOCAL N_SUCCESSES 3 DIAGNOSTIC "ok".
     */
    public String GetMessageContent() {
        String message = new String(super.GetMessageContent() + " " + response_);

        // Add the location
        if (fileLocation_.equals( LOCAL_TOKEN ) )
            message += " " + SOURCE_TOKEN + " " + LOCAL_TOKEN;
        
        // Add the result files.
        if (resultFiles_ != null && resultFiles_.size() != 0) {
            message += " " + DBLIST_TOKEN;
            for (int i = 0; i < resultFiles_.size(); i++)
                message += " " + ((IRecord)resultFiles_.elementAt(i)).ToString();
        }

        // Add the successes
        if (numberOfSuccesses_ >= 0)
            message += " " + NUMBER_OF_SUCCESSES_TOKEN + " " + numberOfSuccesses_;

        // Add the errors
        if (numberOfErrors_ >= 0)
            message += " " + NUMBER_OF_ERRORS_TOKEN + " " + numberOfErrors_;
            
        // Add the diagnostic, quoted once: the DOM dispatcher hands it in already quoted.
        message += " " + DIAGNOSTIC_TOKEN + " " + (diagnostic_ != null && diagnostic_.startsWith("\"") ? diagnostic_ : "\"" + diagnostic_ + "\"");

        return message;
    }
    
    // ** ** ** ** private methods
    private void init() {
        // Empty strings instead of null let GetMessageContent call equals on the location and
        // concatenate the fields without a NullPointerException.
        response_ = new String();
        fileLocation_ = new String();
        resultFiles_ = new Vector();
        diagnostic_ = new String();
        // -1 marks both counts as unset until a setter or the parser stores a value.
        numberOfSuccesses_ = -1;
        numberOfErrors_ = -1;
    }
}
