package cmd.acmd_share;

import cmd.acmd_json.CmdJSONException;
import cmd.acmd_json.CmdJSONValue;
import cmd.acmd_json.ICMDJSONMessage;
import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;

/**
* This class holds the parameters for specific CFDP File Transfers.
*/
public class CFDPTransactionParameters implements ICMDJSONMessage
{
	// Parameters to distinguish specific CFDP Transfers
	public static final String DATA_DELIMITER = " ";
	public static final String SOURCE_FILE_TOKEN = "SRCFILE";
	public static final String TRANS_DATA_SET_ID_TOKEN = "TRANSDATASETID"; // Transaction Data Set ID
	public static final String SPACECRAFT_NUMBER_TOKEN = "SCN";
	// more optional parms
	public static final String DESTINATION_FILE_TOKEN = "DESTFILE";
	public static final String SEGMENTATION_CONTROL_TOKEN = "SEGCONTROL";
	public static final String ENABLED_TOKEN = "ENABLED";
	public static final String DISABLED_TOKEN = "DISABLED";

	public static final String FILE_TRANSFER_ELEMENT_NAME = "FILE_TRANSFER";
	public static final String SOURCE_FILE_ELEMENT_NAME = "SOURCE_FILE_NAME";
	public static final String DEST_FILE_ELEMENT_NAME = "DEST_FILE_NAME";
	public static final String TRANS_DATA_SET_ID_ELEMENT_NAME = "TRANS_DATA_SET_ID";
	public static final String SPACECRAFT_NUMBER_ELEMENT_NAME = "SPACECRAFT_ID";
	public static final String SEGMENT_CONTROL_ELEMENT_NAME = "SEGMENT_CONTROL";

	// JSON constants
    public static final String JSON_FILE_TRANSFER_TAG = "file_trans";
    public static final String JSON_SOURCE_FILE_KEY = "src_nm";
    public static final String JSON_DEST_FILE_KEY = "dest_nm";
    public static final String JSON_TRANS_DATA_SET_ID_KEY = "data_setid";
    public static final String JSON_SPACECRAFT_NUMBER_KEY = "sc_id";
    public static final String JSON_SEGMENT_CONTROL_KEY = "seg_cntl";

	// main parms
	private String sourceFileName_;
	private String transDataSetId_;
	private String spacecraftNumber_;
	// optional parms
	private String destinationFileName_;
	private String segmentationControl_;


