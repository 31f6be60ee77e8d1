/*
 * Turns asynchronous dispatcher callbacks into blocking calls for enabling, disabling and reading
 * CLTU echo data. enableEcho and disableEcho send an EchoMessage and hold it in
 * currentEchoRequest_, then block on echoRequestSemaphore_ until the ack or nak callback with the
 * matching message id records the result and releases it. Each received echo-data message is
 * queued with one echoDataSemaphore_ permit, and getEchoData takes a permit and then the head of
 * the queue. A nak that arrives with no request pending is kept in lastNakMsg_ and reported by
 * getEchoData. setOpen must be called before enabling, and close or connectionLost wake blocked
 * callers, which then check isOpened_ and isEnabled_.
 */
package cmd.acmd_dsn_sim;

import cmd.acmd_share.AMMOSInterprocessMessage;
import cmd.acmd_share.AckMessage;
import cmd.acmd_share.IAcknowledgementMessageObserver;
import cmd.acmd_share.INegativeAcknowledgementMessageObserver;
import cmd.acmd_share.NackMessage;
import cmd.acmd_util.SingleLogFile;
import cmd.acmd_util.StringUtilityNotForGWT;

import java.util.Date;
import java.util.Random;
import java.util.Vector;
import java.util.concurrent.Semaphore;

