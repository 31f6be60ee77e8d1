/*
 * Registers observers of history messages, returning a boolean, and unregisters them;
 * unregistering returns nothing.
 */
package cmd.acmd_share;

/**
 *
 * <P>Title: IHistoryMessageProvider </P>
 *
 */
public interface IHistoryMessageProvider
{
	public boolean RegisterHistoryMessageObserver(IHistoryMessageObserver historyMessageObserver);
	public void UnregisterHistoryMessageObserver(IHistoryMessageObserver historyMessageObserver);
}
