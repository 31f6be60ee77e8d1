package cmd.acmd_share;

import cmd.acmd_util.ParsingString;

import java.util.Vector;

/**
 * This class represents the CFDP directive message, create partial product.
 */

public class CreatePartialProductMessage extends DirectiveMessage implements ICFDPMessage
{
	public static final String  CREATE_PARTIAL_TOKEN = "CREATE_PARTIAL";
	public static final String  ALL_TRANSACTIONS_TOKEN = "ALLTRANSACTION";
	public static final String  RECEIVE_TOKEN = "RECEIVE";
	public static final String	TRANSACTION_ID_TOKEN = "TRANSACTIONID";

	private Vector  transactionIds_;
	private String  createType_;
	private String  createScope_;
	private Object	syncObject_;


	/***********************************************************/
	/*  Public methods.                                        */
	/***********************************************************/

	/**
	 * No-arg constructor.
	 */

	public CreatePartialProductMessage()
	{
		super();
		this.init();
	}

	/**
	 * Constructor using a vector of transaction ID strings.
	 *
	 * @param theTransactionIds
	 */

	public CreatePartialProductMessage(Vector theTransactionIds)
	{
		super();
		this.init();

		SetTransactionIds(theTransactionIds);
	}

	/**
	* Constructor will parse message string and create a create partial product message.
	*
	* @param messageData the message string to parse
	*/

	public CreatePartialProductMessage(String messageData)
	{
		// init creates the lock object that AddTransactionId and SetCreateType synchronize on, so
		// it must run before Parse.
		this.init();

		Parse(messageData);
	}

	/**
	 * This method will return the message's content as an ASCII string in SLEP format.
	 *
	 * @return the message's content as a String
	 */

	@Override
	public String GetMessageContent()
 	{
		String theMessage = new String("CFDP " +
										super.GetMessageContent());

		// A non-empty create type means all transactions: the id list is ignored. createScope_ is
		// set only in init, so this always appends " ALLTRANSACTION RECEIVE". Otherwise ids "5"
		// and "7" append " TRANSACTIONID 5 TRANSACTIONID 7".
		if (createType_.length() > 0)
 		{
			theMessage += " " + ALL_TRANSACTIONS_TOKEN + " " + createScope_;
		}
		else
		{// not all transactions
			Vector ids = GetTransactionIds();
			for (int i = 0; i < ids.size(); i++)
			{
				theMessage = theMessage.concat(" " + TRANSACTION_ID_TOKEN + " " +
					(String)ids.elementAt(i));
			}
		}

		return theMessage;
	}

	/**
	 * This method will return the message's transaction Ids.
	 *
	 * @return the transactionIds
	 */

	public Vector GetTransactionIds()
	{
		synchronized (syncObject_)
		{
			// Returns a clone so callers cannot change the internal list.
			return (Vector)this.transactionIds_.clone();
		}
	}

	/**
	 * This method will set the message's transaction Ids.  This will <b>clear</b> the
	 * existing transaction Ids.
	 *
	 * @param transactionIds a vector of transaction IDs (String)
	 */

	public void SetTransactionIds(Vector transactionIds)
	{
		synchronized (syncObject_)
		{
			// Stores a clone of the caller's vector; a null vector throws NullPointerException.
			this.transactionIds_ = (Vector)transactionIds.clone();
		}
	}

	/**
	 * This method will add the specified new id to the message's current list of transaction Ids.
	 *
	 * @param transactionId the transactionId to add
	 */

	public void AddTransactionId(String transactionId)
	{
		synchronized (syncObject_)
		{
			this.transactionIds_.add(new String(transactionId));
		}
	}

	/**
	 * This method will return the message's create type.
	 *
	 * @return the create type
	 */

	public String GetCreateType()
	{
		return this.createType_;
	}

	/**
	 * This method will set the message's create type.  This will be ignored if the parameter passed is not
	 * ALL_TRANSACTIONS_TOKEN.
	 *
	 * @param createType the value to set
	 *
	 * @return true if sucessful, false otherwise
	 */

	public boolean SetCreateType(String createType)
	{
		boolean status = false;

		// Accepts only ALLTRANSACTION in any case and stores it upper-cased. Any other value
		// returns false and leaves the type unchanged; null throws.
		if (createType.equalsIgnoreCase(CreatePartialProductMessage.ALL_TRANSACTIONS_TOKEN))
		{
			synchronized (syncObject_)
			{
				this.createType_ = createType.toUpperCase();
				status = true;
			}
		}

		return (status);
	}

	/**
	 * This method will parse the given string and fill in the message's data
	 * members accordingly.  The string is assumed to be in SLEP format.
	 *
	 * @param messageData the data to parse
	 */

	@Override
	public void InternalParse(String messageData)
	{
		ParsingString parsingstring = new ParsingString(messageData);
		int len = parsingstring.length();

		while (parsingstring.parsePosition < len)
		{
			// Upper-casing is applied only to the keyword. The id after TRANSACTIONID is read
			// separately and keeps its case. Unknown tokens are skipped, and repeated ids are all
			// appended.
			String token = parsingstring.FormNextToken().toUpperCase();

			if (token.equals(ALL_TRANSACTIONS_TOKEN))
			{
				this.SetCreateType(token);
			}
			else
			{
				if (token.equals(TRANSACTION_ID_TOKEN))
				{
					AddTransactionId(parsingstring.FormNextToken());
				}
			}
		}
	}

	/***********************************************************/
	/*  Private methods.                                     */
	/***********************************************************/

	private void init()
	{
		// The lock object must exist before any setter runs. The Vector constructor calls
		// SetTransactionIds right after init.
		this.syncObject_ = new Object();
		this.setMessageType(CreatePartialProductMessage.CREATE_PARTIAL_TOKEN);
		this.createType_ = new String();
		this.createScope_ = new String(RECEIVE_TOKEN);
		this.transactionIds_ = new Vector();
	}

}
