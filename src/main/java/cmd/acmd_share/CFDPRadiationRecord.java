/*
 * Holds a CFDP radiation request: a RadiationRecord created with the CFDP mode token, plus a
 * transaction log filename, a transaction request filename and a transaction id. The record
 * converts to and from keyword text (ToString, and the ParsingString constructor with the private
 * Parse) and to and from XML (ToXMLElement and Parse(CMDElement)). In both forms RadiationRecord
 * handles the base fields and this class handles only the three extra ones. The setters store a
 * copy and turn null into an empty string, and the getters return copies, so these fields hold
 * strings rather than null once set.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;
import cmd.acmd_xml.CMDElement;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

//
//*********************************************************************
//					CFDPRadiationRecord Class
//*********************************************************************
//! A class to hold all data for a CFDP radiation request

public class CFDPRadiationRecord
	extends RadiationRecord
{
	public static final String CFDP_MODE_TOKEN = "CFDP";
	public static final String REQUEST_FILE_TOKEN = "REQUESTFILENAME";
	public static final String LOG_FILE_TOKEN = "TRANSACTIONLOGNAME";
	public static final String TRANSACTION_ID_TOKEN = "TRANSACTIONID";
	public static final String REQUEST_FILE_ELEMENT_NAME = "TRANSACTION_REQUEST_FILE_NAME";
	public static final String LOG_FILE_ELEMENT_NAME = "TRANSACTION_LOG_FILE_NAME";
	public static final String TRANSACTION_ID_ELEMENT_NAME = "TRANSACTION_ID";
	/**
	 * Root element name that ToXMLElement writes and Parse(CMDElement) requires.
	 */
	private static final String CFDP_RECORD_ELEMENT_NAME = "CFDP_RECORD";

	private String transactionLogFilename_;
	private String transactionRequestFilename_;
	private String transactionId_;

	//*********** Class Constructors ***************
	// Default constructor
	public CFDPRadiationRecord()
	{
		super(CFDP_MODE_TOKEN);
			init();
	}
	
	// Constructor that parses fields from a ParsingString object
	public CFDPRadiationRecord(ParsingString fields)
	{
		// The base constructor reads its fields from the ParsingString first. init() then empties
		// the three CFDP fields, and Parse reads the CFDP keywords from the same ParsingString.
		super(CFDP_MODE_TOKEN, fields);
		init();
		Parse(fields);
	}
	
	// Constructor that sets data fields from an existing FileRec
	public CFDPRadiationRecord(FileRec existingRecord,
							   String transactionLogName,
							   String transactionRequestName,
							   String transactionId)
	{
		// This constructor skips init(); the three setters below set every CFDP field instead,
		// mapping null arguments to empty strings.
		super(CFDP_MODE_TOKEN, existingRecord);
		setTransactionLogFilename(transactionLogName);
		setTransactionRequestFilename(transactionRequestName);
		setTransactionId(transactionId);
	}
	
	// Constructor that sets all data; the base record fields are passed on
	// to RadiationRecord, the transaction log name, transaction request name
	// and transaction ID are kept here
	public CFDPRadiationRecord(String definition,
							   String name,
							   String id,
							   int priority,
							   String host,
							   String user,
							   int messageNumber,
							   int messageLength,
							   int option1,
							   int option2,
							   Date startTime,
							   Date stopTime,
							   Date executionTime,
							   String transactionLog,
							   String transactionRequest,
							   String transactionId)
	{
		super(CFDP_MODE_TOKEN,
			  definition,
			  name,
			  id,
			  priority,
			  host,
			  user,
			  messageNumber,
			  messageLength,
			  option1,
			  option2,
			  startTime,
			  stopTime,
			  executionTime);
		setTransactionLogFilename(transactionLog);
		setTransactionRequestFilename(transactionRequest);
		setTransactionId(transactionId);
	}

	//********************** Setter/Getter Methods *********************
	public void setTransactionLogFilename(String newName){if (newName != null){transactionLogFilename_ = new String(newName);}else{transactionLogFilename_ = new String("");}}
	public String getTransactionLogFilename(){return(new String(transactionLogFilename_));}
	public void setTransactionRequestFilename(String newName){if (newName != null){transactionRequestFilename_ = new String(newName);}else{transactionRequestFilename_ = new String("");}}
	public String getTransactionRequestFilename(){return(new String(transactionRequestFilename_));}
	public void setTransactionId(String newId){if (newId != null){transactionId_ = new String(newId);}else{transactionId_ = new String("");}}
	public String getTransactionId(){return(new String(transactionId_));}

	//******************************************************************
	//								ToString()
	//*******************************************************************

	public String ToString()
	{
		String retString;

		retString = super.ToString();
		// Each field is appended only when non-empty, in the order id, log name, request name. For
		// example, with no request name the result is the base text plus " TRANSACTIONID 42
		// TRANSACTIONLOGNAME t.log".
		if (transactionId_.length() > 0)
		{
			retString = retString.concat(" " + TRANSACTION_ID_TOKEN + " " + transactionId_);
		}
		if (transactionLogFilename_.length() > 0)
		{
			retString = retString.concat(" " + LOG_FILE_TOKEN + " " + transactionLogFilename_);
		}
		if (transactionRequestFilename_.length() > 0)
		{
			retString = retString.concat(" " + REQUEST_FILE_TOKEN + " " + transactionRequestFilename_);
		}
		return(retString);
	}

	//====================================================================
	//
	//			XML Element generation and parsing methods
	//
	//====================================================================
	public CMDElement ToXMLElement()
	{
		CMDElement retElement;
		CMDElement tempElement;

		retElement = new CMDElement(CFDP_RECORD_ELEMENT_NAME);
		// FILE_NAME and the request file name are written only when non-empty. The log name and id
		// elements are always written, even when empty, because Parse(CMDElement) rejects a record
		// that lacks either one.
		if (getDataFilename().equals("") == false)
		{
			tempElement = new CMDElement("FILE_NAME");
			tempElement.setText(getDataFilename());
			retElement.addContent(tempElement);
		}

		tempElement = new CMDElement(LOG_FILE_ELEMENT_NAME);
		tempElement.setText(getTransactionLogFilename());
		retElement.addContent(tempElement);

		if (getTransactionRequestFilename().equals("") == false)
		{
			tempElement = new CMDElement(REQUEST_FILE_ELEMENT_NAME);
			tempElement.setText(getTransactionRequestFilename());
			retElement.addContent(tempElement);
		}

		tempElement = new CMDElement(TRANSACTION_ID_ELEMENT_NAME);
		tempElement.setText(getTransactionId());
		retElement.addContent(tempElement);

		// The base record's element goes last; Parse(CMDElement) passes a child named RAD_RECORD
		// to super.Parse.
		retElement.addContent(super.ToXMLElement());
		return(retElement);
	}

	public void Parse(CMDElement xmlElement)
	throws IllegalArgumentException
	{
		String data;
		Object tempObject;
		CMDElement child;
		List childElements;
		boolean gotRadRecord;
		boolean gotLogFilename;
		boolean gotTransactionId;
		Iterator m;

		// init() clears only the three CFDP fields. The data filename belongs to the base and is
		// not cleared here, and its current value decides whether a FILE_NAME child is taken.
		init();
		if (xmlElement.getName().equals(CFDP_RECORD_ELEMENT_NAME) == true)
		{
			try
			{
				childElements = xmlElement.getChildren();
				gotRadRecord = false;
				gotLogFilename = false;
				gotTransactionId = false;
				m = childElements.iterator();
				while(m.hasNext())
				{
					tempObject = m.next();
					// Children that are not CMDElement objects are skipped.
					if (tempObject instanceof CMDElement)
					{
						child = (CMDElement)tempObject;
						data = child.getName();
						// FILE_NAME and the request file name are accepted only while the current
						// value is empty. A second one is therefore accepted after an empty first
						// one, and otherwise falls to the error branch. The other three elements
						// use flags, so any repeat of them is an error.
						if (data.equals("FILE_NAME") == true &&
							getDataFilename().equals(""))
						{
							setDataFilename(child.getText());
						}
						else if (data.equals(REQUEST_FILE_ELEMENT_NAME) == true &&
								 getTransactionRequestFilename().equals(""))
						{
							setTransactionRequestFilename(child.getText());
						}
						else if (data.equals(LOG_FILE_ELEMENT_NAME) == true &&
								 gotLogFilename == false)
						{
							gotLogFilename = true;
							setTransactionLogFilename(child.getText());
						}
						else if (data.equals(TRANSACTION_ID_ELEMENT_NAME) == true &&
								 gotTransactionId == false)
						{
							gotTransactionId = true;
							setTransactionId(child.getText());
						}
						else if (data.equals("RAD_RECORD") == true &&
								 gotRadRecord == false)
						{
							gotRadRecord = true;
							super.Parse(child);
						}
						else
						{
							// badly formed CFDP radiation element
							throw new IllegalArgumentException("CfdpRadiationRecord.Parse(CMDElement) element contains bad element name or duplicate element " + data);
						}
					}
				}

				// we MUST have a RAD_RECORD, a transaction log name and transaction ID.
				// It does not really matter which order they are put in but we
				// use this check to insure that a complete, valid CFDP record
				// was parsed, otherwise an exception is thrown
				if (gotRadRecord == false || gotLogFilename == false || gotTransactionId == false)
				{
					throw new IllegalArgumentException("CfdpRadiationRecord.Parse(CMDElement): missing required element");
				}
		
			}
			catch (Exception e)
			{
				// Every exception inside the try, including the two thrown above for bad,
				// duplicate or missing elements, ends up as this one IllegalArgumentException, and
				// the inner message is not passed on.
				throw new IllegalArgumentException("RadiationRecord.Parse(CMDElement) invalid data found");
			}
		}
		else
		{
			// invalid element found
			throw new IllegalArgumentException("ScmfRadiationRecord.Parse(CMDElement): invalid element found " + xmlElement.getName() + " instead of " + CFDP_RECORD_ELEMENT_NAME);
		}
	}

	//---------------------------------------------------------------------------
	// Parse() parses from a String message content portion representing the
	// Requests
	//---------------------------------------------------------------------------

	private void Parse(ParsingString msgContent)
	{
		int msgLength;
		String parsedString;

		msgLength = msgContent.length();
		while(msgContent.parsePosition < msgLength)
		{
			// Keywords match case-insensitively and each value is trimmed. For example,
			// "transactionid 42 TRANSACTIONLOGNAME t.log" sets the id to "42" and the log name to
			// "t.log".
			parsedString = msgContent.FormNextToken();
			if (parsedString.equalsIgnoreCase(REQUEST_FILE_TOKEN))
			{
				setTransactionRequestFilename(msgContent.FormNextToken().trim());
			}
			else if (parsedString.equalsIgnoreCase(LOG_FILE_TOKEN))
			{
				setTransactionLogFilename(msgContent.FormNextToken().trim());
			}
			else if (parsedString.equalsIgnoreCase(TRANSACTION_ID_TOKEN))
			{
				setTransactionId(msgContent.FormNextToken().trim());
			}
			else
			{
				// didn't get desired token so reset position and exit
				msgContent.parsePosition -= parsedString.length();
				// The first unknown token ends parsing. parsePosition is moved back by that
				// token's length so whoever continues with this ParsingString can read it again.
				break;
			}
		}
	}

	//********************** private methods ***************************
	private void init()
	{
		// Empty strings rather than null let ToString, ToXMLElement and the length checks run
		// before any value is set.
		transactionLogFilename_ = new String("");
		transactionRequestFilename_ = new String("");
		transactionId_ = new String("");
	}
}