public class
CltuEchoServiceHandler
implements ICltuEchoDataMessageObserver,
           IAcknowledgementMessageObserver,
           INegativeAcknowledgementMessageObserver
{
	/**
	 * Used to send requests; the constructor registers this handler with it for echo data, acks
	 * and naks.
	 */
	private	DsnSimMessageDispatcher		messageDispatcher_;

	/**
	 * Result of the last matched reply: true with a null diagnostic after an ack, false with the
	 * nak reason after a nak.
	 */
	private	boolean						echoRequestStatus_;
	private	String						echoRequestDiagnostic_;
	/**
	 * Released once per matched ack or nak, or by close and connectionLost, to wake a caller
	 * blocked in enableEcho or disableEcho.
	 */
	private	Semaphore					echoRequestSemaphore_;
	/**
	 * Non-null only while a reply is awaited; the nak callback uses null to send naks to
	 * lastNakMsg_ instead.
	 */
	private	EchoMessage					currentEchoRequest_;
	/**
	 * Gets one permit per queued data message, plus extra releases from naks, disable and close
	 * that wake a blocked getEchoData.
	 */
	private	Semaphore					echoDataSemaphore_;

	private	boolean						isEnabled_;
	private	Vector						unprocessedEchoDataMessages_ = null;
	private	boolean						isOpened_;
	/**
	 * Nak received while no request was pending; getEchoData reports it once and clears it.
	 */
	private	NackMessage					lastNakMsg_ = null;

	public
	CltuEchoServiceHandler(DsnSimMessageDispatcher messageDispatcher)
	{
		messageDispatcher_ = messageDispatcher;
		messageDispatcher_.RegisterCltuEchoDataMessageObserver(this);
		messageDispatcher_.RegisterAcknowledgementMessageObserver(this);
		messageDispatcher_.RegisterNegativeAcknowledgementMessageObserver(this);

		// Registration comes first, so a callback could arrive while init is still setting fields.
		init();
	}

	private
	void
	init()
	{
		SingleLogFile.instance().write(4,
									   "CltuEchoServiceHandler: reinit everything");

		echoRequestStatus_ = false;
		echoRequestDiagnostic_ = null;

		// start off with no permits
		echoRequestSemaphore_ = new Semaphore(0);
		echoDataSemaphore_ = new Semaphore(0);

		isEnabled_ = false;

		// Null only on the first call from the constructor; later calls empty the existing queue.
		if (unprocessedEchoDataMessages_ != null)
			unprocessedEchoDataMessages_.clear();
		else
			unprocessedEchoDataMessages_ = new Vector();
		isOpened_ = false;

		createFakeEchoData();
	}

	public
	void
	enableEcho(CltuEchoParameters parameters)
	throws DsnSimUplinkException
	{
		if (parameters == null)
			throw new DsnSimUplinkException("Echo param cannot be nulled");
		if (!isOpened_)
			throw new DsnSimUplinkException("Connection to DSN-SIM is closed");

		// Drops a nak from earlier use so that getEchoData does not report it after this call.
		lastNakMsg_ = null;
		SingleLogFile.instance().write(2,
									   "enable echo");

		// When already enabled, nothing is sent and the call returns at once.
		if (!isEnabled_)
		{
			try
			{
				sendEchoEnable(parameters);
				// wait for ack/nak to arrive
				// see methods CltuEchoDataMessageReceived(),
				// NegativeAcknowledgementMessageReceived(), and
				// AcknowledgementMessageReceived()
				echoRequestSemaphore_.acquire();
				// Cleared so that later acks are ignored and later naks go to lastNakMsg_.
				currentEchoRequest_ = null;
				// The wakeup may come from close() rather than a reply.
				if (!isOpened_)
					throw new DsnSimUplinkException("connection is closed");
			}
			catch (InterruptedException e)
			{
				currentEchoRequest_ = null;
				Thread.currentThread().interrupt();
				throw new DsnSimUplinkException("echo enable interrupted while waiting for reply");
			}

			// echoRequestStatus_ was set by the ack or nak callback before it released the
			// semaphore.
			if (!echoRequestStatus_)
				throw new DsnSimUplinkException("echo enable failed because " + echoRequestDiagnostic_);
			isEnabled_ = true;
		}
	}

	private
	void
	sendEchoEnable(CltuEchoParameters parameters)
	throws DsnSimUplinkException
	{
		// Start and tail sequences or a maximum data size build the request; any other type throws
		// before anything is sent.
		switch (parameters.getDelimiterType())
		{
		case CLTU_ECHO_PARAM_START_TAIL_SEQUENCE:
			currentEchoRequest_ = new EchoMessage(parameters.getStartSequence(),
												  parameters.getTailSequence());
			break;
		case CLTU_ECHO_PARAM_DATA_SIZE:
			currentEchoRequest_ = new EchoMessage(parameters.getMaxDataSize());
			break;
		default:
			throw new DsnSimUplinkException("Invalid echo parameter");
		}

		// currentEchoRequest_ is set before Send so that a quick reply can be matched to it by
		// message id.
		SingleLogFile.instance().write(4,
									   "CltuEchoServiceHandler: send echo enable request " + currentEchoRequest_.ToString());
		// send the EchoMessage request to DSN-SIM
		messageDispatcher_.Send(currentEchoRequest_);
	}

	public
	void
	disableEcho()
	throws DsnSimUplinkException
	{
		if (!isOpened_)
			throw new DsnSimUplinkException("Connection to DSN-SIM is closed");

		lastNakMsg_ = null;
		if (isEnabled_)
		{
			try
			{
				// send the EchoMessage request to DSN-SIM
				currentEchoRequest_ = new EchoMessage();
				messageDispatcher_.Send(currentEchoRequest_);
				// Cleared before waiting, so CltuEchoDataMessageReceived stops queueing data; each
				// failure path below sets it back to true.
				isEnabled_ = false;

				// wait for ack/nak to arrive
				// see methods CltuEchoDataMessageReceived(),
				// NegativeAcknowledgementMessageReceived(), and
				// AcknowledgementMessageReceived()
				echoRequestSemaphore_.acquire();
				currentEchoRequest_ = null;

				// in the event echoDataSemaphore_ is waiting to get
				// echo data.
				if (echoDataSemaphore_.getQueueLength() > 0)
					echoDataSemaphore_.release();

				if (!isOpened_)
				{
					isEnabled_ = true;
					throw new DsnSimUplinkException("connection is closed");
				}
			}
			catch (InterruptedException e)
			{
				currentEchoRequest_ = null;
				isEnabled_ = true;
				Thread.currentThread().interrupt();
				throw new DsnSimUplinkException("echo disable interrupted while waiting for reply");
			}

			// After a nak, echo stays enabled.
			if (!echoRequestStatus_)
			{
				isEnabled_ = true;
				throw new DsnSimUplinkException("echo enable failed because " + echoRequestDiagnostic_);
			}
		}
	}

	public
	boolean
	isEchoEnabled()
	{
		return isEnabled_;
	}

	public
	void
	setOpen()
	{
		// enableEcho and disableEcho throw until this has been called.
		isOpened_ = true;
	}

	public
	void
	close()
	{
		SingleLogFile.instance().write(2,
									   "CltuEchoServiceHandler close()");
		// Flags are cleared first so that every woken waiter sees a closed connection and throws.
		isOpened_ = false;
		isEnabled_ = false;
		lastNakMsg_ = null;
		// Leftover permits are drained before waking waiters, so a later acquire blocks instead of
		// passing on a stale permit.
		echoDataSemaphore_.drainPermits();
		unprocessedEchoDataMessages_.clear();
		// Releases exactly as many permits as there are waiting threads, so each one wakes once.
		echoDataSemaphore_.release(echoDataSemaphore_.getQueueLength());
		echoRequestSemaphore_.drainPermits();
		echoRequestSemaphore_.release(echoRequestSemaphore_.getQueueLength());
	}

	/**
	 * Wakes one waiter, if any, on each semaphore. A waiter reports a closed connection only if close() has
	 * already cleared isOpened_.
	 */
	public
	void
	connectionLost()
	{
		if (echoDataSemaphore_.getQueueLength() > 0)
			echoDataSemaphore_.release();
		if (echoRequestSemaphore_.getQueueLength() > 0)
			echoRequestSemaphore_.release();
	}

	public
	byte[]
	getEchoData()
	throws DsnSimUplinkException
	{
		if (!isEnabled_)
			throw new DsnSimUplinkException("getEchoData failed because echo is not enabled");

		SingleLogFile.instance().write(4,
									   "getEchoData: available limit " + echoDataSemaphore_.availablePermits() + " isEnabled_ " + isEnabled_);

		// A nak stored before this call is reported without waiting for data.
		if (lastNakMsg_ != null)
		{
			String msg = new String("Failed to get echo data because " + lastNakMsg_.GetReason());
			lastNakMsg_ = null;
			throw new DsnSimUplinkException(msg);
		}

		if (echoDataSemaphore_.availablePermits() <= 0)
		{
		}

		try
		{
			// wait for CltuEchoDataMessageReceived() to deliver data
			echoDataSemaphore_.acquire();

			// A permit can come from data, a nak, disable or close, so the cause is checked in
			// this order.
			if (!isOpened_)
			{
				// Queued data is discarded so a later call cannot return data from before the
				// close.
				echoDataSemaphore_.drainPermits();
				unprocessedEchoDataMessages_.clear();
				throw new DsnSimUplinkException("connection is closed");
			}

			if (!isEnabled_)
			{
				echoDataSemaphore_.drainPermits();
				unprocessedEchoDataMessages_.clear();
				throw new DsnSimUplinkException("echo is disabled");
			}

			if (lastNakMsg_ != null)
			{
				String msg = new String("Failed to get echo data because " + lastNakMsg_.GetReason());
				lastNakMsg_ = null;
				throw new DsnSimUplinkException(msg);
			}
		}
		catch (InterruptedException e)
		{
		}

		// Example: with two messages queued and two permits, the first call takes one permit and
		// element 0, and the second call takes the other message.
		if (unprocessedEchoDataMessages_.size() > 0)
		{
			CltuEchoDataMessage cltuData = (CltuEchoDataMessage) unprocessedEchoDataMessages_.firstElement();
			unprocessedEchoDataMessages_.removeElementAt(0);
			return cltuData.getData();
		}

		// no more unprocessed messages
		echoDataSemaphore_.drainPermits();
		// Reached when a permit arrived without data, for example from connectionLost while echo
		// was still enabled.
		throw new DsnSimUplinkException("getEchoData failed");
	}

	public
	void
	AcknowledgementMessageReceived(AckMessage message)
	{
		SingleLogFile.instance().write(5,
									   "AcknowledgementMessageReceived: message " + message.ToString());

		// Acks for other messages, or those that arrive while no request is pending, are ignored.
		if (currentEchoRequest_ != null &&
			message.GetMessageId().compareTo(currentEchoRequest_.GetMessageId()) == 0)
		{
			echoRequestStatus_ = true;
			echoRequestDiagnostic_ = null;
			echoRequestSemaphore_.release();
		}
	}

	public
	void
	NegativeAcknowledgementMessageReceived(NackMessage message)
	{
		SingleLogFile.instance().write(5,
									   "NegativeAcknowledgementMessageReceived " + message.ToString());

		// A nak for a different pending request is ignored; with no request pending, it wakes a
		// blocked getEchoData.
		if (currentEchoRequest_ != null)
		{
			if (message.GetMessageId().compareTo(currentEchoRequest_.GetMessageId()) == 0)
			{
				echoRequestStatus_ = false;
				echoRequestDiagnostic_ = new String(message.GetReason());
				echoRequestSemaphore_.release();
			}
		}
		else
		{
			lastNakMsg_ = message;
			echoDataSemaphore_.release();
		}
	}

	public
	void
	CltuEchoDataMessageReceived(CltuEchoDataMessage msg)
	{
		SingleLogFile.instance().write(6,
									   "CltuEchoDataMessageReceived isEnabled_ " + isEnabled_ + ", message " + msg.ToString());
		// Data that arrives while echo is disabled is dropped, including data that arrives while
		// disableEcho waits for its reply.
		if (isEnabled_)
		{
			SingleLogFile.instance().write(6,
										   "CltuEchoDataMessageReceived release semaphore");
			// Added before the release so the woken getEchoData finds the message in the queue.
			unprocessedEchoDataMessages_.add(msg);
			echoDataSemaphore_.release();
		}
	}

	// NUM_ECHO_DATA_GEN fixed byte arrays that will be used
	// when producing simulation echo data.
	private	static	final	int			NUM_ECHO_DATA_GEN = 5;
	private	byte[][]	fakeEchoData_;
	private
	void
	createFakeEchoData()
	{
		fakeEchoData_ = new byte[NUM_ECHO_DATA_GEN][];
		for (int i = 0; i < NUM_ECHO_DATA_GEN; i++)
		{
			// Array i holds (i + 1) * 15 bytes with values i + j, e.g. i = 0 gives 15 bytes 0..14
			// and i = 4 gives 75 bytes 4..78.
			fakeEchoData_[i] = new byte[(i + 1) * 15];
			for (int j = 0; j < ((i + 1) * 15); j++)
				fakeEchoData_[i][j] = (byte) (i + j);
		}
	}

// Simulation Thread
	private
	class
	EchoDataSimThread
	extends Thread
	{
		/**
		 * Number of messages run() produces; a value of zero or less becomes 1.
		 */
		private	int		timeToProduce_;

		public
		EchoDataSimThread(int orgTimeToProduce)
		{
			if (orgTimeToProduce > 0)
				timeToProduce_ = orgTimeToProduce;
			else
				timeToProduce_ = 1;
			SingleLogFile.instance().write(5,
										   "Create EchoDataSim isEnabled_ " 
										   + isEnabled_
										   + ", num data to produce "
										   + timeToProduce_
										   + ", org data to produce "
										   + orgTimeToProduce);
		}
		public
		void
		run()
		{
			SingleLogFile.instance().write(5,
										   "EchoDataSim started");
			for (int i = 0; i < timeToProduce_; i++)
			{
				// Picks one of the five arrays, index 0 to 4, with a Random seeded from the
				// current seconds field.
				int whichDataToUse = (new Random(new java.util.Date().getSeconds())).nextInt(NUM_ECHO_DATA_GEN);
		
				// simulates a CLTU package sent
				String msgData = new String("CLTU_ECHO DATA " +
											StringUtilityNotForGWT.byteToAsciiHex(fakeEchoData_[whichDataToUse]));
				// The text is prefixed with its zero-padded length and a space before it is parsed
				// into a message.
				CltuEchoDataMessage cltuData = new CltuEchoDataMessage(AMMOSInterprocessMessage.ZeroPaddedLengthString(msgData.length()) + " " + msgData);
		
				// simulates CLTU package received
				SingleLogFile.instance().write(5,
											   "EchoDataSimThread: call CltuEchoDataMessage");
				// Goes through the normal callback, so data is queued only while echo is enabled.
				CltuEchoDataMessageReceived(cltuData);
			}
		}
	}

	private
	class
	EchoEnableSimThread
	extends Thread
	{
		public
		EchoEnableSimThread()
		{
		}

		public
		void
		run()
		{
			SingleLogFile.instance().write(5,
										   "Waiting for response...");
			try
			{
				// Simulates one second of reply latency; an interrupt only cuts it short.
				sleep(1000L);
			}
			catch (InterruptedException e)
			{
			}
		
			// Reuses the pending request's id so AcknowledgementMessageReceived matches it and
			// wakes the blocked enable or disable.
			AckMessage m = new AckMessage("ACK MSGID " + currentEchoRequest_.GetMessageId());
			m.SetMessageId(currentEchoRequest_.GetMessageId());
			SingleLogFile.instance().write(5,
										   "EchoEnableSimThread: calling AcknowledgementMessageReceived");
			AcknowledgementMessageReceived(m);
		}
	}
}
