package cmd.acmd_util;

import java.net.InetAddress;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.jms.BytesMessage;
import javax.jms.Connection;
import javax.jms.ConnectionFactory;
import javax.jms.ExceptionListener;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.StreamMessage;
import javax.jms.TemporaryQueue;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Base class for a JMS-backed facility. It is its own JMS MessageListener and ExceptionListener,
 * and it passes received messages through a router thread to both JMS listeners and text
 * listeners.
 */
public abstract class JMSProcessCommunicationFacility
	implements
		ProcessCommunicationFacilityInterface,
		ExceptionListener,
		MessageListener
{
	/***************************************************************************
	 * Defined Constants
	 **************************************************************************/

	/**
	 *  The open mode is read-only.
	 *
	 **************************************************************************/
	public static final int JMS_OPEN_MODE_READ_ONLY = 0;


	/**
	 *  The open mode is write-only.
	 *
	 **************************************************************************/
	public static final int JMS_OPEN_MODE_WRITE_ONLY = 1;


	/**
	 *  The open mode is both read and write (the default).
	 *
	 **************************************************************************/
	public static final int JMS_OPEN_MODE_READ_AND_WRITE = 2;


	/**
	 *  The key used when storing the connection factory name in a JMS
	 *  Properties object.
	 *
	 **************************************************************************/
	public static final String CONNECTION_FACTORY_NAME_KEY = "acmd.cf.name";


	/**
	 *  The key used when storing the destination name in a JMS Properties object.
	 *
	 **************************************************************************/
	public static final String DESTINATION_NAME_KEY = "acmd.destination.name";


	/***************************************************************************
	 * Protected Member Data
	 **************************************************************************/

	protected Properties properties_;
	protected boolean transacted_;
	protected int acknowledgeMode_;
	protected InitialContext initialNamingContext_;
	protected ConnectionFactory connectionFactory_;
	protected Connection connection_;
	protected Session session_;
	protected MessageProducer producer_ = null;
	protected MessageConsumer consumer_ = null;
	protected MessageConsumer tempQueueConsumer_ = null;
	protected JMSMessageRouter router_;
	protected String selectorComparisonValue_;
	protected String fullMessageSelector_;
	/**
	 * 0 means open, 1 failed and 3 closed. It starts as closed.
	 */
	protected int connectionStatus_;
	protected Vector communicationListeners_;
	protected Vector failureListeners_;
	protected HashSet jmsMessageListeners_;
	protected LogWriter logWriter_;
	/**
	 * Written by the lookup thread and polled by Open().
	 */
	protected boolean initialContextLookupReady_;
	protected int openMode_;
	protected TemporaryQueue jmsTempQueue_;

	// Message source property identifier.
	protected static final String MESSAGE_SOURCE_PROPERTY_NAME =
		"acmdJmsPcfSource";


	/***************************************************************************
	 * Public Constructors
	 **************************************************************************/

	/**************************************************************************/
	/**
	 * JMSProcessCommunicationFacility()
	 *
	 * Creates a new instance of JMSProcessCommunicationFacility.
	 *
	 * @param properties Properties used to obtain initial naming context and
	 *  connection factory instance.
	 * @param transacted boolean true if a transacted session is to be used,
	 *  false if not transacted.
	 * @param acknowledgeMode int the JMS acknowledge mode to set
	 *  (CLIENT_ACKNOWLEDGE, AUTO_ACKNOWLEDGE or DUPS_OK_ACKNOWLEDGE).
	 * @param logfile reference to the log file to use
	 * @exception IllegalArgumentException thrown if one of the given properties
	 *  is unusable or there is a problem determining the IP address of this
	 *  system.
	 *
	 **************************************************************************/
	public JMSProcessCommunicationFacility (
		Properties properties,
		boolean transacted,
		int acknowledgeMode,
		CuLogfile logfile)
		throws IllegalArgumentException
	{
		super();
		// Any unusable property, any invalid acknowledge mode, or a failure to resolve the local
		// host address makes the constructor throw IllegalArgumentException.
		init(properties, logfile, transacted, acknowledgeMode);
	}



	/***************************************************************************
	 * Public Methods
	 **************************************************************************/

	/**************************************************************************/
	/**
	 * Open()
	 *
	 * Opens connections and makes whatever arrangements are required
	 * to send/receive communications.
	 *
	 * @return true if the facility was already open or successfully opened,
	 *  false if not.
	 *
	 **************************************************************************/
	public boolean Open ()
	{
		boolean result = false;

		if (!IsOpen())
		{
			// Not open yet.  Create initial naming context.
			try
			{
				if (initialNamingContext_ != null)
				{
					try
					{
						initialNamingContext_.close();
					}
					catch (NamingException exception)
					{
						// Ignore
					}
				}
				initialNamingContext_ = new InitialContext(properties_);
				logWriter_.WriteToLog("JMSProcessCommunicationFacility.Open() created initial context - " + initialNamingContext_);
				// Spawn the thread to do the connection factory lookup.
				DoInitialContextLookup initialContextLookup = new DoInitialContextLookup();
				initialContextLookup.start();
				// Wait sixty seconds or until the initial context lookup succeeds.
				final int MAX_WAITS = 120;
				int waits = 0;
				while (!initialContextLookupReady_ &&
				 			 waits < MAX_WAITS)
				{
					 // Half sec sleeps.
					 waits++;
					 // An InterruptedException here is caught by the generic Exception handler
					 // below, and Open() then returns false.
					 Thread.sleep(500);
				}

				// If the lookup did not complete in time, give up and return false.
				if (initialContextLookupReady_)
				{
					// True means the connection factory was found and the router is running.
					// Opening the connection, session, producer and consumer is left to other
					// code.
					result = true;
					if (router_ == null)
					{
						// Message router not yet created, create and start.
						logWriter_.WriteToLog("JMSProcessCommunicationFacility.Open() creating and starting message routing thread: " + router_);
						router_ = new JMSMessageRouter();
						router_.start();
						logWriter_.WriteToLog("JMSProcessCommunicationFacility.Open() created and started message routing thread: " + router_);
					}
					else if (!router_.IsActive())
					{
						// Message router already created but not active.
						logWriter_.WriteToLog("JMSProcessCommunicationFacility.Open() starting message routing thread: " + router_);
						router_ = new JMSMessageRouter();
						router_.start();
					} else
					{
						logWriter_.WriteToLog("JMSProcessCommunicationFacility.Open() message routing thread already active.");
					}
				} else
				{
					// Interrupting only asks the lookup thread to stop. If it later finishes, it
					// still assigns connectionFactory_ and sets the ready flag.
					initialContextLookup.interrupt();
					initialContextLookup = null;
					logWriter_.WriteToLog("JMSProcessCommunicationFacility.Open() InitialContext lookup() hangs...");
				}
			}
			catch (IllegalArgumentException exception)
			{
				logWriter_.WriteToLog(
					1,
					"JMSProcessCommunicationFacility.Open() unable to open facility: " + exception.getMessage());
				logWriter_.WriteToLog(1, exception);
			}
			catch (RuntimeException exception)
			{
				logWriter_.WriteToLog(
					1,
					"JMSProcessCommunicationFacility.Open() unable to open facility: " + exception.getMessage());
				logWriter_.WriteToLog(1, exception);
			}
			catch (Exception exception)
			{
				logWriter_.WriteToLog(
					1,
					"JMSProcessCommunicationFacility.Open() unable to open facility: " + exception.getMessage());
				logWriter_.WriteToLog(1, exception);
			}
		} else
		{
			result = true;
		}

		return result;
	}


	/**************************************************************************/
	/**
	 * Close()
	 *
	 * Closes connections and does not make the facility available
	 * to send/receive communications until it is reopened.
	 *
	 * Close() will not unregister listeners.  Listeners are intended to be
	 * unregistered prior to the process and facility being shutdown, not just
	 * for an orderly shutdown but for the reliability of the applications.
	 *
	 * This closes all JMS resources and the InitialContext.
	 *
	 * @return always true.
	 *
	 **************************************************************************/
	public boolean Close ()
	{
		logWriter_.WriteToLog(5, "JMSProcessCommunicationFacility.Close() initiating close.");

		// First just try to stop message routing.
		if (router_ != null)
		{
			// Routing is stopped before the JMS resources are closed, so no message is handed to
			// listeners while the session and connection are being torn down.
			router_.StopRouting();
			try
			{
				// Waits at most 2 seconds. A router still alive after that is interrupted and
				// abandoned rather than waited on further.
				router_.join(2000, 0);	// Wait 2 seconds for thread to finish.
			}
			catch (Exception exception)
			{
				// Ignore
			}
			if (router_.isAlive())
			{
				router_.interrupt();
			}
			router_ = null;
		}

		// Close message producer.
		if (producer_ != null)
		{
			try
			{
				producer_.close();
			}
			catch (Exception exception)
			{
				logWriter_.WriteToLog(
					1,
					"JMSProcessCommunicationFacility.Close() exception closing producer: " + exception);
			}
		}

		if (consumer_ != null)
		{
			try
			{
				consumer_.close();
			}
			catch (Exception exception)
			{
				logWriter_.WriteToLog(
					1,
					"JMSProcessCommunicationFacility.Close() exception closing consumer: " + exception);
			}
		}

		if (tempQueueConsumer_ != null)
		{
			try
			{
				tempQueueConsumer_.close();
			}
			catch (Exception exception)
			{
				logWriter_.WriteToLog(
					1,
					"JMSProcessCommunicationFacility.Close() exception closing tempQueueConsumer_: " + exception);
			}
		}

		if (jmsTempQueue_ != null)
		{
			try
			{
				logWriter_.WriteToLog(5, "JMSProcessCommunicationFacility.Close() delete temp queue");
				jmsTempQueue_.delete();
			}
			catch (Exception exception)
			{
				logWriter_.WriteToLog(
					1,
					"JMSProcessCommunicationFacility.Close() exception closing jmsTempQueue: " + exception);
			}
		}

		if (session_ != null)
		{
			try
			{
				session_.close();
			}
			catch (Exception exception)
			{
				logWriter_.WriteToLog(
					1,
					"JMSProcessCommunicationFacility.Close() exception closing session: " + exception);
			}
		}

		if (connection_ != null)
		{
			try
			{
				connection_.close();
			}
			catch (Exception exception)
			{
				logWriter_.WriteToLog(
					1,
					"JMSProcessCommunicationFacility.Close() exception closing connection: " + exception);
			}
		}

		// Close the initial context.
		if (initialNamingContext_ != null)
		{
			try
			{
				initialNamingContext_.close();
			}
			catch (Exception exception)
			{
				logWriter_.WriteToLog(
					1,
					"JMSProcessCommunicationFacility.Close() exception closing initial naming context: " + exception);
			}
		}

		// Note: Intentionally not unregistering any listeners from
		// this object.

		connectionStatus_ = 3;	// Closed.
		logWriter_.WriteToLog(5, "JMSProcessCommunicationFacility.Close() close complete.");

		return true;
	}

	/**
	 * Throws rather than returning null when no session exists yet, for example before the
	 * facility is opened or after a failed open.
	 */
	public TextMessage CreateJMSTextMessage() throws JMSException
	{
		TextMessage result = null;

		if (session_ != null)
			result = session_.createTextMessage();
		else
			throw new JMSException ("Could not create TextMessage, session is null");
		return result;
	}

	public BytesMessage CreateJMSBytesMessage() throws JMSException
	{
		BytesMessage result = null;

		if (session_ != null)
			result = session_.createBytesMessage();
		else
			throw new JMSException ("Could not create BytesMessage, session is null");
		return result;
	}

	public MapMessage CreateJMSMapMessage() throws JMSException
	{
		MapMessage result = null;

		if (session_ != null)
			result = session_.createMapMessage();
		else
			throw new JMSException ("Could not create MapMessage, session is null");
		return result;
	}

	public ObjectMessage CreateJMSObjectMessage() throws JMSException
	{
		ObjectMessage result = null;

		if (session_ != null)
			result = session_.createObjectMessage();
		else
			throw new JMSException ("Could not create ObjectMessage, session is null");
		return result;
	}

	public StreamMessage CreateJMSStreamMessage() throws JMSException
	{
		StreamMessage result = null;

		if (session_ != null)
			result = session_.createStreamMessage();
		else
			throw new JMSException ("Could not create StreamMessage, session is null");
		return result;
	}

	/**
	 * Null until a temporary queue has been assigned.
	 */
	public TemporaryQueue GetJMSTempQueue()
	{
		return jmsTempQueue_;
	}
	/**************************************************************************/
	/**
	 * Send()
	 *
	 * Sends the given text as a JMS message.
	 *
	 * @param message String the message to send.
	 * @return true if the message was successfully sent, false if not.
	 *
	 **************************************************************************/
	public boolean Send (String message)
	{
		boolean result = false;

		// The log text is built only when the log mode is 6.
		if (logWriter_.GetLog().cuLogGetMode() == 6)
		{
			logWriter_.WriteToLog(
				6,
				StringUtilities.CombineStrings(
					"JMSProcessCommunicationFacility.Send(String) ",
					"method invoked, attempting to send message: ",
					message));
		}

		if (producer_ != null)
		{
			try
			{
				// The producer's current delivery mode, priority and time to live are used as the
				// per-message values.
				result =
					send(
						message,
						producer_.getDeliveryMode(),
						producer_.getPriority(),
						producer_.getTimeToLive(),
						null);
			}
			catch (Exception exception)
			{
				logWriter_.WriteToLog(
					1,
					"JMSProcessCommunicationFacility.Send() "
						+ "could not send, exception encountered: "
						+ exception);
			}
		} else
		{
			logWriter_.WriteToLog(
				1,
				"JMSProcessCommunicationFacility.Send() "
					+ "could not send, message producer has not been instantiated.");
		}

		return result;
	}


	/**************************************************************************/
	/**
	 * Send()
	 *
	 * Sends the given text as a JMS message.
	 *
	 * @param message String the message to send.
	 * @param messageProperties Properties the message properties to send.
	 * @return true if the message was successfully sent, false if not.
	 *
	 **************************************************************************/
	public boolean Send (
		String message,
		Properties messageProperties)
	{
		boolean result = false;

		if (logWriter_.GetLog().cuLogGetMode() == 6)
		{
			logWriter_.WriteToLog(
				6,
				StringUtilities.CombineStrings(
					"JMSProcessCommunicationFacility.Send(String, Properties) ",
					"method invoked, attempting to send message: ",
					message));
		}

		if (producer_ != null)
		{
			try
			{
				result =
					send(
						message,
						producer_.getDeliveryMode(),
						producer_.getPriority(),
						producer_.getTimeToLive(),
						messageProperties);
			}
			catch (Exception exception)
			{
				logWriter_.WriteToLog(
					1,
					"JMSProcessCommunicationFacility.Send() "
						+ "could not send, exception encountered: "
						+ exception);
			}
		} else
		{
			logWriter_.WriteToLog(
				1,
				"JMSProcessCommunicationFacility.Send() "
					+ "could not send, message producer has not been instantiated.");
		}

		return result;
	}


	/**************************************************************************/
	/**
	 * Send()
	 *
	 * Sends the given text as a JMS message.
	 *
	 * @param message String the message to send.
	 * @param messageProperties Properties the message properties to send.
	 * @param deliveryMode int the JMS delivery mode to use for this message.
	 * @param priority int the JMS priority to use for this message (0-9).
	 * @param timeToLive int the JMS time to live (in msecs) to use for this
	 *  message.
	 * @return true if the message was successfully sent, false if not.
	 *
	 **************************************************************************/
	public boolean Send (
		String message,
		Properties messageProperties,
		int deliveryMode,
		int priority,
		int timeToLive)
	{
		boolean result = false;

		if (logWriter_.GetLog().cuLogGetMode() == 6)
		{
			logWriter_.WriteToLog(
				6,
				StringUtilities.CombineStrings(
					"JMSProcessCommunicationFacility.",
					"Send(String, properties, int, int, int) ",
					"method invoked, attempting to send message: ",
					message));
		}

		if (producer_ != null)
		{
			try
			{
				result =
					send(
						message,
						deliveryMode,
						priority,
						timeToLive,
						messageProperties);
			}
			catch (Exception exception)
			{
				logWriter_.WriteToLog(
					1,
					"JMSProcessCommunicationFacility.Send() "
						+ "could not send, exception encountered: "
						+ exception);
			}
		} else
		{
			logWriter_.WriteToLog(
				1,
				"JMSProcessCommunicationFacility.Send() "
					+ "could not send, message producer has not been instantiated.");
		}

		return result;
	}


	/**************************************************************************/
	/**
	 * Send()
	 *
	 * Sends the given message.
	 *
	 * @param message Message the message object to send.
	 * @param deliveryMode int the JMS delivery mode to use for this message.
	 * @param priority int the JMS priority to use for this message (0-9).
	 * @param timeToLive int the JMS time to live (in msecs) to use for this
	 *  message.
	 * @return true if the message was successfully sent, false if not.
	 *
	 **************************************************************************/
	public boolean Send (
		Message message,
		int deliveryMode,
		int priority,
		int timeToLive)
	{
		boolean result = false;

		if (logWriter_.GetLog().cuLogGetMode() == 6)
		{
			logWriter_.WriteToLog(
				6,
				StringUtilities.CombineStrings(
					"JMSProcessCommunicationFacility.",
					"Send(Message, int, int, int) ",
					"method invoked, attempting to send message: ",
					message.toString()));
		}

		if (producer_ != null)
		{
			try
			{
				// Unlike the text overloads, this path does not check IsOpen(). It needs only a
				// producer.
				setMessageSourceProperty(message);

				producer_.send(
					message,
					deliveryMode,
					priority,
					timeToLive);

				result = true;
			}
			catch (Exception exception)
			{
				logWriter_.WriteToLog(
					1,
					"JMSProcessCommunicationFacility.Send() "
						+ "could not send, exception encountered: "
						+ exception);
			}
		} else
		{
			logWriter_.WriteToLog(
				1,
				"JMSProcessCommunicationFacility.Send() "
					+ "could not send, message producer has not been instantiated.");
		}

		return result;
	}

	/**************************************************************************/
	/**
	 * Send()
	 *
	 * Sends the given message to the given queue.
	 *
	 * @param destinationQueue Queue the queue to send the message to.
	 * @param message Message the message object to send.
	 * @param deliveryMode int the JMS delivery mode to use for this message.
	 * @param priority int the JMS priority to use for this message (0-9).
	 * @param timeToLive int the JMS time to live (in msecs) to use for this
	 *  message.
	 * @return true if the message was successfully sent, false if not.
	 *
	 **************************************************************************/
	public boolean Send (
		Queue destinationQueue, Message message,
		int deliveryMode,
		int priority,
		int timeToLive)
	{
		boolean result = false;
		MessageProducer localProducer = null;

		if (logWriter_.GetLog().cuLogGetMode() == 6)
		{
			logWriter_.WriteToLog(
				6,
				StringUtilities.CombineStrings(
					"JMSProcessCommunicationFacility.",
					"Send(javax.jms.Queue, Message, int, int, int) ",
					"method invoked, attempting to send message: ",
					message.toString()));
		}


		if (destinationQueue != null)
		{
			if (session_ != null)
			{
				try
				{
					// This requires the session to be a QueueSession. Any other session type gives
					// a ClassCastException, which is caught, so the method returns false.
					localProducer = ((QueueSession) session_).createSender(destinationQueue);
	        // The source property is set so that the receive-side self-filter also applies to
	        // messages sent to an explicit queue.
	        setMessageSourceProperty(message);
					localProducer.send(message, deliveryMode, priority, timeToLive);
					result = true;
				}
				catch (Exception exception)
				{
					logWriter_.WriteToLog(
						1,
						"JMSProcessCommunicationFacility.Send() "
							+ "could not send, exception encountered: "
							+ exception);
				}
				finally
				{
					try
					{
						// A new producer is created for every call. It is closed here on success
						// and on failure alike.
						if ( null != localProducer )
							localProducer.close();
					}
					catch (Exception exception)
					{
						logWriter_.WriteToLog(
							1,
							"JMSProcessCommunicationFacility.Send() "
							+ "could not close localProducer " + exception);
					}
				} // end of finally block
			} else
			{
				logWriter_.WriteToLog(
					1,
					"JMSProcessCommunicationFacility.Send(javax.jms.Queue, Message, int, int, int) " +
					"Could not create TextMessage, session is null");
			}
		} else
		{
			logWriter_.WriteToLog(
				1,
				"JMSProcessCommunicationFacility.Send() "
					+ "could not send, temporary queue is null");
		}


		return result;
	}

	/**************************************************************************/
	/**
	 * Send()
	 *
	 * Sends the given message.
	 *
	 * @param message Message the message object to send.
	 * @return true if the message was successfully sent, false if not.
	 *
	 **************************************************************************/
	public boolean Send (Message message)
	{
		boolean result = false;

		if (logWriter_.GetLog().cuLogGetMode() == 6)
		{
			logWriter_.WriteToLog(
				6,
				StringUtilities.CombineStrings(
					"JMSProcessCommunicationFacility.",
					"Send(Message) method invoked, attempting to send ",
					"message: ", message.toString()));
		}

		if (producer_ != null)
		{
			try
			{
				setMessageSourceProperty(message);

				// This path uses the producer's own defaults for delivery mode, priority and time
				// to live.
				producer_.send(message);

				result = true;
			}
			catch (Exception exception)
			{
				logWriter_.WriteToLog(
					1,
					"JMSProcessCommunicationFacility.Send() "
						+ "could not send, exception encountered: "
						+ exception);
			}
		} else
		{
			logWriter_.WriteToLog(
				1,
				"JMSProcessCommunicationFacility.Send() "
					+ "could not send, message producer has not been instantiated.");
		}

		return result;
	}


	/**************************************************************************/
	/**
	 * IsOpen()
	 *
	 * Gets whether or not the facility is open for communications.
	 *
	 * @return true if the facility is open, false if not.
	 *
	 **************************************************************************/
	public boolean IsOpen ()
	{
		// Only status 0 counts as open. The shown code uses 1 for failed and 3 for closed.
		return connectionStatus_ == 0;	// Open.
	}


	/**************************************************************************/
	/**
	 * GetStatus()
	 *
	 * Gets the current status of the facility.  Defined values are:
	 * OPEN - means that the facility is ready to send and receive communications.
	 * BLOCKED - means that a send and/or receive attempt failed with a
	 * 		temporary reason.  Retrying at a later time may work.
	 * FAILED - means that a send and/or receive attempt failed with a reason
	 * 		that is not thought to be temporary.  Retrying should not work.
	 * CLOSED - means that the facility is closed.  No communications are possible.
	 *
	 * No guarantee is made about the status as it may immediately change in
	 * the next instant.  This method does not attempt to issue a test message
	 * to the remote party.
	 *
	 * @return int the status.
	 *
	 **************************************************************************/
	public int GetStatus ()
	{
		return connectionStatus_;
	}

	/**************************************************************************/
	/**
	 * RegisterCommunicationListener()
	 *
	 * Registers the given process communication facility listener to be
	 * notified with messages that are received.
	 *
	 * @param pcfli ProcessCommunicationFacilityListenerInterface the
	 *  object to register.
	 * @return true if the object was registered, false if not.
	 *
	 **************************************************************************/
	public boolean RegisterCommunicationListener (
		ProcessCommunicationFacilityListenerInterface pcfli)
	{
		boolean result = false;

		if (pcfli != null)
		{
			synchronized (communicationListeners_)
			{
				// A Vector accepts duplicates, so a listener registered twice is notified twice.
				// Each unregister call removes only one occurrence.
				communicationListeners_.add(pcfli);
				result = true;
			}
		}

		return result;
	}


	/**************************************************************************/
	/**
	 * UnregisterCommunicationListener()
	 *
	 * Unregisters the given process communication facility listener so that
	 * it no longer receives message notifications.
	 *
	 * @param pcfli ProcessCommunicationFacilityListenerInterface the
	 *  object to unregister.
	 * @return true if the object was unregistered, false if not.
	 *
	 **************************************************************************/
	public boolean UnregisterCommunicationListener (
		ProcessCommunicationFacilityListenerInterface pcfli)
	{
		boolean result = false;

		if (pcfli != null)
		{
			synchronized (communicationListeners_)
			{
				// Returns true for any non-null argument, even one that was never registered.
				communicationListeners_.remove(pcfli);
				result = true;
			}
		}

		return result;
	}


	/**************************************************************************/
	/**
	 * RegisterCommunicationFailureListener()
	 *
	 * Registers an object to be notified in the instance there is an
	 * unexpected communication disruption.
	 *
	 * @param pcffli ProcessCommunicationFacilityFailureListenerInterface the
	 *  object to register.
	 * @return true if the object was registered, false if not.
	 *
	 **************************************************************************/
	public boolean RegisterCommunicationFailureListener (
		ProcessCommunicationFacilityFailureListenerInterface pcffli)
	{
		boolean result = false;

		if (pcffli != null)
		{
			synchronized (failureListeners_)
			{
				failureListeners_.add(pcffli);
				result = true;
			}
		}

		return result;
	}


	/**************************************************************************/
	/**
	 * UnregisterCommunicationFailureListener()
	 *
	 * Unregisters the given object from receiving notifications of
	 * communication failures.
	 *
	 * @param pcffli ProcessCommunicationFacilityFailureListenerInterface the
	 *  object to unregister.
	 * @return true if the object was unregistered, false if not.
	 *
	 **************************************************************************/
	public boolean UnregisterCommunicationFailureListener (
		ProcessCommunicationFacilityFailureListenerInterface pcffli)
	{
		boolean result = false;

		if (pcffli != null)
		{
			synchronized (failureListeners_)
			{
				failureListeners_.remove(pcffli);
				result = true;
			}
		}

		return result;
	}


	/**************************************************************************/
	/**
	 * RegisterJMSMessageListener()
	 *
	 * Registers the given message listener to receive message notifications.
	 * Note that message filtering may or may not be provided based on how the
	 * given message listener is implemented.
	 *
	 * @param ml MessageListener the message listener to register.
	 * @return true if the listener was successfully registered, false if not.
	 *
	 **************************************************************************/
	public boolean RegisterJMSMessageListener (MessageListener ml)
	{
		boolean result = false;

		if (ml != null)
		{
			synchronized (jmsMessageListeners_)
			{
				// A HashSet ignores duplicates, so registering the same listener again has no
				// effect.
				jmsMessageListeners_.add(ml);
				logWriter_.WriteToLog(
					"JMSProcessCommunicationFacility.RegisterJMSMessageListener() " +
					"registered listener " + ml);
				result = true;
			}
		}

		return result;
	}


	/**************************************************************************/
	/**
	 * UnregisterJMSMessageListener()
	 *
	 * Unregisters the given message listener so that it will no longer
	 * receive message notifications.
	 *
	 * @param ml MessageListener the message listener to unregister.
	 * @return true if the listener was successfully unregistered, false if not.
	 *
	 **************************************************************************/
	public boolean UnregisterJMSMessageListener (MessageListener ml)
	{
		boolean result = false;

		if (ml != null)
		{
			synchronized (jmsMessageListeners_)
			{
				jmsMessageListeners_.remove(ml);
				logWriter_.WriteToLog(
					"JMSProcessCommunicationFacility.UnregisterJMSMessageListener() " +
					"unregistered listener " + ml);
				result = true;
			}
		}

		return result;
	}


	/**************************************************************************/
	/**
	 * SetMessageProperties()
	 *
	 * Sets all of the given properties as message properties on the given
	 * message.
	 *
	 * @param message Message the message to set the properties on.
	 * @param messageProperties Properties the message properties to set
	 * @exception JMSException thrown on JMS API errors.
	 *
	 **************************************************************************/
	public void SetMessageProperties (
		Message message,
		Properties messageProperties)
		throws JMSException
	{
		if (message != null &&
			 messageProperties != null)
		{
			// propertyNames() includes names that come only from the Properties defaults. Every
			// value is set as a String object property.
			Enumeration propertyNames = messageProperties.propertyNames();
			while (propertyNames.hasMoreElements())
			{
				String propertyName = (String) propertyNames.nextElement();
				message.setObjectProperty(
					propertyName,
					messageProperties.getProperty(propertyName));
			}
		}
	}


	/**************************************************************************/
	/**
	 * onMessage()
	 *
	 * Messages are received here.  Route the messages to the appropriate
	 * message listener or listeners.
	 *
	 * @param message Message the message received from the JMS bus.
	 *
	 **************************************************************************/
	public void onMessage (Message message)
	{
		if (logWriter_.GetLog().cuLogGetMode() == 6)
		{
			logWriter_.WriteToLog(
				6,
				StringUtilities.CombineStrings(
					"JMSProcessCommuncationFacility.onMessage() ",
					"routing message received from jms bus: ",
					message.toString()));
		}

		// Delivery is handed to the router thread, so slow listeners do not block the JMS delivery
		// thread. With no router, because the facility was never opened or has been closed, the
		// message is dropped.
		if (router_ != null)
		{
			router_.RouteMessage(message);
			logWriter_.WriteToLog(
				6,
				"JMSProcessCommuncationFacility.onMessage() finished routing message.");
		}
	}


	/**************************************************************************/
	/**
	 * onException()
	 *
	 * Notifies all registered failure listeners that there was an unexpected
	 * communication disruption.
	 *
	 * @param exception JMSException the exception notified of.
	 *
	 **************************************************************************/
	public void onException (JMSException exception)
	{
		// Status 1 makes IsOpen() false, so the text-based Send methods stop sending until the
		// status is reset to 0.
		connectionStatus_ = 1;	// Failed.

		logWriter_.WriteToLog(
			1,
			"JMSProcessCommuncationFacility.onException() exception encountered: " +
			exception.getMessage());
		logWriter_.WriteToLog(1, exception);
		// Listeners are called on the thread JMS uses to report the exception.
		notifyCommunicationFailureListeners(
			"JMSProcessCommuncationFacility.onException() exception encountered: " +
			exception.getMessage());
	}



	/**************************************************************************/
	/**
	 * notifyCommunicationListeners()
	 *
	 * Notifies all of the communication facility listeners of the given text
	 * by invoking their Receive() method.
	 *
	 * @param text String the message to send to the receivers.
	 *
	 **************************************************************************/
	protected void notifyCommunicationListeners (String text)
	{
		// Iterating over a snapshot lets listeners register or unregister during notification
		// without breaking the loop.
		Vector localCommunicationListeners_ = (Vector) communicationListeners_.clone();
		ProcessCommunicationFacilityListenerInterface listener = null;

		for (int i = 0; i < localCommunicationListeners_.size(); i++)
		{
			listener =
				(ProcessCommunicationFacilityListenerInterface)
				localCommunicationListeners_.elementAt(i);

			if (listener != null)
			{
				logWriter_.WriteToLog(
					6,
					StringUtilities.CombineStrings(
						"JMSProcessCommunicationFacility",
						".notifyCommunicationListeners() facility " + this +
						"calling Receive on ",
						listener.toString()));
				// An exception from one listener skips the remaining listeners. The router thread
				// catches it and logs it.
				listener.Receive(text);
				logWriter_.WriteToLog(
					6,
					StringUtilities.CombineStrings(
						"JMSProcessCommunicationFacility",
						".notifyCommunicationListeners() " + this +
						"finished calling Receive on ",
						listener.toString()));
			}
		}
	}


	/**************************************************************************/
	/**
	 * notifyJMSMessageListeners()
	 *
	 * Routes the given message to all registered message listeners.
	 *
	 * @param message Message the message to route to all registered message
	 *  listeners.
	 *
	 **************************************************************************/
	protected void notifyJMSMessageListeners (Message message)
	{
		// A snapshot is used here as well. An unchecked exception from a listener is logged and
		// the remaining listeners are still notified.
		HashSet localJmsMessageListeners_;
		synchronized (jmsMessageListeners_)
		{
			localJmsMessageListeners_ = (HashSet) jmsMessageListeners_.clone();
		}
		MessageListener listener = null;
		Iterator iterator =
			(Iterator) localJmsMessageListeners_.iterator();

		while (iterator.hasNext())
		{
			listener = (MessageListener) iterator.next();
			if (listener != null)
			{
				logWriter_.WriteToLog(
					6,
					"JMSProcessCommunicationFacility.notifyJMSMessageListeners() facility " + this +
					"calling onMessage on ");
				try
				{
					listener.onMessage(message);
				}
				catch (RuntimeException exception)
				{
					logWriter_.WriteToLog(1, exception);
				}
				logWriter_.WriteToLog(
					6,
					"JMSProcessCommunicationFacility.notifyJMSMessageListeners() " + this +
					"finished calling onMessage on ");
			}
		}
	}


	/**************************************************************************/
	/**
	 * notifyCommunicationFailureListeners()
	 *
	 * Notifies all of the failure facility listeners of a communication
	 * failure.  The listeners receive the given failure description.
	 *
	 * @param source String the failure description.
	 *
	 **************************************************************************/
	protected void notifyCommunicationFailureListeners (String source)
	{
		Vector localFailureListeners_ = (Vector) failureListeners_.clone();
		ProcessCommunicationFacilityFailureListenerInterface listener = null;

		for (int i = 0; i < localFailureListeners_.size(); i++)
		{
			listener =
				(ProcessCommunicationFacilityFailureListenerInterface)
					localFailureListeners_.elementAt(i);

			// No null check is needed, because registration rejects null.
			listener.UnexpectedCommunicationDisruptionEncountered(
				this,
				source);
		}
	}


	/***************************************************************************
	 * Private Member Methods
	 **************************************************************************/

	/**********************************************************************/
	/**
	 * init()
	 *
	 * Initializes th object.
	 *
	 * @param properties Properties used to obtain initial naming context and
	 *  connection factory instance.
	 * @param transacted boolean true if a transacted session is to be used,
	 *  false if not transacted.
	 * @param acknowledgeMode int the JMS acknowledge mode to set
	 *  (CLIENT_ACKNOWLEDGE, AUTO_ACKNOWLEDGE or DUPS_OK_ACKNOWLEDGE).
	 * @param logfile CuLogfile the log file to log messages to
	 *
	 **************************************************************************/
	private void init (
		Properties properties,
		CuLogfile logfile,
		boolean transacted,
		int acknowledgeMode)
		throws IllegalArgumentException
	{
		// The log writer must exist before verifyProperties(), because verifyProperties() logs.
		logWriter_ = new LogWriter(logfile);
		// The default open mode is read and write. SetOpenMode() can change it later.
		openMode_ = JMS_OPEN_MODE_READ_AND_WRITE;

		properties_ = properties;
		verifyProperties(properties_);

		transacted_ = transacted;

		// Only these three modes are accepted. Any other value, including
		// Session.SESSION_TRANSACTED, throws IllegalArgumentException.
		if (acknowledgeMode == Session.CLIENT_ACKNOWLEDGE ||
		 	 acknowledgeMode == Session.AUTO_ACKNOWLEDGE ||
		 	 acknowledgeMode == Session.DUPS_OK_ACKNOWLEDGE)
		{
			acknowledgeMode_ = acknowledgeMode;
		} else
		{
			throw new IllegalArgumentException(
				"JMSTopicCommunicationFacility constructor " +
				"invalid acknowledge mode given: " + acknowledgeMode);
		}

		jmsTempQueue_ = null;

		// Default the status to closed.
		connectionStatus_ = 3;
		// Make sure the listeners set is initialized.
		communicationListeners_ = new Vector();
		failureListeners_ = new Vector();
		jmsMessageListeners_ = new HashSet();

		try
		{
			// The selector value identifies this facility instance so that
			// messages it sent itself can be filtered out on receipt. The
			// process id keeps two processes on one host apart.
			selectorComparisonValue_ =
				new String(
					InetAddress.getLocalHost().getHostAddress() +
							"_" + ProcessHandle.current().pid() +
							"_" + this.hashCode());
			logWriter_.WriteToLog(
				2,
				"JMSProcessCommunicationFacility.init()" +
				"created selector comparison value " +
				selectorComparisonValue_);

			// Builds a selector such as "acmdJmsPcfSource IS NULL OR acmdJmsPcfSource <>
			// '10.0.0.5_4321_12345'". A consumer using it receives messages with no source property, or
			// with another instance's value, and skips the ones this instance sent.
			fullMessageSelector_ = new String(
				MESSAGE_SOURCE_PROPERTY_NAME +
					" IS NULL OR " +
					MESSAGE_SOURCE_PROPERTY_NAME + " <> '" +
					selectorComparisonValue_ + "'");
			logWriter_.WriteToLog(
				2,
				"JMSProcessCommunicationFacility.init()" +
				"message selector string " + fullMessageSelector_);

		}
		catch (Exception exception)
		{
			logWriter_.WriteToLog(
				0,
				"JMSProcessCommunicationFacility.init()" +
				"unable to resolve IP address of local host " +
				"can not create required message filter, " +
				"exception encountered: ");
			logWriter_.WriteToLog(
				0,
				exception);
			// A failure to resolve the local host makes construction fail, because no self-filter
			// can be built without it.
			throw new IllegalArgumentException(
				"JMSProcessCommunicationFacility.init() " +
				"unable to resolve IP address of local host " +
				"can not create required message filter, " +
				"exception encountered: " +
				exception.getMessage());
		}
	}


	/**************************************************************************/
	/**
	 * verifyProperties()
	 *
	 * Verifies that the given properties contain a non-empty initial context
	 * factory, provider url, security principal, connection factory name and
	 * destination name and that the provider url's port number is between zero
	 * and 65535 (inclusive).
	 *
	 * @param properties Properties the properties to verify.
	 * @exception IllegalArgumentException thrown when the listed checks fail.
	 *
	 **************************************************************************/
	private void verifyProperties (Properties properties)
		throws IllegalArgumentException
	{
		logWriter_.WriteToLog(
			5,
			"JMSProcessCommunicationFacility.verifyProperties() verifying properties.");

		if (properties != null)
		{
			if (properties.containsKey(Context.INITIAL_CONTEXT_FACTORY))
			{
				// Presence alone is not enough. A key mapped to an empty string is rejected as
				// well.
				if (properties.getProperty(Context.INITIAL_CONTEXT_FACTORY).length() > 0)
				{
					logWriter_.WriteToLog(
						"JMSProcessCommunicationFacility.verifyProperties() initial context factory is: " +
							properties.getProperty(Context.INITIAL_CONTEXT_FACTORY));
				} else
				{
					throw new IllegalArgumentException(
						"JMSProcessCommunicationFacility.verifyProperties()" +
						" given properties initial context factory" +
						" is an empty string.");
				}
			} else
			{
				throw new IllegalArgumentException(
					"JMSProcessCommunicationFacility.verifyProperties()" +
					" given properties do not contain an initial" +
					" context factory.");
			}

			if (properties.containsKey(Context.PROVIDER_URL))
			{
				if (properties.getProperty(Context.PROVIDER_URL).length() > 0)
				{
					String providerUrl = properties.getProperty(Context.PROVIDER_URL).trim();
					int index = providerUrl.lastIndexOf(':');
					int port = Integer.parseInt(providerUrl.substring(index + 1, providerUrl.length()));
					if ( port < 0 || port > 65535)
					{
						throw new IllegalArgumentException(
							"JMSProcessCommunicationFacility.verifyProperties()" +
							" given properties provider url port value: '" +
							port + "' is not valid.");
					}
				} else
				{
					throw new IllegalArgumentException(
						"JMSProcessCommunicationFacility.verifyProperties()" +
						" given properties provider url is an empty string.");
				}
			} else
			{
				throw new IllegalArgumentException(
					"JMSProcessCommunicationFacility.verifyProperties()" +
					" given properties do not contain a provider url.");
			}

			if (properties.containsKey(Context.SECURITY_PRINCIPAL))
			{
				if (properties.getProperty(Context.SECURITY_PRINCIPAL).length() > 0)
				{
					logWriter_.WriteToLog(
						"JMSProcessCommunicationFacility.verifyProperties() security principal is: " +
							properties.getProperty(Context.SECURITY_PRINCIPAL));
				} else
				{
					throw new IllegalArgumentException(
						"JMSProcessCommunicationFacility.verifyProperties()" +
						" given properties security principal" +
						" is an empty string.");
				}
			} else
			{
				throw new IllegalArgumentException(
					"JMSProcessCommunicationFacility.verifyProperties()" +
					" given properties do not contain a security" +
					" principal.");
			}

			// Credentials are optional. Only whether they are present is logged, never their
			// value.
			if (properties.containsKey(Context.SECURITY_CREDENTIALS))
			{
				logWriter_.WriteToLog(
					"JMSProcessCommunicationFacility.verifyProperties() security credential is included " +
					"but can not be written to the log file for security purposes.");
			} else
			{
				logWriter_.WriteToLog(
					"JMSProcessCommunicationFacility.verifyProperties() security credential is not included.");
			}

			if (properties.containsKey(CONNECTION_FACTORY_NAME_KEY))
			{
				if (properties.getProperty(CONNECTION_FACTORY_NAME_KEY).length() > 0)
				{
					logWriter_.WriteToLog(
						"JMSProcessCommunicationFacility.verifyProperties() connection factory name is: " +
							properties.getProperty(CONNECTION_FACTORY_NAME_KEY));
				} else
				{
					throw new IllegalArgumentException(
						"JMSProcessCommunicationFacility.verifyProperties()" +
						" given properties connection factory name is " +
						"an empty string.");
				}
			} else
			{
				throw new IllegalArgumentException(
					"JMSProcessCommunicationFacility.verifyProperties()" +
					" given properties do not contain a connection " +
					"factory name.");
			}

			if (properties.containsKey(DESTINATION_NAME_KEY))
			{
				if (properties.getProperty(DESTINATION_NAME_KEY).length() > 0)
				{
					logWriter_.WriteToLog(
						"JMSProcessCommunicationFacility.verifyProperties() destination name is: " +
							properties.getProperty(DESTINATION_NAME_KEY));
				} else
				{
					throw new IllegalArgumentException(
						"JMSProcessCommunicationFacility.verifyProperties()" +
						" given properties destination " +
						"name is an empty string.");
				}
			} else
			{
				throw new IllegalArgumentException(
					"JMSProcessCommunicationFacility.verifyProperties()" +
					" given properties do not contain a destination name.");
			}
		} else
		{
			throw new IllegalArgumentException(
				"JMSProcessCommunicationFacility.verifyProperties() null properties passed.");
		}

		logWriter_.WriteToLog(
			5,
			"JMSProcessCommunicationFacility.verifyProperties() properties verified.");
	}


	/**************************************************************************/
	/**
	 * send()
	 *
	 * Sends the given text as a JMS message.
	 *
	 * @param message the message reported.
	 * @param deliveryMode int the JMS delivery mode to use for this message.
	 * @param priority int the JMS priority to use for this message (0-9).
	 * @param timeToLive long the JMS time to live (in msecs) to use for this
	 *  message.
	 * @param messageProperties the message items reported.
	 * @return true if the message was successfully sent, false if not.
	 *
	 **************************************************************************/
	private boolean send (
		String message,
		int deliveryMode,
		int priority,
		long timeToLive,
		Properties messageProperties)
	{
		boolean result = false;

		// Sending requires status 0 as well as an existing producer and session. Otherwise nothing
		// is sent and false is returned.
		if (IsOpen())
		{
			if (producer_ != null)
			{
				if (session_ != null)
				{
					try
					{
						TextMessage txtMessage = session_.createTextMessage();
						// Caller properties are applied first and the source property last, so a
						// caller property with the same name cannot override the self-filter
						// value.
						SetMessageProperties(txtMessage, messageProperties);

						setMessageSourceProperty(txtMessage);

						txtMessage.setText(message);
						// The int time to live from the public Send overloads is widened to long
						// here.
						producer_.send(
							txtMessage,
							deliveryMode,
							priority,
							timeToLive);
						result = true;

						logWriter_.WriteToLog(
							6,
							"JMSProcessCommunicationFacility.send() " +
							"successfully sent message.");
					}
					catch (Exception exception)
					{
						logWriter_.WriteToLog(
							1,
							"JMSProcessCommunicationFacility.send() " +
							"could not send, exception encountered: " +
							exception);
					}
				} else
				{
					logWriter_.WriteToLog(
						1,
						"JMSProcessCommunicationFacility.send() " +
						"could not send, session has not been instantiated.");
				}
			} else
			{
				logWriter_.WriteToLog(
					1,
					"JMSProcessCommunicationFacility.send() " +
					"could not send, message producer" +
					" has not been instantiated.");
			}
		} else
		{
			logWriter_.WriteToLog(
				1,
				"JMSProcessCommunicationFacility.send() " +
				"could not send, communications have not been established.");
		}

		return result;
	}


	/**************************************************************************/
	/**
	 * setMessageSourceProperty()
	 *
	 * Sets the message source property on the given message so that messages
	 * sent can be filtered out on the receive side.
	 *
	 * @param message Message the message to set the source property on.
	 * @exception JMSException thrown on JMS API errors.
	 *
	 **************************************************************************/
	private void setMessageSourceProperty (Message message)
		throws JMSException
	{
		if (message != null)
		{
			message.setStringProperty(
				MESSAGE_SOURCE_PROPERTY_NAME,
				selectorComparisonValue_);
		}
	}


	/***************************************************************************
	 * Private Inner Classes
	 **************************************************************************/

	/**************************************************************************/
	/**
	 * JMSMessageRouter
	 *
	 * Routes messages received from the JMS bus using the JMSProcessCommunication
	 * MessageListeners' OnMessage(Message) method.
	 *
	 **************************************************************************/
	private class JMSMessageRouter extends Thread
	{
		private final Vector messages_ = new Vector();
		private boolean continueRouting_;

		/**************************************************************************/
		/**
		 * JMSMessageRouter()
		 *
		 * Creates a new instance of JMSMessageRouter.
		 *
		 **************************************************************************/
		public JMSMessageRouter ()
		{
			super ("JMSMessageRouter");
			init ();
		}


		/**************************************************************************/
		/**
		 * IsActive()
		 *
		 * @return true if the routing thread is alive, false if not.
		 *
		 **************************************************************************/
		public boolean IsActive ()
		{
			boolean result = false;

			// False once StopRouting() has been called, even while the thread is still finishing.
			if (continueRouting_)
			{
				result = isAlive();
			}

			return result;
		}

		/**************************************************************************/
		/**
		 * run()
		 *
		 * Pulls messages out of the messages_ Vector and sends them to the
		 * MessageListener receiver.
		 *
		 **************************************************************************/
		public void run ()
		{
			logWriter_.WriteToLog(
				5,
				"JMSMessageRouter.run() starting thread.");

			// Each cycle drains the queue, then waits until RouteMessage() or StopRouting() calls
			// notify().
			while (continueRouting_)
			{
				// The size is read outside the lock. This is consistent only because this thread
				// is the only one that removes entries; other threads only add.
				while (messages_.size() > 0 && continueRouting_)
				{
					logWriter_.WriteToLog(
						6,
						"JMSMessageRouter.run() attempting to process messages.");

					Message message = null;

					synchronized (messages_)
					{
						message = (Message) messages_.remove(0);
					}

					if (message != null)
					{
						logWriter_.WriteToLog(
							6,
							"JMSMessageRouter.run() routing message: ");

						// Every message goes to the JMS listeners first. Text messages are then
						// also passed as plain text to the communication listeners.
						notifyJMSMessageListeners(message);

						if (message instanceof TextMessage)
						{
							try
							{
								notifyCommunicationListeners(
									((TextMessage) message).getText());
							}
							catch (Exception exception)
							{
								logWriter_.WriteToLog(
									1, exception);
							}
						}
					}
				}

				synchronized (messages_)
				{
					try
					{
						logWriter_.WriteToLog(
							6,
							StringUtilities.CombineStrings(
								"JMSMessageRouter.run() message queue empty ",
								"calling wait until notified of more messages."));
						// Close() may interrupt this wait. The exception is logged, and the outer
						// loop then checks continueRouting_ again.
						if (messages_.isEmpty() && continueRouting_)
							messages_.wait();
					}
					catch (Exception exception)
					{
						logWriter_.WriteToLog(
							6,
							"JMSMessageRouter.run() exception encountered " +
							"while waiting for more messages.");
						logWriter_.WriteToLog(
							6,
							exception);
					}
				}
			}

			logWriter_.WriteToLog("JMSMessageRouter.run() thread finished.");
		}


		/**************************************************************************/
		/**
		 * StopRouting()
		 *
		 * Cause routing to stop.
		 *
		 **************************************************************************/
		public void StopRouting ()
		{
			// The flag is cleared before notify() so that the woken thread sees it and leaves both
			// loops.
			continueRouting_ = false;
			synchronized (messages_)
			{
				try
				{
					logWriter_.WriteToLog(
						6,
						StringUtilities.CombineStrings(
							"JMSMessageRouter.StopRouting() ",
							"notifying message queue ",
							"to interrupt waiting for more messages."));
					messages_.notify();
				}
				catch (Exception exception)
				{
					// Ignore.
				}
			}
		}


		/**************************************************************************/
		/**
		 * RouteMessage()
		 *
		 * Routes the given message.
		 *
		 * @param message Message the message to route.
		 *
		 **************************************************************************/
		public void RouteMessage (Message message)
		{
			if (message != null)
			{
				synchronized (messages_)
				{
					// Messages are kept in arrival order and removed from index 0, so listeners
					// see them first in, first out.
					messages_.add(message);
					try
					{
						messages_.notify();
					}
					catch (Exception exception)
					{
						// Ignore.
					}
				}
			}
		}


		/**************************************************************************/
		/**
		 * init()
		 *
		 * Initializes the object.
		 *
		 **************************************************************************/
		private void init ()
		{
			continueRouting_ = true;
		}
	}


	private class DoInitialContextLookup extends Thread
	{
		/**************************************************************************/
		/**
		 * DoInitialContextLookup()
		 *
		 * Creates a new instance of DoInitialContextLookup.
		 *
		 **************************************************************************/
		public DoInitialContextLookup()
		{
			super("DoInitialContextLookup");
			// Clears the shared ready flag before the thread starts, so a true value left by an
			// earlier Open() cannot end the new wait early.
			initialContextLookupReady_ = false;
		}


		/**************************************************************************/
		/**
		 * run()
		 *
		 * Performs the InitialContext.lookup() call and sets of flag for
		 * this function.
		 *
		 **************************************************************************/
		public void run()
		{
			try
			{
				// The looked-up object is cast to ConnectionFactory. A ClassCastException is not
				// caught here; it ends this thread with the flag still false.
				connectionFactory_ =
					(ConnectionFactory)initialNamingContext_.lookup(
						properties_.getProperty(
							CONNECTION_FACTORY_NAME_KEY));
				logWriter_.WriteToLog("JMSProcessCommunicationFacility.Open() DoInitialContextLookup - created connection factory: " +
															connectionFactory_);
				// Set only after a successful lookup. On a NamingException the flag stays false,
				// so Open() waits the full sixty seconds and then returns false.
				initialContextLookupReady_ = true;
			}
			catch (NamingException exception)
			{
				logWriter_.WriteToLog(
					1,
					"JMSProcessCommunicationFacility.Open() DoInitialContextLookup: unable to create connection factory: " +
						exception.getMessage());
				logWriter_.WriteToLog(1, exception);
			}
		}
	}

	/**************************************************************************/
	/**
	 * SetOpenMode()
	 *
	 * Sets the open mode, see on the defined constants.
	 *
	 * @param openMode the mode to set.
	 *
	 **************************************************************************/
	public void SetOpenMode(int openMode)
	{
		// Values other than the three defined modes are ignored, and the current mode is kept.
		switch (openMode)
		{
			case JMS_OPEN_MODE_READ_ONLY :
			case JMS_OPEN_MODE_WRITE_ONLY :
			case JMS_OPEN_MODE_READ_AND_WRITE :
				openMode_ = openMode;
				break;
		}
	}


	public int GetOpenMode()
	{
		return openMode_;
	}

} // End of JMSProcessCommunicationFacility class definition
