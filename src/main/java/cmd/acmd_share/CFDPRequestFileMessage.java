/*
 * Builds a request-file directive that carries a transaction file name, a spacecraft number, an
 * optional mode (ADD or REPLACE) and a CFDPTransactionRequest. init() sets the message type to
 * REQUESTFILE, starts every string field empty and leaves the request null. Objects come either
 * from explicit values or from message text; InternalParse reads the keyword pairs and hands the
 * text from DESTID onward to CFDPTransactionRequest. GetMessageContent writes the pairs, the mode
 * only when it is set, and then the request's own ToString text. The string accessors copy values
 * while holding syncObject_, while the request is shared by reference.
 */
package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

public class CFDPRequestFileMessage
	extends DirectiveMessage
	implements ICFDPMessage
{
	public static final String REQUEST_FILE_TOKEN = "REQUESTFILE";
	public static final String SPACECRAFT_NUMBER_TOKEN = "SCN";
	public static final String TRANSACTION_FILE_TOKEN = "TRANSACTIONFILE";
	public static final String MODE_TOKEN = "MODE";
	public static final String REPLACE_TOKEN = "REPLACE";
	public static final String ADD_TOKEN = "ADD";

	private String spacecraftNumber_;
	private String transactionFileName_;
	private String mode_;
	/**
	 * Package-private and shared by reference: GetTransactionRequest returns this same object, so
	 * changes made through it show up here.
	 */
	CFDPTransactionRequest request_;

	private Object syncObject_;

	//-----------------------------------------------------------------------------------
	//							Constructors
	//-----------------------------------------------------------------------------------
	// constructor 
	public CFDPRequestFileMessage(String transactionFileName,
								  String spacecraftIdentifier,
								  CFDPTransactionRequest request)
	{
		super();
		init();

		transactionFileName_ = new String(transactionFileName);
		spacecraftNumber_ = new String(spacecraftIdentifier);
		request_ = request;
	}

	public CFDPRequestFileMessage(String transactionFileName,
								  String spacecraftIdentifier,
								  String requestFileMode,
								  CFDPTransactionRequest request)
	{
		super();
		init();

		transactionFileName_ = new String(transactionFileName);
		spacecraftNumber_ = new String(spacecraftIdentifier);
		// The mode is trimmed and stored as given, without the ADD/REPLACE check that SetMode
		// applies.
		mode_ = new String(requestFileMode.trim());
		request_ = request;
	}

	public CFDPRequestFileMessage(String msgText)
	{
		super();
		init();
		Parse(msgText);
	}

	public String GetMessageContent()
	{
		/* Format is:
				leading signature bytes
				length
				message origin
				message content

			CFDP REQUESTFILE TRANSACTIONFILE NAME SCN SPACECRAFT_ID MODE ADD TRANSACTION_REQUEST
			(the MODE part is optional)
		*/

		String retString = new String("CFDP " +
									  super.GetMessageContent() + " " +
									  TRANSACTION_FILE_TOKEN + " " +
									  transactionFileName_ + " " +
									  SPACECRAFT_NUMBER_TOKEN + " " +
									  spacecraftNumber_);
		if (mode_.length() > 0)
		{
			retString += " " + MODE_TOKEN + " " + mode_;
		}
		// request_ must be non-null here. It is null after init() and stays null when parsed text
		// contains no DESTID token.
		retString += " " + request_.ToString();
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

	public String GetMode()
	{
		String modeCopy;

		synchronized(syncObject_)
		{
			modeCopy = new String(mode_);
		}
		return(modeCopy);
	}

	public boolean SetMode(String newMode)
	{
		boolean modeSet = false;
		// Only ADD or REPLACE, in any case, is accepted, and the value is stored in the caller's
		// case. Anything else leaves mode_ unchanged and returns false.
		if (newMode.equalsIgnoreCase(ADD_TOKEN) ||
			newMode.equalsIgnoreCase(REPLACE_TOKEN) )
		{
			synchronized(syncObject_)
			{
				mode_ = new String(newMode);
			}
			modeSet = true;
		}
		return(modeSet);
	}

	public CFDPTransactionRequest GetTransactionRequest()
	{
		CFDPTransactionRequest requestCopy;

		requestCopy = null;
		// if we have one
		if (request_ != null)
		{
			// return the reference to it
			synchronized(syncObject_)
			{
				requestCopy = request_;
			}
		}
		return(requestCopy);
	}

	public void SetTransactionRequest(CFDPTransactionRequest newRequest)
	{
		// if the reference to the transaction request is null,
		if (request_ == null)
		{
			// simple assignment
			request_ = newRequest;
		}
		else
		{
			// lock and change
			synchronized(syncObject_)
			{
				request_ = newRequest;
			}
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
			// Keywords match after uppercasing, and tokens that match none of them are read and
			// ignored. A repeated keyword overwrites the earlier value, and an invalid MODE value
			// is dropped by SetMode.
			parsedString = token.FormNextToken().toUpperCase();
			if (parsedString.equals(TRANSACTION_FILE_TOKEN))
			{
				transactionFileName_ = token.FormNextToken();
			}
			else if (parsedString.equals(SPACECRAFT_NUMBER_TOKEN))
			{
				spacecraftNumber_ = token.FormNextToken();
			}
			else if (parsedString.equals(MODE_TOKEN))
			{
				SetMode(token.FormNextToken());
			}
			else if (parsedString.equals("DESTID"))
			{
				// we have a CFDP transaction request, parse it accordingly
				token.parsePosition -= parsedString.length();
				// parsePosition is first moved back by the token's length so
				// CFDPTransactionRequest reads the text starting at DESTID. The loop then
				// continues from wherever that constructor leaves the position.
				request_ = new CFDPTransactionRequest(token);
			}
		}
	}

	//********************** private methods ***************************
	private void init()
	{
		syncObject_ = new Object();
		setMessageType(REQUEST_FILE_TOKEN);

		spacecraftNumber_ = new String();
		transactionFileName_ = new String();
		mode_ = new String();
		// The request stays null until a constructor or InternalParse supplies one.
		request_ = null;
	}
}
