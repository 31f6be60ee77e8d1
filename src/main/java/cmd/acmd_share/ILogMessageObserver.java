package cmd.acmd_share;

/**
 *
 * <P>Title: ILogMessageObserver</P>
 *
 * <P>Description: Classes implementing this interface are able to receive and
 * process FDMLogMessages and FDPLogMessages. </P>
 *
 */
public interface ILogMessageObserver
{
	/**
	 * Processes a log message.
	 *
	 * @param logMessage The log message to process.
	 */
	public void LogMessageReceived(ILogMessage logMessage);
}
