package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Record for a DOM query criteria.
 **/

public class DOMCriteriaRec implements IRecord 
{
    /**
     * Keywords of the text form. ToString writes each keyword before its value, and parse matches
     * them ignoring case. For example, a record built only from type "T" and mission environment
     * "E" prints as "CRITERIA TYPE T MSNENV E".
     */
    public static final String CRITERIA_TOKEN = "CRITERIA";
    public static final String FILE_TOKEN = "FILE";
    public static final String TYPE_TOKEN = "TYPE";
    public static final String VERSION_TOKEN = "VERSION";
    public static final String TIME_TOKEN = "TIME";
    public static final String MISSION_ENVIRONMENT_TOKEN = "MSNENV";
    public static final String DOM_SITE_NAME_TOKEN = "SITE";
    public static final String ATTRIBUTE_NAME_TOKEN = "ATTRIBUTE";
    public static final String ATTRIBUTE_VALUE_TOKEN = "ATTRIBUTE_VALUE";
    public static final String CFDP_UPLINK_STATUS_TOKEN = "CFDP_UPLINK_STATUS";
    public static final String ANY_TOKEN = "ANY";
    public static final String OBJECT_NAME_TOKEN = "OBJECT_NAME";
    public static final String CATALOG_SERVER_TOKEN = "CATALOG_SERVER";

    // File name
    private String fileName_;

    // File type
    private String fileType_;

    // Version
    private String version_;

    // Time
    private String time_;

    // Mission environment
    private String missionEnvironment_;

    // DOM site name
    private String domSiteName_;

    // Object name
    private String objectName_;

    // Catalog server
    private String catalogServer_;

    // Uplink status
    private String uplinkStatus_;

    // Attributes
    private Hashtable attributes_;
   
    /**
     * Constructor.
     *
     * @param record DOM criteria record in "file ready" string.
     **/

    public DOMCriteriaRec (String record)
    {
	// init must run before parse, so fields missing from the string stay empty instead of null.
	init();

	ParsingString pString = new ParsingString(record);

	parse(pString);
    }

    /**
     * Constructor.
     *
     * @param pString ParsingString from which to construct criteria
	 * record from.
     **/

    public DOMCriteriaRec (ParsingString pString)
    {
	// Parsing moves pString forward. The caller's ParsingString is left at the first token that is
	// not part of this record.
	init();

	parse(pString);

    }

    /**
     * Constructor.
     *
     * @param fileType file type.
     * @param missionEnvironment mission environment.
     **/

    public DOMCriteriaRec (String fileType,
			   String missionEnvironment)
    {
	init();

	fileType_ = new String(fileType);
	missionEnvironment_ = new String(missionEnvironment);
    }

    /**
     * Constructor.
     *
     * @param fileType file type.
     * @param missionEnvironment mission environment.
     * @param fileName file name.
     * @param version version.
     * @param time time of file.
     * @param domSiteName DOM site name.
     **/

    public DOMCriteriaRec (String fileType,
			   String missionEnvironment,
			   String fileName,
			   String version,
			   String time,
			   String domSiteName)
    {
	init();

	fileType_ = new String(fileType);
	missionEnvironment_ = new String(missionEnvironment);
	fileName_ = new String(fileName);
	version_ = new String(version);
	time_ = new String(time);
	domSiteName_ = new String(domSiteName);
    }

    /**
     * Constructor.
     *
     * @param fileType file type.
     * @param missionEnvironment mission environment.
     * @param fileName file name.
     * @param version version.
     * @param time time of file.
     * @param domSiteName DOM site name.
     * @param objectName object name.
     * @param catalogServer catalog server.
     * @param uplinkStatus uplink status.
     **/

