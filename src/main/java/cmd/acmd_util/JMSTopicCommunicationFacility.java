package cmd.acmd_util;

import java.util.Properties;

import javax.jms.JMSException;
import javax.jms.Topic;
import javax.naming.Context;

/**
 * The JMS facility on a publish and subscribe topic. Open() connects to the broker whose
 * connection factory the naming context gives, sends to and subscribes to the topic named by
 * acmd.destination.name, and receives replies on a temporary queue of its own.
 */
public class JMSTopicCommunicationFacility
	extends JMSProcessCommunicationFacility
{
	/**
	 * @param properties naming context properties, with the connection factory name
	 *  (acmd.cf.name) and the topic name (acmd.destination.name).
	 * @param transacted true if a transacted session is to be used.
	 * @param acknowledgeMode the JMS acknowledge mode of the session.
	 * @param logfile reference to the log file to use, may be null
	 * @exception IllegalArgumentException thrown if one of the given properties is unusable.
	 */
	public JMSTopicCommunicationFacility (
		Properties properties,
		boolean transacted,
		int acknowledgeMode,
		CuLogfile logfile)
		throws IllegalArgumentException
	{
		// The base class reads the log's mode on every send and receive, so a null log becomes
		// one that writes nothing.
		super(properties, transacted, acknowledgeMode, logfile == null ? new CuLogfile() : logfile);
	}


	/**
	 * Opens the connection, session, producer (unless read-only), topic consumer and temporary
	 * queue consumer (unless write-only), then starts the connection.
	 *
	 * @return true if the facility was already open or successfully opened, false if not.
	 */
	public boolean Open ()
	{
		if (IsOpen())
		{
			return true;
		}
		if (!super.Open())
		{
			return false;
		}

		try
		{
			connection_ = connectionFactory_.createConnection(
				properties_.getProperty(Context.SECURITY_PRINCIPAL),
				properties_.getProperty(Context.SECURITY_CREDENTIALS));
			connection_.setExceptionListener(this);
			session_ = connection_.createSession(transacted_, acknowledgeMode_);
			Topic topic = session_.createTopic(properties_.getProperty(DESTINATION_NAME_KEY));

			if (openMode_ != JMS_OPEN_MODE_READ_ONLY)
			{
				producer_ = session_.createProducer(topic);
			}
			if (openMode_ != JMS_OPEN_MODE_WRITE_ONLY)
			{
				// The selector skips the messages this facility sent itself.
				consumer_ = session_.createConsumer(topic, fullMessageSelector_);
				consumer_.setMessageListener(this);
				jmsTempQueue_ = session_.createTemporaryQueue();
				tempQueueConsumer_ = session_.createConsumer(jmsTempQueue_);
				tempQueueConsumer_.setMessageListener(this);
			}

			connection_.start();
			connectionStatus_ = 0;	// Open.
			logWriter_.WriteToLog(
				5,
				"JMSTopicCommunicationFacility.Open() opened topic " + topic);
		}
		catch (JMSException exception)
		{
			logWriter_.WriteToLog(
				1,
				"JMSTopicCommunicationFacility.Open() unable to open facility: " + exception.getMessage());
			logWriter_.WriteToLog(1, exception);
			Close();
			connectionStatus_ = 1;	// Failed.
		}

		return IsOpen();
	}
}
