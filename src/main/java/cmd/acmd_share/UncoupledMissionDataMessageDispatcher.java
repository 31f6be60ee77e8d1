package cmd.acmd_share;

import cmd.acmd_util.CuLogfile;
import cmd.acmd_util.ProcessCommunicationFacilityInterface;

import java.util.Vector;

/**
 * Queues parsed messages and routes them from a background thread, so Receive does not wait for
 * routing.
 */
public class UncoupledMissionDataMessageDispatcher extends FineGrainedMissionDataMessageDispatcher
{

	public UncoupledMissionDataMessageDispatcher()
	{
		super();
		init_UncoupledMissionDataMessageDispatcher();
	}

	public UncoupledMissionDataMessageDispatcher(CuLogfile culog
			, ProcessCommunicationFacilityInterface pcf)
	{
		super(culog, pcf);
		init_UncoupledMissionDataMessageDispatcher();
	}

	// parse the string, forming message objects as we go and add to message Vector;
	// always returns 'false'
	public boolean Receive(String message)
	{
		// Always false.
		boolean result = false;
		writeToLog(5
				, "DecoupledMissionDataMessageDispatcher.Receive received data: "
					+ message);

		// parse string and form message objects from string tokens
		Vector messages = formMessages(message);

		// When formMessages returns null, nothing is queued.
		if (messages != null) {

			// move message objects to 'received messages' array
			synchronized(unprocessedMessages_) {
				for (int i = 0; i < messages.size(); i++) {
					unprocessedMessages_.add(messages.elementAt(i));
				}
			}

			// if there is action to be taken, awake CustomerNotificationThread
			int nmessages = unprocessedMessages_.size();
			if (nmessages > 0) {
				if (!customerNotificationThread_.isInterrupted())
					customerNotificationThread_.interrupt();
			}
		}
		return result;
	}

	public void Close()
	{
		// Finish only signals the thread and does not wait for it to exit. A message being routed
		// at this point may still complete.
		if (customerNotificationThread_ != null)
			customerNotificationThread_.Finish();

		// post parent class Close() logic
		super.Close();
		
		// get rid of all residual messages
		unprocessedMessages_.clear();
	}

	private void init_UncoupledMissionDataMessageDispatcher()
	{
		unprocessedMessages_ = new Vector();
		// One thread per dispatcher, started by the constructor and stopped only by Close.
		customerNotificationThread_ = new CustomerNotificationThread();
		customerNotificationThread_.start();
	}

	private Vector unprocessedMessages_;
	private CustomerNotificationThread customerNotificationThread_;

	private class CustomerNotificationThread extends Thread
	{

		public CustomerNotificationThread()
		{
		}

		public void Finish()
		{
			keepRunning_ = false;
			interrupt();
		}

		public void run()
		{
			writeToLog(2, "CustomerNotificationThread.run(): thread starting.");
			while (keepRunning_) {
				try {
					// Messages are routed in arrival order. An element is removed once
					// RouteMessage returns or throws, so one that throws is logged and not
					// retried. Objects that are not InterprocessMessageInterface are
					// dropped.
					while (unprocessedMessages_.size() > 0) {
						Object object = unprocessedMessages_.firstElement();
						if (object != null) {
							try {
								if (object instanceof InterprocessMessageInterface)
									RouteMessage((InterprocessMessageInterface)object);
							}
							finally {
								unprocessedMessages_.removeElementAt(0);
							}
						}
					}

					// An interrupt ends this wait early. keepRunning_ is volatile so that Finish's
					// write is seen here.
					sleep(CUSTOMER_NOTIFICATION_THREAD_SLEEP_INTERVAL);
				}
				catch(InterruptedException ie) {
					if (!keepRunning_)
						writeToLog(2
								, "CustomerNotificationThread.run(): interrupted and instructed to stop running.");
				}
				catch (Exception e) {
					writeToLog(e);
				}
			}
			writeToLog(2, "CustomerNotificationThread.run(): thread finished.");
		}
		
		/**
		 * Interval between polls of the queue: 5 * 1000 = 5000 ms.
		 */
		public static final long CUSTOMER_NOTIFICATION_THREAD_SLEEP_INTERVAL = 5 * 1000L; // 5 seconds

		private volatile boolean keepRunning_ = true;

	}

}