	/**
	 * Lock guarding the field copies in the Get and Set methods. It is created in init, so every
	 * constructor must call init before any setter runs.
	 */
	private Object syncObject_;


/**
* This constructor makes a transaction parameter object from a JSONValue
*/
public CFDPTransactionParameters(CmdJSONValue jsonValue)
{
    // init must run first: parseJSON only fills fields whose length is zero, so they must already
    // be non-null empty strings.
    this.init();
    this.parseJSON(jsonValue);
}

/**
* Default Constructor
*/
public CFDPTransactionParameters()
{
	this.init();
}


/**
* This constructor makes a transaction parameter object from a source and spacecraft ID,
* all other properties are defaulted
*
* @param sourceFileName - the source filename string
* @param spacecraftNumber - the spacecraft ID string
*/
public CFDPTransactionParameters(String sourceFileName, String spacecraftNumber)
{
	this.init();
	this.SetSourceFileName(sourceFileName);
	this.SetSpacecraftNumber(spacecraftNumber);
}


/**
* This constructor makes a transaction parameter object from all the parameters
*
* @param sourceFileName - the source filename string
* @param spacecraftNumber - the spacecraft ID string
* @param destinationFileName - the destination filename string
* @param segmentationControl - the segmentation control flag, only ENABLED or DISABLED is stored
*/
public CFDPTransactionParameters(String sourceFileName, String spacecraftNumber,
								String destinationFileName, String segmentationControl)
{
	this.init();
	this.SetSourceFileName(sourceFileName);
	this.SetSpacecraftNumber(spacecraftNumber);

	this.SetDestinationFileName(destinationFileName);
	// The return value is dropped, so a flag other than ENABLED or DISABLED (in any case) leaves
	// segmentation control empty.
	this.SetSegmentationControl(segmentationControl);
}


/**
* This constructor makes a transaction parameter object from a string like
* SRCFILE <source file> SCN <spacecraft> DESTFILE <destination file> SEGCONTROL <ENABLED | DISABLED>
*
* @param data - the string describing the transaction parameters
*/
public CFDPTransactionParameters(String data)
{
	this.init();
	// Keywords after the first unknown token are not read; see Parse.
	this.Parse(new ParsingString(data));
}


/**
* This constructor makes a transaction parameter object from a string like
* SRCFILE <source file> SCN <spacecraft> DESTFILE <destination file> SEGCONTROL <ENABLED | DISABLED>
*
* @param data - the string describing the transaction parameters
*/
public CFDPTransactionParameters(ParsingString data)
{
	this.init();
	this.Parse(data);
}


/**
* This constructor makes a transaction parameter object from an element containing sub-elements
* all starting with the tag <FILE_TRANSFER></FILE_TRANSFER> with the following tags in
* any order <SOURCE_FILE_NAME>, <TRANS_DATA_SET_ID>, <SPACECRAFT_ID>, <DEST_FILE_NAME>
* and <SEGMENT_CONTROL>
* The content of the sub elements should describe the transaction parameters
*
* @param element - the Element<FILE_TRANSFER> containing the sub elements as text describing the
* transaction parameters
*
* @throws IllegalArgumentException - thrown if the element is not a <FILE_TRANSFER></FILE_TRANSFER> element
*/
public CFDPTransactionParameters(CMDElement element)
{
	this.init();
	this.Parse(element);
}

/**
* Convert the Transaction parameters to equivalent string
* SRCFILE <source file> SCN <spacecraft> DESTFILE <destination file> SEGCONTROL <ENABLED | DISABLED>
*/
public String ToString()
{
	// Each present field is prefixed with the delimiter, so a non-empty result always begins with
	// a space. Example: source "a.dat" and spacecraft "12" give " SRCFILE a.dat SCN 12".
	String result = new String();

	if (this.sourceFileName_.length() > 0)
		 result += DATA_DELIMITER + SOURCE_FILE_TOKEN + DATA_DELIMITER + this.sourceFileName_;
	if (this.transDataSetId_.length() > 0)
		 result += DATA_DELIMITER + TRANS_DATA_SET_ID_TOKEN + DATA_DELIMITER + this.transDataSetId_;
	// The spacecraft pair is always written, even when empty, which gives a trailing " SCN " with
	// no value.
	result += DATA_DELIMITER + SPACECRAFT_NUMBER_TOKEN + DATA_DELIMITER + this.spacecraftNumber_;
	if (this.destinationFileName_.length() > 0)
		 result += DATA_DELIMITER + DESTINATION_FILE_TOKEN + DATA_DELIMITER + this.destinationFileName_;
	if (this.segmentationControl_.length() > 0)
		 result += DATA_DELIMITER + SEGMENTATION_CONTROL_TOKEN + DATA_DELIMITER + this.segmentationControl_;


	return result;
}


/**
* Get the CFDP source filename property
*/
public String GetSourceFileName()
{
	String data = "";
	// The copy is taken while holding syncObject_; the other getters follow the same pattern.
	synchronized (this.syncObject_)
		{ data = new String(this.sourceFileName_); }
	return data;
}

/**
* Set the CFDP source filename property
*
* @param sourceFileName - command line CFDP source filename used for CFDP put/delete commands
*/
public boolean SetSourceFileName(String sourceFileName)
{
	boolean success = true;

	// new String throws NullPointerException for a null argument, so null is never stored. The
	// method always returns true; the other plain setters behave the same way.
	synchronized (this.syncObject_)
		{ this.sourceFileName_ = new String(sourceFileName); }
	return success;
}


/**
* Get the CFDP transaction data set id property
*/
public String GetTransDataSetId()
{
	String data = "";
	synchronized (this.syncObject_)
		{ data = new String(this.transDataSetId_); }
	return data;
}

/**
* Set the CFDP transaction data set id property
*
* @param transDataSetId - command line CFDP transaction data set id used for CFDP put/delete commands
*/
public boolean SetTransDataSetId(String transDataSetId)
{
	boolean success = true;

	synchronized (this.syncObject_)
		{ this.transDataSetId_ = new String(transDataSetId); }
	return success;
}


/**
* Get the CFDP spacecraft number property
*/
public String GetSpacecraftNumber()
{
	String data = "";
	synchronized (this.syncObject_)
		{ data = new String(this.spacecraftNumber_); }
	return data;
}

/**
* Set the CFDP spacecraft number property
*
* @param spacecraftNumber - command line CFDP spacecraft number used for CFDP put/delete commands
*/
public boolean SetSpacecraftNumber(String spacecraftNumber)
{
	boolean success = true;

	synchronized (this.syncObject_)
		{ this.spacecraftNumber_ = new String(spacecraftNumber); }
	return success;
}


/**
* Get the CFDP destination filename property
*/
public String GetDestinationFileName()
{
	String data = "";
	synchronized (this.syncObject_)
		{ data = new String(this.destinationFileName_); }
	return data;
}

/**
* Set the CFDP destination filename property
*
* @param destinationFileName - command line CFDP destination filename used for CFDP put/delete commands
*/
public boolean SetDestinationFileName(String destinationFileName)
{
	boolean success = true;

	synchronized (this.syncObject_)
		{ this.destinationFileName_ = new String(destinationFileName); }
	return success;
}


/**
* Get the CFDP segmentation control property
*/
public String GetSegmentationControl()
{
	String data = "";
	synchronized (this.syncObject_)
		{ data = new String(this.segmentationControl_); }
	return data;
}

/**
* Set the CFDP segmentation control property
*
* @param segmentationControl - command line CFDP segmentation control flag used for CFDP put/delete commands
*
* @return true if the flag was ENABLED or DISABLED and was stored, false otherwise
*/
public boolean SetSegmentationControl(String segmentationControl)
{
	boolean success = false;
	// The comparison ignores case, but the value is stored exactly as passed, so "enabled" stays
	// lower case. A null argument throws NullPointerException here. A rejected value leaves the
	// previous setting untouched.
	if (segmentationControl.equalsIgnoreCase(ENABLED_TOKEN) ||
		segmentationControl.equalsIgnoreCase(DISABLED_TOKEN))
    {
		synchronized (this.syncObject_)
			{ this.segmentationControl_ = new String(segmentationControl); success = true; }
	}
	return success;
}


/**
* Set the parameters from the data.<br>
* Parsing stops for unknown tokens and the invalid token is pushed back into the stream
* for later processing.<br>
* SRCFILE <source file> SCN <spacecraft> DESTFILE <destination file> SEGCONTROL <ENABLED | DISABLED>
*
* @param data - a ParsingString string
*/
public void Parse(ParsingString data)
{
	int len = data.length();
	while (data.parsePosition < len)
	{
		// Only the keyword is upper-cased, so keywords match in any case while values keep their
		// case.
		String token = data.FormNextToken().toUpperCase();
		// Each keyword consumes the next token as its value, and a repeated keyword overwrites the
		// earlier value. A SEGCONTROL value other than ENABLED or DISABLED is consumed and
		// dropped.
		if (token.equals(SOURCE_FILE_TOKEN))
			this.SetSourceFileName(data.FormNextToken());
		else if (token.equals(TRANS_DATA_SET_ID_TOKEN))
			this.SetTransDataSetId(data.FormNextToken());
		else if (token.equals(SPACECRAFT_NUMBER_TOKEN))
			this.SetSpacecraftNumber(data.FormNextToken());

		else if (token.equals(DESTINATION_FILE_TOKEN))
			this.SetDestinationFileName(data.FormNextToken());
		else if (token.equals(SEGMENTATION_CONTROL_TOKEN))
			this.SetSegmentationControl(data.FormNextToken());

		else
		{
			// Push back the unrecognized token and quit trying to parse
			data.parsePosition -= token.length();
			// Unlike CFDPTransactionRec.parse, an unknown token stops parsing instead of being
			// skipped, so the remaining text is left for the caller.
			break;
		}
	}
}


/**
* Convert the Transaction parameters to equivalent XML elements
* <FILE_TRANSFER>
*    <SOURCE_FILE_NAME>any valid source text</SOURCE_FILE_NAME>
*	<TRANS_DATA_SET_ID>transaction data set id</TRANS_DATA_SET_ID>
*	<SPACECRAFT_ID>spacecraft number</SPACECRAFT_ID>
*	<DEST_FILE_NAME>any valid destination text</DEST_FILE_NAME>
*	<SEGMENT_CONTROL>segmentation control text</SEGMENT_CONTROL>
* </FILE_TRANSFER>
*/
public CMDElement ToXMLElement()
{
	CMDElement element = new CMDElement(FILE_TRANSFER_ELEMENT_NAME);

	if (this.sourceFileName_.length() > 0)
	{
		CMDElement sube = new CMDElement(SOURCE_FILE_ELEMENT_NAME);
		sube.setText(this.sourceFileName_);
		element.addContent(sube);
	}
	if (this.transDataSetId_.length() > 0)
	{
		CMDElement sube = new CMDElement(TRANS_DATA_SET_ID_ELEMENT_NAME);
		sube.setText(this.transDataSetId_);
		element.addContent(sube);
	}

	// Unlike ToString, the spacecraft element is added only when the value is non-empty.
	if (this.spacecraftNumber_.length() > 0)
	{
		CMDElement sube = new CMDElement(SPACECRAFT_NUMBER_ELEMENT_NAME);
		sube.setText(this.spacecraftNumber_);
		element.addContent(sube);
	}

	if (this.destinationFileName_.length() > 0)
	{
		CMDElement sube = new CMDElement(DEST_FILE_ELEMENT_NAME);
		sube.setText(this.destinationFileName_);
		element.addContent(sube);
	}

	if (this.segmentationControl_.length() > 0)
	{
		CMDElement sube = new CMDElement(SEGMENT_CONTROL_ELEMENT_NAME);
		sube.setText(this.segmentationControl_);
		element.addContent(sube);
	}

	return element;
}


/**
* Set the parameters from the element.<p>
* The element passed in should be in the format described by ToXMLElement().
* Only parameters that are still empty are set; unknown or repeated sub elements are ignored.
*
* @param element - XMLElement <FILE_TRANSFER><FILE_TRANSFER>
*                     containing sub elements in the format described by ToXMLElement()
*
* @throws IllegalArgumentException - thrown if the element is not a <FILE_TRANSFER> element
*/
public void Parse(CMDElement element)
			throws IllegalArgumentException
{
	// Sanity check the arguments
	if (!element.getName().equals(FILE_TRANSFER_ELEMENT_NAME))
		throw new IllegalArgumentException("CFDPTransactionParameters:Parse: expect " + FILE_TRANSFER_ELEMENT_NAME +
											" get " + element.getName());

	// Non-element children, such as text nodes, are skipped.
	for (Object subobj : element.getChildren())
	{
		if (!(subobj instanceof CMDElement))
			continue;
		CMDElement sube = (CMDElement)subobj;
		String tag = sube.getName();

		// A field is filled only while it is still empty, so the first matching sub element wins
		// and values set earlier are kept. Values are assigned directly rather than through the
		// setters, so segmentation control text is not checked against ENABLED or DISABLED.
		if ((tag.equals(SOURCE_FILE_ELEMENT_NAME)) && (this.sourceFileName_.length() <= 0))
			this.sourceFileName_ = sube.getText();
		else if ((tag.equals(DEST_FILE_ELEMENT_NAME)) && (this.destinationFileName_.length() <= 0))
			this.destinationFileName_ = sube.getText();

		else if ((tag.equals(TRANS_DATA_SET_ID_ELEMENT_NAME)) && (this.transDataSetId_.length() <= 0))
			this.transDataSetId_ = sube.getText();
		else if ((tag.equals(SPACECRAFT_NUMBER_ELEMENT_NAME)) && (this.spacecraftNumber_.length() <= 0))
			this.spacecraftNumber_ = sube.getText();
		else if ((tag.equals(SEGMENT_CONTROL_ELEMENT_NAME)) && (this.segmentationControl_.length() <= 0))
			this.segmentationControl_ = sube.getText();
	}
}



/**
* Init does the dirty work of initializing key variables, it is called from all constructors
*/
private void init()
{
	// The lock is created before the fields because the setters called by the constructors
	// synchronize on it.
	this.syncObject_            = new Object();
	// Every field starts as an empty non-null string. ToString, ToXMLElement, toJSONElement and
	// both parse paths call length() on these fields and treat empty as unset.
	this.sourceFileName_        = new String();
	this.transDataSetId_        = new String();
	this.spacecraftNumber_      = new String();
	this.destinationFileName_   = new String();
	this.segmentationControl_   = new String();
}

