/*
 * Callback receiving each history message delivered to this observer.
 */
package cmd.acmd_share;

/**
 *
 * <P>Title: IHistoryMessageObserver </P>
 *
 */
public interface IHistoryMessageObserver
{
	public void HistoryMessageReceived(HistoryMessage historyMessage);
}