    public DOMCriteriaRec (String fileType,
			    String missionEnvironment,
                            String fileName,
                            String version,
                            String time,
                            String domSiteName,
			    String objectName,
			    String catalogServer,
			    String uplinkStatus)
    {
	init();

        fileType_ = new String(fileType);
	missionEnvironment_ = new String(missionEnvironment);
        fileName_ = new String(fileName);
        version_ = new String(version);
        time_ = new String(time);
        domSiteName_ = new String(domSiteName);
	objectName_ = new String(objectName);
	catalogServer_ = new String(catalogServer);
	// Goes through the setter like parse does; the other fields are assigned directly.
	SetUplinkStatus(new String(uplinkStatus));
    }

    /**
     * Constructor.
     *
     * @param fileType file type.
     * @param missionEnvironment mission environment.
     * @param fileName file name.
     * @param version version.
     * @param time time of file.
     * @param domSiteName DOM site name.
     * @param attributes attribute/value pairs.
     **/

    public DOMCriteriaRec (String fileType,
			    String missionEnvironment,
                            String fileName,
                            String version,
                            String time,
                            String domSiteName,
			    Hashtable attributes)
    {
	init();

        fileType_ = new String(fileType);
	missionEnvironment_ = new String(missionEnvironment);
        fileName_ = new String(fileName);
        version_ = new String(version);
        time_ = new String(time);
        domSiteName_ = new String(domSiteName);
	SetAttributes(attributes);
    }

    /**
     * Constructor.
     *
     * @param fileType file type.
     * @param missionEnvironment mission environment.
     * @param fileName file name.
     * @param version version.
     * @param time time of file.
     * @param domSiteName DOM site name.
     * @param objectName object name.
     * @param catalogServer catalog server.
     * @param uplinkStatus uplink status.
     * @param attributes attribute/value pairs.
     **/

    public DOMCriteriaRec (String fileType,
			    String missionEnvironment,
                            String fileName,
                            String version,
                            String time,
                            String domSiteName,
			    String objectName,
			    String catalogServer,
			    String uplinkStatus,
			    Hashtable attributes)
    {
	init();

        fileType_ = new String(fileType);
	missionEnvironment_ = new String(missionEnvironment);
        fileName_ = new String(fileName);
        version_ = new String(version);
        time_ = new String(time);
        domSiteName_ = new String(domSiteName);
	objectName_ = new String(objectName);
	catalogServer_ = new String(catalogServer);
	SetUplinkStatus(new String(uplinkStatus));
	SetAttributes(attributes);
    }

    /**
     * Gets file type.
     *
     * @return file type.
     **/

    public String GetFileType ()
    {
        return new String(fileType_);
    }

    /**
     * Gets mission environment.
     *
     * @return mission environment.
     **/

    public String GetMissionEnvironment ()
    {
        return new String(missionEnvironment_);
    }

    /**
     * Gets file name.
     *
     * @return file name.
     **/

    public String GetFileName ()
    {
        return new String(fileName_);
    }

    /**
     * Sets file name.
     *
     * @param fileName file name.
     **/

    public void SetFileName (String fileName)
    {
        fileName_ = new String(fileName);
    }

    /**
     * Gets version.
     *
     * @return version.
     **/

    public String GetVersion ()
    {
        return new String(version_);
    }

    /**
     * Sets version.
     *
     * @param version file version.
     **/

    public void SetVersion (String version)
    {
        version_ = new String(version);
    }

    /**
     * Gets time.
     *
     * @return time.
     **/

    public String GetTime ()
    {
        return new String(time_);
    }

    /**
     * Gets DOM site name.
     *
     * @return DOM site name.
     **/

    public String GetDOMSiteName ()
    {
        return new String(domSiteName_);
    }

    /**
     * Sets the time.
     *
     * @param time time.
     **/

    public void SetTime (String time)
    {
        time_ = new String(time);
    }

    /**
     * Gets object name.
     *
     * @return Object name.
     **/

    public String GetObjectName ()
    {
        return new String(objectName_);
    }

    /**
     * Sets the object name.
     *
     * @param objectName of the record to query.
     **/

