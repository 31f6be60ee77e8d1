/*
 * Builds a request-file-content directive that names a transaction file and a spacecraft number;
 * init() sets the message type to REQUESTFILECONTENT. It is made either from the two values
 * directly or from message text, which InternalParse splits into TRANSACTIONFILE and SCN pairs.
 * GetMessageContent writes both pairs back after "CFDP " and the base content. The getters and
 * setters copy strings while holding syncObject_.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

public class CFDPRequestFileContentMessage
	extends DirectiveMessage
	implements ICFDPMessage
{
	public static final String REQUEST_FILE_CONTENT_TOKEN = "REQUESTFILECONTENT";
	public static final String SPACECRAFT_NUMBER_TOKEN = "SCN";
	public static final String TRANSACTION_FILE_TOKEN = "TRANSACTIONFILE";

	private String spacecraftNumber_;
	private String transactionFileName_;

	private Object syncObject_;

	//-----------------------------------------------------------------------------------
	//							Constructors
	//-----------------------------------------------------------------------------------
	// constructor to create from a transaction file name and spacecraft number
	public CFDPRequestFileContentMessage(String transactionFileName, String spacecraftIdentifier)
	{
		super();
		init();

		// new String throws NullPointerException on a null argument, so both values must be
		// non-null.
		transactionFileName_ = new String(transactionFileName);
		spacecraftNumber_ = new String(spacecraftIdentifier);
	}

	// constructor to create from string representation
	public CFDPRequestFileContentMessage(String msgText)
	{
		super();
		init();
		// init() runs before Parse so the lock and both fields exist. A field whose keyword is
		// missing from the text stays empty.
		Parse(msgText);
	}

	public String GetMessageContent()
	{
		/* Format is:
				leading signature bytes
				length
				message origin
				message content

			CFDP REQUESTFILECONTENT TRANSACTIONFILE FILENAME SCN SPACECRAFT_ID
		*/

		String retString = new String("CFDP " +
									  super.GetMessageContent() + " " +
									  TRANSACTION_FILE_TOKEN + " " +
									  transactionFileName_ + " " +
									  SPACECRAFT_NUMBER_TOKEN + " " +
									  spacecraftNumber_);
		// Both pairs are always written, even when empty, for example "CFDP <base content>
		// TRANSACTIONFILE req.txt SCN 11".
		return(retString);
	}

	public String GetSpacecraftNumber()
	{
		String spcIdCopy;

		synchronized(syncObject_)
		{
			spcIdCopy = new String(spacecraftNumber_);
		}
		return(spcIdCopy);
	}

	public void SetSpacecraftNumber(String spcNum)
	{
		synchronized(syncObject_)
		{
			spacecraftNumber_ = new String(spcNum);
		}
	}

	public String GetTransactionFile()
	{
		String fileCopy;

		synchronized(syncObject_)
		{
			fileCopy = new String(transactionFileName_);
		}
		return(fileCopy);
	}

	public void SetTransactionFile(String transactionFile)
	{
		synchronized(syncObject_)
		{
			transactionFileName_ = new String(transactionFile);
		}
	}

	//--------------------------------------------------------------------------------------
	//									Methods
	//--------------------------------------------------------------------------------------
	// InternalParse() - parses an RM message string into its components
	public void InternalParse(String msgContent)
	{
		ParsingString token;
		int msgLength;
		String parsedString;

		// construct a ParsingString object out of the String
		token = new ParsingString(msgContent);

		msgLength = token.length();
		while(token.parsePosition < msgLength)
		{
			// Keywords are uppercased for matching. Any other token is read and ignored, and
			// scanning continues to the end of the text. If a keyword appears twice, the later
			// value replaces the earlier one.
			parsedString = token.FormNextToken().toUpperCase();
			if (parsedString.equals(TRANSACTION_FILE_TOKEN))
			{
				transactionFileName_ = token.FormNextToken();
			}
			else if (parsedString.equals(SPACECRAFT_NUMBER_TOKEN))
			{
				spacecraftNumber_ = token.FormNextToken();
			}
		}
	}

	//********************** private methods ***************************
	private void init()
	{
		syncObject_ = new Object();
		setMessageType(REQUEST_FILE_CONTENT_TOKEN);

		spacecraftNumber_ = new String();
		transactionFileName_ = new String();
	}
}
