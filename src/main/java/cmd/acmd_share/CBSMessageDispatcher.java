package cmd.acmd_share;

import cmd.acmd_util.CuLogfile;
import cmd.acmd_util.ProcessCommunicationFacilityInterface;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Splits a buffered text stream into length-framed messages and passes each to the single
 * registered customer.
 */
public class
CBSMessageDispatcher
	extends AbstractMessageDispatcher
	{
	private String
	receivedData_;

	private final Object
	receivedDataLock_ = new Object();

	/**
	 * Added to the length header to get a frame's full size. A header of 20 means 28 characters
	 * must be buffered before the frame is cut.
	 */
	public static final int HEADER_LEN = 8;

	public
	CBSMessageDispatcher()
		{
		super();
		customer_ = null;
		receivedData_ = new String();
		}

	public
	CBSMessageDispatcher(
		CuLogfile							log,
		ProcessCommunicationFacilityInterface	platformInterface)
		{
		super(log, platformInterface);
		receivedData_ = new String();
		}


	/* drops the customer and closes the dispatcher */
	public void
	Close()
		{
		customer_ = null;
		super.Close();
		}

	/**
	 * "disassembles" the received data into complete messages, and sends each message
	 * to RouteMessage for dispatching to the customer
	 * @param data Received text data
	 * @return always false
	 */
	public boolean
	Receive(
		String	data)
		{
		boolean	validData = false;

		writeToLog(5, "CBSMessageDispatcher.Receive received data: "+ data);

		// gather _all_ _complete_ messages from data
		Vector
		msgs = formMessages(data);

		if (msgs != null)
			for (int i=0; i < msgs.size();i++)
				RouteMessage((InterprocessMessageInterface)msgs.elementAt(i));

		// Always false, since validData is never changed.
		return validData;
		}

	/**
	 * this is called by Receive after all complete messages are gathered, parsed
	 * into InterprocessMessageInterface objects, and added to msgs List.
	 * @param imi  Message to be dispatched
	 */
	public void
	RouteMessage(
		InterprocessMessageInterface imi)
		{
		// With no customer registered, messages are dropped.
		if (customer_ != null)		// if someone wants to handle these types, send them to the customer
			customer_.Receive(imi);
		}

	public boolean
	RegisterMessageCustomer(
		MessageCustomerInterface	mci)
		{
		boolean	ret = false;

		// A null customer is refused, and the current one is kept.
		if (ret = (mci != null))
			{
			customer_ = mci;
			}
		return ret;
		}

	/**
	 *	appends data to the buffered data and forms all complete messages from it.
	 *	@param data - newly received data.
	 */
	private Vector
	formMessages(
		String	data)
		{
		Vector msgs = new Vector();
		int	mlen = 0;					// message content length
		String mtyp = null;				// message type
		String mess = null;		//message

		writeToLog(5, "CBSMessageDispatcher.formMessages() : data to form messages from is "+ data);
		synchronized(receivedDataLock_)
			{
			// Data is appended so that a frame split across calls is completed by a later one.
			receivedData_ += data;
			boolean	gotmessage = true;  // set to false once no complete message remains
			try {
				while (receivedData_.length() > 0 && gotmessage) // keep cracking off messages until we get no more
					{
					InterprocessMessageInterface imi = null;

					// form the next message, if possible
					StringTokenizer
					st = new StringTokenizer(receivedData_," ");

					mlen = Integer.parseInt(st.nextToken());		// get the length header
					// An incomplete frame ends the loop and stays buffered for the next call.
					gotmessage = receivedData_.length() >= mlen + HEADER_LEN;
					if (gotmessage)
						{
						mtyp = st.nextToken();			// get the message type
						// The frame text, header included, is trimmed and passed whole to the
						// message constructor.
						mess = receivedData_.substring(0,mlen + HEADER_LEN).trim();
						writeToLog("CBSMessageDispatcher.formMessage() : type of message to form is "+ mtyp);
						// Type names match case-insensitively. Other types produce no message, but
						// their frame is still consumed.
						if (mtyp.equalsIgnoreCase("NCRS"))
							imi = (InterprocessMessageInterface)new CRSDataMessage(mess);
						else
							if (mtyp.equalsIgnoreCase("MONITOR"))
								imi = (InterprocessMessageInterface)new MonitorDataMessage(mess);
						else if (mtyp.equalsIgnoreCase("SHUTDOWN")) {
						imi = (InterprocessMessageInterface) new ShutdownMessage(mess);
						}

						if (imi != null)
							{
							msgs.addElement((Object)imi);
							writeToLog(5,"CBSMessageDispatcher.formMessage(), formed message: "+ imi.ToString());
							}
						receivedData_ = receivedData_.substring(mlen + HEADER_LEN);
						}
					}
				}
			catch (NoSuchElementException not)
				{
				// Too few tokens: the buffer is kept in case more data completes it.
				writeToLog("CBSMessageDispatcher.formMessage(), unable to form message from data: "+ receivedData_ +" - insufficient data received, "+ not.getMessage());
				}
			catch (NumberFormatException nfe)
				{
				writeToLog("CBSMessageDispatcher.formMessage(), unable to form message from data:"+ receivedData_ +" - invalid message length specified, "+ nfe.getMessage());
				// A length header that is not a number gives no way to find the next frame, so the
				// whole buffer is discarded.
				receivedData_ = new String();
				}
			catch (java.lang.StringIndexOutOfBoundsException soobe)
				{
				// The buffer is kept here as well.
				writeToLog("CBSMessageDispatcher.formMessage(), unable to form message from data: "+ receivedData_ +" - "+ soobe.getMessage());
				}
			}
		// Messages formed before a failure are still returned.
		return msgs;
		}
	}