    public void SetObjectName (String objectName)
    {
        objectName_ = new String(objectName);
    }

    /**
     * Gets catalog server.
     *
     * @return Catalog server.
     **/

    public String GetCatalogServer ()
    {
        return new String(catalogServer_);
    }

    /**
     * Sets the catalog server.
     *
     * @param catalogServer of the record to query.
     **/

    public void SetCatalogServer (String catalogServer)
    {
        catalogServer_ = new String(catalogServer);
    }

    /**
     * Gets uplink status.
     *
     * @return Uplink status.
     **/

    public String GetUplinkStatus ()
    {
        return new String(uplinkStatus_);
    }

    /**
     * Sets the uplink status.
     *
     * @param uplinkStatus of the record to query.
     **/

    public void SetUplinkStatus (String uplinkStatus)
    {
        uplinkStatus_ = new String(uplinkStatus);
    }

    /**
     * Gets the collection of attribute/value pairs for the 
     * DOM record.
     *
     * @return A collection of attributes/values.
     **/

    public Hashtable GetAttributes ()
    {
	// Returns a shallow copy, so adding or removing entries in the result does not change this
	// record.
	return (Hashtable)attributes_.clone();
    }

    /**
     * Gets the value of the attribute.
     *
     * @param name The name of the attribute.
     * @return The value of the named attribute.
     **/

    public String GetAttribute (String name)
    {
	// A missing attribute comes back as an empty string. It cannot be told apart from an attribute
	// whose value is empty.
	String s = (String)attributes_.get(name);
	if(s == null)
	    s = new String();

	return s;
    }

    /**
     * Sets the collection of attributes/values.
     *
     * @param attributes The collection of attribute/value pairs.
     **/

    public void SetAttributes (Hashtable attributes)
    {
	// A null table is ignored and the current attributes are kept. Otherwise the table is copied,
	// so later changes by the caller are not seen here.
	if(attributes != null)
	    attributes_ = (Hashtable)attributes.clone();
    }

    /**
     * Sets an attribute value.
     *
     * @param name The name of the attribute to be set.
     * @param value The value of the attribute.
     **/

    public void SetAttribute (String name, String value)
    {
	// Setting an existing name replaces its value. A null name or value throws
	// NullPointerException.
	attributes_.put(new String(name), new String(value));
    }

    /**
     * Converts instance to a string.
     *
     * @return   string representation of this instance.
     */
    @Override
    public String ToString()
    {
	// Empty fields are left out, and parsing such a string gives them back as the empty strings
	// set by init. TYPE is always written, even when empty.
	String out = new String(CRITERIA_TOKEN);

	if(fileName_.length() > 0)
	    out = out + " " + FILE_TOKEN + " " + fileName_;

	out = out + " " + TYPE_TOKEN + " " + fileType_;

	if(version_.length() > 0)
	    out = out + " " + VERSION_TOKEN + " " + version_;

	if(time_.length() > 0)
	    out = out + " " + TIME_TOKEN + " " + time_;

	if(domSiteName_.length() > 0)
	    out = out + " " + DOM_SITE_NAME_TOKEN + " " + domSiteName_;

	if(objectName_.length() > 0)
	    out = out + " " + OBJECT_NAME_TOKEN + " " + 
		objectName_;

	if(catalogServer_.length() > 0)
	    out = out + " " + CATALOG_SERVER_TOKEN + " " + 
		catalogServer_;

	if(uplinkStatus_.length() > 0)
	    out = out + " " + CFDP_UPLINK_STATUS_TOKEN + " " + 
		uplinkStatus_;

	// Attributes come out in Hashtable enumeration order, not in the order they were set.
	if(attributes_.size() > 0) {
	    Enumeration keys = attributes_.keys();
	    while(keys.hasMoreElements()) {
		Object k = keys.nextElement();
		out = out + " " + ATTRIBUTE_NAME_TOKEN + " " + (String)k +
		    " " + ATTRIBUTE_VALUE_TOKEN + " " + 
		    (String)attributes_.get(k);
	    }
	}

	// MSNENV is written last, after the attributes.
	if(missionEnvironment_.length() > 0)
	    out = out + " " + MISSION_ENVIRONMENT_TOKEN + " " + 
		missionEnvironment_;

	return out;
    }