    /**
    * convert the transaction parameters into a json value; only non-empty
    * parameters are added
    *
    * @param fully_qualified not used
    *
    * @return A CmdJSONValue that contains the CFDP file transfer request
    */
    @Override
    public CmdJSONValue toJSONElement(boolean fully_qualified)
    {
        CmdJSONValue json_val = new CmdJSONValue();
        // A put failure is swallowed. Keys added before it remain, and that partial value is
        // returned.
        try
        {
            // Empty fields are omitted, so a default object yields a JSON value with no keys.
            if(sourceFileName_.length() > 0)
            {
                json_val.put(JSON_SOURCE_FILE_KEY,sourceFileName_);
            }
            if(transDataSetId_.length() > 0)
            {
                json_val.put(JSON_TRANS_DATA_SET_ID_KEY,transDataSetId_);
            }
            if(spacecraftNumber_.length() > 0)
            {
                json_val.put(JSON_SPACECRAFT_NUMBER_KEY,spacecraftNumber_);
            }
            if(destinationFileName_.length() > 0)
            {
                json_val.put(JSON_DEST_FILE_KEY,destinationFileName_);
            }
            if(segmentationControl_.length() > 0)
            {
                json_val.put(JSON_SEGMENT_CONTROL_KEY,segmentationControl_);
            }
        }
        catch(CmdJSONException jsonex)
        {
            // do nothing
        }

        return json_val;
    }

