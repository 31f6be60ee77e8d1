/*
 * Holds one file entry of a DOM update: a name and type, plus an optional object name, catalog
 * server, uplink status, and attribute name/value pairs. The entry is built from values, or parsed
 * from a ParsingString that it may share with an enclosing message parser. Parsing stops at the
 * first keyword the entry does not know, so the caller can go on from there. ToString writes the
 * entry back in keyword/value form. An empty string marks an optional field as absent, and
 * ToString leaves that field out.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

import java.util.Enumeration;
import java.util.Hashtable;

public class DOMUpdateFileRec implements IRecord {

    public static final String DATA_DELIMITER = " ";
    public static final String FILE_TOKEN = "FILE";
    public static final String TYPE_TOKEN = "TYPE";
    public static final String ATTRIBUTE_NAME_TOKEN = "ATTRIBUTE";
    public static final String ATTRIBUTE_VALUE_TOKEN = "ATTRIBUTE_VALUE";
    public static final String OBJECT_NAME_TOKEN = "OBJECT_NAME";
    public static final String CATALOG_SERVER_TOKEN = "CATALOG_SERVER";

    public static final String UPLINK_STATUS_TOKEN = "CFDP_UPLINK_STATUS";

    private String fileName_;
    private String fileType_;
    private String objectName_;
    private String catalogServer_;
    private String uplinkStatus_;

    /**
     * Maps attribute names to values; ToString casts each value to String, so non-String values
     * fail there.
     */
    private Hashtable attributes_;

    // ** ** ** ** public methods
    public DOMUpdateFileRec(String fileName, String fileType) {
        // The optional fields start as empty strings, which ToString treats as absent.
        init(fileName, fileType, new String(), new String(), new String());
    }

    public DOMUpdateFileRec(String fileName, String fileType, String objectName, String catalogServer, String uplinkStatus) {
        init(fileName, fileType, objectName, catalogServer, uplinkStatus);
    }

    public DOMUpdateFileRec(String content) {
        init(new String(), new String(), new String(), new String(), new String());
        parse(new ParsingString(content));
    }

    /**
     * Reads from the caller's current position, so after the constructor returns, the caller
     * resumes just after this record's fields.
     */
    public DOMUpdateFileRec(ParsingString content) {
        init(new String(), new String(), new String(), new String(), new String());
        parse(content);
    }

    public String GetFileName() { return fileName_; }
    public String GetFileType() { return fileType_; }
    public String GetObjectName() { return objectName_; }
    public String GetCatalogServer() { return catalogServer_; }
    public String GetUplinkStatus() { return uplinkStatus_; }
    /**
     * Returns a shallow copy; the caller can change its own table without changing this record's.
     */
    public Hashtable GetAttributes() { return (Hashtable)attributes_.clone(); }

    public void SetFileName(String fileName) { fileName_ = new String(fileName); }
    public void SetFileType(String fileType) { fileType_ = new String(fileType); }
    public void SetObjectName(String objectName) { objectName_ = new String(objectName); }
    public void SetCatalogServer(String catalogServer) { catalogServer_ = new String(catalogServer); }
    public void SetUplinkStatus(String uplinkStatus) { uplinkStatus_ = new String(uplinkStatus); }

    public void AddAttribute(String name, String value) { attributes_.put(name, value); }
    public void SetAttributes(Hashtable attributes) {
        // A null table is ignored and the current attributes stay; otherwise a copy replaces them
        // completely.
        if (attributes != null)
            attributes_ = (Hashtable)attributes.clone();
    }

    // IRecord::ToString()
    public String ToString() {
        // Line up the parameters
        String recordStr = new String(FILE_TOKEN + DATA_DELIMITER + fileName_ + DATA_DELIMITER +
                                      TYPE_TOKEN + DATA_DELIMITER + fileType_);
        // Writes each optional field only when it is non-empty. For example, name a.dat, type X
        // and object O with nothing else give FILE a.dat TYPE X OBJECT_NAME O.
        if (objectName_.length() > 0)
            recordStr += DATA_DELIMITER + OBJECT_NAME_TOKEN + DATA_DELIMITER + objectName_;
        if (catalogServer_.length() > 0)
            recordStr += DATA_DELIMITER + CATALOG_SERVER_TOKEN + DATA_DELIMITER + catalogServer_;
        if (uplinkStatus_.length() > 0)
            recordStr += DATA_DELIMITER + UPLINK_STATUS_TOKEN + DATA_DELIMITER + uplinkStatus_;
        if (attributes_.size() > 0) {
            // Hashtable key order is undefined, so the attribute pairs may come out in any order.
            Enumeration keys = attributes_.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                recordStr += DATA_DELIMITER + ATTRIBUTE_NAME_TOKEN + DATA_DELIMITER + key +
                             DATA_DELIMITER + ATTRIBUTE_VALUE_TOKEN + DATA_DELIMITER +
                             (String)attributes_.get(key);
            }
        }
        
        return recordStr;
    }

    // ** ** ** ** private methods
    private void parse(ParsingString content) {
        boolean keepChecking = true;
        // The first token is either a FILE or FILE_NAME keyword followed by the name, or the name
        // itself. The second form is what arrives when the caller has already consumed the FILE
        // keyword.
        String token = content.FormNextToken();
        String tokenName = null, tokenValue = null;

        if( token.equalsIgnoreCase( FILE_TOKEN ) ||
            token.equalsIgnoreCase( "FILE_NAME" ) )
        {
            fileName_ = content.FormNextToken();
        }
        else
            fileName_ = token;

        // Reads keyword/value pairs until the text runs out or an unknown keyword turns up. A
        // keyword that appears again overwrites its earlier value.
        while (content.parsePosition < content.length() && keepChecking) {
            token = content.FormNextToken();
            if (token.equalsIgnoreCase(TYPE_TOKEN)) {
                fileType_ = content.FormNextToken();
            } else if (token.equalsIgnoreCase(OBJECT_NAME_TOKEN)) {
                objectName_ = content.FormNextToken();
            } else if (token.equalsIgnoreCase(CATALOG_SERVER_TOKEN)) {
                catalogServer_ = content.FormNextToken();
            }
            else if (token.equalsIgnoreCase(UPLINK_STATUS_TOKEN)) {
                SetUplinkStatus( content.FormNextToken() );
            }
            else if (token.equalsIgnoreCase(ATTRIBUTE_NAME_TOKEN)) {
                // If the token after the name is not ATTRIBUTE_VALUE, both the name and that token
                // are consumed and dropped. A repeated name replaces the earlier value.
                tokenName = content.FormNextToken();
                token = content.FormNextToken();
                if (token.equalsIgnoreCase(ATTRIBUTE_VALUE_TOKEN)) {
                    tokenValue = content.FormNextToken();
                    attributes_.put(tokenName, tokenValue);
                }
            }
            else {
                // An unknown keyword ends the record: parsePosition is stepped back by the token's
                // length to leave that token, such as the next FILE, for the enclosing parser.
                keepChecking = false;
                content.parsePosition -= token.length();
            }
        }
    }

    /**
     * Each new String copy throws on null, so every argument must be non-null.
     */
    private void init(String fileName, String fileType, String objectName, String catalogServer, String uplinkStatus) {
        fileName_ = new String(fileName);
        fileType_ = new String(fileType);
        objectName_ = new String(objectName);
        catalogServer_ = new String(catalogServer);
        SetUplinkStatus( uplinkStatus );
        attributes_ = new Hashtable();
    }
}