    /**
     * Initialize members.
     **/

    private void init()
    {
	// Every string field starts empty rather than null, so the getters and ToString can call
	// methods on them. Passing null to any constructor or setter still throws NullPointerException
	// from new String.
	fileType_ = new String("");
	missionEnvironment_ = new String("");
	fileName_ = new String("");
	version_ = new String("");
	time_ = new String("");
	domSiteName_ = new String("");
	attributes_ = new Hashtable();
	objectName_ = new String();
	catalogServer_ = new String();
	SetUplinkStatus(new String());
    }

    /**
     * Parse the string
     **/
    private void parse(ParsingString pString)
    {
	// Reads keyword/value pairs until the string ends or a token is not a known keyword. Keys may
	// come in any order, and a repeated keyword overwrites the earlier value.
	boolean endofParse = false;

	while((pString.parsePosition < pString.length()) && (!endofParse))
	{
	    String token = pString.FormNextToken();

	    // The CRITERIA token is skipped wherever it appears, not only at the start.
	    if(token.equalsIgnoreCase(CRITERIA_TOKEN)) {
		// Ignore intro string
	    }
	    else if((token.equalsIgnoreCase(FILE_TOKEN)) ||
		    (token.equalsIgnoreCase("FILE_NAME"))) {
		fileName_ = new String(pString.FormNextToken());
	    }
	    else if(token.equalsIgnoreCase(TYPE_TOKEN)) {
		fileType_ = new String(pString.FormNextToken());
	    }
	    else if(token.equalsIgnoreCase(VERSION_TOKEN)) {
		version_ = new String(pString.FormNextToken());
	    }
	    else if(token.equalsIgnoreCase(TIME_TOKEN)) {
		time_ = new String(pString.FormNextToken());
	    }
	    else if(token.equalsIgnoreCase(DOM_SITE_NAME_TOKEN)) {
		domSiteName_ = new String(pString.FormNextToken());
	    }
	    else if(token.equalsIgnoreCase(ATTRIBUTE_NAME_TOKEN)) {
		String name = pString.FormNextToken();

		// An attribute name counts only when ATTRIBUTE_VALUE follows it. Otherwise the name is
		// dropped and the token after it is stepped back, so the next loop pass reads it as a
		// keyword.
		String token1 = pString.FormNextToken();

		if(token1.equalsIgnoreCase(ATTRIBUTE_VALUE_TOKEN)) {
		    String value = pString.FormNextToken();
		    SetAttribute(name, value);
		}
		else
		    pString.parsePosition -= token1.length();
	    }
	    else if(token.equalsIgnoreCase(MISSION_ENVIRONMENT_TOKEN)) {
		missionEnvironment_ = new String(pString.FormNextToken());
	    }
	    else if(token.equalsIgnoreCase(OBJECT_NAME_TOKEN)) {
		SetObjectName(pString.FormNextToken());
	    }
	    else if(token.equalsIgnoreCase(CATALOG_SERVER_TOKEN)) {
		SetCatalogServer(pString.FormNextToken());
	    }
	    else if(token.equalsIgnoreCase(CFDP_UPLINK_STATUS_TOKEN)) {
		SetUplinkStatus(pString.FormNextToken());
	    }
	    else {
		// An unknown token ends the parse. The position is moved back by the token's length, so
		// when this record is parsed from a shared ParsingString the rest of the text is left for
		// the caller.
		endofParse = true;
		pString.parsePosition -= token.length();
	    }
	}
    }
}
