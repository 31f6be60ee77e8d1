/*
 * Callback receiving each end-of-data message delivered to the observer.
 */
package cmd.acmd_share;

/**
 *
 * <P>Title: IEndOfDataMessageObserver </P>
 *
 */
public interface IEndOfDataMessageObserver
{
	public void EndOfDataMessageReceived(EndOfDataMessage endOfDataMessage);
}
