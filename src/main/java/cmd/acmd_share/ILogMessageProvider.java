package cmd.acmd_share;

/**
 *
 * <P>Title: ILogMessageProvider</P>
 *
 * <P>Description: Classes implementing this interface are capable of
 * providing log messages to registered log message observers. </P>
 *
 */
public interface ILogMessageProvider
{
	/**
	 * Observers receive the ILogMessage marker type, so they must cast to the concrete class.
	 */
	public boolean RegisterLogMessageObserver(ILogMessageObserver observer);
	public void UnregisterLogMessageObserver(ILogMessageObserver observer);
}