    /**
    * parse a json element into the records content
    *
    * @param json_value The CmdJSONValue that contains the JSON representation
    *        of the transaction parameters
    *
    * @exception IllegalArgumentException thrown when the CmdJSONValue can not correctly
    *        parse the passed in JSON element
    */
    public void parseJSON(CmdJSONValue json_value) throws IllegalArgumentException
    {
        // A CmdJSONException from any read becomes an IllegalArgumentException. Fields assigned
        // before the failure stay assigned.
        try
        {
            StringBuffer retval = new StringBuffer();
            int data_cnt = 0;

            // source file name
            if(json_value.isNull(JSON_SOURCE_FILE_KEY) == false)
            {
                // see if it already been set
                if(sourceFileName_.length() <= 0)
                {
                    // Keys for which isNull reports true are skipped. A field that already has a
                    // value is kept, which matches the first-wins rule of the XML Parse.
                    sourceFileName_ = json_value.getString(JSON_SOURCE_FILE_KEY);
                }
            }
            // destination filename
            if(json_value.isNull(JSON_DEST_FILE_KEY) == false)
            {
                // see if it already been set
                if(destinationFileName_.length() <= 0)
                {
                    destinationFileName_ = json_value.getString(JSON_DEST_FILE_KEY);
                }
            }
            // trans data set id
            if(json_value.isNull(JSON_TRANS_DATA_SET_ID_KEY) == false)
            {
                // see if it already been set
                if(transDataSetId_.length() <= 0)
                {
                    transDataSetId_ = json_value.getString(JSON_TRANS_DATA_SET_ID_KEY);
                }

            }
            // spacecraft number / id
            if(json_value.isNull(JSON_SPACECRAFT_NUMBER_KEY) == false)
            {
                // see if it already been set
                if(spacecraftNumber_.length() <= 0)
                {
                    spacecraftNumber_ = json_value.getString(JSON_SPACECRAFT_NUMBER_KEY);
                }
            }
            // segmentation control
            if(json_value.isNull(JSON_SEGMENT_CONTROL_KEY) == false)
            {
                // see if it already been set
                if(segmentationControl_.length() <= 0)
                {
                    // Stored without the ENABLED/DISABLED check applied by SetSegmentationControl.
                    segmentationControl_ = json_value.getString(JSON_SEGMENT_CONTROL_KEY);
                }
            }
        }
        catch(CmdJSONException cmdjsone)
        {
            throw new IllegalArgumentException("CFDPTransactionParameters parseJSON() " +
                cmdjsone.getMessage());
        }
    }

}
